/*
 * Runs a DRM token chain: it fetches a sign-on token, prepares and initializes the PRM/PAK layer
 * with it, then, once the PAK reports ready, fetches a player token that later license requests
 * use. Each outcome is published as a DRMStatusUpdate on a shared flow. The helper is also the
 * PRM's non-silent callback and session listener: it answers initialization and key requests with
 * network tasks and returns the secrets or licenses the PRM asks for. The manager, the prepared
 * flag, the tokens and the live flag sit in the companion object, so every instance shares them;
 * releasePAKInstance resets the PAK part. The chain starts at initDorsafenCalls, and each later
 * step is triggered by the one before it.
 */
package com.dalrera.labox.data

import android.app.Application
import android.content.Context
import android.util.Pair

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.pak.errorhandling.DRMErrorHandler
import com.dalrera.labox.pak.model.DRMCreateEntitlementResponseEntity
import com.dalrera.labox.pak.model.DRMInitDeviceResponseEntity
import com.dalrera.labox.pak.model.DRMSignOnResponseEntity
import com.dalrera.labox.pak.taskmodel.DRMCreateEntitlementTask
import com.dalrera.labox.pak.taskmodel.DRMInitializeDeviceTask
import com.dalrera.labox.pak.taskmodel.DRMSDPPlayerTokenTask
import com.dalrera.labox.pak.taskmodel.DRMSignOnTokenTask
import com.dalrera.labox.pak.taskmodel.DRMStatusUpdate
import com.dalrera.labox.util.BrandsUtils
import com.alticeusa.alticeone.prod.R

import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import dorsafen.cpak.api.PakCore
import dorsafen.otv.sdk.prm.OTVPAKReadyListener
import dorsafen.otv.sdk.prm.OTVPRMException
import dorsafen.otv.sdk.prm.OTVPRMManager
import dorsafen.otv.sdk.prm.OTVPRMNonSilentCallback
import dorsafen.otv.sdk.prm.OTVPRMSessionEventListener

@Keep
class DorsafenTokenHelper(val application: Application) : OTVPRMNonSilentCallback,
    OTVPRMSessionEventListener {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others on this scope, and
     * Dispatchers.IO keeps the synchronous performTask calls off the main thread.
     */
    private val dorsafenDRMIOScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Filled from the PAK drmAgent in onReady; getPlayerToken needs it to be non-null.
     */
    var deviceId: String? = null
    /**
     * Set to the sign-on token in initializePAK before initializePrmWithCallbacks; reading it
     * through the callback before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mInitializationClientProtectedPrivateData: String
    /**
     * Content id of the most recent key request, set in executeKeyRequest; it stays empty until
     * the first request.
     */
    private var mContentId = ""


    val TAG = ".................sznagra............."
    companion object {
        /**
         * Created lazily by initPRMManager and set to null by releasePAKInstance.
         */
        private var otvPRMManager: OTVPRMManager? = null
        /**
         * Flat copy of the last status for callers: 0 after DRM_TASK_COMPLETED, otherwise the
         * status code itself, and -1 before any update.
         */
        @JvmField
        var drmErrorValue = -1
        private var mSDPPlayerToken = ""
        private var mEncryptionToken = ""
        private var signOnToken = ""
        private var mIsLive = false
        /**
         * Set to the player token in getPlayerToken; executeKeyRequest reads it, so a key request
         * made before a player token arrives throws.
         */
        lateinit var mLicenseRequestClientProtectedPrivateData: String
        /**
         * Latest status, reset to (-1, "") by each initDorsafenCalls; this file only reads it for
         * logging.
         */
        private var drmStatusUpdate = DRMStatusUpdate(-1, "")
        /**
         * With the default zero replay and buffer, emit suspends until every current subscriber
         * takes the value, and a collector that subscribes later misses earlier updates.
         */
        private val _drmState = MutableSharedFlow<DRMStatusUpdate>()
        val drmState: SharedFlow<DRMStatusUpdate> = _drmState
        val SDPPlayerToken: String
            get() = mSDPPlayerToken

        /**
         * Records whether preparePAK succeeded, so the PAK is not prepared twice on the same
         * manager.
         */
        private var isPAKPrepared = false

        /**
         * Releases the PAK, then drops the manager and clears the flag, so the next preparePAK
         * builds a new manager and prepares again.
         */
        fun releasePAKInstance(isReleaseAll: Boolean) {
            otvPRMManager?.releasePAK(isReleaseAll)
            otvPRMManager = null
            isPAKPrepared = false
        }

        fun setIsLive(isLive: Boolean) {
            mIsLive = isLive
        }

        fun getIsLive(): Boolean {
            return mIsLive
        }

        var encryptionToken: String
            get() = this.mEncryptionToken
            set(value) {
                this.mEncryptionToken = value
            }
    }

    /**
     * Registered in initializePAK. onReady starts getPlayerToken only when PakCore yields a DRM
     * agent with a non-blank device id; otherwise nothing further happens and no status is
     * emitted.
     */
    private val otvPAKReadyListener = object : OTVPAKReadyListener {
        override fun onReady() {
            "$TAG PAK ready listener on ready".logIT()
            PakCore.getInstance()?.drmAgent?.let { drmAgent ->
                deviceId = drmAgent.deviceId
                if (!deviceId.isNullOrBlank()) {
                    "$TAG device id : $deviceId".logIT()
                    getPlayerToken()
                }
            }
        }

        // Only logs; no status update reaches drmState from this path.
        override fun onError() {
            "$TAG PAK ready listener on error".logIT()
        }
    }

    /**
     * The listener is removed before releasePAKInstance because that call nulls the manager, after
     * which removal is impossible; the status is then reset and the sign-on step starts.
     */
    fun initDorsafenCalls() {
        otvPRMManager?.removePRMSessionEventListener(this)
        releasePAKInstance(true)
        drmStatusUpdate = DRMStatusUpdate(-1, "")
        // getSignOnToken launches on the same scope again, so this outer launch only hands the
        // call off to IO.
        dorsafenDRMIOScope.launch {
            getSignOnToken()
        }
    }

    /**
     * A non-blank token is stored and leads to preparePAK. A blank token emits TOKEN_FAILURE with
     * "SDP-" plus the result code, e.g. resultCode 401 gives "SDP-401". An exception emits
     * TOKEN_FAILURE with an empty message.
     */
    private fun getSignOnToken() {
        dorsafenDRMIOScope.launch {
            try {
                val signOnTokenTask = DRMSignOnTokenTask(application)
                val result = signOnTokenTask.performTask() as DRMSignOnResponseEntity
                val token = result.token
                if (!token.isNullOrBlank()) {
                    signOnToken = result.token!!
                    preparePAK()
                } else {
                    updateDRMStatus(
                        DRMErrorHandler.TOKEN_FAILURE.value,
                        "SDP-${(result.resultCode)}"
                    )
                }
            } catch (ex: Exception) {
                LCrashlyticsManager.logException(ex)
                "$TAG an exception with message : ${ex.message} is thrown when trying to get the sign on token".logIT()
                updateDRMStatus(
                    DRMErrorHandler.TOKEN_FAILURE.value,
                    ""
                )
            }
        }
    }

    /**** PAK ****/
    private fun preparePAK() {
        "$TAG preparePAK".logIT()
        otvPRMManager = initPRMManager()
        otvPRMManager?.addPRMSessionEventListener(this)
        if (!isPAKPrepared) {
            "$TAG preparePAK - pak is not prepared.".logIT()
            val operationalVault = getOperationalVault(application)
            // If preparePAK returns false, the flag stays false and initializePAK skips PRM
            // initialization, so no later status follows from this run.
            isPAKPrepared = otvPRMManager!!.preparePAK(application, operationalVault)
        }
        initializePAK()
    }


    private fun initPRMManager(): OTVPRMManager {
        "$TAG initPRMManager".logIT()
        if (otvPRMManager == null) {
            "$TAG initPRMManager - prm manager needs to be initialized.".logIT()
            otvPRMManager = OTVPRMManager()
        }
        return otvPRMManager!!
    }

    /**
     * Copies the sign-on token into the initialization data first, so
     * getInitializationClientProtectedPrivateData has a value whenever the PRM asks for it.
     */
    private fun initializePAK() {
        "$TAG initializePAK".logIT()
        mInitializationClientProtectedPrivateData = signOnToken
        // The isPrmInitialized check keeps a repeated preparePAK from initializing the PRM a
        // second time.
        if (isPAKPrepared && !otvPRMManager!!.isPrmInitialized) {
            "$TAG initializePAK - pak is prepared but not initialized.".logIT()
            otvPRMManager?.initializePrmWithCallbacks(this, otvPAKReadyListener)
        }
    }


    /**
     * Reads the raw opvault resource whole and returns an empty array if opening or reading fails;
     * the finally block closes the stream on both paths.
     */
    private fun getOperationalVault(context: Context): ByteArray {
        "$TAG getOperationalVault".logIT()
        var bytes = ByteArray(0)
        var openRawResource: InputStream? = null
        try {
            openRawResource = context.resources.openRawResource(R.raw.opvault)
            // The buffer is sized from available(), and one read call fills it.
            bytes = ByteArray(openRawResource.available())
            openRawResource.read(bytes)
        } catch (ex: Exception) {
            "$TAG an exception with message : ${ex.message} occurred when trying to read the raw resource.".logIT()
            bytes = ByteArray(0)
        } finally {
            try {
                openRawResource?.close()
            } catch (ex: IOException) {
                "$TAG an exception with message : ${ex.message} occurred when trying to close the stream.".logIT()
            }
        }
        return bytes
    }


    private fun getPlayerToken() {
        "$TAG getPlayerToken".logIT()
        dorsafenDRMIOScope.launch {
            try {
                // deviceId!! is inside the try, so a null id is caught and becomes
                // PLAYER_SIGNON_FAILURE.
                val sdpPlayerTokenTask = DRMSDPPlayerTokenTask(application, deviceId!!)
                val playerTokenResponse = sdpPlayerTokenTask.performTask() as DRMSignOnResponseEntity
                val token = playerTokenResponse.token
                if (!token.isNullOrBlank()) {
                    mSDPPlayerToken = token!!
                    // The same player token also serves as the license-request private data
                    // returned to the PRM.
                    mLicenseRequestClientProtectedPrivateData = mSDPPlayerToken
                    ".......sznagra......... mSDP_PlayerToken received".logIT()
                    updateDRMStatus(DRMErrorHandler.DRM_TASK_COMPLETED.value, "")
                } else {
                    updateDRMStatus(
                        DRMErrorHandler.PLAYER_SIGNON_FAILURE.value,
                        "SDP-${playerTokenResponse.resultCode}"
                    )
                }
            } catch (ex: Exception) {
                LCrashlyticsManager.logException(ex)
                "$TAG an exception with message : ${ex.message} was thrown when trying to get sdp player token".logIT()
                updateDRMStatus(
                    DRMErrorHandler.PLAYER_SIGNON_FAILURE.value,
                    ""
                )
            }
        }
    }

    /**
     * Stores the status and drmErrorValue at once, then emits in a new coroutine, so callers such
     * as PRM callbacks never suspend. Each update gets its own launch on a multi-threaded
     * dispatcher, so two quick updates can be emitted in either order.
     */
    private fun updateDRMStatus(code: Int, message: String?) {
        "$TAG updateDRMErrorCodes".logIT()
        "................sznagra............. DRMStatusUpdate 1 ${drmStatusUpdate.status}".logIT()

        val update = DRMStatusUpdate(code, message)
        drmStatusUpdate = update
        drmErrorValue =
            if (code == DRMErrorHandler.DRM_TASK_COMPLETED.value) 0 else code
        dorsafenDRMIOScope.launch {
            _drmState.emit(update)
            "................sznagra............. DRMStatusUpdate 2 ${update.status}     $drmErrorValue ".logIT()

        }
    }

    /*** OTVPRMNonSilentCallback ***/
    override fun getInitializationClientProtectedPrivateData(): String {
        "$TAG getInitializationClientProtectedPrivateData".logIT()
        return mInitializationClientProtectedPrivateData
    }

    override fun getLicenseRequestClientProtectedPrivateData(): String {
        "$TAG getLicenseRequestClientProtectedPrivateData".logIT()
        return mLicenseRequestClientProtectedPrivateData
    }

    /**
     * Runs on the thread the PRM calls from and uses the sign-on token and client identifier. A
     * status other than the config's prmSuccessString emits INITIALIZATION_REQUIRED with "CLM-"
     * plus errorCode. It always returns the response secrets with an empty list, and after an
     * exception those come from a fresh DRMInitDeviceResponseEntity.
     */
    override fun executeInitializeRequest(
        requestData: String?,
        clientIdentifier: String?,
    ): Pair<String, MutableList<Any?>> {
        "$TAG executeInitializeRequest".logIT()
        var initResponse = DRMInitDeviceResponseEntity()
        try {
            val initDeviceTask =
                DRMInitializeDeviceTask(application, signOnToken, clientIdentifier!!)
            initResponse = initDeviceTask.performTask() as DRMInitDeviceResponseEntity
            if (initResponse.status == null || initResponse.status != BrandsUtils.getConfig().prmSuccessString) {
                updateDRMStatus(
                    DRMErrorHandler.INITIALIZATION_REQUIRED.value,
                    "CLM-${initResponse.errorCode}"
                )
            }
        } catch (ex: Exception) {
            LCrashlyticsManager.logException(ex)
            "$TAG an exception with message : ${ex.message} was thrown when trying to initialize device".logIT()
            updateDRMStatus(DRMErrorHandler.INITIALIZATION_REQUIRED.value, "")
        }
        return Pair(initResponse.secrets, mutableListOf())
    }

    fun getContentID(): String {
        "$TAG getContentID".logIT()
        return this.mContentId
    }

    /**
     * Records lightLicenseId as the content id and requests an entitlement with the player token.
     * The !! checks and performTask sit outside the try, so their exceptions go to the PRM caller
     * without a status update.
     */
    override fun executeKeyRequest(
        requestData: String?,
        lightLicenseId: String?,
        clientIdentifier: String?,
    ): Pair<String, String> {
        "$TAG executeKeyRequest".logIT()
        mContentId = lightLicenseId!!

        val createEntitlementTask =
            DRMCreateEntitlementTask(
                application,
                mLicenseRequestClientProtectedPrivateData,
                clientIdentifier!!,
                contentId = mContentId
            )
        val entitlementResponse =
            createEntitlementTask.performTask() as DRMCreateEntitlementResponseEntity
        // Left unset when no dcm/dmm pair was obtained, so returning it throws
        lateinit var licenses: Pair<String, String>
        try {
            val resultStatus = entitlementResponse.status ?: ""
            // Success requires a non-blank status equal to the config's prmSuccessString.
            if (resultStatus.isNotBlank() && resultStatus.contentEquals(BrandsUtils.getConfig().prmSuccessString)) {
                // An empty or null entitlement list is only logged and emits no status.
                if (!entitlementResponse.entitlements.isNullOrEmpty()) {
                    // Only the first entitlement is used; its dcm and dmm form the returned pair.
                    val firstEntitlement = entitlementResponse.entitlements!![0]
                    val dcmSecrets = firstEntitlement.dcm
                    val dmmSecrets = firstEntitlement.dmm
                    if (dcmSecrets != null && dmmSecrets != null) {
                        "$TAG dcm and dmm are valid".logIT()
                        licenses = Pair(dcmSecrets, dmmSecrets)
                    } else {
                        "$TAG unable to get dcm/dmm pair from server response!".logIT()
                        updateDRMStatus(
                            DRMErrorHandler.LICENSE_FAILED.value,
                            "CLM-${entitlementResponse.errorCode}"
                        )
                    }
                } else {
                    "$TAG entitlements are null or empty!".logIT()
                }
            } else if (entitlementResponse.status == "REQUEST_FORMAT_ERROR" && entitlementResponse.errorCode == 8001) {
                "$TAG SDP Token is expired".logIT()
                // The REQUEST_FORMAT_ERROR status with error code 8001 is treated as an expired
                // SDP token and reported as LICENSE_EXPIRED instead of LICENSE_FAILED.
                updateDRMStatus(
                    DRMErrorHandler.LICENSE_EXPIRED.value,
                    "CLM-${entitlementResponse.errorCode}"
                )
            } else {
                "$TAG response is not OK error code : ${entitlementResponse.errorCode}".logIT()
                updateDRMStatus(
                    DRMErrorHandler.LICENSE_FAILED.value,
                    "CLM-${entitlementResponse.errorCode}"
                )
            }
        } catch (ex: Exception) {
            LCrashlyticsManager.logException(ex)
            "$TAG an exception with error message : ${ex.message} is thrown when acquiring license".logIT()
            updateDRMStatus(DRMErrorHandler.LICENSE_FAILED.value, "")
        }
        return licenses
    }

    /*** OTVPRMSessionEventListener ***/
    override fun onPrmKeysLoadedSuccess() {
        "$TAG PRM keys loaded successfully".logIT()
    }

    /**
     * Maps error codes 1 to 3 to names for the log only, and no status update is emitted. ex!!
     * throws if the PRM passes null.
     */
    override fun onPrmKeysLoadedFail(ex: OTVPRMException?) {
        "$TAG prm keys failed to load".logIT()
        val errorCode = ex!!.errorCode()
        val errorMessage: String
        when (errorCode) {
            1 -> {
                errorMessage = "ERROR_FETCH_LICENSE"
            }
            2 -> {
                errorMessage = "ERROR_INVALID_ENTITLEMENT"
            }
            3 -> {
                errorMessage = "ERROR_LICENSE_EXPIRED"
            }
            else -> {
                errorMessage = "ERROR_UNKNOWN"
            }
        }
        "$TAG prm keys failed to load with message $errorMessage - code : $errorCode".logIT()
    }
}
