package com.dalrera.labox.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Static facade over FirebaseCrashlytics. Every method catches its own exceptions, so a logging
 * failure never reaches the caller.
 */
@Keep
public class LCrashlyticsManager {
    @Keep
    private static final String TAG = LCrashlyticsManager.class.getSimpleName();

    /**
     * Initializes the LCrashlytics manager.
     * @param applicationContext the application context
     */
    @Keep
    public static void initialize(final Context applicationContext) {
        try {
            new StringBuilder().append(TAG).append(" Initializing crashlytics");
            final Thread.UncaughtExceptionHandler previousUncaughtExceptionHanlder = Thread.getDefaultUncaughtExceptionHandler();
            // record the crash time, then hand over to the previous handler
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                // The crash time is written before delegating, because the previous handler
                // typically ends the process.
                AppStatePreference.getInstance(applicationContext).putLong(AppStatePreference.LongKeys.APP_LAST_CRASHTIME, System.currentTimeMillis());
                previousUncaughtExceptionHanlder.uncaughtException(thread, throwable);
            });
        } catch (Exception e) {
            new StringBuilder().append(TAG).append("Failed to initialize crashlytics with message : ").append(e.getMessage());
        }
    }

    /**
     * Logger
     * @param screenName screen name
     */
    @Keep
    public static void logScreen(String screenName) {
        try {
            FirebaseCrashlytics.getInstance().log("SCREEN: " + screenName);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" log screen threw an exception with message : ").append(e.getMessage());
        }
    }

    /**
     * Logger
     * @param actionName the action name
     * @param description the action description
     */
    @Keep
    public static void logAction(String actionName, String description) {
        try {
            // Each log line is prefixed with its kind, e.g. "ACTION: play: started". A null
            // argument appears as the text "null" through string concatenation.
            FirebaseCrashlytics.getInstance().log("ACTION: " + actionName + ": " + description);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" log action threw an exception with message : ").append(e.getMessage());
        }
    }

    /**
     * Logger
     * @param eventName the event name to log
     * @param description the event description
     */
    @Keep
    public static void logEvent(String eventName, String description) {
        try {
            FirebaseCrashlytics.getInstance().log("EVENT: " + eventName + ": " + description);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" log event threw an exception with message : ").append(e.getMessage());
        }
    }

    /**
     * Logger
     * @param errorDetail the error detail
     */
    @Keep
    public static void logError(String errorDetail) {
        try {
            FirebaseCrashlytics.getInstance().log("ERROR: " + errorDetail);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" log error with error details threw an exception with message : ").append(e.getMessage());
        }
    }

    /**
     * Logger
     * @param screenName the screen name
     * @param errorDetail the error detail
     */
    @Keep
    public static void logError(String screenName, String errorDetail) {
        try {
            FirebaseCrashlytics.getInstance().log("ERROR: " + screenName + ": " + errorDetail);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" log error with screen name and error details threw an exception with message : ").append(e.getMessage());
        }
    }

    /**
     * Logger
     * @param username the username
     * @param isNotifyUser notify
     */
    @Keep
    public static void logUserInfo(String username, boolean isNotifyUser) {
        try {
            // The Crashlytics user id is the device id, not the username; the username is stored
            // as a custom key instead.
            FirebaseCrashlytics.getInstance().setUserId(Utils.device_id);
            FirebaseCrashlytics.getInstance().setCustomKey("username", username);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" log user info threw and exception with message : ").append(e.getMessage());
        }
    }

    /**
     * Logger
     * @param e the exception to log
     */
    @Keep
    public static void logException(Throwable e) {
        try {
            // Records a non-fatal exception, so the app keeps running.
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch(Exception ex) {
            new StringBuilder().append(TAG).append(" log exception threw an exception with message : ").append(ex.getMessage());
        }
    }

    /**
     * Logger
     * @param key a log metric key
     * @param data the data to log
     */
    @Keep
    public static void logMetricKey(@LMetricKeys.LMetricKey String key, Object data){
        // Empty keys and null data are dropped silently. Any other value is stored via toString(),
        // e.g. 42 becomes "42".
        if(!TextUtils.isEmpty(key) && data != null) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(key, data.toString());
            } catch (Exception e) {
                new StringBuilder().append(TAG).append(" log metric key threw an exception with message : ").append(e.getMessage());
            }
        }
    }
}
