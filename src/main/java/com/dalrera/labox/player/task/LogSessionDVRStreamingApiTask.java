/*
 * Sends one logging request for a DVR playback session. process builds the URL from a resource
 * path through addHost and sends the stored request body synchronously. The reply is never read,
 * so a non-success status raises nothing here. onFailure does nothing with the exception it
 * receives.
 */
package com.dalrera.labox.player.task;

import android.content.Context;

import com.dalrera.labox.R;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.player.model.LogSessionDVRPlaybackEntity;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class LogSessionDVRStreamingApiTask extends BaseCallable<Void> {

    private final LogSessionDVRPlaybackEntity requestBody;

    public static Subscription start(Context context, LogSessionDVRPlaybackEntity requestBody, Subscriber subscriber) {
        return createObservable(new LogSessionDVRStreamingApiTask(context, requestBody),true,subscriber);
    }

    public LogSessionDVRStreamingApiTask(Context context, LogSessionDVRPlaybackEntity requestBody) {
        super(context, LogSessionDVRStreamingApiTask.class.getSimpleName());
        this.requestBody = requestBody;
    }

    @Override
    protected Void process(Context context ) throws IOException, ServerException, HttpException {
        Logger.d(TAG, "Fetching LogSessionDVRPlaybackEntity entities");

        String url = addHost(context.getString(R.string.dvrplayback_logsession_url));

        // execute() blocks until the reply arrives; a network IOException from it is thrown out of
        // process.
        getHttpService().fetchLogSessionDVRStreamingResponse(url,requestBody).execute();
        return null;

    }

    @Override
    protected void onFailure(Context context, Exception exception) {
    }

}
