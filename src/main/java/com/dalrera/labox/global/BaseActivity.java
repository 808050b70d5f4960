/*
 * Serves as the shared base for the app's activities, tying lifecycle callbacks to session checks,
 * network monitoring, caller ID toasts, analytics and picture-in-picture state. onStart registers
 * a default network callback and binds the process to the active network, and onStop unregisters
 * it. Network changes arrive through onNetworkChanged, which either relaunches the app through
 * LauncherActivity or runs invokeAppStateCall, then passes the action to attached fragments and to
 * updateToastDlgText. onResume relaunches when no access token is held; otherwise it starts
 * lifecycle analytics and connects caller ID, whose payloads return through callerIdReceived.
 * Static fields such as the PIP flag and the launch flag are shared by every instance.
 */
package com.dalrera.labox.global;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.adobe.mobile.Config;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CallerIDDialog;
import com.dalrera.labox.common.CustomSnackbar;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.common.ToastDialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.common.viewmodel.LaboxBaseVM;
import com.dalrera.labox.common.viewmodel.LaboxViewModelFactory;
import com.dalrera.labox.data.network.NetworkChangeReceiver;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.model.CallerIdEntity;
import com.dalrera.labox.inappreview.InAppReview;
import com.dalrera.labox.login.presentation.AppLoadingFragment;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.login.presentation.LoginFragment;
import com.dalrera.labox.login.presentation.SplashFragment;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;

import app.integrity.AppContext;
import app.integrity.PropertyNameDigest;
import app.integrity.PropertyValueDigest;

import kotlin.Unit;

/**
 * Implements both the caller ID listener and the network change listener, so each subclass
 * receives caller payloads and network actions through the methods below without extra wiring.
 */
@Keep
public class BaseActivity extends AppCompatActivity implements CallerIDConnection.CallerIdListner,
        NetworkChangeReceiver.onNetworkChangeListener {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[16];
    public static final int[] baseKeys = new int[3];
    public static final int[] baseStateKeys = new int[15];
    public static final int[] decodedInts = new int[15];
    public static final int[] flowKeys = new int[15];
    public static final int[] intTable = new int[16];
    public static final int[] keyTable = new int[13];
    public static final int[] routeKeys = new int[9];
    public static final int[] stateKeys = new int[15];

    @Keep
    private static final String TAG = BaseActivity.class.getSimpleName();
    @Keep
    private static boolean mIsFullInfoInPIP = false;
    @Keep
    private int pipCheckCount = 0;
    @Keep
    private NetworkInfo activeNetwork;
    @Keep
    private AppStatePreference appState;
    @Keep
    private CallerIDDialog callerIDDialog;
    @Keep
    Handler handler;
    @Keep
    private LaboxBaseVM mViewModel;
    @Keep
    private ConnectivityManager connectivityManager;
    @Keep
    private boolean isNwReceiverRegistered = false;
    @Keep
    private NetworkChangeReceiver networkReceiver;
    @Keep
    private NetworkChangeReceiver.NetworkCallbackHandler networkCallbackHandler;
    @Keep
    private ToastDialog toastDialog;
    @Keep
    long toastStartTime;
    @Keep
    public static Boolean playerState = false;
    @Keep
    public static boolean isAppLaunched;
    @Keep
    public static NetworkInfo mPreviouslyConnectedNetwork;
    @Keep
    protected CustomSnackbar customSnackbar;
    @Keep
    public static final String RECENTLY_VISITED = "RecentlyVisitedPref";
    @Keep
    private boolean isCollectingLifecycleData = false;
    /**
     * Filled by the static initializer below, one value per index.
     */
    public static final int[] seedTable = new int[16];

    // Fills the lookup table from the integrity digests at class load
    static {
        // The starting seed adds byte 10 of the name digest to byte 15 of the value digest XORed
        // with a fixed constant; both bytes are sign-extended to int first.
        byte nameByte = PropertyNameDigest.digest[10];
        byte[] valueDigest = PropertyValueDigest.digest;
        int seed = nameByte + (valueDigest[15] ^ 0xf01cfa68);
        // Walks from index 15 down to 0, storing the current seed before deriving the next by
        // multiply, XOR and remainder; int multiplication wraps on overflow and Java's remainder
        // keeps the dividend's sign, so stored values can be negative.
        for (int i = 15; i >= 0; i--) {
            seedTable[i] = seed;
            seed = (seed * 706853511 ^ 0x9547cb79) % 1901520210;
        }
    }

    @Keep
    public BaseActivity() {
        // A Handler built with no arguments binds to the Looper of the constructing thread, the
        // main thread for activities, so its delayed posts run on the UI thread.
        handler = new Handler();
    }

    @Override
    @Keep
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the application context is already available while the
        // superclass restores saved fragments.
        AppContext.applicationContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        // Font scale is forced on creation here and again in onConfigurationChanged, so system
        // font-size changes never reach the layouts.
        setFontScale(getResources().getConfiguration());
        // maintaining profile name for crashlytics logging
        LCrashlyticsManager.logUserInfo(Utils.getEncrptedUserName(), true);

        // Portrait is locked unless the device is both a large screen and a tablet;
        // FullInfoActivity and ReminderHeadlessActivity keep their own orientation.
        if (!Utils.isLargeScreen || !Utils.isTablet(this.getApplicationContext())) {
            if (!(this instanceof FullInfoActivity || this instanceof ReminderHeadlessActivity))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        new StringBuilder().append(TAG).append(" on create. ").append(getClass().getSimpleName()).append(" activity count : ").append(ActivityUtils.activityCount).append(" is full info in pip  ").append(mIsFullInfoInPIP);
    }

    @Override
    @Keep
    protected void onResume() {
        super.onResume();
        // appState must be set before relaunchApplication, which clears preferences through it.
        appState = AppStatePreference.getInstance(this);
        // With no access token, every activity except the launcher restarts the app and returns
        // early, skipping analytics and the caller ID connection.
        if (TextUtils.isEmpty(Utils.access_token) && !(this instanceof LauncherActivity)) {
            new StringBuilder().append(TAG).append(" relaunch the app");
            relaunchApplication();
            return;
        }
        if (Utils.analyticsInitialised) {
            Config.collectLifecycleData(this);
            isCollectingLifecycleData = true;
        }
        Utils.connectCallerId(this);
        new StringBuilder().append(TAG).append(" on Resume. callerIdReceived.");
    }

    @Keep
    public void showInAppReview() {

        // The review prompt needs the Play Store, no active player and no full info in PIP; any
        // one of these failing skips it silently.
        if (Utils.checkIfPlayStoreIsAvailable(this) && !playerState && !isFullInfoInPIP()) {
            InAppReview.INSTANCE.promptReview(this);
        }
    }

    /**
     * Acts only when the stored foreground flag exists and parses to false and the action is not a
     * disconnect; Boolean.parseBoolean gives false for any text except true, ignoring case.
     * appState must already be set, which onNetworkChanged does before calling this.
     */
    @Keep
    private void invokeAppStateCall(String networkState) {
        // ASM: when the app comes back from background, reload the brand config
        // and show the out-of-home snackbar if the user is not at home
        if (appState.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null &&
                !Boolean.parseBoolean(appState.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND)) &&
                !networkState.equalsIgnoreCase("network_disconnected")) {

            //ASM Calling brand config api to handle app config change for every ASM while app in background and back
            if (!TextUtils.isEmpty(Utils.device_id) && !TextUtils.isEmpty(Utils.access_token)) {
                new StringBuilder().append(TAG).append(" ASM Calling brand config api");
                LaboxViewModelFactory viewModelFactory = new LaboxViewModelFactory(getApplication());
                // ViewModelProvider scoped to this activity returns the same LaboxBaseVM on repeat
                // calls, so repeated app state calls reuse one view model.
                mViewModel = new ViewModelProvider(this, viewModelFactory).get(LaboxBaseVM.class);
                // The brand config reload runs only while the shared connected flag is set.
                if (mViewModel != null && Utils.isNetworkConnected) {
                    mViewModel.onLoadData(this);
                }
            }
            if (!Utils.isUserInHome()) {
                //display snackbar
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                if (fragmentList != null && fragmentList.size() > 0) {
                    for (Fragment fragment : fragmentList) {
                        // The snackbar is requested once for each attached fragment that is not
                        // Glide's request manager fragment or a login, splash or loading fragment.
                        if (!(fragment instanceof SupportRequestManagerFragment) && !(fragment instanceof LoginFragment) &&
                                !(fragment instanceof SplashFragment) && !(fragment instanceof AppLoadingFragment)) {
                            displaySnackBar();
                        }
                    }
                }
            }
        }
    }

    @Override
    @Keep
    protected void onPause() {
        super.onPause();
        // Removes any dialog fragment shown under the shared tag so it does not stay on screen
        // after the activity leaves the foreground.
        dismissDlgFragment();
        if (Utils.analyticsInitialised) {
            if (isCollectingLifecycleData) {
                Config.pauseCollectingLifecycleData();
            }
        }

        dismissCallerIDDialog();

        new StringBuilder().append(TAG).append(" onPause. dismissing caller id.");
    }

    @Override
    @Keep
    protected void onStart() {
        super.onStart();
        new StringBuilder().append(TAG).append(" onStart.");
        // The callback is registered before the active network is read, so a disconnect at start
        // also reaches onNetworkChanged.
        registerReceiver();
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        Network network = connectivityManager.getActiveNetwork();
        // Clearing the binding with null first and then binding to the current active network
        // routes process traffic over it; if there is no active network, both calls leave the
        // process unbound.
        connectivityManager.bindProcessToNetwork(null);
        connectivityManager.bindProcessToNetwork(network);

        if (connectivityManager != null && activeNetwork != null && connectivityManager.getBoundNetworkForProcess() != null)
            connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess());
        // Updates Utils.currentNetwork from the network just read; when it is null the previous
        // value stays.
        getNetworkInfo(activeNetwork);

        // Incremented here and decremented in onStop, so the count tracks started activities;
        // currentActivity holds the simple class name of the latest one.
        ActivityUtils.activityCount++;
        ActivityUtils.currentActivity = getClass().getSimpleName();

        new StringBuilder().append(TAG).append(" on start. ").append(getClass().getSimpleName()).append(" activity count : ").append(ActivityUtils.activityCount).append(" is full info in pip : ").append(mIsFullInfoInPIP);
        // Reports PIP playback inside the app each time an activity starts while the player is
        // popped out.
        if (ActivityUtils.checkPIPStatus().equalsIgnoreCase("pip_playing_inside_app")) {
            trackPIPOmniture("in_app");
        }

        if (this instanceof NavBaseActivity) {
            // Parental control state is initialised only for navigation activities and only once,
            // while the shared STATE is still null.
            if (ParentalControlPresenter.STATE == null)
                new ParentalControlPresenter(this, null).initializeParentalControlState();
        }
    }

    /**
     * Clears session state (foreground flag, background time, analytics context, caller ID, token
     * and config flag), then starts LauncherActivity in a new cleared task and finishes this
     * activity.
     */
    @Keep
    public void relaunchApplication() {
        new StringBuilder().append(TAG).append(" relaunch Application.");
        appState.clearPreference(AppStatePreference.StringKeys.APP_IS_FOREGROUND);
        appState.clearPreference(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME);
        OmnitureData.globalContextData.clear();
        Utils.analyticsInitialised = false;
        Utils.disconnectCallerId();
        Utils.access_token = null;
        Utils.isConfigDownloaded = false;
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        getNetworkInfo(activeNetwork);
        Intent intent = new Intent(this, LauncherActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so both
        // are needed to drop the old back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Marks the launch so a later zero background time does not trigger another relaunch in
        // onNetworkChanged.
        isAppLaunched = true;
        finish();
    }

    @Override
    @Keep
    public void callerIdReceived(String callerId) {
        new StringBuilder().append(TAG).append(" callerIdReceived  ").append(callerId);
        CallerIdEntity callerIdEntity = null;
        try {
            Gson gson = new Gson();
            // Malformed JSON throws and leaves the entity null, so no toast is shown for that
            // payload.
            callerIdEntity = gson.fromJson(callerId, CallerIdEntity.class);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(e.getMessage());
            callerIdEntity = null;
        }
        // The dialog is created on first use even when parsing failed; dismissCallerIDDialog nulls
        // it, so the next payload creates a fresh one.
        if (callerIDDialog == null) {
            new StringBuilder().append(TAG).append(" callerIdReceived : caller id dialog is not null.");
            callerIDDialog = CallerIDDialog.getInstance(this);
            callerIDDialog.setOwnerActivity(this);
        }
        // A finishing activity never shows the toast, since its window is being torn down.
        if (callerIdEntity != null && !isFinishing()) {
            new StringBuilder().append(TAG).append(" callerIdReceived : displayToast ");
            callerIDDialog.displayToast(callerIdEntity);
        }
    }

    @Override
    @Keep
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the fixed font scale because a configuration change brings back the system
        // value.
        setFontScale(newConfig);
    }

    @Override
    @Keep
    protected void onStop() {
        super.onStop();
        // The toast and caller ID dialog are dismissed and the network callback removed before the
        // count drops, so a stopped activity gets no more network actions.
        dismissDialog();
        dismissCallerIDDialog();
        unRegisterReceiver();
        ActivityUtils.activityCount--;

        new StringBuilder().append(TAG).append(" on stop ").append(getClass().getSimpleName()).append(" Activity count : ").append(ActivityUtils.activityCount).append(" is full info in pip : ").append(mIsFullInfoInPIP).append(" current activity : ").append(ActivityUtils.currentActivity).append(" pip status : ").append(ActivityUtils.checkPIPStatus());
        // Reports PIP playback outside the app when the last visible activity stops while the
        // player is still popped out.
        if (ActivityUtils.checkPIPStatus().equalsIgnoreCase("pip_playing_outside_app")) {
            trackPIPOmniture("outside_app");
        }

    }

    @Override
    @Keep
    protected void onDestroy() {
        super.onDestroy();
        new StringBuilder().append(TAG).append(" on destroy ").append(getClass().getSimpleName()).append(" activity count : ").append(ActivityUtils.activityCount).append(" is full info in pip : ").append(mIsFullInfoInPIP);
    }

    @Keep
    private void setFontScale(Configuration configuration) {
        // Example: a system font scale of 1.3 is reset to 1.0 and scaledDensity is set to density,
        // so sp units render the same as dp; a scale of exactly 1.0 skips the update.
        if (configuration.fontScale != 1.0) {
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Method to get the Network Information
     * Only WiFi and LTE are considered for now
     *
     * @param networkInfo
     */
    @Keep
    public void getNetworkInfo(NetworkInfo networkInfo) {

        // The type is read from the activeNetwork field, which both callers pass in; TYPE_MOBILE
        // maps to LTE and every other type, such as Ethernet, maps to WIFI.
        if (networkInfo != null) {
            //Is LTE?
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {

                Utils.currentNetwork = "LTE";
            }
            //Is WiFi
            else {
                Utils.currentNetwork = "WIFI";
            }
        }
    }

    @Override
    @Keep
    public void onNetworkChanged(String networkAction) {
        new StringBuilder().append(TAG).append(" on network changed.");
        appState = AppStatePreference.getInstance(this);
        Long pushedTime = appState.getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME);
        new StringBuilder().append(TAG).append(" ASM onStart pushedTime = ").append(pushedTime);
        // The threshold is configured in seconds, e.g. "300" becomes 300000 ms; a value that is
        // not an integer makes parseLong throw NumberFormatException.
        Long durationInMillis = Long.parseLong(BrandsUtils.getConfig().getAsm_threshold_duration()) * 1000;

        // With a recorded background time, a gap at or above the threshold relaunches and a
        // shorter gap runs the app state call; e.g. a gap of 400000 ms against 300000 ms
        // relaunches.
        if (pushedTime > 0) {
            if ((System.currentTimeMillis() - pushedTime) >= durationInMillis) {
                new StringBuilder().append(TAG).append(" ASM relaunch the application threshold time is over");
                relaunchApplication();
            } else {
                LCrashlyticsManager.logEvent(TAG, "App brought to foreground - ASM");
                new StringBuilder().append(TAG).append(" ASM appStateCall");
                invokeAppStateCall(networkAction);
            }
        } else if (pushedTime == 0 && !isAppLaunched) {
            relaunchApplication();
        } else {
            LCrashlyticsManager.logEvent(TAG, "App brought to foreground - ASM");
            new StringBuilder().append(TAG).append(" ASM appStateCall");
            invokeAppStateCall(networkAction);
        }

        //dismiss dialog fragment and notify fragments on network state changes
        if (!networkAction.equalsIgnoreCase("network_app_state")) {
            new StringBuilder().append(TAG).append(" connected to the same network.");

            dismissDlgFragment();

            // Fragment access and toast updates are moved onto the UI thread because network
            // actions can arrive from the callback thread.
            runOnUiThread(new Runnable() {
                @Keep
                @Override
                public void run() {
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    if (fragmentList != null && fragmentList.size() > 0) {
                        for (Fragment fragment : fragmentList) {
                            new StringBuilder().append(TAG).append(" Network Fragment : ").append(fragment.getClass().getSimpleName()).append("--").append(networkAction);
                            // Each LaboxBaseFragment gets the raw action before the toast logic
                            // runs, so it can refresh its own content.
                            if (fragment instanceof LaboxBaseFragment) {
                                ((LaboxBaseFragment) fragment).onNetworkCallback(networkAction);
                            }

                            if (!(fragment instanceof SupportRequestManagerFragment)) {
                                if (!(fragment instanceof LoginFragment) &&
                                        !(fragment instanceof SplashFragment) && !(fragment instanceof AppLoadingFragment)) {
                                    updateToastDlgText(networkAction, fragment);
                                } else {
                                    // Reaching a login, splash or loading fragment cancels the
                                    // toast and returns from run, so fragments later in the list
                                    // are not processed.
                                    dismissDialog();
                                    return;
                                }
                            }

                        }
                    }

                }
            });
        }
    }

    @Keep
    public boolean isChildFragmentVisible() {
        // Returns true as soon as any attached LaboxBaseFragment is visible; an empty or null list
        // gives false.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof LaboxBaseFragment && fragment.isVisible())
                    return true;
            }
        }
        return false;
    }

    @Keep
    public boolean isFullInfoInPIP() {
        return mIsFullInfoInPIP;
    }

    @Keep
    public void setIsFullInfoInPIP(boolean mIsFullInfoInPIP) {
        // Writes the static field, so the new state applies to every activity, and mirrors it into
        // ActivityUtils.isPIPActive for code outside this class.
        BaseActivity.mIsFullInfoInPIP = mIsFullInfoInPIP;
        ActivityUtils.isPIPActive = mIsFullInfoInPIP;
        ActivityUtils.currentActivity = getClass().getSimpleName();
        new StringBuilder().append(TAG).append(" setIsFullInfoInPIP ").append(getClass().getSimpleName()).append(" activity count : ").append(ActivityUtils.activityCount).append(" is full info in pip : ").append(BaseActivity.mIsFullInfoInPIP);
    }

    @Keep
    public void trackPIPOmniture(String pipLocation) {
        new StringBuilder().append(TAG).append(" PIP location status in omniture : ").append(pipLocation);
        // Keys and values are parallel arrays: full_info pairs with pop_out_player and
        // pop_out_location with the given location.
        OmnitureData.trackPlayerActionWithContextData("asset_actiontype", new String[]{"full_info", "pop_out_location"}, new String[]{"pop_out_player", pipLocation}, OmnitureData.getChannelGlobalContextData());
    }

    @Keep
    public void relaunchFullInfoInPIP(final Callable<Unit> launchFullInfo) {
        try {
            // Trace: with PIP still active the count goes 0 to 4 over four delayed rounds of 200
            // ms, each sending a relaunch broadcast; at 4 the check fails, the count resets and
            // the callable runs. If PIP ends earlier, the callable runs on the next round.
            if (mIsFullInfoInPIP && pipCheckCount <= 3) {
                new Handler().postDelayed(() -> {
                    pipCheckCount++;
                    sendBroadcast(new Intent("relaunch_fullinfo_on_pip"));
                    relaunchFullInfoInPIP(launchFullInfo);
                }, 200);
            } else {
                pipCheckCount = 0;
                // Any exception thrown by the callable is caught below, so a failed launch does
                // not crash the activity.
                launchFullInfo.call();
            }
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" relaunching full info in pip threw an exception with message : ").append(e.getMessage());
            e.printStackTrace();
        }
        new StringBuilder().append(TAG).append(" relaunchFullInfoInPIP. is full info in pip : ").append(mIsFullInfoInPIP);
    }

    @Keep
    public boolean relaunchFullInfoInPIP() {
        new StringBuilder().append(TAG).append(" relaunchFullInfoInPIP. is full info in pip : ").append(mIsFullInfoInPIP);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(RECENTLY_VISITED, Context.MODE_PRIVATE);
        if (mIsFullInfoInPIP || (preferences != null && preferences.getBoolean("is_recently_visited", false))) {
            sendBroadcast(new Intent("relaunch_fullinfo_on_pip"));
            return true;
        }
        return false;
    }

    @Keep
    public void displaySnackBar() {
        try {
            // The display time is configured in seconds as text: "3.6" rounds to 4 and becomes
            // 4000 ms. A missing config or a value that is not a number throws and is caught
            // below, so no snackbar appears.
            customSnackbar =
                    CustomSnackbar.make(
                            this,
                            (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content),
                            Math.round(Float.parseFloat(BrandsUtils.getConfig().getOoh_toast_message_display_timer())) * 1000);
            customSnackbar.getView().setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.dalreraBlue));
            // A fresh snackbar is made on every call; the check only skips show when that instance
            // already reports being shown.
            if (!customSnackbar.isShown()) {
                customSnackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Dismisses the dialog fragment shown under BaseDialogFragment.TAG, if any
    @Keep
    public void dismissDlgFragment() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG);
        if (prev != null) {
            try {
                new StringBuilder().append(TAG).append(" dismiss network dialog -- fragment : ").append(prev.getClass().getSimpleName());
                // A fragment under this tag that is not a DialogFragment fails the cast; the
                // exception is logged to Crashlytics instead of crashing.
                DialogFragment dialogFragment = (DialogFragment) prev;
                dialogFragment.dismiss();

            } catch (ClassCastException c) {
                LCrashlyticsManager.logException(c);
                new StringBuilder().append(TAG).append(" dismissing dialog threw an exception with message : ").append(c.getMessage());
            }
        }
    }

    @Keep
    protected void updateToastDlgText(String networkAction, Fragment fragment) {
        //Prevent Toast Dialog.
        if (this instanceof FullInfoActivity && isFullInfoInPIP()) {
            return;
        }

        if (toastDialog == null) {
            toastDialog = ToastDialog.getInstance(this);
        }
        String networkToastMessage = MessageStub.getMessage(this,
                "general_network_disconnected_header_toast_message", getResources().getString(R.string.toast_no_network_inhome_header));
        // A disconnect records the time, stops caller ID off the UI thread, closes dialog
        // fragments and pending reminder alerts, then queues the toast one second later.
        if (networkAction.equalsIgnoreCase("network_disconnected")) {
            toastStartTime = System.currentTimeMillis();
            stopCallerIDService();
            dismissDlgFragment();
            ReminderHeadlessActivity.clearReminderPastProgramAlert();
            handler.postDelayed(new Runnable() {
                @Keep
                @Override
                public void run() {
                    // Checked again when the delayed post runs, because the activity may have
                    // started finishing during the one-second wait.
                    if (!isFinishing()) {
                        toastDialog.displayToast(networkToastMessage, MessageStub.getMessage(getApplicationContext(),
                                "general_network_disconnected_subtitle_toast_message", getResources().getString(R.string.toast_no_network_inhome_msg)));
                    }
                }
            }, 1000);
        } else {
            // Example: disconnect at time t and reconnect at t + 600 ms removes the pending toast
            // before it appears; reconnect at t + 1500 ms finds it already shown and dismissDialog
            // cancels it. removeCallbacksAndMessages(null) clears every pending post on this
            // handler.
            if (System.currentTimeMillis() < (toastStartTime + 1000)) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
            dismissDialog();
            //OOH toastbar
            if (!(Utils.isUserInHome())) {
                displaySnackBar();
            }
        }

    }

    @Keep
    private void dismissDialog() {
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.cancel();
        }
    }

    @Keep
    private void stopCallerIDService() {
        // The caller ID disconnect runs on a new background thread, so the UI thread does not wait
        // for it.
        new Thread(new Runnable() {
            @Override
            @Keep
            public void run() {
                Utils.disconnectCallerIdService();
            }
        }).start();
    }

    @Keep
    private void dismissCallerIDDialog() {

        if (callerIDDialog != null) {
            callerIDDialog.cancel();
            // Clearing the reference lets callerIdReceived build a new dialog for the next
            // payload.
            callerIDDialog = null;
            new StringBuilder().append(TAG).append(" cancelling caller id dialog and clearing its value.");
        }
    }

    /**
     * Registers the default network callback when the activity comes to foreground
     */
    @Keep
    private void registerReceiver() {
        new StringBuilder().append(TAG).append(" registering network receiver.");
        // A new receiver is created on every call, while the callback below is registered only
        // when none is registered yet.
        networkReceiver = new NetworkChangeReceiver(this, this);
        ConnectivityManager networkChangeManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (!isNwReceiverRegistered) {
            new StringBuilder().append(TAG).append(" network is not registered.");
            NetworkInfo activeNetwork = networkChangeManager.getActiveNetworkInfo();
            // The callback is an inner class of the receiver, so it reports through the receiver
            // built with this activity as listener.
            networkCallbackHandler = networkReceiver.new NetworkCallbackHandler();
            networkChangeManager.registerDefaultNetworkCallback(networkCallbackHandler);

            // With no active network at registration, onLost is sent by hand after 500 ms so the
            // disconnected path still runs even though no network change occurs.
            if (activeNetwork == null) {
                if (networkCallbackHandler != null)
                    new Handler().postDelayed(new Runnable() {
                        @Keep
                        @Override
                        public void run() {
                            networkCallbackHandler.onLost(null);
                        }
                    }, 500);

            }
            isNwReceiverRegistered = true;
        }
    }

    /**
     * Unregisters the network callback when the activity goes to background
     */

    @Keep
    private void unRegisterReceiver() {
        new StringBuilder().append(TAG).append(" un registering network receiver");
        if (isNwReceiverRegistered) {
            if(null != networkCallbackHandler){
                ConnectivityManager networkChangeManager = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkChangeManager.unregisterNetworkCallback(networkCallbackHandler);
            }
            // The flag is cleared even when no callback object exists, so the next onStart
            // registers a fresh one.
            isNwReceiverRegistered = false;
        }

    }
}
