/*
 * Sends a stop-session request for VOD playback. When the server replies with a success status, it
 * logs the parsed body and clears the "unclosestreaming" shared preferences. The static start
 * builds the task and passes it with the caller's subscriber to createObservable. process flags
 * the fetch in LibraryStub, resolves the endpoint from a string resource via addHost and executes
 * the Retrofit call on the current thread. A failing status is raised as a ServerException holding
 * the parsed error, so the preferences are cleared only after a confirmed stop.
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
public class StopSessionVODTask extends BaseCallable<Void> {


    /**
     * Sole way to create the task; the flag and subscriber are forwarded unchanged to
     * createObservable.
     */
    public static Subscription start(Context context, StopSessionVODPlaybackEntity requestBody,
                                     Subscriber subscriber) {
        return createObservable(new StopSessionVODTask(context, requestBody),
                true, subscriber);
    }

    /**
     * Request body posted to the VOD stop endpoint; the reply is parsed into the same type.
     */
    private final StopSessionVODPlaybackEntity requestBody;


    private StopSessionVODTask(Context context, StopSessionVODPlaybackEntity requestBody) {
        super(context, StopSessionVODTask.class.getSimpleName());
        this.requestBody = requestBody;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException {

        Logger.i("StopSessionVODprocess", "Fetching StopSessionVODProcess entities");

        LibraryStub.setStopSessionVODFetchStarted();

        String stopSessionUrl = addHost(context.getString(com.dalrera.labox.R.string.vodplayback_stopsession_url));

        Call<StopSessionVODPlaybackEntity> fetchStopSessionResponse =
                getHttpService().fetchStopSessionVODPlaybackResponse(stopSessionUrl, requestBody);
        // Blocks until the response or a network error, which surfaces as IOException.
        Response<StopSessionVODPlaybackEntity> response = fetchStopSessionResponse.execute();

        if (!response.isSuccessful()) {

            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        // Logs the body Retrofit parsed from the 2xx reply.
        Logger.i("StopSessionVODResponse=", response.body().toString());

        // Runs only on success, so a rejected stop keeps the stored stream data.
        clearUnclosedStreamData(context);
        return null;
    }

    /**
     * Empty: no recovery or cleanup when the request fails.
     */
    @Override
    protected void onFailure(Context context, Exception e) {
    }
    /**
     * Public, unlike the DVR and start-over versions; clear removes every key in
     * "unclosestreaming", and apply persists in the background.
     */
    public void clearUnclosedStreamData(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("unclosestreaming", Context.MODE_PRIVATE);
        Logger.i("StopSessionHelper", "   clearUnclosedStreamData ");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
    }

}
