/*
 * Binds the four views of one favorites row into the view holder's fields by id, and unbind sets
 * those fields back to null. Butter Knife's Utils reports a missing id or a wrong view type as an
 * error.
 */
package com.dalrera.labox.settings.favorites.presentation.adapter;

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
public class FavoriteAdapter$FavoriteItemViewholder_ViewBinding implements Unbinder {
    @Keep private FavoriteAdapter.FavoriteItemViewholder target;

    @Keep
    @UiThread
    public FavoriteAdapter$FavoriteItemViewholder_ViewBinding(FavoriteAdapter.FavoriteItemViewholder target, View source) {
        this.target = target;

        target.favItemLayout = Utils.findRequiredViewAsType(source, R.id.favorite_list_item_layout, "field 'favItemLayout'", RelativeLayout.class);
        target.favItemTitle = Utils.findRequiredViewAsType(source, R.id.favorite_item_title, "field 'favItemTitle'", TextView.class);
        target.channelPosition = Utils.findRequiredViewAsType(source, R.id.favorite_channel_position, "field 'channelPosition'", TextView.class);
        target.favIcon = Utils.findRequiredViewAsType(source, R.id.favorite_imageview, "field 'favIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        FavoriteAdapter.FavoriteItemViewholder target = this.target;
        // Like the fragment binding, this throws on a second unbind. The row views hold no
        // listeners here, so nulling the fields is the whole teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favItemLayout = null;
        target.favItemTitle = null;
        target.channelPosition = null;
        target.favIcon = null;
    }
}
