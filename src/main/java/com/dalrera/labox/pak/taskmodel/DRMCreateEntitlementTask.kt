/*
 * Sends one entitlement creation request to the DRM server and returns the parsed reply. process
 * chooses the player token, replacing it with the stored encryption token for non-live programs.
 * It builds headers whose portal id depends on whether the program is live. It calls the server
 * only when the token, content id and payload are all non-blank, and otherwise returns an empty
 * reply entity. The call runs synchronously through the inherited httpService, and an unsuccessful
 * HTTP status becomes a ServerException after its message is passed to LibraryStub.
 */
package com.dalrera.labox.pak.taskmodel

import android.content.Context

import androidx.annotation.Keep

import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.http.base.BaseTask
import com.dalrera.labox.http.base.ServerException
import com.dalrera.labox.pak.model.DRMCreateEntitlementResponseEntity
import com.dalrera.labox.pak.model.DRMInitRequestEntity
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils

import java.util.HashMap

import org.json.JSONException

import retrofit2.Call

/**
 * Task for creating entitlements
 * */
@Keep
class DRMCreateEntitlementTask  constructor(
    private val context: Context,
    private var playerToken: String?,
    private val entitlePayloadForServer: String?,
    private val contentId: String?
) : BaseTask(DRMCreateEntitlementTask::class.java.simpleName) {

    @Keep
    private val challengeType =  "wbc"

    /**
     * Start entitlement creation
     *
     * @return DRMCreateEntitlementResponseEntity - the entitlement response received from the server
     * @throws ServerException - thrown when the server response is not successful
     * */
    @Keep
    @Throws(ServerException::class)
    override fun process(): Any? {
        StringBuilder().append(TAG).append(" process")
        // Runs before any request is built; its return value is not used here.
        Utils.retrieveDeviceIdAndAccessToken(context)
        // Starts as an empty reply, so every path that skips the server call still returns a
        // non-null entity with null fields and errorCode 0.
        var drmCreateEntitlementResponseEntity = DRMCreateEntitlementResponseEntity()


        // Makes DorsafenTokenHelper's companion the receiver, so encryptionToken and getIsLive
        // resolve to its members.
        with(DorsafenTokenHelper.Companion) {

            // checkNotNull throws IllegalStateException when the stored encryption token is null,
            // before any header or request is built; a blank token passes this check.
            val encryptionToken = checkNotNull(encryptionToken)
            val currentContentId = contentId
            val isLiveProgram = getIsLive()

            // For non-live programs, a non-blank encryption token replaces the constructor's
            // playerToken; for live programs, or when the encryption token is blank, the given
            // token is kept. E.g. live false with encryption token "abc" gives playerToken "abc".
            if (!isLiveProgram) {
            if (encryptionToken.isNotBlank()) {
                    playerToken = encryptionToken
                StringBuilder().append(TAG).append(" player token used for non-linear programs : ").append(playerToken)
            }
        }

            StringBuilder().append(TAG).append(" is LIVE : ").append(getIsLive())
            val header = HashMap<String, String>()
            header["nv-tenant-id"] = BrandsUtils.getConfig().ssp_tenant_id
            header["dummy-header"] = "dummy-value"

            // Non-live requests use the sspauthz portal id and send no nv-authorizations header;
            // live requests use the sdpauthz portal id and add the player token as
            // nv-authorizations only when it is non-blank.
            if (!getIsLive()) {
                // add sspauthz instead
                header["nv-portal-id"] = BrandsUtils.getConfig().portal_id_sspauthz

            } else {
                header["nv-portal-id"] = BrandsUtils.getConfig().portal_id_sdpauthz

                if (!playerToken.isNullOrBlank()) {
                    StringBuilder().append(TAG).append(" player token used for linear programs : ").append(playerToken)
                    header["nv-authorizations"] = playerToken!!

                }
            }

            // The server call needs a non-blank player token, content id and payload; if any is
            // missing, the empty reply is returned without throwing. The content id is only
            // checked here and is never sent in the request.
            if (playerToken != null && playerToken!!.isNotBlank()) {

                if (!currentContentId.isNullOrBlank()) {

                    if (entitlePayloadForServer == null || entitlePayloadForServer.isBlank()) {
                        StringBuilder().append(TAG).append(" Cannot get entitlement payload for server!")

                    } else {
                        val drmInitRequestEntity = buildServerPayload(entitlePayloadForServer)
                        // URL is serverUrl, then "/", then the tenant id, then the
                        // create-entitlement path, with no other separator added; e.g. "S", "T"
                        // and "/P" give "S/T/P".
                        val url =
                            BrandsUtils.getConfig().serverUrl + REDLINK_APIS + BrandsUtils.getConfig().ssp_tenant_id +
                                    BrandsUtils.getConfig().bband_sw_prm_server_createentitlement_path
                        StringBuilder().append(TAG).append(" server url : ").append(url)
                        val retrofitCall: Call<DRMCreateEntitlementResponseEntity> =
                            httpService.fetchDRMAcquireLicenseResponseCall(url, header, drmInitRequestEntity)

                        // URL, headers and body are passed to LibraryStub before the call is made,
                        // so they are set even if the call then throws.
                        LibraryStub.setDorsafenUrl(url)
                        LibraryStub.setDorsafenRequestPayload("${header} ${drmInitRequestEntity}")

                        // execute blocks the calling thread until the reply arrives; network
                        // failures surface as IOException.
                        val response = retrofitCall.execute()

                        StringBuilder().append(TAG).append(" response : ").append(response)

                        // On a non-2xx status, the error from parseError gets a fallback message
                        // if its own is null or blank. That message goes to LibraryStub, and the
                        // error is thrown inside a ServerException, so no reply entity is
                        // returned.
                        if (!response.isSuccessful) {
                            StringBuilder().append(TAG).append(" response is not successful")
                            val error = parseError(response)
                            val errorMessage = error.message

                            if (errorMessage.isNullOrBlank()) {
                                error.message = "DRM license acquisition failed for the channel"
                            }

                            LibraryStub.setDorsafenResponse(error.message)

                            throw ServerException(error)
                        }

                        // If a successful response has an empty body, !! throws
                        // NullPointerException.
                        drmCreateEntitlementResponseEntity = response.body()!!

                    }

                } else {
                    StringBuilder().append(TAG).append(" no content id in request!")
                }

            } else {
                StringBuilder().append(TAG).append(" player token is not valid!")
            }
        }

        return drmCreateEntitlementResponseEntity
    }

    /**
     * Create payload for entitlements Request
     *
     * @param entitlePayloadForServer - String - the payload for server we are going to send
     * @return   DRMInitRequestEntity - the request entity holding the challenge and its type
     *   * */
    @Keep
    private fun buildServerPayload(entitlePayloadForServer: String?): DRMInitRequestEntity {
        StringBuilder().append(TAG).append(" buildServerPayload")
        // Copies the payload string unchanged into challenge and sets the fixed challenge type; no
        // JSON is parsed here.
        val initRequestEntity = DRMInitRequestEntity()
        try {
            initRequestEntity.challenge = entitlePayloadForServer
            initRequestEntity.challengeType = challengeType
        } catch (e: JSONException) {
            StringBuilder().append(TAG).append(" error while building json initialization request with message : ").append(e.message)
        }
        return initRequestEntity
    }

    @Keep
    override fun onFailure(e: Exception) {
        StringBuilder().append(TAG).append(" onFailure. an exception with message : ")
            .append(e.message)
            .append(" was thrown")
    }

    @Keep
    companion object {
        /**
         * The single slash placed between serverUrl and the tenant id in request URLs.
         */
        private const val REDLINK_APIS = "/"
    }

}
