/*
 * Saves a search to the user's recent-search list by sending the keyword and query string to the
 * server, then hands the saved-list response to an RxJava subscriber. Unlike the search tasks,
 * every parameter is written into the URL text itself rather than passed as a map. A non-2xx reply
 * is thrown as a ServerException.
 */
package com.dalrera.labox.search.presentation.task;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.global.search.saverecentsearch.model.SaveRecentSearchListEntity;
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
public class SaveSearchListTask extends BaseCallable<SaveRecentSearchListEntity> {

    /**
     * Both values are set once at creation and used only when process builds the URL.
     */
    @Keep
    private String mKeyWord;
    @Keep
    private String mQueryString;

    @Keep
    private SaveSearchListTask(Context context,String keyWord,String queryString) {
        super(context, SaveSearchListTask.class.getSimpleName());
        mKeyWord = keyWord;
        mQueryString = queryString;
    }

    @Keep
    public static Subscriber startTask(Context context,String keyWord,String queryString, Subscriber callback) {
        // The callback must be a ResourceSubscriber, or this cast throws a ClassCastException.
        return BaseCallable.createObservable(new SaveSearchListTask(context,keyWord,queryString), true, (ResourceSubscriber) callback);
    }

    @Keep
    @Override
    @SneakyThrows
    protected SaveRecentSearchListEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "SaveSearchListTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        // The values are percent-encoded here, and a null becomes the text
        // "null". The "&keyword=" part assumes the resource path plus the user name already opens
        // a query string.
        String url = String.format("%s%s&keyword=%s&queryString=%s", addHost(context.getString(R.string.save_recent_search_url)), Utils.getUserName(),Uri.encode(mKeyWord),Uri.encode(mQueryString));
        // The finished URL, query included, is passed to the HTTP service unchanged.
        Response<SaveRecentSearchListEntity> response = getHttpService().saveRecentSearch(url).execute();

        // A failed status is parsed into an LRqError and thrown; @SneakyThrows lets this and any
        // IOException from execute() propagate undeclared.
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
