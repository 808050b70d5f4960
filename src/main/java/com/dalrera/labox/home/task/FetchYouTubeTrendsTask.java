package com.dalrera.labox.home.task;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.home.model.YouTubeResponseEntity;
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
 * This background asynchronous task is responsible to fetch YouTube Trends.
 * The result is handed to {@link LibraryStub}.
 */
@Keep
public class FetchYouTubeTrendsTask extends BaseCallable<Object> {

    /**
     * Starter method - requires a {@link Context}.
     *
     * @param _context Mandatory Android context.
     */
    @Keep
    public static Subscriber start(@NonNull Context _context, @NonNull Subscriber subscriber) {

        FetchYouTubeTrendsTask youTubeTrendsTask = new FetchYouTubeTrendsTask(_context);

        return BaseCallable.createObservable(youTubeTrendsTask, true, (ResourceSubscriber) subscriber);
    }

    /**
     * In a non-static, internal constructor define the exact name of your task and log tag in proguard.
     *
     * @param _context Android context.
     */
    @Keep
    private FetchYouTubeTrendsTask(@NonNull Context _context) {
        super(_context, FetchYouTubeTrendsTask.class.getSimpleName());
    }

    /**
     * Runs on an internal (non UI) thread: fetches the YouTube trends and hands the items to {@link LibraryStub}.
     *
     * @param _context Android context.
     * @return {@link BaseCallable.EmptyObject#INSTANCE}.
     */
    @Keep
    @Override
    @SneakyThrows
    protected Object process(@NonNull Context _context) {

        LCrashlyticsManager.logEvent(TAG, "fetchYoutubeTrends task started");
        Utils.retrieveDeviceIdAndAccessToken(_context);
        // Set the in-progress flag before the request, so listeners see a pending fetch until
        // setYouTubeTrends is called.
        LibraryStub.setIsYoutubeTrendsFetchInProgress();

        // The YouTube trends URL from resources gets the same host as the other tasks.
        String youTubeUrl = addHost(_context.getString(R.string.you_tube_url));
        Response<YouTubeResponseEntity> youTuberesponse = getHttpService().getYouTubeInfo(youTubeUrl).execute();

        if (youTuberesponse.isSuccessful()) {
            YouTubeResponseEntity youTubeResponseEntity = youTuberesponse.body();
            // A successful response with no body is treated as having no items, not as an error.
            List<YouTubeResponseEntity.Item> items = youTubeResponseEntity != null ? youTubeResponseEntity.getItems() : null;
            if(items != null){
                for(YouTubeResponseEntity.Item item : items)
                    item.setOmnitureRailsItemName("trending_on_you_tube");
            }
            // This is reported as success even when items is null, so callers must handle a null
            // list with a true flag.
            LibraryStub.setYouTubeTrends(true, items);
        } else {
            LRqError err = parseError(youTuberesponse);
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
        // Failure is reported with success false and no items.
        LibraryStub.setYouTubeTrends(false, null);
    }

}
