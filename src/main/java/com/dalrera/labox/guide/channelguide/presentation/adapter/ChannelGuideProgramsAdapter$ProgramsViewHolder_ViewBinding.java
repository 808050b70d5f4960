/*
 * Wires a ProgramsViewHolder's fields to the child views of one inflated program row, and later
 * releases them. The constructor looks up each view by its resource id under the given root and
 * stores it in the holder. unbind clears the same fields so the holder no longer references those
 * views.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class ChannelGuideProgramsAdapter$ProgramsViewHolder_ViewBinding implements Unbinder {
    @Keep
    private ChannelGuideProgramsAdapter.ProgramsViewHolder target;

    @Keep
    @UiThread
    public ChannelGuideProgramsAdapter$ProgramsViewHolder_ViewBinding(ChannelGuideProgramsAdapter.ProgramsViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the given class.
        // The message names the field, so a layout mismatch fails when the row is bound rather
        // than when the field is first used.
        target.programTile = Utils.findRequiredViewAsType(source, R.id.channelGuide_ll_programTile, "field 'programTile'", LinearLayout.class);
        target.guideProgramTitle = Utils.findRequiredViewAsType(source, R.id.channelGuide_tv_programTitle, "field 'guideProgramTitle'", TextView.class);
        target.getGuideProgramEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.channelGuide_tv_episodeTitle, "field 'getGuideProgramEpisodeTitle'", TextView.class);
        target.guideProgramEpisodeNo = Utils.findRequiredViewAsType(source, R.id.channelGuide_tv_episodeNumber, "field 'guideProgramEpisodeNo'", TextView.class);
        target.guideProgramTime = Utils.findRequiredViewAsType(source, R.id.channelGuide_tv_programTime, "field 'guideProgramTime'", TextView.class);
        target.programProgressBar = Utils.findRequiredViewAsType(source, R.id.channelGuide_pb_programThumbnailProgress, "field 'programProgressBar'", ProgressBar.class);
        target.programNewTag = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_NewTag, "field 'programNewTag'", ImageView.class);
        // The lock container is optional: when the layout has no view with that id, the field is
        // left null instead of throwing.
        target.lockView = Utils.findOptionalViewAsType(source, R.id.channelguide_rl_programimage_lock, "field 'lockView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        ChannelGuideProgramsAdapter.ProgramsViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind call reaches this check and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.programTile = null;
        target.guideProgramTitle = null;
        target.getGuideProgramEpisodeTitle = null;
        target.guideProgramEpisodeNo = null;
        target.guideProgramTime = null;
        target.programProgressBar = null;
        target.programNewTag = null;
        target.lockView = null;
    }
}
