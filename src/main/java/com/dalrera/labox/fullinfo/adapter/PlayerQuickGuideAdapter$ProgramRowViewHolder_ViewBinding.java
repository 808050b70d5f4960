/*
 * Connects the row holder's widget fields to the views of an inflated quick-guide row and later
 * clears them. The constructor looks up each view in source by resource id and assigns it to the
 * matching field of target. unbind then nulls every field and drops target. The holder's
 * constructor creates the binding through ButterKnife.bind, and unbind may run at most once after
 * that.
 */
package com.dalrera.labox.fullinfo.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class PlayerQuickGuideAdapter$ProgramRowViewHolder_ViewBinding<T extends PlayerQuickGuideAdapter.ProgramRowViewHolder> implements Unbinder {
    /**
     * Holds the holder whose fields were filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    public PlayerQuickGuideAdapter$ProgramRowViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups throw if the id is absent from source or the view has another type, and
        // the quoted text names the field in that error.
        target.miniguideChannelView = Utils.findRequiredViewAsType(source, R.id.miniguide_channelview, "field 'miniguideChannelView'", FrameLayout.class);
        target.cellOverLay = Utils.findRequiredView(source, R.id.v_guide_cell_overlay, "field 'cellOverLay'");
        target.guideChannel = Utils.findRequiredViewAsType(source, R.id.ll_guide_channel, "field 'guideChannel'", LinearLayout.class);
        target.guideTvChannelNum = Utils.findRequiredViewAsType(source, R.id.tv_guide_channel_number, "field 'guideTvChannelNum'", TextView.class);
        // Optional lookups leave the field null when the row layout has no such view, which is why
        // the adapter tests the channel name and logo fields before using them.
        target.guideTvChannelName = Utils.findOptionalViewAsType(source, R.id.tv_guide_channel_name, "field 'guideTvChannelName'", TextView.class);
        target.guideTvChannelLogo = Utils.findOptionalViewAsType(source, R.id.iv_guide_channel_logo, "field 'guideTvChannelLogo'", ImageView.class);
        target.guideChannelFavorite = Utils.findOptionalViewAsType(source, R.id.iv_guide_channel_favorite, "field 'guideChannelFavorite'", ImageView.class);
        target.guideProgramImg = Utils.findRequiredViewAsType(source, R.id.iv_guide_program, "field 'guideProgramImg'", ImageView.class);
        target.newProgramIcon = Utils.findRequiredViewAsType(source, R.id.guide_grid_newprogram, "field 'newProgramIcon'", ImageView.class);
        target.rerunIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_start_over, "field 'rerunIcon'", ImageView.class);
        target.miniguideProgramProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_guide_programProgress, "field 'miniguideProgramProgressBar'", ProgressBar.class);
        target.guideProgramTime = Utils.findRequiredViewAsType(source, R.id.tv_guide_programTime, "field 'guideProgramTime'", TextView.class);
        target.guideProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_program_title, "field 'guideProgramTitle'", TextView.class);
        target.itemContainer = Utils.findRequiredViewAsType(source, R.id.ll_guide_programItem, "field 'itemContainer'", FrameLayout.class);
        target.guideProgramEpisodeNo = Utils.findRequiredViewAsType(source, R.id.tv_guide_program_episode_no, "field 'guideProgramEpisodeNo'", TextView.class);
        target.getGuideProgramEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_episode_title, "field 'getGuideProgramEpisodeTitle'", TextView.class);
        target.programRecordingIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_program_recording, "field 'programRecordingIcon'", ImageView.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.miniguide_programimage_lock, "field 'lockView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releasing each view reference lets the row's views be collected even while the holder
        // object itself is still referenced.
        target.miniguideChannelView = null;
        target.cellOverLay = null;
        target.guideChannel = null;
        target.guideTvChannelNum = null;
        target.guideTvChannelName = null;
        target.guideTvChannelLogo = null;
        target.guideChannelFavorite = null;
        target.guideProgramImg = null;
        target.newProgramIcon = null;
        target.rerunIcon = null;
        target.miniguideProgramProgressBar = null;
        target.guideProgramTime = null;
        target.guideProgramTitle = null;
        target.itemContainer = null;
        target.guideProgramEpisodeNo = null;
        target.getGuideProgramEpisodeTitle = null;
        target.programRecordingIcon = null;
        target.lockView = null;

        // Must come last so the guard above fires on any later call.
        this.target = null;
    }
}
