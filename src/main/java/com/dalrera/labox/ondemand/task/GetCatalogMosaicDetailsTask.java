/*
 * Fetches the catalog mosaic for one menu id with a blocking HTTP call. startTask builds the task
 * and hands it, with the caller's subscriber, to BaseCallable.createObservable, then returns
 * whatever that call returns. process logs a start event, calls
 * Utils.retrieveDeviceIdAndAccessToken, builds the endpoint and runs the Retrofit call on the
 * current thread. It then returns the parsed MosaicEntity, or throws a ServerException built from
 * the parsed error body.
 */
package com.dalrera.labox.ondemand.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.ondemand.model.mosaic.MosaicEntity;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * Task to get the mosaic details of a VOD catalog menu
 */
@Keep
public class GetCatalogMosaicDetailsTask extends BaseCallable<MosaicEntity> {

    @Keep
    private String mMenuID;

    @Keep
    private GetCatalogMosaicDetailsTask(Context context, String menuID) {
        super(context, GetCatalogMosaicDetailsTask.class.getSimpleName());
        mMenuID = menuID;
    }

    @Keep
    public static Subscriber startTask(Context context, String menuId, Subscriber subscriber) {
        GetCatalogMosaicDetailsTask task = new GetCatalogMosaicDetailsTask(context, menuId);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Override
    @Keep
    @SneakyThrows
    protected MosaicEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Fetching Catalog Mosaic Details task started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url = addHost(context.getString(R.string.vod_category_menu_id_url));
        // The menu id is appended with no separator, so any slash between path and id must already
        // end the resource URL.
        String endPoint = String.format("%s%s", url, mMenuID);
        Response<MosaicEntity> entityResponse = getHttpService().getMosaicDetails(endPoint).execute();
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
