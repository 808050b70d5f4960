/*
 * Runs the loading sequence that comes before the home screen. fetchRequiredData starts the brand
 * config step, which starts DIAL discovery and the guide check, and also starts the channel, logo,
 * prime time zone and reminder fetches. Config completion starts the messages call, and messages
 * completion starts user settings, whose result reaches the view as loadHomeScreen(true) or
 * loadHomeScreen(false). The config, messages, settings and guide check subscriptions share
 * mDisposables, so unsubscribe cancels any of them still pending. The activity is held only
 * through a WeakReference, so mContext.get() returns null once it has been collected.
 */
package com.dalrera.labox.login.presentation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.common.task.FCMRegistrationTask;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.global.StopSessionHelper;
import com.dalrera.labox.guide.task.FetchChannelsTask;
import com.dalrera.labox.inappreview.InAppReview;
import com.dalrera.labox.login.task.FetchConfigDataTask;
import com.dalrera.labox.login.task.FetchConfigMessagesTask;
import com.dalrera.labox.reminder.task.FetchRemindersTask;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.task.FetchSettingsTask;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the app loading screen. Fetches the config, messages, user settings,
 * channels and reminders needed before the home screen is shown.
 */
@Keep
public class AppLoadingPresenter implements AppLoadingContract.Presenter {
    @Keep
    private final String TAG = AppLoadingPresenter.class.getSimpleName();

    @Keep
    private WeakReference mContext;
    @Keep
    private AppLoadingContract.View loadingView;
    @Keep
    private CompositeDisposable mDisposables;// cleared in unsubscribe()

    @Keep
    private HttpManager httpManager;
    @Keep
    private GuideDataHelper guideDataHelper;

    /**
     * Window in hours used by the constructor: a crash recorded less than this many hours ago
     * still leads to closing an unclosed stream.
     */
    @Keep
    private int lastCrashThrshold = 1;

    @Keep
    public AppLoadingPresenter(AppLoadingContract.View view, Activity context) {
        // A null view or activity fails here with a NullPointerException, before any field is
        // used.
        this.loadingView = com.google.gson.internal.$Gson$Preconditions.checkNotNull(view);
        mContext = new WeakReference(com.google.gson.internal.$Gson$Preconditions.checkNotNull(context));

        httpManager = HttpManager.getInstance();
        mDisposables = new CompositeDisposable();
        guideDataHelper = GuideDataHelper.getInstance(context.getApplication());
        loadingView.setPresenter(this);
        AppStatePreference appStatePreference = AppStatePreference.getInstance((Context) mContext.get());
        Long appLastCrashTime = appStatePreference.getLong(AppStatePreference.LongKeys.APP_LAST_CRASHTIME);
        // A stored crash time of zero or less is treated as no crash, and the stream is closed
        // then too; only a crash older than the window skips it. Example: a crash 30 minutes ago
        // gives timeDiff 1,800,000 ms, below 3,600,000 ms for one hour, so the stream is closed.
        if (appLastCrashTime > 0) {
            long timeDiff = System.currentTimeMillis() - appLastCrashTime;
            if (timeDiff < TimeUnit.HOURS.toMillis(lastCrashThrshold)) {
                StopSessionHelper stopSessionHelper = new StopSessionHelper((Context) mContext.get());
                stopSessionHelper.closeUnclosedStream();
            }
        } else {
            StopSessionHelper stopSessionHelper = new StopSessionHelper((Context) mContext.get());
            stopSessionHelper.closeUnclosedStream();
        }
        // The crash time is cleared after either branch, so each stored value is checked by one
        // construction only.
        AppStatePreference.getInstance((Context) mContext.get()).clearPreference(AppStatePreference.LongKeys.APP_LAST_CRASHTIME);
    }

    @Override // Interface method
    @Keep
    public void fetchRequiredData() {
        LCrashlyticsManager.logEvent(TAG, "Method: Fetch Required Data");

        // Brand config comes first, then channels, avatar logos, prime time zones and reminders;
        // none of these later calls is placed inside the config subscribers.
        brandConfigCall();
        FetchChannelsTask.start((Context) mContext.get());
        fetchAvatarLogoFile();

        com.dalrera.labox.util.Utils.getPrimeTimeZonesFromConfig();

        FetchRemindersTask.start((Context) mContext.get());
    }

    /** Nothing to start on subscribe: the view starts each call of the chain itself. */
    @Override
    @Keep
    public void subscribe() {
    }

    @Override // Interface method
    @Keep
    public void unsubscribe() {
        LCrashlyticsManager.logEvent(TAG, "Method: Unsubscribe");
        // Disposes only the subscriptions added to mDisposables. The guide-availability subscriber
        // in brandConfigCall is one of them.
        mDisposables.clear();
    }

    /**
     * Last step of the config chain, started from the messages subscriber's completion handler.
     * The view gets loadHomeScreen(true) on completion and loadHomeScreen(false) on error.
     */
    @Keep
    private void callUserSettings() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling User Settings");

        Disposable d = (Disposable) FetchSettingsTask.start((Context) mContext.get(), new LxSubscriber(TAG, (Context) mContext.get()) {
            @Override
            @Keep
            protected void handleError(Activity activity, Throwable result) {
                loadingView.loadHomeScreen(false);
            }

            @Override
            @Keep
            protected void handleOnNext(Object flag) {

            }

            @Override
            @Keep
            protected void handleOnCompleted() {
                loadingView.loadHomeScreen(true);
            }
        });
        // Added to mDisposables so unsubscribe() can cancel a pending settings call.
        mDisposables.add(d);
    }

    //Handling the brand config call
    @Keep
    public void brandConfigCall() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling Brand Config");

        // DIAL discovery and parental control setup start before the config call; the guide check
        // is subscribed last and runs alongside the config chain.
        loadingView.runDialDiscoveryService();
        // This presenter is built with a null second argument, used only for initialize and never
        // stored.
        new ParentalControlPresenter((Context) mContext.get(), null).initialize(1000, 1);
        callConfigAPIDetails();
        mDisposables.add((Disposable) guideDataHelper.checkGuideAvailability((Context) mContext.get())
                .observeOn(Schedulers.io())
                .subscribeWith(new ResourceSubscriber<Boolean>() {
                    // Errors and completion are both ignored, so runGuideService is called only
                    // from onNext.
                    @Override
                    @Keep
                    public void onError(Throwable e) {

                    }

                    @Override
                    @Keep
                    public void onComplete() {

                    }

                    @Override
                    @Keep
                    public void onNext(Boolean isGuideAvailable) {
                        // A true value clears stored guide airings and info, then resets the
                        // static guide cache: a new 12-slot cachedDays array, cachedDate zero and
                        // both fetch flags false.
                        if (isGuideAvailable) {
                            LaboxDataHandler.get((Context) mContext.get()).clearGuideAiringsAndInfo();
                            Utils.cachedDays = new int[12];
                            Utils.cachedDate = 0;
                            Utils.fetchingGuide = false;
                            Utils.fetchingFailed = false;
                        } else {
                            // Otherwise the guide is cleared only if all of these hold: config
                            // gives a non-empty timestamp, a download time is recorded (non-zero),
                            // that time is older than the timestamp, and
                            // clearGuideDataLineUpIdsAvailable returns true.
                            final String guideClearCacheTimeStamp = BrandsUtils.getConfig().getGuide_clear_cache_timestamp();
                            if (!TextUtils.isEmpty(guideClearCacheTimeStamp)) {
                                // Every character except digits and dots is stripped before
                                // parsing; for example "ts:1234" becomes "1234", giving 1234.
                                long guideClearCacheTimeInMiliSeconds = Long.parseLong(guideClearCacheTimeStamp.replaceAll("[^\\d.]", ""));
                                new StringBuilder().append(TAG).append(" GuideClearCacheTimeStamp : ").append(guideClearCacheTimeInMiliSeconds);
                                long lastDayDataDownloaded = LaboxDataHandler.get((Context) mContext.get()).getGuideDataDownloadedTimeStamp();
                                new StringBuilder().append(TAG).append(" lastDayDataDownloaded : ").append(lastDayDataDownloaded);
                                if (lastDayDataDownloaded != 0 && lastDayDataDownloaded < guideClearCacheTimeInMiliSeconds) {
                                    if (Utils.clearGuideDataLineUpIdsAvailable()) {
                                        new StringBuilder().append(TAG).append(" ClearingGuideData");
                                        LaboxDataHandler.get((Context) mContext.get()).clearGuideAiringsAndInfo();
                                        Utils.cachedDays = new int[12];
                                        Utils.cachedDate = 0;
                                        Utils.fetchingGuide = false;
                                        Utils.fetchingFailed = false;
                                    }
                                }
                            }
                        }
                        // Reached after either branch, whether or not any guide data was cleared.
                        loadingView.runGuideService();
                    }
                }));
    }

    /**
     * Downloads the channel logos zip from the avatar API for the current screen density.
     */
    @Keep
    private void fetchAvatarLogoFile() {
        LCrashlyticsManager.logEvent(TAG, "Method: Fetching Avatar Logo File");

        String screenType = com.dalrera.labox.util.Utils.defineScreenPX(LaBoxApplication.getContext());
        // The density string is appended straight to the base URL, with no separator added here.
        String completeAvatarLogoPath = HttpHandler.AVATAR_API + screenType;
        new StringBuilder().append(TAG).append(" Complete Avatar API url: ").append(completeAvatarLogoPath);
        com.dalrera.labox.util.Utils.fetchChannelLogosZipFromURI(LaBoxApplication.getContext(), completeAvatarLogoPath);
    }

    /***
     * To call config api details
     */
    @Keep
    public void callConfigAPIDetails() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling Config API Details");
        // Config step of the chain: on completion it saves the config and starts the follow-up
        // work, including callErrorMessageAPI, which leads on to messages and user settings. On
        // error it reads BrandsUtils.getConfig() and calls the subscriber's onComplete().
        Disposable subscription = (Disposable) FetchConfigDataTask.start((Context) mContext.get(), true, new LxSubscriber(TAG, (Context) mContext.get()) {
            @Override
            @Keep
            protected void handleError(Activity activity, Throwable result) {
                BrandsUtils.getConfig();
                onComplete();
            }

            @Override
            @Keep
            protected void handleOnNext(Object nextItem) {

            }

            @Override
            @Keep
            protected void handleOnCompleted() {
                // The config is saved first, and later calls in this handler read config values,
                // such as getInAppReviewValuesFromConfig.
                BrandsUtils.saveConfigToPref("COMMON");

                FCMRegistrationTask.register((Context) mContext.get());
                loadingView.fetchDorsafenTokens();
                callErrorMessageAPI();
                com.dalrera.labox.util.Utils.downloadWhatsNewImage(LaBoxApplication.getContext());
                loadingView.configureOmnitureJson();
                com.dalrera.labox.util.Utils.updateAudioGainLevel();
                InAppReview.INSTANCE.setInAppReviewEntity(Utils.getInAppReviewValuesFromConfig());
            }
        });
        // Added to mDisposables so unsubscribe() can cancel a pending config call.
        mDisposables.add(subscription);
    }

    @Keep
    private void callErrorMessageAPI() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling Error Msg API");
        // Middle step of the chain: completion starts callUserSettings, and an error calls the
        // subscriber's onComplete().
        Disposable subscription = (Disposable) FetchConfigMessagesTask.start((Context) mContext.get(), new LxSubscriber(TAG, (Context) mContext.get()) {


            @Override
            @Keep
            protected void handleError(Activity activity, Throwable result) {
                onComplete();
            }

            @Override
            @Keep
            protected void handleOnNext(Object nextItem) {

            }

            @Override
            @Keep
            protected void handleOnCompleted() {
                callUserSettings();
            }
        });
        mDisposables.add(subscription);
    }

}
