/*
 * Sends recognized voice text to the voice search endpoint and delivers the parsed results to an
 * RxJava subscriber. startTask stores the keyword in a new task. process builds the parameter map
 * with getVoiceSearchDetailsQueryMap and runs the blocking call. A non-2xx reply is parsed and
 * thrown as a ServerException.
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
public class GetVoiceSearchTask extends BaseCallable<KeywordSearchResponseEntity> {

    @Keep
    private String mSearchKeyword;

    @Keep
    private GetVoiceSearchTask(Context context, String searchKeyword) {
        super(context, GetVoiceSearchTask.class.getSimpleName());
        mSearchKeyword = searchKeyword;
    }


    @Keep
    public static Subscriber startTask(Context context, String searchKeyword, Subscriber callback) {
        // The callback is cast to ResourceSubscriber; any other Subscriber type throws here.
        return BaseCallable.createObservable(new GetVoiceSearchTask(context, searchKeyword), true, (ResourceSubscriber) callback);
    }

    @Keep
    @Override
    @SneakyThrows
    protected KeywordSearchResponseEntity process(Context context) {

        LCrashlyticsManager.logEvent(TAG, "GetVoiceSearchTask Started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url;
        // This uses its own voice search resource, not the keyword search URL.
        url = String.format("%s", addHost(context.getString(R.string.voice_search_url)));
        Response<KeywordSearchResponseEntity> response = getHttpService().voiceSearchResponse(url, getVoiceSearchDetailsQueryMap(mSearchKeyword)).execute();

        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }
        return response.body();
    }


    /**
     * Query Map for voice search
     *
     * @param searchKeyword search keyword
     * @return keyword get params
     */
    @Keep
    private Map getVoiceSearchDetailsQueryMap(String searchKeyword) {
        // The map is built fresh for each call. Brand "OPT", compared without regard to case,
        // gives plantId 1 and any other brand gives 2. No tvFilter or actorId is ever added.
        Map paramsMap = new HashMap();
        paramsMap.put("homeId", "(CIDX)");
        paramsMap.put("clientId", Utils.getUserName());
        paramsMap.put("lineupId", LaBoxConstants.LINE_UP_ID);
        paramsMap.put("timezone", DeviceUtils.getCurrentTimeZone());
        if (BrandsUtils.currentBrand.equalsIgnoreCase("OPT")) {
            paramsMap.put("plantId", "1");
        } else {
            paramsMap.put("plantId", "2");
        }
        // ottList is fixed to TV and language to ENG on every call, and the voice text is passed
        // unchanged as the keyword.
        paramsMap.put("ottList", "TV");
        paramsMap.put("keyword", searchKeyword);
        paramsMap.put("language", "ENG");

        return paramsMap;
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {

    }
}
