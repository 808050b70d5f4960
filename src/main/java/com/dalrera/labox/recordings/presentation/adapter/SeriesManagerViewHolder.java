/*
 * Binds one series entry from a recordings list to a row view, using one of two sets of views
 * chosen by the isLeanForward flag. ButterKnife fills the view fields in the constructor. bind
 * then asks the parental-control state whether the entry is blocked, hides every known view with
 * hideAllViews, and shows only the views for the chosen layout. Unblocked entries with a showcard
 * id load artwork through ImageLoader. The rail layout also loads a channel logo, and its load
 * callbacks later decide which title or callsign view is visible. A blocked entry shows lock views
 * instead of artwork, and a Title block also swaps the title for a locked string.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.recordings.model.seriesList.SeriesListEntry;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class SeriesManagerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public, unlike the other views; in the rail layout it carries the title under the tile, or
     * the locked string when the title is blocked.
     */
    @BindView(R.id.railsItem_tv_title)
    @Keep
    @Nullable
    public TextView tvTitleBottom;

    @BindView(R.id.railsItem_iv_folder)
    @Keep
    @Nullable
    ImageView ivFolderIcon;
    @BindView(R.id.callsign_view)
    @Keep
    @Nullable
    TextView callSignView;
    @BindView(R.id.railsItem_iv_channellLogo)
    @Keep
    @Nullable
    ImageView ivChannelLogo;
    @BindView(R.id.railsItem_iv_recordIndicator)
    @Keep
    @Nullable
    ImageView ivRecordIcon;
    @BindView(R.id.railsItem_tv_name)
    @Keep
    @Nullable
    TextView tvTitleInside;
    @BindView(R.id.railsItem_iv_recordIndicator_bottom)
    @Keep
    @Nullable
    ImageView ivRecordIconBottom;
    @BindView(R.id.railsItem_tv_time)
    @Keep
    @Nullable
    TextView tvTime;
    @BindView(R.id.lock_layout)
    @Keep
    @Nullable
    RelativeLayout lff_lockView;
    @BindView(R.id.railsItem_iv_thumbnail)
    @Keep
    @Nullable
    ImageView ivThumbnail;
    @BindView(R.id.fl_recorded_programItem)
    @Keep
    @Nullable
    ConstraintLayout mainLayout;
    @BindView(R.id.rr_ContentView)
    @Keep
    @Nullable
    ConstraintLayout recordedContentView;
    @BindView(R.id.iv_recorded_program)
    @Keep
    @Nullable
    ImageView recordedProgramImg;
    @BindView(R.id.icon_folder)
    @Keep
    @Nullable
    ImageView programTypeFolder;
    @BindView(R.id.iv_image_overlay)
    @Keep
    @Nullable
    ImageView recordedProgramImgOverlay;
    @BindView(R.id.tv_recorded_programTime)
    @Keep
    @Nullable
    TextView recordedProgramTime;
    @BindView(R.id.tv_recorded_program_title)
    @Keep
    @Nullable
    TextView recordedProgramTitle;
    @BindView(R.id.tv_recorded_episode_title)
    @Keep
    @Nullable
    TextView recordedProgramEpisodeTitle;
    @BindView(R.id.tv_recorded_program_episode_no)
    @Keep
    @Nullable
    TextView recordedProgramEpisodeNo;
    @BindView(R.id.sff_lock_icon)
    @Keep
    @Nullable
    ImageView sff_lockView;
    @BindView(R.id.railsItem_iv_NewTag)
    @Keep
    @Nullable
    ImageView ivNewTag;
    @BindView(R.id.railsItem_ll_programTile)
    @Keep
    @Nullable
    LinearLayout llRailsItem;
    @BindView(R.id.sff_lock_layout)
    @Keep
    @Nullable
    ImageView sff_lockLayout;
    @BindView(R.id.railsItem_rl_selectionContainer)
    @Keep
    @Nullable
    RelativeLayout rlSelectionContainer;
    @BindView(R.id.railsItem_rl_programTile_thumbnail)
    @Keep
    @Nullable
    RelativeLayout rlProgramTileThumbnail;
    @BindView(R.id.railsItem_iv_selectionIndicator)
    @Keep
    @Nullable
    ImageView ivSelectionIndicator;
    @BindView(R.id.railsItem_tv_episodeNumber)
    @Keep
    @Nullable
    TextView tvEpisodeNumber;
    @BindView(R.id.railsItem_pb_progress)
    @Keep
    @Nullable
    ProgressBar pbProgress;


    /**
     * Taken once from the row view in the constructor and used for resource strings and for every
     * image load.
     */
    @Keep
    private Context mContext;


    @Keep
    public SeriesManagerViewHolder(View view) {
        super(view);
        // Must run before anything touches the view fields, since until then every one of them is
        // null.
        ButterKnife.bind(this, view);
        mContext = view.getContext();
    }


    /**
     * Fills the row for one entry. With isLeanForward false it uses the main-layout views and
     * dereferences them without null checks, so that layout must contain them; with true it uses
     * the rail views. The block check comes first because both branches choose between artwork and
     * a lock from its result.
     */
    @Keep
    public void bind(final SeriesListEntry seriesListEntry, boolean isLeanForward) {
        // The callsign and TV rating are checked with null as the second argument; None means
        // nothing is hidden, Title means the title text is replaced as well, and any other value
        // hides only the artwork.
        ParentalControlState.Block toBlock = ParentalControlPresenter.STATE.checkBlocked(seriesListEntry.getCallsign(), null, seriesListEntry.getTvRating());
        if (!isLeanForward) {
            // Holders are recycled, so views shown for an earlier entry, in either layout, would
            // stay visible without this reset.
            hideAllViews();
            mainLayout.setVisibility(View.VISIBLE);
            recordedProgramTitle.setVisibility(View.VISIBLE);
            // A long title that is null or empty falls back to the short title, as in the rail
            // branch below.
            if(!TextUtils.isEmpty(seriesListEntry.getLongTitle())) {
                recordedProgramTitle.setText(seriesListEntry.getLongTitle());
            }else{
                recordedProgramTitle.setText(seriesListEntry.getShortTitle());
            }
            recordedProgramEpisodeTitle.setVisibility(View.VISIBLE);
            // With 3 recorded and 2 scheduled the text reads "3 Recorded ; 2 Upcoming".
            recordedProgramEpisodeTitle.setText(seriesListEntry.getSeriesNumRecorded()+" Recorded ; "+seriesListEntry.getSeriesNumScheduled()+" Upcoming");
            // Artwork is shown only for an unblocked entry with a non-null showcard id; with a
            // null id the image views stay hidden from hideAllViews and no load starts.
            if (toBlock == ParentalControlState.Block.None) {
                sff_lockLayout.setVisibility(View.GONE);
                sff_lockView.setVisibility(View.GONE);
                if(seriesListEntry.getGlobalShowcardId() != null) {
                    recordedProgramImg.setVisibility(View.VISIBLE);
                    recordedProgramImgOverlay.setVisibility(View.VISIBLE);
                    String precedence = Utils.checkPrecedenceForMoreLikeThisImages("Series");
                    // The id goes through Utils.parseInteger, as in the rail branch.
                    ImageLoader.getInstance().loadImage(mContext, "api/guideSvc/series/", Utils.parseInteger(seriesListEntry.getGlobalShowcardId()), "width=351&height=197", precedence, recordedProgramImg);
                }

            } else {
                // Any block other than None lands here. block must run after the title is set
                // above, or its locked string for a Title block would be overwritten.
                block(toBlock);
            }
        } else {
            // Same reset as the other branch; showCallSign then resolves the logo or the callsign
            // text through its load callbacks.
            hideAllViews();
            showCallSign(seriesListEntry.getCallsign());
            String title;
            if (!TextUtils.isEmpty(seriesListEntry.getLongTitle())) {
                title = seriesListEntry.getLongTitle();
            } else {
                title = seriesListEntry.getShortTitle();
            }
            // Both title views get the same text, but tvTitleInside's visibility is not set here;
            // the thumbnail load callbacks in imageDownload decide which title ends up visible.
            llRailsItem.setVisibility(View.VISIBLE);
            tvTitleBottom.setVisibility(View.VISIBLE);
            tvTitleBottom.setText(title);
            tvTitleInside.setText(title);

            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(seriesListEntry.getSeriesNumRecorded()+" Recorded ; "+seriesListEntry.getSeriesNumScheduled()+" Upcoming");
            if (toBlock == ParentalControlState.Block.None) {
                lff_lockView.setVisibility(View.GONE);
                // As in the other branch, a null showcard id skips the load, leaving the thumbnail
                // hidden and neither imageDownload callback firing.
                if(seriesListEntry.getGlobalShowcardId() != null) {
                    ivThumbnail.setVisibility(View.VISIBLE);
                    String precedence = Utils.checkPrecedenceForMoreLikeThisImages("Series");
                    imageDownload("api/guideSvc/series/", Utils.parseInteger(seriesListEntry.getGlobalShowcardId()), precedence);
                }

            } else {
                // A blocked rail tile shows the lock layout and hides the thumbnail. Only a Title
                // block also hides the inside title and puts the locked string in the bottom
                // title, which stays visible from above.
                lff_lockView.setVisibility(View.VISIBLE);
                ivThumbnail.setVisibility(View.GONE);
                if (toBlock == ParentalControlState.Block.Title) {
                    tvTitleInside.setVisibility(View.GONE);
                    tvTitleBottom.setText(mContext.getResources().getString(R.string.title_locked));
                }
            }

        }
    }

    /**
     * Loads the thumbnail into ivThumbnail and uses the outcome to pick the title view: on success
     * the title shows below the image, on failure a background drawable is set and the title shows
     * inside the tile. The callbacks change visibility only, so they rely on bind having set both
     * title texts first.
     */
    @Keep
    private void imageDownload(String apiTitle, int imageId, String precedence) {
        ImageLoader.getInstance().imageLoaderWithCallback(mContext, apiTitle, imageId, "width=351&height=197", precedence, ivThumbnail, new ImageLoaderCallback() {
            @Override
            @Keep
            public void imageLoadSuccess() {
                tvTitleBottom.setVisibility(View.VISIBLE);
                tvTitleInside.setVisibility(View.GONE);
            }

            @Override
            @Keep
            public void imageLoadError() {
                ivThumbnail.setBackgroundResource(R.drawable.menu_bg);
                tvTitleInside.setVisibility(View.VISIBLE);
                tvTitleBottom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tries the dark-background channel logo for the callsign. On success the logo replaces the
     * text view; on failure the callsign itself is shown as text.
     */
    @Keep
    private void showCallSign(final String callsign) {
        // This is skipped for an empty callsign or a layout without the logo view. callSignView
        // then stays hidden from hideAllViews.
        if (!TextUtils.isEmpty(callsign) && ivChannelLogo != null) {
            // The callsign is prefixed with a slash, so "ABC" passes "/ABC" to formChannelLogoApi.
            String channelLogoUrl = Utils.formChannelLogoApi(mContext, LaBoxConstants.CHANNELLOGO_DARK_BGND, "/" + callsign);

            new StringBuilder().append("channelLogoUrl in Recorded List LFF = ").append(channelLogoUrl);

            // Unlike imageDownload, the complete logo URL goes in the path argument, and the size
            // and precedence arguments are empty.
            ImageLoader.getInstance().imageLoaderWithCallback(mContext, channelLogoUrl, 1, "", "", ivChannelLogo, new ImageLoaderCallback() {
                @Override
                @Keep
                public void imageLoadSuccess() {
                    callSignView.setVisibility(View.GONE);
                    ivChannelLogo.setVisibility(View.VISIBLE);
                }

                @Override
                @Keep
                public void imageLoadError() {
                    ivChannelLogo.setVisibility(View.GONE);
                    callSignView.setVisibility(View.VISIBLE);
                    callSignView.setText(callsign);
                }
            });
        }
    }
    /**
     * Puts the main layout into its locked state: artwork off, both lock views on. Its views are
     * dereferenced without null checks, and only the main-layout branch of bind calls it.
     */
    @Keep
    private void block(ParentalControlState.Block toBlock) {
        recordedProgramImg.setVisibility(View.GONE);
        recordedProgramImgOverlay.setVisibility(View.GONE);
        sff_lockLayout.setVisibility(View.VISIBLE);
        sff_lockView.setVisibility(View.VISIBLE);
        if (toBlock == ParentalControlState.Block.Title) {
            recordedProgramTitle.setText(mContext.getResources().getString(R.string.title_locked));
        }
    }
    /**
     * Public reset that sets each listed view to GONE, null-checking each because the inflated
     * layout may lack any of them. Views it leaves alone, such as tvTitleBottom, tvTitleInside and
     * tvTime, keep whatever visibility they had, so bind or a load callback must set those.
     */
    @Keep
    public void hideAllViews() {
        if (sff_lockView != null) {
            sff_lockView.setVisibility(View.GONE);
        }
        if (sff_lockLayout != null) {
            sff_lockLayout.setVisibility(View.GONE);
        }
        if (mainLayout != null) {
            mainLayout.setVisibility(View.GONE);
        }
        if (programTypeFolder != null) {
            programTypeFolder.setVisibility(View.GONE);
        }
        if (recordedProgramImg != null) {
            recordedProgramImg.setVisibility(View.GONE);
        }
        if (recordedProgramImgOverlay != null) {
            recordedProgramImgOverlay.setVisibility(View.GONE);
        }
        if (recordedProgramTime != null) {
            recordedProgramTime.setVisibility(View.GONE);
        }
        if (recordedProgramTitle != null) {
            recordedProgramTitle.setVisibility(View.GONE);
        }
        if (recordedProgramEpisodeNo != null) {
            recordedProgramEpisodeNo.setVisibility(View.GONE);
        }
        if (recordedProgramEpisodeTitle != null) {
            recordedProgramEpisodeTitle.setVisibility(View.GONE);
        }
        if (recordedProgramEpisodeTitle != null) {
            recordedProgramEpisodeTitle.setVisibility(View.GONE);
        }
        if (ivChannelLogo != null) {
            ivChannelLogo.setVisibility(View.GONE);
        }
        if (callSignView != null) {
            callSignView.setVisibility(View.GONE);
        }
        if (llRailsItem != null) {
            llRailsItem.setVisibility(View.GONE);
        }
        if (lff_lockView != null) {
            lff_lockView.setVisibility(View.GONE);
        }
        if (ivThumbnail != null) {
            ivThumbnail.setVisibility(View.GONE);
        }
    }
}
