/*
 * Fetches the TV-to-go list over HTTP as a background task and passes the outcome to LibraryStub.
 * start wraps a new task in BaseCallable's observable and attaches the caller's subscriber.
 * process loads the device ID and access token, marks the fetch as started, then runs the request
 * synchronously. On success the body goes to LibraryStub, and otherwise the parsed error is thrown
 * as ServerException. onFailure reports a false flag with null data.
 */
package com.dalrera.labox.tvtogo.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.tvtogo.model.TvtoGoList;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class FetchTvTogoDataTaskOld extends BaseCallable<Object> {

    @Keep
    private FetchTvTogoDataTaskOld(Context context) {
        super(context, FetchTvTogoDataTaskOld.class.getSimpleName());
    }

    @Keep
    public static Subscriber start(Context context, Subscriber subscriber) {
        // The subscriber is cast to ResourceSubscriber, so callers must pass one or the cast
        // throws ClassCastException.
        return BaseCallable.createObservable(new FetchTvTogoDataTaskOld(context), true, (ResourceSubscriber) subscriber);
    }

    /**
     * SneakyThrows lets the IOException from execute() and the ServerException leave process
     * without a throws clause.
     */
    @Keep
    @Override
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG,  "FetchTvToGoDataTask started");
        StringBuilder message = new StringBuilder();
        message.append(TAG).append("Fetching TvTogo data");

        // Runs before the request is built, so the device ID and access token are retrieved first.
        Utils.retrieveDeviceIdAndAccessToken(context);
        LibraryStub.setTvToGoFetchStarted();

        String url = context.getString(R.string.tv_togo_url);
        String hosturl = addHost(url);
        // execute() blocks the calling thread until the response arrives; network failures surface
        // as exceptions rather than as an unsuccessful response.
        Response response = getHttpService().getTvtogoData(hosturl).execute();


        //Handle Successful response
        if (response.isSuccessful()) {
            // The body is cast to a raw ArrayList and stored in the TvtoGoList without inspecting
            // its elements.
            ArrayList list = (ArrayList) response.body();
            TvtoGoList datalist = new TvtoGoList();
            datalist.setTvToGoDataList(list);
            LibraryStub.setTvToGoEntities(true, datalist);
            StringBuilder sb = new StringBuilder();
            sb.append(TAG).append(" finished");

            // The data itself reaches consumers through LibraryStub, so the subscriber only
            // receives an empty sentinel.
            return EmptyObject.INSTANCE;
        }

        //Handle error response
        LRqError error = parseError(response);
        // Any non-2xx status becomes a ServerException that carries the parsed LRqError.
        throw new ServerException(error);
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception exception) {
        // Reports false with null so consumers see that the fetch ended without data.
        LibraryStub.setTvToGoEntities(false, null);
    }
}
