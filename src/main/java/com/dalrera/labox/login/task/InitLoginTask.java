/*
 * Runs the initial sign-in request as a background task and reports its failures for analytics.
 * start wraps a new task in BaseCallable.createObservable, and process then posts the credentials
 * held in AuthInfo to the login URL. On a successful reply, process stores the returned access
 * token and passes the reply to Utils.updateToken. A non-successful HTTP reply becomes a
 * ServerException, and every throwable leaves process unchanged through sneakyThrow. onFailure
 * sends a ServerException to detailed sign-in error tracking and any other exception to a general
 * API-failure event, both tagged with the user name from AuthInfo.
 */
package com.dalrera.labox.login.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.entity.LoginResponseEntity;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.login.model.AuthInfo;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.annotations.SerializedName;

import io.reactivex.subscribers.ResourceSubscriber;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Kept from code shrinking so that reflective access by name still finds the class and its
 * members.
 */
@Keep
public class InitLoginTask extends BaseCallable<Object> {
    @SerializedName("mErrorResponse")
    @Keep
    private LRqError mErrorResponse;
    /**
     * Context held from construction; logLoginServerError looks up its messages through this one
     * rather than through the context passed to onFailure.
     */
    @SerializedName("mContext")
    @Keep
    private Context mContext;
    /**
     * Credentials whose field map process posts; onFailure reads the user name from it and uses an
     * empty name when it is null.
     */
    @SerializedName("mAuthInfo")
    @Keep
    private AuthInfo mAuthInfo;

    /**
     * Private, so a task can only be created through start.
     */
    @Keep
    private InitLoginTask(Context context, AuthInfo authInfo) {
        super(context, InitLoginTask.class.getSimpleName());
        mContext = context;
        mAuthInfo = authInfo;
    }

    /**
     * Builds a task and passes it to BaseCallable.createObservable with the flag set to true,
     * returning whatever that call returns. The subscriber must really be a
     * ResourceSubscriber<Object>, otherwise the cast throws ClassCastException before any request
     * is made.
     */
    @Keep
    public static Subscriber start(Context context, AuthInfo authInfo,
                                   Subscriber subscriber) {
        return  BaseCallable.createObservable(new InitLoginTask(context, authInfo),
                true,(ResourceSubscriber<Object>)subscriber);
    }

    @Keep
    @Override
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "InitLogin task started");
        Log.d(TAG, " started");
        // The login URL starts as a string resource and is replaced by the result of addHost
        // before the call is built.
        String initLogin = context.getString(R.string.login_url);

        initLogin = addHost(initLogin);

        // The request carries the device information map from Utils, built with the false flag,
        // and the credential field map from AuthInfo.
        final Call<LoginResponseEntity> call = getLoginHttpService()
                .postInitLogin(initLogin, Utils.getDeviceInfoQueryMap(false),
                        mAuthInfo.getFeildMap());

        final Response<LoginResponseEntity> response;
        LoginResponseEntity initialLoginResponse;
        try {
            // Retrofit's execute runs synchronously on the current thread, so process blocks until
            // the server answers or the call fails.
            response = call.execute();
            // Any status outside the 2xx range is parsed into an LRqError and thrown as
            // ServerException, which is what steers onFailure to the detailed sign-in logging
            // path.
            if(!response.isSuccessful()) {
                final LRqError error = parseError(response);
                throw new ServerException(error);
            }
            initialLoginResponse = response.body();
            // Tokens are stored only after a successful status; the same response then goes to
            // Utils.updateToken with the application context instead of the context passed to
            // process.
            AuthenticationHelper authenticationHelper = new AuthenticationHelper(context);
            Log.d(TAG, " Access token received");
            authenticationHelper.setAccessToken(initialLoginResponse.getaccessToken());
            Utils.updateToken(LaBoxApplication.getContext(), initialLoginResponse);
        } catch (Throwable t) {
            // Catches everything, including the ServerException thrown above and network
            // IOExceptions, and rethrows it unchanged; the throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(t);
        }

        // Success carries no data, so the shared EmptyObject instance is the result.
        return EmptyObject.INSTANCE;
    }

    /**
     * Handle an exception which occurred when processing a task.
     *
     * @param context Application context.
     * @param e       Exception of failure.
     */
    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {
        Log.d(TAG, " onFailure of init login task.");
        // Starts empty so that a missing AuthInfo still yields a usable name.
        String userName = "";
        if(mAuthInfo != null){
            userName = mAuthInfo.getUserName();
        }
        // A null exception ends here, with only the debug log written and nothing tracked.
        if (e == null) {
            return;
        }

        if (e instanceof ServerException) {
            logLoginServerError((ServerException) e, userName);
        } else {
            logErrorToOmniture(context, e, userName);
        }

    }


    @Keep
    private void logLoginServerError(ServerException e, String userName){
        // Nothing is tracked when the exception carries no parsed error body.
        if (e == null || e.getErrorResponse() == null) {
            return;
        }

        String externalMsg = "";
        String internalCode = "";
        String internalMsg = "";
        LRqError errorResponse = e.getErrorResponse();
        try {
            String message = errorResponse.getMessage();
            // User-facing text is chosen by the error description, compared ignoring case, so "BAD
            // CREDENTIALS" also matches here. "Bad credentials" and "toomanyloginfailures" each
            // get their own message, and any other description falls to the HTTP-code check. A
            // null description throws at this point and ends in the catch below, so nothing is
            // tracked.
            if(errorResponse.getErrorDescription().equalsIgnoreCase("Bad credentials")){
                externalMsg = MessageStub.getMessage(mContext,
                        "authentication_Bad credentials",
                        R.string.authentication_bad_credentials);

            }else if (errorResponse.getErrorDescription().equalsIgnoreCase("toomanyloginfailures")){
                 externalMsg = MessageStub.getMessage(mContext,
                        "authentication_toomanyloginfailures",
                        R.string.authentication_toomanyloginfailures);
            }else{
                // A non-zero HTTP code gives the general failure message, looked up without a
                // resource fallback; a zero code gives the invalid-credentials message.
                if (errorResponse.getHttpCode() != 0) {
                    externalMsg = MessageStub.getMessage(mContext, "authentication_failure");
                } else {
                    externalMsg = MessageStub.getMessage(mContext,
                            "authentication_invalid_credentials",
                            R.string.authentication_invalid_credentials);
                }
            }

            // The internal code prefers the status string and otherwise uses a non-zero result
            // status code. For example, an empty status with a code of 401 gives "401"; when
            // neither applies, the code stays empty.
            if(!TextUtils.isEmpty(errorResponse.getStatus())) {
                internalCode = errorResponse.getStatus();
            } else if (errorResponse.getResultStatus() != null
                    && errorResponse.getResultStatus().getCode() != 0) {
                internalCode =  String.valueOf(errorResponse.getResultStatus().getCode());
            }

            // The internal message prefers the error message and falls back to the description.
            if (!TextUtils.isEmpty(errorResponse.getMessage())) {
                internalMsg = errorResponse.getMessage();
            }else if (!TextUtils.isEmpty(errorResponse.getErrorDescription())){
                internalMsg = errorResponse.getErrorDescription();
            }

            // Keys and values are parallel arrays: entry i of one pairs with entry i of the other,
            // so both must keep the same order and length.
            final String[] contextDataArr = {
                    "event.actionname",
                    "event.internalcode",
                    "event.internalmsg",
                    "event.externalmsg",
                    "event.userid"
            };
            final String[] contextValueArr = {
                    "sign_in",
                    internalCode,
                    internalMsg,
                    externalMsg,
                    userName
            };

            // Sign-in errors are tracked only when a user name is known; with an empty name the
            // event is dropped.
            if(!TextUtils.isEmpty(userName)) {
                OmnitureData.errorTrackingWithContextData(contextDataArr, contextValueArr, "",
                        "", "LOGIN");
            }
        }catch (Exception ex){
            // Any failure while building the event is recorded through the crash logger and the
            // debug log instead of reaching the caller.
            LCrashlyticsManager.logException(e);
            Log.d(TAG, " sign in failed with error message : " + e.getMessage());
        }

    }



    /**
     * Handles every failure that is not a ServerException. Unlike the server path, it tracks the
     * event even when userName is empty, and its internal message is the exception's own message,
     * which can be null.
     */
    @Keep
    private void logErrorToOmniture(final Context context, final Exception e, final String userName) {
        // The message is looked up under "general_api_failure", with the resource string as the
        // fallback text.
        final String externalMessage = MessageStub.getMessage(context, "general_api_failure",
                context.getString(R.string.general_api_failure_msg));
        String[] contextData = {
                "event.actionname",
                "event.internalmsg",
                "event.externalmsg",
                "event.userid",
                "event.errorcontext"
        };
        String[] contextValue = {
                "autologin",
                e.getMessage(),
                externalMessage,
                userName,
                "InitLoginTask: processInitialLogin: Login"
        };

        OmnitureData.errorTrackingWithContextData(contextData, contextValue, "", "", "LOGIN");
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass through
        // without a throws clause; the cast is erased and leaves the throwable as it was.
        throw (T) thrown;
    }
}
