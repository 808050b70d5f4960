/*
 * Fetches the full details of one VOD title by numeric id. process logs a start event, calls
 * Utils.retrieveDeviceIdAndAccessToken, builds the endpoint and runs the Retrofit call on the
 * calling thread. It returns the parsed VodFullInfoResponseEntity or throws a ServerException from
 * the parsed error body. The constructor is protected and no factory appears here, so instances
 * come from this package or from subclasses.
 */
package com.dalrera.labox.ondemand.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.fullinfo.model.VodFullInfoResponseEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import lombok.SneakyThrows;

import retrofit2.Response;

/**
 * Task to get the full information about a particular VOD title (show or movie )
 */
@Keep
public class GetVODFullInfoTask extends BaseCallable<VodFullInfoResponseEntity> {

    @Keep
    private int mTitleId;

    /**
     * The task asks for the given title id.
     */
    protected GetVODFullInfoTask(Context context, int titleId) {
        super(context, GetVODFullInfoTask.class.getSimpleName());
        mTitleId = titleId;
    }

    @Override
    @Keep
    @SneakyThrows
    protected VodFullInfoResponseEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Fetching VOD Full Info task started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url = context.getString(R.string.vod_fullinfo_url);
        // The int id is formatted in decimal after a slash, so title 1234 yields <host url>/1234.
        String endPoint = String.format("%s/%s", addHost(url), mTitleId);
        Response<VodFullInfoResponseEntity> entityResponse = getHttpService().getVODFullInfo(endPoint).execute();
        // @SneakyThrows lets this ServerException, and the IOException that execute() can throw,
        // leave process without a throws clause.
        if (!entityResponse.isSuccessful()) {
            LRqError lRqError = parseError(entityResponse);
            throw new ServerException(lRqError);
        }
        return entityResponse.body();
    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception exception) {

    }
}
