/*
 * Holds one horizontal rail on the full-info screen, showing either more-like-this items ("MLT")
 * or more episodes ("ME"), chosen by railsItemName compared without case. The constructor binds
 * the views, hides them all, sizes the no-data area and then shows the title and spinner while
 * data loads. bind then reads the FullInfoData outcome. On success it fills the rail through a
 * FullInfoRailsItemAdapter and may offer View All; on failure it shows a retry area whose click
 * asks the presenter to fetch again; in the remaining state it hides the rail.
 */
package com.dalrera.labox.railsitem.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoContract;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.fullinfo.presentation.viewholder.FullInfoViewHolder;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.channelguide.presentation.SimpleItemDecoration;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.orhanobut.logger.Logger;

import java.util.List;

public class FullInfoTitleAdapter extends FullInfoViewHolder {

    /**
     * Passed to the inner rail adapter and called when View All is clicked.
     */
    private FullInfoInterface mListener;
    /**
     * Taken from itemView rather than the context argument, so resources resolve against the
     * view's own context.
     */
    private Context mContext;
    /**
     * Used only by the retry click to fetch the rail again.
     */
    private FullInfoContract.Presenter mPresenter;
    /**
     * Selects the rail kind; only "MLT" and "ME", in any case, get a heading, an adapter and a
     * fetch path.
     */
    private String railsItemName;
    /**
     * Supplies the program id for MLT refetches, and the series flag and showcard id for ME.
     */
    private LinearMoreInfoBean moreInfoBean;

    /**
     * Every bound view is marked nullable because the binding looks them up as optional, yet the
     * methods below use them without null checks, so the layout has to contain them all.
     */
    @Nullable
    @BindView(R.id.tv_rails_header_title)
    public TextView tvRailsTitle;

    @Nullable
    @BindView(R.id.ll_rails_viewAll)
    public LinearLayout linearRailsViewAll;

    @Nullable
    @BindView(R.id.tv_rails_viewAll_text)
    public TextView tvRailsViewAll;

    @Nullable
    @BindView(R.id.iv_rails_viewAll_icon)
    public ImageView ivRailsViewAllIcon;

    @Nullable
    @BindView(R.id.rcv_ribbon_items)
    public RecyclerView rcvRibbonItems;

    @Nullable
    @BindView(R.id.rails_loading_indicator)
    public ProgressBar rcvRibbonLoading;

    @Nullable
    @BindView(R.id.rl_rails_no_results)
    public RelativeLayout reloadContainer;

    @Nullable
    @BindView(R.id.iv_reload_data)
    public ImageView ivReloadData;

    @Nullable
    @BindView(R.id.tv_no_data)
    public TextView noDataText;


    public FullInfoTitleAdapter(Context context, View itemView, FullInfoInterface listener, FullInfoContract.Presenter mPresenter,
                                LinearMoreInfoBean moreInfoBean, String railsItemName) {
        super(itemView, context);
        // Bind first; every call below touches view fields that stay null until this runs.
        ButterKnife.bind(this, itemView);
        mListener = listener;
        mContext = itemView.getContext();
        this.mPresenter=mPresenter;
        this.moreInfoBean=moreInfoBean;
        this.railsItemName = railsItemName;

        // Order matters: start fully hidden, then size the retry area, then show the title and
        // spinner as the loading state.
        hideAllValues();
        setContainerHeight();
        setUpRailRibbonItems();

    }

    @Override
    public void bind(FullInfoData fullInfoData) {
        // One list serves both kinds; the separate MLT and ME source lists from FullInfoData
        // travel alongside it to the adapter and View All.
        List<? extends RailsItemResponseEntity> moreLikeThisList = fullInfoData.getRailsEntityList();
        // Tints the spinner on every bind; MULTIPLY blends the custom colour with the drawable's
        // own.
        rcvRibbonLoading.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.customProgressBarColor), PorterDuff.Mode.MULTIPLY);
        if (fullInfoData.isApiSuccess()) {
            rcvRibbonLoading.setVisibility(View.GONE);
            tvRailsTitle.setVisibility(View.VISIBLE);
            // A null or empty list counts as no data: the message is shown without the reload
            // icon.
            if (moreLikeThisList != null && moreLikeThisList.size() > 0) {
                // Tags each item with its analytics rail name before the adapter gets the list.
                // For names other than MLT and ME no adapter is set, though the rail is still made
                // visible.
                if (railsItemName.equalsIgnoreCase("MLT")) {
                    for(int i = 0;i<moreLikeThisList.size();i++){
                        moreLikeThisList.get(i).setOmnitureRailsItemName("more_like_this");
                    }
                    // The query string fixes the image size requested for each tile; MLT passes
                    // the more-like-this list and null in the episodes slot.
                    FullInfoRailsItemAdapter fullInfoRailsItemAdapter = new FullInfoRailsItemAdapter(
                            "width=351&height=197"
                            , mContext, moreLikeThisList,fullInfoData.getMoreLikeThisList(),
                            null, mListener, railsItemName, fullInfoData.getFullInfoTitle(), moreInfoBean);
                    rcvRibbonItems.setAdapter(fullInfoRailsItemAdapter);
                } else if (railsItemName.equalsIgnoreCase("ME")) {
                    for(int i = 0;i<moreLikeThisList.size();i++){
                        moreLikeThisList.get(i).setOmnitureRailsItemName("more_episodes");
                    }
                    // Mirror of the MLT case: the more-like-this slot is null and the episodes
                    // list goes in instead.
                    FullInfoRailsItemAdapter fullInfoRailsItemAdapter = new FullInfoRailsItemAdapter(
                            "width=351&height=197"
                            , mContext, moreLikeThisList,null,
                            fullInfoData.getMoreEpisodesList(), mListener, railsItemName, fullInfoData.getFullInfoTitle(), moreInfoBean);
                    rcvRibbonItems.setAdapter(fullInfoRailsItemAdapter);
                }
                rcvRibbonItems.setVisibility(View.VISIBLE);
                // Given this bind's list and data, so the View All listener acts on the latest
                // bind.
                showViewAll(railsItemName, moreLikeThisList, fullInfoData);
            } else {
                showNoDataRefreshRail(mContext.getResources().getString(R.string.rails_no_data), false);
            }
        } else if (fullInfoData.isApiFailure()) {
            // ME for a non-series title has no episodes to show, so the rail is hidden instead of
            // showing an error; every other failure shows the message with the reload icon.
            if (railsItemName.equalsIgnoreCase("ME")) {
                if (fullInfoData.isSeries()) {
                    showNoDataRefreshRail(mContext.getResources().getString(R.string.rails_no_data), true);
                } else {
                    tvRailsTitle.setVisibility(View.GONE);
                    tvRailsViewAll.setVisibility(View.GONE);
                    ivRailsViewAllIcon.setVisibility(View.GONE);
                    rcvRibbonLoading.setVisibility(View.GONE);
                    rcvRibbonItems.setVisibility(View.GONE);
                }
            } else {
                showNoDataRefreshRail(mContext.getResources().getString(R.string.rails_no_data), true);
            }
            // Retry resets to the loading state and fetches again. ME fetches only for a series
            // with a nonzero showcard id; otherwise the retry area is shown again.
            reloadContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllValues();
                    tvRailsTitle.setVisibility(View.VISIBLE);
                    rcvRibbonLoading.setVisibility(View.VISIBLE);
                    if(railsItemName.equalsIgnoreCase("MLT")){
                        mPresenter.fetchMoreLikeThis(moreInfoBean.getProgramId(),null);
                    }else if(railsItemName.equalsIgnoreCase("ME") && moreInfoBean.isSeries() && moreInfoBean.getShowcardId() !=0) {
                        mPresenter.fetchMoreEpisodes(moreInfoBean.getShowcardId());
                    } else {
                        showNoDataRefreshRail(mContext.getResources().getString(R.string.rails_no_data), true);
                    }
                }
            });
        } else {
            // Neither success nor failure flagged: the rail collapses without any message.
            tvRailsTitle.setVisibility(View.GONE);
            tvRailsViewAll.setVisibility(View.GONE);
            ivRailsViewAllIcon.setVisibility(View.GONE);
            rcvRibbonLoading.setVisibility(View.GONE);
            rcvRibbonItems.setVisibility(View.GONE);
        }
    }

    /**
     * Sets every view to GONE, the title and spinner included, so callers must show whatever they
     * need afterwards.
     */
    public void hideAllValues() {
        linearRailsViewAll.setVisibility(View.GONE);
        tvRailsViewAll.setVisibility(View.GONE);
        ivRailsViewAllIcon.setVisibility(View.GONE);
        rcvRibbonItems.setVisibility(View.GONE);
        reloadContainer.setVisibility(View.GONE);
        ivReloadData.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        rcvRibbonLoading.setVisibility(View.GONE);
        tvRailsTitle.setVisibility(View.GONE);
    }


    /**
     * Shows icon and error message.
     */
    public void showNoDataRefreshRail(String message, boolean show) {
        // Swaps the spinner and items for the retry area; show only decides whether the reload
        // icon appears, while the message text is always set and shown.
        rcvRibbonLoading.setVisibility(View.GONE);
        rcvRibbonItems.setVisibility(View.GONE);
        reloadContainer.setVisibility(View.VISIBLE);
        tvRailsViewAll.setVisibility(View.GONE);
        ivRailsViewAllIcon.setVisibility(View.GONE);
        if (show) {
            ivReloadData.setVisibility(View.VISIBLE);
            ivReloadData.setBackgroundResource(R.drawable.icon_no_data_rail);

        } else {
            ivReloadData.setVisibility(View.GONE);
        }
        noDataText.setVisibility(View.VISIBLE);
        noDataText.setText(message);

    }

    /**
     * Gives the retry area the size of a 16:9 rail tile.
     */
    public void setContainerHeight() {
        //Setting height and width of no data rail item
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height));
        // The left and right margins use the rail start offset; the top and bottom margins reuse
        // the library page margins.
        params.setMargins((int) mContext.getResources().getDimension(R.dimen.rails_poster_start_offset), (int) mContext.getResources().getDimension(R.dimen.mylibrary_rails_page_marginTop), (int) mContext.getResources().getDimension(R.dimen.rails_poster_start_offset), (int) mContext.getResources().getDimension(R.dimen.mylibrary_rails_page_marginBottom));
        reloadContainer.setLayoutParams(params);
    }

    /**
     * Basic styling of items
     */
    public void setUpRailRibbonItems() {
        // Loading state, kept until bind replaces it.
        tvRailsTitle.setVisibility(View.VISIBLE);
        rcvRibbonLoading.setVisibility(View.VISIBLE);
        if (railsItemName.equalsIgnoreCase("MLT"))
            tvRailsTitle.setText(R.string.full_info_more_like_this_heading);
        else if (railsItemName.equalsIgnoreCase("ME"))
            tvRailsTitle.setText(R.string.full_info_more_episodes_heading);

        // Decorations accumulate with each call, which is why only the constructor runs this.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rcvRibbonItems.setLayoutManager(layoutManager);
        //To maintain space between each items in a row in a rail
        rcvRibbonItems.addItemDecoration(new SimpleItemDecoration(mContext, 0, (int) mContext.getResources().getDimension(R.dimen.rails_poster_horizontal_space)));
        //To maintain margin at the beginning of the rails item
        rcvRibbonItems.addItemDecoration(new StartOffsetItemDecoration((int) mContext.getResources().getDimension(R.dimen.rails_poster_start_offset)));
    }

    /**
     * Shows view all option for items more than maximum rail items count.
     */
    public void showViewAll(String railsItemName, List<? extends RailsItemResponseEntity> entities, FullInfoData data) {
        // Strict comparison: a list of exactly MAXIMUM_RAIL_ITEMS entries gets no View All, while
        // one entry more shows it.
        if (entities.size() > LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
            linearRailsViewAll.setVisibility(View.VISIBLE);
            tvRailsViewAll.setVisibility(View.VISIBLE);
            tvRailsViewAll.setText(R.string.on_demand_all);
            ivRailsViewAllIcon.setVisibility(View.VISIBLE);
            linearRailsViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i("FullInfoTitle"+" Adapter===> View All" + " getFullInfoTitle()===>" + data.getFullInfoTitle());
                    // The click re-checks the rail kind and hands over the full source list along
                    // with the shown entities; if that source list is null or empty the click does
                    // nothing.
                    if (railsItemName.equalsIgnoreCase("MLT")) {
                        if (data.getMoreLikeThisList() != null && data.getMoreLikeThisList().size() > 0) {
                            mListener.onMoreLikeThisViewAllClicked(data.getFullInfoTitle(), entities,
                                    mContext.getResources().getString(R.string.full_info_more_like_this_Mosaic_heading), data.getMoreLikeThisList());
                        }
                    } else if (railsItemName.equalsIgnoreCase("ME")) {
                        if (data.getMoreEpisodesList() != null && data.getMoreEpisodesList().size() > 0) {
                            mListener.onMoreEpisodesViewAllClicked(data.getFullInfoTitle(), entities,
                                    mContext.getResources().getString(R.string.full_info_more_episodes_heading), data.getMoreEpisodesList(), moreInfoBean);
                        }
                    }
                }
            });
        } else {
            // Hidden explicitly in case an earlier bind on this holder had shown it.
            linearRailsViewAll.setVisibility(View.GONE);
            tvRailsViewAll.setVisibility(View.GONE);
            ivRailsViewAllIcon.setVisibility(View.GONE);

        }

    }
}
