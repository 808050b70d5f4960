/*
 * Registers or unregisters this device's push token with the notification service, as a background
 * task built by createObservable. Two keys in the "devicetokennotify" preferences hold the state:
 * "devicenewtoken" is the latest token to send, and "devicetoken" is the one last sent. doRegister
 * copies the new token into "devicetoken" before the request and removes it if the request fails.
 * doUnregister removes it after a successful request, and onFailure removes it when an unregister
 * fails. checkOnTokenChange compares the two keys and starts a new registration when they differ,
 * and both actions are skipped unless reminders are enabled in the brand config.
 */
package com.dalrera.labox.common.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.reminder.LaboxNotificationManager;
import com.dalrera.labox.util.BrandsUtils;

import java.util.Map;

import com.dalrera.labox.login.model.FcmRegistration;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class FCMRegistrationTask extends BaseCallable<Object> {

    @Keep
    private static final String TAG = FCMRegistrationTask.class.getSimpleName();

    /**
     * True for register, false for unregister; it is fixed at construction and read by both
     * process and onFailure.
     */
    @Keep
    private final boolean mbIsRegisterAction;

    @Keep
    public static Subscriber unregister(Context context) {
        // Returns the subscriber from createObservable; no subscriber is passed in and the default
        // schedulers are not requested.
        return createObservable(new FCMRegistrationTask(context, /*isRegister*/false), /*setDefaultSchedulers*/false, /*subscriber*/null);
    }

    @Keep
    public static Subscriber register(Context context) {
        return createObservable(new FCMRegistrationTask(context, /*isRegister*/true), /*setDefaultSchedulers*/false, /*subscriber*/null);
    }

    @Keep
    private FCMRegistrationTask(Context context, boolean isRegister) {
        super(context, FCMRegistrationTask.class.getSimpleName());
        mbIsRegisterAction = isRegister;
    }

    @Keep
    @Override
    protected Object process(Context context) {
        new StringBuilder().append(TAG).append(" started. register:").append(mbIsRegisterAction);
        // Only the text "true", in any case, enables the work; any other value, null included,
        // returns null instead of EmptyObject.INSTANCE.
        if (!"true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
            // if notifications are disabled, ignore
            new StringBuilder().append(TAG).append(" reminders not enabled, skipping registration ...");
            return null;
        }

        if (mbIsRegisterAction) {
            doRegister(context);
        } else {
            doUnregister(context);
        }

        // A non-null result means the register or unregister request ran without throwing.
        return EmptyObject.INSTANCE;
    }

    @Keep
    private void doRegister(Context context) {
        new StringBuilder().append(TAG).append(" do register called.");
        String url = addHost("api/notificationSvc/device");
        SharedPreferences pref = context.getSharedPreferences("devicetokennotify", Context.MODE_PRIVATE);
        // The fresh token comes from "devicenewtoken"; nothing is sent when it is null or empty.
        final String token = pref.getString("devicenewtoken", null);
        if (TextUtils.isEmpty(token)) {
            new StringBuilder().append(TAG).append(" doRegister - token is empty");
            return;
        }
        // Store the current registered device token in prefs, so that we don't end up registering every time
        pref.edit().putString("devicetoken", token).apply();

        // The token is already stored as registered at this point. If this request fails, it is
        // removed again below, so the device does not read as registered.
        Map<String, Object> map = LaboxNotificationManager.getDeviceRegistrationFCMRequest(token);
        Call<FcmRegistration> call = getHttpService().registerForFCM(url, map);
        Response<FcmRegistration> response = null;
        try {
            response = call.execute();
            if (!response.isSuccessful()) {
                LRqError error = parseError(response);
                // A non-success HTTP code becomes a ServerException carrying the parsed error
                // body, so it goes through the same catch as network failures.
                throw new ServerException(error);
            }
        } catch (Exception e) {
            pref.edit().remove("devicetoken").apply();
            // Rethrows the original exception, checked or not, so the base task sees the failure
            // after the stored token is gone.
            throw sneakyThrow(e);
        }
    }

    @Keep
    private void doUnregister(Context context) {
        new StringBuilder().append(TAG).append(" do unregister called.");
        String url = addHost("api/notificationSvc/device");
        Call<Void> call = getHttpService().unregisterFCM(url);
        Response<Void> response = null;
        try {
            response = call.execute();
            // The stored token is cleared only after the server accepts the unregister; a failure
            // goes to onFailure, which clears it as well.
            if (!response.isSuccessful()) {
                LRqError error = parseError(response);
                throw new ServerException(error);
            }
            // remove old token
            context.getSharedPreferences("devicetokennotify", Context.MODE_PRIVATE)
                    .edit().remove("devicetoken").apply();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }

    }

    @Keep
    public static void checkOnTokenChange(Context context) {
        SharedPreferences pref = context.getSharedPreferences("devicetokennotify", Context.MODE_PRIVATE);
        // "devicetoken" is written only by a register attempt, so an empty value means no
        // registration was made or the last attempt failed.
        String currentToken = pref.getString("devicetoken", null);
        if (TextUtils.isEmpty(currentToken)) {
            // device never registered
            new StringBuilder().append(TAG).append(" Token never registered, skipping");
            return;
        }
        String newToken = pref.getString("devicenewtoken", null);
        if (TextUtils.isEmpty(newToken)) {
            new StringBuilder().append(TAG).append(" No change in registered token, token:").append(newToken);
            return;
        }
        // Tokens are compared ignoring case; a match, or a missing new token above, means no
        // request is sent.
        if (newToken.equalsIgnoreCase(currentToken)) {
            new StringBuilder().append(TAG).append(" No change in registered token, token:").append(newToken);
            return;
        }
        new StringBuilder().append(TAG).append(" Change in token, registering again, new:").append(newToken).append(", old:").append(currentToken);
        // re-register to new id
        createObservable(new FCMRegistrationTask(context, /*isRegister*/true), /*setDefaultSchedulers*/false, /*subscriber*/null);
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {
        new StringBuilder().append(TAG).append(" on failure called with message : ").append(e.getMessage());
        // Only unregister failures clear the token here, because a failed register has already
        // cleared it inside doRegister.
        if (!mbIsRegisterAction) {
            new StringBuilder().append(TAG).append(" on failure - is register action");
            // delete old token if it fails
            context.getSharedPreferences("devicetokennotify", Context.MODE_PRIVATE)
                    .edit().remove("devicetoken").apply();
        }
    }

    // rethrows the given exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the throwable leaves as it is; the declared
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
