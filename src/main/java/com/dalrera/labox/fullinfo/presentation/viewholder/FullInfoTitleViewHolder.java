/*
 * Fills the title block of a full-info page: program title, season and episode number, episode
 * subtitle, an IMDb rating badge that opens the title's page, and recording and reminder icons.
 * bind hides the whole block when there is no info bean. Otherwise it sets each part from the
 * bean, the brand config, DVR availability and the shared parental-control state. Title and
 * subtitle are masked separately: a Title block swaps the title for a locked label, while isLocked
 * hides the subtitle. A caller's setVisibility choice survives later binds, and any exception
 * inside bind is logged and ends the update early.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTextView;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;

public class FullInfoTitleViewHolder extends FullInfoViewHolder {
    @BindView(R.id.full_info_title_relative)
    public RelativeLayout titleLayout;

    @BindView(R.id.full_info_title_iv_recording)
    public ImageView titleRecordingIcon;

    @BindView(R.id.full_info_title_iv_reminder)
    public ImageView titleReminderIcon;

    @BindView(R.id.full_info_title_ll_item2)
    public LinearLayout layoutTitleItem2;

    @BindView(R.id.full_info_title_ll_close)
    public LinearLayout layoutTitleclose;

    @BindView(R.id.full_info_title_iv_close)
    public ImageView titleCloseIcon;

    @BindView(R.id.imdb_rating)
    public LinearLayout imdb_layout;

    @BindView(R.id.full_info_title_tv_title)
    TextView tvTitle;

    @BindView(R.id.full_info_title_tv_episodeno)
    TextView tvEpisodeno;

    @BindView(R.id.full_info_title_tv_subtitle)
    TextView tvSubTitle;

    @BindView(R.id.imdb_text)
    CustomTextView imdb_text;

    /**
     * -1 means setVisibility was never called; bind forces the block visible only while this still
     * holds -1.
     */
    int visibility = -1;

    public FullInfoTitleViewHolder(Context context, View view) {
        super(view, context);
        ButterKnife.bind(this, view);
    }

    /**
     * Stores the value so later binds keep it instead of forcing the block visible.
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
        titleLayout.setVisibility(visibility);
    }

    public void hideCloseButton() {
        titleCloseIcon.setVisibility(View.GONE);
    }

    @Override
    public void bind(final FullInfoData data) {
        Logger.d("FullInfoTitleviewHolder==Bind Values=> Start");
        try {
            final LinearMoreInfoBean infoBean = data.getMoreInfoBean();

            // With no bean the block is collapsed and nothing else is updated.
            if (infoBean == null) {
                titleLayout.setVisibility(View.GONE);
                titleLayout.setPadding(0, 0, 0, 0);
                return;
            }

            if (visibility == -1) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.setPadding(0, 0, 0, 0);
            }

            // The close row is made visible on every bind, while hideCloseButton hides only the
            // icon inside it.
            layoutTitleclose.setVisibility(View.VISIBLE);

            // Cleared first so a recycled holder does not keep the icon from its previous program;
            // the branches below turn it back on where they apply.
            titleRecordingIcon.setVisibility(View.GONE);
            //ddash remainder icon - start
            try {
                SecurePreference reminderPreference = new SecurePreference(mContext, "REMINDERPREFERENCE");
                // The reminder icon changes only when the config value is "true", ignoring case;
                // with any other value it keeps its previous visibility.
                if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                    if (infoBean.isReminderProgram() && infoBean.showReminderSetIcon()) {
                        titleReminderIcon.setVisibility(View.VISIBLE);
                    } else {
                        titleReminderIcon.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // A failure here is reported without stopping the rest of bind.
                LCrashlyticsManager.logException(e);
            }

            //ddash remainder icon - end

            Logger.i("Title View Holder Check Current Program===>" + infoBean.isCurrentProgram() + "isRecording()=====>" + infoBean.isRecording());
            // Both the IMDb id and the rating must be non-empty before the badge is shown.
            if (infoBean != null && !TextUtils.isEmpty(infoBean.getImdbId()) && !TextUtils.isEmpty(infoBean.getImdbRating())) {
                imdb_layout.setVisibility(View.VISIBLE);
                // Tracking and the browser launch run inside the click callback itself.
                imdb_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is tracked before the link is opened, so it is counted even
                        // when the launch fails.
                        OmnitureData.trackActionWithContextData("action_button", "asset.actiontype", "imdb", OmnitureData.getChannelGlobalContextData());
                        if (infoBean.getImdbId() != null && mContext != null) {
                            try {
                                // Uses the configured IMDb base URL when one is set, otherwise the
                                // string resource, and appends the id to it.
                                String imdbUrl = TextUtils.isEmpty(BrandsUtils.getConfig().getImdb_url()) ? mContext.getResources().getString(R.string.imdb_url) : BrandsUtils.getConfig().getImdb_url();
                                String imdbTitleUrl = imdbUrl + infoBean.getImdbId();
                                Intent imdbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imdbTitleUrl));
                                mContext.startActivity(imdbIntent);
                            } catch (ActivityNotFoundException e) {
                                // When no app can open the link, the click only prints the stack
                                // trace.
                                e.printStackTrace();
                            }
                        }
                    }
                });
                if (!TextUtils.isEmpty(infoBean.getImdbRating())) {
                    try {
                        Float fRating = Float.valueOf(infoBean.getImdbRating());
                        // Always shows one fraction digit, so a rating of "8" becomes "8.0/10",
                        // with the "8.0" part drawn at 1.2x size.
                        DecimalFormat format = new DecimalFormat("0.0");
                        format.setMaximumFractionDigits(1);
                        String value = format.format(fRating);
                        SpannableString text = new SpannableString(value + "/10");
                        // Enlarges the score part, e.g. "7.9" of
                        // "7.9/10".
                        text.setSpan(new RelativeSizeSpan(1.2f), 0, value.length(), 0);
                        imdb_text.setVisibility(View.VISIBLE);
                        imdb_text.setText(text);
                    } catch (NumberFormatException e) {
                        // A rating that is not a number hides the whole badge.
                        imdb_layout.setVisibility(View.GONE);
                        LCrashlyticsManager.logException(e);
                    }
                }
            } else {
                imdb_layout.setVisibility(View.GONE);
            }
            // Checked in order: module type first, then the restart flag, then the general
            // recording case. Every path that shows the icon also needs DVR to be subscribed and
            // enabled, and hasBoxes to be true.
            if (infoBean != null && infoBean.getModuleType() != null && infoBean.getModuleType().equals("DVR_RECORD")) {
                // For a DVR record item, only a state of InProgress shows the icon.
                if ("InProgress".equalsIgnoreCase(infoBean.getState()) && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                    titleRecordingIcon.setVisibility(View.VISIBLE);
                } else {
                    titleRecordingIcon.setVisibility(View.GONE);
                }
            } else if (infoBean != null && infoBean.getModuleType() != null && infoBean.getModuleType().equals("DVR_SCHEDULE")) {
                // Scheduled items never show the recording icon.
                titleRecordingIcon.setVisibility(View.GONE);
            } else if (infoBean != null && infoBean.isRestartSection()) {
                if (infoBean.isRecording() && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                    titleRecordingIcon.setVisibility(View.VISIBLE);
                } else {
                    titleRecordingIcon.setVisibility(View.GONE);
                }
            } else {
                Logger.i("LinearMoreInfoBean Else part===>");
                // Needs a non-empty state other than completed. A null state passes the
                // empty-string test, because "".equals(null) is false, and then stops at the null
                // test.
                if (infoBean.isRecording() && !"".equals(infoBean.getState()) && infoBean.getState() != null && !infoBean.getState().equalsIgnoreCase(LaBoxConstants.DVR_STATE_COMPLETED) && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                    titleRecordingIcon.setVisibility(View.VISIBLE);
                } else {
                    titleRecordingIcon.setVisibility(View.GONE);
                }
            }

            if (ParentalControlPresenter.STATE != null) {
                String rating = infoBean.getMovieInfo() != null ? infoBean.getMovieInfo().getMpaaRating() : null;
                // checkBlocked returns which part is blocked; only the Title result replaces the
                // title text with the locked label.
                final ParentalControlState.Block block = ParentalControlPresenter.STATE.checkBlocked(infoBean.getCallsign(), rating, infoBean.getTvRating());
                if (block != ParentalControlState.Block.Title) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(infoBean.getTitle());
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(mContext.getResources().getString(R.string.title_locked));
                }
            }

            if (infoBean.getEpisodeInfo() != null) {
                layoutTitleItem2.setVisibility(View.VISIBLE);
                // The season and episode text is shown only when it is present.
                if (infoBean.getEpisodeInfo().getSeasonEpisodeNumber() != null) {
                    tvEpisodeno.setVisibility(View.VISIBLE);
                    tvEpisodeno.setText(infoBean.getEpisodeInfo().getSeasonEpisodeNumber());
                } else {
                    tvEpisodeno.setVisibility(View.GONE);
                }
                // Unlike the title, the subtitle uses isLocked and is hidden altogether rather
                // than replaced.
                if (ParentalControlPresenter.STATE != null && ParentalControlPresenter.STATE.isLocked(infoBean.getCallsign(), infoBean.getMovieInfo() != null ? infoBean.getMovieInfo().getMpaaRating() : null, infoBean.getTvRating()))
                    tvSubTitle.setVisibility(View.GONE);
                else if (infoBean.getEpisodeInfo().getTitle() != null) {
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setText(infoBean.getEpisodeInfo().getTitle());
                } else {
                    tvSubTitle.setVisibility(View.GONE);
                }
            } else {
                layoutTitleItem2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Views updated before the failure keep their new state; the rest stay as the previous
            // bind left them.
            Logger.e("Exception===>" + e.getMessage());
        }
        Logger.d("FullInfoTitleviewHolder==Bind Values=> Exited");
    }


}
