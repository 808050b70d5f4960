/*
 * Sends a stop-session request for DVR playback. When the server answers with a success status, it
 * clears the "unclosestreaming" shared preferences. Callers go through start, which hands a new
 * task and their subscriber to createObservable. process marks the fetch in LibraryStub, resolves
 * the endpoint from a string resource via addHost and runs the Retrofit call synchronously. A
 * non-2xx reply becomes a ServerException carrying the parsed error, and the preference store is
 * then left untouched.
 */
package com.dalrera.labox.player.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.player.model.StopSessionDVRPlaybackEntity;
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
public class StopSessionDVRTask extends BaseCallable<Void> {


    /**
     * Only way to build the task, since the constructor is private; the true flag and the
     * subscriber pass straight to createObservable.
     */
    public static Subscription start(Context context, StopSessionDVRPlaybackEntity requestBody,
                                     Subscriber subscriber) {
        return createObservable(new StopSessionDVRTask(context, requestBody),
                true, subscriber);
    }

    /**
     * Sent unchanged as the request body; the same entity type is also the declared response type.
     */
    private final StopSessionDVRPlaybackEntity mRequestBody;


    private StopSessionDVRTask(Context context, StopSessionDVRPlaybackEntity requestBody) {
        super(context, StopSessionDVRTask.class.getSimpleName());
        mRequestBody = requestBody;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException {

        Log.d(TAG, "Fetching StopSession-DVR entities");

        LibraryStub.setStopSessionDVRFetchStarted();

        String stopSessionUrl = addHost(context.getString(com.dalrera.labox.R.string.dvrplayback_stopsession_url));

        Call<StopSessionDVRPlaybackEntity> fetchStopSessionResponse =
                getHttpService().fetchStopSessionDVRPlaybackResponse(stopSessionUrl, mRequestBody);
        // execute blocks the calling thread until the reply arrives and throws IOException on a
        // network failure, so this must not run on the main thread.
        Response<StopSessionDVRPlaybackEntity> response = fetchStopSessionResponse.execute();

        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        // Reached only for a 2xx status; the response body is never read.
        clearUnclosedStreamData(context);
        return null;
    }

    /**
     * Nothing is undone or logged on failure.
     */
    @Override
    protected void onFailure(Context context, Exception e) {
    }
    /**
     * clear drops every key in the "unclosestreaming" file, not only DVR entries; apply updates
     * memory at once and writes to disk in the background.
     */
    private void clearUnclosedStreamData(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("unclosestreaming", Context.MODE_PRIVATE);
        Logger.d( "StopSessionHelper "+"  clearUnclosedStreamData ");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
    }
}
