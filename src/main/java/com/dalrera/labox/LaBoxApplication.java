/*
 * Sets up process-wide state when the application starts and then tracks activity lifecycle to
 * know when the app goes to and returns from the background. onCreate publishes the application
 * context, initialises crash reporting, preferences and the video SDK, derives device flags from
 * screen size, density and manufacturer into static fields on Utils, and installs a global RxJava
 * error handler. onActivityStopped records the time the app left the foreground in
 * AppStatePreference, and onActivityResumed reads that time back to lock parental controls after a
 * long absence. The preference values cleared in onCreate keep a previous run's background time
 * from being read after a fresh start.
 */
package com.dalrera.labox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adobe.mobile.Config;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.imageloader.GlideApp;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.TypographyUtilsKt;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import hu.akarnokd.rxjava2.debug.RxJavaAssemblyTracking;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;

import app.strings.SecondaryStringLookup;
import app.strings.StringDecoderA2;
import app.strings.StringDecoderB2;
import app.strings.LazyStringTable;
import app.integrity.AppContext;

import dorsafen.otv.sdk.OTVSDK;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;

@Keep
public class LaBoxApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Filled in onCreate from the application context; it is null until then.
     */
    @Keep
    public static String packageName;

    /**
     * Thresholds compared with the masked screenLayout size: 3 is
     * Configuration.SCREENLAYOUT_SIZE_LARGE and 4 is SCREENLAYOUT_SIZE_XLARGE.
     */
    @Keep
    public final int screenlayoutsize = 3, extraLargeScreenlayoutsize = 4;
    /**
     * Holds the application context rather than this instance; it stays null until onCreate
     * assigns it.
     */
    @Keep
    private static Context sInstance;
    @Keep
    private AppStatePreference appState;
    @Keep
    private String LOGGER_TAG=StringDecoderB2.decodeString(6);

    /**
     * Returns null if called before onCreate has reached the assignment of sInstance.
     */
    @Keep
    public static Context getContext() {
        return sInstance;
    }

    @Override
    @Keep
    public void onCreate() {
        super.onCreate();
        // Set first so any code run later in onCreate that reads AppContext finds the context
        // already in place.
        AppContext.applicationContext = getApplicationContext();
        // Registers this object so the activity callbacks below run for every activity in the
        // process.
        registerActivityLifecycleCallbacks(this);
        Config.setContext(this.getApplicationContext());
        TypographyUtilsKt.setDefaultFont(this);
        appState = AppStatePreference.getInstance(this);
        // Clearing both keys at startup means onActivityResumed for the first activity does not
        // see a background time left by a previous process.
        appState.clearPreference(AppStatePreference.StringKeys.APP_IS_FOREGROUND);
        appState.clearPreference(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME);
        LCrashlyticsManager.initialize(this);
        LCrashlyticsManager.logAction(SecondaryStringLookup.getSecondString(12), SecondaryStringLookup.getSecondString(13));
        sInstance = this.getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            @Keep
            public boolean isLoggable(int priority, @Nullable String tag) {
                // The result compares two fixed lookup strings and ignores priority and tag, so
                // every log call gets the same answer.
                return SecondaryStringLookup.getSecondString(12).equalsIgnoreCase(SecondaryStringLookup.getSecondString(11));
            }
        });
        new StringBuilder().append(LOGGER_TAG).append(StringDecoderB2.decodeString(1));
        packageName=getApplicationContext().getPackageName();

        // Width and height come from the application context's resources and are stored in static
        // fields on Utils for other code to read.
        DisplayMetrics metrics = sInstance.getResources().getDisplayMetrics();
        Utils.DEVICE_WIDTH = metrics.widthPixels;
        Utils.DEVICE_HEIGHT = metrics.heightPixels;
        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(3)).append(Utils.DEVICE_WIDTH).append(LazyStringTable.decode(0)).append(Utils.DEVICE_HEIGHT);
        int height = this.getResources().getDisplayMetrics().heightPixels;

        String deviceman = Build.MANUFACTURER;
        // Utils.isKindle is set when Build.MANUFACTURER equals, ignoring case, a string from the
        // lookup table.
        if(StringDecoderB2.decodeString(3).equalsIgnoreCase(deviceman))
        {
            Utils.isKindle =true;
        }
        // Masking keeps only the size bits: a large device (3) sets isLargeScreen, and an xlarge
        // device (4) passes both this check and the next one.
        if (( getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= screenlayoutsize) {
            Utils.isLargeScreen =true;
            Utils.DEVICE_TYPE=StringDecoderB2.decodeString(4);
        }

        if (( getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= extraLargeScreenlayoutsize) {
            Utils.isExtraLargeScreen =true;
            Utils.DEVICE_TYPE=StringDecoderB2.decodeString(4);
        }


        int density = metrics.densityDpi;
        // DENSITY_TV (213) is below DENSITY_HIGH (240), so it needs its own test; a large-screen
        // device at 213 dpi or at 240 dpi and above is marked isLargeScreenHD.
        if ((density >= DisplayMetrics.DENSITY_HIGH ||
                density == DisplayMetrics.DENSITY_TV) && Utils.isLargeScreen) {
            Utils.isLargeScreenHD = true;
        }

        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(8)).append(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK).append(LazyStringTable.decode(5)).append(density);
        // Runs after the screen-size checks, so for a device flagged isKindle this value replaces
        // any DEVICE_TYPE set above.
        if (Utils.isKindle){
            Utils.DEVICE_TYPE=StringDecoderB2.decodeString(5);
        }

        // The SDK is loaded before its event timeline instance is enabled.
        OTVSDK.load(this);
        OTVEventTimeline.instance().enable(true);

        HttpHandler.loadUrlsAndErrorCodes(this);
        // The resource value is the default; it is replaced by 2 on devices flagged isKindle or
        // large-screen, which is why this step follows the device checks.
        LaBoxConstants.GUIDE_LOADED_DAYS_FOR_ONCE = getApplicationContext().getResources().getInteger(com.alticeusa.alticeone.prod.R.integer.guide_loaded_days_for_once);
        if(Utils.isKindle || Utils.isLargeScreen) {
            LaBoxConstants.GUIDE_LOADED_DAYS_FOR_ONCE = 2;
        }

        // Installs a process-wide handler for errors RxJava cannot deliver to a subscriber;
        // without it RxJava's default handling for undeliverable errors applies.
        RxJavaPlugins.setErrorHandler(throwable -> {
            new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(4));
            // The wrapper is replaced by its cause, so the IOException and InterruptedException
            // checks below test the underlying error.
            if (throwable instanceof UndeliverableException) {
                // As UndeliverableException is a wrapper,
                // get the cause of it to get the "real" exception
                throwable = throwable.getCause();
                new StringBuilder().append(LOGGER_TAG).append(StringDecoderB2.decodeString(2)).append(throwable.getMessage());
            }
            if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
                // network errors are ignored
                new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(7)).append(throwable.getMessage());
                // Network errors end the handler here without printing a stack trace.
                return;
            }
            if (throwable instanceof InterruptedException) {
                // interruptions are ignored
                new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(6)).append(throwable.getMessage());
                return;
            }
            // any other error is printed
            throwable.printStackTrace();
        });
        // Turns on RxJava assembly tracking so error traces also show where each reactive chain
        // was built.
        RxJavaAssemblyTracking.enable();
    }
    @Override
    @Keep
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache when the system reports low memory, then logs the
        // event.
        GlideApp.get(this).clearMemory();
        LCrashlyticsManager.logEvent(LOGGER_TAG, StringDecoderB2.decodeString(7));
    }
    @Override
    @Keep
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is appended to the logged message so the log shows how severe each
        // request was.
        LCrashlyticsManager.logEvent(LOGGER_TAG, StringDecoderB2.decodeString(8) + level);
    }

    @Override
    @Keep
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(9));
    }

    @Override
    @Keep
    public void onActivityStarted(@NonNull Activity activity) {
        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(14));
    }

    @Override
    @Keep
    public void onActivityResumed(@NonNull Activity activity) {
        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(12));
        // Reads the time stored by onActivityStopped when the app last left the foreground.
        long sec = appState.getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME);


        // Parental controls are locked only when the app was in the background longer than the
        // Utils threshold and parental control is enabled.
        if (Utils.isAppInBgMoreThan3Mins(sec) && Utils.isPcEnabled()) {
            new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(1));

            // The presenter is created only when no shared STATE exists, so that STATE is non-null
            // before isLocked is set below.
            if (ParentalControlPresenter.STATE == null) {
                new ParentalControlPresenter(activity, null).initializeParentalControlState();
            }

            ParentalControlPresenter.STATE.isLocked = true;

        }
    }

    @Override
    @Keep
    public void onActivityPaused(@NonNull Activity activity) {
        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(11));
    }

    @Override
    @Keep
    public void onActivityStopped(@NonNull Activity activity) {
        new StringBuilder().append(LOGGER_TAG).append(StringDecoderB2.decodeString(0));
        // Only acts when no activity of the app is in the foreground, so switching between the
        // app's own activities does not record a background time.
        if (!ActivityUtils.isRunningForeground(this)) {
            new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(2)).append(System.currentTimeMillis());
            appState.putString(AppStatePreference.StringKeys.APP_IS_FOREGROUND, StringDecoderA2.decodeString(9));
            // This timestamp is what onActivityResumed later checks to decide whether parental
            // controls lock.
            appState.putLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME, System.currentTimeMillis());
            appState.putString(AppStatePreference.StringKeys.APP_VERSION, Utils.app_version);
            appState.putString(AppStatePreference.StringKeys.OS_VERSION, Utils.os_version);
            Utils.disconnectCallerIdService();
        }
    }

    @Override
    @Keep
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(13));
    }

    @Override
    @Keep
    public void onActivityDestroyed(@NonNull Activity activity) {
        new StringBuilder().append(LOGGER_TAG).append(LazyStringTable.decode(10));
    }


}
