/*
 * Fetches the signed-in user's account and spreads its details across app state. process refreshes
 * the device id and token, then fetches the account synchronously. On failure it throws a
 * ServerException whose message defaults to the "authentication_failure" text, and onFailure
 * passes any exception to LoginErrorHandler. On success the account is cached as JSON and its
 * fields are copied into AuthenticationHelper and into static fields of Utils, BrandsUtils and
 * LaBoxConstants. Metrics are then logged and the account is written to the local database. The
 * task always shows progress and emits EmptyObject.INSTANCE rather than the account itself.
 */
package com.dalrera.labox.login.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.errorhandle.LoginErrorHandler;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.login.task.pojo.LRqAccount;
import com.dalrera.labox.login.task.pojo.LRqDvrBox;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class FetchAccountTask extends BaseCallable<Object> {
    /**
     * Records whether the login was started manually; it is fixed at construction.
     */
    @SerializedName("mbIsManualLogin")
    @Keep
    private final boolean mbIsManualLogin;
    /**
     * Holds the last parsed error, so it stays on the task after the ServerException is thrown.
     */
    @SerializedName("mErrorResponse")
    @Keep
    private LRqError mErrorResponse;


    @Keep
    public static Subscriber start(Context context, boolean bIsManualLogin, Subscriber subscriber) {
        FetchAccountTask fetchAccountTask = new FetchAccountTask(context, bIsManualLogin);
        // Unlike DeviceServiceTask, this task always asks for the progress indicator.
        return BaseCallable.createObservable(fetchAccountTask, true, (ResourceSubscriber) subscriber);
    }

    @Keep
    private FetchAccountTask(Context context, boolean bIsManualLogin) {
        super(context, FetchAccountTask.class.getSimpleName());
        mbIsManualLogin = bIsManualLogin;
    }

    @Keep
    protected Object process(Context context) throws Exception {
        LCrashlyticsManager.logEvent(TAG, "Fetch account task started");
        new StringBuilder().append(TAG).append(" started");

        Utils.retrieveDeviceIdAndAccessToken(context);
        String accountUrl = addHost(context.getString(R.string.account_url));
        Call<LRqAccount> accountCall = getHttpService().getAccount(accountUrl);
        Response<LRqAccount> accountResponse = accountCall.execute();
        if (!accountResponse.isSuccessful()) {
            // handle login Error
            mErrorResponse = parseError(accountResponse);
            // Only a null message is replaced by the default text; an empty message is kept as it
            // is.
            if(mErrorResponse.getMessage() == null){
                mErrorResponse.setMessage(MessageStub.getMessage(context,"authentication_failure"));
            }
            throw new ServerException(mErrorResponse);
        } else {
            // handle login Success

            LRqAccount lRqAccount = accountResponse.body();
            new StringBuilder().append(TAG).append(" Account details are ").append(lRqAccount.toString());

            Gson gson = new Gson();
            CacheHelper cacheHelper = new CacheHelper();
            // Cached under the key "accountEntity" as Gson JSON. Readers must parse the LRqAccount
            // shape.
            cacheHelper.saveString("accountEntity", gson.toJson(lRqAccount));

            // An empty green message leaves the previous splash message in place.
            if(!TextUtils.isEmpty(lRqAccount.getGreenMessage())){
                Utils.splashGreenMessage = lRqAccount.getGreenMessage();
            }

            AuthenticationHelper authenticationHelper = new AuthenticationHelper(context);
            // String.valueOf turns each value into text, so 1234 is stored as "1234".
            authenticationHelper.setHomeId(String.valueOf(lRqAccount.getCidx()));
            authenticationHelper.setArg0(String.valueOf(lRqAccount.getArg0()));
            authenticationHelper.setArg1(String.valueOf(lRqAccount.getArg1()));
            BrandsUtils.currentBrand = lRqAccount.getCustType();

            LaBoxConstants.LINE_UP_ID = lRqAccount.getLineupId();
            // trim() throws a NullPointerException if either name is missing.
            Utils.userFirstName = lRqAccount.getFirstName().trim();
            Utils.userLastName = lRqAccount.getLastName().trim();
            // Reset before the scan so a flag from an earlier account does not carry over. It
            // becomes true if any box model contains the marker, and every box is checked.
            Utils.isStbUser = false;

            if(lRqAccount.getBoxes().size()>0){
                for (LRqDvrBox box : lRqAccount.getBoxes()) {
                    if(box.getModel().contains("SAGEMCOM")){
                        Utils.isStbUser = true;
                    }
                }
            }

            LCrashlyticsManager.logMetricKey("cust_type", lRqAccount.getCustType());
            LCrashlyticsManager.logMetricKey("lineup_id", lRqAccount.getLineupId());
            LCrashlyticsManager.logMetricKey("box_count", lRqAccount.getBoxes().size());
            LCrashlyticsManager.logMetricKey("has_caller_id", lRqAccount.isHasCallerId());
            LCrashlyticsManager.logMetricKey("has_dvr", lRqAccount.isHasDvr());
            LCrashlyticsManager.logMetricKey("has_rec", lRqAccount.isHasRec());

            // Stored last, so if this write fails the cache and static fields already hold the new
            // account.
            insertAccount(context, lRqAccount);

            return EmptyObject.INSTANCE;
        }
    }

    @Keep
    protected void onFailure(Context context, Exception exception) {
        new LoginErrorHandler(context, exception);
    }

    @Keep
    private void insertAccount(Context context, LRqAccount lRqAccount) throws IOException {
        if (lRqAccount == null) {
            return;
        }
        AuthenticationHelper authenticationHelper = new AuthenticationHelper(context);
        try {
            // Any database failure is logged and rethrown as an IOException, which makes process
            // fail.
            LaboxDataHandler.get(context).updateAccount(lRqAccount, authenticationHelper.getUserName(false));
            new StringBuilder().append(TAG).append(" Account details are updated.");
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            new StringBuilder().append(TAG).append(" Account details failed to update with error - ")
                    .append(e.getMessage());
            throw new IOException(e);
        }
    }
}
