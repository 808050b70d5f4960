/*
 * Binds each view field of ChannelGuideLffProgramsAdapter.ViewHolder to the view with the matching
 * id inside a row's inflated layout, and clears those fields again on unbind. The constructor
 * fills all seventeen fields in one pass. unbind then nulls the same fields and works only once
 * per binding, because it clears its own target reference as it goes.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.view.View;
import android.widget.FrameLayout;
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
public class ChannelGuideLffProgramsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. It is set to null by unbind, and that null is how a second
     * unbind call is detected.
     */
    @Keep
    private ChannelGuideLffProgramsAdapter.ViewHolder target;

    @Keep
    @UiThread
    public ChannelGuideLffProgramsAdapter$ViewHolder_ViewBinding(ChannelGuideLffProgramsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Optional lookups leave the field null when the layout has no view with that id, which
        // matches the @Nullable marking on tvTitleBottom, guideProgramTime and lockView in the
        // holder.
        target.tvTitleBottom = Utils.findOptionalViewAsType(source, R.id.railsItem_tv_title, "field 'tvTitleBottom'", TextView.class);
        target.guideProgramTime = Utils.findOptionalViewAsType(source, R.id.railsItem_tv_time, "field 'guideProgramTime'", TextView.class);
        // Required lookups throw IllegalStateException naming the quoted field when the id is
        // missing or has the wrong type, so any layout given to the holder must contain these
        // fifteen views.
        target.reRun = Utils.findRequiredViewAsType(source, R.id.channelGuide_iv_programStartOver, "field 'reRun'", ImageView.class);
        target.programTile = Utils.findRequiredViewAsType(source, R.id.railsItem_ll_programTile, "field 'programTile'", LinearLayout.class);
        target.channelImage = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_thumbnail, "field 'channelImage'", ImageView.class);
        target.guideProgramTitle = Utils.findRequiredViewAsType(source, R.id.railsItem_tv_name, "field 'guideProgramTitle'", TextView.class);
        target.guideProgramEpisodeNo = Utils.findRequiredViewAsType(source, R.id.railsItem_tv_episodeNumber, "field 'guideProgramEpisodeNo'", TextView.class);
        target.programProgressBar = Utils.findRequiredViewAsType(source, R.id.railsItem_pb_progress, "field 'programProgressBar'", ProgressBar.class);
        target.channelLogo = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_channellLogo, "field 'channelLogo'", ImageView.class);
        target.programNewTag = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_NewTag, "field 'programNewTag'", ImageView.class);
        target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_favorite, "field 'favoriteIcon'", ImageView.class);
        target.ivRecordIconBottom = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_recordIndicator_bottom, "field 'ivRecordIconBottom'", ImageView.class);
        target.ivRecordIcon = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_recordIndicator, "field 'ivRecordIcon'", ImageView.class);
        target.ivReminderIconBottom = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_reminderIndicator_bottom, "field 'ivReminderIconBottom'", ImageView.class);
        target.callSignView = Utils.findRequiredViewAsType(source, R.id.callsign_view, "field 'callSignView'", TextView.class);
        // lockView is optional here, so it can be null for a layout without the lock overlay even
        // though bind uses it directly.
        target.lockView = Utils.findOptionalViewAsType(source, R.id.railsItem_rl_programimage_lock, "field 'lockView'", RelativeLayout.class);
        target.channelImageFrame = Utils.findRequiredViewAsType(source, R.id.railsItem_fl_programTile_thumbnail, "field 'channelImageFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        ChannelGuideLffProgramsAdapter.ViewHolder target = this.target;
        // A second call fails loudly instead of nulling an already released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a later unbind sees the binding as
        // already released.
        this.target = null;

        // Nulling every field drops the holder's references to the old view tree, and the order of
        // these assignments does not matter.
        target.tvTitleBottom = null;
        target.guideProgramTime = null;
        target.reRun = null;
        target.programTile = null;
        target.channelImage = null;
        target.guideProgramTitle = null;
        target.guideProgramEpisodeNo = null;
        target.programProgressBar = null;
        target.channelLogo = null;
        target.programNewTag = null;
        target.favoriteIcon = null;
        target.ivRecordIconBottom = null;
        target.ivRecordIcon = null;
        target.ivReminderIconBottom = null;
        target.callSignView = null;
        target.lockView = null;
        target.channelImageFrame = null;
    }
}
