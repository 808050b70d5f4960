/*
 * Wires a RailsItemViewHolder's view fields to views inside one inflated tile layout, and later
 * releases them. The constructor looks up each id under the given root view and writes the result
 * straight into the holder's fields. unbind clears those same fields and this object's own
 * reference to the holder. The calls must come in that order, and unbind may run only once: a
 * second call finds the target already null and throws.
 */
package com.dalrera.labox.railsitem.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/**
 * Implements the Butterknife Unbinder contract, so whoever keeps this object can call unbind to
 * drop every view reference it set.
 */
@Keep
public class RailsItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in; it stays non-null from construction until the first
     * unbind, and that null check is what makes a repeated unbind fail.
     */
    @Keep
    private RailsItemViewHolder target;

    /**
     * Must run on the UI thread with the tile's root view. Every lookup searches only below that
     * root, and each field is overwritten in place, replacing any earlier value.
     */
    @Keep
    @UiThread
    public RailsItemViewHolder_ViewBinding(RailsItemViewHolder railsItemViewHolder, View view) {
        this.target = railsItemViewHolder;
        // An optional lookup leaves the field null when the id is absent from this layout, so one
        // holder class can serve tile layouts that omit some views. A view that exists but has
        // another type makes the lookup throw, and the message names the field.
        railsItemViewHolder.llRailsItem = Utils.findOptionalViewAsType(view, R.id.railsItem_ll_programTile, "field 'llRailsItem'", ConstraintLayout.class);
        // These two overlays use a plain findViewById with no type check and no description; they
        // are likewise null when absent.
        railsItemViewHolder.railsCenterOverlayView = view.findViewById(R.id.rails_poster_center_overlay_view);
        railsItemViewHolder.railsBottomOverlayView = view.findViewById(R.id.rails_poster_bottom_overlay_view);
        railsItemViewHolder.tvEpisodeNumber = Utils.findOptionalViewAsType(view, R.id.railsItem_tv_episodeNumber, "field 'tvEpisodeNumber'", TextView.class);
        railsItemViewHolder.tvTitleInside = Utils.findOptionalViewAsType(view, R.id.railsItem_tv_name, "field 'tvTitleInside'", TextView.class);
        railsItemViewHolder.ivFavoriteIcon = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_favorite, "field 'ivFavoriteIcon'", ImageView.class);
        railsItemViewHolder.ivThumbnail = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        railsItemViewHolder.ivNewTag = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_NewTag, "field 'ivNewTag'", ImageView.class);
        railsItemViewHolder.ivChannelLogo = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_channellLogo, "field 'ivChannelLogo'", ImageView.class);
        railsItemViewHolder.ivChannelLogo_insideThumbnail = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_channellLogo_inside, "field 'ivChannelLogo_insideThumbnail'", ImageView.class);
        railsItemViewHolder.tvTitleBottom = Utils.findOptionalViewAsType(view, R.id.railsItem_tv_title, "field 'tvTitleBottom'", TextView.class);
        railsItemViewHolder.tvTime = Utils.findOptionalViewAsType(view, R.id.railsItem_tv_time, "field 'tvTime'", TextView.class);
        railsItemViewHolder.pbProgress = Utils.findOptionalViewAsType(view, R.id.railsItem_pb_progress, "field 'pbProgress'", ProgressBar.class);
        railsItemViewHolder.ivRecordIconBottom = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_recordIndicator_bottom, "field 'ivRecordIconBottom'", ImageView.class);
        railsItemViewHolder.ivRecordIcon = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_recordIndicator, "field 'ivRecordIcon'", ImageView.class);
        railsItemViewHolder.ivReminderIconBottom = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_reminderIndicator_bottom, "field 'ivReminderIconBottom'", ImageView.class);
        railsItemViewHolder.ivReminderIcon = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_reminderIndicator, "field 'ivReminderIcon'", ImageView.class);
        railsItemViewHolder.callSignView = Utils.findOptionalViewAsType(view, R.id.callsign_view, "field 'callSignView'", TextView.class);
        railsItemViewHolder.ivFolder = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_folder, "field 'ivFolder'", ImageView.class);
        railsItemViewHolder.tvPrice = Utils.findOptionalViewAsType(view, R.id.railsItem_tv_price, "field 'tvPrice'", TextView.class);
        // lockView is a ConstraintLayout Group, which switches the visibility of its referenced
        // views together rather than drawing anything itself.
        railsItemViewHolder.lockView = Utils.findOptionalViewAsType(view, R.id.railsItem_rl_programTile_lock, "field 'lockView'", Group.class);
        railsItemViewHolder.lockImageView = Utils.findOptionalViewAsType(view, R.id.railsItem_item_image_lock, "field 'lockImageView'", ImageView.class);
        railsItemViewHolder.ivReloadData = Utils.findOptionalViewAsType(view, R.id.iv_reload_data, "field 'ivReloadData'", ImageView.class);
        railsItemViewHolder.noDataText = Utils.findOptionalViewAsType(view, R.id.tv_no_data, "field 'noDataText'", TextView.class);
        railsItemViewHolder.clearAllText = Utils.findOptionalViewAsType(view, R.id.railsItem_clear_all, "field 'clearAllText'", TextView.class);
        railsItemViewHolder.playbtnIndicator = Utils.findOptionalViewAsType(view, R.id.railsItem_iv_playbtnIndicator, "field 'playbtnIndicator'", ImageView.class);
    }

    /**
     * Per CallSuper, subclasses overriding this must call super. Nulling every field stops the
     * holder from referencing the tile's views, so they can be collected even while the holder
     * lives on.
     */
    @Override
    @Keep
    @CallSuper
    public void unbind() {
        RailsItemViewHolder railsItemViewHolder = this.target;
        if (railsItemViewHolder != null) {
            // The target is cleared before the fields, so any later call takes the exception path
            // below.
            this.target = null;
            railsItemViewHolder.llRailsItem = null;
            railsItemViewHolder.railsCenterOverlayView = null;
            railsItemViewHolder.railsBottomOverlayView = null;
            railsItemViewHolder.tvEpisodeNumber = null;
            railsItemViewHolder.tvTitleInside = null;
            railsItemViewHolder.ivFavoriteIcon = null;
            railsItemViewHolder.ivThumbnail = null;
            railsItemViewHolder.ivNewTag = null;
            railsItemViewHolder.ivChannelLogo = null;
            railsItemViewHolder.ivChannelLogo_insideThumbnail = null;
            railsItemViewHolder.tvTitleBottom = null;
            railsItemViewHolder.tvTime = null;
            railsItemViewHolder.pbProgress = null;
            railsItemViewHolder.ivRecordIconBottom = null;
            railsItemViewHolder.ivRecordIcon = null;
            railsItemViewHolder.ivReminderIconBottom = null;
            railsItemViewHolder.ivReminderIcon = null;
            railsItemViewHolder.callSignView = null;
            railsItemViewHolder.ivFolder = null;
            railsItemViewHolder.tvPrice = null;
            railsItemViewHolder.lockView = null;
            railsItemViewHolder.lockImageView = null;
            railsItemViewHolder.ivReloadData = null;
            railsItemViewHolder.noDataText = null;
            railsItemViewHolder.clearAllText = null;
            railsItemViewHolder.playbtnIndicator = null;
            return;
        }
        // Reached only when target is already null, meaning unbind has run before; a double unbind
        // is treated as a programming error.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
