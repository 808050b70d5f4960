/*
 * Base RxJava subscriber for API calls. It can show a progress dialog, forwards results to
 * handleOnNext and handleOnCompleted, and turns errors into dialogs. The progress dialog is only
 * created and dismissed on the main looper, through messages posted to mHandler, so the
 * constructor and the Rx callbacks may run on any thread. onError first hides the dialog and logs
 * the throwable. It then sends a ServerException to a fixed dialog chosen by its ErrorDetail type,
 * and everything else to the subclass's handleError. The Context is held weakly and must be an
 * Activity for the dialog paths.
 */
package com.dalrera.labox.common.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.http.base.ErrorDetail;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.base.TaskAbortException;
import com.dalrera.labox.http.errorhandle.AuthTokenErrorHandler;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.ref.WeakReference;

@Keep
public abstract class LxSubscriber<T> extends ResourceSubscriber<T> implements ProgressCancelListener {

    /**
     * Message codes for mHandler; the switch in handleMessage must use the same values.
     */
    @Keep
    private final int SHOW_PROGRESS_DIALOG = 1;
    @Keep
    private final int HIDE_PROGRESS_DIALOG = 2;

    /**
     * Weak, so a long-running request does not keep a closed Activity alive; get() can return null
     * once it has been collected.
     */
    @Keep
    private final WeakReference<Context> mContext;
    /**
     * Current progress dialog, or null when none exists. It is read and written only on the main
     * looper, via mHandler.
     */
    @Keep
    private ProgressDialog pd;

    /**
     * Bound to the main looper because ProgressDialog must be touched on the UI thread. Messages
     * run in the order they were sent, so a hide posted after a show runs after it.
     */
    @Keep
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @Keep
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    initProgressDialog();
                    break;
                case HIDE_PROGRESS_DIALOG:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    @Keep
    private final String TAG;

    /**
     * With isShowProgress true, posts the show message at once and registers a disposable that
     * posts the hide message when this subscriber is disposed, so cancelling also removes the
     * dialog.
     */
    @Keep
    public LxSubscriber(String tag, Context context, boolean isShowProgress) {
        this.TAG = tag;
        mContext = new WeakReference<>(context);
        if (isShowProgress) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
            }
            addUnsubscribeListener();
        }
    }

    /**
     * Convenience constructor with no progress dialog.
     */
    @Keep
    public LxSubscriber(String tag, Context context) {
        this(tag, context, false);
    }

    // Hides the progress dialog once this subscriber is disposed
    @Keep
    private void addUnsubscribeListener() {
        // add() ties this action to the ResourceSubscriber's dispose(), so it runs when the
        // subscription is disposed.
        add(Disposables.fromAction(new Action() {
            @Override
            @Keep
            public void run() {
                dismissDialogHandler();
            }
        }));
    }

    @Override
    @Keep
    public final void onComplete() {
        // Hides the progress dialog before the subclass hook runs. An exception from
        // handleOnCompleted is sent to the crash logger and not rethrown.
        try {
            dismissDialogHandler();
            handleOnCompleted();
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" exception in on complete with message : ").append(e.getMessage());
            LCrashlyticsManager.logException(e);
        }
    }

    @Override
    @Keep
    public final void onNext(T response) {
        // An exception from handleOnNext is logged and swallowed, so it never reaches onError for
        // this item.
        try {
            handleOnNext(response);
        } catch (Exception e) {
            new StringBuilder().append(TAG).append(" exception in on next with message : ").append(e.getMessage());
            LCrashlyticsManager.logException(e);
        }
    }

    @Keep
    protected Context getContext() {
        return mContext.get();
    }

    /**
     * Returns the server's LRqError for a ServerException, and null for any other throwable or for
     * null. The response held by the exception may itself be null.
     */
    @Keep
    protected LRqError getErrorInstance(Throwable e) {
        new StringBuilder().append(TAG).append(" get error instance called.");
        LRqError error = null;
        if (e != null && e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            error = serverException.getErrorResponse();
        }
        return error;
    }

    /**
     * Disposing runs the action from addUnsubscribeListener, which hides the progress dialog when
     * one was requested.
     */
    @Keep
    public void onCancelProgress() {
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    @Keep
    public final void onError(Throwable e) {
        new StringBuilder().append(TAG).append(" on error is called.");
        // Hides the dialog and logs the throwable before the null check, so even a null error
        // clears the progress dialog.
        dismissDialogHandler();
        LCrashlyticsManager.logException(e);
        if (e == null) return;
        try {
            // An aborted task ends silently, with no dialog and no handleError call.
            if (e instanceof TaskAbortException) {
                new StringBuilder().append(TAG).append(" task canceled, returning without showing error");
                return;
            }
            if (e instanceof ServerException) {
                new StringBuilder().append(TAG).append(" e instance of server exception");
                ServerException serverException = (ServerException) e;
                ErrorDetail errorDetail = serverException.getDetails();
                // The ErrorDetail type picks a fixed dialog. For example, type 2 shows the
                // non-dismissable update dialog, and any type not listed falls to handleError like
                // a non-server error.
                switch (errorDetail.getType()) {
                    case 3:
                        new AuthTokenErrorHandler().showInvalidAuthDialog(mContext.get());
                        break;
                    case 2:
                        showUpdateDialog((Activity) mContext.get(), errorDetail);
                        break;
                    case 1:
                        showLogoutDialog((Activity) mContext.get(), errorDetail);
                        break;
                    case 5:
                        showLogoutDialogForUnauthorized((Activity) mContext.get(), errorDetail);
                        break;
                    case 4:
                        // Type 4 shows a non-dismissable dialog whose OK calls finishAffinity,
                        // which closes this activity and those below it in the task with the same
                        // affinity.
                        showOSSupportDialog(mContext.get().getString(R.string.tvtogo_popup_btn_color), (Activity) mContext.get(), errorDetail.getMessage(), new View.OnClickListener() {
                            @Override
                            @Keep
                            public void onClick(View v) {
                                ((Activity) LxSubscriber.this.mContext.get()).finishAffinity();
                            }
                        });
                        break;
                    default:
                        handleError((Activity) mContext.get(), e);
                }
            } else {
                handleError((Activity) mContext.get(), e);
            }
        } catch (Exception exception) {
            new StringBuilder().append(TAG).append(" exception in on error with message : ").append(exception.getMessage());
            LCrashlyticsManager.logException(exception);
        }
    }

    @Keep
    private void showUpdateDialog(Activity activity, ErrorDetail errorDetail) {
        new StringBuilder().append(TAG).append(" show update dialog called.");
        // Non-dismissable, so the user can only leave through the update button. The button color
        // comes from the tvtogo_popup_btn_color string.
        showDialog(mContext.get().getString(R.string.tvtogo_popup_btn_color), (Activity) mContext.get(), R.string.app_update_title, errorDetail.getMessage(), R.string.app_update, new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                // The configured value is used as a package name; when it is empty, the hard-coded
                // production package is used instead.
                String packageName = BrandsUtils.getConfig().getApp_update_url();
                if (TextUtils.isEmpty(packageName)) {
                    packageName = "com.alticeusa.alticeone.prod";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Kindle devices open the Amazon store scheme and others the market details
                // scheme. The second branch replaces the intent rather than setting its data.
                if (Utils.isKindle) {
                    intent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName));
                }
                // Verify it resolves
                PackageManager packageManager = mContext.get().getPackageManager();
                // With no app to handle the store link, the click does nothing instead of throwing
                // ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) != null) {
                    activity.startActivity(intent);
                }
            }
        }, true);
    }

    @Keep
    private void showLogoutDialog(Activity activity, ErrorDetail errorDetail) {
        new StringBuilder().append(TAG).append(" show logout dialog called.");
        // Dismissable; the sign-out button calls signOutToLogin with true.
        showDialog(null, (Activity) mContext.get(), R.string.tos_header, errorDetail.getMessage(), R.string.nav_signout, new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                ActivityUtils.signOutToLogin(activity, true);
            }
        }, false);
    }

    @Keep
    private void showLogoutDialogForUnauthorized(Activity activity, ErrorDetail errorDetail) {
        new StringBuilder().append(TAG).append(" show logout dialog for unauthorized called.");
        // Stored user preferences are cleared before the dialog appears, so they are gone even if
        // the button is never pressed. The dialog is non-dismissable and its button deep-links to
        // another app.
        ActivityUtils.clearUserPreference(activity);
        showDialog(null, (Activity) mContext.get(), R.string.account_services, errorDetail.getMessage(), R.string.open_app, new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                ActivityUtils.deepLinkToOtherApp(activity);
            }
        }, true);
    }

    /**
     * Called from onError for non-server errors, and for ServerException types that have no fixed
     * dialog, with the context cast to Activity.
     */
    @Keep
    protected abstract void handleError(Activity activity, Throwable e);

    /**
     * Runs for each item; its exceptions are logged, not passed on.
     */
    @Keep
    protected abstract void handleOnNext(T object);

    /**
     * Runs after the hide message for the progress dialog has been posted.
     */
    @Keep
    protected abstract void handleOnCompleted();

    /**
     * One-button dialog. The color is passed to Dialog as given and may be null; isNonDismissable
     * chooses showNonDismissDlg over show.
     */
    @Keep
    protected void showDialog(String color, Activity activity, int titleRes, String msg, int btnText, View.OnClickListener onClickListener, boolean isNonDismissable) {
        new StringBuilder().append(TAG).append(" show dialog with button color called.");
        Dialog dialog = new Dialog(color, activity.getString(titleRes), msg, null, activity.getString(btnText), null, onClickListener);
        if (isNonDismissable) {
            dialog.showNonDismissDlg(activity);
        } else {
            dialog.show(activity);
        }
    }

    /**
     * Always non-dismissable, with a fixed title and an OK button.
     */
    @Keep
    protected void showOSSupportDialog(String color, Activity activity, String msg, View.OnClickListener onClickListener) {
        new StringBuilder().append(TAG).append(" show OS support dialog called.");
        Dialog dialog = new Dialog(color, activity.getString(R.string.os_not_supported_dlg_title), msg, null, activity.getString(R.string.ok), null, onClickListener);
        dialog.showNonDismissDlg(activity);
    }

    /**
     * Two-button dialog. The cancel and OK labels come from resources, and either listener may be
     * null.
     */
    @Keep
    protected void showDialog(Activity activity, int titleRes, String msg, int cancelBtnText, int okBtnText, View.OnClickListener cancelOnClickListener, View.OnClickListener okOnClickListener) {
        new StringBuilder().append(TAG).append(" show dialog called.");
        Dialog dialog = new Dialog(activity.getString(titleRes), msg, activity.getString(cancelBtnText), activity.getString(okBtnText), cancelOnClickListener, okOnClickListener);
        dialog.show(activity);
    }

    @Keep
    protected final void showErrorDialog(Activity activity, Throwable e) {
        new StringBuilder().append(TAG).append(" show error dialog called.");
        String errorMsg = null;
        if (e != null && e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ErrorDetail errorDetail = serverException.getDetails();
            errorMsg = errorDetail.getMessage();
        }
        // A missing or empty server message falls back to the general_api_failure text from
        // MessageStub, with the bundled general_api_failure_msg as its default.
        showDialog(activity, R.string.error, TextUtils.isEmpty(errorMsg) ?
                MessageStub.getMessage(mContext.get(), "general_api_failure", mContext.get().getString(R.string.general_api_failure_msg)) : errorMsg, R.string.cancel, R.string.ok, null, null);
    }

    @Keep
    protected final void showSignInDialog(Activity activity, Throwable e) {
        new StringBuilder().append(TAG).append(" show sign in dialog called.");
        String errorMsg = null;
        if (e != null && e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ErrorDetail errorDetail = serverException.getDetails();
            errorMsg = errorDetail.getMessage();
        }
        errorMsg = TextUtils.isEmpty(errorMsg) ?
                MessageStub.getMessage(mContext.get(), "general_api_failure", mContext.get().getString(R.string.general_api_failure_msg)) : errorMsg;
        // The sign-in dialog appears only while the device has a network connection; offline, this
        // method shows nothing.
        if (Utils.isNetworkConnected(mContext.get()))
            showDialog(activity.getResources().getString(R.string.tvtogo_popup_btn_color), (Activity) mContext.get(), R.string.signin_text, errorMsg, R.string.ok, v -> ActivityUtils.signOutToLogin(activity, true), true);

    }

    @Keep
    protected final void showReminderErrorDialog(final Activity activity, Throwable e) {
        new StringBuilder().append(TAG).append(" show reminder error dialog called.");
        if (e != null && e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            LRqError mRequestError = serverException.getErrorResponse();
            String errorMessage = mRequestError.getMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                // Turns literal backslash-n sequences in the server text into real CRLF line
                // breaks.
                errorMessage = errorMessage.replace("\\n", "\r\n");
                errorMessage.replace("\n", "\r\n");
                // Shown only for a non-empty message from a ServerException; other throwables
                // produce no dialog.
                Dialog dialog = new Dialog(activity.getString(R.string.tvtogo_popup_btn_color), activity.getString(R.string.reminder_program_header), errorMessage, null, activity.getString(R.string.ok), null, null, null, null);
                dialog.show(activity);
            }
        }
    }

    @Keep
    private void initProgressDialog() {
        new StringBuilder().append(TAG).append(" init progress dialog called.");
        try {
            // Creates at most one dialog per subscriber, so a second show message while one exists
            // does nothing.
            if (pd == null && mContext.get() != null) {
                pd = new ProgressDialog(mContext.get(), R.style.customProgressBar);
                pd.setIndeterminate(true);
                // Not cancelable, so the back key does not close it; only a hide message removes
                // it.
                pd.setCancelable(false);
                ProgressBar progressBar = new ProgressBar(mContext.get());
                // mutate() gives this drawable its own state, so the color filter does not spread
                // to other progress bars that share the same drawable.
                Drawable icon = progressBar.getIndeterminateDrawable().mutate();
                icon.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.customProgressBarColor), PorterDuff.Mode.SRC_IN);
                pd.setIndeterminateDrawable(icon);
                // Showing is skipped when the Activity is finishing, since its window is going
                // away.
                if (mContext != null && !pd.isShowing() && !((Activity) mContext.get()).isFinishing()) {
                    pd.show();
                }
            }
        } catch (Exception e) {
            // Any failure here, including a context that is not an Activity, leaves the screen
            // without a dialog and is not rethrown.
            new StringBuilder().append(TAG).append(" initializing progress dialog threw an exception with message : ").append(e.getMessage());
        }
    }

    @Keep
    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            Activity activity = (Activity) mContext.get();
            // dismiss() is skipped for a finishing or destroyed Activity, but pd is still cleared
            // so a later show builds a new dialog.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                pd.dismiss();
            }
            pd = null;
        }
    }

    /**
     * Posts the hide message to the main looper. It can be called from any thread, and lets
     * subclasses close the dialog early.
     */
    @Keep
    public void dismissDialogHandler() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HIDE_PROGRESS_DIALOG);
        }
    }
}
