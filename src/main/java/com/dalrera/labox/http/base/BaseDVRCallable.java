/*
 * Adds user-facing messages to the errors of DVR requests. parseError first lets BaseCallable
 * classify the response, which may throw. It then picks a message from MessageStub by the server's
 * result-status code when present, else by the HTTP code, and falls back to the general failure
 * text. The optional series name and episode title given at construction fill placeholders in a
 * few of those messages.
 */
package com.dalrera.labox.http.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.http.pojo.LRqError;

import retrofit2.Response;

@Keep
public abstract class BaseDVRCallable<T> extends BaseCallable<T> {

    /**
     * Null when built with the two-argument constructor, which makes the placeholder messages use
     * generic wording.
     */
    @Keep
    protected final String mSeriesName;
    @Keep
    protected final String mEpisodeTitle;

    @Keep
    protected BaseDVRCallable(Context context, String tag) {
        this(context, tag, null, null);
    }

    @Keep
    protected BaseDVRCallable(Context context, String tag, String seriesName, String episodeTitle) {
        super(context, tag);
        mSeriesName = seriesName;
        mEpisodeTitle = episodeTitle;
    }

    @Override
    @Keep
    protected LRqError parseError(final Response response) {
        LRqError rqError = super.parseError(response);
        String message = null;
        if(rqError.getResultStatus() != null) {
            message = getMessageByStatusCode(rqError.getResultStatus().getCode(), rqError.getResultStatus().getMsg());
        } else if(rqError.getHttpCode() != 0) {
            message = getMessageByHttpCode(rqError.getHttpCode());
        }

        if(TextUtils.isEmpty(message)) {
            message = MessageStub.getMessage(mAppContext, "general_api_failure");
        }
        rqError.setResolvedMessage(message);
        return rqError;
    }

    @Keep
    private String getMessageByHttpCode(int httpCode) {
        String errorMessage;

        switch (httpCode) {
            case 500:
                //Internal Server Error
                errorMessage = MessageStub.getMessage(mAppContext, "dvr_internal_server_error");
                break;
            case 503:
                //Service Unavailable
                errorMessage = MessageStub.getMessage(mAppContext, "dvr_service_unavailable");
                break;
            case 403:
            case 502:
            case 404:
                errorMessage = MessageStub.getMessage(mAppContext, "dvr_invalid_request");
                break;
            default:
                errorMessage = MessageStub.getMessage(mAppContext, "general_api_failure");
                break;
        }

        return errorMessage;
    }

    @Keep
    private String getMessageByStatusCode(final int statusCode, final String msg) {
        String errMsg;
        switch (statusCode) {
            case 0:
            case 400:
                //Invalid Request
                errMsg = MessageStub.getMessage(mAppContext, "dvr_invalid_request");
                break;
            case 401:
                //Listing not found
                errMsg = MessageStub.getMessage(mAppContext, "dvr_listing_not_found");
                break;
            case 402:
                //Recordings not found
                errMsg = MessageStub.getMessage(mAppContext, "dvr_recordings_not_found");
                break;
            case 403:
                //Home not found
                errMsg = MessageStub.getMessage(mAppContext, "dvr_home_not_found");
                break;
            case 404:
                //Channel not authorized
                errMsg = MessageStub.getMessage(mAppContext, "dvr_channel_unauthorized");
                break;
            case 405:
                //Create/Edit Scheduling failed: Program has already started
                errMsg = MessageStub.getMessage(mAppContext, "dvr_program_already_started");
                break;
            case 406:
                //Create/Edit Scheduling failed: Program has already ended
                errMsg = MessageStub.getMessage(mAppContext, "dvr_program_already_ended");
                break;
            case 407:
                //Create/Edit Scheduling failed: Not enough space to accommodate the recording
                errMsg = MessageStub.getMessage(mAppContext, "dvr_not_enough_space");
                break;
            case 408:
                //Delete folder for a series failed: No record available for the series
                errMsg = MessageStub.getMessage(mAppContext, "dvr_series_recordings_not_found");
                // The <series_name> token is replaced with the series name, or with "this series"
                // when none was given.
                if(!TextUtils.isEmpty(mSeriesName)) {
                    errMsg = errMsg.replace("<series_name>", mSeriesName);
                } else {
                    errMsg = errMsg.replace("<series_name>","this series");
                }
                break;
            case 409:
                //Playback session not found
                errMsg = MessageStub.getMessage(mAppContext, "dvr_playback_session_not_found");
                break;
            case 410:
                //Multiple recording delete failed
                errMsg = MessageStub.getMessage(mAppContext, "dvr_delete_multiple_recording_failure");
                break;
            case 411:
                //Multiple series record delete failed
                errMsg = MessageStub.getMessage(mAppContext, "dvr_delete_multiple_series_failure");
                break;
            case 412:
                //Recording already scheduled for the program
                errMsg = MessageStub.getMessage(mAppContext, "dvr_program_scheduled_recording_already_exists");
                break;
            case 413:
                //Record delete/cancel failed as already deleted or canceled
                errMsg = MessageStub.getMessage(mAppContext, "dvr_recording_already_deleted_or_cancelled");
                // Same substitution as for 408.
                if(!TextUtils.isEmpty(mSeriesName)) {
                    errMsg = errMsg.replace("<series_name>", mSeriesName);
                } else {
                    errMsg = errMsg.replace("<series_name>","this series");
                }
                break;
            case 414:
                //Simultaneous Recording limit reached
                errMsg = MessageStub.getMessage(mAppContext, "dvr_simultaneous_recording_limit_reached");
                // Unlike 408 and 413, the tokens here are matched without brackets: program_name
                // and episode_title are replaced first, then leftover angle brackets are stripped.
                // Without an episode title every colon is removed too. For a template such as
                // "<program_name>: <episode_title>" and series "News", the steps give "<News>:
                // <>", then "<News> <>", then "News ".
                if(!TextUtils.isEmpty(mSeriesName)) {
                    errMsg = errMsg.replace("program_name", mSeriesName);
                    if(!TextUtils.isEmpty(mEpisodeTitle)) {
                        errMsg = errMsg.replace("episode_title", mEpisodeTitle);
                    }else{
                        errMsg = errMsg.replace("episode_title", "");
                        errMsg = errMsg.replaceAll(":", "");
                    }
                } else {
                    errMsg = errMsg.replace("program_name","this program");
                    if(!TextUtils.isEmpty(mEpisodeTitle)) {
                        errMsg = errMsg.replace("episode_title", mEpisodeTitle);
                    }else{
                        errMsg = errMsg.replace("episode_title", "");
                        errMsg = errMsg.replaceAll(":", "");
                    }
                }
                // < and > have no special meaning in a regex, so these remove every angle bracket,
                // including any in the series name or episode title.
                errMsg = errMsg.replaceAll("<", "");
                errMsg = errMsg.replaceAll(">", "");
                break;
            case 415:
                //Recording already scheduled for the series
                errMsg = MessageStub.getMessage(mAppContext, "dvr_series_scheduled_recording_already_exists");
                break;
            case 416:
                //Recording playback failed: Recording is currently busy
                errMsg = MessageStub.getMessage(mAppContext, "dvr_recording_busy");
                break;
            case 418:
                //Delete folder for a series failed: Folder is already deleted
                errMsg = MessageStub.getMessage(mAppContext, "dvr_folder_already_deleted");
                break;
            case 419:
                //Create series or enable/disable scheduling on a series failed
                errMsg = MessageStub.getMessage(mAppContext, "dvr_series_scheduled_recording_failure");
                break;
            case 420:
                //Playback already in progress
                errMsg = MessageStub.getMessage(mAppContext, "dvr_playback_already_in_progress");
                break;
            case 500:
                //Internal Server Error
                errMsg = MessageStub.getMessage(mAppContext, "dvr_internal_server_error");
                break;
            case 503:
                //Service Unavailable
                errMsg = MessageStub.getMessage(mAppContext, "dvr_service_unavailable");
                break;
            default:
                // A null msg shows up as the text "null" here.
                errMsg = String.valueOf(statusCode) + " :" + msg;
                break;
        }


        return errMsg;
    }
}
