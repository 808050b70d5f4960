/*
 * Binds one horizontal home-screen rail in a RecyclerView, where the rail name (railsItemName) and
 * the display-order constant (railsPosition) decide the layout, the item count, how each tile is
 * filled and what a tap does. Most rails read RailsItemResponseEntity objects from
 * railsEntityList, the "Recently visited" rail reads GuideProgramAirings from mRecentChannelsList,
 * and the "TV to GO" rail reads Network objects from mFeaturedTvToGoList. getItemCount may add one
 * trailing tile, and onBindViewHolder sends that last position to a view-all, YouTube or clear-all
 * tile. Taps are tracked with OmnitureData and passed to the HomeInterface listener, or they open
 * confirmation dialogs and parental-control PIN prompts. Those dialogs cast mContext to Activity
 * or FragmentActivity, so the adapter must be built with an activity context.
 */
package com.dalrera.labox.railsitem.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.home.presentation.HomeContract;
import com.dalrera.labox.home.presentation.adapter.HomeInterface;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class HomeRailsItemAdapter extends RecyclerView.Adapter<RailsItemViewHolder> {

    /**
     * Used for resources, dialogs and activity starts; it is set to null in
     * onDetachedFromRecyclerView.
     */
    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * Untyped list whose elements are cast to RailsItemResponseEntity wherever they are read; it
     * is replaced by updateDataSet.
     */
    @Keep
    private List railsEntityList;
    /**
     * Holds Network elements for the "TV to GO" rail; only the constructor sets it.
     */
    @Keep
    private List mFeaturedTvToGoList;
    /**
     * Holds GuideProgramAirings elements for the "Recently visited" rail; only the constructor
     * sets it.
     */
    @Keep
    private List mRecentChannelsList;
    /**
     * Passed unchanged to the holder's bind methods.
     */
    @Keep
    private String aspectRatio;
    @Keep
    private HomeInterface mItemClickListener;
    /**
     * Matched case-insensitively against "VOD", "Favorites", "MOSAIC", "TV to GO" and "Recently
     * visited" to choose the layout, the count and the bind path.
     */
    @Keep
    private String railsItemName;
    /**
     * Scratch field that showRailsRibbonItems overwrites on every bind; no click handler reads it.
     */
    @Keep
    private RailsItemResponseEntity railsItemResponseEntity = null;
    /**
     * Scratch field that setRecentChannels overwrites on every bind of a channel tile.
     */
    @Keep
    private GuideProgramAirings recentProgramAirings = null;
    /**
     * Only used to clear the recently visited list after the user confirms.
     */
    @Keep
    private HomeContract.Presenter mPresenter;
    /**
     * Compared with the LaBoxConstants HOME_RAILS_DISPLAY_ORDER values to pick the item count, the
     * last-tile type and the view-all destination.
     */
    @Keep
    private int railsPosition;
    /**
     * When true, each item bound through showRailsRibbonItems is tagged with the analytics name
     * "favorites" before it is shown.
     */
    @Keep
    private boolean reload;
    /**
     * Passed to every holder, and for MOSAIC rails compared with the favourites title to decide
     * whether the item count is capped.
     */
    @Keep
    private String mTitle;


    /**
     * Only stores its arguments; railsLocation becomes railsPosition and refreshRails becomes
     * reload.
     */
    @Keep
    public HomeRailsItemAdapter(String aspectRatio,
                                Context context, List railsEntityList, HomeInterface listener,
                                String railsItemName, List mRecentChannelsList, HomeContract.Presenter presenter,
                                int railsLocation, boolean refreshRails, String title, List mFeaturedTvToGoList) {
        this.mContext = context;
        this.aspectRatio = aspectRatio;

        this.mLayoutInflater = LayoutInflater.from(context);
        this.railsEntityList = railsEntityList;
        this.mItemClickListener = listener;
        this.railsItemName = railsItemName;
        this.mRecentChannelsList = mRecentChannelsList;
        this.mFeaturedTvToGoList = mFeaturedTvToGoList;
        this.mPresenter = presenter;
        this.railsPosition = railsLocation;
        this.reload = refreshRails;
        this.mTitle = title;
    }

    @Keep
    public void updateDataSet(List railsEntityList) {
        // Only railsEntityList can be swapped after construction; the recent-channel and TV to GO
        // lists keep their constructor values.
        this.railsEntityList = railsEntityList;
        // A full rebind is needed because the count and the last-tile choice both depend on the
        // list size.
        notifyDataSetChanged();
    }

    @Keep
    @Override
    public RailsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the layout depends only on the rail name: poster-shaped 2:3
        // tiles for VOD, Favorites, MOSAIC and TV to GO, and 16:9 tiles for every other rail,
        // "Recently visited" included.
        RailsItemViewHolder viewHolder = null;
        if (railsItemName.equalsIgnoreCase("VOD") || railsItemName.equalsIgnoreCase("Favorites") || railsItemName.equalsIgnoreCase("MOSAIC") || railsItemName.equalsIgnoreCase("TV to GO")) {
            viewHolder = new RailsItemViewHolder(mLayoutInflater.inflate(R.layout.rails_item_2_3, parent, false), mContext, mTitle);
        } else {
            if (railsItemName.equalsIgnoreCase("Recently visited")) {
                viewHolder = new RailsItemViewHolder(mLayoutInflater.inflate(R.layout.rails_item_16_9, parent, false), mContext, mTitle);
            } else {
                viewHolder = new RailsItemViewHolder(mLayoutInflater.inflate(R.layout.rails_item_16_9, parent, false), mContext, mTitle);
            }
        }
        return viewHolder;
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Dropping the context lets the activity be released; binds and clicks after this point
        // read mContext, so they rely on the adapter being attached again.
        this.mContext = null;
    }

    @Keep
    @Override
    public void onBindViewHolder(RailsItemViewHolder holder, int position) {
        // Views are reset first because each show method only makes visible the views its tile
        // uses.
        holder.hideAllViews();
        holder.ivThumbnail.setImageBitmap(null);
        if (railsItemName.equalsIgnoreCase("Recently visited")) {
            setRecentChannels(holder, position);
        } else if (railsItemName.equalsIgnoreCase("TV to GO")) {

            // The TV to GO rail gets a trailing view-all tile only when its list reaches
            // MAXIMUM_RAIL_ITEMS, matching the +1 that getItemCount adds in that case.
            if (mFeaturedTvToGoList != null && mFeaturedTvToGoList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS && position == getItemCount() - 1) {
                showRailsRibbonViewAllItem(holder);
            } else {
                showTvToGoRailItems(holder, position);
            }
        } else if (railsItemName.equalsIgnoreCase("MOSAIC") || railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING) {
            showRailsRibbonItems(holder, position);
        } else if (railsEntityList != null && railsEntityList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
            // A full rail ends with an extra "view all" (or YouTube) tile
            if (position == getItemCount() - 1) {
                // For a default rail of size N or more, where N is MAXIMUM_RAIL_ITEMS, the count
                // is N+1, so positions 0 to N-1 bind list items and position N becomes this
                // special tile.
                if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TRENDING_ON_YOUTUBE) {
                    showRailsRibbonYouTubeItem(holder);
                } else {
                    showRailsRibbonViewAllItem(holder);
                }

            } else {
                showRailsRibbonItems(holder, position);
            }
        } else {
            // Rails shorter than MAXIMUM_RAIL_ITEMS have no trailing tile, so every position maps
            // straight to a list item.
            showRailsRibbonItems(holder, position);
        }
    }

    /**
     * Builds the trailing tile of the trending-on-YouTube rail: the reload image is resized to the
     * 16:9 tile size and given the YouTube icon.
     */
    @Keep
    public void showRailsRibbonYouTubeItem(final RailsItemViewHolder holder) {

        holder.llRailsItem.setVisibility(View.VISIBLE);
        holder.ivReloadData.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_width);
        holder.ivReloadData.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.rails_item_16_9_height);
        // requestLayout is needed so the changed width and height of the layout params take
        // effect.
        holder.ivReloadData.requestLayout();

        holder.ivReloadData.setVisibility(View.VISIBLE);
        holder.ivReloadData.setBackgroundResource(R.drawable.icon_you_tube);

        holder.llRailsItem.setOnClickListener(new View.OnClickListener() {

            @Keep
            @Override
            public void onClick(View v) {
                // Nothing happens on tap without a listener, because the dialog's open button
                // reports back through that listener.
                if (mItemClickListener != null) {
                    displayDialogPopup();
                }
            }

        });
    }

    /**
     * Builds the trailing "view all" tile; what a tap does depends only on railsPosition.
     */
    @Keep
    public void showRailsRibbonViewAllItem(final RailsItemViewHolder holder) {

        holder.llRailsItem.setVisibility(View.VISIBLE);
        holder.ivReloadData.setVisibility(View.VISIBLE);
        holder.ivReloadData.setBackgroundResource(R.drawable.icon_view_all_rail);

        holder.noDataText.setVisibility(View.VISIBLE);
        holder.noDataText.setText(R.string.on_demand_view_all);

        holder.llRailsItem.setOnClickListener(new View.OnClickListener() {

            @Keep
            @Override
            public void onClick(View v) {
                if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED) {
                    // Every element is tagged, including those beyond the cap that the rail does
                    // not show, because the whole list is handed to onClickViewAll.
                    for (int i = 0; i < railsEntityList.size(); i++) {
                        RailsItemResponseEntity railsItemResponseEntity = (RailsItemResponseEntity) railsEntityList.get(i);
                        railsItemResponseEntity.setOmnitureRailsItemName("most_popular");
                    }

                    OmnitureData.trackActionWithContextData("action_button", "mypicks_contentrail", "most_popular", "my_picks");
                    mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary), mContext.getResources().getString(R.string.home_title_mostwatched), railsEntityList);
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS) {
                    for (int i = 0; i < railsEntityList.size(); i++) {
                        RailsItemResponseEntity railsItemResponseEntity = (RailsItemResponseEntity) railsEntityList.get(i);
                        railsItemResponseEntity.setOmnitureRailsItemName("recommendations");
                    }

                    OmnitureData.trackActionWithContextData("action_button", "mypicks_contentrail", "recommendations", "my_picks");
                    mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary), mContext.getResources().getString(R.string.home_title_recommendations), railsEntityList);
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TVTOGO) {
                    OmnitureData.trackAction("tv_to_go_viewall", "my_picks");
                    // The TV to GO view-all opens its own activity instead of passing a list to
                    // the listener.
                    TvToGoActivity.Companion.startTvToGoActivity(mContext);
                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED) {

                    OmnitureData.trackActionWithContextData("action_button", "mypicks_contentrail", "recently_recorded", "my_picks");

                    // Recently recorded opens the recordings screen directly; no list is passed
                    // along.
                    Intent intent = new Intent(mContext, RecordingsActivity.class);
                    mContext.startActivity(intent);

                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_FAVOURITES) {
                    for (int i = 0; i < railsEntityList.size(); i++) {
                        RailsItemResponseEntity railsItemResponseEntity = (RailsItemResponseEntity) railsEntityList.get(i);
                        railsItemResponseEntity.setOmnitureRailsItemName("favorites");
                    }

                    OmnitureData.trackActionWithContextData("action_button", "mypicks_contentrail", "favorites", "my_picks");

                    mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary), mContext.getResources().getString(R.string.home_title_favourites), railsEntityList);


                } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING) {
                    // Continue watching tags and forwards the list like the other list rails, but
                    // it sends no tracking call first.
                    for (int i = 0; i < railsEntityList.size(); i++) {
                        RailsItemResponseEntity railsItemResponseEntity = (RailsItemResponseEntity) railsEntityList.get(i);
                        railsItemResponseEntity.setOmnitureRailsItemName("continue_watching");
                    }
                    mItemClickListener.onClickViewAll(mContext.getResources().getString(R.string.nav_mylibrary), mContext.getResources().getString(R.string.home_title_continue_watching), railsEntityList);
                }

            }

        });

    }

    /**
     * Binds a regular content tile from railsEntityList; with a null or empty list the tile stays
     * in the hidden state set by onBindViewHolder.
     */
    @Keep
    public void showRailsRibbonItems(final RailsItemViewHolder holder, final int position) {
        if (railsEntityList != null && railsEntityList.size() != 0) {

            if (reload) {
                // position must be below the list size, which getItemCount ensures by never
                // counting past the list except for the trailing tile, and that tile is routed
                // elsewhere.
                RailsItemResponseEntity railsItemResponseEntity = (RailsItemResponseEntity) railsEntityList.get(position);
                railsItemResponseEntity.setOmnitureRailsItemName("favorites");
            }
            // This field is overwritten on every bind, so the click handlers read the analytics
            // name from the item at their own position.
            railsItemResponseEntity = (RailsItemResponseEntity) railsEntityList.get(position);
            // The listener keeps the position fixed at bind time; because each position has its
            // own view type, a holder is only rebound to that same position.
            holder.llRailsItem.setOnClickListener(new View.OnClickListener() {

                @Keep
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The YouTube rail opens the video itself, MOSAIC tiles open full info
                        // tagged "MOSAIC", and all other rails open full info with no source tag;
                        // each passes the analytics name stored on that item.
                        if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_TRENDING_ON_YOUTUBE) {
                            OmnitureData.trackAction("youtube_view", "my_picks");
                            mItemClickListener.onClickOpenYouTube((RailsItemResponseEntity) railsEntityList.get(position));
                        } else if (railsItemName != null && railsItemName.equalsIgnoreCase("MOSAIC")) {
                            mItemClickListener.startFullInfoActivity(((RailsItemResponseEntity) railsEntityList.get(position)).getFullInfo(), "MOSAIC", ((RailsItemResponseEntity) railsEntityList.get(position)).getOmnitureRailsItemName());
                        } else {
                            mItemClickListener.startFullInfoActivity(((RailsItemResponseEntity) railsEntityList.get(position)).getFullInfo(), null, ((RailsItemResponseEntity) railsEntityList.get(position)).getOmnitureRailsItemName());
                        }

                    }
                }
            });
            // The item's precedence and the rail position are passed with the item so the holder
            // can choose how to lay out the tile.
            holder.bindValues(railsItemResponseEntity.getPrecedence(), aspectRatio, railsItemResponseEntity, railsPosition);
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        // Worked counts, with N as MAXIMUM_RAIL_ITEMS: Recently visited with 3 channels gives 4,
        // because the clear-all tile is always appended; TV to GO with 3 networks gives 3, and
        // with N or more it gives N+1; a default rail follows the same rule as TV to GO. A null or
        // empty backing list gives 0 in every branch.
        if (railsItemName != null && railsItemName.equalsIgnoreCase("Recently visited")) {
            if (mRecentChannelsList != null && mRecentChannelsList.size() != 0) {
                return mRecentChannelsList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS ? LaBoxConstants.MAXIMUM_RAIL_ITEMS + 1 : mRecentChannelsList.size() + 1;
            }
        } else if (railsItemName != null && railsItemName.equalsIgnoreCase("TV to GO")) {
            if (mFeaturedTvToGoList != null && mFeaturedTvToGoList.size() != 0) {
                return mFeaturedTvToGoList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS ?
                        LaBoxConstants.MAXIMUM_RAIL_ITEMS + 1 : mFeaturedTvToGoList.size();
            }
        } else if (railsItemName != null && railsItemName.equalsIgnoreCase("MOSAIC")) {
            if (railsEntityList != null && railsEntityList.size() != 0) {
                // A MOSAIC rail titled as favourites shows its whole list; any other MOSAIC rail
                // is capped at MOSAIC_RAIL_ITEMS.
                if (mContext.getResources().getString(R.string.home_title_favourites).equalsIgnoreCase(mTitle)) {
                    return railsEntityList.size();
                } else {
                    return railsEntityList.size() >= LaBoxConstants.MOSAIC_RAIL_ITEMS ? LaBoxConstants.MOSAIC_RAIL_ITEMS : railsEntityList.size();
                }
            }
        } else if (railsPosition == LaBoxConstants.HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING) {
            if (railsEntityList != null && railsEntityList.size() != 0) {
                // Continue watching is capped at MAXIMUM_RAIL_ITEMS with no extra tile, which
                // matches the bind path that sends all of its positions to showRailsRibbonItems.
                return railsEntityList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS ? LaBoxConstants.MAXIMUM_RAIL_ITEMS : railsEntityList.size();
            }
        } else {
            if (railsEntityList != null && railsEntityList.size() != 0) {
                return railsEntityList.size() >= LaBoxConstants.MAXIMUM_RAIL_ITEMS ? LaBoxConstants.MAXIMUM_RAIL_ITEMS + 1 : railsEntityList.size();
            }
        }
        return 0;
    }

    @Keep
    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not follow an item when the list is replaced.
        return position;
    }

    @Keep
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so RecyclerView only
        // reuses a holder for the same position.
        return position;
    }

    @Keep
    public void setRecentChannels(final RailsItemViewHolder holder, final int position) {
        holder.llRailsItem.setVisibility(View.VISIBLE);
        // The last position of a non-empty recent list is always the clear-all tile, since
        // getItemCount always adds one tile after the channels.
        if (mRecentChannelsList != null && mRecentChannelsList.size() > 0 && position == getItemCount() - 1) {
            holder.tvTitleInside.setVisibility(View.GONE);
            holder.ivChannelLogo_insideThumbnail.setVisibility(View.GONE);
            holder.clearAllText.setVisibility(View.VISIBLE);
            holder.ivReloadData.setVisibility(View.VISIBLE);
            holder.ivReloadData.setBackgroundResource(R.drawable.ic_clear_all);
            holder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    View.OnClickListener buttonListener = new View.OnClickListener() {
                        @Keep
                        @Override
                        public void onClick(View v) {
                            if (null != mPresenter) {
                                mPresenter.recentlyVisitedClearAll();
                            }
                        }
                    };


                    // The dialog text comes from MessageStub by key rather than from string
                    // resources.
                    String message = MessageStub.getMessage(mContext, "mypicks_confirm_clear_recent_channels");

                    // The first button has no listener, and only the confirm button triggers
                    // recentlyVisitedClearAll on the presenter; show needs mContext to be an
                    // Activity.
                    Dialog dialog = new Dialog(null, mContext.getResources().getString(R.string.nav_mylibrary), message, mContext.getResources().getString(R.string.dvr_delete_confirmation_no), mContext.getResources
                            ().getString(R.string.dvr_delete_confirmation_yes), null, buttonListener);
                    dialog.show((Activity) mContext);
                }
            });
        } else {
            if (mRecentChannelsList != null) {
                recentProgramAirings = (GuideProgramAirings) mRecentChannelsList.get(position);


                // A channel without a callsign, or a holder without a logo view, keeps the tile
                // hidden, but the click listener below is still set.
                if (recentProgramAirings.getCallsign() != null && !recentProgramAirings.getCallsign().equals("") && null != holder.ivChannelLogo_insideThumbnail) {
                    holder.bindRecentChannelValues(aspectRatio, recentProgramAirings);
                }
            }
            holder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    if (mRecentChannelsList != null) {
                        OmnitureData.trackActionWithContextData("asset_actiontype", "mypicks_contentrail", "recent_channels", "my_picks");
                        // The whole list and the tapped position are passed, so the receiver can
                        // work out which channel was picked.
                        mItemClickListener.recentChannelsItemClick(mRecentChannelsList, position);
                    }
                }
            });
        }
    }

    /**
     * Binds one featured TV to GO network; a null list leaves the tile unbound and with no click
     * listener.
     */
    @Keep
    public void showTvToGoRailItems(final RailsItemViewHolder holder, final int position) {

        Network tempTvToGoNetwork = null;

        if (mFeaturedTvToGoList != null) {
            tempTvToGoNetwork = (Network) mFeaturedTvToGoList.get(position);
        }

        if (tempTvToGoNetwork != null) {
            holder.bindTvToGoFavorites(tempTvToGoNetwork);
            // A final copy is needed so the anonymous listener can capture the network.
            final Network finalTempTvToGoNetwork = tempTvToGoNetwork;
            holder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    tvToGoViewClickEvent(finalTempTvToGoNetwork);
                }
            });
        }
    }

    /**
     * Asks before leaving the app for YouTube; the YouTube view-all is only opened from the open
     * button, and it is tracked first.
     */
    @Keep
    public void displayDialogPopup() {
        View.OnClickListener openYouTubeListener = new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    OmnitureData.trackAction("youtube_viewall", "my_picks");
                    mItemClickListener.onClickOpenYouTubeLastItem();
                }
            }

        };

        // The cancel button's listener does nothing.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View v) {

            }
        };

        // The button colour and cancel label are reused from the TV to GO popup strings.
        Dialog dialog = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color),
                mContext.getResources().getString(R.string.nav_mylibrary),
                MessageStub.getMessage(mContext.getApplicationContext(), "mypicks_trending_on_youtube_confirm_leave_app"),
                mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel),
                mContext.getResources().getString(R.string.youtube_popup_btn_open), cancelListener, openYouTubeListener);
        dialog.show((Activity) mContext);
    }

    /**
     * Handles a tap on a TV to GO network; the tap is tracked even when no listener is set. The
     * parental block is checked on the first out-of-home authorized channel only, and it stays
     * None when that list is null or empty.
     */
    @Keep
    public void tvToGoViewClickEvent(final Network tempTvToGoNetwork) {
        OmnitureData.trackActionWithContextData("action_button", "mypicks_contentrail", "tv_to_go", "my_picks");
        if (mItemClickListener != null) {
            ParentalControlState.Block block = ParentalControlState.Block.None;

            if (null != tempTvToGoNetwork.getOohAuthorizedChannels() && !tempTvToGoNetwork.getOohAuthorizedChannels().isEmpty()) {
                block = ParentalControlPresenter.STATE.checkBlocked(tempTvToGoNetwork.getOohAuthorizedChannels().get(0));
            }

            Dialog dialog = null;
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) { }
            };
            View.OnClickListener buttonMsgListener = null;
            View.OnClickListener watchNowListener = new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    // Non-browse networks never reach this listener, because it is only passed to
                    // the three-button dialog that browse networks get.
                    if (tempTvToGoNetwork.isBrowse()) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onTvToGoLaunchPlayer(tempTvToGoNetwork);
                        }
                    }
                }
            };
            // Browse-only networks start playback directly; others ask before leaving the app
            if (tempTvToGoNetwork.isBrowse() && !tempTvToGoNetwork.isOpenApp() && !tempTvToGoNetwork.isOpenWebsite()) {
                // This path leaves dialog null, so the show step at the end is skipped.
                if (block == ParentalControlState.Block.None) {
                    mItemClickListener.onTvToGoLaunchPlayer(tempTvToGoNetwork);
                } else {
                    // When blocked, a correct PIN both starts playback and asks the listener to
                    // refresh the TV to GO rail.
                    PinPopupFragment.PinListener launchListener = new PinPopupFragment.PinListener() {
                        @Keep
                        @Override
                        public void onAuthSuccess(Intent intent) {
                            if (null != mItemClickListener) {
                                mItemClickListener.onTvToGoLaunchPlayer(tempTvToGoNetwork);
                                mItemClickListener.onRefreshTvToGoRail();
                            }
                        }
                    };

                    // The PIN prompt needs a fragment manager, so mContext must be a
                    // FragmentActivity here.
                    FragmentManager launchFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();

                    PinPopupFragment.showPinDialog(launchListener,
                            launchFragmentManager,
                            PinPopupFragment.Modes.AUTHENTICATE,
                            null,
                            ((FragmentActivity) mContext).getParent()
                    );
                }
            } else {
                String message = MessageStub.getMessage(mContext, "tvtogo_more_info_confirm_leave_app");
                // For a network that is neither an app nor a website, both msgText and
                // buttonMsgListener stay null and the dialog is still built with them.
                String msgText = getBtnMsgText(tempTvToGoNetwork);
                buttonMsgListener = getDlgAppOrBrowseListener(tempTvToGoNetwork);

                // Browse networks that also open an app or website get a third "watch now" button.
                // watchNowListener checks isBrowse again before launching the player.
                if (tempTvToGoNetwork.isBrowse()) {
                    dialog = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color),
                            mContext.getResources().getString(R.string.tvtogo_popup_title),
                            message,
                            mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel),
                            msgText,
                            mContext.getResources().getString(R.string.tvtogo_popup_btn_watchNow),
                            cancelListener, buttonMsgListener, watchNowListener);
                } else {
                    dialog = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color),
                            mContext.getResources().getString(R.string.tvtogo_popup_title),
                            message,
                            mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel),
                            msgText, cancelListener, buttonMsgListener);
                }
            }

            if (dialog != null) {
                // The leave-app dialog is shown at once when nothing is blocked; otherwise it is
                // shown only after the PIN is accepted, and the rail is then refreshed.
                if (block == ParentalControlState.Block.None) {
                    dialog.show((Activity) mContext);
                } else {
                    final Dialog pinDialog = dialog;
                    PinPopupFragment.PinListener listener = new PinPopupFragment.PinListener() {
                        @Keep
                        @Override
                        public void onAuthSuccess(Intent intent) {
                            pinDialog.show((Activity) mContext);
                            if (null != mItemClickListener) {
                                mItemClickListener.onRefreshTvToGoRail();
                            }
                        }
                    };

                    FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();

                    PinPopupFragment.showPinDialog(listener,
                            fragmentManager,
                            PinPopupFragment.Modes.AUTHENTICATE,
                            null,
                            ((FragmentActivity) mContext).getParent()
                    );
                }
            }
        }
    }

    @Keep
    private String getBtnMsgText(final Network tempTvToGoNetwork) {
        String msgText = null;
        if (tempTvToGoNetwork.isOpenApp()) {
            msgText = mContext.getResources().getString(R.string.tvtogo_popup_btn_openapp);
        } else if (tempTvToGoNetwork.isOpenWebsite()) {
            msgText = mContext.getResources().getString(R.string.tvtogo_popup_btn_openwebsite);
        }
        return msgText;
    }

    @Keep
    private View.OnClickListener getDlgAppOrBrowseListener(final Network tempTvToGoNetwork) {

        View.OnClickListener listener = null;
        if (tempTvToGoNetwork.isOpenApp()) {
            listener = new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onTvToGoOpenApp(tempTvToGoNetwork);
                    }
                }
            };
        } else if (tempTvToGoNetwork.isOpenWebsite()) {
            listener = new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onTvToGoOpenWebsite(tempTvToGoNetwork);
                    }
                }
            };
        }
        return listener;
    }

}
