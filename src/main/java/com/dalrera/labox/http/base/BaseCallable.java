/*
 * Runs a network request on RxJava's IO scheduler and sends each failure down one path. Subclasses
 * implement process for the request and onFailure for cleanup. call wraps process, reports
 * failures to onFailure, and turns cancellations or a changed network token into
 * TaskAbortException. The static helpers wrap a callable in a Flowable and subscribe it.
 * parseError turns an error Response into an LRqError or a typed ServerException, which
 * logServerErrorToOmniture can report.
 */
package com.dalrera.labox.http.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.data.network.HttpService;
import com.dalrera.labox.data.network.LoginHttpManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The base class for all network http calls. Plugs in exception management
 * for all request/responses.
 */
@Keep
public abstract class BaseCallable<T> implements Callable<T> {

    /**
     * Single-constant enum that process can return as a non-null result, since
     * Flowable.fromCallable fails the stream when the callable returns null.
     */
    @Keep
    public enum EmptyObject {
        @Keep INSTANCE
    }

    /**
     * Set as the api tag on each parsed error and put in front of the internal message sent to
     * Omniture.
     */
    @Keep
    protected final String TAG;

    @Keep
    protected final Context mAppContext;

    @Keep
    protected BaseCallable(Context context, String tag) {
        TAG = tag;
        // Keeps the application context so a callable running on the IO thread does not hold on to
        // a shorter-lived Context.
        mAppContext = context.getApplicationContext();
    }

    @Keep
    protected synchronized static Subscriber createObservable(BaseCallable callable, boolean shouldObserveOnMainThread, ResourceSubscriber subscriber) {
        Flowable flowable = Flowable.fromCallable(callable)
                .subscribeOn(Schedulers.io());

        if (subscriber != null && shouldObserveOnMainThread) {
            flowable = flowable.observeOn(AndroidSchedulers.mainThread());
        }

        if (subscriber != null) {
            return flowable.subscribeWith(subscriber);
        }

        return (Subscriber) flowable.onErrorResumeNext(Flowable.empty()).subscribe();
    }

	@Keep
    protected synchronized static Subscriber createIPTaskObservable(BaseCallable callable, boolean shouldObserveOnMainThread, ResourceSubscriber subscriber) {
        Flowable flowable = Flowable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .retry(3L);

        if (subscriber != null && shouldObserveOnMainThread) {
            flowable = flowable.observeOn(AndroidSchedulers.mainThread());
        }

        if (subscriber != null) {
            return flowable.subscribeWith(subscriber);
        }

        return (Subscriber) flowable.onErrorResumeNext(Flowable.empty()).subscribe();
    }

    @SuppressWarnings("unchecked")
    @Keep
    @Override
    public T call() {
        try {
            // The token is read before the request so that a change made while the request runs
            // can be seen afterwards.
            final long networkToken = Utils.networkToken;
            try {
                return (T) process(mAppContext);
            } catch (final ServerException | HttpException | IOException e) {
                // onFailure runs before the abort check, so it also sees cancelled requests.
                handleFailure(mAppContext, e);
                // A message containing "Canceled", or a token that moved since the request
                // started, means the result is stale; TaskAbortException lets subscribers tell
                // that apart from a real failure.
                if ((!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Canceled")) || hasNetworkTokenChanged(networkToken)) {
                    throw new TaskAbortException(e);
                }
                throw e;
            } catch (final Exception e) {
                // Unexpected exceptions are reported to Crashlytics; the expected network ones
                // caught above are not.
                LCrashlyticsManager.logException(e);
                handleFailure(mAppContext, e);
                throw e;
            }
        } catch (final Throwable throwable) {
            // call drops Callable's throws clause, so checked exceptions pass through sneakyThrow
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    @Keep
    private boolean hasNetworkTokenChanged(final long token) {
        return token != Utils.networkToken;
    }

    @Keep
    protected final HttpService getHttpService() {
        return HttpManager.getInstance().getHttpService();
    }

    @Keep
    protected final HttpService getLoginHttpService() {
        return LoginHttpManager.getInstance().getHttpService();
    }

    /**
     * Puts HttpHandler.API_URL in front of the path exactly as given, with no separator added, so
     * "/guide" becomes API_URL followed by "/guide".
     */
    @Keep
    protected final String addHost(final String path) {
        return String.format("%s%s", com.dalrera.labox.data.network.HttpHandler.API_URL, path);
    }

    @Keep
    protected abstract Object process(final Context context) throws Exception;

    @Keep
    protected abstract void onFailure(final Context context, final Exception e);

    @Keep
    private void handleFailure(final Context context, final Exception e) {
        try {
            onFailure(context, e);
        } catch (final Exception e1) {
            LCrashlyticsManager.logException(e1);
        }
    }

    @Keep
    protected LRqError parseError(final Response response) {
        try {
            LRqError rqError = resolveErrorJson(response);
            rqError.setApiTag(TAG);
            if (rqError.isLogoutError()) {
                throw new ServerException(rqError, 1);
            } else if (rqError.isForceUpgrade(response.code())) {
                // The flag is global and stays set after the exception is thrown.
                Utils.isForceUpgradeRequired = true;
                throw new ServerException(rqError, 2);
            } else if(rqError.getErrorDescription().contains(LaBoxConstants.INVALID_ACCESS_TOKEN)) {
                throw new ServerException(rqError, 3);
            } else if (rqError.isOSSupportError(response.code())) {
                throw new ServerException(rqError, 4);
            } else if (response.code() == 403 && rqError.getStatus().contains(LaBoxConstants.DIFFERENT_USER_STATUS_CODE)) {
                throw new ServerException(rqError, 5);
            } else {
                return rqError;
            }
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Keep
    private LRqError resolveErrorJson(final Response response) {
        LRqError error = null;

        try {
            Gson gson = new Gson();
            final String serverErrorResponse = response.errorBody().string();
            error = gson.fromJson(serverErrorResponse, LRqError.class);
            error.setHttpCode(response.raw().code());
        } catch (Exception e) {
            if (response != null && response.raw() != null) {
                error = new LRqError();
                error.setHttpCode(response.raw().code());
                error.setMessage(response.raw().message());
            }
        }

        return error == null ? new LRqError() : error;
    }

    @Keep
    protected final void logServerErrorToOmniture(final ServerException exception, final String pageName) {
        if (exception != null && exception.getErrorResponse() != null) {
            final LRqError error = exception.getErrorResponse();

            String externalCode = error.getStatus();
            String externalMsg = error.getResolvedMessage();
            String internalCode = "";
            String internalMsg = "";

            if (error.getResultStatus() != null) {
                internalCode = String.valueOf(error.getResultStatus().getCode());
                internalMsg = error.getResultStatus().getMsg();
            } else if (error.getHttpCode() != 0) {
                internalCode = String.valueOf(error.getHttpCode());
                internalMsg = error.getMessage();
            } else {
                internalMsg = error.toString();
                internalCode = "11";
            }

            internalMsg = TAG + ":" + internalMsg;

            OmnitureData.errorTrackingWithContextData(
                    new String[]{"event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg"},
                    new String[]{internalCode, internalMsg, externalCode, externalMsg}, "", "", pageName);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws E {
        // The RuntimeException return type lets callers write "throw sneakyThrow(t)", so the
        // compiler sees that branch end.
        throw (E) throwable;
    }
}
