/*
 * Builds the home screen's stack of content rails, one row per position, where each position is
 * matched against a LaBoxConstants display-order value to decide which rail it shows. For each
 * row, onBindViewHolder reads that rail's current data and fetch flags from LibraryStub, installs
 * a new horizontal HomeRailsItemAdapter in the holder's ribbon list, and wires the header "view
 * all" link and the retry area. It then passes the empty-state message, item size, count and fetch
 * flags to RailsTitleViewHolder.bindRailsItems. Retry taps call back into HomeContract.Presenter
 * to refetch, and "view all" taps go to HomeInterface or start an activity. The row count comes
 * from the MyLibrary titles list, and the VOD/DVR feature flags are read once when the adapter is
 * built.
 */
package com.dalrera.labox.home.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.databinding.RailsItemTitleListBinding;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.home.model.MyLibrary;
import com.dalrera.labox.home.presentation.HomeContract;
import com.dalrera.labox.railsitem.adapter.HomeRailsItemAdapter;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.tvtogo.model.TvtoGoEntity;
import com.dalrera.labox.tvtogo.model.TvtoGoList;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rails adapter to bind user's favorite titles / DVR recordings / channels and recommended titles.
 */
@Keep
public class MyLibraryAdapter extends RecyclerView.Adapter<RailsTitleViewHolder> {

    /**
     * Used by every bind and click path for resources and activity starts, and set to null in
     * onDetachedFromRecyclerView, so binding and clicks are only expected while the adapter is
     * attached.
     */
    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private MyLibrary myLibrary;
    @Keep
    private HomeInterface mItemClickListener;
    /**
     * Item count of the rail being bound, reset to 0 at the start of each onBindViewHolder call
     * and only meaningful within that call.
     */
    @Keep
    private int listSize = 0;
    @Keep
    private HomeContract.Presenter mPresenter;
    /**
     * The three feature flags are snapshots taken in the constructor, so later changes to VOD or
     * DVR state are not seen until a new adapter is created.
     */
    @Keep
    private boolean mbIsVodEnabled;
    @Keep
    private boolean mbIsDvrSubscribed;
    @Keep
    private boolean mbIsDvrEnabled;

    /**
     * Reads the VOD and DVR flags from Utils at construction, and the rest of the adapter relies
     * on those fixed values.
     */
    @Keep
    public MyLibraryAdapter(Context context, MyLibrary library, HomeInterface listener,
                            HomeContract.Presenter presenter) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        myLibrary = library;
        mItemClickListener = listener;
        mPresenter = presenter;
        mbIsVodEnabled = Utils.isVodEnabled();
        mbIsDvrSubscribed = Utils.isDvrSubscribed();
        mbIsDvrEnabled = Utils.isDvrEnabled();
    }

    /**
     * Only one view type exists, so every row gets the same layout, and the holder is given the
     * full titles list for its headers.
     */
    @Keep
    @Override
    public RailsTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RailsItemTitleListBinding titleListBinding =
                DataBindingUtil.inflate(mLayoutInflater, R.layout.rails_item_title_list, parent, false);
        return new RailsTitleViewHolder(titleListBinding, mContext, myLibrary.getTitles());
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    /**
     * Dispatches on position. A position that matches no display-order constant, or whose feature
     * gate fails, is left with only hideAllValues and the title applied, which effectively hides
     * that rail.
     */
    @Keep
    @Override
    public void onBindViewHolder(@NonNull RailsTitleViewHolder holder, final int position) {
        // Cleared so a rail that is skipped by its gate does not inherit the count of a previously
        // bound row.
        listSize = 0;
        // Holders are recycled between positions, so everything is hidden first and each branch
        // re-shows only what its rail needs.
        holder.hideAllValues();
        if (myLibrary != null && myLibrary.getTitles() != null && myLibrary.getTitles().size() > 0) {
            holder.setTitle(myLibrary.getTitles());
        }
        // The favorites rail uses portrait posters and appears only when VOD is enabled.
        if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES) {
            if (mbIsVodEnabled) {
                holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_loading_height), false);
                // LibraryStub supplies an untyped list, so items are passed through to
                // HomeRailsItemAdapter without element checks.
                List collections = LibraryStub.getVODFavoritesTitles();
                listSize = collections.size();
                // The query string sets the requested image size, 200x300 portrait for favorites,
                // while the other rails ask for 351x197, about 1.78:1, close to 16:9.
                createRailsAdapter("width=200&height=300", holder, collections, "Favorites", position);
                bindViewAllIcon(holder, listSize, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES);
                bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES);
                // bindRailsItems receives the empty message, item width and height in pixels, the
                // item count, and the success and in-progress flags, and uses them to choose
                // between the list, loading and no-results states.
                holder.bindRailsItems(LibraryStub.getVODFavoritesEmptyMessage(), (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_width),
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_height), listSize, LibraryStub.isFavoriteVodFetchSuccess(),
                        LibraryStub.isFavoriteVodFetchInProgress());
            }
        } else if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
            // Recommendations are gated on Utils.isHasRec rather than on the cached VOD/DVR flags.
            if (Utils.isHasRec()) {
                holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_loading_height), false);
                List recommendations = LibraryStub.getHomeRecommendations();
                listSize = recommendations.size();

                createRailsAdapter("width=351&height=197", holder, recommendations, "LINEAR", position);
                bindViewAllIcon(holder, listSize, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS);
                bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS);
                holder.bindRailsItems(MessageStub.getMessage(mContext, "mypicks_recommendations_empty"), (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height), listSize,
                        LibraryStub.getIsHomeRecommendationsFetchedSuccessfully(), LibraryStub.getIsFetchingHomeRecommendationsInProgress());
            }
        } else if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED) {
            // The most-watched rail has no feature gate and is always populated at its position.
            holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_loading_height), false);
            List mostWatchedInfoList = LibraryStub.getMostWatchedInfo();
            listSize = mostWatchedInfoList.size();
            createRailsAdapter("width=351&height=197", holder, mostWatchedInfoList, "LINEAR", position);
            bindViewAllIcon(holder, listSize, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED);
            bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED);
            holder.bindRailsItems(MessageStub.getMessage(mContext, "mypicks_most_watched_empty"), (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height), listSize,
                    LibraryStub.isMostWatchedInfoFetchedSuccessfully(), LibraryStub.getIsMostWatchedInfoFetchInProgress());
        } else if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_VISITED) {
            // Recently visited builds its adapter directly instead of through createRailsAdapter,
            // passing the airings in the sixth constructor slot with the third left null, and no
            // view-all link is bound for it.
            holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_loading_height), false);
            List guideAirings = LibraryStub.getRecentGuideAirings(mContext);
            // A null result becomes an empty list so the size and the empty-state path still work.
            if (guideAirings == null) {
                guideAirings = new ArrayList<>();
            }
            HomeRailsItemAdapter adapter = new HomeRailsItemAdapter("width=351&height=197", mContext, null, mItemClickListener,
                    "Recently visited", guideAirings, mPresenter, position, false, null, null);
            // The ribbon RecyclerView is null-checked before use; without it the rail shows only
            // the header and state views.
            if (holder.railsItemTitleListBinding.rcvRibbonItems != null) {
                holder.railsItemTitleListBinding.rcvRibbonItems.setAdapter(adapter);
            }
            listSize = guideAirings.size();
            bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_VISITED);
            holder.bindRailsItems(MessageStub.getMessage(mContext, "mypicks_recently_visited_empty"), (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height), listSize,
                    LibraryStub.getIsRecentChannelsFetchedSuccessfully(), Utils.fetchingRecentChannels);
        } else if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING) {
            // Shown only if VOD is enabled or DVR is subscribed, the brand config
            // show_continue_watching is "true" in any case, and the user is in home or
            // dvr_ooh_enabled is "true". For example, a user out of home with dvr_ooh_enabled
            // "TRUE" sees the rail, but with "false" does not; && binds tighter than ||.
            if ((mbIsVodEnabled || mbIsDvrSubscribed)
                    && "true".equalsIgnoreCase(BrandsUtils.getConfig().getShow_continue_watching())
                    && (Utils.isUserInHome() || !Utils.isUserInHome() && "true".equalsIgnoreCase(BrandsUtils.getConfig().getDvr_ooh_enabled()))) {
                holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_loading_height), false);
                List continueWatchingEntities = LibraryStub.getContinueWatchingEntities();
                listSize = continueWatchingEntities.size();
                createRailsAdapter("width=351&height=197", holder, continueWatchingEntities, "DVR_RECORD", position);
                bindViewAllIcon(holder, listSize, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING);
                bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING);
                holder.bindRailsItems(LibraryStub.getContinueWatchingEmptyMessage(), (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height), listSize,
                        LibraryStub.getIsContinueWatchingFetchedSuccessfully(), LibraryStub.getIsFetchingContinueWatchingInProgress());
            }
        } else if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED) {
            // Recently recorded needs both a DVR subscription and DVR enabled, while continue
            // watching needs either VOD or a DVR subscription.
            if (mbIsDvrSubscribed && mbIsDvrEnabled) {
                holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_loading_height), false);
                List recordings = LibraryStub.getDVRRecordingEntryList();
                listSize = recordings.size();
                createRailsAdapter("width=351&height=197", holder, recordings, "DVR_RECORD", position);
                bindViewAllIcon(holder, listSize, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED);
                bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED);
                holder.bindRailsItems(MessageStub.getMessage(mContext, "mypicks_recently_recorded_empty"), (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                        (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height), listSize,
                        LibraryStub.getIsDVRRecordingFetchedSuccessfully(),
                        LibraryStub.isDVRRecordingFetchInProgress());
            }
        } else if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TVTOGO) {
            holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_loading_height), false);
            // A null list or null data list is replaced with an empty one. Only the first entity
            // is used, and only when its category is "Featured Networks" ignoring case; otherwise
            // networks stays empty and the count is 0.
            TvtoGoList list = LibraryStub.getTvToGoList();
            if (list == null) {
                list = new TvtoGoList();
            }
            ArrayList<TvtoGoEntity> networksList = list.getTvToGoDataList();
            if (networksList == null) {
                networksList = new ArrayList<>();
            }
            TvtoGoEntity tvtoGoEntity = null;
            if (networksList.size() > 0) {
                tvtoGoEntity = networksList.get(0);
            }
            List<Network> networks = new ArrayList<>();
            if (tvtoGoEntity != null && tvtoGoEntity.getCategory().equalsIgnoreCase("Featured Networks")) {
                networks = tvtoGoEntity.getNetworks();
            }
            // Networks go in the last constructor slot while both data slots are null, so the
            // child adapter shows network items for this rail.
            HomeRailsItemAdapter homeRailsItemAdapter = new HomeRailsItemAdapter("width=351&height=197", mContext, null, mItemClickListener,
                    "TV to GO", null, mPresenter, position, false, null, networks);
            if (holder.railsItemTitleListBinding.rcvRibbonItems != null) {
                holder.railsItemTitleListBinding.rcvRibbonItems.setAdapter(homeRailsItemAdapter);
            }
            listSize = networks.size();
            // The TvToGo view-all uses its own rule, shown for one or more networks, rather than
            // the MAXIMUM_RAIL_ITEMS threshold.
            bindTvToGoViewAll(holder, listSize);
            bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TVTOGO);
            // The empty and failure message comes from a string resource, while the other rails
            // use MessageStub or LibraryStub messages.
            holder.bindRailsItems(mContext.getResources().getString(R.string.tvtogo_api_failed_msg),
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height), listSize,
                    LibraryStub.isTvToGoFetchSuccessful(), LibraryStub.isTvToGoFetchInProgress());
        } else if (position == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TRENDING_ON_YOUTUBE) {
            // The YouTube trends rail gets a retry area but no view-all link, so that link stays
            // as hideAllValues left it.
            holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_loading_height), false);
            List trends = LibraryStub.getYouTubeTrends();
            listSize = trends.size();
            createRailsAdapter("width=351&height=197", holder, trends, "LINEAR", position);
            bindOnClickRefreshIcon(holder, LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TRENDING_ON_YOUTUBE);
            holder.bindRailsItems(MessageStub.getMessage(mContext, "mypicks_trending_on_youtube"), (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width),
                    (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height), listSize,
                    LibraryStub.isYouTubeTrendsFetchedSuccessfully(), LibraryStub.getIsYouTubeTrendsFetchInProgress());
        }
    }

    /**
     * A new child adapter is created on every bind, with the data in the third slot and railType
     * as its label. The previous adapter on the recycled ribbon is replaced.
     */
    @Keep
    public void createRailsAdapter(String imgSize, RailsTitleViewHolder holder, List genericRailData, String railType, int railsPosition) {
        HomeRailsItemAdapter homeRailsItemAdapter = new HomeRailsItemAdapter(imgSize, mContext, genericRailData, mItemClickListener,
                railType, null, mPresenter, railsPosition, false, null, null);
        // The guard skips the adapter when the binding has no ribbon view.
        if (holder.railsItemTitleListBinding.rcvRibbonItems != null) {
            holder.railsItemTitleListBinding.rcvRibbonItems.setAdapter(homeRailsItemAdapter);
        }
    }

    /**
     * Makes the no-results area act as a retry button for the rail at railsPosition. The listener
     * is replaced on each bind, so it always refers to the rail currently shown in this holder.
     */
    @Keep
    public void bindOnClickRefreshIcon(RailsTitleViewHolder holder, int railsPosition) {
        holder.railsItemTitleListBinding.rlRailsNoResults.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View view) {
                // The rail is reset to the header plus loading indicator before the presenter
                // refetches, showing progress while the request runs.
                holder.hideAllValues();
                holder.railsItemTitleListBinding.tvRailsHeaderTitle.setVisibility(View.VISIBLE);
                holder.railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.VISIBLE);
                if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
                    mPresenter.getRecommendations();
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED) {
                    // Uses the cached DVR flag. When it is false nothing is requested and the view
                    // keeps the loading state set above.
                    if (mbIsDvrEnabled) mPresenter.getRecentlyRecorded();
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES) {
                    mPresenter.getFavourites();
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED) {
                    mPresenter.getMostWatched();
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_VISITED) {
                    mPresenter.getRecentlyVisited();
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING) {
                    mPresenter.getContinueWatching();
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TRENDING_ON_YOUTUBE) {
                    mPresenter.getTrendingOnYouTube();
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TVTOGO) {
                    mPresenter.getTvToGoData();
                }
            }
        });
    }

    /**
     * Shows the view-all link only when the rail has at least MAXIMUM_RAIL_ITEMS items, so a rail
     * whose size equals the constant qualifies and smaller rails have it hidden.
     */
    @Keep
    public void bindViewAllIcon(RailsTitleViewHolder holder, int size, int railsPosition) {
        if (size >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
            holder.showViewAll();
            // The click handler reads the lists from LibraryStub when tapped rather than using the
            // list bound earlier, so it passes whatever data is current at that moment.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED) {
                        // Each branch logs an analytics action through OmnitureData before
                        // navigating, sharing the "mypicks_contentrail" context and "my_picks"
                        // page with a rail-specific key.
                        OmnitureData.trackActionWithContextData("action_link", "mypicks_contentrail", "most_popular", "my_picks");
                        mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary),
                                mContext.getResources().getString(R.string.home_title_mostwatched),
                                LibraryStub.getMostWatchedInfo());
                    } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
                        OmnitureData.trackActionWithContextData("action_link", "mypicks_contentrail", "recommendations", "my_picks");
                        mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary),
                                mContext.getResources().getString(R.string.home_title_recommendations),
                                LibraryStub.getHomeRecommendations());
                    } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED) {
                        OmnitureData.trackActionWithContextData("action_link", "mypicks_contentrail", "recently_recorded", "my_picks");
                        // Recently recorded opens RecordingsActivity instead of the generic
                        // view-all callback, and does nothing beyond logging when no DVR recording
                        // data is loaded.
                        if (LibraryStub.getDVRRecording() != null) {
                            Intent intent = new Intent(mContext, RecordingsActivity.class);
                            mContext.startActivity(intent);
                        }
                    } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES) {
                        OmnitureData.trackActionWithContextData("action_link", "mypicks_contentrail", "favorites", "my_picks");
                        mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary),
                                mContext.getResources().getString(R.string.home_title_favourites),
                                LibraryStub.getVODFavoritesTitles());
                    } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING) {
                        OmnitureData.trackActionWithContextData("action_link", "mypicks_contentrail", "continue_watching", "my_picks");
                        mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary),
                                mContext.getResources().getString(R.string.home_title_continue_watching),
                                LibraryStub.getContinueWatchingEntities());
                    }
                }
            };
            holder.railsItemTitleListBinding.tvRailsViewAll.setOnClickListener(onClickListener);
        } else {
            holder.hideViewAll();
        }
    }

    /**
     * Shows the link when at least one network exists and launches the TvToGo screen on tap.
     */
    @Keep
    public void bindTvToGoViewAll(RailsTitleViewHolder holder, int size) {
        if (size > 0) {
            holder.showViewAll();
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Keep
                @Override
                public void onClick(View view) {

                    // Navigation and analytics happen only when a MyLibrary was supplied;
                    // otherwise the tap does nothing.
                    if (myLibrary != null) {
                        OmnitureData.trackAction("tv_to_go_viewall", "my_picks");
                        //launching Tv to go
                        TvToGoActivity.Companion.startTvToGoActivity(mContext);
                    }
                }
            };
            holder.railsItemTitleListBinding.tvRailsViewAll.setOnClickListener(onClickListener);
        } else {
            holder.hideViewAll();
        }
    }

    /**
     * The number of rows equals the titles list size, so a rail only appears if its display-order
     * constant is lower than that count. A null library or titles list gives zero rows.
     */
    @Keep
    @Override
    public int getItemCount() {
        return (myLibrary != null && myLibrary.getTitles() != null) ? myLibrary.getTitles().size() : 0;
    }
}
