/*
 * Downloads the configuration document and installs it through BrandsUtils. In brand-specific mode
 * the task refreshes the device id and token, uses the authenticated HTTP service, and merges the
 * reply into the current configuration. Otherwise it uses the login service and replaces the
 * configuration outright. HTTP errors become a ServerException whose message defaults to
 * "authentication_failure". onFailure takes no action.
 */
package com.dalrera.labox.login.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.annotations.SerializedName;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Map;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class FetchConfigDataTask extends BaseCallable<Object> {
    @SerializedName("mErrorResponse")
    @Keep
    private LRqError mErrorResponse;
    @SerializedName("mIsBrandSpecific")
    @Keep
    private boolean mIsBrandSpecific;

    /**
     * Keeps the pending call on the task; process reassigns it on each run.
     */
    @SerializedName("call")
    @Keep
    Call<ConfigResponseEntity> call = null;

    @Keep
    private FetchConfigDataTask(Context context, boolean isBrandSpecific) {
        super(context, FetchConfigDataTask.class.getSimpleName());
        this.mIsBrandSpecific = isBrandSpecific;
    }

    @Keep
    public static Subscriber start(Context context, boolean bIsBrandSpecific, Subscriber subscriber) {
        FetchConfigDataTask configDownloadTask = new FetchConfigDataTask(context, bIsBrandSpecific);
        return BaseCallable.createObservable(configDownloadTask, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    public Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "FetchConfigData task started");

        String configUrl = addHost(context.getString(R.string.config_url));

        // The flag also shapes the query map, so both kinds of request carry different device
        // info.
        Map<String, String> requestQueryMap = Utils.getDeviceInfoQueryMap(mIsBrandSpecific);
        new StringBuilder().append(TAG).append(" started with query map : ").append(requestQueryMap);


        if (mIsBrandSpecific) {
            // The id and token are refreshed only for the authenticated, brand-specific request.
            Utils.retrieveDeviceIdAndAccessToken(context);
            call = getHttpService().getConfigDataResponse(configUrl, requestQueryMap);
        } else {
            call = getLoginHttpService().getConfigDataResponse(configUrl, requestQueryMap);
        }

        Response<ConfigResponseEntity> response = call.execute();

        // Only a null message gets the default text.
        if (!response.isSuccessful()) {
            mErrorResponse = parseError(response);
            if (mErrorResponse.getMessage() == null) {
                mErrorResponse.setMessage(MessageStub.getMessage(context, "authentication_failure"));
            }
            throw new ServerException(mErrorResponse);
        }
        // A successful reply with no body leaves the configuration unchanged, and the task still
        // succeeds.
        if (response.body() != null) {
            if (mIsBrandSpecific) {
                // merge the brand specific config into the current one
                BrandsUtils.setConfigEntity(BrandsUtils.combineConfig(BrandsUtils.getConfig(), (response.body())));
            } else {
                BrandsUtils.setConfigEntity(response.body());
            }
        }
        return EmptyObject.INSTANCE;
    }

    @Keep
    protected void onFailure(Context context, Exception exception) {
    }
}
