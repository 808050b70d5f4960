/*
 * Feeds a RecyclerView of lockable entries built from BlockPojo items. Each row shows a title,
 * description, channel number and a lock or unlock icon chosen by the item's enabled flag. Tapping
 * a row flips that flag on the item itself, swaps the icon immediately, and reports the position
 * to the BlockClickListener. swapData replaces the whole list and redraws every row.
 */
package com.dalrera.labox.settings.presentation.adapter;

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

import com.dalrera.labox.settings.model.BlockPojo;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.ContentRatingBlockItemViewHolder> {

    /**
     * Raw list whose elements are cast to BlockPojo when bound; it is held by reference, not
     * copied.
     */
    @Keep
    private List mBlockItems;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private BlockAdapter.BlockClickListener mListener;
    @Keep
    private String tag;

    @Keep
    public BlockAdapter(Context context, List blockItems, BlockAdapter.BlockClickListener listener, String tag) {
        this.mBlockItems = blockItems;
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        this.tag = tag;
    }

    @Keep
    @Override
    public ContentRatingBlockItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.block_list_items, parent, false);
        return new ContentRatingBlockItemViewHolder(itemView);
    }

    @Keep
    @Override
    public void onBindViewHolder(ContentRatingBlockItemViewHolder holder, final int position) {
        final BlockPojo blockObj = (BlockPojo) mBlockItems.get(position);
        holder.contentRatingBlockTitle.setText(blockObj.getTitle());
        holder.contentRatingBlockDesc.setText(blockObj.getDescription());
        // Set on every bind because row views are reused.
        holder.contentRatingBlockDesc.setVisibility(View.VISIBLE);

        holder.channelPosition.setText(blockObj.getChannelNumber());

        // enabled maps to the lock icon and disabled to the unlock icon.
        if (blockObj.isEnabled()) {
            holder.blockLockIcon.setImageResource(R.drawable.lockwb);
        } else {
            holder.blockLockIcon.setImageResource(R.drawable.unlockwb);
        }

        holder.contentRatingBlockListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                // Without a listener, neither the icon nor the flag changes.
                if (mListener != null) {
                    // The icon is chosen from the old state before flipping it. For example,
                    // enabled true shows unlock and then becomes false, which matches what a later
                    // rebind would draw.
                    holder.blockLockIcon.setImageResource(blockObj.isEnabled() ? R.drawable.unlockwb : R.drawable.lockwb);
                    blockObj.setEnabled(!blockObj.isEnabled());
                    // position is the one captured at bind time.
                    mListener.onBlockItemClick(position);
                }
            }
        });
    }

    @Keep
    public void swapData(List blockItems) {
        this.mBlockItems = blockItems;
        notifyDataSetChanged();
    }

    @Keep
    @Override
    public int getItemCount() {
        return mBlockItems.size();
    }

    @Keep
    public class ContentRatingBlockItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_rating_block_list_item_layout)
        @Keep
        RelativeLayout contentRatingBlockListItemLayout;
        @BindView(R.id.content_rating_block_item_title)
        @Keep
        TextView contentRatingBlockTitle;
        @BindView(R.id.content_rating_block_item_description)
        @Keep
        TextView contentRatingBlockDesc;
        @BindView(R.id.content_channel_position)
        @Keep
        TextView channelPosition;
        @BindView(R.id.content_rating_block_lock)
        @Keep
        ImageView blockLockIcon;
        @Keep
        public ContentRatingBlockItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields of this holder from the row view.
            ButterKnife.bind(this, itemView);
        }
    }

    @Keep
    public interface BlockClickListener {
        @Keep
        void onBlockItemClick(int pos);
    }
}
