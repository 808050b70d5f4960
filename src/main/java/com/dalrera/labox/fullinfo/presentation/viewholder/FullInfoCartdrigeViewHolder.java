/*
 * Fills a program-details cartridge row from the LinearMoreInfoBean carried by a FullInfoData. The
 * constructor binds the annotated view fields with ButterKnife, and bind then walks the bean one
 * section at a time: keep label, start-over icon, availability message, qualifier icons, rating,
 * duration, year and genres, time and date, price, channel number and logo, and finally the
 * poster. The availability section reads the authorized-channel list from Utils, the brand config
 * and, through checkOOHDVRStreamable, the channel record from LaboxDataHandler. The private show
 * helpers all write into the same availability row, so when more than one runs, the last one sets
 * the text.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.entity.AuthorizedChannelsResponseEntity;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View holder whose every view is injected by ButterKnife, so the constructor must run before bind
 * touches any field.
 */
public class FullInfoCartdrigeViewHolder extends FullInfoViewHolder {
    @BindView(R.id.full_info_cartdrige_container)
    LinearLayout containerLayout;

    @BindView(R.id.full_info_cartdrige_ll_item1)
    LinearLayout layoutCartItem1;

    @BindView(R.id.full_info_cartdrige_ll_item2)
    LinearLayout layoutCartItem2;

    @BindView(R.id.full_info_start_over_icon)
    ImageView startOverIcon;

    @BindView(R.id.full_info_cartdrige_iv_new_icon)
    TextView cartNewIcon;

    @BindView(R.id.full_info_cartdrige_iv_cc_icon)
    TextView cartCCIcon;

    @BindView(R.id.full_info_cartdrige_iv_hd_icon)
    TextView cartHDIcon;

    @BindView(R.id.full_info_cartdrige_tv_sap_icon)
    TextView tvCartSap;

    @BindView(R.id.full_info_cartdrige_ll_item3)
    LinearLayout layoutCartItem3;

    @BindView(R.id.full_info_cartdrige_tv_item1_title)
    TextView tvCartTitle;

    @BindView(R.id.full_info_cartdrige_tv_duration)
    TextView tvCartDuration;

    @BindView(R.id.full_info_cartdrige_tv_genre)
    TextView tvCartGenre;

    @BindView(R.id.full_info_cartdrige_tv_time)
    TextView tvCartTime;

    @BindView(R.id.full_info_cartdrige_tv_date)
    TextView tvCartDate;

    @BindView(R.id.full_info_cartdrige_ll_item4)
    LinearLayout layoutCartItem4;

    @BindView(R.id.full_info_cartdrige_tv_price)
    TextView tvCartPrice;

    @BindView(R.id.full_info_cartdrige_ll_item6)
    LinearLayout layoutCartItem6;

    @BindView(R.id.full_info_cartdrige_tv_channelno)
    TextView tvCartChannelNo;

    @BindView(R.id.full_info_cartdrige_show_availability)
    TextView tvCartShowAvailability;

    @BindView(R.id.full_info_cartdrige_ll_item7)
    LinearLayout layoutCartItem7;

    @BindView(R.id.callsign_view)
    TextView callSignView;

    @BindView(R.id.full_info_cartdrige_iv_channel_icon)
    ImageView cartChannelIcon;

    @BindView(R.id.full_info_cartdrige_iv_in_home_icon)
    TextView cartInHomeIcon;

    @BindView(R.id.full_info_cartdrige_iv_lock_icon)
    ImageView cartLockIcon;

    @BindView(R.id.full_info_cartdrige_ll_poster_img)
    LinearLayout layoutCartPosterImg;

    @BindView(R.id.full_info_cartdrige_iv_poster_img)
    ImageView cartPosterImg;

    @BindView(R.id.full_info_cartdrige_ll_items)
    RelativeLayout layoutCartItems;

    @BindView(R.id.full_info_cartdrige_dvr_keep)
    TextView tvDVRKeep;

    /**
     * Context passed at construction, used for the logo URL, image loading, the channel lookup and
     * the lock drawable; bind checks it for null before the logo, lock-drawable and poster steps.
     */
    private Context mContext;
    /**
     * The three no-rating spellings: isValidQualifierRating rejects all of them, and
     * showQualifierRating maps NR and N/R to the localized no-rating string.
     */
    private final String NR = "NR";
    private final String NR_1 = "N/R";
    private final String NR_2 = "[N/R]";
    /**
     * Qualifier tokens compared case-insensitively against the bean's qualifier list to switch on
     * the NEW, CC and HD badges.
     */
    private final String NEW = "NEW";
    private final String CC = "CC";
    private final String HDTV = "HDTV";

    public FullInfoCartdrigeViewHolder(Context context, View parent) {
        super(parent, context);
        // Injects all @BindView fields from the parent view; without it every view field stays
        // null and bind fails on first use.
        ButterKnife.bind(this, parent);
        this.mContext = context;
    }

    @Override
    public void bind(FullInfoData fullInfoBean) {
        // With no more-info bean there is nothing to show, so the whole container collapses and
        // bind returns before any other view is touched.
        LinearMoreInfoBean moreInfoBean = fullInfoBean.getMoreInfoBean();
        if (moreInfoBean == null) {
            containerLayout.setVisibility(View.GONE);
            containerLayout.setPadding(0, 0, 0, 0);
            return;
        }

        containerLayout.setVisibility(View.VISIBLE);
        containerLayout.setPadding(0, 0, 0, 0);

        // Maps an episode-keep code, as a string, to its label; only the DVR_SCHEDULE branch reads
        // it.
        Map<String, String> keepList = new HashMap<String, String>();
        keepList.put("98", "Keep until space is needed");
        keepList.put("1", "Keep until 1 day");
        keepList.put("2", "Keep until 2 days");
        keepList.put("7", "Keep until 7 days");
        keepList.put("14", "Keep until 14 days");
        keepList.put("99", "Keep until I delete");

        // The keep code is turned into text so it can match the map keys and the DVR_KEEP
        // constants, e.g. a code of 7 becomes "7".
        String keepValue = String.valueOf(moreInfoBean.getEpisodeKeep());
        // For recordings the keep label is always shown: the two special keep codes get their
        // fixed display text, and any other code falls back to the bean's own record keep time.
        if (moreInfoBean != null && moreInfoBean.getModuleType() != null && moreInfoBean.getModuleType().equals("DVR_RECORD")) {
            tvDVRKeep.setVisibility(View.VISIBLE);
            if (keepValue != null && keepValue.equalsIgnoreCase(LaBoxConstants.DVR_KEEP_99)) {
                tvDVRKeep.setText(LaBoxConstants.DVR_KEEP_99_DISPLAY);
            } else if (keepValue != null && keepValue.equalsIgnoreCase(LaBoxConstants.DVR_KEEP_98)) {
                tvDVRKeep.setText(LaBoxConstants.DVR_KEEP_98_DISPLAY);
            } else {
                tvDVRKeep.setText(moreInfoBean.getRecordKeepTime());
            }
        } else if (moreInfoBean != null && moreInfoBean.getModuleType() != null && moreInfoBean.getModuleType().equals("DVR_SCHEDULE")) {
            // For scheduled recordings the label appears only when the code is one of the six map
            // keys, e.g. "14" gives "Keep until 14 days".
            if (keepValue != null && keepList.containsKey(keepValue)) {
                tvDVRKeep.setVisibility(View.VISIBLE);
                tvDVRKeep.setText(keepList.get(keepValue));
            }
        } else {
            tvDVRKeep.setVisibility(View.GONE);
        }

        // The start-over icon follows the bean's restartable flag and is shown or hidden on every
        // bind.
        if (moreInfoBean.isRestartable()) {
            startOverIcon.setVisibility(View.VISIBLE);
        } else {
            startOverIcon.setVisibility(View.GONE);
        }

        // For a recording, non-ABR playback gets the watch-on-TV message, while ABR playback away
        // from home may get the in-home indicator instead; the two checks need opposite ABR
        // values, so at most one applies.
        if (moreInfoBean != null & moreInfoBean.getModuleType() != null && moreInfoBean.getModuleType().equals("DVR_RECORD")) {
            if (!moreInfoBean.isAbrPlayBack()) {
                Logger.d("Available to watch on tv");
                showWatchOnTvMessage();
            }

            // The in-home notice needs three things: the user is out of home, the recording has
            // ABR playback, and either the channel's out-of-home DVR status does not allow
            // streaming or the brand config sets out-of-home DVR to the string "false".
            if (!Utils.isUserInHome() && moreInfoBean.isAbrPlayBack() &&
                    (!checkOOHDVRStreamable(moreInfoBean) || "false".equals(BrandsUtils.getConfig().getDvr_ooh_enabled()))) {
                Logger.d("Enable In-home indicator");
                showHomeIndicator();

                Logger.d("Available to watch in home");
                showWatchInHomeMessage();
            }

        } else if (moreInfoBean != null & moreInfoBean.getModuleType() != null && (moreInfoBean.getModuleType().equals("LINEAR")
                || moreInfoBean.getModuleType().equals("STARTOVER"))) {
            boolean isMusicType = false;
            boolean isPPV = false;
            boolean isCustomerOwnChannel = false;
            // Finds the first authorized channel whose callsign matches the program's, ignoring
            // case, and copies its music, PPV and streamable flags; with no match all three stay
            // false.
            List<AuthorizedChannelsResponseEntity> authorizedChannelsResponseEntityList = Utils.getAuthorizedChannelsResponseEntities();
            if (authorizedChannelsResponseEntityList != null && authorizedChannelsResponseEntityList.size() > 0) {
                for (AuthorizedChannelsResponseEntity authorizedChannelsResponseEntity : authorizedChannelsResponseEntityList) {
                    if (moreInfoBean.getCallsign() != null && moreInfoBean.getCallsign().equalsIgnoreCase(authorizedChannelsResponseEntity.getCallsign())) {
                        isMusicType = authorizedChannelsResponseEntity.isMusic();
                        isPPV = authorizedChannelsResponseEntity.isPPV();
                        isCustomerOwnChannel = authorizedChannelsResponseEntity.isStreamable();
                        break;
                    }
                }
            }
            /*** Checks the condition to display appropriate message in the DETAILS page ***/
            if (moreInfoBean.isCurrentProgram() && moreInfoBean.isAuthorizedChannel()) {
                if (isMusicType || isPPV) { //display TV message
                    Logger.d("Available to watch on TV");
                    showWatchOnTvMessage();

                } else if (!Utils.isUserInHome() && !isCustomerOwnChannel) { //display In-Home indicator

                    Logger.d("Enable In-home indicator");
                    showHomeIndicator();

                    Logger.d("Available to watch in home");
                    showWatchInHomeMessage();

                }
            }
        }

        // Each qualifier may turn on one badge; unknown tokens are ignored, and duplicates just
        // set the same badge again.
        if (moreInfoBean.getQualifiers() != null) {
            for (String qualifier : moreInfoBean.getQualifiers()) {
                if (qualifier.equalsIgnoreCase(NEW)) {
                    cartNewIcon.setVisibility(View.VISIBLE);
                } else if (qualifier.equalsIgnoreCase(CC)) {
                    cartCCIcon.setVisibility(View.VISIBLE);
                } else if (qualifier.equalsIgnoreCase(HDTV)) {
                    cartHDIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        //Qualifier Rating
        if (moreInfoBean.getTvRating() != null) {
            Logger.i("TVRating--->" + moreInfoBean.getTvRating());
            // A TV rating, when present, wins over the MPAA rating; any no-rating spelling is
            // replaced by NR, and other ratings are shown as given.
            if (isValidQualifierRating(moreInfoBean.getTvRating())) {
                if (moreInfoBean.getTvRating().length() <= 2) {
                    showQualifierRating(moreInfoBean.getTvRating());
                } else showQualifierRating(moreInfoBean.getTvRating());
            } else {
                showQualifierRating(NR);
            }
        } else if (moreInfoBean.getMovieInfo() != null && moreInfoBean.getMovieInfo().getMpaaRating() != null) {
            Logger.i("MPAA Rating--->", "" + moreInfoBean.getMovieInfo().getMpaaRating());
            // The MPAA rating is used only when there is no TV rating at all.
            String mpaaRating = moreInfoBean.getMovieInfo().getMpaaRating();
            if (mpaaRating.contains("MPAA")) {
                // When the text contains MPAA, its first four characters are dropped, e.g.
                // "MPAAPG-13" is shown as "PG-13".
                showQualifierRating(mpaaRating.substring(4, mpaaRating.length()));
            } else {
                showQualifierRating(moreInfoBean.getMovieInfo().getMpaaRating());
            }
        } else {
            // With neither rating available the cartridge still shows the no-rating text.
            showQualifierRating(NR);
        }

        // Any non-empty SAP language shows a fixed SAP label rather than the language itself.
        if (!TextUtils.isEmpty(moreInfoBean.getSapLanguage())) {
            tvCartSap.setVisibility(View.VISIBLE);
            tvCartSap.setText(LaBoxConstants.SAP_DISPLAY);
        }

        // A duration of zero leaves the duration view as it is; otherwise VOD content uses the VOD
        // duration text and other module types use the minutes text.
        if (moreInfoBean.getDuration() != 0) {
            layoutCartItem3.setVisibility(View.VISIBLE);
            tvCartDuration.setVisibility(View.VISIBLE);
            if (moreInfoBean.getModuleType() != null && "VOD".equalsIgnoreCase(moreInfoBean.getModuleType())) {
                tvCartDuration.setText(moreInfoBean.getVodDuration());
            } else {
                tvCartDuration.setText(moreInfoBean.getDurationInMins());
            }
        }

        // The year carries a trailing comma only when genres follow, e.g. 2010 with genres Drama
        // and Comedy reads "2010, Drama, Comedy", and 2010 with no genres reads "2010".
        String releaseYear = "";
        if (moreInfoBean.getMovieInfo() != null && moreInfoBean.getMovieInfo().getReleaseYear() != 0) {
            if (moreInfoBean.getGenres() != null && moreInfoBean.getGenres().size() > 0) {
                releaseYear = moreInfoBean.getMovieInfo().getReleaseYear() + ", ";
            } else {
                releaseYear = "" + moreInfoBean.getMovieInfo().getReleaseYear();
            }
        }
        tvCartGenre.setVisibility(View.VISIBLE);
        // The genre view is always shown, and with no year and no genres it holds an empty string.
        tvCartGenre.setText(releaseYear);

        if (moreInfoBean != null && moreInfoBean.getGenres() != null && moreInfoBean.getGenres().size() > 0) {
            String genreName = null;
            // Joins the genres in list order with ", " between them; the first one starts the
            // string so no leading comma appears.
            for (int i = 0; i < moreInfoBean.getGenres().size(); i++) {
                if (genreName == null) {
                    genreName = moreInfoBean.getGenres().get(i);
                } else {
                    genreName += ", " + moreInfoBean.getGenres().get(i);
                }
            }
            if (genreName != null) {
                tvCartGenre.setText(releaseYear + genreName);
            }
        }

        // Air time and date apply to every non-VOD module type; a null module type skips both.
        if (moreInfoBean.getModuleType() != null && !"VOD".equalsIgnoreCase(moreInfoBean.getModuleType())) {
            if (moreInfoBean.getProgramTime() != null && !moreInfoBean.getProgramTime().equalsIgnoreCase("")) {
                layoutCartItem3.setVisibility(View.VISIBLE);
                tvCartTime.setVisibility(View.VISIBLE);
                tvCartTime.setText(moreInfoBean.getProgramTime());

            }
            if (moreInfoBean.getDayFromDate() != null) {
                layoutCartItem3.setVisibility(View.VISIBLE);
                tvCartDate.setVisibility(View.VISIBLE);
                tvCartDate.setText(moreInfoBean.getDayFromDate());
            }
        }

        // With no price the view turns INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (moreInfoBean.getPrice() != null) {
            tvCartPrice.setVisibility(View.VISIBLE);
            tvCartPrice.setText(moreInfoBean.getPrice());
        } else {
            tvCartPrice.setVisibility(View.INVISIBLE);
        }

        // VOD content never shows a channel number; for other types the number and its row appear
        // whenever the bean has one.
        if (moreInfoBean != null && moreInfoBean.getModuleType() != null && moreInfoBean.getModuleType().equals("VOD")) {
            tvCartChannelNo.setVisibility(View.GONE);
        } else if (moreInfoBean.getChannelNo() != null) {
            layoutCartItem6.setVisibility(View.VISIBLE);
            tvCartChannelNo.setVisibility(View.VISIBLE);
            tvCartChannelNo.setText(moreInfoBean.getChannelNo());
        }

        /*** Display Channel Icon ***/
        if (mContext != null && moreInfoBean.getCallsign() != null) {
            // The callsign is held in a final local so the anonymous callback below can show it as
            // text.
            final String callSign = moreInfoBean.getCallsign();
            if (!TextUtils.isEmpty(callSign) && cartChannelIcon != null) {
                String logoURL = Utils.formChannelLogoApi(mContext, LaBoxConstants.CHANNELLOGO_LIGHT_BGND, "/" + callSign);
                Logger.i("channelLogoUrl in fullinfo view page = " + logoURL);

                // The logo is loaded asynchronously, and the callback decides afterwards whether
                // the row shows the logo image or the callsign text.
                ImageLoader.getInstance().imageLoaderWithCallback(mContext, logoURL, 1, "", "",
                        cartChannelIcon, new ImageLoaderCallback() {
                            @Override
                            public void imageLoadSuccess() {
                                // On success the logo replaces the callsign text and the channel
                                // row is made visible.
                                callSignView.setVisibility(View.GONE);
                                cartChannelIcon.setVisibility(View.VISIBLE);
                                layoutCartItem6.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void imageLoadError() {
                                // On a failed load the row still appears, with the callsign as
                                // plain text in place of the logo.
                                layoutCartItem6.setVisibility(View.VISIBLE);
                                cartChannelIcon.setVisibility(View.GONE);
                                callSignView.setVisibility(View.VISIBLE);
                                callSignView.setText(callSign);
                            }
                        });

            }
        }

        //Update the image
        String contentMpaaRating = null;
        // Both ratings and the callsign go to the parental-control state, so a locked channel or
        // rating hides the real poster.
        if (moreInfoBean.getMovieInfo() != null) {
            contentMpaaRating = moreInfoBean.getMovieInfo().getMpaaRating();
        }
        String contentTvRating = moreInfoBean.getTvRating();
        cartPosterImg.setVisibility(View.VISIBLE);
        cartPosterImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Locked content shows the lock drawable centred instead of stretched; the FIT_XY set just
        // above applies only to a real poster.
        if (ParentalControlPresenter.STATE != null && ParentalControlPresenter.STATE.isLocked(moreInfoBean.getCallsign(), contentMpaaRating, contentTvRating)) {
            if (mContext != null) {
                cartPosterImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_content_lock_rail));
                cartPosterImg.setScaleType(ImageView.ScaleType.CENTER);
            }
        } else if (moreInfoBean.getProgramId() != 0) {
            // The image type comes from the first non-null of program type, show type and sub
            // type, weighed together with the module type; if all three are null it stays null.
            String imageType = null;
            if (moreInfoBean.getProgramType() != null) {
                imageType = Utils.checkPrecedenceForCartridgeImages(moreInfoBean.getModuleType(), moreInfoBean.getProgramType());
            } else if (moreInfoBean.getShowType() != null) {
                imageType = Utils.checkPrecedenceForCartridgeImages(moreInfoBean.getModuleType(), moreInfoBean.getShowType());
            } else if (moreInfoBean.getSubType() != null) {
                imageType = Utils.checkPrecedenceForCartridgeImages(moreInfoBean.getModuleType(), moreInfoBean.getSubType());
            }
            // The poster is requested by program id at 200 by 300, and a program id of zero skips
            // the request.
            if (mContext != null)
                ImageLoader.getInstance().loadImage(mContext, "api/guideSvc/program/", moreInfoBean.getProgramId(), "width=200&height=300", imageType, cartPosterImg);
        }
    }

    /**
     * Reads the channel's out-of-home DVR status for the program's callsign. A current program
     * counts as streamable only while the status is InProgress, and any other program counts as
     * streamable for InProgress or completed; every other value, No included, returns false.
     */
    private boolean checkOOHDVRStreamable(LinearMoreInfoBean moreInfoBean) {
        String outOfHomeDVREntity = LaboxDataHandler.get(mContext).fetchChannelByCallsign(moreInfoBean.getCallsign()).getIsDVROOHStreamable();
        if (moreInfoBean.isCurrentProgram()) {
            if ("InProgress".equalsIgnoreCase(outOfHomeDVREntity)) {
                return true;
            } else {
                return false;
            }
        } else {
            if ("InProgress".equalsIgnoreCase(outOfHomeDVREntity)) {
                return true;
            } else if ("No".equalsIgnoreCase(outOfHomeDVREntity)) {
                return false;
            } else if ("completed".equalsIgnoreCase(outOfHomeDVREntity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the indicator and the message helpers first make the shared availability row visible,
     * so either one can run alone.
     */
    private void showHomeIndicator() {
        layoutCartItem7.setVisibility(View.VISIBLE);
        cartInHomeIcon.setVisibility(View.VISIBLE);
    }

    private void showWatchOnTvMessage() {
        layoutCartItem7.setVisibility(View.VISIBLE);
        // Clears the text before setting the string resource, so the two availability messages
        // fully replace each other in the shared view.
        tvCartShowAvailability.setText(null);
        tvCartShowAvailability.setVisibility(View.VISIBLE);
        tvCartShowAvailability.setText(R.string.full_info_available_to_watch_on_tv);
    }

    private void showWatchInHomeMessage() {
        layoutCartItem7.setVisibility(View.VISIBLE);
        tvCartShowAvailability.setText(null);
        tvCartShowAvailability.setVisibility(View.VISIBLE);
        tvCartShowAvailability.setText(R.string.full_info_available_at_home);
    }

    /**
     * Always makes the rating view visible; NR and N/R show the localized no-rating string, and
     * any other value, including [N/R], is shown verbatim.
     */
    private void showQualifierRating(String qualifierRating) {
        tvCartTitle.setVisibility(View.VISIBLE);
        if (qualifierRating.equalsIgnoreCase(NR_1) || qualifierRating.equalsIgnoreCase(NR)) {
            tvCartTitle.setText(R.string.fullinfo_cartdrige_qualifier_no_rating);
        } else {
            tvCartTitle.setText(qualifierRating);
        }
    }

    /**
     * True only when the rating matches none of the three no-rating spellings, ignoring case; a
     * null rating must be filtered out first.
     */
    private boolean isValidQualifierRating(String qualifierRating) {
        return !qualifierRating.equalsIgnoreCase(NR) && !qualifierRating.equalsIgnoreCase(NR_1) && !qualifierRating.equalsIgnoreCase(NR_2);
    }
}
