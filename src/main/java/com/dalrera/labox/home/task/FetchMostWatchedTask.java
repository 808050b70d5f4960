package com.dalrera.labox.home.task;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.home.model.MostWatchedResponseEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * This background asynchronous task is responsible to fetch most watched of entities.
 * The result is handed to {@link LibraryStub}.
 */
@Keep
public class FetchMostWatchedTask extends BaseCallable<Object> {
    /**
     * Starter method - requires a {@link Context}.
     *
     * @param _context Mandatory Android context.
     */
    @Keep
    public static Subscriber start(@NonNull Context _context, @NonNull Subscriber subscriber) {

        FetchMostWatchedTask mostWatchedTask = new FetchMostWatchedTask(_context);

        return BaseCallable.createObservable(mostWatchedTask, true, (ResourceSubscriber) subscriber);
    }

    /**
     * In a non-static, internal constructor define the exact name of your task and log tag in proguard.
     *
     * @param _context Android context.
     */
    @Keep
    private FetchMostWatchedTask(@NonNull Context _context) {
        super(_context, FetchMostWatchedTask.class.getSimpleName());
    }

    /**
     * Runs on an internal (non UI) thread: fetches the most watched airings and hands them to {@link LibraryStub}.
     *
     * @param _context Android context.
     * @return {@link BaseCallable.EmptyObject#INSTANCE}.
     */
    @Keep
    @Override
    @SneakyThrows
    protected Object process(@NonNull Context _context) {

        LCrashlyticsManager.logEvent(TAG, "fetchMostWatched task started");
        Utils.retrieveDeviceIdAndAccessToken(_context);
        // Set the in-progress flag before the request, so listeners see a pending fetch until
        // setMostWatchedInfo is called.
        LibraryStub.setIsMostWatchedInfoInProgress();

        // This builds the guide URL with its host, then the lineup id, then the most-watched path.
        // For a guide URL H and lineup L it gives "H/L/mostwatched?numberOfAiringsToReturn=20",
        // which asks for up to 20 airings.
        String mostWatchedUrl = String.format("%s/%s/mostwatched?numberOfAiringsToReturn=20",
                addHost(_context.getString(R.string.guide_url)), LaBoxConstants.LINE_UP_ID);
        Response<List<MostWatchedResponseEntity>> mostwatchedresponse = getHttpService().getMostWatchedInfo(mostWatchedUrl).execute();
        if (mostwatchedresponse.isSuccessful()) {
            List<MostWatchedResponseEntity> mostWatchedEntities = mostwatchedresponse.body();
            // A successful response with no body is still reported as success, with a null list.
            if(mostWatchedEntities != null) {
                for(MostWatchedResponseEntity entity : mostWatchedEntities)
                    entity.setOmnitureRailsItemName("most_popular");
            }
            LibraryStub.setMostWatchedInfo(true, mostWatchedEntities);
        } else {
            LRqError err = parseError(mostwatchedresponse);
            // A non-2xx response is thrown, so nothing is reported from this path.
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
        // Failure is reported with success false and no entries.
        LibraryStub.setMostWatchedInfo(false, null);
    }

}
