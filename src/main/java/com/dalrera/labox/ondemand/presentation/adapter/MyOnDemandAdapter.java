/*
 * Lays out the personal on-demand tab as a list of rails. Each row index is compared with
 * constants in LaBoxConstants to pick favorites, recommendations or active rentals. Each rail
 * reads its titles, empty message and fetch status from static LibraryStub getters, and puts the
 * titles into a nested OnDemandRailsItemAdapter. It shows a view-all link once it holds
 * MAXIMUM_RAIL_ITEMS or more titles, and wires its empty-state area to ask the presenter to
 * refetch that rail. Because the state is read from LibraryStub at bind time, binding a row again
 * shows whatever LibraryStub holds at that moment. The row count and the captions passed on
 * view-all both come from vodList's titles.
 */
package com.dalrera.labox.ondemand.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.ondemand.presentation.contract.OndemandContract;
import com.dalrera.labox.ondemand.presentation.model.VODList;
import com.dalrera.labox.railsitem.adapter.OnDemandRailsItemAdapter;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class MyOnDemandAdapter extends RecyclerView.Adapter<RailsTitleViewHolder> {

    @Keep
    private VODInterface mItemClickListener;
    @Keep
    private LayoutInflater myOnDemandLayoutInflater;
    @Keep
    private Context mContext;
    @Keep
    private OndemandContract.Presenter mOnDemandPresenter;
    @Keep
    private VODList vodList;
    @Keep
    public MyOnDemandAdapter(Context context, VODList vodList, VODInterface itemClickListener, OndemandContract.Presenter presenter) {
        mContext = context;
        myOnDemandLayoutInflater = LayoutInflater.from(context);
        this.mItemClickListener = itemClickListener;
        this.vodList = vodList;
        this.mOnDemandPresenter = presenter;
    }

    @Keep
    @Override
    public RailsTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This runs only while getItemCount is above zero, which needs a non-null vodList, so
        // vodList's titles can be handed to each holder here.
        return new RailsTitleViewHolder(DataBindingUtil.inflate(myOnDemandLayoutInflater, R.layout.rails_item_title_list, parent, false), mContext,vodList.getTitles());
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The adapter holds no Context after it is detached, and binding reads mContext for
        // dimensions and strings.
        mContext = null;
    }

    @Keep
    @Override
    public int getItemCount() {
        // There is one row per entry in vodList's titles. Row indices are matched against the
        // display-order constants, so that list's order has to agree with them.
        if (vodList != null)
            return vodList.getTitles().size();
        else
            return 0;
    }

    @Keep
    @Override
    public void onBindViewHolder(final RailsTitleViewHolder holder, int position) {
        // The holder is cleared first. A row whose position matches no constant, or the
        // recommendations row when Utils.isHasRec() is false, is therefore left hidden.
        holder.hideAllValues();

        List titles;
        String message;
        int size;
        Boolean fetchSuccess;
        Boolean fetchInprogress;
        int railsLoaderMinHeight = (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_loading_height);
        // Each branch follows the same order. It first shows the rail title with the loader
        // height. It then attaches the nested adapter and decides on view-all from the title
        // count. Next it wires the refresh handler. Last, it passes the empty message, poster
        // size, count and fetch flags to bindRailsItems.
        if (position == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES) {
            holder.showRailsTitle(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES, railsLoaderMinHeight, true);
            titles = LibraryStub.getVODFavoritesTitles();
            size = titles.size();
            createRailsAdapter(holder, titles, mContext.getString(R.string.vod_title_favorites), position);
            bindViewAllIcon(holder, size, LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES);
            bindOnClickRefreshIcon(holder, LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES);
            message = LibraryStub.getVODFavoritesEmptyMessage();
            fetchSuccess = LibraryStub.isFavoriteVodFetchSuccess();
            fetchInprogress = LibraryStub.isFavoriteVodFetchInProgress();
            holder.bindRailsItems(message,
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_width),
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_height),
                    size, fetchSuccess, fetchInprogress
                    );
        } else if (position == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
            if (Utils.isHasRec()) {
                holder.showRailsTitle(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS, railsLoaderMinHeight, true);
                titles = LibraryStub.getVODRecommendations();
                size = titles.size();
                createRailsAdapter(holder, titles, mContext.getString(R.string.vod_title_recommendations), position);
                bindViewAllIcon(holder, size, LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS);
                bindOnClickRefreshIcon(holder, LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS);

                // Unlike the other two rails, the recommendations empty message is looked up by
                // key through MessageStub rather than taken from LibraryStub.
                message = MessageStub.getMessage(mContext, "vodclub_recommendations_empty");
                fetchSuccess = LibraryStub.getIsVODRecommendationsFetchedSuccessfully();
                fetchInprogress = LibraryStub.getIsVODRecommendationsFetchingInProgress();
                holder.bindRailsItems(message,
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_width),
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_height),
                        size, fetchSuccess, fetchInprogress
                        );
            }
        } else if (position == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL) {
            holder.showRailsTitle(LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL, railsLoaderMinHeight, true);
            titles = LibraryStub.getVODActiveRentalTitles();
            size = titles.size();
            createRailsAdapter(holder, titles, mContext.getString(R.string.vod_title_active_rentals), position);
            bindViewAllIcon(holder, size, LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL);
            bindOnClickRefreshIcon(holder, LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL);
            message = LibraryStub.getActiveRentalVODEmptyMessage();
            fetchSuccess = LibraryStub.getIsVODActiveRentalFetchedSuccessfully();
            fetchInprogress = LibraryStub.getIsFetchingVODActiveRentalsInProgress();
            holder.bindRailsItems(message,
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_width),
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_height),
                    size, fetchSuccess, fetchInprogress
                    );
        }
    }

    @Keep
    public void createRailsAdapter(RailsTitleViewHolder holder, List titles, String caption, int position) {
        // A fresh nested adapter is created on every bind, so the rail shows the list just read
        // from LibraryStub, together with its caption and row position.
        OnDemandRailsItemAdapter onDemandRailsItemAdapter = new OnDemandRailsItemAdapter(mContext, titles, mItemClickListener, caption, position, false,null);
        RecyclerView recyclerView = holder.railsItemTitleListBinding.rcvRibbonItems;
        if (recyclerView != null) {
            recyclerView.setAdapter(onDemandRailsItemAdapter);
        }
    }

    @Keep
    public void bindOnClickRefreshIcon(RailsTitleViewHolder holder, final int railsPosition) {
        // Tapping the empty-state area puts the row straight into a loading state, showing only
        // the header and spinner. It then asks the presenter to refetch just that rail. The
        // refetched LibraryStub data is read the next time the row is bound.
        holder.railsItemTitleListBinding.rlRailsNoResults.setOnClickListener(new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View view) {
                holder.hideAllValues();
                holder.railsItemTitleListBinding.tvRailsHeaderTitle.setVisibility(View.VISIBLE);
                holder.railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.VISIBLE);
                if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
                    mOnDemandPresenter.fetchRecommendationsData();
                } else if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES) {
                    mOnDemandPresenter.fetchMyFavouriteData();
                } else if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL) {
                    mOnDemandPresenter.fetchActiveRentalsData();
                }
            }
        });
    }

    @Keep
    public void bindViewAllIcon(RailsTitleViewHolder holder, int size, final int railsPosition) {
        // The link appears only when the rail holds at least MAXIMUM_RAIL_ITEMS titles. With a
        // maximum of 10, a rail of 10 shows it and a rail of 9 hides it.
        if(size >= (LaBoxConstants.MAXIMUM_RAIL_ITEMS)) {
            holder.showViewAll();
            View.OnClickListener viewAllClickListener = new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View v) {
                    // On click, the rail's list is read again from LibraryStub instead of reusing
                    // the list from bind time. The caption is vodList's title at the index given
                    // by the display-order constant. Each rail records its own analytics label.
                    if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
                        OmnitureData.trackActionWithContextData("action_link", "mod_contentrail", "recommendations", "on_demand");
                        mItemClickListener.viewAllClick(mContext.getString(R.string.myondemand_tab_title), vodList.getTitles().get(railsPosition), LibraryStub.getVODRecommendations(), railsPosition);
                    } else if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_FAVORITES) {
                        OmnitureData.trackActionWithContextData("action_link", "mod_contentrail", "favorites", "on_demand");
                        mItemClickListener.viewAllClick(mContext.getString(R.string.myondemand_tab_title), vodList.getTitles().get(railsPosition), LibraryStub.getVODFavoritesTitles(), railsPosition);
                    } else if (railsPosition == LaBoxConstants.VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL) {
                        OmnitureData.trackActionWithContextData("action_link", "mod_contentrail", "active_rentals", "on_demand");
                        mItemClickListener.viewAllClick(mContext.getString(R.string.myondemand_tab_title), vodList.getTitles().get(railsPosition), LibraryStub.getVODActiveRentalTitles(), railsPosition);
                    }

                }
            };
            holder.railsItemTitleListBinding.tvRailsViewAll.setOnClickListener(viewAllClickListener);

        } else {
            // Holders are reused, so the link is hidden explicitly for rails below the maximum.
            holder.hideViewAll();
        }

    }

}
