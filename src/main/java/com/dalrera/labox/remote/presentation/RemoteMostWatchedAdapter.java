/*
 * Shows a rail of most-watched items, capped at LaBoxConstants.MAXIMUM_RAIL_ITEMS, each bound to a
 * RailsItemViewHolder built from the 16:9 rails layout. Binding hides the inside title, time and
 * price views. It shows the play, reminder and record icons only when the item, the brand config
 * and the DVR state all allow it. A tap hands the item's full info, with referrer "LINEAR", to the
 * RemoteInterface listener. The context is kept between attach and detach and is read when setting
 * the title colour.
 */
package com.dalrera.labox.remote.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class RemoteMostWatchedAdapter extends RecyclerView.Adapter<RailsItemViewHolder> {

    @Keep
    private boolean showAll = false;
    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * Raw list whose elements are cast to RailsItemResponseEntity on bind, so any other element
     * type throws ClassCastException there.
     */
    @Keep
    private List mostWatchedEntityList;
    @Keep
    private RemoteInterface mItemClickListener;
    /**
     * Holds the full info of the item bound last; each bind overwrites it and only reads it within
     * that bind.
     */
    @Keep
    private LinearMoreInfoBean linearMoreInfoBean;

    @Keep
    public interface RemoteInterface {
        @Keep
        void startFullInfoActivity(LinearMoreInfoBean mostWatched, String page_referrer);
    }

    /**
     * The listener may be null, in which case taps on items do nothing.
     */
    @Keep
    public RemoteMostWatchedAdapter(Context context, List mostWatchedEntityList, RemoteInterface mItemListener) {
        mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mostWatchedEntityList = mostWatchedEntityList;
        showAll = true;
        this.mItemClickListener = mItemListener;
    }


    @Override
    @Keep
    public RailsItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false lets the RecyclerView attach the inflated view itself.
        View mostWatchedListItemView = mLayoutInflater.inflate(R.layout.rails_item_16_9, viewGroup, false);
        return new RailsItemViewHolder(mostWatchedListItemView, mContext, "Remote Most Watched");
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The context is dropped on detach and taken again from the RecyclerView on the next
        // attach.
        mContext=null;
    }

    @Override
    @Keep
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A context from the constructor is kept; this only refills it after a detach has cleared
        // it.
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    @Override
    @Keep
    public void onBindViewHolder(RailsItemViewHolder holder, int position) {
        // An empty or null list already gives a count of 0, so bind is not reached then; the guard
        // also covers a list emptied after counting.
        if (mostWatchedEntityList != null && mostWatchedEntityList.size() != 0) {
            RailsItemResponseEntity mostWatchedEntity = (RailsItemResponseEntity) mostWatchedEntityList.get(position);
            holder.bindValues(mostWatchedEntity.getPrecedence(), "width=351&height=197", mostWatchedEntity,-1);
            holder.tvTitleInside.setVisibility(View.GONE);
            holder.ivRecordIcon.setVisibility(View.GONE);
            holder.tvTitleBottom.setVisibility(View.VISIBLE);
            // Needs mContext to be set, so binding must happen while attached.
            holder.tvTitleBottom.setTextColor(ContextCompat.getColor(mContext,R.color.colormainwhite));
            holder.tvTime.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);

            // The play indicator needs all four: no lock drawable, a program airing now, a
            // streamable call sign and the auto-play flag equal to "true" in any case. A locked
            // item never shows it.
            if ((holder.lockImageView.getDrawable() == null) && mostWatchedEntity.isCurrentProgram()
                    && Utils.isChannelStreamable(mostWatchedEntity.getCallSign())
                    && ("true".equalsIgnoreCase(BrandsUtils.getConfig().getShould_auto_play_linear_most_popular()))) {
                holder.playbtnIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.playbtnIndicator.setVisibility(View.GONE);
            }

            // When the item has no full info or reminders are off, this bind leaves the reminder
            // icon's visibility as it was.
            if ((linearMoreInfoBean = mostWatchedEntity.getFullInfo()) != null && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                holder.ivReminderIconBottom.setVisibility((linearMoreInfoBean.isReminderProgram() ? View.VISIBLE : View.GONE));
            }

            // The record icon needs the item to be recording plus a DVR subscription, DVR enabled
            // and at least one box.
            if (mostWatchedEntity.isRecording()&& Utils.isDvrSubscribed()&&Utils.isDvrEnabled()&&Utils.hasBoxes()) {
                holder.ivRecordIconBottom.setVisibility(View.VISIBLE);
            } else {
                holder.ivRecordIconBottom.setVisibility(View.GONE);
            }

            // The listener captures this item, so a tap reads its full info at click time.
            holder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.startFullInfoActivity(mostWatchedEntity.getFullInfo(), "LINEAR");
                    }
                }
            });
        }
    }

    @Override
    @Keep
    public int getItemCount() {
        if(mostWatchedEntityList== null || mostWatchedEntityList.size()==0)
            return 0;
        // Positions past the cap are never bound; a list longer than MAXIMUM_RAIL_ITEMS shows only
        // its first MAXIMUM_RAIL_ITEMS entries.
        if (mostWatchedEntityList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
            return LaBoxConstants.MAXIMUM_RAIL_ITEMS;
        } else {
            return mostWatchedEntityList.size();
        }
    }

    @Override
    @Keep
    public long getItemId(int position) {
        return position;
    }

    @Override
    @Keep
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }
}
