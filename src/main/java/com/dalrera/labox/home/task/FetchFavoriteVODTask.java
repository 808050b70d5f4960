package com.dalrera.labox.home.task;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.ondemand.presentation.model.MyFavouriteEntity;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * This background asynchronous task is responsible to fetch the favorite VOD titles.
 */
@Keep
public class FetchFavoriteVODTask extends BaseCallable<Object> {

    /**
     * Starter utility method.
     *
     * @param _context Android context.
     */
    @Keep
    public static Subscriber start(@NonNull Context _context, @NonNull Subscriber subscriber) {

        FetchFavoriteVODTask fetchFavoriteVODTask = new FetchFavoriteVODTask(_context);
        return BaseCallable.createObservable(fetchFavoriteVODTask, true, (ResourceSubscriber) subscriber);
    }

    /**
     * In a non-static, internal constructor define the exact name of your task and log tag in proguard.
     *
     * @param _context Android context.
     */
    @Keep
    private FetchFavoriteVODTask(@NonNull Context _context) {

        super(_context, FetchFavoriteVODTask.class.getSimpleName());
    }

    /**
     * Runs on an internal (non UI) thread: fetches the favorite VOD titles and hands them to {@link LibraryStub}.
     *
     * @param _context Android context.
     * @return {@link BaseCallable.EmptyObject#INSTANCE}.
     */
    @Keep
    @Override
    @SneakyThrows
    protected Object process(@NonNull Context _context) {


        LCrashlyticsManager.logEvent(TAG, "fetchFavoriteVOD task started");

        Utils.retrieveDeviceIdAndAccessToken(_context);
        // Set the in-progress flag before the request, so listeners see a pending fetch until
        // setVODFavoritesTitles is called.
        LibraryStub.setIsFetchingVODFavoritesTitlesInProgress();

        String url = _context.getString(R.string.myfavourite_url);
        url = addHost(url);

        Response<MyFavouriteEntity> myfavouriteresponse = getHttpService().getFavouriteVodList(url).execute();
        MyFavouriteEntity myfavouriteentity = myfavouriteresponse.body();
        if (myfavouriteresponse.isSuccessful() && myfavouriteentity == null) {
            LibraryStub.setVODFavoritesTitles(true, "", null);
        } else if (myfavouriteresponse.isSuccessful()) {
            // Only a status of "success" (in any letter case) with non-null data and titles counts
            // as a result. Each title is tagged "favorites" for analytics.
            if ("success".equalsIgnoreCase(myfavouriteentity.getStatus()) && ((myfavouriteentity.getData() != null) &&
                    ((myfavouriteentity.getData().getTitles() != null)))) {
                List<Title> titles = myfavouriteentity.getData().getTitles();
                if(titles!=null) {
                    for (Title title : titles) {
                        title.setOmnitureRailsItemName("favorites");
                    }
                }
                // Titles are passed on unfiltered. An empty list is still reported as success, with
                // the server's description as its empty message.
                LibraryStub.setVODFavoritesTitles(true, myfavouriteentity.getError_description(), titles);
            } else {
                String status = "Favorite Vod assets is empty, message received:" + myfavouriteentity.getError_description();

                // This is reported with success true, the server's description and a null list.
                // Callers tell it apart by the null list.
                LibraryStub.setVODFavoritesTitles(true, myfavouriteentity.getError_description(), null);
            }

        } else {
            LRqError err = parseError(myfavouriteresponse);
            // A non-2xx response is thrown, so no titles are reported from this path.
            throw new ServerException(err);
        }
        return BaseCallable.EmptyObject.INSTANCE;
    }

    /**
     * This method handles failure cases.
     *
     * @param _context   Android context.
     * @param _Exception Exception raised in the process method.
     */
    @Keep
    @Override
    protected void onFailure(@NonNull Context _context, @NonNull Exception _Exception) {
        // Failure is reported with success false, an empty message and no titles.
        LibraryStub.setVODFavoritesTitles(false, "", null);
    }

}
