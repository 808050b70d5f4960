/*
 * Sends a stop-session request for start-over playback. On a 2xx reply it logs the parsed body and
 * clears the "unclosestreaming" shared preferences. start wraps a new task and the caller's
 * subscriber with createObservable. process records the fetch in LibraryStub, builds the URL from
 * a string resource through addHost and executes the Retrofit call synchronously. An unsuccessful
 * status is turned into a ServerException built from the parsed error, and that happens before any
 * local state changes.
 */
package com.dalrera.labox.player.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.player.model.StopSessionVODPlaybackEntity;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

/**
 * Task to query and process the server. The process is initiated
 * by the client application. It handles the connection, parsing and
 * error handling.
 * <p/>
 */
public class StopSessionStartOverTask extends BaseCallable<Void> {


    /**
     * Factory for the task; the private constructor means every instance is created here and
     * passed with the subscriber to createObservable.
     */
    public static Subscription start(Context context, StopSessionVODPlaybackEntity requestBody,
                                     Subscriber subscriber) {
        return createObservable(new StopSessionStartOverTask(context, requestBody),
                true, subscriber);
    }

    /**
     * Uses the VOD stop-session entity type for start-over, both for the request body and the
     * response.
     */
    private final StopSessionVODPlaybackEntity requestBody;


    private StopSessionStartOverTask(Context context, StopSessionVODPlaybackEntity requestBody) {
        super(context, StopSessionStartOverTask.class.getSimpleName());
        this.requestBody = requestBody;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException {

        Logger.i("StopSessionStartOverprocess", "Fetching StopSessionStartOverProcess entities");

        LibraryStub.setStopSessionStartOverFetchStarted();

        String stopSessionUrl = addHost(context.getString(com.dalrera.labox.R.string.startoverplay_stopsession_url));

        Call<StopSessionVODPlaybackEntity> fetchStopSessionResponse =
                getHttpService().fetchStopSessionStartOverPlaybackResponse(stopSessionUrl, requestBody);
        // Synchronous call: it holds the current thread for the whole round trip and throws
        // IOException on connection failure.
        Response<StopSessionVODPlaybackEntity> response = fetchStopSessionResponse.execute();

        if (!response.isSuccessful()) {

            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        // Logs the body Retrofit parsed from the successful reply.
        Logger.i("StopSessionStartOverResponse=", response.body().toString());


        // The stored stream data is cleared only after the server confirmed the stop.
        clearUnclosedStreamData(context);
        return null;
    }

    /**
     * Failures are left to the caller; this hook is empty.
     */
    @Override
    protected void onFailure(Context context, Exception e) {
    }
    /**
     * Empties the whole "unclosestreaming" preferences file with clear, then saves it
     * asynchronously with apply.
     */
    private void clearUnclosedStreamData(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("unclosestreaming", Context.MODE_PRIVATE);
        Logger.d( "StopSessionHelper", "   clearUnclosedStreamData ");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
    }
}
