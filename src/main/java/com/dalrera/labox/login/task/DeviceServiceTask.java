/*
 * Registers this device with the server's device service, or updates an existing registration, and
 * stores what the server returns. The static start method builds a fresh task and hands it to
 * BaseCallable.createObservable. The work happens in process. It sends a POST when no device id is
 * stored yet, and otherwise a PUT to an id-specific URL. Both requests carry the query map from
 * getRequestQueryMap. A successful reply is written to the local database, copied into static
 * fields on Utils and saved through AuthenticationHelper. An HTTP error becomes a ServerException,
 * which onFailure reports to analytics under the LOGIN category.
 */
package com.dalrera.labox.login.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.login.task.pojo.LRqDeviceService;
import com.dalrera.labox.util.DeviceUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.annotations.SerializedName;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class DeviceServiceTask extends BaseCallable<LRqDeviceService> {
    /**
     * Shared-preferences file name and key used to read the notification token in
     * getRequestQueryMap. They must match the names used wherever the token is written.
     */
    @SerializedName("PREFS_FILE_DEVICE_TOKEN_NOTIFY")
    @Keep
    private final String PREFS_FILE_DEVICE_TOKEN_NOTIFY = "devicetokennotify";
    @SerializedName("PREF_DEVICE_TOKEN")
    @Keep
    private final String PREF_DEVICE_TOKEN = "devicetoken";

    /**
     * The subscriber is cast to ResourceSubscriber, so passing any other Subscriber type fails
     * with a ClassCastException.
     */
    @Keep
    public static Subscriber start(Context context, boolean bShowProgress, Subscriber subscriber) {
        DeviceServiceTask deviceServiceTask = new DeviceServiceTask(context);
        return BaseCallable.createObservable(deviceServiceTask, bShowProgress, (ResourceSubscriber) subscriber);
    }

    @Keep
    private DeviceServiceTask(Context context) {
        super(context, DeviceServiceTask.class.getSimpleName());
    }

    @Keep
    protected LRqDeviceService process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "Login, device service task started");
        new StringBuilder().append(TAG).append(" started");

        Call<LRqDeviceService> setupCall;
        // TextUtils.isEmpty treats null and "" alike, so a device with no stored id is created
        // with POST, and a device with an id is updated with PUT.
        if (TextUtils.isEmpty(AccountStub.getDeviceId(context))) {
            String deviceServiceUrl = addHost(context.getString(R.string.device_service_url));
            setupCall = getHttpService().devicePostService(deviceServiceUrl, getRequestQueryMap(context));
        } else {
            // Runs before the URL is built, so the id read on the next line reflects this refresh.
            Utils.retrieveDeviceIdAndAccessToken(context);
            // The suffix is appended directly. For id 42 the URL ends in "id/42", so the resource
            // string needs its own trailing separator.
            String deviceServiceUrl = addHost(context.getString(R.string.device_service_url)) + "id/" + AccountStub.getDeviceId(context);
            setupCall = getHttpService().devicePutService(deviceServiceUrl, getRequestQueryMap(context));
        }

        // execute blocks the calling thread. A network IOException propagates out of process.
        Response<LRqDeviceService> response = setupCall.execute();
        // A non-2xx reply is parsed into an LRqError and thrown inside a ServerException, which is
        // what onFailure inspects.
        if (response != null && !response.isSuccessful()) {
            new StringBuilder().append(TAG).append(" Device Service unsuccessful");
            Utils.retrieveDeviceIdAndAccessToken(context);
            LRqError lRqError = parseError(response);
            throw new ServerException(lRqError);
        }
        if (response != null) {
            LRqDeviceService body = (LRqDeviceService) response.body();

            new StringBuilder().append(TAG).append(" Device service response:").append(response.body())
                    .append(" with deviceID: ").append(body.getId());

            // The database write comes first. If it throws, process aborts before the static
            // fields and AuthenticationHelper are touched.
            insertDeviceDetails(context, body);

            Utils.device_id = body.getId();
            Utils.os_version = body.getOs_version();
            Utils.app_version = body.getApp_version();

            AuthenticationHelper authenticationHelper = new AuthenticationHelper(context);
            // trim() throws a NullPointerException if the server omits the username or id.
            authenticationHelper.setUserName(body.getUsername().trim());
            authenticationHelper.setDeviceId(body.getId().trim());

        }
        return response.body();
    }

    @Keep
    private void insertDeviceDetails(Context context, LRqDeviceService lRqDeviceService) throws IOException {
        // A null body writes nothing and returns quietly.
        if (lRqDeviceService == null) {
            return;
        }
        try {
            LaboxDataHandler.get(context).updateDeviceId(lRqDeviceService);
            new StringBuilder().append(TAG).append(" inserting device id details successful.");
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            new StringBuilder().append(TAG).append(" inserting device id details failed with error : ")
                    .append(e.getMessage());
            throw new IOException(e);
        }
    }

    @Keep
    private Map<String, String> getRequestQueryMap(Context context) {

        String userName = Utils.getUserName();
        // Falls back to "" when no token is stored, so the notification_token key is always sent.
        String mDeviceToken = context.getSharedPreferences(PREFS_FILE_DEVICE_TOKEN_NOTIFY, Context.MODE_PRIVATE)
                .getString(PREF_DEVICE_TOKEN, "");

        Map<String, String> map = new HashMap<>();
        map.put("app_version", "3.4.0.1");
        // The device model is sent twice, as both device_name and device_type_info.
        map.put("device_name", android.os.Build.MODEL);
        map.put("device_type", Utils.DEVICE_TYPE);
        map.put("device_type_info", android.os.Build.MODEL);
        map.put("notification_token", mDeviceToken);
        map.put("os_version", DeviceUtils.getOsVersion());
        map.put("platform", "Android");
        map.put("username", userName);
        return map;
    }

    @Keep
    protected void onFailure(Context context, Exception exception) {
        // Only ServerExceptions are reported. The method also returns without reporting when there
        // is no parsed error body or no username.
        if (exception != null && exception instanceof ServerException) {
            LRqError lRqError = ((ServerException) exception).getErrorResponse();
            if (lRqError == null) {
                return;
            }
            String userName = Utils.getUserName();
            if (TextUtils.isEmpty(userName)) {
                return;
            }

            // When status is empty, the numeric result code is used instead, so a code of 401
            // becomes "401". If both are missing, status stays empty.
            String status = lRqError.getStatus();
            if (TextUtils.isEmpty(status)) {
                if (lRqError.getResultStatus() != null) {
                    status = String.valueOf(lRqError.getResultStatus().getCode());
                }
            }
            // Falls back to the error description when the message is empty.
            String errMsg = lRqError.getMessage();
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = lRqError.getErrorDescription();
            }

            // Keys and values are paired by index, so both arrays must keep the same order and
            // length. The same error text fills both the internal and the external message.
            String[] contextKeys = new String[]{
                    "event.actionname",
                    "event.internalcode",
                    "event.internalmsg",
                    "event.externalmsg",
                    "event.userid"
            };
            String[] contextValues = new String[]{
                    "sign_in",
                    status,
                    errMsg,
                    errMsg,
                    userName
            };

            OmnitureData.errorTrackingWithContextData(contextKeys, contextValues, "", "", "LOGIN");
        }
    }
}
