/*
 * Sends one device initialization request to the DRM server and returns the parsed reply. process
 * builds a fixed header set from the init token and the configuration, wraps the payload as a
 * challenge body, and makes a synchronous call through the inherited httpService. A blank payload
 * skips the call and returns an empty reply. An unsuccessful HTTP status becomes a
 * ServerException, with a fallback message when the server gave none.
 */
package com.dalrera.labox.pak.taskmodel

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.pak.model.DRMInitDeviceResponseEntity
import com.dalrera.labox.pak.model.DRMInitRequestEntity
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils

import java.util.HashMap

import org.json.JSONException

import retrofit2.Call

/**
 * Task for DRM initialize device
 * */
@Keep
class DRMInitializeDeviceTask(
    private val context: Context,
    private val initSDPToken: String,
    private val initializationPayloadForServer: String
) :
    BaseTask(DRMInitializeDeviceTask::class.java.simpleName) {
    @Keep
    private val challengeType = "wbc"

    @Throws(ServerException::class)
    @Keep
    override fun process(): Any? {
        StringBuilder().append(TAG).append(" process")
        Utils.retrieveDeviceIdAndAccessToken(context)

        // Empty default, returned unchanged when the payload is blank.
        var drmInitDeviceResponseEntity = DRMInitDeviceResponseEntity()
        val header = HashMap<String, String>()
        // Unlike the entitlement task, this always sends the token as nv-authorizations and always
        // uses the sdpauthz portal id, with no live check.
        header["nv-authorizations"] = initSDPToken
        header["nv-tenant-id"] = BrandsUtils.getConfig().ssp_tenant_id
        header["nv-portal-id"] = BrandsUtils.getConfig().portal_id_sdpauthz

        // Only the payload is checked; the token is sent as given, even when blank.
        if (!initializationPayloadForServer.isNullOrBlank()) {

            val drmInitRequestEntity = buildServerPayload(initializationPayloadForServer)
            // URL is serverUrl, then "/", then the tenant id, then the init path; e.g. "S", "T"
            // and "/I" give "S/T/I".
            val url = BrandsUtils.getConfig().serverUrl + REDLINK_APIS + BrandsUtils.getConfig().ssp_tenant_id +
                    BrandsUtils.getConfig().bband_sw_prm_server_init_path
            StringBuilder().append(TAG).append(" url : ").append(url)
            val retrofitCall: Call<DRMInitDeviceResponseEntity> =
                httpService.fetchDRMInitialisationDeviceResponseCall(url, header, drmInitRequestEntity)
            // Blocks the calling thread until the reply arrives; network failures surface as
            // IOException. Unlike the entitlement task, nothing is passed to LibraryStub here.
            val response = retrofitCall.execute()

            StringBuilder().append(TAG).append(" response : ").append(response)

            // The parsed error's message is replaced only when null or blank, and then the error
            // is thrown, so no reply entity is returned on failure.
            if (!response.isSuccessful) {
                StringBuilder().append(TAG).append(" response is not successful")

                val errorObject = parseError(response)
                val errorMessage = errorObject.message

                if (errorMessage.isNullOrBlank()) {
                    errorObject.message = "DRM device initialization failed"
                }

                throw ServerException(errorObject)
            }

            // If a successful response has no body, !! throws NullPointerException.
            drmInitDeviceResponseEntity = response.body()!!

        } else {
            StringBuilder().append(TAG).append(" initialization payload for server is empty!")
        }

        return drmInitDeviceResponseEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        StringBuilder().append(TAG).append(" onFailure. an exception with message : ")
            .append(e.message)
            .append(" was thrown.")
    }


    /**
     * Create payload for DRM init
     *
     * @param initializationPayloadForServer - String - the payload for server we are going to send
     * @return   DRMInitRequestEntity - the request entity holding the challenge and its type
     *   * */
    @Keep
    private fun buildServerPayload(initializationPayloadForServer: String): DRMInitRequestEntity {
        StringBuilder().append(TAG).append(" buildServerPayload")
        // The parameter is non-null, so challenge is always set to the payload unchanged, together
        // with the fixed challenge type.
        val initRequestEntity = DRMInitRequestEntity()
        try {
            initRequestEntity.challenge = initializationPayloadForServer
            initRequestEntity.challengeType = challengeType
        } catch (e: JSONException) {
            StringBuilder().append(TAG).append(" error while building json initialization request with message : ").append(e.message)
        }

        return initRequestEntity
    }

    @Keep
    companion object {
        /**
         * The slash placed between serverUrl and the tenant id in the init URL.
         */
        private const val REDLINK_APIS = "/"
    }

}
