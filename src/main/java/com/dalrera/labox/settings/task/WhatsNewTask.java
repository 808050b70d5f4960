/*
 * Downloads the What's New data and stores the raw response text through
 * LaboxDataHandler.updateWhatsNew. start creates a new task for each call, records whether it was
 * started with calledFromWhatsNew, and schedules it through createObservable. On success process
 * saves the server text. A failed request throws, and onFailure then stores the bundled asset file
 * instead, but only for tasks started with the flag set.
 */
package com.dalrera.labox.settings.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import lombok.SneakyThrows;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class WhatsNewTask extends BaseCallable<Object> {
    /**
     * Set by start() on each task, so a later start() doesn't change a task still running.
     */
    @Keep
    private boolean isCalledFromWhatsNew = false;
    /**
     * Name of the asset file read when the request fails.
     */
    @Keep
    private final String WHATS_NEW_CACHE = "whats-new.json";
    @Keep
    private String whatsNewResponse;

    @Keep
    private WhatsNewTask(Context context) {
        super(context, WhatsNewTask.class.getSimpleName());
    }

    @Keep
    public static Subscriber start(Context context, Subscriber subscriber, Boolean calledFromWhatsNew) {
        WhatsNewTask task = new WhatsNewTask(context);
        task.isCalledFromWhatsNew = calledFromWhatsNew;
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    @Override
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "WhatsNewTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url = addHost(context.getString(R.string.settings_whats_new_url));
        Response<ResponseBody> response = getHttpService().getWhatsNewData(url).execute();
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }
        // string() reads the whole response body into memory, and it can be read only once.
        updateFeaturesDetails(context, response.body().string());
        return EmptyObject.INSTANCE;
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception exception) {
        // Fall back to the bundled asset copy
        if (isCalledFromWhatsNew) {
            whatsNewResponse = Utils.getFileFromAsset(context, WHATS_NEW_CACHE);
            updateFeaturesDetails(context, Utils.getFileFromAsset(context, WHATS_NEW_CACHE));
        }
    }

    @Keep
    private void updateFeaturesDetails(Context context, String whatsNewResponse) {
        LaboxDataHandler.get(context).updateWhatsNew(whatsNewResponse);
    }

}
