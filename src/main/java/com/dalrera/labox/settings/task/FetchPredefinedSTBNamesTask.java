/*
 * Loads the list of names a user can give a set-top box and stores it through SettingsUtils.
 * process builds a URL from a resource path plus the home id, runs the request synchronously, and
 * on any non-success status substitutes a fixed JSON list of room names parsed with Gson. The
 * static start method wraps a new task with the given subscriber, and the value returned from
 * process is a marker that carries no data.
 */
package com.dalrera.labox.settings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.util.SettingsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the predefined set-top box names for the user's home.
 * When the server answers unsuccessfully, a default list of names is stored instead.
 * Failures are ignored.
 */
@Keep
public class FetchPredefinedSTBNamesTask extends BaseCallable<Object> {

    @Keep
    protected FetchPredefinedSTBNamesTask(Context context) {
        super(context, FetchPredefinedSTBNamesTask.class.getSimpleName());
    }

    @Keep
    public static Subscriber start(Context context, Subscriber subscriber) {
        // The subscriber is cast to ResourceSubscriber, so passing any other Subscriber
        // implementation fails here with ClassCastException.
        return createObservable(new FetchPredefinedSTBNamesTask(context), true,
                (ResourceSubscriber) subscriber);
    }

    @Override
    @Keep
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "fetch predefined STB names task started");

        Utils.retrieveDeviceIdAndAccessToken(context);
        AuthenticationHelper authenticationHelper = new AuthenticationHelper(LaBoxApplication.getContext());

        String homeId = "";
        // A null home id leaves homeId empty, so the request goes to the base URL alone.
        if (null != authenticationHelper.getHomeId(false)) {
            homeId = authenticationHelper.getHomeId(false);
        }

        // The home id is appended with no separator, so the resource path has to end exactly where
        // the id should start.
        String endPoint = String.format("%s%s",
                addHost(context.getResources().getString(R.string.settings_available_boxes_url)), homeId);

        Call<List<String>> call = getHttpService().getAvailableStbNames(endPoint);
        // execute blocks until the response arrives. An IOException from it escapes process
        // undeclared through @SneakyThrows and skips the store below, so the previously stored
        // names stay, since onFailure does nothing.
        Response<List<String>> response = call.execute();

        List<String> predefinedSTBNames;

        if (response.isSuccessful()) {
            // The body is stored as returned, with no null or empty check.
            predefinedSTBNames = response.body();
        } else {
            String defaultAvailableDevices =
                    "[\"LIVING ROOM\",\"MEDIA ROOM\",\"FAMILY ROOM\",\"DINING ROOM\"," +
                            "\"DEN\",\"BEDROOM 1\",\"BEDROOM 2\",\"BEDROOM 3\",\"BEDROOM 4\"," +
                            "\"GUEST ROOM\",\"BASEMENT\",\"KITCHEN\",\"OFFICE\"]";

            // The TypeToken subclass keeps the List<String> generic type, so Gson builds a list of
            // strings, here thirteen names.
            predefinedSTBNames = new Gson()
                    .fromJson(defaultAvailableDevices, new TypeToken<List<String>>() {}.getType());
        }

        SettingsUtils.setPredefinedSTBNames(predefinedSTBNames);
        return EmptyObject.INSTANCE;
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {
        // do nothing
    }
}
