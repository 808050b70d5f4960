/*
 * Fills one recordings-list tile from a RecordingListEntryList item, shown either as a folder of
 * episodes or as a single recording. bind() first resets the bound views through hideAllViews. It
 * then picks the title text by the adapter name it was given, shows folder or episode views, and
 * asks ParentalControlPresenter.STATE whether the item is blocked. Finally it starts thumbnail and
 * channel-logo loads whose ImageLoaderCallback methods switch the title, record-indicator and
 * call-sign views. The outcome of those loads, not bind alone, settles which views end up visible.
 * setChecked and setSelectorIcon drive the selection state on their own, apart from bind.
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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordedLffViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.railsItem_iv_folder)
    @Keep
    ImageView ivFolderIcon;

    @BindView(R.id.railsItem_tv_time)
    @Keep
    TextView tvTime;

    @BindView(R.id.railsItem_tv_episodeNumber)
    @Keep
    TextView tvEpisodeNumber;

    /**
     * The one view bound as optional, so it may be null when the layout lacks it; hideAllViews
     * checks it for null.
     */
    @BindView(R.id.railsItem_tv_title)
    @Keep
    public @Nullable
    TextView tvTitleBottom;

    @BindView(R.id.railsItem_tv_name)
    @Keep
    TextView tvTitleInside;

    @BindView(R.id.railsItem_pb_progress)
    @Keep
    ProgressBar pbProgress;

    @BindView(R.id.railsItem_iv_thumbnail)
    @Keep
    ImageView ivThumbnail;

    @BindView(R.id.railsItem_iv_recordIndicator_bottom)
    @Keep
    ImageView ivRecordIconBottom;

    @BindView(R.id.railsItem_iv_recordIndicator)
    @Keep
    ImageView ivRecordIcon;

    @BindView(R.id.lock_layout)
    @Keep
    RelativeLayout lockView;

    @BindView(R.id.railsItem_iv_NewTag)
    @Keep
    ImageView ivNewTag;

    @BindView(R.id.railsItem_ll_programTile)
    @Keep
    LinearLayout llRailsItem;

    @BindView(R.id.railsItem_rl_programTile_thumbnail)
    @Keep
    RelativeLayout rlProgramTileThumbnail;

    @BindView(R.id.railsItem_iv_selectionIndicator)
    @Keep
    ImageView ivSelectionIndicator;

    @BindView(R.id.railsItem_rl_selectionContainer)
    @Keep
    RelativeLayout rlSelectionContainer;

    @BindView(R.id.callsign_view)
    @Keep
    TextView callSignView;

    @BindView(R.id.railsItem_iv_channellLogo)
    @Keep
    ImageView ivChannelLogo;

    /**
     * Used for string and drawable resources and handed to every ImageLoader request.
     */
    @Keep
    private Context mContext;

    @Keep
    public RecordedLffViewHolder(View itemView, Context context) {
        super(itemView);
        // Fills every @BindView field from itemView, so it must run before bind or any other
        // method touches a view.
        ButterKnife.bind(this, itemView);

        this.mContext = context;
    }

    /**
     * The title rule depends on adapterName, matched against simple class names. For
     * RecordedLffAdapter, a folder takes the long title of its first recording, falling back to
     * the short title. Any other name, or null, leaves the title as the empty string. A folder
     * here needs a non-empty recording list, since get(0) is called.
     */
    @Keep
    public void bind(RecordingListEntryList programItem, String adapterName) {
        String tvTitle = "";
        // A recycled holder still carries the previous item's visibility, so everything is hidden
        // first; this also hides llRailsItem, which the next line shows again.
        hideAllViews();
        llRailsItem.setVisibility(View.VISIBLE);
        if (adapterName != null && adapterName.equals(RecordedLffAdapter.class.getSimpleName())) {
            if (programItem.isFolder()) {
                tvTitle = programItem.getRecordingList().get(0).getLongTitle();
                if (tvTitle == null) {
                    tvTitle = programItem.getRecordingList().get(0).getShortTitle();
                }
            } else {
                tvTitle = programItem.getLongTitle();
                if (tvTitle == null) {
                    tvTitle = programItem.getShortTitle();
                }
            }
        } else if (adapterName != null && adapterName.equals(RecordedLffFolderDetailsAdapter.class.getSimpleName())) {
            if (programItem.getEpisodeTitle() != null) {
                tvTitle = programItem.getEpisodeTitle();
            } else if (programItem.getLongTitle() != null) {
                tvTitle = programItem.getLongTitle();
            } else {
                tvTitle = programItem.getShortTitle();
            }
        } else if (adapterName != null && adapterName.equals(ScheduledLffAdapter.class.getSimpleName())) {
            if (programItem.getLongTitle() != null) {
                tvTitle = programItem.getLongTitle();
            } else {
                tvTitle = programItem.getShortTitle();
            }
        }

        if (programItem.isFolder()) {

            showFolder();
            tvTitleBottom.setText(tvTitle);
            tvTitleInside.setText(tvTitle);

            //Set recording count on folder
            tvTime.setVisibility(View.VISIBLE);
            // The count and a localized word are joined with a space; a folder size of 3 gives "3
            // " followed by the episodes string.
            tvTime.setText(String.valueOf(programItem.getFolderSize()) + " " + mContext.getResources().getString(R.string.episodes));

            // The block check uses the folder entry's own call sign and ratings, not those of its
            // recordings.
            ParentalControlState.Block blocked = ParentalControlPresenter.STATE.checkBlocked(programItem.getCallsign(), programItem.getMpaaRating(), programItem.getTvRating());
            //Set the image thumbnail
            if (blocked == ParentalControlState.Block.None) {
                // A thumbnail is requested only when nothing is blocked and a showcard id exists;
                // otherwise ivThumbnail stays GONE from hideAllViews.
                if (programItem.getImageShowcardId() != null) {
                    imageDownload(programItem, "api/guideSvc/series/", programItem.getImageShowcardId(), adapterName);
                }
                tvTitleInside.setVisibility(View.VISIBLE);
            } else {
                // Any block other than None shows the lock overlay with the title below the tile.
                tvTitleBottom.setVisibility(View.VISIBLE);
                lockView.setVisibility(View.VISIBLE);
            }



            // The logo comes from the first recording's call sign, which again needs a non-empty
            // list.
            if (programItem.getRecordingList() != null) {
                showCallSign(programItem.getRecordingList().get(0).getCallsign());
            }

            // Runs after the title text was set, so a Title block overrides it with the locked
            // string and hides the inside title.
            if (blocked == ParentalControlState.Block.Title) {
                lockView.setVisibility(View.VISIBLE);
                tvTitleInside.setVisibility(View.GONE);
                tvTitleBottom.setVisibility(View.VISIBLE);
                tvTitleBottom.setText(mContext.getResources().getString(R.string.title_locked));
            }

        } else {
            ParentalControlState.Block blocked = ParentalControlPresenter.STATE.checkBlocked(programItem.getCallsign(), programItem.getMpaaRating(), programItem.getTvRating());
            // hideFolder leaves the folder icon INVISIBLE, keeping its space, and shows the
            // episode number, which the next lines may hide again.
            hideFolder();
            //Set episode number
            if (programItem.getDisplayEpisodeNumb() != null) {
                tvEpisodeNumber.setVisibility(View.VISIBLE);
                tvEpisodeNumber.setText(programItem.getDisplayEpisodeNumb());
            } else {
                tvEpisodeNumber.setVisibility(View.GONE);
            }

            //Set the NEW Icon
            if (programItem.isNew()) {
                ivNewTag.setVisibility(View.VISIBLE);
            } else {
                ivNewTag.setVisibility(View.GONE);
            }

            //Set the image thumbnail
            if (blocked == ParentalControlState.Block.None) {
                // When unblocked, no title view is made visible in this branch; the thumbnail
                // callbacks choose which one shows.
                if (programItem.getEpgProgramId() != null) {
                    imageDownload(programItem, "api/guideSvc/program/", programItem.getEpgProgramId(), adapterName);
                }
            } else {
                tvTitleBottom.setVisibility(View.VISIBLE);
                lockView.setVisibility(View.VISIBLE);
            }

            showCallSign(programItem.getCallsign());

            tvTitleBottom.setText(tvTitle);
            tvTitleInside.setText(tvTitle);

            tvTime.setVisibility(View.VISIBLE);
            // The time text comes from the item with the "DVR" argument.
            tvTime.setText(programItem.getProgramTime("DVR"));

            if (programItem.isCurrentProgram()) {
                pbProgress.setVisibility(View.VISIBLE);
                // The bar's range is the actual duration in minutes; a max of 60 with progress 30
                // draws it half full.
                pbProgress.setMax(programItem.getActualDurationMinutes());
                pbProgress.setProgress(programItem.getProgress());
            } else {
                pbProgress.setVisibility(View.GONE);
                ivRecordIconBottom.setVisibility(View.GONE);
            }

            // As in the folder branch, a Title block replaces the visible title with the locked
            // string.
            if (blocked == ParentalControlState.Block.Title) {
                lockView.setVisibility(View.VISIBLE);
                tvTitleInside.setVisibility(View.GONE);
                tvTitleBottom.setVisibility(View.VISIBLE);
                tvTitleBottom.setText(mContext.getResources().getString(R.string.title_locked));
            }
        }
    }

    @Keep
    private void showCallSign(final String callSign) {
        // The logo load is skipped when there is no call sign or when the logo view is unbound.
        if (callSign != null && !TextUtils.isEmpty(callSign) && ivChannelLogo != null) {
            final String channelLogoUrl = Utils.formChannelLogoApi(mContext, LaBoxConstants.CHANNELLOGO_DARK_BGND, "/" + callSign);
            new StringBuilder().append("channelLogoUrl in Recorded List LFF = ").append(channelLogoUrl);
            // Zero and empty strings fill the id and query arguments, because the logo is fetched
            // by its full URL. Success swaps the text call sign for the logo image; an error hides
            // the logo and shows the call sign as text.
            ImageLoader.getInstance().imageLoaderWithCallback(mContext,
                    channelLogoUrl, 0, "", "", ivChannelLogo, new ImageLoaderCallback() {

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
                            callSignView.setText(callSign);
                        }
                    });
        }
    }

    @Keep
    public void setSelectorIcon(boolean isChecked) {
        if (isChecked) {
            ivSelectionIndicator.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                    R.drawable.recordings_rails_item_select_indicator_selector, null));
        } else {
            ivSelectionIndicator.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                    R.drawable.icon_recording_cancel, null));
        }
    }

    @Keep
    private void showFolder() {
        ivFolderIcon.setVisibility(View.VISIBLE);
        tvEpisodeNumber.setVisibility(View.GONE);
        pbProgress.setVisibility(View.GONE);
    }

    @Keep
    private void hideFolder() {
        ivFolderIcon.setVisibility(View.INVISIBLE);
        tvEpisodeNumber.setVisibility(View.VISIBLE);
    }

    @Keep
    public void setChecked(boolean isChecked) {
        rlSelectionContainer.setActivated(isChecked);
        ivSelectionIndicator.setActivated(isChecked);
    }

    /**
     * The id must be a decimal integer string, since Integer.parseInt throws NumberFormatException
     * otherwise. The image precedence is chosen from the adapter name and program type. A
     * RecordedLffAdapter folder uses the more-like-this rule on its first recording's type; a
     * RecordedLffAdapter single item uses the guide-grid rule. The folder-details and scheduled
     * adapters both use the player rule. Any other name leaves precedence null.
     */
    @Keep
    public void imageDownload(final RecordingListEntryList programItem,
                              String apiName, String id, String adapterName) {
        ivThumbnail.setVisibility(View.VISIBLE);

        String precedence = null;
        if (programItem.isFolder() && adapterName != null && adapterName.equals(RecordedLffAdapter.class.getSimpleName())) {
            precedence = Utils.checkPrecedenceForMoreLikeThisImages(programItem.getRecordingList().get(0).getProgramType());
        } else if (adapterName != null && adapterName.equals(RecordedLffAdapter.class.getSimpleName())) {
            precedence = Utils.checkPrecedenceForGuideGridImages(programItem.getProgramType());
        } else if (adapterName != null && adapterName.equals(RecordedLffFolderDetailsAdapter.class.getSimpleName())) {
            precedence = Utils.checkPrecedenceForPlayerImages(null, programItem.getProgramType());
        } else if (adapterName != null && adapterName.equals(ScheduledLffAdapter.class.getSimpleName())) {
            precedence = Utils.checkPrecedenceForPlayerImages(null, programItem.getProgramType());
        }

        // Requests a 351 by 197 image. On success the title moves below the image and the record
        // indicator moves to the bottom for a current program. On error a menu_bg background is
        // set, the title shows inside the tile, and the top record indicator is used instead.
        ImageLoader.getInstance().imageLoaderWithCallback(mContext,
                apiName, Integer.parseInt(id), "width=351&height=197",
                precedence, ivThumbnail,
                new ImageLoaderCallback() {

                    @Override
                    @Keep
                    public void imageLoadSuccess() {
                        tvTitleBottom.setVisibility(View.VISIBLE);
                        tvTitleInside.setVisibility(View.GONE);
                        ivRecordIcon.setVisibility(View.GONE);
                        if (programItem.isCurrentProgram()) {
                            ivRecordIconBottom.setVisibility(View.VISIBLE);
                        } else {
                            ivRecordIconBottom.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    @Keep
                    public void imageLoadError() {
                        ivThumbnail.setBackgroundResource(R.drawable.menu_bg);
                        tvTitleInside.setVisibility(View.VISIBLE);
                        tvTitleBottom.setVisibility(View.GONE);
                        ivRecordIconBottom.setVisibility(View.GONE);
                        if (programItem.isCurrentProgram()) {
                            ivRecordIcon.setVisibility(View.VISIBLE);
                        } else {
                            ivRecordIcon.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Every view is checked for null because tvTitleBottom is optional and unbind nulls all
     * fields. The selection views and rlProgramTileThumbnail are left untouched, so selection
     * state survives a rebind.
     */
    @Keep
    public void hideAllViews() {
        if (lockView != null) {
            lockView.setVisibility(View.GONE);
        }

        if (tvTitleBottom != null) {
            tvTitleBottom.setVisibility(View.GONE);
        }

        if (tvTitleInside != null) {
            tvTitleInside.setVisibility(View.GONE);
        }

        if (ivThumbnail != null) {
            ivThumbnail.setVisibility(View.GONE);
        }

        if (ivRecordIconBottom != null) {
            ivRecordIconBottom.setVisibility(View.GONE);
        }

        if (ivRecordIcon != null) {
            ivRecordIcon.setVisibility(View.GONE);
        }

        if (ivChannelLogo != null) {
            ivChannelLogo.setVisibility(View.GONE);
        }

        if (callSignView != null) {
            callSignView.setVisibility(View.GONE);
        }

        if (ivFolderIcon != null) {
            ivFolderIcon.setVisibility(View.GONE);
        }

        if (tvTime != null) {
            tvTime.setVisibility(View.GONE);
        }

        if (pbProgress != null) {
            pbProgress.setVisibility(View.GONE);
        }

        if (tvEpisodeNumber != null) {
            tvEpisodeNumber.setVisibility(View.GONE);
        }

        if (ivNewTag != null) {
            ivNewTag.setVisibility(View.GONE);
        }

        if (llRailsItem != null) {
            llRailsItem.setVisibility(View.GONE);
        }
    }

}
