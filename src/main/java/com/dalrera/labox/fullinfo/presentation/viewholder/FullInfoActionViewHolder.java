/*
 * Decides which action buttons are visible in the full-info page's action row for the bound item,
 * such as record, stop, delete, edit, reminders, favourites, preview and unblock. bind first hides
 * every button through hideActionButtons, then branches on the bean's module type: DVR recordings,
 * DVR schedules, VOD or Favorites, and everything else, which is treated as a linear program.
 * Linear programs go through linearAssetsActionButton, which combines the recording flag with DVR
 * subscription state, the parental-control lock and the series flag. The reminder checks there are
 * the same as the ones bind runs itself for restart programs that are not current. Each decision
 * reads only the bean and static app state, so rebinding a reused holder gives the same result for
 * the same data.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

public class FullInfoActionViewHolder extends FullInfoViewHolder {

    /**
     * Outer row holding every button; bind collapses it with zero padding when there is no bean,
     * so it takes no space.
     */
    @BindView(R.id.full_info_action_button_container)
    public LinearLayout containerLayout;

    @BindView(R.id.full_info_page_tv_record_button)
    public TextView recordButton;

    /**
     * Optional binding: the binding class leaves this field null when the inflated layout has no
     * view with this id.
     */
    @Nullable
    @BindView(R.id.full_info_page_tv_stop_record_button)
    public TextView stopRecordButton;

    @BindView(R.id.full_info_page_tv_cancel_series_button)
    public TextView cancelSeriesButton;

    @Nullable
    @BindView(R.id.full_info_page_tv_cancel_record_button)
    public TextView cancelRecordButton;

    @BindView(R.id.full_info_page_tv_remindme_button)
    public TextView remindMeButton;

    @BindView(R.id.full_info_page_tv_cancelremindme_button)
    public TextView cancelReminderButton;

    @BindView(R.id.full_info_page_tv_addfav_button)
    public TextView addFavouriteButton;

    @BindView(R.id.full_info_page_tv_removefav_button)
    public TextView removeFavouriteButton;

    @BindView(R.id.full_info_page_tv_preview_button)
    public TextView previewButton;

    @BindView(R.id.full_info_page_tv_delete_button)
    public TextView deleteButton;

    @BindView(R.id.full_info_page_tv_block_button)
    public TextView blockButton;

    @BindView(R.id.full_info_page_tv_unblock_button)
    public TextView unblockButton;

    @BindView(R.id.full_info_page_tv_edit_button)
    public TextView editButton;

    private SecurePreference preference;

    public FullInfoActionViewHolder(Context context, View itemView) {
        super(itemView, context);
        // Must run before bind touches any button field, because the binding step is what fills
        // every field from itemView.
        ButterKnife.bind(this, itemView);
        preference = new SecurePreference(context, "REMINDERPREFERENCE");
    }

    @Override
    public void bind(FullInfoData fullInfoData) {
        LinearMoreInfoBean infoBean = fullInfoData.getMoreInfoBean();
        // Returns before hideActionButtons, so the buttons keep whatever visibility an earlier
        // bind gave them, but they sit inside a row that is GONE.
        if (infoBean == null) {
            containerLayout.setVisibility(View.GONE);
            containerLayout.setPadding(0, 0, 0, 0);
            return;
        }else {
            containerLayout.setVisibility(View.VISIBLE);
            // Start and top padding come from dimension resources, and the int cast truncates, so
            // 16.5 px becomes 16; end and bottom padding stay 0.
            containerLayout.setPadding((int)mContext.getResources().getDimension(R.dimen.full_info_page_marginStart),
                    (int)mContext.getResources().getDimension(R.dimen.full_info_page_marginTop),0,0);
        }
        // The holder is reused across items, so every button is reset to GONE first and the
        // branches below only need to switch buttons on.
        hideActionButtons();

        // Module types are compared case-sensitively, so a value like "dvr_record" matches none of
        // these branches and falls through to the linear-program branch.
        if (null != infoBean && null != infoBean.getModuleType()
                && infoBean.getModuleType().equals("DVR_RECORD")) {

            // Stop appears only while the recording state is "InProgress", compared ignoring case;
            // delete and edit appear for every recording.
            if ("InProgress".equalsIgnoreCase(infoBean.getState())) {
                stopRecordButton.setVisibility(View.VISIBLE);
            }
            deleteButton.setVisibility(View.VISIBLE);
            blockButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);

        }else if (null != infoBean && null != infoBean.getModuleType()
                && infoBean.getModuleType().equals("DVR_SCHEDULE")) {

                editButton.setVisibility(View.VISIBLE);
                cancelRecordButton.setVisibility(View.VISIBLE);
        } else if (null != infoBean && null != infoBean.getModuleType()
                && (infoBean.getModuleType().equals("VOD")
                || infoBean.getModuleType().equals("Favorites"))) {

            // Preview appears only when the user is at home and the bean allows preview; away from
            // home it stays hidden whatever the flag says.
            if(!Utils.isUserInHome()){
                previewButton.setVisibility(View.GONE);
            }else if (infoBean.isPreview()) {
                previewButton.setVisibility(View.VISIBLE);
            }
            // Exactly one of add-favourite and remove-favourite is shown for VOD and Favorites
            // items.
            if( infoBean.isFavourite()){
                removeFavouriteButton.setVisibility(View.VISIBLE);
            } else {
                addFavouriteButton.setVisibility(View.VISIBLE);
            }
        }else {
            Logger.i("FullInfoActionViewHolder isRecording:" + infoBean.isRecording() + " infoBean.isStopButtonEnable():" + infoBean.isStopButtonEnable() + " isSeriesButtonEnable:" + infoBean.isSeriesButtonEnable() + " delete falg==>" + infoBean.isDeleteButtonEnable() + "--->isCurrentProgram==>" + infoBean.isCurrentProgram() + "isRestartAvailable==>"+infoBean.isRestartSection());
            // With a restart section, only the current program gets the full linear set; other
            // programs get delete when recording, plus the reminder buttons. Without a restart
            // section, the full set is always applied.
            if(infoBean.isRestartSection()){
                if (infoBean.isCurrentProgram()){
                linearAssetsActionButton(infoBean);
                }else {
                    if(infoBean.isRecording()){
                        deleteButton.setVisibility(View.VISIBLE);
                        }
                    // The reminder block runs only when the brand config value is "true", ignoring
                    // case; an empty or null value skips it, so both reminder buttons stay hidden.
                    if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled())
                            && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                        if (infoBean.isReminderProgram() && infoBean.showReminderSetIcon()) {
                            cancelReminderButton.setVisibility(View.VISIBLE);
                        } else {
                            cancelReminderButton.setVisibility(View.GONE);
                        }
                        // Remind-me shows when reminders can be set and either the program has no
                        // reminder or has one without the set icon. Example: reminder set with
                        // icon shown, canSetReminders true, gives cancel-reminder visible and
                        // remind-me hidden.
                        if (infoBean.canSetReminders(mContext)) {
                            if (infoBean.isReminderProgram()) {
                                if (!infoBean.showReminderSetIcon()) {
                                    remindMeButton.setVisibility(View.VISIBLE);
                                }

                            } else {
                                remindMeButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            remindMeButton.setVisibility(View.GONE);
                        }
                    }

                }
            }else {
                linearAssetsActionButton(infoBean);
            }


        }
    }

    /**
     * Applies the linear-program rules: the parental lock first, then the recording and series
     * state, then the reminder buttons, which are evaluated whatever the lock result is.
     */
    private void linearAssetsActionButton(LinearMoreInfoBean infoBean){
        // Example: isRecording is true but hasBoxes() is false, so isBoxes becomes false and the
        // record button is offered instead of stop or cancel.
        boolean isBoxes = infoBean.isRecording();
        // a recording only counts when DVR is subscribed, enabled and boxes are available
        if(isBoxes && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()){
            isBoxes = true;
        }else{
            isBoxes = false;
        }
        boolean isCurrentProgram = infoBean.isCurrentProgram();
        // Stays null when the bean has no movie info, and is passed to the lock check as null.
        String mpaaRating=null;
        if(infoBean.getMovieInfo()!=null)
        mpaaRating  = infoBean.getMovieInfo().getMpaaRating();
        String tvPgRating = infoBean.getTvRating();

        // A locked program shows only unblock from this chain, with no record, stop or cancel
        // buttons; a null STATE counts as unlocked.
        if (ParentalControlPresenter.STATE != null && ParentalControlPresenter.STATE.isLocked(infoBean.getCallsign(), mpaaRating, tvPgRating)) {
            unblockButton.setVisibility(View.VISIBLE);
        }else if (isBoxes) {
            unblockButton.setVisibility(View.GONE);
            // These four branches cover every combination of current-versus-future and
            // series-versus-standalone, so a qualifying recording always gets at least one branch.
            if (isCurrentProgram && !infoBean.isSeriesButtonEnable()) {
                enableStopAndDeleteButton(infoBean);
                Logger.i("In Bind view Standalone  - In Progress");

            }else if (isCurrentProgram && infoBean.isSeriesButtonEnable()) {
                enableStopAndDeleteButton(infoBean);
                cancelSeriesButton.setVisibility(View.VISIBLE);
                Logger.i("In Bind view Series  - In Progress");
            }else if(!isCurrentProgram && !infoBean.isSeriesButtonEnable()) {
                cancelRecordButton.setVisibility(View.VISIBLE);
                Logger.i("In Bind view Standalone  - Future");
            }else if (!isCurrentProgram && infoBean.isSeriesButtonEnable()) {
                cancelSeriesButton.setVisibility(View.VISIBLE);
                Logger.i("In Bind view Series  - Future");
            }
        }else{
            // No qualifying recording, so recording is offered.
            recordButton.setVisibility(View.VISIBLE);
            unblockButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled())
                && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
            if (infoBean.isReminderProgram() && infoBean.showReminderSetIcon()) {
                cancelReminderButton.setVisibility(View.VISIBLE);
            } else {
                cancelReminderButton.setVisibility(View.GONE);
            }
            if (infoBean.canSetReminders(mContext)) {
                if (infoBean.isReminderProgram()) {
                    if (!infoBean.showReminderSetIcon()) {
                        remindMeButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    remindMeButton.setVisibility(View.VISIBLE);
                }
            } else {
                remindMeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stop takes priority over delete, so at most one of them is shown, and neither is shown when
     * both flags are false.
     */
    private void enableStopAndDeleteButton(LinearMoreInfoBean infoBean) {
        if(infoBean.isStopButtonEnable()){
            stopRecordButton.setVisibility(View.VISIBLE);
        }else if(infoBean.isDeleteButtonEnable()){
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also hides unblock and cancel-reminder. They are shown again in
     * linearAssetsActionButton and by the reminder checks.
     */
    private void hideActionButtons(){
        recordButton.setVisibility(View.GONE);
        stopRecordButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        blockButton.setVisibility(View.GONE);
        cancelRecordButton.setVisibility(View.GONE);
        cancelSeriesButton.setVisibility(View.GONE);
        previewButton.setVisibility(View.GONE);
        addFavouriteButton.setVisibility(View.GONE);
        removeFavouriteButton.setVisibility(View.GONE);
        remindMeButton.setVisibility(View.GONE);
        unblockButton.setVisibility(View.GONE);
        cancelReminderButton.setVisibility(View.GONE);
    }

}
