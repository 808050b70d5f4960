/*
 * LSubscriber that shows a non-cancelable progress dialog when the stream starts and dismisses it
 * on completion, on error or on unsubscribe.
 */
package com.dalrera.labox.common.subscribers;

import android.content.Context;

import com.dalrera.labox.common.progress.ProgressCancelListener;
import com.dalrera.labox.common.progress.ProgressDialogHandler;

import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class LProgressSubscriber<T> extends LSubscriber<T> implements ProgressCancelListener {
	private ProgressDialogHandler mProgressDialogHandler;



	public LProgressSubscriber(String TAG, Context context) {
		super(TAG, context);
		// Because cancelable is false, the dialog never calls onCancelProgress; only other callers
		// can.
		mProgressDialogHandler = new ProgressDialogHandler(context, this, false, false);
		addUnsubscribeListener();
	}

	@Override
	public void onStart() {
		super.onStart();
		if(null!=mProgressDialogHandler){
			// Sent as a message, so the dialog appears when the handler's Looper processes it, not
			// synchronously.
			mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
		}

	}



	private void addUnsubscribeListener() {
		// Dismisses the dialog even when the subscriber is unsubscribed without a terminal event.
		this.add(Subscriptions.create(new Action0() {
			@Override
			public void call() {
				dismissProgressDialog();
			}
		}));
	}

	private void dismissProgressDialog() {
		if (null != mProgressDialogHandler) {
			mProgressDialogHandler.dismissProgressDialog();
		}
	}

	@Override
	public void onCompleted() {
		dismissProgressDialog();
	}

	@Override
	public void onError(Throwable e) {
		// The dialog is dismissed before LSubscriber shows its error dialog.
		dismissProgressDialog();
		super.onError(e);
	}

	@Override
	public void onCancelProgress() {
		if (!this.isUnsubscribed()) {
			this.unsubscribe();
		}
	}

	/**
	 * Emitted values are ignored unless a subclass overrides this.
	 */
	@Override
	public void onNext(T o) {

	}
}
