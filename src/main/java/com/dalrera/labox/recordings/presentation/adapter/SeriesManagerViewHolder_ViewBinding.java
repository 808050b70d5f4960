/*
 * Connects each view field of SeriesManagerViewHolder to its view in the row layout and releases
 * those references again. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's name plus the _ViewBinding suffix and runs its constructor, which assigns every field
 * by resource id. unbind later nulls the same fields. Each lookup is optional, so a view missing
 * from the inflated layout leaves its field null instead of failing.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/**
 * Implements ButterKnife's Unbinder so a caller can drop the holder's view references. An instance
 * is single-use, because unbind clears target.
 */
@Keep
public class SeriesManagerViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as cleared.
     */
    @Keep
    private SeriesManagerViewHolder target;

    /**
     * Runs on the UI thread, as its annotation states. It writes the holder's fields directly, so
     * those fields cannot be private and this class must share the holder's package. Each string
     * argument names a field for the library's error message when a found view has the wrong type.
     */
    @Keep
    @UiThread
    public SeriesManagerViewHolder_ViewBinding(SeriesManagerViewHolder target, View source) {
        this.target = target;
        // findOptionalViewAsType returns null for an id not found in source and otherwise casts
        // the match to the given class. A mismatch throws: for example, a layout whose
        // sff_lock_layout view is not an ImageView fails at the lookup below.
        target.mainLayout = Utils.findOptionalViewAsType(source, R.id.fl_recorded_programItem, "field 'mainLayout'", ConstraintLayout.class);
        target.recordedContentView = Utils.findOptionalViewAsType(source, R.id.rr_ContentView, "field 'recordedContentView'", ConstraintLayout.class);
        target.recordedProgramImg = Utils.findOptionalViewAsType(source, R.id.iv_recorded_program, "field 'recordedProgramImg'", ImageView.class);
        target.recordedProgramImgOverlay = Utils.findOptionalViewAsType(source, R.id.iv_image_overlay, "field 'recordedProgramImgOverlay'", ImageView.class);
        target.programTypeFolder = Utils.findOptionalViewAsType(source, R.id.icon_folder, "field 'programTypeFolder'", ImageView.class);
        target.recordedProgramTime = Utils.findOptionalViewAsType(source, R.id.tv_recorded_programTime, "field 'recordedProgramTime'", TextView.class);
        target.recordedProgramTitle = Utils.findOptionalViewAsType(source, R.id.tv_recorded_program_title, "field 'recordedProgramTitle'", TextView.class);
        target.recordedProgramEpisodeNo = Utils.findOptionalViewAsType(source, R.id.tv_recorded_program_episode_no, "field 'recordedProgramEpisodeNo'", TextView.class);
        target.recordedProgramEpisodeTitle = Utils.findOptionalViewAsType(source, R.id.tv_recorded_episode_title, "field 'recordedProgramEpisodeTitle'", TextView.class);
        target.sff_lockLayout = Utils.findOptionalViewAsType(source, R.id.sff_lock_layout, "field 'sff_lockLayout'", ImageView.class);
        target.sff_lockView = Utils.findOptionalViewAsType(source, R.id.sff_lock_icon, "field 'sff_lockView'", ImageView.class);
        target.tvTitleBottom = Utils.findOptionalViewAsType(source, R.id.railsItem_tv_title, "field 'tvTitleBottom'", TextView.class);
        target.llRailsItem = Utils.findOptionalViewAsType(source, R.id.railsItem_ll_programTile, "field 'llRailsItem'", LinearLayout.class);
        target.ivThumbnail = Utils.findOptionalViewAsType(source, R.id.railsItem_iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        target.pbProgress = Utils.findOptionalViewAsType(source, R.id.railsItem_pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.tvTitleInside = Utils.findOptionalViewAsType(source, R.id.railsItem_tv_name, "field 'tvTitleInside'", TextView.class);
        target.tvEpisodeNumber = Utils.findOptionalViewAsType(source, R.id.railsItem_tv_episodeNumber, "field 'tvEpisodeNumber'", TextView.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.railsItem_tv_time, "field 'tvTime'", TextView.class);
        target.ivFolderIcon = Utils.findOptionalViewAsType(source, R.id.railsItem_iv_folder, "field 'ivFolderIcon'", ImageView.class);
        target.ivNewTag = Utils.findOptionalViewAsType(source, R.id.railsItem_iv_NewTag, "field 'ivNewTag'", ImageView.class);
        target.ivChannelLogo = Utils.findOptionalViewAsType(source, R.id.railsItem_iv_channellLogo, "field 'ivChannelLogo'", ImageView.class);
        target.ivRecordIcon = Utils.findOptionalViewAsType(source, R.id.railsItem_iv_recordIndicator, "field 'ivRecordIcon'", ImageView.class);
        target.rlProgramTileThumbnail = Utils.findOptionalViewAsType(source, R.id.railsItem_rl_programTile_thumbnail, "field 'rlProgramTileThumbnail'", RelativeLayout.class);
        target.ivSelectionIndicator = Utils.findOptionalViewAsType(source, R.id.railsItem_iv_selectionIndicator, "field 'ivSelectionIndicator'", ImageView.class);
        target.rlSelectionContainer = Utils.findOptionalViewAsType(source, R.id.railsItem_rl_selectionContainer, "field 'rlSelectionContainer'", RelativeLayout.class);
        target.ivRecordIconBottom = Utils.findOptionalViewAsType(source, R.id.railsItem_iv_recordIndicator_bottom, "field 'ivRecordIconBottom'", ImageView.class);
        target.callSignView = Utils.findOptionalViewAsType(source, R.id.callsign_view, "field 'callSignView'", TextView.class);
        target.lff_lockView = Utils.findOptionalViewAsType(source, R.id.lock_layout, "field 'lff_lockView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        SeriesManagerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind fails the check above.
        this.target = null;

        // This list mirrors the constructor's assignments field for field; a field added there
        // needs a matching null here.
        target.mainLayout = null;
        target.recordedContentView = null;
        target.recordedProgramImg = null;
        target.recordedProgramImgOverlay = null;
        target.programTypeFolder = null;
        target.recordedProgramTime = null;
        target.recordedProgramTitle = null;
        target.recordedProgramEpisodeNo = null;
        target.recordedProgramEpisodeTitle = null;
        target.sff_lockLayout = null;
        target.sff_lockView = null;
        target.tvTitleBottom = null;
        target.llRailsItem = null;
        target.ivThumbnail = null;
        target.pbProgress = null;
        target.tvTitleInside = null;
        target.tvEpisodeNumber = null;
        target.tvTime = null;
        target.ivFolderIcon = null;
        target.ivNewTag = null;
        target.ivChannelLogo = null;
        target.ivRecordIcon = null;
        target.rlProgramTileThumbnail = null;
        target.ivSelectionIndicator = null;
        target.rlSelectionContainer = null;
        target.ivRecordIconBottom = null;
        target.callSignView = null;
        target.lff_lockView = null;
    }
}
