/*
 * Drives sign-in for the login view as a chain of background tasks, each started from the
 * completion callback of the one before it. The chain runs the initial login task, then device
 * service registration, then the IP check, then the account fetch, and after that the view is told
 * the login succeeded. Every failure callback dismisses the loading indicator and asks the view to
 * clear the password field. Credential errors reported through the LxLoginSubscriber listener
 * become user messages in showUILoginFailure. Only the initial login and common config
 * subscriptions are kept in mDisposables, which unsubscribe clears.
 */
package com.dalrera.labox.login.presentation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.common.subscribers.LxLoginSubscriber;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.data.network.LoginHttpManager;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.login.model.AuthInfo;
import com.dalrera.labox.login.task.DeviceServiceTask;
import com.dalrera.labox.login.task.FetchAccountTask;
import com.dalrera.labox.login.task.FetchConfigDataTask;
import com.dalrera.labox.login.task.IPCheckTask;
import com.dalrera.labox.login.task.InitLoginTask;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import app.integrity.ProbeException;

/**
 * Handles login operations. This class interacts with Login View to update UI actions
 */
@Keep
public class LoginPresenter implements LoginContract.Presenter, LxLoginSubscriber.LoginErrorListener {

    @Keep
    private static final String TAG = LoginPresenter.class.getSimpleName();
    @Keep
    private final HttpManager httpManager;
    @Keep
    private final LoginHttpManager loginHttpManager;
    @Keep
    private LoginContract.View mLoginView;

    /**
     * Collects the subscriptions from processInitialLogin and callCommonConfig so unsubscribe can
     * dispose them together. It is created once in the constructor and reused for the presenter's
     * whole life.
     */
    @Keep
    private CompositeDisposable mDisposables;
    /**
     * Held weakly so the presenter does not keep the context alive. Each mContext.get() can return
     * null once the context is collected, and that result is passed straight into the tasks and
     * message lookups.
     */
    @Keep
    private WeakReference<Context> mContext;
    /**
     * Set from the AuthInfo when the initial login step runs. callIPCheckAPI does not use it and
     * reads the user name from Utils instead.
     */
    @Keep
    private String userName;

    @Keep
    private AuthenticationHelper authenticationHelper;

    /**
     * Creates the presenter and registers it with the given view.
     *
     * @param loginView the loginView
     * @param context   the context
     */
    @SuppressWarnings("unused")
    @Keep
    public LoginPresenter(@NonNull LoginContract.View loginView, Context context) {
        // checkNotNull throws at once on a null view, rather than letting a later callback fail on
        // it.
        mLoginView = $Gson$Preconditions.checkNotNull(loginView);
        this.httpManager = HttpManager.getInstance();
        this.loginHttpManager = LoginHttpManager.getInstance();
        this.mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        this.mDisposables = new CompositeDisposable();
        // Registers this presenter with the view, completing the two-way link the contract
        // expects.
        mLoginView.setPresenter(this);
        this.authenticationHelper = new AuthenticationHelper(context);
    }

    /**
     * processInitialLogin: info: the login info the user sends
     */
    @Keep
    @Override
    public void processInitialLogin(AuthInfo info) {
        // the next step is taken from the lookup tables on FullInfoActivity; an unknown step fails
        int i = FullInfoActivity.flowSeeds[15] ^ (FullInfoActivity.flowMasks[9] ^ 0xffffffda);
        // Passed to the LxLoginSubscriber when the login task starts. It carries whatever value
        // the other cases last stored in it, either the TAG or an error message.
        String text = null;
        // Loops until a step returns. Each case assigns the next step to i and breaks back to the
        // switch.
        while (true) {
            switch (i) {
                // Records the user name, shows the loading indicator and starts the initial login
                // task. The subscriber gets this presenter as its LoginErrorListener, so
                // credential errors from the server arrive at onLoginError.
                case 0: {
                    userName = info.getUserName();
                    mLoginView.showLoadingIndicator();
                    Disposable disposable = (Disposable) InitLoginTask.start(mContext.get(), info, new LxLoginSubscriber(text, mContext.get(), false, this) {
                        @Keep
                        @Override
                        protected void handleOnCompleted() {
                            // The chain continues only on success, and the device service call is
                            // the next link.
                            callDeviceService();
                        }

                        @Override
                        @Keep
                        protected void handleOnNext(Object o) {
                        }

                        @Override
                        @Keep
                        protected void handleError(Activity activity, Throwable e) {
                            new StringBuilder().append(LoginPresenter.TAG).append(" Init Login Task failed with error : ")
                                    .append(e.getMessage()).append(". handleError is called.");
                            mLoginView.dismissLoadingIndicator();
                            mLoginView.loginError(LaBoxConstants.CLEAR_PWD_FIELD);
                            // Hands the error to the base subscriber's login error handling once
                            // the view has been reset.
                            super.onLoginError(activity, e);
                        }
                    });
                    // Kept so unsubscribe can dispose the login task while it is still running.
                    mDisposables.add(disposable);
                    i = FullInfoActivity.nextSteps[9] ^ (FullInfoActivity.flowSeeds[19] ^ 0xffffff92);
                    break;
                }
                case 1:
                    // A null or empty user name counts as empty for TextUtils.isEmpty, and it
                    // selects a different next step from a non-empty one.
                    if (!TextUtils.isEmpty(info.getUserName())) {
                        i = FullInfoActivity.branchSteps[12] + (FullInfoActivity.branchOffsets[12] ^ 0xfffffffe);
                    } else {
                        i = FullInfoActivity.branchSteps[5] + (FullInfoActivity.altOffsets[18] ^ 0xffffffbe);
                    }
                    break;
                case 3:
                    // The only normal exit from the loop. Every other case either picks a next
                    // step or, for an unknown step, throws.
                    return;
                case 4:
                    // Shows the generic invalid-credentials message, looked up by key with the
                    // string resource id as the other argument.
                    text = MessageStub.getMessage(mContext.get(), "authentication_invalid_credentials",
                        R.string.authentication_invalid_credentials);
                    mLoginView.loginError(text);
                    i = FullInfoActivity.flowSeeds[7] ^ (FullInfoActivity.nextMasks[12] ^ 0x46);
                    break;
                case 5:
                    text = TAG;
                    LCrashlyticsManager.logEvent(text, "Method: Process Initial Login");
                    new StringBuilder().append("processInitialLogin - manifestStatusBitField : 0x").append(Integer.toHexString(LoginFragment.manifestStatusBitField));
                    new StringBuilder().append("processInitialLogin - dateStatusBitField : 0x").append(Integer.toHexString(LoginFragment.dateStatusBitField));
                    new StringBuilder().append("processInitialLogin - executionStatusBitField : 0x").append(Integer.toHexString(LoginFragment.executionStatusBitField));
                    // Null and non-null login info lead to different next steps. Case 0 reads info
                    // without a null check of its own.
                    if (info != null) {
                        i = FullInfoActivity.branchOffsets[9] ^ (FullInfoActivity.nextSteps[19] ^ 0xffffff90);
                    } else {
                        i = FullInfoActivity.branchSteps[13] ^ (FullInfoActivity.nextMasks[10] ^ 0xffffffdb);
                    }
                    break;
                default:
                    ProbeException.throwMe();
                    break;
            }
        }
    }

    /**
     * callDeviceService: this will be called when the initial login is done. This will make a call to the device service
     */
    @Keep
    public void callDeviceService() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling Device Registration");
        new StringBuilder().append(TAG).append(" Device service task from login presenter is being initiated.");
        // Unlike the initial login task, the subscription returned here is not kept in
        // mDisposables.
        DeviceServiceTask.start(mContext.get(), true, new LxSubscriber(TAG, mContext.get(), false) {
            @Keep
            @Override
            protected void handleOnCompleted() {
                callIPCheckAPI();
            }

            @Override
            @Keep
            protected void handleOnNext(Object o) {

            }

            @Override
            @Keep
            protected void handleError(Activity activity, Throwable e) {
                new StringBuilder().append(LoginPresenter.TAG).append(" device service task failed with error : ").append(e.getMessage()).append(". handleError is called.");
                mLoginView.dismissLoadingIndicator();
                // The chain stops here on failure, so neither the IP check nor the account fetch
                // runs.
                showSignInDialog(activity, e);
                mLoginView.loginError(LaBoxConstants.CLEAR_PWD_FIELD);
            }
        });
    }

    /**
     * callIPCheckAPI: this will make a call to ip check API
     */
    @Keep
    private void callIPCheckAPI() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling IP check API");
        // Takes the user name from Utils, not from the userName field set in processInitialLogin.
        String userName = Utils.getUserName();
        IPCheckTask.start(mContext.get(), userName, "LOGIN", new LxSubscriber(TAG, mContext.get(), false) {
            @Keep
            @Override
            protected void handleOnCompleted() {
                callAccountServiceAPI();
            }

            @Override
            @Keep
            protected void handleOnNext(Object o) {

            }

            @Override
            @Keep
            protected void handleError(Activity activity, Throwable e) {
                new StringBuilder().append(LoginPresenter.TAG).append(" ip check failed with error : ").append(e.getMessage()).append(". handleError is called.");
                mLoginView.dismissLoadingIndicator();
                mLoginView.loginError(LaBoxConstants.CLEAR_PWD_FIELD);
                showErrorDialog(activity, e);
                // After resetting the view and showing the error, it applies the Utils fallback
                // for a failed IP check and calls the subscriber's onComplete. The other failure
                // handlers only reset the view.
                Utils.ipCheckFailureDefaultToOOH();
                onComplete();
            }
        });
    }

    /**
     * callAccountServiceAPI: this will make a call to the account service
     */
    @Keep
    public void callAccountServiceAPI() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling Account Service API");
        FetchAccountTask.start(mContext.get(), true, new LxSubscriber<Object>(TAG, mContext.get(), false) {
            @Override
            @Keep
            protected void handleOnCompleted() {
                // The last link of the chain, and the only place the view is told the login
                // succeeded. The loading indicator is not dismissed here.
                mLoginView.successLogin();
            }

            @Override
            @Keep
            protected void handleOnNext(Object o) {

            }

            @Override
            @Keep
            protected void handleError(Activity activity, Throwable e) {
                new StringBuilder().append(LoginPresenter.TAG).append(" account service api failed with error : ").append(e.getMessage()).append(". handleError is called.");
                mLoginView.dismissLoadingIndicator();
                mLoginView.loginError(LaBoxConstants.CLEAR_PWD_FIELD);
            }
        });
    }

    /**
     * Fetches the common config and saves it; on failure the current config is combined with an empty one.
     */
    @Override
    @Keep
    public void callCommonConfig() {
        LCrashlyticsManager.logEvent(TAG, "Method: Calling Config API Details");
        // Uses the two-argument subscriber constructor and passes false, unlike the login chain's
        // tasks. The subscription is kept so unsubscribe can dispose it.
        Disposable disposable = (Disposable) FetchConfigDataTask.start(mContext.get(), false, new LxSubscriber(TAG, mContext.get()) {
            @Override
            @Keep
            protected void handleOnNext(Object o) {

            }

            @Override
            @Keep
            protected void handleOnCompleted() {
                // Saves the fetched config to preferences for "COMMON" once the task completes.
                BrandsUtils.saveConfigToPref("COMMON");
            }

            @Override
            @Keep
            protected void handleError(Activity activity, Throwable e) {
                new StringBuilder().append(LoginPresenter.TAG).append(" fetch common config data task has failed with message : ").append(e.getMessage()).append(". handleError is called.");
                // Keeps a usable config when the fetch fails. The current config is combined with
                // a new, empty ConfigResponseEntity, and the result is stored.
                BrandsUtils.setConfigEntity(BrandsUtils.combineConfig(BrandsUtils.getConfig(), new ConfigResponseEntity()));
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * Show issues based on error_description
     *
     * @param lRqError the response error
     */
    @Keep
    private void showUILoginFailure(LRqError lRqError) {
        LCrashlyticsManager.logEvent(TAG, "Method: Showing UI login failure");
        try {
            String message = null;
            // The checks run in order. A non-empty error description wins, and the status is
            // looked at only without one. With no error object at all, only the password field is
            // cleared. For example, the description "BAD CREDENTIALS" takes the first branch,
            // because the comparison ignores case.
            if (lRqError != null) {
                if (!TextUtils.isEmpty(lRqError.getErrorDescription())) {
                    if (lRqError.getErrorDescription().equalsIgnoreCase("Bad credentials")) {
                        message = MessageStub.getMessage(mContext.get(), "authentication_Bad credentials", R.string.authentication_bad_credentials);
                    } else if (lRqError.getErrorDescription().equalsIgnoreCase("toomanyloginfailures")) {
                        message = MessageStub.getMessage(mContext.get(), "authentication_toomanyloginfailures", R.string.authentication_toomanyloginfailures);
                    } else {
                        message = MessageStub.getMessage(mContext.get(), "authentication_invalid_credentials", R.string.authentication_invalid_credentials);
                    }
                    mLoginView.loginError(message);
                } else if (lRqError.getStatus() != null) {
                    if (lRqError.getStatus().equalsIgnoreCase(LaBoxConstants.HARD_PAVED_STATUS_CODE)
                            || lRqError.getStatus().equalsIgnoreCase(LaBoxConstants.EXPIRED_PWD_STATUS_CODE)
                            || lRqError.getStatus().equalsIgnoreCase(LaBoxConstants.TEMPORARY_PWD_STATUS_CODE)) {
                        mLoginView.loginError(LaBoxConstants.CLEAR_PWD_FIELD);
                    }
                }
            } else {
                mLoginView.loginError(LaBoxConstants.CLEAR_PWD_FIELD);
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            new StringBuilder().append(TAG).append(" an exception is caught at showUILoginFailure with message : ").append(e.getMessage());
        }
    }

    /**
     * unsubscribe: stop any async task being performed in this presenter
     */
    /** Nothing to start on subscribe: the view starts each call of the chain itself. */
    @Override
    @Keep
    public void subscribe() {
    }

    @Override
    @Keep
    public void unsubscribe() {
        // clear() disposes the tracked subscriptions but leaves the container usable, so later
        // calls to processInitialLogin or callCommonConfig can add new ones.
        mDisposables.clear();
    }

    @Override
    @Keep
    public void onLoginError(LRqError lRqError) {
        // Called by the LxLoginSubscriber created in processInitialLogin, which receives this
        // presenter as its listener.
        showUILoginFailure(lRqError);
    }
}
