/*
 * Fetches a general SDP sign-on token with no device id. It reads two values from
 * AuthenticationHelper and appends them as arg0 and arg1 to the configured host and sign-on
 * service path. It then runs the call synchronously and returns the body, or throws
 * ServerException on an unsuccessful response.
 */
package com.dalrera.labox.pak.taskmodel

import android.content.Context
import androidx.annotation.Keep
import com.dalrera.labox.data.localdata.AuthenticationHelper
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils

@Keep
class DRMSignOnTokenTask(
    @Keep
    private val context: Context
) : BaseTask(DRMSignOnTokenTask::class.java.simpleName) {

    companion object

    @Keep
    override fun process(): Any {
        Utils.retrieveDeviceIdAndAccessToken(context)
        val authenticationHelper = AuthenticationHelper(context)
        val arg0 = authenticationHelper.arg0
        val arg1 = authenticationHelper.arg1

        val sdpPort = BrandsUtils.getConfig().sdp_host
        val sdpURLPath: String = BrandsUtils.getConfig().sdp_signon_service_path
        // For example, host "h", path "/s" and helper values "A" and "B" give "h/s?arg0=A&arg1=B".
        val url = "$sdpPort$sdpURLPath?arg0=${arg0}&arg1=${arg1}"

        val response = getHttpService().fetchSDPSignOnTokenResponseCall(url).execute()

        if (!response.isSuccessful) {
            val error = parseError(response)
            // Only a null message gets the fallback text; an empty or blank message is passed on
            // unchanged.
            if (error.message == null) error.message = "No value for token"
            throw ServerException(error)
        }
        // A null body on a successful response throws IllegalStateException instead of returning
        // null.
        return checkNotNull(response.body()).also {
            it.toString()
        }
    }

    @Keep
    override fun onFailure(e: Exception) {
    }
}
