/*
 * Fetches the current user's recent search list in one HTTP call and delivers it to an RxJava
 * subscriber. startTask wraps a new instance with BaseCallable.createObservable. process builds
 * the URL from the resource path and the user name, runs the call and turns a non-2xx status into
 * a ServerException.
 */
package com.dalrera.labox.search.presentation.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.global.search.model.GlobalSearchTextEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class GetGlobalRecentSearchTask extends BaseCallable<GlobalSearchTextEntity> {
    /**
     * Instantiates a new GetGlobalRecentSearchTask.
     *
     */
    @Keep
    private GetGlobalRecentSearchTask(Context context) {
        super(context, GetGlobalRecentSearchTask.class.getSimpleName());
    }

    @Keep
    public static Subscriber startTask(Context context, Subscriber callback) {
        // The callback is cast to ResourceSubscriber, so passing any other Subscriber throws a
        // ClassCastException.
        return BaseCallable.createObservable(new GetGlobalRecentSearchTask(context), true, (ResourceSubscriber) callback);
    }

    @Keep
    @Override
    @SneakyThrows
    protected GlobalSearchTextEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "GetGlobalRecentSearchTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // The user name is concatenated directly onto the host-prefixed path, with nothing
        // inserted between them.
        String url = String.format("%s%s", addHost(context.getString(R.string.global_recent_search_url)), Utils.getUserName());
        Response<GlobalSearchTextEntity> response = getHttpService().getGlobalRecentSearchList(url).execute();

        // An unsuccessful status is parsed into an LRqError and thrown; @SneakyThrows also lets
        // IOException from execute() escape undeclared.
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        return response.body();
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {

    }
}
