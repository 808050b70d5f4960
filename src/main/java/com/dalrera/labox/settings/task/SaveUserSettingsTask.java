/*
 * Sends a map of changed settings to the user's settings URL and hands the server's reply back as
 * the task result. startTask captures the map in a new task, and process runs the call
 * synchronously and throws ServerException on a non-success status.
 */
package com.dalrera.labox.settings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.entity.SettingResponseEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Map;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts the settings modified by the user to the server and returns the server's response.
 * Failures are ignored.
 */
@Keep
public class SaveUserSettingsTask extends BaseCallable<SettingResponseEntity> {

    /**
     * Holds the caller's map by reference, not a copy, so changes made to it before process runs
     * are what get sent.
     */
    @Keep
    private final Map mUpdatedSettings;

    @Keep
    private SaveUserSettingsTask(Context context, Map settings) {
        super(context, SaveUserSettingsTask.class.getSimpleName());
        mUpdatedSettings = settings;
    }

    @Keep
    public static Subscriber startTask(Context context, Map settings, Subscriber subscriber) {
        // The subscriber is cast to ResourceSubscriber, so any other Subscriber implementation
        // fails here with ClassCastException.
        return createObservable(new SaveUserSettingsTask(context, settings), true, (ResourceSubscriber) subscriber);
    }

    @Override
    @Keep
    @SneakyThrows
    protected SettingResponseEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, " SaveUserSettingsTask Started");

        Utils.retrieveDeviceIdAndAccessToken(context);
        // The URL is built the same way as in FetchSettingsTask, as the settings URL with the user
        // name appended, so both tasks address one resource.
        String endPoint = getUrl(context, Utils.getUserName());
        Call<SettingResponseEntity> call = getHttpService().postUserSettings(endPoint,
                                                                             mUpdatedSettings);
        Response<SettingResponseEntity> response = call.execute();

        // A non-success status is parsed into LRqError and thrown as ServerException, so no body
        // is returned.
        if (!response.isSuccessful()) {
            final LRqError error = parseError(response);
            throw new ServerException(error);
        }

        // The body is returned as is, and Retrofit gives null here for a successful reply with no
        // content.
        return response.body();
    }

    @Keep
    private String getUrl(Context context, String username) {
        return String.format("%s%s",
                addHost(context.getString(R.string.settings_url)), username);
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {

    }
}
