/*
 * Fetches search results for a folder, identified by a query string and an optional TV filter, and
 * delivers them to an RxJava subscriber. It calls the keyword search endpoint but builds its own
 * parameters. The query string is URL-decoded first, language is fixed to ENG, and no keyword or
 * actorId parameter is sent. A non-2xx reply becomes a ServerException, as in the other search
 * tasks.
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class GetSearchFolderTask extends BaseCallable<KeywordSearchResponseEntity> {

    @Keep
    private String mQueryString;
    @Keep
    private String mFilterValue;

    @Keep
    private GetSearchFolderTask(Context context,String queryString,String filterValue) {
        super(context, GetSearchFolderTask.class.getSimpleName());
        mQueryString = queryString;
        mFilterValue = filterValue;
    }


    @Keep
    public static Subscriber startTask(Context context, String queryString,String filterValue, Subscriber callback) {
        // The callback must be a ResourceSubscriber, or the cast throws.
        return BaseCallable.createObservable(new GetSearchFolderTask(context, queryString,filterValue), true, (ResourceSubscriber) callback);
    }

    @Keep
    @Override
    @SneakyThrows
    protected KeywordSearchResponseEntity process(Context context) {


        LCrashlyticsManager.logEvent(TAG, "GetSearchFolderTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url="";
            // This task always uses the keyword search endpoint; there is no actor variant here.
            url = String.format("%s", addHost(context.getString(R.string.search_keyword_url)));

        Response<KeywordSearchResponseEntity> response = getHttpService().getSearchFolderResponse(url,getSearchFolderDetailsQueryMap(mQueryString,mFilterValue)).execute();

        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }
        return response.body();
    }



    @Keep
    private Map getSearchFolderDetailsQueryMap(String queryString, String filterValue) {
        // Brand "OPT", compared without regard to case, gives plantId 1 and any other brand gives
        // 2. Unlike the keyword search map, no default tvFilter is added.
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
        // Decoding turns percent escapes back into text, so "kids%20movies" becomes "kids movies",
        // and a '+' also becomes a space. If UTF-8 were reported unsupported, the exception is
        // logged and the undecoded string is sent.
        try {
            queryString = URLDecoder.decode(queryString,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
        }

        paramsMap.put("queryString", queryString);
        paramsMap.put("language", "ENG");


        // tvFilter is added only when a filter is given; a null filter leaves the key out.
        if (filterValue != null)
            paramsMap.put("tvFilter", filterValue);
        return paramsMap;
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {

    }
}
