/*
 * Fetches a player sign-on token for one device. It reads two values from AuthenticationHelper and
 * builds a URL from the brand config's SDP host and device-id sign-on path. It then runs the HTTP
 * call synchronously and returns the response body, or throws ServerException when the call fails.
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
class DRMSDPPlayerTokenTask(
    @Keep
    private val context: Context,
    @Keep
    private val deviceId: String
) : BaseTask(DRMSDPPlayerTokenTask::class.java.simpleName) {

    companion object

    @Keep
    override fun process(): Any {
        Utils.retrieveDeviceIdAndAccessToken(context)
        val authenticationHelper = AuthenticationHelper(context)
        val arg0 = authenticationHelper.arg0
        val arg1 = authenticationHelper.arg1

        val mpId = deviceId
        val sdpPort = BrandsUtils.getConfig().sdp_host
        val sdpURLPath: String = BrandsUtils.getConfig().sdp_signon_by_mp_device_id_path
        // For example, host "h", path "/p", deviceId "D" and helper values "A" and "B" give
        // "h/p?arg0=D&arg1=A&arg2=B". The device id fills arg0, so the helper values shift to arg1
        // and arg2.
        val url = "$sdpPort$sdpURLPath?arg0=${mpId}&arg1=${arg0}&arg2=${arg1}"

        val response = getHttpService().fetchDRMPlayerSDPSignOnTokenResponseCall(url).execute()

        if (!response.isSuccessful) {
            val error = parseError(response)
            // A null or blank message from parseError is replaced before the throw.
            if (error.message.isNullOrBlank()) {
                error.message = "No value for player token"
            }
            throw ServerException(error)
        }
        // A successful response with a null body makes checkNotNull throw IllegalStateException.
        return checkNotNull(response.body()).also {
            it.toString()
        }
    }

    @Keep
    override fun onFailure(e: Exception) {
    }
}
