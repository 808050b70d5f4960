/*
 * Opens a VOD playback session for one asset. process appends the asset id to the host-prefixed
 * VOD start-session path, runs the request synchronously, and turns a non-success reply into a
 * ServerException with the parsed error. On success a "VOD" stream is stored from the reply's
 * session id, vodssid and bookmark. The reply is then logged, given the requested asset id and
 * passed to LibraryStub. Failures reach handleStreamingError through onFailure, which resolves the
 * shown text, reports tracking data and stores the text as LibraryStub's VOD playback error.
 */
package com.dalrera.labox.player.task;

import android.content.Context;
import android.text.TextUtils;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.global.StopSessionHelper;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.player.model.StartSessionVODPlaybackEntity;
import com.dalrera.labox.util.OmnitureData;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class StartSessionVODStreamingApiTask extends BaseCallable<Void> {

    private final String mAssetId;
    /**
     * onFailure passes it as the programName of handleStreamingError, so it is the text put into
     * message placeholders.
     */
    private final String mProgramId;
    private final StopSessionHelper mStopSessionHelper;

    /**
     * The arguments follow the constructor's order, with the subscriber last.
     */
    public static Subscription start(Context mContext,String mAssetId, StopSessionHelper stopSessionHelper,String mProgramId,Subscriber subscriber) {
        return createObservable(new StartSessionVODStreamingApiTask(mContext,mAssetId, stopSessionHelper,mProgramId),true,subscriber);
    }

    public StartSessionVODStreamingApiTask(Context context, String assetId, StopSessionHelper stopSessionHelper,String mProgramId) {
        super(context, StartSessionVODStreamingApiTask.class.getSimpleName());
        this.mAssetId = assetId;
        this.mStopSessionHelper = stopSessionHelper;
        this.mProgramId = mProgramId;
    }

    @Override
    protected Void process(Context context)throws IOException, ServerException, HttpException {
        Logger.d(TAG, "Fetching StartSession-VODStreaming entities");
        // The flag is raised before the request, so it holds even when the request fails.
        LibraryStub.setStartSessionVODStreamingFetchStarted();
        // The asset id is appended to the resource path with no separator or encoding.
        String url = String.format("%s%s", addHost(context.getString(R.string.vodplayback_startsession_url)), mAssetId);
        // A blocking call; a network IOException leaves process with nothing stored.
        Response<StartSessionVODPlaybackEntity> response = getHttpService().fetchStartSessionVODPlaybackResponse(url).execute();
        if (!response.isSuccessful()) {
            // parseError builds the LRqError that handleStreamingError reads back from the
            // ServerException.
            LRqError error = parseError(response) ;
            throw new ServerException(error);
        }
        StartSessionVODPlaybackEntity startSessionVODEntity = response.body();
        // The stream is stored first, before logging and before setAssetId changes the reply.
        mStopSessionHelper.storeCurrentStream("VOD",mAssetId,startSessionVODEntity.getSessionId(),startSessionVODEntity.getVodssid(),startSessionVODEntity.getBookmark());
        Logger.i("VOD Playback Response="+ startSessionVODEntity.toString());
        // The requested id overwrites the reply's asset id, so LibraryStub sees the id that was
        // asked for.
        startSessionVODEntity.setAssetId(mAssetId);
        LibraryStub.setmStartSessionVODResponse(startSessionVODEntity);

        return null;
    }

    @Override
    protected void onFailure(Context context, Exception exception) {
        handleStreamingError(exception,context,mProgramId);
    }
    /**
     * The ServerException thrown by process carries the parsed error; every other failure is cast
     * to HttpException. Anything else reaches the catch and keeps the default message.
     */
    private void handleStreamingError(Throwable e, Context context, String programName) {
        String errorMessage = MessageStub.getMessage(context,
                "player_streaming_fails_on_play");
        String message = "";
        String tLCode = "";
        // The original exception is logged before handling; a second failure during handling is
        // logged in the catch.
        LCrashlyticsManager.logException(e);
        try {
            if (e instanceof ServerException) {
                // A reply that is not a success: process throws the error that it parsed. Its
                // message is shown and tracked with its status and HTTP code, as below.
                LRqError error = ((ServerException) e).getErrorResponse();
                // The tracked text prefers the server message and falls back to the error
                // description when the message is empty.
                message = TextUtils.isEmpty(error.getMessage()) ? error.getErrorDescription() : error.getMessage();
                // The shown text takes the server message unless it is empty or equals
                // player_invalid_error_message, ignoring case.
                if (!TextUtils.isEmpty(error.getMessage()) && !context.getResources().getString(R.string.player_invalid_error_message).equalsIgnoreCase(error.getMessage())) {
                    errorMessage = error.getMessage();
                }
                if (!TextUtils.isEmpty(programName)) {
                    // The match is non-greedy, so each <...> is replaced separately with
                    // mProgramId, and quoteReplacement makes $ and \ literal: "Play <x> later"
                    // with "P7" gives "Play P7 later".
                    errorMessage = Pattern.compile("<(.+?)>").matcher(errorMessage).
                            replaceAll(Matcher.quoteReplacement(programName));
                }
                tLCode = error.getStatus();
                // An HTTP code of 0 tracks the status instead: status "V2" with code 0 gives "V2",
                // and code 401 gives "401".
                OmnitureData.errorTrackingWithContextData(
                        new String[]{"event.internalcode", "event.internalmsg",
                                "event.externalmsg", "event.externalcode"}, new String[]{
                                error.getHttpCode() == 0 ? tLCode : String.valueOf(error.getHttpCode()), message,
                                errorMessage, tLCode},
                        OmnitureData
                                .getChannelGlobalContextData(),"VOD", "Player");
            } else {
                HttpException httpException = (HttpException) e;
                // The HTTP error body is parsed as an ErrorResponseEntity.
                ErrorResponseEntity errorResponseEntity = HttpManager.getInstance().getErrorBodyAs(httpException.response(), ErrorResponseEntity.class);
                // Both texts can come from message; error_description, used only when message is
                // empty, reaches the tracked text alone.
                if (errorResponseEntity.getMessage() != null && !TextUtils.isEmpty(errorResponseEntity.getMessage())) {
                    message = errorResponseEntity.getMessage();
                    if (!context.getResources().getString(R.string.player_invalid_error_message).equalsIgnoreCase(errorResponseEntity.getMessage())) {
                        errorMessage = errorResponseEntity.getMessage();
                    }
                } else if (errorResponseEntity.getError_description() != null && !TextUtils.isEmpty(errorResponseEntity.getError_description())) {
                    message = errorResponseEntity.getError_description();
                }
                if (!TextUtils.isEmpty(programName)) {
                    errorMessage = Pattern.compile("<(.+?)>").matcher(errorMessage).
                            replaceAll(Matcher.quoteReplacement(programName));


                }
                // A missing status leaves tLCode empty, which is what a zero HTTP code then
                // tracks.
                if (errorResponseEntity != null && errorResponseEntity.getStatus() != null) {
                    tLCode = errorResponseEntity.getStatus();
                }
                if (errorResponseEntity != null) {
                    String code;
                    String httpCode = String.valueOf(errorResponseEntity.getHttpCode());
                    // A text comparison, so only an HTTP code of exactly 0 selects the status.
                    if (httpCode.equalsIgnoreCase("0")) {
                        code = tLCode;
                    } else {
                        code = httpCode;
                    }

                    // Values match keys by position: code, tracked message, shown message and
                    // status, under stream type "VOD".
                    OmnitureData.errorTrackingWithContextData(
                            new String[]{"event.internalcode", "event.internalmsg",
                                    "event.externalmsg", "event.externalcode"}, new String[]{
                                    code, message,
                                    errorMessage, tLCode},
                            OmnitureData
                                    .getChannelGlobalContextData(),"VOD", "Player");
                }
            }
        } catch (Exception m) {
            LCrashlyticsManager.logException(m);
            // Replaces whatever text was resolved before the failure with the default.
            errorMessage = MessageStub.getMessage(context,
                    "player_streaming_fails_on_play");


        }

        // The final text of every path through the try goes to LibraryStub's VOD playback error.
        LibraryStub.setmVODPlayBackTempErrorMessage(errorMessage);
    }

}
