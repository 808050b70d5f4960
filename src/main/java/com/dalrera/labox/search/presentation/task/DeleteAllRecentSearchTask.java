/*
 * Sends one HTTP request that deletes all recent searches for the current user and hands the
 * parsed reply to an RxJava subscriber. startTask wraps a new instance with
 * BaseCallable.createObservable. process then runs the blocking call and turns any non-2xx status
 * into a ServerException.
 */
package com.dalrera.labox.search.presentation.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.global.search.delete.model.DeleteRecentSearchListEntity;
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
public class DeleteAllRecentSearchTask extends BaseCallable<DeleteRecentSearchListEntity> {
    @Keep
    private DeleteAllRecentSearchTask(Context context) {
        super(context, DeleteAllRecentSearchTask.class.getSimpleName());
    }

    @Keep
    public static Subscriber startTask(Context context, Subscriber callback) {
        // The callback must be a ResourceSubscriber; any other Subscriber fails this cast with a
        // ClassCastException.
        return BaseCallable.createObservable(new DeleteAllRecentSearchTask(context), true, (ResourceSubscriber) callback);
    }

    @Override
    @Keep
    @SneakyThrows
    protected DeleteRecentSearchListEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "DeleteAllRecentSearchTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // The user name is appended straight after the resource path, with no separator or
        // encoding added here.
        String url = String.format("%s%s", addHost(context.getString(R.string.delete_recent_search_url)), Utils.getUserName());
        Response<DeleteRecentSearchListEntity> response = getHttpService().deleteAllRecentSearch(url).execute();

        // A non-2xx status is parsed into an LRqError and thrown. @SneakyThrows lets this error,
        // and any IOException from execute(), leave process without being declared.
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        return response.body();
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {

    }
}
