/*
 * Abstract RxJava subscriber that maps stream errors to dialogs. A ServerException's detail type
 * selects one of three dialogs: a sign-out dialog, an app-update dialog that opens a store page,
 * or a generic error dialog. Any other error gets the generic dialog with a default message. The
 * context is held weakly, and dialogs are skipped when it no longer resolves to an Activity.
 */
package com.dalrera.labox.common.subscribers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.http.base.ErrorDetail;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;

import java.lang.ref.WeakReference;

import rx.Subscriber;

public abstract class LSubscriber<T> extends Subscriber<T> {
	private final String TAG;
	/**
	 * Each dialog path casts this to Activity after get(); a collected context yields null, which
	 * the one-button and generic paths check for.
	 */
	private final WeakReference<Context> mContext;

	public LSubscriber(String TAG, Context context) {
		this.TAG = TAG;
		mContext = new WeakReference<>(context);
	}

	@Override
	public void onError(Throwable e) {

		// Logging happens before the null check, so a null throwable is still passed to the
		// logger.
		LCrashlyticsManager.logException(e);

		if (e == null) {
			return;
		}

		if (e instanceof ServerException) {
			ErrorDetail detail;
			detail = ((ServerException) e).getDetails();
			// Example: type 1 shows the sign-out dialog, type 2 the update dialog, and any other
			// value, such as 0, the generic dialog with the detail's message.
			switch (detail.getType()) {
				case 1:
					// fatal error: offer sign out
					showLogoutDialog((Activity) mContext.get(), detail);
					break;
				case 2:
					// forced app upgrade
					showUpdateDialog((Activity) mContext.get(), detail);
					break;
				default:
					showGenericError((Activity) mContext.get(), detail.getMessage());
					break;
			}
		} else {
			// A null message makes showGenericError fall back to the looked-up default text.
			showGenericError((Activity) mContext.get(), null);
		}
	}

	private void showUpdateDialog(final Activity activity, ErrorDetail detail) {
		showDialog((Activity) mContext.get(), R.string.app_update_title, detail.getMessage(), R.string.app_update, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				String app_update_url = null;
				// A built-in package id is used unless the brand config supplies a non-empty
				// update value; a config failure is logged and the default is kept.
				String packageName = "com.alticeusa.alticeone.prod";
				try {
					app_update_url = BrandsUtils.getConfig().getApp_update_url();
				} catch (Exception e) {
					LCrashlyticsManager.logException(e);
				}

				if (!TextUtils.isEmpty(app_update_url)) {
					packageName = app_update_url;
				}

				intent = new Intent(Intent.ACTION_VIEW);
				if (Utils.isKindle) {
					intent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				}

				activity.startActivity(intent);
			}
		});
	}

	private void showLogoutDialog(final Activity activity, ErrorDetail detail) {
		// A single-button dialog whose button signs the user out.
		showDialog((Activity) mContext.get(), R.string.error, detail.getMessage(), R.string.nav_signout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.signOutToLogin(activity);
			}
		});
	}

	private void showGenericError(Activity activity, String message) {
		if (activity == null) {
			return;
		}
		// An empty or null message is replaced by the MessageStub text for "general_api_failure",
		// with the string resource as the default.
		showDialog(activity, R.string.error, TextUtils.isEmpty(message) ? MessageStub.getMessage(mContext.get(), "general_api_failure", mContext.get().getString(R.string.general_api_failure_msg)) : message,
				R.string.cancel, R.string.ok, null, null);
	}

	/**
	 * One-button variant: the OK text is null and the listener is attached to the cancel button; a
	 * null activity shows nothing.
	 */
	private void showDialog(Activity activity, int title, String message, int cancel, View.OnClickListener listener) {
		if (activity == null) {
			return;
		}
		Dialog dialog = new Dialog(activity.getString(title), message, activity.getString(cancel), null, listener, null);
		dialog.show(activity);
	}

	/**
	 * Two-button variant with no null check of its own; its only caller, showGenericError, checks
	 * for null first.
	 */
	private void showDialog(Activity activity, int title, String message, int cancel, int ok, View.OnClickListener cancelListener, View.OnClickListener okListener) {
		Dialog dialog = new Dialog(activity.getString(title), message, activity.getString(cancel), activity.getString(ok), cancelListener, okListener);
		dialog.show(activity);
	}
}
