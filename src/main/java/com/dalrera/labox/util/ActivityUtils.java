/*
 * Static helpers for fragment transactions, sign-out, foreground detection, hand-off to another
 * app and PIP status. isPIPActive, activityCount and currentActivity are public static fields that
 * callers update, and checkPIPStatus reads the first two of them. signOutToLogin records the
 * sign-out and clears in-memory session data, guide data, notifications and stored credentials.
 * Only when signing out from home does it also relaunch LauncherActivity in a fresh task. It
 * finishes the activity last. deepLinkToOtherApp signs out first and then opens the target app or
 * its store page.
 */
package com.dalrera.labox.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrera.labox.data.DorsafenTokenHelper;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.localdata.PreferencesHelper;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import java.util.List;

@Keep
public class ActivityUtils {

    @Keep
    public static boolean isPIPActive = false;
    @Keep
    public static int activityCount = 0;
    @Keep
    public static String currentPIPStatus;
    @Keep
    public static String currentActivity;
    @Keep
    public static void addFragmentToActivity (@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment,
                                              int frameId) {
        // A null argument fails immediately, before any transaction is begun.
        $Gson$Preconditions.checkNotNull(fragmentManager);
        $Gson$Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() is asynchronous, and it throws IllegalStateException if called after the
        // activity has saved its state.
        transaction.commit();
    }

    @Keep
    public static void addFragmentToBackStack (@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment,
                                              int frameId) {
        $Gson$Preconditions.checkNotNull(fragmentManager);
        $Gson$Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike addFragmentToActivity, the add is pushed to the back stack, so Back removes the
        // fragment again.
        transaction.add(frameId, fragment).addToBackStack(null);
        transaction.commit();
    }

    @Keep
    public static void signOutToLogin(final Activity fromActivity) {
        // With fromHome false, no PIP broadcast is scheduled and LauncherActivity is not started.
        signOutToLogin(fromActivity, false);
    }

    @Keep
    public static void signOutToLogin(final Activity fromActivity,Boolean fromHome) {
        // A null activity makes the whole sign-out a no-op.
        if (fromActivity != null) {

            // fromHome is a boxed Boolean, so passing null throws NullPointerException on
            // unboxing.
            if(fromHome) {
                // new Handler() binds to the current thread's Looper, so this must run on a Looper
                // thread. The check fires 500 ms later, after finish() below has already been
                // called.
                new Handler().postDelayed(new Runnable() {
                    @Keep
                    @Override
                    public void run() {
                        if(fromActivity instanceof BaseActivity && ((BaseActivity) fromActivity).isFullInfoInPIP()){
                            Intent intent = new Intent("relaunch_fullinfo_on_pip");
                            fromActivity.sendBroadcast(intent);
                        }
                    }
                }, 500);
            }

            AppStatePreference.getInstance(fromActivity).putBoolean(AppStatePreference.BooleanKeys.SIGNOUT_SCREEN,true);
            OmnitureData.globalContextData.clear();
            if(fromHome) {
                Intent intent = new Intent(fromActivity, LauncherActivity.class);
                // CLEAR_TASK together with NEW_TASK replaces the whole task with LauncherActivity,
                // so Back cannot return to signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                fromActivity.startActivity(intent);
            }

            Utils.access_token = null;
            Utils.isConfigDownloaded = false;
            Utils.setHomeId(null);
            BrandsUtils.clearCongfigNErrorMsg();

            // settingsList may still be null if settings were never loaded, hence the guard.
            if(SettingsUtils.settingsList != null) {
                SettingsUtils.settingsList.clear();
            }
            LaboxDataHandler.get(fromActivity).clearGuideData();
            DorsafenTokenHelper.Companion.releasePAKInstance(true);

            NotificationManager notificationManager = (NotificationManager) fromActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes every notification this app has posted.
            notificationManager.cancelAll();

            Utils.disconnectCallerId();
            clearUserPreference(fromActivity);
            // Finishing comes last because every step above uses fromActivity as its Context.
            fromActivity.finish();
        }
    }

    /**
     * Clears the stored access token and user name and sets the home ID to an empty string rather
     * than removing it. It then clears a preference group selected by a numeric argument, and
     * finally the cached usernames.
     */
    @Keep
    public static void clearUserPreference(Activity fromActivity) {
        AuthenticationHelper authenticationHelper= new AuthenticationHelper(
                fromActivity);

        authenticationHelper.clearAccessToken();
        authenticationHelper.clearUserName();
        authenticationHelper.setHomeId("");
        // Clean up the prefernces which are saved in Preference.
        PreferencesHelper preferencesHelper= new PreferencesHelper();
        preferencesHelper.clearPref(4);

        Utils.clearUsernameAndEncryptedUsername();

    }

    @Keep
    public static boolean isRunningForeground (Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(
                    context.getApplicationInfo().processName)) {
                return true;
            }
        }

        return false;
    }

    @Keep
    public static void deepLinkToOtherApp(final Activity activity){
        // Signs out without relaunching the launcher, then opens the package named by the
        // playstore_deep_link resource. If that package has no launch intent, for example because
        // it is not installed, its Play Store page is opened instead.
        signOutToLogin(activity,false);
        String appPackageName = activity.getResources().getString(R.string.playstore_deep_link);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appPackageName);
        if (intent != null ) {
            activity.startActivity(intent);
        }
        else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Keep
    public static String checkPIPStatus() {
        // Maps count and PIP flag to a status, also stored in currentPIPStatus: 2 with PIP gives
        // inside-app, 1 with PIP gives outside-app, and any other count (say 3) or PIP off gives
        // not-active.
        if (activityCount == 2 && isPIPActive) {
            currentPIPStatus = "pip_playing_inside_app";
        } else if(activityCount == 1 && isPIPActive){
            currentPIPStatus = "pip_playing_outside_app";
        }else{
            currentPIPStatus = "pip_mode_not_active";
        }

        StringBuilder message = new StringBuilder();
        message.append(".........saz.........   ").append(currentPIPStatus).append("      ").append(currentActivity);

        return currentPIPStatus;
    }
}
