/*
 * Base RxJava subscriber that turns stream failures into error dialogs and analytics events.
 * onError logs the throwable and, for an HttpException that has a response, parses the error body
 * and may set the force-upgrade flag; it then posts to the main thread to build an ErrorMapping or
 * show a generic error dialog. onNext treats APIError values as error codes and passes them to
 * displayError, which tracks them and either signs the user out or hands the message on. Each
 * constructor fills a different set of the context fields that these paths read.
 */
package com.dalrera.labox.common.subscribers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.errorHandle.ErrorMapping;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
	public final String tag = getClass().getSimpleName();
	/**
	 * Dialog paths cast this context to Activity; after garbage collection get() returns null, and
	 * the resulting failures are caught and logged.
	 */
	protected WeakReference<Context> context;
	private Bundle bundle;
	private SubscriberOnNextListener listener;
	private Dialog mDialog;
	private String apiTag;
	/**
	 * These default to empty so that the TextUtils.isEmpty checks skip tracking when a constructor
	 * leaves them unset.
	 */
	private String userName = "";
	private String assetType = "";
	private String moduleType = "";
	/**
	 * Written in onError on the calling thread and read later by the runnable posted to the main
	 * thread; it stays null if parsing was never reached.
	 */
	private ErrorResponseEntity errorResponseEntity;
	private ErrorMapping map;

	public BaseSubscriber(Context context) {
		this.context = new WeakReference<Context>(context);
	}

	/**
	 * Supplies the user, module and asset values used to choose the analytics branch.
	 */
	public BaseSubscriber(Context context, String userName, String moduleType, String assetType) {
		this.context = new WeakReference<Context>(context);
		this.userName = userName;
		this.moduleType = moduleType;
		this.assetType = assetType;
	}

	/**
	 * The tag and bundle are only passed on to ErrorMapping.
	 */
	public BaseSubscriber(Context context, String mTag, Bundle bundle, String moduleType) {
		this(context);
		this.apiTag = mTag;
		this.bundle = bundle;
		this.moduleType = moduleType;
	}

	/**
	 * A supplied dialog is reused for generic errors instead of a new one being built; the
	 * listener goes to ErrorMapping.
	 */
	public BaseSubscriber(Context context, Dialog mDialog, SubscriberOnNextListener listener) {
		this(context);
		this.mDialog = mDialog;
		this.listener = listener;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {

		// Logging happens before any null check, so a null throwable is passed to the crash logger
		// as well.
		LCrashlyticsManager.logException(e);

		if (e!= null && (e instanceof HttpException) && ((HttpException) e).response() != null) {
			try {

				// The error body is parsed here, before the post, so the runnable can use the
				// result.
				errorResponseEntity = HttpManager.getInstance().getErrorBodyAs(((HttpException) e).response(), ErrorResponseEntity.class);
				String errorCode = String.valueOf(errorResponseEntity.getStatus());
				// Example: HTTP 403 with status "0-9" or "0-28" sets the force-upgrade flag. HTTP
				// 403 with any other status, or status "0-9" under a different HTTP code, leaves
				// the flag unchanged.
				if(((HttpException) e).response().code()== 403  && ("0-9".equalsIgnoreCase(errorCode) || "0-28".equalsIgnoreCase(errorCode)) ){
					Utils.isForceUpgradeRequired = true;
				}

			} catch (IOException e1) {
				LCrashlyticsManager.logException(e1);
			}
		}

		// Posting to the main Looper means dialogs are always created on the UI thread, whichever
		// thread called onError.
		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(new Runnable() {
			@Override
			public void run() {

				if (e != null) {
					if ((e instanceof HttpException)) {

						if(((HttpException) e).response() != null){
							try{
								// The mapping object is only constructed; nothing else in this
								// class calls it.
								map = new ErrorMapping(context.get(), mDialog, errorResponseEntity, listener, apiTag,
										bundle, userName, moduleType, assetType);
							}catch (Exception ex){
								LCrashlyticsManager.logException(ex);
								// Fallback used when building from the parsed entity throws: a new
								// entity that carries only the HTTP code.
								ErrorResponseEntity mErrorResponseEntity = new ErrorResponseEntity();

								if(e.getMessage() != null) {
									Logger.d(String.format("%serror %s", tag, e.getMessage()));
								}
								mErrorResponseEntity.setHttpCode(((HttpException) e).code());

								map = new ErrorMapping(context.get(), mDialog, mErrorResponseEntity, listener, apiTag,
										bundle, userName, moduleType, assetType);
							}

							// An HttpException whose response is null skips both branches, so
							// nothing is shown for it.
							return;
						}

					} else if (e instanceof Exception) {
						// Throwables that are not Exceptions, such as Errors, match neither branch
						// and show nothing.
						String msg = null;
						try {
							// The message is looked up by key, with the string resource as the
							// default.
							msg = MessageStub.getMessage(context.get(), "general_api_failure", context.get().getString(R.string.general_api_failure_msg));
							if(!TextUtils.isEmpty(moduleType)) {
								// Only three cases are tracked: LOGIN or AutoLogin with a user
								// name, DVR, and Player with an asset type. Example: moduleType
								// "autologin" and user "u" match case-insensitively, giving
								// actionName "autologin".
								if ((moduleType.equalsIgnoreCase("LOGIN") || moduleType.equalsIgnoreCase("AutoLogin"))
										&& !TextUtils.isEmpty(userName)) {
									String actionName = "sign_in";
									if (moduleType.equalsIgnoreCase("AutoLogin")) {
										actionName = "autologin";
									}
									OmnitureData.errorTrackingWithContextData(new String[]{"event.actionname", "event.internalmsg", "event.externalmsg", "event.userid"}, new String[]{actionName, e.getMessage(), msg, userName},
											"", "", moduleType);
								} else if ("DVR".equalsIgnoreCase(moduleType)) {
									OmnitureData.errorTrackingWithContextData(new String[]{"event.internalmsg", "event.externalmsg"}, new String[]{e.getMessage(), msg},
											"", "", moduleType);
								} else if ("Player".equalsIgnoreCase(moduleType) && !TextUtils.isEmpty(assetType)) {
									OmnitureData.errorTrackingWithContextData(new String[]{"event.internalmsg", "event.externalmsg"}, new String[]{e.getMessage(), msg},
											OmnitureData.getChannelGlobalContextData(), assetType, moduleType);
								}
							}
							// A new Error/Cancel/OK dialog is created only when none was supplied;
							// otherwise the existing dialog just gets the new message.
							if (mDialog == null) {
								mDialog = new Dialog(((Activity) context.get()).getResources().getString(R.string.error), msg,
										((Activity) context.get()).getResources().getString(R.string.cancel),
										((Activity) context.get()).getResources().getString(R.string.ok), null, null);
							}
							mDialog.setMessage(msg);
							mDialog.show((Activity) context.get());
						} catch (Exception mException) {
							// Any failure here, including a null or non-Activity context, is
							// logged with the message only.
							Logger.d(String.format("%serror %s", tag, msg));
						}
					}
				}
			}
		});

	}

	@Override
	public void onNext(T t) {
		// A success carries no error code, so nothing is shown for it; only an error code passed
		// on as the value is.
		if (!(t instanceof HttpHandler.APIError)) {
			return;
		}

		// Passes the enum constant's name as the error code, with no dialog and not as a JSON
		// code.
		displayError(null, ((HttpHandler.APIError) t).name(), false);

		HttpHandler.APIError errCode = (HttpHandler.APIError) t;

		// Every code, including A101, falls through to break, so nothing more happens after
		// displayError.
		switch (errCode) {
			case A101:
			default:
				break;
		}
	}

	/**
	 * Uses the same three tracking branches as onError, but also records the internal and external
	 * codes. An auth failure sends the user to sign-in; any other code passes its message to
	 * showMessage. Every exception is caught and logged.
	 */
	private void displayError(Dialog dialog, String errCode, boolean isJsonErrorCode) {

		try {
			String externalMessage = HttpHandler.getErrorMessage(errCode, isJsonErrorCode);

			if (!TextUtils.isEmpty(moduleType)) {
				if ((moduleType.equalsIgnoreCase("LOGIN") || moduleType.equalsIgnoreCase("AutoLogin"))
						&& !TextUtils.isEmpty(userName)) {
					String actionName = "sign_in";
					if (moduleType.equalsIgnoreCase("AutoLogin")) {
						actionName = "autologin";
					}
					OmnitureData.errorTrackingWithContextData(new String[]{"event.actionname", "event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg", "event.userid"}, new String[]{actionName, errCode, externalMessage, errCode, externalMessage, userName},
							"", "", moduleType);
				} else if ("DVR".equalsIgnoreCase(moduleType)) {
					OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"}, new String[]{errCode, externalMessage, errCode, externalMessage},
							"", "", moduleType);
				} else if ("Player".equalsIgnoreCase(moduleType) && !TextUtils.isEmpty(assetType)) {
					OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"}, new String[]{errCode, externalMessage, errCode, externalMessage},
							OmnitureData.getChannelGlobalContextData(), assetType, moduleType);
				}
			}

			if (HttpHandler.isAuthFailure(errCode, isJsonErrorCode)) {
				// Signing out needs an Activity context; any other context throws, and the
				// exception is caught below.
				ActivityUtils.signOutToLogin((Activity) context.get());
			} else {
				showMessage(dialog, externalMessage);
			}
		} catch (Exception e) {
			LCrashlyticsManager.logException(e);
			Logger.d(String.format("%serror %s", tag, e.getMessage()));
		}
	}

	/**
	 * This also sets moduleType to LOGIN, so later errors take the login tracking branch, but only
	 * when userName is non-empty.
	 */
	public void setUserName(String userName){
		this.userName = userName;
		moduleType = "LOGIN";
	}

	private void showMessage(Dialog mDialog, String message) {

	}

}
