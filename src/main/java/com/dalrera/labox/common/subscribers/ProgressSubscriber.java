/*
 * Wraps an RxJava 1 subscription for an API call. It shows a progress dialog when the stream
 * starts, hides it on completion, on error or on unsubscribe, passes each item to a
 * SubscriberOnNextListener, and turns failures into error dialogs or analytics events. The
 * constructors set two things that the callbacks read later: whether a ProgressDialogHandler
 * exists at all (without one, show and dismiss do nothing), and isActive, which decides whether
 * onError hands the throwable to BaseSubscriber or handles it here. Cancelling the dialog
 * unsubscribes, and the action registered on unsubscribe dismisses it.
 */
package com.dalrera.labox.common.subscribers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.progress.ProgressCancelListener;
import com.dalrera.labox.common.progress.ProgressDialogHandler;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.errorHandle.ErrorMapping;
import com.dalrera.labox.login.presentation.AppLoadingPresenter;
import com.dalrera.labox.util.OmnitureData;
import com.orhanobut.logger.Logger;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ProgressSubscriber<T> extends BaseSubscriber<T> implements ProgressCancelListener {

    private String tag;
    private String userName;
    private Bundle bundle;
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Dialog mDialog;
    /**
     * True sends errors to BaseSubscriber.onError; false keeps them here, where only the DVR,
     * FullInfo and LongPress tags get a dialog.
     */
    private boolean isActive = false;
    /**
     * Stays empty unless the caller/bundle constructor sets it; only the value DVR, in any case,
     * turns on error tracking in onError.
     */
    private String moduleType = "";

    @Override
    public void onStart() {
        // RxJava calls onStart before the source emits, so the dialog is up for the whole request.
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Exactly one of the two isActive branches runs, and the dialog is dismissed between them
        // either way.
        if (isActive) {
            // Only for the LOGIN tag, in any case, is the stored user name passed to setUserName
            // before BaseSubscriber handles the error.
            if (e!= null && !TextUtils.isEmpty(tag) && tag.equalsIgnoreCase("LOGIN")) {
                setUserName(userName);
            }
            super.onError(e);
        }
        dismissProgressDialog();
        if (!isActive) {
            // Every inactive error is logged to Crashlytics, even for tags that then show nothing.
            LCrashlyticsManager.logException(e);
            // These tags are matched case-sensitively, unlike LOGIN; any other tag ends with only
            // the log and the listener call below.
            if(e != null && !TextUtils.isEmpty(tag) && (tag.equals("DVR") || tag.equals("FullInfo") || tag.equals("LongPress"))) {
                if (e instanceof HttpException ) {
                    // A failure while parsing the error body is caught and only logged, so no
                    // error mapping happens in that case.
                    if (((HttpException) e).response() != null) {
                        try {
                            ErrorResponseEntity error = HttpManager.getInstance().getErrorBodyAs(((HttpException) e).response(), ErrorResponseEntity.class);
                            new ErrorMapping(context.get(), mDialog, error, mSubscriberOnNextListener, this.tag, bundle, "", moduleType, "");
                        } catch (Exception ex) {
                            if (e.getMessage() != null)
                                Logger.d(String.format("%serror %s", tag, e.getMessage()));
                        }
                    }
                } else if (e instanceof Exception) {
                    String displayMsg = null;
                    try {
                        // The text comes from MessageStub under the key general_api_failure, with
                        // the bundled string as the fallback.
                        displayMsg = MessageStub.getMessage(
                                context.get(),
                                "general_api_failure",
                                context.get().getString(R.string.general_api_failure_msg));
                        // The tag is sent as the action name, the exception text as the internal
                        // message and the shown text as the external message.
                        if (!TextUtils.isEmpty(moduleType) && "DVR".equalsIgnoreCase(moduleType)) {
                            OmnitureData.errorTrackingWithContextData(
                                    new String[]{
                                            "event.actionname",
                                            "event.internalmsg",
                                            "event.externalmsg",
                                            "event.userid"
                                    }, new String[]{
                                            tag,
                                            e.getMessage(),
                                            displayMsg,
                                            userName
                                    }, "",
                                    "",
                                    moduleType);
                        }
                        // The Dialog is built once and reused, so later errors only replace its
                        // message before showing it again; the casts need the context to be an
                        // Activity, otherwise the catch logs and nothing is shown.
                        if (mDialog == null) {
                            mDialog = new Dialog(((Activity) context.get()).getResources().getString(R.string.error),
                                    displayMsg,
                                    ((Activity) context.get()).getResources().getString(R.string.cancel),
                                    ((Activity) context.get()).getResources().getString(R.string.ok),
                                    null,
                                    null);
                        }
                        mDialog.setMessage(displayMsg);
                        mDialog.show(((Activity) context.get()));
                    } catch (Exception ex) {
                        Logger.d(String.format("%serror %s", tag, displayMsg));
                    }
                } else {
                    // Reached for Throwables that are not Exceptions, such as Errors.
                    super.onError(e);
                }
            }
        }
        // Runs on every path, active or not, and passes null instead of the throwable; unlike
        // onNext, this call needs a non-null listener.
        mSubscriberOnNextListener.onError(null);
    }

    @Override
    public void onNext(T t) {
        // With no listener the item is dropped.
        if (mSubscriberOnNextListener != null) {
            if (!TextUtils.isEmpty(tag) && tag.equalsIgnoreCase("LOGIN")){
                setUserName(userName);
            }
            mSubscriberOnNextListener.onNext(t);
        }
    }

    /**
     * Active, with no progress handler, so nothing is shown or dismissed.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(context);
        isActive = true;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        addUnsubscribeListener();
    }


    /**
     * Inactive and without a progress dialog; the tag picks the error handling in onError.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, final Context context, String tag) {
        super(context, null, mSubscriberOnNextListener);
        isActive = false;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.tag = tag;
        mProgressDialogHandler = null;

        addUnsubscribeListener();
    }

    /**
     * Shows a progress dialog; isActive chooses the error route.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isActive) {
        super(context);
        this.isActive = isActive;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false, false);
        addUnsubscribeListener();
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isActive, Dialog mDialog) {
        super(context, mDialog, mSubscriberOnNextListener);
        this.isActive = isActive;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false, false);
        addUnsubscribeListener();
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isActive, Dialog mDialog, String tag) {
        super(context, mDialog, mSubscriberOnNextListener);
        this.isActive = isActive;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.tag = tag;
        // The tag must be non-null here, and the simple class name of AppLoadingPresenter turns
        // off the progress dialog for that caller.
        if (!this.tag.equals(AppLoadingPresenter.class.getSimpleName())) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, false, false);
        }
        addUnsubscribeListener();
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isActive, Dialog mDialog, String tag, String userName) {
        super(context, mDialog, mSubscriberOnNextListener);
        this.isActive = isActive;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false, false);
        this.tag = tag;
        this.userName = userName;
        addUnsubscribeListener();
    }

    /**
     * Inactive; caller also serves as the tag, while bundle and moduleType go to ErrorMapping and
     * to tracking.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, final Context context, String caller, Bundle bundle, final String moduleType) {
        super(context);
        isActive = false;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.tag = caller;
        this.bundle = bundle;
        this.moduleType = moduleType;
        // True only when caller equals the fully qualified SearchPresenter name, ignoring case,
        // and it becomes the handler's fourth argument; caller must be non-null.
        boolean typeOfSearch = caller.equalsIgnoreCase("com.dalrera.labox.search.presentation.SearchPresenter");
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false, typeOfSearch);

        addUnsubscribeListener();
    }

    private void addUnsubscribeListener() {
        // Subscriber.add runs this action when the subscriber unsubscribes, so the dialog also
        // closes on cancel or on early unsubscribe; it can run after onCompleted or onError has
        // already dismissed it.
        add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                dismissProgressDialog();
            }
        }));
    }

    private void showProgressDialog() {
        // Showing is posted through the handler's message queue, while dismissing calls the
        // handler directly.
        if (mProgressDialogHandler != null) {
            // message 1 asks the handler to show the progress dialog
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.dismissProgressDialog();
        }
    }

    @Override
    public void onCancelProgress() {
        // The handler gets this subscriber as its cancel listener; unsubscribing stops the request
        // and fires the dismiss action, and the check stops a repeated cancel from unsubscribing
        // twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
