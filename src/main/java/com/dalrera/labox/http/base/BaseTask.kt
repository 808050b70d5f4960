/*
 * Base for network tasks. performTask runs the subclass's process, hands any exception to
 * onFailure and then rethrows it. A cancellation or a network change during the run becomes a
 * TaskAbortException instead. parseError turns an error response into an LRqError via
 * resolveErrorJson and throws ServerException with a distinct numeric code for session-level
 * errors. Other helpers expose the HTTP services, build URLs and report errors to OmnitureData.
 * logPlayerErrorToOmniture also stores the chosen message in LibraryStub for the given module.
 */
package com.dalrera.labox.http.base

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.data.entity.ErrorResponseEntity
import com.dalrera.labox.data.network.HttpManager
import com.dalrera.labox.data.network.HttpService
import com.dalrera.labox.data.network.LoginHttpManager
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.http.pojo.LRqError
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import com.google.gson.Gson

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.regex.Pattern

import retrofit2.HttpException
import retrofit2.Response

/**
 * TAG names the task, parseError stamps it into apiTag, and the analytics helpers append it to
 * internal messages.
 */
@Keep
abstract class BaseTask(@field:Keep protected val TAG: String) {

    /**
     * Its return value becomes performTask's result.
     */
    @Keep
    @Throws(ServerException::class, UnsupportedEncodingException::class)
    protected abstract fun process(): Any?

    @Keep
    protected abstract fun onFailure(e: Exception)

    @Keep
    fun performTask(): Any? {
        // token at task start, to detect a network change while the task runs
        val networkToken = Utils.networkToken
        try {
            return process()
        } catch (re: Exception) {
            // ServerException, HttpException and IOException are expected network outcomes and
            // skip Crashlytics, while any other exception is logged there. onFailure runs in both
            // cases before the rethrow.
            if (re is ServerException || re is HttpException || re is IOException) {
                handleFailure(re)
                // A message containing "Canceled", or a network token that differs from the start
                // value, aborts with TaskAbortException wrapping the cause.
                if (re.message?.contains("Canceled") == true || hasNetworkTokenChanged(networkToken)) {
                    throw TaskAbortException(re) //Abort the tasks with this cancelled token
                }
            } else {
                LCrashlyticsManager.logException(re)
                handleFailure(re)
            }

            // Every other exception is rethrown unchanged after onFailure, so callers still see
            // the failure.
            throw re

        }

    }

    @Keep
    private fun handleFailure(e: Exception) {
        try {
            onFailure(e)
        } catch (e1: Exception) {
            LCrashlyticsManager.logException(e1)
        }

    }

    @Keep
    private fun hasNetworkTokenChanged(networkToken: Long): Boolean {
        return networkToken != Utils.networkToken
    }

    @Keep
    protected fun getHttpService(): HttpService {
        return HttpManager.getInstance().httpService
    }

    /** The same service as getHttpService(), for subclasses that read it as a property. */
    protected val httpService: HttpService
        /**
         * The JvmName keeps this getter from clashing with the JVM signature of getHttpService().
         */
        @Keep @JvmName("httpServiceProperty") get() = getHttpService()

    @Keep
    protected fun getLoginHttpService(): HttpService {
        return LoginHttpManager.getInstance().httpService
    }

    @Keep
    protected fun addHost(path: String): String {
        // No separator is inserted, so the path is appended directly to API_URL.
        return String.format("%s%s", com.dalrera.labox.data.network.HttpHandler.API_URL, path)
    }

    @Keep
    @Throws(ServerException::class)
    protected fun parseError(response: Response<*>): LRqError {
        val lRqError = resolveErrorJson(response)
        // apiTag is set before the checks, so thrown ServerExceptions carry it too, and
        // BaseDVRTask compares it.
        lRqError.apiTag = TAG

        // The checks run in order and the first match throws with code 1 to 4. A force upgrade
        // also sets the global flag before throwing.
        if (lRqError.isLogoutError) {
            throw ServerException(lRqError, 1)
        } else if (lRqError.isForceUpgrade(response.code())) {
            Utils.isForceUpgradeRequired = true
            throw ServerException(lRqError, 2)
        } else if (lRqError.errorDescription.contains(LaBoxConstants.INVALID_ACCESS_TOKEN)) {
            throw ServerException(lRqError, 3)
        } else if (lRqError.isOSSupportError(response.code())) {
            throw ServerException(lRqError, 4)
        } else {
            return lRqError
        }
    }

    @Keep
    private fun resolveErrorJson(response: Response<*>?): LRqError {
        var lRqError: LRqError? = null
        try {
            //convert the error to entity using gson
            val gson = Gson()
            // A null response, a null body or a body that is not valid JSON all land in the catch
            // below.
            lRqError = gson.fromJson(response!!.errorBody()!!.string(), LRqError::class.java)
            lRqError!!.httpCode = response.raw().code
        } catch (e: Exception) {
            // The fallback keeps only the HTTP code and reason phrase of the raw response.
            if (response != null && response.raw() != null) {
                lRqError = LRqError()
                lRqError.httpCode = response.raw().code
                lRqError.message = response.raw().message
            }
        }

        // The result is never null, and a null response yields an empty LRqError.
        if (lRqError == null) {
            lRqError = LRqError()
        }

        return lRqError
    }

    @Keep
    protected fun logServerErrorToOmniture(e: ServerException?, module: String) {
        if (e != null && e.errorResponse != null) {
            val errorResponse = e.errorResponse
            var internalMessage = ""
            var internalCode = "11"
            val externalCode = errorResponse.status
            val externalMessage = errorResponse.resolvedMessage
            val keys = arrayOf("event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg")
            val values: Array<String>

            // The internal code and message come from the result status, else from a non-zero HTTP
            // code, else from the error's toString with code "11". The external pair comes from
            // status and resolvedMessage.
            if (errorResponse.resultStatus != null) {
                internalCode = errorResponse.resultStatus!!.code.toString()
                internalMessage = errorResponse.resultStatus!!.msg

            } else if (errorResponse.httpCode != 0) {
                internalCode = errorResponse.httpCode.toString()
                internalMessage = errorResponse.message
            } else {
                internalMessage = errorResponse.toString()
            }
            internalMessage = internalMessage + " : " + TAG
            values = arrayOf(internalCode, internalMessage, externalCode, externalMessage)
            OmnitureData.errorTrackingWithContextData(keys, values, "", "", module)
        }
    }

    @Keep
    protected fun logDVRGeneralErrorToOmniture(context: Context, e: Exception, module: String, tag: String, errorContext: String) {
        val internalCode = "11"
        var internalMessage = e.message
        val externalCode = "121"
        val externalMessage = MessageStub.getMessage(context, "general_api_failure",
                context.getString(R.string.general_api_failure_msg))
        // A message "timeout" with tag "X" becomes "timeout : X", and a null message gives "null :
        // X".
        internalMessage = "$internalMessage : $tag"
        val keys = arrayOf("event.internalcode", "event.internalmsg", "event.externalcode", "event.externalmsg", "event.errorcontext")
        val values = arrayOf(internalCode, internalMessage, externalCode, externalMessage, errorContext)
        OmnitureData.errorTrackingWithContextData(keys, values, "", "", module)
    }



    @Keep
    protected fun logPlayerErrorToOmniture(context: Context, e: Exception, moduleType: String, azMediaId: String?) {


        // This default is what LibraryStub receives when nothing better is found or parsing
        // throws.
        var msg : String = MessageStub.getMessage(context, "player_streaming_fails_on_play");
        LCrashlyticsManager.logException(e)
        try {
            var externalCode = ""
            var internalcode = ""

            if (e is ServerException) {
                val errors = e.errorResponse
                if (!TextUtils.isEmpty(errors.message)) msg = errors.message
                val internalMessage = if (!TextUtils.isEmpty(errors.message)) errors.message else if (!TextUtils.isEmpty(errors.errorDescription)) errors.errorDescription else errors.message
                externalCode = if (TextUtils.isEmpty(errors.status)) "" else errors.status
                // The HTTP code is used unless it is 0, in which case the status takes its place.
                internalcode = if (errors.httpCode.toString() == "0") externalCode else errors.httpCode.toString()

                if (!TextUtils.isEmpty(azMediaId)) {
                    // Every "<...>" placeholder becomes the media id, e.g. "Asset <id> failed"
                    // with "A1" gives "Asset A1 failed".
                    val pattern = Pattern.compile("<(.+?)>")
                    val matcher = pattern.matcher(msg)
                    msg = matcher.replaceAll(azMediaId)
                }

                trackOmniture(internalcode, internalMessage, msg, externalCode, moduleType)
            } else {

                // Any exception that is neither ServerException nor HttpException fails this cast,
                // and the catch below resets msg to the default.
                val resp = (e as HttpException).response()
                val errors = HttpManager.getInstance().getErrorBodyAs(resp, ErrorResponseEntity::class.java)

                // When no error body can be read, nothing is tracked and msg keeps its default.
                if (errors != null) {
                    val internalMessage = if (!TextUtils.isEmpty(errors.message)) errors.message else if (!TextUtils.isEmpty(errors.error_description)) errors.error_description else ""
                    // The server message is shown unless it equals the
                    // player_invalid_error_message resource.
                    if (!TextUtils.isEmpty(errors.message) && !context.getResources().getString(R.string.player_invalid_error_message).equals(errors.message))
                        msg = errors.message

                    if (!TextUtils.isEmpty(azMediaId)) {
                        val pattern = Pattern.compile("<(.+?)>")
                        val matcher = pattern.matcher(msg)
                        msg = matcher.replaceAll(azMediaId)
                    }

                    val status = errors.status
                    val httpCode = errors.httpCode.toString()
                    internalcode = if (httpCode == "0") status else httpCode


                    trackOmniture(internalcode, internalMessage, msg, status, moduleType)
                }
            }
        } catch (ex: Exception) {
            LCrashlyticsManager.logException(ex)
            msg =  MessageStub.getMessage(context, "player_streaming_fails_on_play");
        }
        // The message is stored only for these four module types; any other value stores nothing.
        if (moduleType == "LINEAR") {
            LibraryStub.setLinearStartSessionResponse(null, msg)
        } else if(moduleType == "VOD"){
            LibraryStub.setVODStartSessionTempErrorMessage(msg)
        } else if(moduleType == "DVR_RECORD"){
            LibraryStub.setDVRStartSessionTempErrorMessage(msg)
        } else if(moduleType == "STARTOVER") {
            LibraryStub.setStartOverStartSessionTempErrorMessage(msg)
        }
    }

    @Keep
    private fun trackOmniture(internalCode: String, internalMessage: String, externalMessage: String, externalCode: String, moduleType: String) {
        // The keys and values line up by position, and every event is sent under the "Player"
        // label with the channel's global context data.
        OmnitureData.errorTrackingWithContextData(
                arrayOf("event.internalcode", "event.internalmsg", "event.externalmsg", "event.externalcode"),
                arrayOf(internalCode, internalMessage, externalMessage, externalCode), OmnitureData.getChannelGlobalContextData(),
                moduleType, "Player")
    }
}
