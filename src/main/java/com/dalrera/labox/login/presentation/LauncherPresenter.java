/*
 * Runs the launch sequence behind a splash view: it fetches remote config, sends a first-install
 * or app-update analytics event, and then opens either the login screen or a chain of remote tasks
 * that ends on the app loading screen. autoAuthCheck starts everything, and each task's subscriber
 * starts the next one from its completion callback, so the order is config, device service, IP
 * check, account fetch. Every subscription goes into one CompositeDisposable, which unsubscribe
 * clears. autoAuthCheck creates the install referrer client, which checkIfFirstInstall and
 * referrerStateListener share so that a first-install event can wait for the referrer.
 */
package com.dalrera.labox.login.presentation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.login.task.DeviceServiceTask;
import com.dalrera.labox.login.task.FetchAccountTask;
import com.dalrera.labox.login.task.FetchConfigDataTask;
import com.dalrera.labox.login.task.IPCheckTask;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

@Keep
public class LauncherPresenter implements LauncherContract.Presenter {
    @Keep
    private final String LOG_TAG = LauncherActivity.class.getSimpleName();
    @Keep
    private WeakReference mContext;
    @Keep
    private BaseView baseView;
    @Keep
    private InstallReferrerClient mReferrerClient;
    @Keep
    private CompositeDisposable mDisposables;
    @Keep
    private HttpManager httpManager;
    @Keep
    private CacheHelper cacheHelper;
    @Keep
    private AuthenticationHelper authenticationHelper;
    /**
     * Set only by referrerStateListener, which then sends the first-install event that waits in
     * launchVariables and launchValues: the connection's setup finishes after checkIfFirstInstall
     * has returned.
     */
    @Keep
    private String installReferrer;
    /**
     * Referrer click time in seconds; it stays 0 unless a setup finishes with OK and the read
     * succeeds.
     */
    @Keep
    private long clickedTime;
    /**
     * Install-begin time in seconds, as reported by the referrer on an OK response.
     */
    @Keep
    private long installedTime;
    /**
     * Re-created on each checkIfFirstInstall call over the "installDataPreferences" store.
     */
    @Keep
    private SecurePreference securePreference;
    /**
     * Keys of a waiting first-install event, always set together with launchValues.
     */
    @Keep
    private String[] launchVariables;
    /**
     * Non-null only while a first-install event waits for the referrer; the listener overwrites
     * indexes 3 and 4, sends the event and resets this to null, and unsubscribe reads it to decide
     * who ends the connection.
     */
    @Keep
    private String[] launchValues;

    @Keep
    private LauncherContract.SplashView getSplashView() {
        return (LauncherContract.SplashView) baseView;
    }

    /**
     * @param context  os context
     * @param baseView caller view
     */
    @Keep
    public LauncherPresenter(Context context, BaseView baseView) {
        // Throws at once on a null context or view, so no later call can meet a null baseView.
        this.mContext = new WeakReference($Gson$Preconditions.checkNotNull(context));
        this.baseView = $Gson$Preconditions.checkNotNull(baseView);
        cacheHelper = new CacheHelper();
        httpManager = HttpManager.getInstance();
        mDisposables = new CompositeDisposable();
        authenticationHelper = new AuthenticationHelper(context);
    }

    @Override
    @Keep
    public void autoAuthCheck() {
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Auto Auth Check");
        new StringBuilder().append(LOG_TAG).append(" authAuthCheck is called.");
        // Built before the config fetch because both completion and error paths of that fetch
        // reach checkIfFirstInstall, which uses this client.
        mReferrerClient = InstallReferrerClient.newBuilder((Context) mContext.get()).build();

        callConfigAPIDetails();

    }

    /**
     * once the config data is collected, this method will be called.
     */
    @Keep
    public void checkAuthTokenAndDeviceIdValuesToProceed() {
        // Reached after the config fetch succeeds; continues to the device service only when both
        // the access token and the device id are non-empty, so for example a stored token with an
        // empty device id still opens the login screen.
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Get IP Check");
        Utils.access_token = authenticationHelper.getAccessToken();
        if (!TextUtils.isEmpty(Utils.access_token) && !TextUtils.isEmpty(AccountStub.getDeviceId((Context) mContext.get()))) {
            new StringBuilder().append(LOG_TAG).append(" access token and device id are present.");
            // A null user name is passed on as is; a non-null one is trimmed first.
            String userName = authenticationHelper.getUserName(false);
            if (userName != null) {
                userName = userName.trim();
            }
            Utils.setUserName(userName);
            callDeviceService();
        } else {
            new StringBuilder().append(LOG_TAG).append(" either access token : ").append(Utils.access_token).append(" or device id : ").append(AccountStub.getDeviceId((Context) mContext.get())).append(" is null or empty.");
            getSplashView().loadLoginScreen();
        }
    }

    /**
     * method to call config data from remote server
     */
    @Keep
    private void callConfigAPIDetails() {
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Calling Config API Details");
        new StringBuilder().append(LOG_TAG).append(" Invoking fetch config data task from launcher presenter.");
        // On completion, configureOmnitureJson runs before checkIfFirstInstall, so the channel
        // context data is set before any launch event is sent, and only then does the credential
        // check pick the next screen.
        Disposable disposable = (Disposable) FetchConfigDataTask.start((Context) mContext.get(), false, new LxSubscriber(LOG_TAG, (Context) mContext.get()) {
            @Override
            @Keep
            protected void handleOnCompleted() {
                BrandsUtils.saveConfigToPref("COMMON");
                configureOmnitureJson();
                checkIfFirstInstall();
                checkAuthTokenAndDeviceIdValuesToProceed();
            }

            @Override
            @Keep
            protected void handleOnNext(Object object) {
            }

            @Override
            @Keep
            protected void handleError(Activity appCompatActivity, Throwable e) {
                // Falls back to the default config through loadConfigFiles, which also does the
                // analytics setup and first-install check that the success path does; with stored
                // credentials the chain goes on to the device service, otherwise the login screen
                // opens.
                new StringBuilder().append(LOG_TAG).append(" Fetch data config task from launcher presenter resulted in error. handleError is called.");
                Utils.access_token = authenticationHelper.getAccessToken();
                if (!TextUtils.isEmpty(Utils.access_token) && !TextUtils.isEmpty(AccountStub.getDeviceId((Context) mContext.get()))) {
                    loadConfigFiles();
                    String userName = authenticationHelper.getUserName(false);
                    Utils.setUserName(userName != null ? userName.trim() : userName);
                    callDeviceService();
                } else {
                    getSplashView().loadLoginScreen();
                    loadConfigFiles();
                }
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * This method loads the default config in case of api failures
     */
    @Keep
    private void loadConfigFiles() {
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Loading Config Files");
        // Merges the current config with an empty ConfigResponseEntity and makes the result the
        // active config.
        BrandsUtils.setConfigEntity(BrandsUtils.combineConfig(BrandsUtils.getConfig(), new ConfigResponseEntity()));
        configureOmnitureJson();
        checkIfFirstInstall();
    }

    /**
     * method to call device service
     */
    @Keep
    private void callDeviceService() {
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Calling Device Registration");
        // Completion leads to the IP check; an error shows the sign-in dialog and starts no
        // further task.
        Disposable disposable = (Disposable) DeviceServiceTask.start((Context) mContext.get(), false, new LxSubscriber<Object>(LOG_TAG, (Context) mContext.get()) {
            @Override
            @Keep
            protected void handleOnCompleted() {
                callIPCheckAPI();
            }

            @Override
            @Keep
            protected void handleOnNext(Object object) {
            }

            @Override
            @Keep
            protected void handleError(Activity appCompatActivity, Throwable e) {
                new StringBuilder().append(LOG_TAG).append(" device service task failed. handleError is called.");
                showSignInDialog(appCompatActivity, e);
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * method to call IP check
     * if API fails, we will continue to OOH
     */
    @Keep
    private void callIPCheckAPI() {
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Calling IP check API");
        // Sends the user name that Utils holds, which the credential check set, with the
        // "AutoLogin" label.
        Disposable disposable = (Disposable) IPCheckTask.start((Context) mContext.get(), Utils.getUserName(), "AutoLogin", new LxSubscriber(LOG_TAG, (Context) mContext.get()) {
            @Override
            @Keep
            protected void handleOnCompleted() {
                callAccountServiceAPI();
            }

            @Override
            @Keep
            protected void handleOnNext(Object object) {
            }

            @Override
            @Keep
            protected void handleError(Activity appCompatActivity, Throwable e) {
                new StringBuilder().append(LOG_TAG).append(" ip check failed with message : ").append(e.getMessage());
                // A failed IP check does not stop the chain: after the dialog and the
                // ipCheckFailureDefaultToOOH default, it calls handleOnCompleted directly so that
                // the account fetch still runs.
                showErrorDialog(appCompatActivity, e);
                Utils.ipCheckFailureDefaultToOOH();
                handleOnCompleted();
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * call account service
     */
    @Keep
    public void callAccountServiceAPI() {
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Calling Account Service API");
        // Completion of this fetch is the only path to the app loading screen; an error shows a
        // dialog and leaves the splash view where it is.
        Disposable disposable = (Disposable) FetchAccountTask.start((Context) mContext.get(), false, new LxSubscriber<Object>(LOG_TAG, (Context) mContext.get()) {
            @Override
            @Keep
            protected void handleOnCompleted() {
                getSplashView().loadAppLoadingScreen();
            }

            @Override
            @Keep
            protected void handleOnNext(Object object) {
            }

            @Override
            @Keep
            protected void handleError(Activity appCompatActivity, Throwable e) {
                new StringBuilder().append(LOG_TAG).append(" account service api failed with message : ").append(e.getMessage());
                showErrorDialog(appCompatActivity, e);
            }
        });
        mDisposables.add(disposable);
    }


    /** Nothing to start on subscribe: the view starts each call of the chain itself. */
    @Override
    @Keep
    public void subscribe() {
    }

    @Override
    @Keep
    public void unsubscribe() {
        // clear disposes the current subscriptions but leaves the container usable, so later task
        // calls can still add to it.
        mDisposables.clear();
        // A first-install event still waiting for the referrer keeps the connection: the listener
        // ends it once the setup has finished.
        if (mReferrerClient != null && launchValues == null) {
            mReferrerClient.endConnection();
        }

    }

    @Keep
    public void configureOmnitureJson() {
        // Both calls get the application context rather than the held context.
        Utils.configureOmnitureJson(((Context) mContext.get()).getApplicationContext());
        OmnitureData.setGlobalContextData(((Context) mContext.get()).getApplicationContext(), "channel", OmnitureData.getChannelGlobalContextData());
    }

    @Keep
    private void checkIfFirstInstall() {
        LCrashlyticsManager.logEvent(LOG_TAG, "Method: Checking First Install");
        String UUID = Utils.getUuid();
        securePreference = new SecurePreference(LaBoxApplication.getContext(), "installDataPreferences");
        // Without the "version code" key this launch counts as the first install; the key's
        // presence alone switches later launches to the update branch.
        if (!securePreference.containsKey("version code")) {
            new StringBuilder().append(LOG_TAG).append(" First install UUID is ").append(UUID);
            long firstInstallTime = Utils.getInstallationInfo((Context) mContext.get(), "FIRST_INSTALLATION_TIME");
            new StringBuilder().append(LOG_TAG).append(" First install time is : ").append(firstInstallTime);
            long lastUpdatedTime = Utils.getInstallationInfo((Context) mContext.get(), "LAST_UPDATED_TIME");
            new StringBuilder().append(LOG_TAG).append(" Last updated time is : ").append(lastUpdatedTime);
            // Equal times mean the app was never updated, so 0 is stored and sent: first 1000 and
            // last 1000 give "0", while first 1000 and last 5000 give epochTime(5000).
            if (lastUpdatedTime == firstInstallTime) {
                //Fresh install without any update yet
                lastUpdatedTime = 0;
            }
            securePreference.put("installId", UUID);
            securePreference.put("lastUpdatedTime", String.valueOf(lastUpdatedTime));
            securePreference.put("version code", String.valueOf(352));
            // Index 3 must stay the referrer URL and index 4 the click time, because the listener
            // overwrites those two positions.
            String[] variables = { "installInfo.firstInstallTime", "installInfo.lastUpdateTime", "installInfo.installID", "installInfo.referrerURL", "installInfo.referrerClickTime" };
            String[] values;
            if (lastUpdatedTime == 0) {
                values = new String[]{DateNTimeUtils.epochTime(firstInstallTime), String.valueOf(lastUpdatedTime), Utils.getUuid(), installReferrer, DateNTimeUtils.epochTime(clickedTime)};
            } else {
                values = new String[]{DateNTimeUtils.epochTime(firstInstallTime), DateNTimeUtils.epochTime(lastUpdatedTime), Utils.getUuid(), installReferrer, DateNTimeUtils.epochTime(clickedTime)};
            }
            // The referrer arrives when the connection's setup finishes, after this returns: the
            // listener then fills it in and sends the event.
            if (mReferrerClient != null && !mReferrerClient.isReady()) {
                launchVariables = variables;
                launchValues = values;
                mReferrerClient.startConnection(referrerStateListener);
            } else {
                OmnitureData.trackActionWithDynamicData("launch", variables, values, "app_launch");
            }
        } else {
            if (securePreference.containsKey("lastUpdatedTime")) {
                // A missing value or the text "null" is replaced with the current update time, and
                // an event with the install ID and that time is sent.
                if (securePreference.getString("lastUpdatedTime") == null
                        || securePreference.getString("lastUpdatedTime").equals("null")) {
                    //Last updated time was not stored correctly, store the current one
                    long lastUpdatedTime = Utils.getInstallationInfo((Context) mContext.get(), "LAST_UPDATED_TIME");
                    LCrashlyticsManager.logError(" Launcher Presenter - Failed to retrieve last updated time for the subsequent launch. The value is : " + securePreference.getString("lastUpdatedTime"));
                    securePreference.put("lastUpdatedTime", String.valueOf(lastUpdatedTime));
                    new StringBuilder().append(LOG_TAG).append(" UUID is ").append(securePreference.getString("installId"));
                    String[] variables = {"installInfo.installID", "installInfo.lastUpdateTime"};
                    String[] values = {Utils.getUuid(), DateNTimeUtils.epochTime(lastUpdatedTime)};
                    OmnitureData.trackActionWithDynamicData("launch", variables, values, "app_launch");
                } else {
                    //If an app is updated, capture the time of update
                    long lastUpdatedTime = Long.parseLong(securePreference.getString("lastUpdatedTime"));
                    // Sends an update event only if the app was updated at some point and the
                    // update time differs from the stored one: stored "0" with a current time of
                    // 7000 stores 7000 and sends, and a second launch with 7000 still stored sends
                    // nothing.
                    if ((Utils.getInstallationInfo((Context) mContext.get(), "FIRST_INSTALLATION_TIME") != Utils.getInstallationInfo((Context) mContext.get(), "LAST_UPDATED_TIME")) && (lastUpdatedTime != Utils.getInstallationInfo((Context) mContext.get(), "LAST_UPDATED_TIME"))) {
                        long lastUpdateTime = Utils.getInstallationInfo((Context) mContext.get(), "LAST_UPDATED_TIME");
                        securePreference.put("lastUpdatedTime", String.valueOf(lastUpdateTime));
                        new StringBuilder().append(LOG_TAG).append(" Last updated time is changed");
                        new StringBuilder().append(LOG_TAG).append(" UUID is ").append(securePreference.getString("installId"));
                        String[] variables = {"installInfo.installID", "installInfo.lastUpdateTime"};
                        String[] values = {Utils.getUuid(), DateNTimeUtils.epochTime(lastUpdateTime)};
                        OmnitureData.trackActionWithDynamicData("launch", variables, values, "app_launch");
                    }

                }
            }
        }
    }

    /**
     * Only the OK response is handled. Other codes and disconnects leave the referrer null and the
     * click time 0. Every setup outcome sends a waiting first-install event, then ends the
     * connection.
     */
    @Keep
    private InstallReferrerStateListener referrerStateListener = new InstallReferrerStateListener() {
        @Override
        @Keep
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Any other response code skips the read, leaving the referrer fields as they were.
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    try {
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();
                        installReferrer = response.getInstallReferrer();
                        new StringBuilder().append(LOG_TAG).append(" Install referrer is ").append(installReferrer);
                        clickedTime = response.getReferrerClickTimestampSeconds();
                        new StringBuilder().append(LOG_TAG).append(" Referral link clicked at ").append(clickedTime);
                        installedTime = response.getInstallBeginTimestampSeconds();
                        new StringBuilder().append(LOG_TAG).append(" Referral installation began at ").append(installedTime);

                    } catch (Exception e) {
                        // A failed read is logged; fields set before the exception keep their new
                        // values.
                        LCrashlyticsManager.logException(e);
                        new StringBuilder().append(LOG_TAG).append(" Exception in installer library");
                    }
                    break;
            }
            // Setting launchValues to null marks the event as sent, so a repeated callback sends
            // nothing and unsubscribe goes back to ending the connection itself.
            if (launchValues != null) {
                launchValues[3] = installReferrer;
                launchValues[4] = DateNTimeUtils.epochTime(clickedTime);
                OmnitureData.trackActionWithDynamicData("launch", launchVariables, launchValues, "app_launch");
                launchValues = null;
                mReferrerClient.endConnection();
            }
        }

        // A disconnect neither sends nor clears a waiting first-install event.
        @Override
        @Keep
        public void onInstallReferrerServiceDisconnected() {
        }
    };
}
