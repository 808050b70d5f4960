package com.dalrera.labox.home.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.home.model.ContinueWatchingResponseEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * This background asynchronous task is responsible to fetch Continue Watching Entities data depending on the user to be logged in.
 * The result is handed to {@link LibraryStub}.
 */
@Keep
public class FetchContinueWatchingTask extends BaseCallable<Object> {
    /**
     * These are compared with getTypes() ignoring case. Entries of any other type are dropped.
     */
    private static final String RECORDING = "Recording";
    private static final String TITLE = "Title";

    /**
     * Starter method - requires a {@link Context}.
     *
     * @param _context Mandatory Android context.
     */
    @Keep
    public static Subscriber start(@NonNull Context _context, @NonNull Subscriber subscriber) {

        FetchContinueWatchingTask lTask = new FetchContinueWatchingTask(_context);

        return BaseCallable.createObservable(lTask, true, (ResourceSubscriber) subscriber);
    }

    /**
     * In a non-static, internal constructor define the exact name of your task and log tag in proguard.
     *
     * @param _context Android context.
     */
    @Keep
    protected FetchContinueWatchingTask(@NonNull Context _context) {
        super(_context, FetchContinueWatchingTask.class.getSimpleName());
    }

    /**
     * Runs on an internal (non UI) thread: fetches the continue watching entries, keeps the ones
     * playable for the user and hands them to {@link LibraryStub}.
     *
     * @param _context Android context.
     * @return {@link BaseCallable.EmptyObject#INSTANCE}.
     */
    @Keep
    @Override
    @SneakyThrows
    protected Object process(@NonNull Context _context) {
        LCrashlyticsManager.logEvent(TAG, "fetchContinueWatching task started");
        Utils.retrieveDeviceIdAndAccessToken(_context);
        // Set the in-progress flag before the request, so listeners see a pending fetch until
        // setContinueWatchingEntities is called.
        LibraryStub.setIsFetchingContinueWatchingInProgress();

        // The endpoint depends on the VOD and DVR subscription state; see getUrl.
        String url = getUrl(_context);

        Response<ContinueWatchingResponseEntity> response = getHttpService().getContinueWatching(url).execute();

        if (response.isSuccessful()) {
            ContinueWatchingResponseEntity continueWatching = response.body();
            // A missing body, null data, a null list and an empty list all take the else branch and are reported
            // with a message instead of entries.
            if (continueWatching != null && continueWatching.getData() != null && continueWatching.getData().getContinueWatching() != null && continueWatching.getData().getContinueWatching().size() != 0) {
                // The DVR state is read once, so every entry in this run is filtered against the
                // same value.
                boolean isDvrEnabled = Utils.isDvrEnabled();
                List<ContinueWatchingResponseEntity.ContinueWatching> continueWatchings = new ArrayList<>();
                List<ContinueWatchingResponseEntity.ContinueWatching> continueWatchingList = continueWatching.getData().getContinueWatching();
                for (ContinueWatchingResponseEntity.ContinueWatching cw : continueWatchingList) {
                    // Recordings are kept only while DVR is enabled. In home they are always kept;
                    // out of home they are kept only if the channel allows out-of-home streaming.
                    // With DVR disabled, a recording falls to the else branch, never matches TITLE
                    // and is dropped.
                    if (isDvrEnabled && cw.getTypes().equalsIgnoreCase(RECORDING)) {
                        cw.setOmnitureRailsItemName("continue_watching");
                        if (Utils.isUserInHome() && isDvrEnabled) {
                            continueWatchings.add(cw);
                        } else {
                            boolean isOOHStreamable = checkOOHDVRStreamable(cw, _context);
                            if (isOOHStreamable) {
                                continueWatchings.add(cw);
                            }
                        }
                    } else {
                        // Titles are kept only while the user is in home. Out of home they are
                        // dropped.
                        if (Utils.isUserInHome() && cw.getTypes().equalsIgnoreCase(TITLE)) {
                            cw.setOmnitureRailsItemName("continue_watching");
                            continueWatchings.add(cw);
                        }
                    }
                }
                // If filtering removes every entry, this is reported like an empty server list.
                // The server's description is used when present; otherwise a message chosen by the
                // in-home state is used.
                if (continueWatchings.isEmpty()) {
                    String errorDescription = continueWatching.getError_description();
                    if (TextUtils.isEmpty(errorDescription)) {
                        if (Utils.isUserInHome())
                            errorDescription = MessageStub.getMessage(_context, "vodclub_continue_watching_empty_inhome");
                        else
                            errorDescription = MessageStub.getMessage(_context, "vodclub_continue_watching_empty_outofhome");
                    }
                    LibraryStub.setContinueWatchingEntities(true, errorDescription, null);
                } else {
                    LibraryStub.setContinueWatchingEntities(true, "", continueWatchings);
                }
            } else {
                String errorDescription = continueWatching != null ? continueWatching.getError_description() : null;
                if (TextUtils.isEmpty(errorDescription)) {
                    if (Utils.isUserInHome())
                        errorDescription = MessageStub.getMessage(_context, "vodclub_continue_watching_empty_inhome");
                    else
                        errorDescription = MessageStub.getMessage(_context, "vodclub_continue_watching_empty_outofhome");
                }
                LibraryStub.setContinueWatchingEntities(true, errorDescription, null);
            }
        } else {
            LRqError err = parseError(response);
            throw new ServerException(err);
        }
        return BaseCallable.EmptyObject.INSTANCE;
    }

    /***
     * This method checks the out-of home DVR recording is streamable or not.
     * */
    @Keep
    private boolean checkOOHDVRStreamable(@NonNull ContinueWatchingResponseEntity.ContinueWatching continueWatching, @NonNull Context _context) {
        LaboxDataHandler dataHandler = LaboxDataHandler.get(_context);
        Boolean isOOHStreamable = Boolean.FALSE;

        // The out-of-home DVR status is read from the locally stored channel with the recording's
        // call sign.
        String oohDVRResult = dataHandler.fetchChannelByCallsign(continueWatching.getCallSign()).getIsDVROOHStreamable();
        long startTime = continueWatching.getStartTime();
        long endTime = continueWatching.getEndTime();
        long currentTime = System.currentTimeMillis();

        // Inside the airing window, including both ends, only "InProgress" streams. The times are
        // compared with System.currentTimeMillis, so they are epoch milliseconds.
        if (currentTime >= startTime && currentTime <= endTime) {
            if ("InProgress".equalsIgnoreCase(oohDVRResult)) {
                isOOHStreamable = Boolean.TRUE;
            } else {
                isOOHStreamable = Boolean.FALSE;
            }
        } else {
            // Outside the window, "InProgress" or "completed" streams, while "No" and any other
            // value do not. For example, a "completed" recording is not streamable before its end
            // time but is streamable after it.
            if ("InProgress".equalsIgnoreCase(oohDVRResult)) {
                isOOHStreamable = Boolean.TRUE;
            } else if ("No".equalsIgnoreCase(oohDVRResult)) {
                isOOHStreamable = Boolean.FALSE;
            } else if ("completed".equalsIgnoreCase(oohDVRResult)) {
                isOOHStreamable = Boolean.TRUE;
            } else {
                isOOHStreamable = Boolean.FALSE;
            }
        }
        return isOOHStreamable.booleanValue();
    }


    /**
     * Get the Continue Watching url
     *
     * @param _context Android context
     */
    @Keep
    private String getUrl(@NonNull Context _context) {
        boolean isVodEnabled = Utils.isVodEnabled();
        boolean isDVRSubscribed = Utils.isDvrSubscribed();
        String url;
        // If both VOD and DVR are active, the full URL is used. VOD alone uses the VOD URL and DVR
        // alone uses the DVR URL. With neither active, the full URL is used, the same as with
        // both.
        if (isVodEnabled && isDVRSubscribed) {//All tabs
            url = _context.getString(R.string.continue_watching_url);
        } else if (isVodEnabled && !isDVRSubscribed) {//VOD only
            url = _context.getString(R.string.continue_watching_VOD_url);
        } else if (!isVodEnabled && isDVRSubscribed) {//DVR only
            url = _context.getString(R.string.continue_watching_DVR_url);
        } else {
            url = _context.getString(R.string.continue_watching_url);
        }
        return addHost(url);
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
        // Failure is reported with success false, an empty message and no entries.
        LibraryStub.setContinueWatchingEntities(false, "", null);
    }
}
