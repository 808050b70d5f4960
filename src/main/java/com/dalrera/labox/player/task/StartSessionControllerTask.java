/*
 * Opens a linear playback session for one call sign. process appends the call sign to the
 * host-prefixed start-session path and runs the request synchronously. On success it records a
 * "LINEAR" stream in StopSessionHelper and hands the reply to LibraryStub. A non-success reply is
 * parsed into mErrorResponse and thrown as a ServerException. onFailure then runs
 * handleStreamingError, which settles the message to show, reports HTTP error details to tracking
 * and stores that message in LibraryStub.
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
import com.dalrera.labox.player.model.StartSessionControllerEntity;
import com.dalrera.labox.util.OmnitureData;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class StartSessionControllerTask extends BaseCallable<Void> {
    private final String mCallSign;
    private final StopSessionHelper mStopSessionHelper;

    private final String mProgramTitle;
    /**
     * Not final: process fills it before throwing, and handleStreamingError overwrites it with the
     * error carried by a ServerException.
     */
    private LRqError mErrorResponse;


    /**
     * The call sign comes second here but last in the constructor, so start reorders the arguments
     * when it builds the task.
     */
    public static Subscription start(Context mContext,String mCallsign, StopSessionHelper stopSessionHelper,String mProgramTitle,Subscriber subscriber) {
        return createObservable(new StartSessionControllerTask(mContext,stopSessionHelper,mProgramTitle,mCallsign),true,subscriber);
    }

    public StartSessionControllerTask(Context context, StopSessionHelper stopSessionHelper,String mProgramTitle,String mCallSign) {
        super(context, StartSessionControllerTask.class.getSimpleName());
        this.mStopSessionHelper = stopSessionHelper;
        this.mProgramTitle = mProgramTitle;
        this.mCallSign = mCallSign;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException {
        Logger.i(TAG, "Fetching continue-watching entities");
        // The fetch-started flag is set before the request, so it is set even when the call fails.
        LibraryStub.setStartSessionControllerApiFetchStarted();
        // The call sign follows the resource path directly, with no separator or URL encoding
        // added.
        String url = String.format("%s%s", addHost(context.getString(R.string.start_session_controller_url)), mCallSign);
        Response<StartSessionControllerEntity> response = getHttpService().fetchStartSessionResponse(url).execute();
        if (!response.isSuccessful()) {

            if (response.isSuccessful()) {
                StartSessionControllerEntity startSessionEntity = response.body();
                mStopSessionHelper.storeCurrentStream("LINEAR",mCallSign, startSessionEntity.getSessionId(), "NA", "0");
                LibraryStub.setmStartSessionControllerRepsonse(startSessionEntity);

                return null;
            }

            mErrorResponse = parseError(response);
            // A parsed error without a message gets the authentication_failure text, so
            // handleStreamingError has a message to show.
            if (mErrorResponse.getMessage() == null) {
                mErrorResponse.setMessage(MessageStub.
                        getMessage(context, "authentication_failure"));
            }
            throw new ServerException(mErrorResponse);
        }

        StartSessionControllerEntity startSessionEntity = response.body();
        // The two slots after the session id get the fixed values "NA" and "0" here, where the
        // other start-session tasks fill them from the reply.
        mStopSessionHelper.storeCurrentStream("LINEAR",mCallSign, startSessionEntity.getSessionId(), "NA", "0");
        LibraryStub.setmStartSessionControllerRepsonse(startSessionEntity);
        return null;
    }


    /**
     * Starts from the player_streaming_fails_on_play text and replaces it only with a server
     * message. An exception that is neither a ServerException nor an HttpException fails the cast
     * below and falls to the catch.
     */
    private void handleStreamingError(Throwable e, Context context, String programName,LRqError errorResponse) {
        String errorMessage = MessageStub.getMessage(context,
                "player_streaming_fails_on_play");
        String message = "";
        String tLCode = "";
        ErrorResponseEntity errorResponseEntity = null;
        LCrashlyticsManager.logException(e);
        try {

            if (e instanceof ServerException) {
                // The message, possibly the authentication_failure default from process, is shown
                // as is; this branch does no placeholder substitution and no tracking.
                mErrorResponse = ((ServerException) e).getErrorResponse();
                errorMessage = mErrorResponse.getMessage();
            } else {
                HttpException httpException = (HttpException) e;
                errorResponseEntity = HttpManager.getInstance().getErrorBodyAs(httpException.response(), ErrorResponseEntity.class);
                // The tracked message prefers the body's message and falls back to
                // error_description; the shown message changes only to a body message that
                // differs, ignoring case, from player_invalid_error_message.
                if (errorResponseEntity.getMessage() != null && !TextUtils.isEmpty(errorResponseEntity.getMessage())) {
                    message = errorResponseEntity.getMessage();
                    if (!context.getResources().getString(R.string.player_invalid_error_message).equalsIgnoreCase(errorResponseEntity.getMessage())) {
                        errorMessage = errorResponseEntity.getMessage();
                    }
                } else if (errorResponseEntity.getError_description() != null && !TextUtils.isEmpty(errorResponseEntity.getError_description())) {
                    message = errorResponseEntity.getError_description();
                }
                if (!TextUtils.isEmpty(programName)) {
                    // Each non-greedy <...> placeholder becomes the program title, and
                    // quoteReplacement keeps $ or \ in the title literal: "<show> is unavailable"
                    // with the title "News" becomes "News is unavailable".
                    errorMessage = Pattern.compile("<(.+?)>").matcher(errorMessage).
                            replaceAll(Matcher.quoteReplacement(programName));


                }
                if (errorResponseEntity != null && errorResponseEntity.getStatus() != null) {
                    tLCode = errorResponseEntity.getStatus();
                }
                if (errorResponseEntity != null) {
                    String code;
                    String httpCode = String.valueOf(errorResponseEntity.getHttpCode());
                    // When the HTTP code is 0, the status is tracked in its place: code 0 with
                    // status "E12" tracks "E12", and code 403 tracks "403".
                    if (httpCode.equalsIgnoreCase("0")) {
                        code = tLCode;
                    } else {
                        code = httpCode;
                    }

                    // Keys and values pair by index: internal code, tracked message, shown
                    // message, then the status as the external code, under stream type "LINEAR"
                    // and screen "Player".
                    OmnitureData.errorTrackingWithContextData(
                            new String[]{"event.internalcode", "event.internalmsg",
                                    "event.externalmsg", "event.externalcode"}, new String[]{
                                    code, message,
                                    errorMessage, tLCode},
                            OmnitureData
                                    .getChannelGlobalContextData(),"LINEAR", "Player");
                }


            }
        } catch (Exception m) {
            LCrashlyticsManager.logException(m);
            // Any exception raised while handling, including a failed cast, is logged, and the
            // shown text goes back to the default.
            errorMessage = MessageStub.getMessage(context,
                    "player_streaming_fails_on_play");


        }

        // Every path through the try ends here, so LibraryStub receives either the default or a
        // server-derived message.
        LibraryStub.setmStartSessionControllerErrorMessage(errorMessage);
    }

    @Override
    protected void onFailure(Context context, Exception exception) {
        handleStreamingError(exception,context,mProgramTitle,mErrorResponse);
    }

}
