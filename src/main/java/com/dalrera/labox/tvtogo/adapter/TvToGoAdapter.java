/*
 * Builds an outer vertical list of rails, one row per ribbon entry in the TvtoGoList, and gives
 * each row a nested horizontal list backed by TvToGoRibbonsAdapter. The ribbon list is read from
 * the TvtoGoList in the constructor and read again in swapData. Until that list is non-null,
 * getItemCount reports zero rows. Position 1 gets extra handling: an empty-state message,
 * recent-network fetch flags from LibraryStub, and a reload tap that asks the presenter to fetch
 * again. notifyChange rebinds only the rows that are currently on screen.
 */
package com.dalrera.labox.tvtogo.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.labox.R;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.tvtogo.model.TvtoGoEntity;
import com.dalrera.labox.tvtogo.model.TvtoGoList;
import com.dalrera.labox.tvtogo.presentation.TvToGoClickListener;
import com.dalrera.labox.tvtogo.presentation.TvtogoContract;
import com.dalrera.labox.tvtogo.presentation.TvtogoFragment;

import java.util.ArrayList;

public class TvToGoAdapter extends RecyclerView.Adapter<RailsTitleViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private TvToGoClickListener mItemClickListener;
    private TvtoGoList tvtoGoData;
    private ArrayList<TvtoGoEntity> tvToGoDataList;
    private TvtogoFragment fragment;
    private TvtogoContract.Presenter mPresenter;

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the context once the adapter leaves its RecyclerView. Both onBindViewHolder and
        // the reload click read mContext for dimensions and messages.
        mContext = null;
    }

    public TvToGoAdapter(TvtogoFragment fragment, Context context, TvToGoClickListener clickListener, TvtoGoList tvtoGoData, TvtogoContract.Presenter mPresenter) {
        this.mContext = context;
        this.fragment = fragment;
        mLayoutInflater = LayoutInflater.from(context);
        this.mItemClickListener = clickListener;
        this.tvtoGoData = tvtoGoData;
        this.mPresenter = mPresenter;
        // When the data or its ribbons are absent, the list stays null and the rail shows no rows.
        if(tvtoGoData != null && tvtoGoData.fetchTvToGoRibbonsData() != null){
            tvToGoDataList = tvtoGoData.fetchTvToGoRibbonsData();
        }
    }

    @Override
    public RailsTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RailsTitleViewHolder(mLayoutInflater.
                inflate(R.layout.rails_item_title_list, parent, false), mContext, null);
    }

    public void notifyChange(LinearLayoutManager pLinearLayoutManager) {
        // If positions 3 through 6 are visible, the loop notifies four rows. Off-screen rows
        // refresh when they are bound again on scroll.
        int firstPosition = pLinearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = pLinearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstPosition; i <= lastPosition; i++) {
            notifyItemChanged(i);
        }
    }

    @Override
    public void onBindViewHolder(final RailsTitleViewHolder viewHolder, final int position) {
        // Holders are recycled, so earlier state is cleared first. The ribbon loading view is then
        // hidden straight away.
        viewHolder.hideAllValues();
        viewHolder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_loading_height));
        viewHolder.rcvRibbonLoading.setVisibility(View.GONE);
        if(tvToGoDataList != null){
            TvtoGoEntity ribbonTitle = tvToGoDataList.get(position);
            viewHolder.tvRailsTitle.setVisibility(View.VISIBLE);
            if (ribbonTitle.getCategory() != null) {
                viewHolder.tvRailsTitle.setText(ribbonTitle.getCategory());
            }
            viewHolder.rcvRibbonItems.setVisibility(View.VISIBLE);
            int count = 0;
            // The second rail holds the recently visited networks
            if (position == 1) {
                // The count is the number of networks, or zero when the list is null. It goes to
                // the holder together with the 4:3 card size and LibraryStub's success and
                // in-progress flags for the recent-networks fetch.
                if (ribbonTitle.getNetworks() != null) {
                    count = ribbonTitle.getNetworks().size();
                } else {
                    count = 0;
                }

                viewHolder.bindRailsItems(MessageStub.getMessage(mContext, "tvtogo_no_recently_visited_networks"),
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_card4_3_item_width),
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_card4_3_item_height),
                        count, LibraryStub.isRecentNetworksFetchSuccess(),
                        LibraryStub.isRecentNetworksFetchInProgress());

                // Only the recent rail gets a reload click handler; other positions never set one.
                recentlyVisitedRefreshIcon(viewHolder, position);

                // The recent rail passes the "Recently Visited" label and LibraryStub's recent
                // networks, while every other rail passes null for both.
                viewHolder.rcvRibbonItems.setAdapter(new TvToGoRibbonsAdapter(fragment, mContext, ribbonTitle.getNetworks(),
                        ribbonTitle.getCategory(), mItemClickListener, mPresenter, "Recently Visited", LibraryStub.getRecentNetworks()));
            } else {
                viewHolder.rcvRibbonItems.setAdapter(new TvToGoRibbonsAdapter(fragment, mContext, ribbonTitle.getNetworks(),
                        ribbonTitle.getCategory(), mItemClickListener, mPresenter, null, null));
            }
        }
    }

    public void recentlyVisitedRefreshIcon(final RailsTitleViewHolder viewHolder, final int position) {
        viewHolder.reloadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shrinks the row to its title at the 4:3 loading height and asks the
                // presenter to fetch again. This handler does not rebind the row itself.
                viewHolder.hideAllValues();
                viewHolder.tvRailsTitle.setVisibility(View.VISIBLE);
                viewHolder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_4_3_loading_height));
                mPresenter.getRecentlyVisitedNetworks();
            }
        });
    }

    public void swapData(){
        // Re-reads the ribbons from the TvtoGoList held since construction. This method calls no
        // notify method, so rows redraw only when a caller notifies the adapter.
        tvToGoDataList = tvtoGoData.fetchTvToGoRibbonsData();
    }

    @Override
    public int getItemCount() {

        return tvToGoDataList == null ? 0 : tvToGoDataList.size();
    }
}
