/*
 * Asks the server for IP-check details and caches the reply as JSON under the key "ipDetails". The
 * username and module type are captured at construction. start wires the task through
 * createIPTaskObservable rather than the createObservable the other login tasks use. HTTP errors
 * become a ServerException whose message defaults to "authentication_failure". onFailure only
 * builds log text.
 */
package com.dalrera.labox.login.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.login.model.IPCheckEntity;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.reactivex.subscribers.ResourceSubscriber;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class IPCheckTask extends BaseCallable<Object> {
    @SerializedName("usrName")
    @Keep
    private final String usrName;
    @SerializedName("moduleType")
    @Keep
    private final String moduleType;
    /**
     * Holds the last parsed error after a failed check.
     */
    @SerializedName("mErrorResponse")
    @Keep
    private LRqError mErrorResponse;


    @Keep
    public static Subscriber start(Context context, String usrName, String moduleType, Subscriber subscriber) {
        IPCheckTask ipCheckTask = new IPCheckTask(context, usrName, moduleType);
        return BaseCallable.createIPTaskObservable(ipCheckTask, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    private IPCheckTask(Context context, String usrName, String moduleType) {
        super(context, IPCheckTask.class.getSimpleName());
        this.usrName = usrName;
        this.moduleType = moduleType;
    }

    @Keep
    protected Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "IPCheck task started");
        new StringBuilder().append(TAG).append(" started");

        // Refreshes the device id and token before the authenticated request.
        Utils.retrieveDeviceIdAndAccessToken(context);
        String ipUrl = addHost(context.getString(R.string.ipcheck_url));
        Call<IPCheckEntity> ipCall = getHttpService().fetchIPCheckResponse(ipUrl);
        Response<IPCheckEntity> ipResponse = ipCall.execute();
        if (!ipResponse.isSuccessful()) {
            // handle ip check Error
            mErrorResponse = parseError(ipResponse);
            // Only a null message gets the default text; an empty one is kept.
            if(mErrorResponse.getMessage() == null){
                mErrorResponse.setMessage(MessageStub.getMessage(context,"authentication_failure"));
            }
            throw new ServerException(mErrorResponse);
        } else {
            // handle ip check Success
            IPCheckEntity ipCheckEntity = ipResponse.body();
            new StringBuilder().append(TAG).append(" ip check response : ").append(ipCheckEntity);

            Gson gson = new Gson();
            CacheHelper cacheHelper = new CacheHelper();
            // The whole entity is serialized with Gson, so readers of "ipDetails" must parse the
            // IPCheckEntity shape.
            cacheHelper.saveString("ipDetails", gson.toJson(ipCheckEntity));

            return EmptyObject.INSTANCE;
        }
    }

    @Keep
    protected void onFailure(Context context, Exception exception) {
        // Nothing is stored or shown here, so a failure leaves any earlier cached "ipDetails" in
        // place.
        new StringBuilder().append(TAG).append(" ip check exception : ").append(exception);
    }
}
