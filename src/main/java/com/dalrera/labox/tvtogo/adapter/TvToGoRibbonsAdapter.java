/*
 * Binds the network tiles of one TV-to-go rail in a RecyclerView. The rail name picks one of two
 * modes: an ordinary rail of network logos, or a "Recently Visited" rail that adds a clear-all
 * tile at the end. Each tile checks parental control against its network's first out-of-home
 * authorized channel, draws the name and logo or a lock, and gets a click handler. That handler
 * picks a confirmation dialog from the network's browse, open-app and open-website flags and sends
 * the chosen action to the click listener and presenter. Blocked networks show the dialog only
 * after PIN authentication succeeds, and then the fragment refreshes the rail.
 */
package com.dalrera.labox.tvtogo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalrera.labox.R;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.pojo.LRecentNetwork;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.tvtogo.presentation.TvToGoClickListener;
import com.dalrera.labox.tvtogo.presentation.TvtogoContract;
import com.dalrera.labox.tvtogo.presentation.TvtogoFragment;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Class to set the rails item data inside the TvToGoRibbons.
 */

public class TvToGoRibbonsAdapter extends RecyclerView.Adapter<RailsItemViewHolder> {
    /**
     * Used for resource and message lookups and image loading, and cast to Activity to show
     * dialogs and the PIN prompt, so the Context given at construction must be an Activity. It is
     * set to null when the adapter is detached.
     */
    private Context mContext;
    /**
     * Backing data for every tile. In the Recently Visited mode it holds the visited networks, and
     * the clear-all tile sits one position past its end.
     */
    private List<Network> mNetworkList;
    /**
     * Only checked for emptiness: the list must be non-empty for the last position to become the
     * clear-all tile.
     */
    private List<LRecentNetwork> mRecentlyVisitedNetworks;
    private LayoutInflater mLayoutInflater;
    /**
     * Passed unchanged to every view holder created here.
     */
    private String title;
    private TvToGoClickListener mItemClickListener;
    /**
     * Selects the mode. A case-insensitive match with "Recently Visited" changes the layout, the
     * item count and the binding, so those three checks must stay in agreement.
     */
    private String railsItemName;
    private TvtogoContract.Presenter mPresenter;
    private TvtogoFragment fragment; //Used to refresh the tvtogo tray after PIN authentication.
    /**
     * Scratch slot that is reassigned on every bind. Click handlers capture their own final copy,
     * so a later bind does not change which network an earlier tile opens.
     */
    private Network network;

    public TvToGoRibbonsAdapter(TvtogoFragment fragmentInst, Context context, List<Network> networkList, String title,
                                TvToGoClickListener itemClickListener, TvtogoContract.Presenter presenterInstance,
                                String railsItemName, List<LRecentNetwork> recentNetworks) {
        mLayoutInflater = LayoutInflater.from(context);
        mNetworkList = networkList;
        mContext = context;
        this.title = title;
        mItemClickListener = itemClickListener;
        this.railsItemName = railsItemName;
        mPresenter = presenterInstance;
        mRecentlyVisitedNetworks = recentNetworks;
        fragment = fragmentInst;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the adapter's reference to the Context once no RecyclerView uses it. Binding,
        // image loading and click handling all read mContext, so they are expected only while the
        // adapter is attached.
        mContext = null;
    }

    @Override
    public RailsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The Recently Visited rail inflates rails_item_4_3 and every other rail inflates
        // rails_item_2_3. Both holders receive the same flag, context and title.
        if (railsItemName != null && railsItemName.equalsIgnoreCase("Recently Visited")) {
            return new RailsItemViewHolder(mLayoutInflater.inflate(R.layout.rails_item_4_3, parent, false), true, mContext,
                    title);
        } else {
            return new RailsItemViewHolder(mLayoutInflater.inflate(R.layout.rails_item_2_3, parent, false), true, mContext,
                    title);
        }
    }

    @Override
    public void onBindViewHolder(RailsItemViewHolder itemHolder, final int position) {
        // A recycled holder may still show a lock, logo or clear-all state from an earlier tile.
        // So the views are reset first, and the container and lock are returned to their defaults
        // before this tile's state is applied.
        itemHolder.hideAllViews();
        if (null != itemHolder.llRailsItem) {
            itemHolder.llRailsItem.setVisibility(View.VISIBLE);
        }
        itemHolder.lockView.setVisibility(View.GONE);
        // In this mode the whole bind, including the clear-all tile, is handled by
        // setRecentlyVisitedClearAll.
        if (railsItemName != null && railsItemName.equalsIgnoreCase("Recently Visited")) {
            setRecentlyVisitedClearAll(itemHolder, position);
        } else {
            network = null;
            if (mNetworkList != null && (mNetworkList.get(position) != null)) {
                network = mNetworkList.get(position);
            }
            if (null != network) {
                // Only the first out-of-home authorized channel decides the block. A network with
                // no such channels is treated as unblocked.
                ParentalControlState.Block currentBlock = ParentalControlState.Block.None;
                if (null != network.getOohAuthorizedChannels() && !network.getOohAuthorizedChannels().isEmpty()) {
                    currentBlock = ParentalControlPresenter.STATE.checkBlocked(network.getOohAuthorizedChannels().get(0));
                }

                // Unblocked: the name is shown, then the logo load starts. The load hides the name
                // on success and keeps it on error.
                if (null != network && currentBlock == ParentalControlState.Block.None) {
                    // Network name
                    if (network.getName() != null) {
                        itemHolder.tvTitleInside.setText(network.getName());
                        itemHolder.railsCenterOverlay.setVisibility(View.VISIBLE);
                        itemHolder.tvTitleInside.setVisibility(View.VISIBLE);
                    }
                    // Channel logo needs to show
                    if (null != network.getLogoUrl()) {
                        imageDisplayRails(itemHolder, network.getLogoUrl()); //loading image
                    }
                } else {
                    // Blocked: only the lock view stays visible. The name, thumbnail, inner logo
                    // and overlay are hidden.
                    itemHolder.lockView.setVisibility(View.VISIBLE);
                    itemHolder.tvTitleInside.setVisibility(View.GONE);
                    itemHolder.ivThumbnail.setVisibility(View.GONE);
                    itemHolder.ivChannelLogo_insideThumbnail.setVisibility(View.GONE);
                    itemHolder.railsCenterOverlay.setVisibility(View.GONE);
                }
                // Blocked tiles also get the click handler, which is how a blocked network reaches
                // the PIN prompt.
                displayDialogPopup(currentBlock, itemHolder, position, network);
            }
        }
    }

    /**
     * Installs the click handler on the tile container; a holder without that container gets no
     * handler. selectedNetwork and currentBlock are captured at bind time, so a tap acts on the
     * block state seen then and does not check again.
     */
    public void displayDialogPopup(final ParentalControlState.Block currentBlock,
                                   final RailsItemViewHolder itemHolder, final int position, final Network selectedNetwork) {
        if (null != itemHolder.llRailsItem) {
            //Show the launch options on click of the Rails Item.
            itemHolder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens on a tap unless a click listener was supplied at
                    // construction.
                    if (null != mItemClickListener) {
                        Logger.i("TvToGo Ribbons OnClick====>");
                        Dialog noBtnDialog;
                        Dialog dialog = null;

                        // Records the visit with the presenter, then passes the list element at
                        // the bound position to the listener to open the website.
                        View.OnClickListener openWebsiteListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mPresenter != null) {
                                    mPresenter.updateRecentlyViewedNetwork(selectedNetwork.getId(), selectedNetwork.getName());
                                }
                                if (null != mItemClickListener) {
                                    mItemClickListener.railsItemOnClickOpenWebsite(mNetworkList.get(position));
                                }
                            }
                        };
                        // Works like the website listener for opening the app: the visit is
                        // recorded first, then the listener is called.
                        View.OnClickListener openAppListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mPresenter != null) {
                                    mPresenter.updateRecentlyViewedNetwork(selectedNetwork.getId(), selectedNetwork.getName());
                                }
                                if (null != mItemClickListener) {
                                    mItemClickListener.railsItemOnClickOpenApp(mNetworkList.get(position));
                                }
                            }
                        };
                        // Given to the cancel button. Its body is empty, so cancelling triggers no
                        // adapter action.
                        View.OnClickListener dummyActionListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        };
                        // Checks isBrowse again before launching the player, although only dialogs
                        // built for browse-enabled networks use this listener.
                        View.OnClickListener browseListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (selectedNetwork.isBrowse()) {
                                    if (mItemClickListener != null) {
                                        mItemClickListener.launchPlayer(selectedNetwork);
                                    }
                                }
                            }
                        };
                        // All four dialog variants use the same leave-app confirmation text.
                        String confirmMsg = MessageStub.getMessage(mContext, "tvtogo_more_info_confirm_leave_app");
                        // Branches are tried in order and the first match wins. A network that can
                        // browse, open the app and open the website gets the app button, not the
                        // website one. The three-button form takes the cancel, action and browse
                        // labels, followed by their listeners in the same order.
                        if (selectedNetwork.isBrowse() && selectedNetwork.isOpenApp()) {
                            noBtnDialog = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color),
                                    mContext.getResources().getString(R.string.tvtogo_popup_title),
                                    confirmMsg,
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel),
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_openapp),
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_browse),
                                    dummyActionListener,
                                    openAppListener,
                                    browseListener);
                            dialog = noBtnDialog;
                        } else if (selectedNetwork.isBrowse() && selectedNetwork.isOpenWebsite()) {
                            noBtnDialog = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color),
                                    mContext.getResources().getString(R.string.tvtogo_popup_title),
                                    confirmMsg,
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel),
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_openwebsite),
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_browse),
                                    dummyActionListener,
                                    openWebsiteListener,
                                    browseListener);
                            dialog = noBtnDialog;
                        } else if (selectedNetwork.isOpenApp()) {
                            noBtnDialog = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color),
                                    mContext.getResources().getString(R.string.tvtogo_popup_title),
                                    confirmMsg,
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel),
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_openapp),
                                    dummyActionListener,
                                    openAppListener);
                            dialog = noBtnDialog;
                        } else if (selectedNetwork.isOpenWebsite()) {
                            noBtnDialog = new Dialog(mContext.getResources().getString(R.string.tvtogo_popup_btn_color),
                                    mContext.getResources().getString(R.string.tvtogo_popup_title),
                                    confirmMsg,
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_cancel),
                                    mContext.getResources().getString(R.string.tvtogo_popup_btn_openwebsite),
                                    dummyActionListener,
                                    openWebsiteListener);
                            dialog = noBtnDialog;
                        } else if (selectedNetwork.isBrowse()) {
                            if (mItemClickListener != null) {
                                mItemClickListener.launchPlayer(selectedNetwork);
                            }
                        }
                        // A network with none of the three flags builds no dialog, so the tap has
                        // no further effect.
                        if (null != dialog) {
                            if (currentBlock == ParentalControlState.Block.None) {
                                dialog.show((Activity) mContext);
                            } else {
                                // For a blocked network the prepared dialog is held back and shown
                                // only once the PIN is accepted.
                                final Dialog confirmDialog = dialog;
                                //Launch Pin Dialog
                                final PinPopupFragment.PinListener pinDialogListener = new PinPopupFragment.PinListener() {
                                    @Override
                                    public void onAuthSuccess(Intent data) {
                                        confirmDialog.show((Activity) mContext);
                                        // After authentication the fragment rebuilds the rail
                                        // items, so tiles bound as locked can be drawn again.
                                        fragment.updateRailItems(); //Update TvtoGo Tray after selecting the pin.
                                    }
                                };
                                // Opens the PIN prompt in authenticate mode using the Activity's
                                // fragment manager. Only the success callback is handled here.
                                PinPopupFragment.showPinDialog(pinDialogListener, ((Activity) mContext).getFragmentManager(), PinPopupFragment.Modes.AUTHENTICATE, null);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Recently Visited reserves one extra position for the clear-all tile. For example, three
        // networks give a count of four, with the clear-all tile at position three. A null or
        // empty list gives zero, so a lone clear-all tile never appears.
        if (railsItemName != null && railsItemName.equalsIgnoreCase("Recently Visited")) {
            if (mNetworkList != null && mNetworkList.size() != 0) {
                return mNetworkList.size() + 1;
            } else {
                return 0;
            }

        } else {
            // Other rails show exactly one tile per network.
            if (mNetworkList != null && mNetworkList.size() != 0) {
                return mNetworkList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Makes the thumbnail visible before loading so the logo has a place to appear. The name set
     * during bind stays as a fallback and is hidden only when the logo loads.
     */
    public void imageDisplayRails(final RailsItemViewHolder itemHolder, final String logoUrl) {
        itemHolder.ivThumbnail.setVisibility(View.VISIBLE);
        if (logoUrl != null) {
            Logger.i("Tv toGo onBindViewHolder===Logo url===>" + logoUrl);
            ImageLoader.getInstance().imageLoaderWithCallback(mContext, logoUrl,
                    1, null, null, itemHolder.ivThumbnail, new ImageLoaderCallback() {
                        @Override
                        public void imageLoadSuccess() {
                            // Hide the network name when image is loaded
                            itemHolder.tvTitleInside.setVisibility(View.GONE);
                        }

                        @Override
                        public void imageLoadError() {
                            itemHolder.tvTitleInside.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    public void imageDisplayRecentlyVisited(final RailsItemViewHolder itemHolder, final String logoUrl) {
        // The logo goes in a fixed-size box centred in the tile. The sizes come from dimension
        // resources; casting the float to int truncates any fraction.
        itemHolder.ivChannelLogo_insideThumbnail.setVisibility(View.VISIBLE);
        /*Fixed size logo centered inside the recently visited item*/
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)mContext.getResources().getDimension(R.dimen.recently_visited_logo_width),
                (int)mContext.getResources().getDimension(R.dimen.recently_visited_logo_height));
        // -1 is the value RelativeLayout uses for true, so this rule centres the logo in its
        // parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        itemHolder.ivChannelLogo_insideThumbnail.setLayoutParams(params);
        // On success the name is hidden and the logo shown. On error the logo is hidden and the
        // name written during bind is shown instead.
        if (logoUrl != null) {
            ImageLoader.getInstance().imageLoaderWithCallback(mContext, logoUrl,
                    1, "", "", itemHolder.ivChannelLogo_insideThumbnail, new ImageLoaderCallback() {
                        @Override
                        public void imageLoadSuccess() {
                            // Hide the channel name when image is loaded
                            itemHolder.tvTitleInside.setVisibility(View.GONE);
                            itemHolder.ivChannelLogo_insideThumbnail.setVisibility(View.VISIBLE);
                            Logger.i("Tv toGo onBindViewHolder==imageDisplayRecentlyVisited===Success---->" + logoUrl);
                        }

                        @Override
                        public void imageLoadError() {
                            itemHolder.tvTitleInside.setVisibility(View.VISIBLE);
                            itemHolder.ivChannelLogo_insideThumbnail.setVisibility(View.GONE);
                            Logger.i("Tv toGo onBindViewHolder==imageDisplayRecentlyVisited===Failure---->" + logoUrl);
                        }
                    });
        }
    }

    /**
     * Builds the logo URL from the call sign, with the dark-background logo constant and a leading
     * slash, and loads it into the inner logo view. Both outcomes hide the clear-all text, since
     * the holder may last have served as the clear-all tile. On failure the call sign itself
     * becomes the title.
     */
    public void channelLogoDisplay(final RailsItemViewHolder holder, final String callSign) {
        String logoUrl = Utils.formChannelLogoApi(mContext, LaBoxConstants.CHANNELLOGO_DARK_BGND, "/" + callSign);
        ImageLoader.getInstance().imageLoaderWithCallback(mContext, logoUrl,
                1, "", "", holder.ivChannelLogo_insideThumbnail, new ImageLoaderCallback() {
                    @Override
                    public void imageLoadSuccess() {
                        if (null != holder.clearAllText) {
                            holder.clearAllText.setVisibility(View.GONE);
                        }
                        holder.tvTitleInside.setVisibility(View.GONE);
                        holder.ivChannelLogo_insideThumbnail.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void imageLoadError() {
                        holder.ivChannelLogo_insideThumbnail.setVisibility(View.GONE);
                        if (null != holder.clearAllText) {
                            holder.clearAllText.setVisibility(View.GONE);
                        }
                        holder.tvTitleInside.setVisibility(View.VISIBLE);
                        holder.tvTitleInside.setText(callSign);
                    }
                });
    }

    /**
     * Binds one position of the Recently Visited rail: the last position becomes the clear-all
     * tile and the others become network tiles.
     */
    public void setRecentlyVisitedClearAll(final RailsItemViewHolder itemHolder, final int position) {

        // The clear-all tile needs a non-empty recently visited list. With three networks and an
        // empty recent list, position three falls to the network branch. There 3 < 3 fails, so the
        // tile keeps only the reset done in onBindViewHolder.
        if (mRecentlyVisitedNetworks != null && !mRecentlyVisitedNetworks.isEmpty() &&
                position == getItemCount() - 1) {
            // Hides the image and title views so only the clear-all text shows.
            itemHolder.ivThumbnail.setVisibility(View.GONE);
            itemHolder.ivChannelLogo_insideThumbnail.setVisibility(View.GONE);
            itemHolder.tvTitleInside.setVisibility(View.GONE);
            itemHolder.clearAllText.setVisibility(View.VISIBLE);

            if (null != itemHolder.llRailsItem) {
                //Launch ClearAll Popup on click of clearall.
                itemHolder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i("ClearAll Clicked");
                        Dialog clearAllDialog;
                        // Confirming asks the presenter to clear the recently visited list. The
                        // other button is given no listener.
                        View.OnClickListener clearAllListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != mPresenter) {
                                    mPresenter.recentlyVisitedClearAll();
                                }
                            }
                        };

                        String confirmMsg = MessageStub.getMessage(mContext, "tvtogo_confirm_clear_all_recently_visited_networks");
                        // No button colour is passed. The buttons reuse the
                        // dvr_delete_confirmation no and yes strings, in the same label order as
                        // the tile dialogs.
                        clearAllDialog = new Dialog(null, mContext.getResources().getString(R.string.tvtogo_popup_title),
                                confirmMsg, mContext.getResources().getString(R.string.dvr_delete_confirmation_no),
                                mContext.getResources().getString(R.string.dvr_delete_confirmation_yes), null, clearAllListener);
                        clearAllDialog.show((Activity) mContext);
                    }
                });
            }
        } else {
            // Keeps the list lookups below within range, since positions run one past the end of
            // the network list.
            if (position < mNetworkList.size()) {
                network = null;
                if (mNetworkList != null && (mNetworkList.get(position) != null)) {
                    network = mNetworkList.get(position);
                }
                // Uses the same first-channel block rule as the ordinary rail. Here a blocked
                // network still shows its name and logo, and the block takes effect only through
                // the PIN prompt on tap.
                ParentalControlState.Block currentBlock = ParentalControlState.Block.None;
                if (null != network && null != network.getOohAuthorizedChannels() && !network.getOohAuthorizedChannels().isEmpty()) {
                    currentBlock = ParentalControlPresenter.STATE.checkBlocked(network.getOohAuthorizedChannels().get(0));
                }

                if (null != network) {
                    // Network name
                    if (network.getName() != null) {
                        itemHolder.tvTitleInside.setText(network.getName());
                        itemHolder.tvTitleInside.setVisibility(View.VISIBLE);
                    }
                    // Channel logo needs to show
                    if (null != network.getRecentlyVisitedLogoUrl()) {
                        // Uses the network's separate recently-visited logo URL, not the logo URL
                        // used by ordinary rails.
                        imageDisplayRecentlyVisited(itemHolder, network.getRecentlyVisitedLogoUrl()); //loading image
                    }
                    // The click handler is attached only when the list holds a network at this
                    // position. Its open-app and open-website actions read the same position from
                    // mNetworkList.
                    displayDialogPopup(currentBlock, itemHolder, position, network);
                }
            }
        }
    }
}
