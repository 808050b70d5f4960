/*
 * Fills one reused rail tile from a rail item, a recent channel or a TV to go network, choosing
 * which of many optional views to show. hideAllViews makes every view hidden and blank, and the
 * bind methods then switch on only what the data has, through the null-tolerant helpers setText
 * and show. Pictures load through ImageLoader. Channel and network logos use a callback that swaps
 * between the logo and a text fallback. bindValues and bindTvToGoFavorites check parental control
 * before any picture is requested.
 */
package com.dalrera.labox.railsitem.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.tvtogo.model.Network;
import com.dalrera.labox.util.Utils;

/**
 * One tile of a rail (rails_item_2_3, rails_item_16_9, rails_item_4_3 and the remote's list item).
 * The views are bound by {@link RailsItemViewHolder_ViewBinding}; each may be missing from a
 * layout, so every use checks it. The adapters call {@link #hideAllViews()} first and then one of
 * the bind methods, or show a "view all" / "clear all" tile themselves.
 */
@Keep
public class RailsItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the binding can assign them. Any of them stays null when the inflated layout lacks
     * that id, which is why every use checks for null.
     */
    public ConstraintLayout llRailsItem;
    public View railsCenterOverlayView;
    public View railsBottomOverlayView;
    public TextView tvEpisodeNumber;
    public TextView tvTitleInside;
    public ImageView ivFavoriteIcon;
    public ImageView ivThumbnail;
    public ImageView ivNewTag;
    public ImageView ivChannelLogo;
    public ImageView ivChannelLogo_insideThumbnail;
    public TextView tvTitleBottom;
    public TextView tvTime;
    public ProgressBar pbProgress;
    public ImageView ivRecordIconBottom;
    public ImageView ivRecordIcon;
    public ImageView ivReminderIconBottom;
    public ImageView ivReminderIcon;
    public TextView callSignView;
    public ImageView ivFolder;
    public TextView tvPrice;
    public Group lockView;
    public ImageView lockImageView;
    public ImageView ivReloadData;
    public TextView noDataText;
    public TextView clearAllText;
    public ImageView playbtnIndicator;

    /**
     * May be null; then no picture or logo is requested and the tile shows only text and marks.
     */
    private final Context mContext;
    private final String mRailTitle;
    private final boolean mIsTvToGo;

    public RailsItemViewHolder(View itemView, Context context, String railTitle) {
        this(itemView, false, context, railTitle);
    }

    public RailsItemViewHolder(View itemView, boolean isTvToGo, Context context, String railTitle) {
        super(itemView);
        // Must run before any other member touches the view fields, which stay null until this
        // call assigns them.
        new RailsItemViewHolder_ViewBinding(this, itemView);
        mContext = context;
        mRailTitle = railTitle;
        mIsTvToGo = isTvToGo;
    }

    /** The title of the rail that holds this tile. */
    public String getRailTitle() {
        return mRailTitle;
    }

    /** Hides every part of the tile and clears its texts, as a reused holder must start. */
    public void hideAllViews() {
        // llRailsItem is in the list, so the whole tile stays hidden until a bind method shows it
        // again. ivThumbnail is not in the list and is made visible below instead.
        View[] views = {llRailsItem, railsCenterOverlayView, railsBottomOverlayView, tvEpisodeNumber, tvTitleInside,
                ivFavoriteIcon, ivNewTag, ivChannelLogo, ivChannelLogo_insideThumbnail, tvTitleBottom, tvTime,
                pbProgress, ivRecordIconBottom, ivRecordIcon, ivReminderIconBottom, ivReminderIcon, callSignView,
                ivFolder, tvPrice, lockView, lockImageView, ivReloadData, noDataText, clearAllText, playbtnIndicator};
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        // Clearing is needed because setText ignores empty values. Without it, a recycled tile
        // whose new item lacks a title would keep the previous item's text and show it again, for
        // example when logoCallback reports an error and reveals tvTitleInside.
        TextView[] texts = {tvEpisodeNumber, tvTitleInside, tvTitleBottom, tvTime, callSignView, tvPrice, noDataText};
        for (TextView t : texts) {
            if (t != null) {
                t.setText(null);
            }
        }
        if (ivThumbnail != null) {
            ivThumbnail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one rail item: its title, time or price, episode, the record / reminder / favourite /
     * new marks, the progress of a current airing, and its picture (a lock instead when parental
     * control blocks it).
     *
     * @param precedence    image category precedence for the picture service
     * @param aspectRatio   the picture size asked for ("width=351&height=197")
     * @param entity        the item
     * @param railsPosition the rail's display order, -1 outside home
     */
    public void bindValues(String precedence, String aspectRatio, RailsItemResponseEntity entity, int railsPosition) {
        // A null item leaves the tile as hideAllViews left it, fully hidden.
        if (entity == null) {
            return;
        }
        show(llRailsItem, true);
        String type = entity.getType();
        boolean isFolder = "FOLDER".equalsIgnoreCase(type);
        // Non-folder names take the first non-empty of the series name, title, long title and
        // short title. Example: seriesName "" and title "News" gives "News". When all are empty
        // the result is null and both title views stay hidden.
        String name = isFolder ? entity.getFolderTitle() : firstNonEmpty(entity.getSeriesName(), entity.getTitle(),
                entity.getLongTitle(), entity.getShortTitle());
        setText(tvTitleBottom, name);
        setText(tvTitleInside, name);
        show(ivFolder, isFolder);
        if (entity.getDisplayEpisodeNumber() != null) {
            setText(tvEpisodeNumber, entity.getDisplayEpisodeNumber());
        }
        // On-demand or VOD items show only the favourite mark; linear items get the time range and
        // the record and reminder marks instead.
        if (entity.isOnDemand() || "VOD".equalsIgnoreCase(type)) {
            show(ivFavoriteIcon, entity.isFavorite());
        } else {
            setText(tvTime, entity.getProgramTime());
            show(ivRecordIconBottom, entity.isRecording());
            show(ivReminderIconBottom, entity.showReminderSetIcon());
        }
        show(ivNewTag, entity.isNew());
        // Shown only for an airing that is running now and has a positive duration. Example:
        // duration 60 and a start 15 minutes ago give max 60 and progress 15 through getProgress.
        if (pbProgress != null && entity.isCurrentProgram() && entity.getDuration() > 0) {
            pbProgress.setMax(entity.getDuration());
            pbProgress.setProgress(entity.getProgress());
            pbProgress.setVisibility(View.VISIBLE);
        }

        if (ivThumbnail != null) {
            // Cleared first so a recycled tile does not keep the last item's picture when this
            // item is blocked or no image source below applies.
            ivThumbnail.setImageDrawable(null);
        }
        // Folders skip the parental check and are never locked here.
        ParentalControlState.Block block = ParentalControlState.Block.None;
        if (!isFolder) {
            block = ParentalControlPresenter.STATE.checkBlocked(entity.getCallSign(), entity.getMpaaRating(), entity.getTvRating());
        }
        // A blocked item returns before any image request, so its picture is never fetched.
        if (block != ParentalControlState.Block.None) {
            show(lockView, true);
            show(lockImageView, true);
            return;
        }
        if (ivThumbnail == null || mContext == null) {
            return;
        }
        // Source order: a YouTube item loads its own URL, a folder with a showcard id uses the
        // series path, and anything else needs a program id. With none of these the thumbnail
        // stays empty.
        if ("YOUTUBE".equalsIgnoreCase(type)) {
            if (entity.getImageUrl() != null) {
                ImageLoader.getInstance().loadImage(mContext, Utils.formURLToLoadImage(entity.getImageUrl(), 1, null, null),
                        0, "", "", ivThumbnail);
            }
        } else if (isFolder && entity.getShowcardId() != 0) {
            ImageLoader.getInstance().loadImage(mContext, "api/guideSvc/series/", entity.getShowcardId(), aspectRatio,
                    precedence, ivThumbnail);
        } else if (entity.getProgramId() != 0) {
            ImageLoader.getInstance().loadImage(mContext, "api/guideSvc/program/", entity.getProgramId(), aspectRatio,
                    precedence, ivThumbnail);
        }
    }

    /** Shows a recently visited channel: its logo, or its call sign when the logo does not load. */
    public void bindRecentChannelValues(String aspectRatio, GuideProgramAirings airing) {
        show(llRailsItem, true);
        // The call sign serves both as the logo key and as the text shown when the logo fails to
        // load.
        final String callSign = airing.getCallsign();
        showChannelLogo(callSign, callSign);
    }

    /** Shows a TV to go network: its logo, or its name when the logo does not load. */
    public void bindTvToGoFavorites(Network network) {
        show(llRailsItem, true);
        ParentalControlState.Block block = ParentalControlState.Block.None;
        // Only the first authorized channel decides the block; a null or empty channel list means
        // no lock.
        if (network.getOohAuthorizedChannels() != null && !network.getOohAuthorizedChannels().isEmpty()) {
            block = ParentalControlPresenter.STATE.checkBlocked(network.getOohAuthorizedChannels().get(0));
        }
        // Unlike bindValues, this does not return, so the name and logo still load under the lock.
        if (block != ParentalControlState.Block.None) {
            show(lockView, true);
            show(lockImageView, true);
        }
        setText(tvTitleInside, network.getName());
        if (ivChannelLogo_insideThumbnail == null || mContext == null || network.getLogoUrl() == null) {
            return;
        }
        ImageLoader.getInstance().imageLoaderWithCallback(mContext, network.getLogoUrl(), 0, "", "",
                ivChannelLogo_insideThumbnail, logoCallback());
    }

    private void showChannelLogo(String callSign, String fallbackText) {
        setText(tvTitleInside, fallbackText);
        // Without a logo view, a context or a call sign, the tile keeps only the fallback text.
        if (ivChannelLogo_insideThumbnail == null || mContext == null || TextUtils.isEmpty(callSign)) {
            return;
        }
        String logoUrl = Utils.formChannelLogoApi(mContext, LaBoxConstants.CHANNELLOGO_DARK_BGND, "/" + callSign);
        ImageLoader.getInstance().imageLoaderWithCallback(mContext, logoUrl, 1, "", "",
                ivChannelLogo_insideThumbnail, logoCallback());
    }

    /**
     * Each load gets a new callback. Success hides the text and shows the logo; an error hides the
     * logo and shows the text.
     */
    private ImageLoaderCallback logoCallback() {
        return new ImageLoaderCallback() {
            @Override
            public void imageLoadSuccess() {
                show(tvTitleInside, false);
                show(ivChannelLogo_insideThumbnail, true);
            }

            @Override
            public void imageLoadError() {
                show(ivChannelLogo_insideThumbnail, false);
                show(tvTitleInside, true);
            }
        };
    }

    /**
     * Returns null when every value is null or empty, and setText then ignores it.
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Null or empty text changes nothing, so the view keeps the text and visibility it already
     * had.
     */
    private static void setText(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
