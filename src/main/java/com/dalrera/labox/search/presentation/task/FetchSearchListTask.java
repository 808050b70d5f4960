/*
 * Runs a search request and returns the parsed results to an RxJava subscriber. startTask stores
 * the query, mode flags, filter and actor id in a new task. process picks the endpoint from the
 * actor id and builds parameters with getKeywordQueryMap for a plain search or getFilterQueryMap
 * for a filtered one. It then copies the HTTP status into the returned body. Both map builders are
 * public and static, so other code can build the same parameters.
 */
package com.dalrera.labox.search.presentation.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.search.model.keywordresponse.KeywordSearchResponseEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DeviceUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class FetchSearchListTask extends BaseCallable<KeywordSearchResponseEntity> {

    /**
     * These fields are set only in the constructor and read only by process.
     */
    @Keep
    private String mSearchQuery;
    @Keep
    private boolean mIsSearch;

    @Keep
    private boolean mIsQueryString;
    @Keep
    private String mFilterValue;
    @Keep
    private int mActorId;

    @Keep
    private FetchSearchListTask(Context context, String searchQuery, boolean isSearch, boolean isQueryString, String filterValue, int actorId) {
        super(context, FetchSearchListTask.class.getSimpleName());
        mSearchQuery = searchQuery;
        mIsSearch = isSearch;
        mIsQueryString = isQueryString;
        mFilterValue = filterValue;
        mActorId = actorId;
    }

    @Keep
    public static Subscriber startTask(Context context, String searchQuery, boolean isSearch, boolean isQueryString, String filterValue, int actorId, Subscriber callback) {
        // The callback must be a ResourceSubscriber; any other Subscriber fails this cast.
        return BaseCallable.createObservable(new FetchSearchListTask(context, searchQuery, isSearch, isQueryString, filterValue, actorId), true, (ResourceSubscriber) callback);
    }

    /**
     * Query Map for keyword search
     *
     * @param keyword search keyword
     * @return keyword get params
     */
    @Keep
    public static Map<String, String> getKeywordQueryMap(String keyword, int actorId) {
        // Each call builds a new map from the current user name, time zone and brand. Example:
        // brand "opt", compared without regard to case, gives plantId 1 and no tvFilter. Any other
        // brand gives plantId 2 plus the fixed tvFilter 202.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("homeId", "(CIDX)");
        paramsMap.put("clientId", Utils.getUserName());
        paramsMap.put("lineupId", LaBoxConstants.LINE_UP_ID);
        paramsMap.put("timezone", DeviceUtils.getCurrentTimeZone());
        if (BrandsUtils.currentBrand.equalsIgnoreCase("OPT")) {
            paramsMap.put("plantId", "1");
        } else {
            paramsMap.put("plantId", "2");
            paramsMap.put("tvFilter", "202");
        }
        paramsMap.put("keyword", keyword);
        // Zero or negative ids are left out, so 0 means no actor.
        if (actorId > 0) {
            paramsMap.put("actorId",String.valueOf(actorId));
        }
        return paramsMap;
    }

    /**
     * Query Map for filtered search
     *
     * @param keyword     search keyword
     * @param filterValue filter value
     * @return keyword get params
     */
    @Keep
    public static Map<String, String> getFilterQueryMap(String keyword, String filterValue, boolean isQueryString, int actorId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("homeId", "(CIDX)");
        paramsMap.put("clientId", Utils.getUserName());
        paramsMap.put("lineupId", LaBoxConstants.LINE_UP_ID);
        paramsMap.put("timezone", DeviceUtils.getCurrentTimeZone());
        if (BrandsUtils.currentBrand.equalsIgnoreCase("OPT")) {
            paramsMap.put("plantId", "1");
        } else {
            paramsMap.put("plantId", "2");
        }

        // isQueryString chooses the key for the text, so exactly one of queryString or keyword is
        // sent.
        if (isQueryString)
            paramsMap.put("queryString", keyword);
        else paramsMap.put("keyword", keyword);

        // Unlike the keyword map, a non-OPT brand gets no default tvFilter here. The filter is
        // sent only when the caller supplies one.
        if (filterValue != null)
            paramsMap.put("tvFilter", filterValue);

        if (actorId > 0) {
            paramsMap.put("actorId",String.valueOf(actorId));
        }
        return paramsMap;
    }

    @Keep
    @Override
    @SneakyThrows
    protected KeywordSearchResponseEntity process(Context context) {

        LCrashlyticsManager.logEvent(TAG, "FetchSearchListTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url = "";
        // Any positive actor id selects the actor endpoint, whatever mIsSearch is. The same id
        // also adds the actorId parameter in either map.
        if (mActorId > 0) {
            url = String.format("%s", addHost(context.getString(R.string.search_actor_url)));
        } else {
            url = String.format("%s", addHost(context.getString(R.string.search_keyword_url)));
        }

        Map<String, String> paramsMap;
        if (mIsSearch) {
            paramsMap = FetchSearchListTask.getKeywordQueryMap(mSearchQuery, mActorId);
        } else {
            paramsMap = FetchSearchListTask.getFilterQueryMap(mSearchQuery, mFilterValue, mIsQueryString, mActorId);
        }
        Response<KeywordSearchResponseEntity> response = getHttpService().getKeywordSearchResponse(url, paramsMap).execute();

        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }
        (response.body()).setResponseCode(response.code());
        return response.body();
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {

    }
}
