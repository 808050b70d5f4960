/*
 * Binds the five view fields of a BlockAdapter row holder and clears them again. The constructor
 * looks up each view in the row by id and type, failing at once if one is absent or of another
 * class. unbind nulls the same fields and may be called only once per binding.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class BlockAdapter$ContentRatingBlockItemViewHolder_ViewBinding implements Unbinder {
  @Keep
  private BlockAdapter.ContentRatingBlockItemViewHolder target;

  @Keep
  @UiThread
  public BlockAdapter$ContentRatingBlockItemViewHolder_ViewBinding(BlockAdapter.ContentRatingBlockItemViewHolder target, View source) {
    // Held so unbind can reach the holder; it is set to null on unbind to mark the binding as
    // cleared.
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description in its message when the id
    // is missing or the view has the wrong type.
    target.contentRatingBlockListItemLayout = Utils.findRequiredViewAsType(source, R.id.content_rating_block_list_item_layout, "field 'contentRatingBlockListItemLayout'", RelativeLayout.class);
    target.contentRatingBlockTitle = Utils.findRequiredViewAsType(source, R.id.content_rating_block_item_title, "field 'contentRatingBlockTitle'", TextView.class);
    target.contentRatingBlockDesc = Utils.findRequiredViewAsType(source, R.id.content_rating_block_item_description, "field 'contentRatingBlockDesc'", TextView.class);
    target.channelPosition = Utils.findRequiredViewAsType(source, R.id.content_channel_position, "field 'channelPosition'", TextView.class);
    target.blockLockIcon = Utils.findRequiredViewAsType(source, R.id.content_rating_block_lock, "field 'blockLockIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    BlockAdapter.ContentRatingBlockItemViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRatingBlockListItemLayout = null;
    target.contentRatingBlockTitle = null;
    target.contentRatingBlockDesc = null;
    target.channelPosition = null;
    target.blockLockIcon = null;
  }
}
