/*
 * Downloads server-side message texts and saves them to the local database. The request carries
 * the brand, platform, device type, OS and app version built by getParams. A failed database save
 * is only logged, so the task still succeeds. A failed request or an HTTP error ends the task, and
 * onFailure then stores the default messages through MessageStub, so some message set is always
 * available.
 */
package com.dalrera.labox.login.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DeviceUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.JsonObject;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class FetchConfigMessagesTask extends BaseCallable<Object> {
    @Keep
    private FetchConfigMessagesTask(Context context) {
        super(context, FetchConfigMessagesTask.class.getSimpleName());
    }

    @Keep
    public static Subscriber start(Context context,Subscriber subscriber) {
        FetchConfigMessagesTask configMessagesTask = new FetchConfigMessagesTask(context);
        return BaseCallable.createObservable(configMessagesTask, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    protected Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "Error messages download task started");
        new StringBuilder().append(TAG).append(" Error messages download task started");

        // Refreshes the device id and token before using the authenticated service.
        Utils.retrieveDeviceIdAndAccessToken(context);
        String errorUrl = addHost(context.getString(R.string.error_url));
        Call<JsonObject> errorCall = getHttpService().getConfigMessages(errorUrl, getParams());
        Response<JsonObject> errorResponse = errorCall.execute();
        // A non-2xx reply becomes a ServerException, which leads to the default messages being
        // saved.
        if (!errorResponse.isSuccessful()) {
            LRqError lRqError = parseError(errorResponse);
            throw new ServerException(lRqError);
        } else {
            try {
                LaboxDataHandler.get(context).saveConfigMessages(errorResponse.body());
                new StringBuilder().append(TAG).append(" saved error messages to database.");
            }catch (Exception e) {
                LCrashlyticsManager.logException(e);
                new StringBuilder().append(TAG).append(" saving error messages to database failed with error : ")
                        .append(e.getMessage());
            }
            return EmptyObject.INSTANCE;
        }
    }

    @Keep
    private Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        // The brand comes from BrandsUtils.currentBrand, which FetchAccountTask sets. Run before
        // it, this value is whatever the field currently holds.
        params.put("x-device-app-brand", BrandsUtils.currentBrand);
        params.put("x-device-platform", "Android");
        params.put("x-device-type",Utils.DEVICE_TYPE);
        params.put("x-device-os-version",DeviceUtils.getOsVersion());
        params.put("x-device-app-version","3.4.0.1");
        return params;
    }

    @Keep
    protected void onFailure(Context context, Exception exception) {
        MessageStub.saveDefaultConfigMsgs(context);
    }
}
