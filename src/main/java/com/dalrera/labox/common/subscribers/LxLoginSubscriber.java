/*
 * Turns a failed login call into a response for the user. A ServerException's LRqError is sorted
 * by HTTP code, status string and error description. Each case then shows an error dialog, shows a
 * password dialog whose action button opens a configured web page, or hands the error to the
 * LoginErrorListener given at construction. Throwables that are not ServerExceptions get
 * LxSubscriber's generic error dialog. Every dialog path casts getContext() to Activity, so the
 * subscriber must be built with an Activity.
 */
package com.dalrera.labox.common.subscribers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.BrandsUtils;
import com.alticeusa.alticeone.prod.R;

@Keep
public abstract class LxLoginSubscriber extends LxSubscriber {

    @Keep

    private String TAG = LxLoginSubscriber.class.getSimpleName();
    @Keep

    LoginErrorListener mLoginErrorListener;

    /**
     * Passes tag, context and progress flag to LxSubscriber, so a true flag shows the progress
     * dialog straight away.
     */
    @Keep
    public LxLoginSubscriber(String tag, Context context, boolean isShowProgress, LoginErrorListener loginErrorListener) {
        super(tag, context, isShowProgress);
        mLoginErrorListener = loginErrorListener;
    }

    /**
     * The activity argument is used only for the fallback dialog of non-server errors; all other
     * dialogs are built on getContext(). A null throwable shows nothing, and so does a
     * ServerException without an error response.
     */
    @Keep
    public final void onLoginError(Activity activity, Throwable e) {
        new StringBuilder().append(TAG).append(" on login error called.");
        if (e == null) return;
        if (e instanceof ServerException) {
            new StringBuilder().append(TAG).append(" e instance of server exception.");
            ServerException serverException = (ServerException) e;
            LRqError errorResponse = serverException.getErrorResponse();
            if (errorResponse != null) {
                new StringBuilder().append(TAG).append(" error is - ").append(errorResponse.toString());
                String status = errorResponse.getStatus();
                // First pass. It applies to responses with a nonzero HTTP code, a non-empty status
                // outside the six password statuses handled below, and a description that is empty
                // or does not mention invalid credentials. For example, HTTP 500 with status 9-9
                // and no message shows the authentication_failure text from MessageStub and
                // returns.
                if (errorResponse.getHttpCode() != 0 && !TextUtils.isEmpty(status) && !status.matches("0-0|0-2|0-00|0-02|0-1|0-01") && (TextUtils.isEmpty(errorResponse.getErrorDescription()) || (!TextUtils.isEmpty(errorResponse.getErrorDescription()) && !errorResponse.getErrorDescription().contains(LaBoxConstants.INVALID_CREDENTIALS)))) {
                    String error_msg = errorResponse.getMessage();
                    switch (errorResponse.getHttpCode()) {
                        case 400:
                            // A 400 only reports too-many-failures to the listener and keeps the
                            // server message. If that message is empty, control falls through to
                            // the status switch below, whose default case shows nothing for an
                            // empty message.
                            if (!TextUtils.isEmpty(errorResponse.getErrorDescription()) && errorResponse.getErrorDescription().contains(LaBoxConstants.TOOMANY_LOGINFAILURES))
                                mLoginErrorListener.onLoginError(errorResponse);
                            break;
                        default:
                            if (TextUtils.isEmpty(error_msg)) {
                                error_msg = MessageStub.getMessage((Activity) getContext(), "authentication_failure");
                            }
                    }
                    // Shows a single OK button, dismissable, with no button color. Returning here
                    // keeps the status switch below from showing a second dialog.
                    if (!TextUtils.isEmpty(error_msg)) {
                        showDialog(null, (Activity) getContext(), R.string.error, error_msg, R.string.ok, null, false);
                        return;
                    }
                }
                // Reached when the first pass did not apply or found no message. This message
                // becomes the body of whichever status dialog follows.
                String error_msg=errorResponse.getMessage();
                if (status != null && !TextUtils.isEmpty(status)) {
                    // The password statuses map to two dialog kinds. In each, the cancel button
                    // reports the error to the listener and the action button opens a configured
                    // page in another app.
                    switch (status) {
                        case "0-0":
                        case "0-2":
                        case "0-00":
                        case "0-02":
                            // 0-0 and 0-2 take the forgot-password URL ending in _opt, while 0-00
                            // and 0-02 take the one ending in _sdl. Both are read from
                            // BrandsUtils.getConfig() when this case runs.
                            String forgot_password_url = !"0-0".equalsIgnoreCase(status) && !"0-2".equalsIgnoreCase(status) ? BrandsUtils.getConfig().getForgot_password_url_sdl() : BrandsUtils.getConfig().getForgot_password_url_opt();
                            // Only the status equal to HARD_PAVED_STATUS_CODE labels the action
                            // button create_new_password; the rest use reset_password.
                            int actionText= status.equalsIgnoreCase(LaBoxConstants.HARD_PAVED_STATUS_CODE)?R.string.create_new_password:R.string.reset_password;
                            showDialog((Activity) getContext(), R.string.error, error_msg, R.string.cancel, actionText, getLoginErrorListener(errorResponse), new View.OnClickListener() {
                                @Override
                                @Keep
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(forgot_password_url)) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(forgot_password_url));
                                        // Verify it resolves
                                        PackageManager packageManager = ((Activity) getContext()).getPackageManager();
                                        // resolveActivity returns null when no installed app
                                        // handles the URL. The click then does nothing, instead of
                                        // startActivity throwing ActivityNotFoundException.
                                        if (intent.resolveActivity(packageManager) != null) {
                                            ((Activity) getContext()).startActivity(intent);
                                        }
                                    }
                                }
                            });
                            break;
                        case "0-1":
                        case "0-01":
                            // 0-1 picks the _opt reset URL and 0-01 the _sdl one. Here the action
                            // button is always labelled create_new_password.
                            String reset_password_url = "0-1".equalsIgnoreCase(status) ? BrandsUtils.getConfig().getReset_password_url_opt() : BrandsUtils.getConfig().getReset_password_url_sdl();
                            showDialog((Activity) getContext(), R.string.error, error_msg, R.string.cancel, R.string.create_new_password, getLoginErrorListener(errorResponse), new View.OnClickListener() {
                                @Override
                                @Keep
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(reset_password_url)) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(reset_password_url));
                                        // Verify it resolves
                                        PackageManager packageManager = ((Activity) getContext()).getPackageManager();
                                        if (intent.resolveActivity(packageManager) != null) {
                                            ((Activity) getContext()).startActivity(intent);
                                        }
                                    }
                                }
                            });
                            break;

                        default:
                            // Any other status shows the message with cancel and OK buttons,
                            // neither of them wired to the listener. An empty message shows
                            // nothing.
                            if (!TextUtils.isEmpty(error_msg))
                                showDialog((Activity) getContext(), R.string.error, error_msg, R.string.cancel, R.string.ok, null, null);
                            break;
                    }
                } else if (TextUtils.isEmpty(errorResponse.getErrorDescription()) && TextUtils.isEmpty(errorResponse.getStatus()) && !TextUtils.isEmpty(errorResponse.getMessage())) {
                    // With no status and no description, a non-empty server message is shown as it
                    // is.
                    showDialog((Activity) getContext(), R.string.error, errorResponse.getMessage(), R.string.cancel, R.string.ok, null, null);

                } else if (!TextUtils.isEmpty(errorResponse.getErrorDescription()) && errorResponse.getErrorDescription().contains(LaBoxConstants.TOOMANY_LOGINFAILURES)) {
                    // Too many failed logins is left to the listener, with no dialog here.
                    mLoginErrorListener.onLoginError(errorResponse);
                } else if (!TextUtils.isEmpty(errorResponse.getErrorDescription()) && !TextUtils.isEmpty(errorResponse.getError()) && errorResponse.getError().contains(LaBoxConstants.UNSUPPORTED_GRANT_TYPE)) {
                    // An unsupported grant type shows the authentication_failure text, passing the
                    // bundled authentication_failure string as the default to MessageStub.
                    showDialog((Activity) getContext(), R.string.error, MessageStub.getMessage((Activity) getContext(), "authentication_failure", getContext().getString(R.string.authentication_failure)), R.string.cancel, R.string.ok, null, null);
                } else if (!TextUtils.isEmpty(errorResponse.getErrorDescription()) && errorResponse.getErrorDescription().contains(LaBoxConstants.INVALID_CREDENTIALS)) {
                    // Invalid credentials, and every case left after it, go to the listener, so
                    // the caller decides how to present them.
                    mLoginErrorListener.onLoginError(errorResponse);
                } else {
                    mLoginErrorListener.onLoginError(errorResponse);
                }
            }
        } else {
            // Any other throwable gets the generic error dialog from LxSubscriber, shown on the
            // activity argument.
            showErrorDialog(activity, e);
        }
    }

    /**
     * Builds the cancel-button handler for the password dialogs. It reads the field at click time
     * and skips the call when no listener was given.
     */
    @Keep
    private View.OnClickListener getLoginErrorListener(final LRqError errorResponse) {
        new StringBuilder().append(TAG).append(" get login error listener called.");
        return new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View view) {
                if (mLoginErrorListener != null)
                    mLoginErrorListener.onLoginError(errorResponse);
            }
        };
    }

    /**
     * Callback for login errors that onLoginError leaves to the caller instead of showing itself.
     * For a 400 too-many-failures response that carries a message, it is called and a dialog is
     * also shown.
     */
    @Keep
    public interface LoginErrorListener {
        @Keep
        void onLoginError(LRqError errorResponse);
    }

}
