/*
 * Handles a tap on a reminder notification. It reads the ReminderPayload from the intent and then
 * either defers it, shows a dialog for a program whose time has passed, or opens FullInfoActivity,
 * behind a PIN dialog when parental control locks the program. A reminder tapped before app
 * loading has finished is kept in the static mPendingNotification while the launcher starts. The
 * loading activity then calls checkAndShowPendingNotification to relaunch this activity with
 * extra_opened_from_app_loading set. The static reminderActivityContext lets
 * clearReminderPastProgramAlert finish this activity from elsewhere.
 */
package com.dalrera.labox.reminder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.integrity.PropertyNameDigest;
import app.integrity.LogcatProbe;
import app.integrity.AppContext;

@Keep
public class ReminderHeadlessActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    @Keep
    private static final String TAG = ReminderHeadlessActivity.class.getSimpleName();

    /**
     * Kept so onNetworkChanged can check whether the program time has passed.
     */
    @Keep
    private ReminderPayload reminder;
    /**
     * Set only by onNetworkChanged, and cleared by clearReminderPastProgramAlert after finishing
     * it.
     */
    @Keep
    public static Activity reminderActivityContext;
    /**
     * Holds at most one deferred reminder; a newer one overwrites an older one.
     */
    @Keep
    private static ReminderPayload mPendingNotification;


    /**
     * Synchronized on the class so two concurrent callers can't both read the same pending
     * reminder and launch it twice.
     */
    @Keep

    public static synchronized void checkAndShowPendingNotification(Activity appLoadingActivity) {
        if (mPendingNotification == null) {
            // nothing to do, as there are no pending notifications
            return;
        }

        Intent headlessIntent = new Intent(appLoadingActivity, ReminderHeadlessActivity.class);
        headlessIntent.putExtra("extra_notification_payload", mPendingNotification);
        headlessIntent.putExtra("extra_opened_from_app_loading", true);

        // Cleared before launching; onCreate clears it again in any case.
        mPendingNotification = null;
        appLoadingActivity.startActivity(headlessIntent);
    }

    @Keep
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppContext.applicationContext = getApplicationContext();
        // log the screen to crashlytics
        LCrashlyticsManager.logScreen(TAG);

        Intent headlessIntent = getIntent();
        reminder = headlessIntent.getParcelableExtra("extra_notification_payload");
        boolean comingFromAppLoading = headlessIntent.getBooleanExtra("extra_opened_from_app_loading", false);
        // initially clearing pending notification
        mPendingNotification = null;

        // Without a payload extra the activity closes without showing anything.
        if (reminder == null) {
            finish();
            return;
        }

        if (comingFromAppLoading) {
            new StringBuilder().append("Acting on pending notification, payload:").append(reminder.toString());
        } else {
            // do analytics
            LCrashlyticsManager.logEvent("Notification","Reminder clicked");
            new StringBuilder().append("User tapped on notification, payload:").append(reminder.toString());
        }

        // if app loading is not completed; ignore what user just did
        // but keep this reminder for further consideration
        if (Utils.access_token == null || Utils.access_token.isEmpty() ||
                !Utils.isConfigDownloaded) {
            // app loading is not done!
            mPendingNotification = reminder;
            // CLEAR_TASK restarts app loading from the launcher; the reminder stays in
            // mPendingNotification until checkAndShowPendingNotification picks it up.
            startLauncherActivity();
            finish();
            return;
        }

        // Past programs get the info dialog; upcoming ones first reset two stored app-state
        // values, then go through the parental lock check.
        if (reminder.isProgramTimeElapsed()) {
            showPastProgramAlert(reminder);
        } else {
            AppStatePreference.getInstance(this).clearPreference(AppStatePreference.StringKeys.APP_IS_FOREGROUND);
            AppStatePreference.getInstance(this).clearPreference(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME);
            // when the reminder time has not yet passed, check if parental control is enabled and lock is on,
            // if so, put up the PIN dialog
            checkParentalLock(reminder, comingFromAppLoading);
        }
    }

    @Keep
    private void startLauncherActivity() {
        Intent launcherIntent = new Intent(getApplicationContext(), LauncherActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is added next.
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(launcherIntent);
    }

    @Keep
    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    @Keep
    private void checkParentalLock(ReminderPayload reminder, boolean comingFromAppLoading) {
        LCrashlyticsManager.logEvent(TAG,"method: checkParentalLock");
        ParentalControlState parentalControlState = ParentalControlPresenter.STATE;
        // A null parental state is treated as unlocked; otherwise the lock is decided from the
        // reminder's call sign and rating.
        if (parentalControlState != null
                && parentalControlState.isProgramLocked(reminder.getCallSign(), reminder.getRating())) {

            // The cancel broadcast goes out before the PIN dialog appears.
            sendCancelPopupBroadcast();

            // Only successful authentication redirects and finishes here.
            PinPopupFragment.PinListener pinListener = new PinPopupFragment.PinListener() {
                @Keep
                @Override
                public void onAuthSuccess(Intent resultData) {
                    LCrashlyticsManager.logAction(TAG,"parental block unlocked");
                    ReminderHeadlessActivity.this.redirectToFullInfoScreen(reminder, comingFromAppLoading);
                    // clear the overlay layer
                    finish();
                }
            };
            PinPopupFragment.showPinDialog(pinListener, getSupportFragmentManager(),
                    PinPopupFragment.Modes.AUTHENTICATE,
                    null, this);
        } else {
            redirectToFullInfoScreen(reminder, comingFromAppLoading);
            // clear the overlay layer
            finish();
        }
    }

    @Keep
    private void redirectToFullInfoScreen(ReminderPayload reminder, boolean comingFromAppLoading) {
        LCrashlyticsManager.logEvent(TAG,"method: redirectToFullInfoScreen");
        // Global broadcast sent before the details screen is started.
        Intent intent = new Intent("relaunch_fullinfo_on_pip");
        sendBroadcast(intent);


        Intent fInfoIntent = new Intent(getApplicationContext(), FullInfoActivity.class);
        fInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fInfoIntent.putExtra("extra_notification_payload", reminder);
        fInfoIntent.putExtra("extra_opened_from_app_loading", comingFromAppLoading);

        // setFlags replaces all flags, so after the next line the intent carries only CLEAR_TOP,
        // to which SINGLE_TOP and NO_ANIMATION are then added.
        fInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fInfoIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(fInfoIntent, LaBoxConstants.REQUEST_CODE_GUIDE_FULL_INFO);
    }

    public static final int[] keyTable = new int[16];
    public static final int[] flowKeys = new int[16];
    public static final int[] stateKeys = new int[16];
    public static final int[] FLOW_KEYS = new int[16];
    public static final int[] reminderKeys = new int[16];
    public static final int[] intTable = new int[16];
    public static final int[] routeKeys = new int[16];
    static {
        int v1 = LogcatProbe.buffer[1] + (PropertyNameDigest.digest[9] ^ 0x38d3be40);
        for (int v0 = 15; v0 >= 0; --v0) {
            keyTable[v0] = v1;
            v1 = (v1 * 1313422167 ^ 0x65a713e1) % 1879830902;
        }
    }

    @Keep
    private void showPastProgramAlert(final ReminderPayload reminder) {
        LCrashlyticsManager.logEvent(TAG,"method: showPastProgramAlert");
        // Message text is fetched by key from MessageStub; its <...> placeholder is replaced
        // below.
        String expireNotificationTapped = MessageStub.getMessage(
                getApplicationContext(), "upg_expired_notification_tapped");
        String programTitle = reminder.getProgramTitle();

        // if there is no program name, just try to exit
        if (TextUtils.isEmpty(programTitle)) {
            finish();
            return;
        }
        // Sent only once a title is known, just before the dialog is built.
        sendCancelPopupBroadcast();
        // substitute the program title for the placeholder in the message
        expireNotificationTapped = Pattern.compile("<(.+?)>").matcher(expireNotificationTapped)
                .replaceAll(Matcher.quoteReplacement(programTitle));

        // The regex is non-greedy, so each <...> span is replaced separately; quoteReplacement
        // keeps $ and backslashes literal, e.g. "X <name> ended" with title "A$B" gives "X A$B
        // ended".
        Dialog dialog = new Dialog(getResources().getString(R.string.tvtogo_popup_btn_color)
                , getResources().getString(R.string.reminder_program_header)
                , expireNotificationTapped, null
                , getResources().getString(R.string.ok), null, null,
                new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View v) {
                        // clear the overlay layer
                        finish();
                    }
                }
                , null);
        // Both the OK button and cancelling the dialog finish the activity.
        dialog.setCancelCallback(new Dialog.OnCancelListener() {
            @Keep
            @Override
            public void onDialogCancelled() {
                // clear the overlay layer
                finish();
            }
        });
        dialog.showReminderPastDialog(this);
    }

    @Keep
    private void sendCancelPopupBroadcast() {
        LCrashlyticsManager.logEvent(TAG,"method: sendCancelPopupBroadCast");
        Intent cancelDialogIntent = new Intent("laboxReminderdialog");
        LocalBroadcastManager.getInstance(this).sendBroadcast(cancelDialogIntent);
    }

    @Override
    @Keep
    public void onDismiss(DialogInterface dialog) {
        LCrashlyticsManager.logAction(TAG,"dialog dismissed");
        finish();
    }

    @Keep
    @Override
    public void onNetworkChanged(String availableNetwork) {
        LCrashlyticsManager.logEvent(TAG,"method: onNetworkChanged");
        new StringBuilder().append("onNetwork Changed -- ").append(availableNetwork);
        // Only when the program time has passed, which is the past-program dialog path, is this
        // activity stored so clearReminderPastProgramAlert can close it.
        if (reminder != null && reminder.isProgramTimeElapsed()) {
            reminderActivityContext = this;
        }
    }

    @Keep
    public  static void clearReminderNotification() {
        LCrashlyticsManager.logEvent(TAG,"method: clearReminderNotification");
        // Drops a deferred reminder so checkAndShowPendingNotification will do nothing.
        if (mPendingNotification != null) {
            mPendingNotification = null;
        }
    }

    @Keep
    public static void clearReminderPastProgramAlert() {
        LCrashlyticsManager.logEvent(TAG,"method: clearReminderPastProgramAlert");
        // Finishes the stored activity and clears the reference, so a second call does nothing.
        if (reminderActivityContext != null) {
            reminderActivityContext.finish();
            reminderActivityContext = null;
        }
    }

}
