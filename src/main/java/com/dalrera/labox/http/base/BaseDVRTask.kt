/*
 * Turns a failed DVR API response into an LRqError whose resolvedMessage holds text for the user.
 * parseDVRError first runs the base parseError, which throws ServerException for session-level
 * errors. Otherwise it picks a message from the body's result status code, or from the HTTP code
 * when there is no status. It falls back to the general failure message when that yields nothing.
 * The series name and episode title given at construction fill placeholders in a few status
 * messages.
 */
package com.dalrera.labox.http.base

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchLinearMoreInfoTask
import com.dalrera.labox.http.pojo.LRqError

import retrofit2.Response

/**
 * Keeps the context for message lookup and the optional series name and episode title for
 * placeholder substitution, while process and onFailure are left to subclasses through BaseTask.
 */
@Keep
abstract class BaseDVRTask @JvmOverloads protected constructor(@field:Keep private val context: Context, tag: String, @field:Keep private val mSeriesName: String?, @field:Keep private val mEpisodeTitle: String? = null) : BaseTask(tag) {

    /**
     * To parse the errors encountered in DVR API response using error codes
     *
     * @param response Response object of the DVR API call
     * @return LRqError The object containing resolved errors
     */
    @Keep
    @Throws(ServerException::class)
    protected fun parseDVRError(response: Response<*>): LRqError {
        // Logout, force-upgrade, invalid-token and OS-support errors throw here, so they never
        // reach the message mapping below.
        val lRqError = super.parseError(response)
        val message: String?
        if (lRqError.resultStatus != null) {
            // A 404 status on a task whose tag equals FetchLinearMoreInfoTask's simple name gets
            // the general failure text instead of the channel-unauthorized text the status map
            // would give.
            if (lRqError.apiTag == FetchLinearMoreInfoTask::class.java.simpleName && lRqError.resultStatus!!.code == 404) {
                message = MessageStub.getMessage(context, "general_api_failure")
            } else {
                message = getMessageByStatusCode(lRqError.resultStatus!!.code, lRqError.resultStatus!!.msg)
            }
        } else {
            // With no result status, a non-zero HTTP code picks the message by HTTP code, while
            // code 0 leaves an empty string for the fallback below.
            message = if (lRqError.httpCode != 0) {
                getMessageByHttpCode(lRqError.httpCode)
            } else {
                ""
            }
        }
        // A null or empty message from any branch becomes general_api_failure, so every call that
        // does not throw sets resolvedMessage.
        lRqError.resolvedMessage = if (!message.isNullOrEmpty()) message else MessageStub.getMessage(context, "general_api_failure")
        return lRqError
    }

    /**
     * To display the appropriate message based on the HTTP Code.
     * 403, 404 and 502 are treated as an invalid request, 500 as an internal server error
     * and 503 as service unavailable; any other code gets the general failure message.
     */
    @Keep
    private fun getMessageByHttpCode(httpCode: Int): String {
        val message: String
        // These are transport codes, so 403 here means an invalid request, while status 403 in
        // getMessageByStatusCode means home not found.
        when (httpCode) {
            403, 404, 502 -> message = MessageStub.getMessage(context, "dvr_invalid_request")
            500 -> message = MessageStub.getMessage(context, "dvr_internal_server_error")
            503 -> message = MessageStub.getMessage(context, "dvr_service_unavailable")
            else -> message = MessageStub.getMessage(context, "general_api_failure")
        }
        return message
    }

    /**
     * To display the appropriate message based on the DVR Status Code
     */
    @Keep
    private fun getMessageByStatusCode(statusCode: Int, mesg: String): String? {
        // The codes come from the DVR body's result status, so the same number can mean something
        // other than its HTTP meaning, e.g. 404 gives channel unauthorized.
        var message: String?
        when (statusCode) {
            500 ->
                //internal server error
                message = MessageStub.getMessage(context, "dvr_internal_server_error")
            503 ->
                message = MessageStub.getMessage(context, "dvr_service_unavailable")
            401 ->
                message = MessageStub.getMessage(context, "dvr_listing_not_found")
            402 ->
                message = MessageStub.getMessage(context, "dvr_recordings_not_found")
            400, 406 ->
                message = MessageStub.getMessage(context, "dvr_program_already_ended")
            403 ->
                message = MessageStub.getMessage(context, "dvr_home_not_found")
            409 ->
                message = MessageStub.getMessage(context, "dvr_playback_session_not_found")
            407 ->
                message = MessageStub.getMessage(context, "dvr_not_enough_space")
            405 ->
                message = MessageStub.getMessage(context, "dvr_program_already_started")
            412 ->
                message = MessageStub.getMessage(context, "dvr_program_scheduled_recording_already_exists")
            415 ->
                message = MessageStub.getMessage(context, "dvr_series_scheduled_recording_already_exists")
            417, 420 ->
                message = MessageStub.getMessage(context, "dvr_playback_already_in_progress")
            404 ->
                message = MessageStub.getMessage(context, "dvr_channel_unauthorized")
            410 ->
                message = MessageStub.getMessage(context, "dvr_delete_multiple_recording_failure")
            413 -> {
                message = MessageStub.getMessage(context, "dvr_recording_already_deleted_or_cancelled")
                // Returns early with the bracketed "<series_name>" token replaced by the series
                // name, or by "this series" when it is null or empty.
                return message!!.replace("<series_name>", if (mSeriesName.isNullOrEmpty()) "this series" else mSeriesName)
            }
            408 -> {
                message = MessageStub.getMessage(context, "dvr_series_recordings_not_found")
                // Same substitution as for 413, returned at once.
                return message!!.replace("<series_name>", if (mSeriesName.isNullOrEmpty()) "this series" else mSeriesName)
            }
            // Status 0 is treated like 400 and 406.
            0 ->
                message = MessageStub.getMessage(context, "dvr_program_already_ended")
            414 -> {
                message = MessageStub.getMessage(context, "dvr_simultaneous_recording_limit_reached")
                // The 414 text gets "program_name" replaced by the series name, or by "this
                // program" when there is none, and "episode_title" replaced by the episode title.
                // When the title is empty, every colon is removed as well.
                if (!TextUtils.isEmpty(mSeriesName)) {
                    message = message!!.replace("program_name", mSeriesName!!)
                    message = if (mEpisodeTitle.isNullOrEmpty()) {
                        message.replace("episode_title", "")
                                .replace(":".toRegex(), "")//If title is empty, we have to remove : as well
                    } else {
                        message.replace("episode_title", mEpisodeTitle)
                    }
                } else {
                    message = message!!.replace("program_name", "this program")
                    message = if (mEpisodeTitle.isNullOrEmpty()) {
                        message.replace("episode_title", "")
                                .replace(":".toRegex(), "")//If title is empty, we have to remove : as well
                    } else {
                        message.replace("episode_title", mEpisodeTitle)
                    }
                }
                // All angle brackets are then stripped. For a template such as "<program_name>:
                // <episode_title>" with series "News" and no title, the steps give "<News>: <>",
                // then "<News> <>", then "News ".
                return message!!.replace("<".toRegex(), "").replace(">".toRegex(), "")
            }
            419 ->
                message = MessageStub.getMessage(context, "dvr_series_scheduled_recording_failure")
            416 ->
                message = MessageStub.getMessage(context, "dvr_recording_busy")
            418 -> {
                message = MessageStub.getMessage(context, "dvr_folder_already_deleted")
            }
            411 -> {
                message = MessageStub.getMessage(context, "dvr_delete_multiple_series_failure")
            }
            else -> message = statusCode.toString() + " :" + mesg
        }
        // Codes without a case reach here as the raw code plus the server text, e.g. 499 with
        // "Bad" gives "499 :Bad". Only 413, 408 and 414 return earlier.
        return message
    }
}
