/*
 * Fetches on-demand menu data, targeting either the root menu or one submenu according to a flag
 * fixed at construction. startTask builds the task and passes it to BaseCallable.createObservable
 * with the caller's subscriber, which must be a ResourceSubscriber for the cast to succeed.
 * process logs a start event, calls Utils.retrieveDeviceIdAndAccessToken and executes the request
 * synchronously. It returns the parsed OnDemandMostPopularDataEntity, or throws a ServerException
 * carrying the parsed error when the HTTP status is not successful.
 */
package com.dalrera.labox.ondemand.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * Task to get the VOD Parent Menu info, depending on the menu level (isVODParentMenu = true,false) it calls different endpoints
 */
@Keep
public class GetVODDetailsTask extends BaseCallable<OnDemandMostPopularDataEntity> {

    /**
     * When true, the stored menu id is ignored and the request always targets id 0.
     */
    @Keep
    private boolean mIsVODParentMenu;
    @Keep
    private String mMenuID;

    @Keep
    private GetVODDetailsTask(Context context, boolean isVODParentMenu, String menuID) {
        super(context, GetVODDetailsTask.class.getSimpleName());
        mIsVODParentMenu = isVODParentMenu;
        mMenuID = menuID;
    }

    @Keep
    public static Subscriber startTask(Context context, boolean isVODParentMenu, String menuId, Subscriber subscriber) {
        GetVODDetailsTask task = new GetVODDetailsTask(context, isVODParentMenu, menuId);
        return BaseCallable.createObservable(task, true, (ResourceSubscriber) subscriber);
    }

    @Override
    @Keep
    @SneakyThrows
    protected OnDemandMostPopularDataEntity process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "Fetching VOD Details task started");
        Utils.retrieveDeviceIdAndAccessToken(context);
        String url = context.getString(R.string.vod_parent_menu_url);
        String endPoint;
        // Both branches share the same base path; a submenu with id abc gives <host url>/abc,
        // while the parent menu gives <host url>/0.
        if (!mIsVODParentMenu) {
            endPoint = String.format("%s/%s", addHost(url), mMenuID);
        } else {
            endPoint = String.format("%s/%s", addHost(url), 0);
        }
        Response<OnDemandMostPopularDataEntity> entityResponse = getHttpService().fetchVODData(endPoint).execute();
        // Retrofit's isSuccessful is true only for status codes 200 to 299; any other status
        // becomes a ServerException instead of a returned body.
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
