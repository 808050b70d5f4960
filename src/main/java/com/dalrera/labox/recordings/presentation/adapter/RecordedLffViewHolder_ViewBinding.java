/*
 * Connects a RecordedLffViewHolder's view fields to the views in its item layout and later
 * releases them. The constructor looks up each id in source: tvTitleBottom through an optional
 * lookup that may yield null, every other field through required lookups. unbind clears the stored
 * target and then nulls every field that was bound, and a second call throws
 * IllegalStateException.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordedLffViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null and uses that as the
     * already-cleared check.
     */
    @Keep
    private RecordedLffViewHolder target;

    @Keep
    @UiThread
    public RecordedLffViewHolder_ViewBinding(RecordedLffViewHolder target, View source) {
        this.target = target;

        // Optional lookup, so a layout without this id leaves the field null instead of failing.
        target.tvTitleBottom = (TextView) Utils.findOptionalViewAsType(source, R.id.railsItem_tv_title, "field 'tvTitleBottom'", TextView.class);
        // Required lookups fail when the id is missing or the view has a different type, naming
        // the field in the message.
        target.llRailsItem = Utils.findRequiredViewAsType(source, R.id.railsItem_ll_programTile, "field 'llRailsItem'", LinearLayout.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.railsItem_pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.tvTitleInside = Utils.findRequiredViewAsType(source, R.id.railsItem_tv_name, "field 'tvTitleInside'", TextView.class);
        target.tvEpisodeNumber = Utils.findRequiredViewAsType(source, R.id.railsItem_tv_episodeNumber, "field 'tvEpisodeNumber'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.railsItem_tv_time, "field 'tvTime'", TextView.class);
        target.ivFolderIcon = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_folder, "field 'ivFolderIcon'", ImageView.class);
        target.ivNewTag = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_NewTag, "field 'ivNewTag'", ImageView.class);
        target.ivChannelLogo = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_channellLogo, "field 'ivChannelLogo'", ImageView.class);
        target.ivRecordIcon = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_recordIndicator, "field 'ivRecordIcon'", ImageView.class);
        target.rlProgramTileThumbnail = Utils.findRequiredViewAsType(source, R.id.railsItem_rl_programTile_thumbnail, "field 'rlProgramTileThumbnail'", RelativeLayout.class);
        target.ivSelectionIndicator = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_selectionIndicator, "field 'ivSelectionIndicator'", ImageView.class);
        target.rlSelectionContainer = Utils.findRequiredViewAsType(source, R.id.railsItem_rl_selectionContainer, "field 'rlSelectionContainer'", RelativeLayout.class);
        target.ivRecordIconBottom = Utils.findRequiredViewAsType(source, R.id.railsItem_iv_recordIndicator_bottom, "field 'ivRecordIconBottom'", ImageView.class);
        target.callSignView = Utils.findRequiredViewAsType(source, R.id.callsign_view, "field 'callSignView'", TextView.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_layout, "field 'lockView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        RecordedLffViewHolder target = this.target;
        // Catches a second unbind call on the same binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are nulled, so a later unbind reaches the check
        // above.
        this.target = null;

        // Nulling the fields drops the holder's references to the views; hideAllViews then skips
        // them through its null checks.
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
        target.lockView = null;
    }
}
