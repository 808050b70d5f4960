/*
 * Binds a list of on-demand rail items to recycled views and routes taps to the VODInterface
 * callback. getItemCount decides how many cells a rail shows, and onBindViewHolder chooses, for
 * each position, between an item cell and a trailing View All cell. Both decisions depend on the
 * rail name, the list size and the screen title given at construction. Click handlers read the
 * list again at tap time, so updateDataSet can swap the list and trigger a full rebind safely with
 * respect to positions.
 */
package com.dalrera.labox.railsitem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.ondemand.presentation.adapter.VODInterface;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

/**
 * Adapter to show the rails items inside a parent ribbon
 **/
@Keep
public class OnDemandRailsItemAdapter extends RecyclerView.Adapter<RailsItemViewHolder> {

    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * Raw list whose entries are cast to RailsItemResponseEntity on use; a null or empty list
     * yields no cells.
     */
    @Keep
    private List railsEntityList;
    @Keep
    private VODInterface mVodInterface;
    @Keep
    private String railsItemName;
    /**
     * Identifies the rail type: it is compared with the VOD_RAILS_DISPLAY_ORDER constants to pick
     * the analytics label on View All, and it is passed to bindValues.
     */
    @Keep
    private int railsPosition;
    @Keep
    private Context mContext;
    /**
     * Set from isFromFavorites; when true, every bound item has its analytics rail name
     * overwritten with favorites.
     */
    @Keep
    private boolean reload;
    @Keep
    private String mTitle; //entire screen name


    @Keep
    public OnDemandRailsItemAdapter(Context context, List dataList, VODInterface vodInterface,
                                    String name, int position, boolean isFromFavorites,
                                    String parentScreenTitle) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.railsEntityList = dataList;
        this.mVodInterface = vodInterface;
        this.railsItemName = name;
        this.railsPosition = position;
        this.reload = isFromFavorites;
        this.mTitle = parentScreenTitle;
    }

    @Override
    @Keep
    public RailsItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.rails_item_2_3, viewGroup, false);
        return new RailsItemViewHolder(view, mContext, mTitle);
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the Context reference once the adapter leaves its RecyclerView; nothing in this
        // class sets it again.
        mContext = null;
    }

    @Override
    @Keep
    public void onBindViewHolder(RailsItemViewHolder holder, final int position) {
        // Holders are recycled, so every bind first hides all child views and each branch below
        // reveals only what it needs.
        holder.hideAllViews();
        // Mosaic rails never get a View All cell, because getItemCount caps them without adding an
        // extra position.
        if (railsItemName.equalsIgnoreCase("MOSAIC")) {
            //MOSAIC RIBBON - IN ODP, WE WON'T SHOW VIEW MORE BUTTON
            showRailsRibbonItems(holder, position);
        } else {
            if (railsEntityList == null || railsEntityList.size() == 0) {
                //No Data Available
                showRailsRibbonItems(holder, position);
            } else {
                //Data Available
                if (railsEntityList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                    // getItemCount returned MAXIMUM_RAIL_ITEMS + 1 here, so the last position has
                    // no item of its own; with a limit of 10 and a list of 15, positions 0 to 9
                    // show items and position 10 shows View All.
                    if (position == getItemCount() - 1) {
                        //User shall be able to view all rails items in next screen
                        showRailsRibbonViewAllItem(holder);
                    } else {
                        //Show rails ribbon items up to the limit
                        showRailsRibbonItems(holder, position);
                    }
                } else {
                    //Show all rails items
                    showRailsRibbonItems(holder, position);
                }
            }
        }
    }

    @Keep
    public void showRailsRibbonViewAllItem(RailsItemViewHolder holder) {
        holder.llRailsItem.setVisibility(View.VISIBLE);
        holder.ivReloadData.setVisibility(View.VISIBLE);
        holder.ivReloadData.setBackgroundResource(R.drawable.icon_view_all_rail);
        holder.noDataText.setVisibility(View.VISIBLE);
        holder.noDataText.setText(R.string.on_demand_view_all);
        holder.llRailsItem.setOnClickListener(new View.OnClickListener() {

            @Keep
            @Override
            public void onClick(View view) {
                // The four branches differ only in the analytics label, and each passes the whole
                // list rather than the truncated slice to viewAllClick; a rail position that
                // matches none of them makes the tap do nothing.
                if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
                    //Recommended rails view all
                    OmnitureData.trackActionWithContextData("action_button",
                            "mod_contentrail",
                            "recommendations",
                            "on_demand");
                    mVodInterface.viewAllClick(mContext.getResources().getString(R.string.myondemand_tab_title),
                            railsItemName, railsEntityList, railsPosition);

                } else if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_MOST_POPULAR) {
                    //Most Popular rails view all
                    OmnitureData.trackActionWithContextData("action_button",
                            "mod_contentrail",
                            "most_popular",
                            "on_demand");
                    mVodInterface.viewAllClick(mContext.getResources().getString(R.string.myondemand_tab_title),
                            railsItemName, railsEntityList, railsPosition);

                } else if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES) {
                    //Favorites rails view all
                    OmnitureData.trackActionWithContextData("action_button",
                            "mod_contentrail",
                            "favorites",
                            "on_demand");
                    mVodInterface.viewAllClick(mContext.getResources().getString(R.string.myondemand_tab_title),
                            railsItemName, railsEntityList, railsPosition);

                } else if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL) {
                    //Rentals rails view all
                    OmnitureData.trackActionWithContextData("action_button",
                            "mod_contentrail",
                            "active_rentals",
                            "on_demand");
                    mVodInterface.viewAllClick(mContext.getResources().getString(R.string.myondemand_tab_title),
                            railsItemName, railsEntityList, railsPosition);
                }
            }
        });
    }

    @Keep
    public void showRailsRibbonItems(RailsItemViewHolder holder, final int position) {
        if (railsEntityList != null && railsEntityList.size() != 0) {
            // The label is written onto the list entry itself, so it stays set for later binds and
            // clicks.
            if (reload) {
                ((RailsItemResponseEntity) railsEntityList.get(position)).setOmnitureRailsItemName("favorites");
            }
            final RailsItemResponseEntity entity = (RailsItemResponseEntity) railsEntityList.get(position);
            holder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    // The list is read again at tap time instead of using entity, and the bounds
                    // check guards against a list replaced by updateDataSet with a shorter one
                    // after binding.
                    if (mVodInterface != null && position >= 0 && position < railsEntityList.size()) {
                        mVodInterface.startFullInfoActivity(((RailsItemResponseEntity) railsEntityList.get(position)).getFullInfo(),
                                ((RailsItemResponseEntity) railsEntityList.get(position)).getOmnitureRailsItemName());
                    }
                }
            });
            entity.setOnDemand();
            // The same fixed 200 by 300 size query is sent for every item in this rail.
            holder.bindValues(entity.getVodPrecedence(), "width=200&height=300", entity, railsPosition);
        }

    }

    @Override
    @Keep
    public int getItemCount() {
        if (railsItemName.equalsIgnoreCase("MOSAIC")) {
            if (railsEntityList == null || railsEntityList.size() == 0) {
                return 0;
            } else {
                // Favorites and active rentals screens, matched to the title without regard to
                // case, show every item; other mosaic screens stop at MOSAIC_RAIL_ITEMS.
                if (mContext.getResources().getString(R.string.vod_title_favorites).equalsIgnoreCase(mTitle) ||
                        mContext.getResources().getString(R.string.vod_title_active_rentals).equalsIgnoreCase(mTitle)) {
                    return railsEntityList.size();
                } else {
                    if (railsEntityList.size() >= LaBoxConstants.MOSAIC_RAIL_ITEMS) {
                        return LaBoxConstants.MOSAIC_RAIL_ITEMS;
                    } else {
                        return railsEntityList.size();
                    }
                }
            }
        } else {
            if (railsEntityList == null || railsEntityList.size() == 0) {
                return 0;
            } else {
                // The extra position is the View All cell drawn by onBindViewHolder, so a list of
                // exactly MAXIMUM_RAIL_ITEMS already gets one; below the limit every item gets a
                // cell and no View All appears.
                if (railsEntityList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                    return LaBoxConstants.MAXIMUM_RAIL_ITEMS + 1;
                } else {
                    return railsEntityList.size();
                }
            }
        }
    }

    @Keep
    public void updateDataSet(List dataSet) {
        // Only the reference is stored, so later changes the caller makes to this list show up
        // here; notifyDataSetChanged makes the RecyclerView recompute getItemCount and rebind all
        // cells.
        this.railsEntityList = dataSet;
        notifyDataSetChanged();
    }
}
