/*
 * Shows a list of favorite channels. Each row shows the call sign, the channel position and an
 * icon that is coloured or grey according to the item's favorite flag. Tapping a row flips that
 * flag on the item object itself, updates the icon at once and passes the item to the listener.
 * The adapter holds the caller's list by reference, so any change the caller makes shows on the
 * next bind.
 */
package com.dalrera.labox.settings.favorites.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.settings.favorites.model.FavoritePojo;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteItemViewholder> {

    /**
     * Raw List. Each element is cast to FavoritePojo when bound, so any other element type throws
     * ClassCastException.
     */
    @Keep private final List mFavItems;
    @Keep private final FavClickListener mListener;
    @Keep private LayoutInflater mLayoutInflater;
    @Keep private final String tag;

    @Keep
    public FavoriteAdapter(Context context, List favItems, FavClickListener listener, String tag) {
        this.mFavItems = favItems;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        this.tag = tag;
    }

    @Keep
    @Override
    public FavoriteItemViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.settings_favorite_list_items, viewGroup, false);

        return new FavoriteItemViewholder(view);
    }

    @Keep
    @Override
    public void onBindViewHolder(FavoriteItemViewholder holder, int position) {
        // With an empty list, no row fields are set.
        if (mFavItems != null && mFavItems.size() > 0) {
            final FavoritePojo favPojo = (FavoritePojo) mFavItems.get(position);

            holder.favItemTitle.setText(favPojo.getCallSign());
            holder.channelPosition.setText(String.valueOf(favPojo.getChannelPosition()));
            // Favorite items get the coloured icon and all others get the grey one.
            holder.favIcon.setImageResource(favPojo.isFavorite() ? R.drawable.icon_favorite_channel : R.drawable.icon_favorite_channel_grey);

            holder.favItemLayout.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    // When no listener was given, a tap does nothing and the flag stays as it was.
                    if (mListener != null) {
                        // The icon is chosen from the flag before it is flipped. For example, an
                        // item with favorite true shows grey, its flag becomes false, and the
                        // listener then receives the item with false.
                        holder.favIcon.setImageResource(favPojo.isFavorite()? R.drawable.icon_favorite_channel_grey : R.drawable.icon_favorite_channel);
                        favPojo.setFavorite(!favPojo.isFavorite());
                        mListener.onItemClick(favPojo);
                    }
                }
            });
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return mFavItems.size();
    }

    @Keep
    public class FavoriteItemViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.favorite_list_item_layout)
        @Keep RelativeLayout favItemLayout;
        @BindView(R.id.favorite_item_title)
        @Keep TextView favItemTitle;
        @BindView(R.id.favorite_channel_position)
        @Keep
        TextView channelPosition;
        @BindView(R.id.favorite_imageview)
        @Keep ImageView favIcon;

        @Keep
        public FavoriteItemViewholder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated row binding. The inflated row must
            // contain all four ids.
            ButterKnife.bind(this, itemView);
        }
    }

    @Keep
    public interface FavClickListener {
        @Keep
        void onItemClick(FavoritePojo favoritePojo);
    }
}
