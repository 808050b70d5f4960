/*
 * Sends a stop request for a controller video session. When the reply has a success status, it
 * clears the "unclosestreaming" shared preferences. start hands a new task and the subscriber to
 * createObservable. process marks the fetch in LibraryStub, builds the URL from a string resource
 * with addHost and executes the Retrofit call synchronously. A non-2xx reply is converted into a
 * ServerException from the parsed error body before any preference change.
 */
package com.dalrera.labox.player.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.player.model.StopSessionControllerEntity;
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
 * <p>
 */
public class StopVideoSessionTask extends BaseCallable<Void> {

    /**
     * The constructor is private, so tasks exist only through this factory, which forwards the
     * flag and subscriber to createObservable.
     */
    public static Subscription start(Context context, StopSessionControllerEntity requestBody,
                                     Subscriber subscriber) {
        return createObservable(new StopVideoSessionTask(context, requestBody),
                true, subscriber);
    }

    /**
     * Controller entity posted as the body; the reply is read into the same type.
     */
    private final StopSessionControllerEntity requestBody;

    private StopVideoSessionTask(Context context, StopSessionControllerEntity requestBody) {
        super(context, StopVideoSessionTask.class.getSimpleName());
        this.requestBody = requestBody;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException {

        Log.d(TAG, "Fetching StopSession-controller entities");

        LibraryStub.setStopSessionControllerFetchStarted();

        String stopSessionUrl = addHost(context.getString(com.dalrera.labox.R.string.stop_session_controller_url));

        Call<StopSessionControllerEntity> fetchStopSessionResponse = getHttpService().fetchStopSessionResponse(stopSessionUrl, requestBody);
        // execute blocks the thread for the round trip and throws IOException if the connection
        // fails.
        Response<StopSessionControllerEntity> response = fetchStopSessionResponse.execute();

        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        // Only after a 2xx status; the response body is ignored.
        clearUnclosedStreamData(context);
        return null;
    }

    /**
     * Nothing happens here when the request fails.
     */
    @Override
    protected void onFailure(Context context, Exception e) {
    }

    /**
     * Wipes every key in "unclosestreaming" with clear; apply commits in memory immediately and
     * writes to disk asynchronously.
     */
    public  void clearUnclosedStreamData(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("unclosestreaming", Context.MODE_PRIVATE);
        Logger.d("StopSessionHelper   clearUnclosedStreamData ");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
    }

}
