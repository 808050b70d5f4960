/*
 * Opens a DVR recording playback session for one asset. process appends the asset id to the
 * host-prefixed start-session path, runs the request synchronously, and throws a non-success reply
 * as a ServerException holding the parsed error. On success the asset id is written into the
 * reply, and a "DVR_RECORD" stream is stored with the reply's session id, rsdvrssid and bookmark.
 * The reply then goes to LibraryStub. onFailure sends failures through handleStreamingError, which
 * picks the shown message, reports tracking data and stores the message in LibraryStub.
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
import com.dalrera.labox.player.model.StartSessionDVRPlaybackEntity;
import com.dalrera.labox.util.OmnitureData;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class StartSessionDVRStreamingApiTask extends BaseCallable<Void> {
    /**
     * Appended to the URL, written into the reply and stored as the stream id.
     */
    private final String assetId;
    private final String mProgramTitle;
    private final StopSessionHelper mStopSessionHelper;


    public static Subscription start(Context mContext,String assetId, StopSessionHelper stopSessionHelper,String mProgramTitle,Subscriber subscriber) {
        return createObservable(new StartSessionDVRStreamingApiTask(mContext, assetId, stopSessionHelper,mProgramTitle),true,subscriber);
    }

    public StartSessionDVRStreamingApiTask(Context context, String assetId, StopSessionHelper stopSessionHelper,String mProgramTitle) {
        super(context, StartSessionDVRStreamingApiTask.class.getSimpleName());
        this.assetId = assetId;
        this.mStopSessionHelper = stopSessionHelper;
        this.mProgramTitle = mProgramTitle;
    }

    @Override
    protected Void process(Context context ) throws IOException, ServerException, HttpException {
        Logger.d(TAG, "Fetching continue-watching entities");
        // Set before the request, so the flag is raised even if the request fails.
        LibraryStub.setStartSessionDVRApiFetchStarted();
        // The asset id follows the resource path directly; no separator or encoding is added.
        String url = String.format("%s%s", addHost(context.getString(R.string.dvrplayback_startsession_url)), assetId);
        Response<StartSessionDVRPlaybackEntity> response = getHttpService().fetchStartSessionDVRPlaybackResponse(url).execute();
        if (!response.isSuccessful()) {
            // parseError turns the failed reply into the LRqError that handleStreamingError later
            // reads back from the exception.
            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        StartSessionDVRPlaybackEntity startSessionDVREntity = response.body();
        // The requested asset id overwrites the one in the reply before the reply is stored or
        // handed on.
        startSessionDVREntity.setAssetid(assetId);
        // Argument order: stream type, asset id, then the session id, rsdvrssid and bookmark from
        // the reply.
        mStopSessionHelper.storeCurrentStream("DVR_RECORD",assetId, startSessionDVREntity.getSessionId(), startSessionDVREntity.getRsdvrssid(), startSessionDVREntity.getBookmark());
        LibraryStub.setmStartSessionDVRResponse(startSessionDVREntity);
        return null;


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
        // The original exception is logged first; if handling throws again, that exception is
        // logged in the catch as well.
        LCrashlyticsManager.logException(e);
        try {
            if (e instanceof ServerException) {
                // A reply that is not a success: process throws the error that it parsed. Its
                // message is shown and tracked with its status and HTTP code, as below.
                LRqError error = ((ServerException) e).getErrorResponse();
                // For tracking, the message wins when it is non-empty; otherwise the error
                // description is used, even if it is empty too.
                message = TextUtils.isEmpty(error.getMessage()) ? error.getErrorDescription() : error.getMessage();
                // The shown text changes only when the server message is non-empty and differs,
                // ignoring case, from player_invalid_error_message; otherwise the default stays.
                if (!TextUtils.isEmpty(error.getMessage()) && !context.getResources().getString(R.string.player_invalid_error_message).equalsIgnoreCase(error.getMessage())) {
                    errorMessage = error.getMessage();
                }
                if (!TextUtils.isEmpty(programName)) {
                    // Each non-greedy <...> becomes the title, with $ and \ kept literal: "<t>
                    // cannot play" with "Movie" gives "Movie cannot play".
                    errorMessage = Pattern.compile("<(.+?)>").matcher(errorMessage).
                            replaceAll(Matcher.quoteReplacement(programName));
                }
                tLCode = error.getStatus();
                // An HTTP code of 0 is replaced by the status: code 0 with status "S1" tracks
                // "S1", and code 500 tracks "500".
                OmnitureData.errorTrackingWithContextData(
                        new String[]{"event.internalcode", "event.internalmsg",
                                "event.externalmsg", "event.externalcode"}, new String[]{
                                error.getHttpCode() == 0 ? tLCode : String.valueOf(error.getHttpCode()), message,
                                errorMessage, tLCode},
                        OmnitureData
                                .getChannelGlobalContextData(),"DVR_RECORD", "Player");
            } else {
                HttpException httpException = (HttpException) e;
                // The HTTP error body is read into an ErrorResponseEntity; its message feeds both
                // texts, while error_description feeds only the tracked one.
                ErrorResponseEntity errorResponseEntity = HttpManager.getInstance().getErrorBodyAs(httpException.response(), ErrorResponseEntity.class);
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
                // tLCode stays empty when the body has no status, so a code of 0 then tracks an
                // empty string.
                if (errorResponseEntity != null && errorResponseEntity.getStatus() != null) {
                    tLCode = errorResponseEntity.getStatus();
                }
                if (errorResponseEntity != null) {
                    String code;
                    String httpCode = String.valueOf(errorResponseEntity.getHttpCode());
                    // The code is compared as text, so only an HTTP code of exactly 0 switches to
                    // the status.
                    if (httpCode.equalsIgnoreCase("0")) {
                        code = tLCode;
                    } else {
                        code = httpCode;
                    }

                    // Values pair with keys by index: the chosen code, tracked message, shown
                    // message and status, under stream type "DVR_RECORD".
                    OmnitureData.errorTrackingWithContextData(
                            new String[]{"event.internalcode", "event.internalmsg",
                                    "event.externalmsg", "event.externalcode"}, new String[]{
                                    code, message,
                                    errorMessage, tLCode},
                            OmnitureData
                                    .getChannelGlobalContextData(),"DVR_RECORD", "Player");
                }
            }
        } catch (Exception m) {
            LCrashlyticsManager.logException(m);
            // This also discards any server text already chosen before the failure.
            errorMessage = MessageStub.getMessage(context,
                    "player_streaming_fails_on_play");


        }

        // Every path through the try ends here, storing the final text in LibraryStub.
        LibraryStub.setmStartSessionDVRTempErrorMessage(errorMessage);
    }

    @Override
    protected void onFailure(Context context, Exception exception) {
        // The program title is the only text used for placeholder substitution.
        handleStreamingError(exception,context,mProgramTitle);
    }

}
