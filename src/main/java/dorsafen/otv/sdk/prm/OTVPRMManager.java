/*
 * Wraps the PakCore DRM library for the player. preparePAK creates and configures the PakCore
 * singleton with the context, operator vault and user store path, installs logging, starts a
 * dedicated handler thread, registers agent listeners and then starts the core. PakCore
 * notifications become numbered messages posted to a PRMMessageHandler on that thread, and the
 * package-private handle methods do the follow-up work: server initialization, license requests
 * for sessions missing an entitlement, license import, and reporting state and access changes.
 * Server exchanges go through the integrator's OTVPRMNonSilentCallback, readiness and failure go
 * through OTVPAKReadyListener, and per-session key results go to the registered
 * OTVPRMSessionEventListener instances. preparePAK must run before initializePrmWithCallbacks,
 * because the latter posts to the handler it creates, and releasePAK undoes listeners, thread and
 * instance.
 */
package dorsafen.otv.sdk.prm;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import dorsafen.cpak.api.EPakReleaseAction;
import dorsafen.cpak.api.IPakCoreLogProvider;
import dorsafen.cpak.api.IPakCoreNotifListener;
import dorsafen.cpak.api.PakCore;
import dorsafen.cpak.api.PakCoreAndroidPlatformParameters;
import dorsafen.cpak.api.PakCoreDebugSettings;
import dorsafen.cpak.api.PakCoreDrmAgent;
import dorsafen.cpak.api.PakCoreDrmAgent.EPakState;
import dorsafen.cpak.api.PakCoreDrmEntitlement;
import dorsafen.cpak.api.PakCoreDrmSession;
import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.hls.PRMDecryptor;
import dorsafen.otv.sdk.hls.PRMDecryptorFactory;
import dorsafen.otv.sdk.utility.Utils;

@Keep
public final class OTVPRMManager {

    @Keep
    private static final String TAG = "OTVPRMManager";

    /**
     * Created in preparePAK on mHandlerThread's looper; every listener lambda below posts to it,
     * so it must be assigned before those listeners are registered.
     */
    @Keep
    private Handler mPrmMessageHandler;

    @Keep
    public OTVPRMManager() {
        OTVLog.i(TAG, "Enter");
        OTVLog.i(TAG, "Leave");
    }

    /**
     * Set by initializePrmWithCallbacks; the initialization, prefetch and license-request paths
     * call it for all server exchanges.
     */
    @Keep
    private OTVPRMNonSilentCallback mOTVPRMNonSilentCallback = null;

    /**
     * Receives onReady or onError from initializePrmWithCallbacks, handleStateChanged and the
     * failure paths of the initialization and prefetch handlers.
     */
    @Keep
    private OTVPAKReadyListener mOTVPAKReadyListener = null;

    /**
     * Owns the looper behind mPrmMessageHandler; it is replaced on each preparePAK and quit and
     * cleared in releasePAK.
     */
    @Keep
    private HandlerThread mHandlerThread;

    /**
     * The fire methods iterate a snapshot of this list, so listeners may be added or removed from
     * any thread, including from inside a callback.
     */
    @Keep
    private List mPRMEventListenerList = new CopyOnWriteArrayList();

    /**
     * The PAK log level.
     */
    @Keep
    private int mPAKLogLevel = 2;

    /**
     * Prepare PAK before start the initialization process of PRM system.
     *
     * @param context  Application context
     * @param opVault  Operator vault buffer.
     *
     * @return true if preparation succeeded; false otherwise.
     */
    @Keep
    public boolean preparePAK(Context context, @NonNull byte[] opVault) {
        OTVLog.i(TAG, "Enter");

        Utils.isUTTest();
        // A repeat call returns early only if the core is already READY; any other state falls
        // through and reconfigures the existing or new instance.
        if (PakCore.getInstance() != null && isPrmInitialized()) {
            OTVLog.i(TAG, "Leave with PakCore has been initialized ");
            return true;
        }

        PakCore.createInstance();
        PakCore pakInstance = PakCore.getInstance();
        if (pakInstance == null) {
            OTVLog.e(TAG, "Leave with  PakCore createInstance failed!");
            return false;
        }

        String pakVersion = pakInstance.getVersion();

        OTVLog.always(TAG, "CPAK version: " + pakVersion);

        // The cast assumes the Android build of PakCore; context, vault and store path are all set
        // here because start() at the end needs them.
        PakCoreAndroidPlatformParameters parameters = (PakCoreAndroidPlatformParameters) pakInstance.getPlatformParameters();
        if (parameters == null) {
            OTVLog.e(TAG, "PakCore getPlatformParameters failed");
            return false;
        }

        parameters.setContext(context);

        try {
            // A rejected vault or a thrown exception ends preparation with false before any thread
            // or listener exists.
            if (!parameters.setOperatorVaultBuffer(opVault)) {
                OTVLog.e(TAG, "Leave failure with invalid opVault");
                return false;
            }

            // The user store lives under the app's private files directory, so erasing it is left
            // to releasePAK with the erase flag.
            if (!parameters.setUserStoreFilePath(context.getFilesDir().toString())) {
                OTVLog.e(TAG, "Leave failure setUserStoreFilePath with " + context.getFilesDir().toString());
                return false;
            }
        } catch (Exception e) {
            OTVLog.e(TAG, e.getMessage());
            return false;
        }

        // Logging is configured before start() so the core's start-up output already reaches
        // mPakCoreLogProvider.
        enablePakLog();

        // When preparePAK runs again without releasePAK, the old thread is quit so only one
        // handler thread remains.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread("PRMMsgHandlerThread");
        mHandlerThread.start();

        // The handler is created before registerListeners because the listener lambdas read
        // mPrmMessageHandler when a notification arrives.
        mPrmMessageHandler = new PRMMessageHandler(mHandlerThread.getLooper(), this);
        registerListeners();

        // Call start to initialize PAKCORE.
        OTVLog.always(TAG, "to call start");
        // If start() fails, the thread and listeners set up above stay in place until releasePAK
        // is called.
        if (!pakInstance.start()) {
            OTVLog.e(TAG, "Leave with pakCore start failed");
            return false;
        }

        OTVLog.i(TAG, "Leave with success");
        return true;
    }

    /**
     * Installs mPakCoreLogProvider and the level from getPAKLogLevel on the core's debug settings;
     * a failure is only logged so preparation continues.
     */
    @Keep
    private void enablePakLog() {
        Utils.isUTTest();

        PakCore pakInstance = PakCore.getInstance();
        PakCoreDebugSettings pakSettings = pakInstance.getDebugSettings();
        try {
            pakSettings.setLogProvider(mPakCoreLogProvider);
            pakSettings.setLevel(getPAKLogLevel());
        } catch (Exception e) {
            OTVLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Maps mPAKLogLevel 0 to 4 onto NONE, ERROR, WARNING, INTEGRATION and VERBOSE; any other value
     * falls back to WARNING, so 3 gives INTEGRATION and 7 gives WARNING, and the default field
     * value 2 gives WARNING.
     */
    @Keep
    private PakCoreDebugSettings.EPakCoreDebugLevel getPAKLogLevel() {
        PakCoreDebugSettings.EPakCoreDebugLevel pakLogLevel;

        switch (mPAKLogLevel) {
            case 0:
                pakLogLevel = PakCoreDebugSettings.EPakCoreDebugLevel.NONE;
                break;

            case 1:
                pakLogLevel = PakCoreDebugSettings.EPakCoreDebugLevel.ERROR;
                break;

            case 2:
                pakLogLevel = PakCoreDebugSettings.EPakCoreDebugLevel.WARNING;
                break;

            case 3:
                pakLogLevel = PakCoreDebugSettings.EPakCoreDebugLevel.INTEGRATION;
                break;

            case 4:
                pakLogLevel = PakCoreDebugSettings.EPakCoreDebugLevel.VERBOSE;
                break;

            default:
                pakLogLevel = PakCoreDebugSettings.EPakCoreDebugLevel.WARNING;
        }

        return pakLogLevel;
    }

    /**
     * Initialize the PRM Manager.
     *
     * @param xOTVPRMNonSilentCallback Callback interface for the request of the PRM
     */
    @Keep
    public void initializePrmWithCallbacks(@NonNull OTVPRMNonSilentCallback xOTVPRMNonSilentCallback, @NonNull OTVPAKReadyListener xOTVPAKReadyListener) {
        OTVLog.i(TAG, "Enter");
        // The callbacks are stored before the instance check, so later handlers can use them even
        // when this call returns early.
        mOTVPRMNonSilentCallback = xOTVPRMNonSilentCallback;
        mOTVPAKReadyListener = xOTVPAKReadyListener;

        Utils.isUTTest();
        if (PakCore.getInstance() == null) {
            // This state should not happen.
            OTVLog.e(TAG, "Leave with Pak instance is not valid!");
            return;
        }

        // getPakState reports FATAL_ERROR when there is no agent or reading the state throws,
        // which leads to onError below.
        EPakState pakState = getPakState();
        // ERROR_CONNECTION_REQUIRED is not handled inline: code 1 is queued on the handler thread,
        // which needs the handler created in preparePAK.
        if (pakState == EPakState.ERROR_CONNECTION_REQUIRED) {
            // 1: MESSAGE_REQUEST_INITIALIZATION
            Message message = Message.obtain(mPrmMessageHandler, 1);
            mPrmMessageHandler.sendMessage(message);
            OTVLog.i(TAG, "send message MESSAGE_REQUEST_INITIALIZATION");
        } else if (pakState == EPakState.FATAL_ERROR) {
            OTVLog.e(TAG, "Can not continue to initialize PRM system as getting fatal error.");
            mOTVPAKReadyListener.onError();
        } else if (pakState == EPakState.READY) {
            mOTVPAKReadyListener.onReady();
        }

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Check if the PRM system is initialized, which means the PAK is in the "Ready" state;
     *
     * @return true is PRM system is initialized; false is other state.
     */
    @Keep
    public boolean isPrmInitialized() {
        // Returns false when there is no agent or getState throws, so it is usable before
        // preparePAK and after releasePAK.
        boolean initialized = false;
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();
        if (pakDrmAgent == null) {
            OTVLog.e(TAG, "Leave with Instance of drmAgent is null");
            return false;
        }

        try {
            initialized = ((pakDrmAgent.getState()) == EPakState.READY);
        } catch (Exception e) {
            OTVLog.e(TAG, e.getMessage());
        }

        return initialized;
    }

    /**
     * Release from the PAK instance.
     *
     * @param xErasePakDatabase Erase from the database
     */
    @Keep
    public void releasePAK(boolean xErasePakDatabase) {
        OTVLog.i(TAG, "Enter with xErasePakDatabase : " + xErasePakDatabase);

        Utils.isUTTest();
        if (PakCore.getInstance() == null) { // This state should not happen
            OTVLog.e(TAG, "Leave with Pak instance is not valid!");
            return;
        }

        // Listeners are removed first, because getDrmAgent needs the PakCore instance that
        // releaseInstance tears down.
        unregisterListeners();

        // The thread is quit before the core is released; mPrmMessageHandler keeps pointing at the
        // quit looper until the next preparePAK.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        // true selects PAK_RELEASE_ERASE_DB, which also clears the stored database; false selects
        // the default release.
        PakCore.releaseInstance(xErasePakDatabase ? EPakReleaseAction.PAK_RELEASE_ERASE_DB : EPakReleaseAction.PAK_RELEASE_DEFAULT);

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Add PRM session event Listener. Among other event, the listener will receive the OnPrmKeysLoadedSuccess() via the current registered listener.
     *
     * @param xListener The OTVPRMSessionEventListener for PRM key loaded notification
     */
    @Keep
    public void addPRMSessionEventListener(OTVPRMSessionEventListener xListener) {
        OTVLog.i(TAG, "Enter");
        // The contains check keeps duplicates out, so each listener gets one callback per event.
        if (!mPRMEventListenerList.contains(xListener))
            mPRMEventListenerList.add(xListener);
        OTVLog.i(TAG, "Leave");
    }

    /**
     * Remove PRM session event Listener.
     *
     * @param xListener The OTVPRMSessionEventListener to be removed from the current listener list.
     */
    @Keep
    public final void removePRMSessionEventListener(OTVPRMSessionEventListener xListener) {
        OTVLog.i(TAG, "Enter");
        if (mPRMEventListenerList.contains(xListener))
            mPRMEventListenerList.remove(xListener);
        OTVLog.i(TAG, "Leave");
    }

    /**
     * Called once per GRANTED session, so with two granted sessions every listener receives
     * onPrmKeysLoadedSuccess twice.
     */
    @Keep
    private void firePrmSessionLoadedEvent() {
        OTVLog.i(TAG, "The license is loaded.");
        Iterator iterator = mPRMEventListenerList.iterator();
        while (iterator.hasNext()) {
            OTVPRMSessionEventListener listener = (OTVPRMSessionEventListener) iterator.next();
            listener.onPrmKeysLoadedSuccess();
        }
    }

    /**
     * Error codes used in this class: 1 for a failed or rejected license request, 2 for a denied
     * invalid entitlement, 3 for an expired license; each listener receives its own
     * OTVPRMException.
     */
    @Keep
    private void firePrmSessionErrorEvent(int errorCode) {
        Iterator iterator = mPRMEventListenerList.iterator();
        while (iterator.hasNext()) {
            OTVPRMSessionEventListener listener = (OTVPRMSessionEventListener) iterator.next();
            listener.onPrmKeysLoadedFail(new OTVPRMException(errorCode));
        }

        // Code 1 gets no extra warning here, because handleRequestLicense has already logged the
        // cause.
        switch(errorCode) {
            case 1:
                break;
            case 2:
                OTVLog.w(TAG, "The entitlement is invalid.");
                break;
            case 3:
                OTVLog.w(TAG, "The license is expired.");
                break;
        }
    }

    /**
     * Package-private and never called within this class. It builds the server initialization
     * payload, sends it through the integrator callback, feeds the response to the agent and
     * imports any licenses returned with it.
     */
    @Keep
    void handleInitializationRequest() {
        OTVLog.i(TAG, "Enter");
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();
        if (pakDrmAgent == null) {
            OTVLog.e(TAG, "Leave with null agent");
            return;
        }

        try {
            String deviceId = pakDrmAgent.getDeviceId();
            String deviceUniqueId = pakDrmAgent.getDeviceUniqueId();
            OTVLog.i(TAG, "deviceId = " + deviceId + ", deviceUniqueId = " + deviceUniqueId);

            // A null custom data value selects the payload overload without private data.
            String xCustomData = mOTVPRMNonSilentCallback.getInitializationClientProtectedPrivateData();
            String initPayload;
            if (xCustomData != null) {
                initPayload = pakDrmAgent.getInitializationPayloadForServer(xCustomData);
            } else {
                initPayload = pakDrmAgent.getInitializationPayloadForServer();
            }

            // By the callback contract, failure is an empty response string with an empty list;
            // the empty response raises onError, and the license list is still passed to
            // importPakLicenses with replace set to true.
            Pair<String, List> resultPair = mOTVPRMNonSilentCallback.executeInitializeRequest(deviceUniqueId, initPayload);
            if (resultPair.first.isEmpty()) {
                OTVLog.e(TAG, "InitializeRequest returned empty payload");
                mOTVPAKReadyListener.onError();
            } else {
                pakDrmAgent.initialize(resultPair.first);
            }

            // Import licenses.
            importPakLicenses(pakDrmAgent, resultPair.second, true);
        } catch (Exception ex) {
            // Any exception here, including a null pair or a null callback, ends in onError rather
            // than propagating.
            OTVLog.e(TAG, "InitializeRequest exception ");
            mOTVPAKReadyListener.onError();
        }

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Rescans every session on each sessions-changed notification. Only a session
     * WAITING_FOR_ENTITLEMENT whose entitlement is MISSING is acted on: it gets the access
     * listener and, if a callback is set, a license request.
     */
    @Keep
    void handleSessionChanged() {
        OTVLog.i(TAG, "Enter");

        List<PakCoreDrmSession> listSessions = getDrmSessions();
        // getDrmSessions returns null when there is no agent or listing fails, and then nothing is
        // processed.
        if (listSessions == null) {
            return;
        }

        OTVLog.d(TAG, "The session list size is: " + listSessions.size());

        for (PakCoreDrmSession curSession : listSessions) {
            printStates(curSession);

            // The try sits inside the loop, so a failure on one session is logged and the
            // remaining sessions are still processed.
            try {
                PakCoreDrmSession.EDRMSessionStatus sessionState = curSession.getStatus();
                PakCoreDrmEntitlement entitlement = curSession.getRelatedDrmEntitlement();
                PakCoreDrmEntitlement.EEntitlementState entitlementState = (PakCoreDrmEntitlement.EEntitlementState) entitlement.getState();

                switch (sessionState) {
                    case WAITING_FOR_ENTITLEMENT:
                        switch (entitlementState) {
                            case MISSING:
                                // Add listener on this session to get the information of access change.
                                curSession.addAccessChangedListener(mPakAccessChangedListener);

                                // Check whether there is a PRM callback, if present then will continue to execute Pak fetch license request.
                                if (mOTVPRMNonSilentCallback != null) {
                                    // The request runs synchronously on the calling thread, so
                                    // each session that needs a license waits for the server
                                    // response.
                                    handleRequestLicense(entitlement);
                                }

                                break;
                        }
                        break;
                }
            } catch (Exception ex) {
                OTVLog.e(TAG, ex.getMessage());
            }
        }

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Package-private. READY calls onReady, the four fatal states call onError, and any other
     * state is only logged; nothing is reported until initializePrmWithCallbacks has set the
     * listener.
     */
    @Keep
    void handleStateChanged() {
        OTVLog.i(TAG, "Enter");
        EPakState pakState = getPakState();

        if (mOTVPAKReadyListener != null) {
            if (pakState == EPakState.READY) {
                mOTVPAKReadyListener.onReady();
            } else if ((pakState == EPakState.FATAL_ERROR) ||
                (pakState == EPakState.FATAL_ERROR_OPERATOR) ||
                (pakState == EPakState.FATAL_ERROR_PHONE_STATE_PERMISSION) ||
                (pakState == EPakState.FATAL_ERROR_STORAGE_PERMISSION)) {
                mOTVPAKReadyListener.onError();
            }
        }

        OTVLog.i(TAG, "PAK new state is : " + pakState);
        OTVLog.i(TAG, "Leave");
    }

    /**
     * Checks the access of every session on each access notification, so a session that is already
     * GRANTED triggers the success event again whenever any session's access changes.
     */
    @Keep
    void handleSessionAccessChanged() {
        OTVLog.i(TAG, "Enter");

        List<PakCoreDrmSession> listSessions = getDrmSessions();
        if (listSessions == null) {
            return;
        }

        for (PakCoreDrmSession curSession : listSessions) {
            try {
                printStates(curSession);

                // DENIED_EXPIRED maps to code 3 and DENIED_INVALID_ENTITLEMENT to code 2; other
                // access values raise no event.
                PakCoreDrmSession.EDRMAccess access = curSession.getAccess();
                switch (access) {
                    case GRANTED:
                        // Fire the event that the key loading is successful.
                        firePrmSessionLoadedEvent();
                        break;

                    case DENIED_EXPIRED:
                        firePrmSessionErrorEvent(3);
                        break;

                    case DENIED_INVALID_ENTITLEMENT:
                        firePrmSessionErrorEvent(2);
                        break;
                    default:

                        break;
                }
            } catch (Exception ex) {
                OTVLog.e(TAG, ex.getMessage());
            }
        }

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Package-private. It fetches prefetch licenses for one content id and imports them, replacing
     * stored data when xFlags is non-zero, so 0 adds and 1 replaces.
     */
    @Keep
    void handlePredeliveryLicencesRequest(Object xContentID, int xFlags) {
        OTVLog.v(TAG, "Enter");
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();
        if (pakDrmAgent == null) {
            OTVLog.e(TAG, "Leave with NULL agent");
            return;
        }

        try {
            OTVLog.i(TAG, " handle preDelivery request for stream with contentID: " + xContentID);
            // The license-request private data from the callback is what goes into the prefetch
            // payload, despite the variable name.
            String deviceUniqueId = mOTVPRMNonSilentCallback.getLicenseRequestClientProtectedPrivateData();
            String prefetchLicPayload = pakDrmAgent.getPrefetchLicensesPayloadForServer(deviceUniqueId);

            // The cast of xContentID to String throws ClassCastException for other types, which
            // the catch turns into onError; the callback's default returns an empty list, and the
            // import then does nothing.
            List<Map<String, String>> prefetchedLicenses =
                mOTVPRMNonSilentCallback.executePredeliveryKeyRequest(pakDrmAgent.getDeviceId(),
                    (String) xContentID, prefetchLicPayload);

            // Import licenses.
            importPakLicenses(pakDrmAgent, prefetchedLicenses, (xFlags != 0));

        } catch (Exception ex) {
            OTVLog.e(TAG, "handlePredeliveryLicencesRequest exception: ", ex);
            mOTVPAKReadyListener.onError();
        }

        OTVLog.v(TAG, "Leave");
    }

    /**
     * Logs only, at debug level: content name and id, session status, entitlement state and
     * access. Any exception is caught so the callers' loops are unaffected.
     */
    @Keep
    private void printStates(@NonNull PakCoreDrmSession xSession) {
        try {
            PakCoreDrmEntitlement entitlement = xSession.getRelatedDrmEntitlement();
            OTVLog.d(TAG, "entitlement info " + "contentName: " +
                    entitlement.getContentName() + ", contentID = " + entitlement.getContentId());

            PakCoreDrmSession.EDRMSessionStatus eDRMSessionState = xSession.getStatus();

            PakCoreDrmEntitlement.EEntitlementState entitlementState =
                (PakCoreDrmEntitlement.EEntitlementState) entitlement.getState();
            OTVLog.d(TAG, "EDRMSessionStatus :" + eDRMSessionState);
            OTVLog.d(TAG, "entitlementState :" + entitlementState);

            OTVLog.d(TAG, "access :" + xSession.getAccess());
        } catch (Exception ex) {
            OTVLog.e(TAG, ex.getMessage());
        }

    }

    /**
     * Execute fetch license request.
     *
     * @param xEntitlement for request
     */
    @Keep
    private void handleRequestLicense(@NonNull PakCoreDrmEntitlement xEntitlement) {
        // Exchanges the entitlement payload for a license through executeKeyRequest and passes the
        // response to the entitlement; the agent's device id and the entitlement's content id
        // identify the request.
        OTVLog.i(TAG, "Enter");
        try {
            String deviceUniqueId = mOTVPRMNonSilentCallback.getLicenseRequestClientProtectedPrivateData();
            String entitlementPayload = xEntitlement.getEntitlementPayloadForServer(deviceUniqueId);
            PakCoreDrmAgent drmAgent = getDrmAgent();
            if (drmAgent == null) {
                OTVLog.e(TAG, "Leave with Instance of drmAgent is null");
                return;
            }

            // By contract a null pair means no usable response; both strings of a non-null pair go
            // unchanged to setEntitlement.
            Pair<String, String> resultPair =
                mOTVPRMNonSilentCallback.executeKeyRequest(drmAgent.getDeviceId(),
                    xEntitlement.getContentId(), entitlementPayload);

            if (resultPair != null) { // get the valid response
                xEntitlement.setEntitlement(resultPair.first, resultPair.second);
            } else {
                // On failure the listeners get code 1, and the active decryptor, if any, is
                // flagged so playback can react to the missing license.
                firePrmSessionErrorEvent(1);
                notifyDecryptorLicenseFailed();
            }
        } catch (Exception ex) {
            OTVLog.w(TAG, "executeKeyRequest return exception: " + ex.getMessage());

            // A thrown exception is treated the same as a null response: code 1 plus the decryptor
            // flag.
            firePrmSessionErrorEvent(1);
            notifyDecryptorLicenseFailed();
        }

        OTVLog.i(TAG, "Leave");
    }

    /**
     * Marks the current decryptor from PRMDecryptorFactory as having failed its license fetch; a
     * missing decryptor is only logged.
     */
    @Keep
    private void notifyDecryptorLicenseFailed() {
        try {
            PRMDecryptor assetDecryptor = PRMDecryptorFactory.getDecryptor();
            if (assetDecryptor != null) {
                assetDecryptor.setFetchLicenseFailed();
            } else {
                OTVLog.w(TAG, "Decryptor is invalid.");
            }
        } catch (NullPointerException ex) {
            OTVLog.w(TAG, ex.getMessage());
        }
    }

    /**
     * Registers the same three listener instances that unregisterListeners later removes;
     * per-session access listeners are added in handleSessionChanged instead.
     */
    @Keep
    private void registerListeners() {
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();
        if (pakDrmAgent == null) {
            OTVLog.e(TAG, "drmAgent is null, should never happen ...");
            return;
        }

        try {
            pakDrmAgent.addPakStateChangedListener(mPakStateChangedListener);
            pakDrmAgent.addSessionsChangedListener(mPakSessionsChangedListener);
            pakDrmAgent.addLicenseImportationStateChangedListener(mLicenseImportationStateChangedListener);
        } catch (Exception e) {
            OTVLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Removes the three agent listeners by identity, relying on the fields holding the same lambda
     * instances that were registered.
     */
    @Keep
    private void unregisterListeners() {
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();
        if (pakDrmAgent == null) {
            OTVLog.w(TAG, "drmAgent is null. Nothing to unregister");
            return;
        }

        try {
            pakDrmAgent.removePakStateChangedListener(mPakStateChangedListener);
            pakDrmAgent.removeSessionsChangedListener(mPakSessionsChangedListener);
            pakDrmAgent.removeLicenseImportationStateChangedListener(mLicenseImportationStateChangedListener);
        } catch (Exception e) {
            OTVLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns null when no PakCore instance exists, for example before preparePAK or after
     * releasePAK; callers check for null before use.
     */
    @Keep
    private PakCoreDrmAgent getDrmAgent() {
        PakCoreDrmAgent pakDrmAgent = null;
        Utils.isUTTest();
        PakCore pakCoreInstance = PakCore.getInstance();
        if (pakCoreInstance == null) {
            OTVLog.w(TAG, "Instance of PakCore is null!");
            OTVLog.w(TAG, "No valid DRM agent");
            return pakDrmAgent;
        }

        pakDrmAgent = pakCoreInstance.getDrmAgent();

        return pakDrmAgent;
    }

    /**
     * Returns null either when there is no agent or when listing throws; both callers treat null
     * as nothing to do.
     */
    @Keep
    private List getDrmSessions() {
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();
        List drmSessionList = null;
        if (pakDrmAgent == null) {
            OTVLog.e(TAG, "The Prm Agent is invalid");
            return drmSessionList;
        }

        try {
            drmSessionList = pakDrmAgent.getDrmSessions();
        } catch (Exception e) {
            OTVLog.e(TAG, e.getMessage());
        }

        return drmSessionList;
    }

    /**
     * Treats a missing agent or a thrown getState as FATAL_ERROR, so callers need no null or
     * exception handling.
     */
    @Keep
    private EPakState getPakState() {
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();
        if (pakDrmAgent == null) {
            OTVLog.e(TAG, "The Prm Agent is invalid");
            return EPakState.FATAL_ERROR;
        }

        try {
            return (EPakState) pakDrmAgent.getState();
        } catch (Exception e) {
            OTVLog.e(TAG, e.getMessage());
            return EPakState.FATAL_ERROR;
        }
    }

    /**
     * Builds one PAKCoreLicense per map from the keys "dcm", "dmm" and "signaling"; a missing key
     * passes null. A list of two maps yields two licenses in the same order.
     */
    @Keep
    private List generateLicensesList(List xLicenseList) {
        List pakLicenses = new ArrayList<PAKCoreLicense>();
        Iterator it = xLicenseList.iterator();
        while (it.hasNext()) {
            Map<String, String> data = (Map<String, String>) it.next();
            pakLicenses.add(new PAKCoreLicense(data.get("dcm"), data.get("dmm"), data.get("signaling")));
        }
        return pakLicenses;
    }

    /**
     * An empty list skips the import; a null list throws before the try, so the exception reaches
     * the caller's catch, which reports onError.
     */
    @Keep
    private void importPakLicenses(PakCoreDrmAgent xDrmAgent, List xLicenseList, boolean xReplaceLicenseData) {
        if (!xLicenseList.isEmpty()) {
            List pakLicenses = generateLicensesList(xLicenseList);

            if (!pakLicenses.isEmpty()) {
                try {
                    // A false result is only logged, and the caller is not told about it.
                    if (!xDrmAgent.importLicenses(pakLicenses, xReplaceLicenseData))
                        OTVLog.e(TAG, "Import Pak licenses failed");
                    else
                        OTVLog.i(TAG, "Import Pak licenses successfully");
                } catch (Exception ex) {
                    OTVLog.e(TAG, ex.getMessage());
                }
            }
        }
    }

    /**
     * Package-private. Once importation reaches DONE, it logs the content id and generated PRM
     * syntax of each stored entitlement and changes no state.
     */
    @Keep
    void handleImportationStateChanged() {
        OTVLog.v(TAG, "Enter");
        PakCoreDrmAgent pakDrmAgent = getDrmAgent();

        if (pakDrmAgent != null) {
            try {
                OTVLog.i(TAG, "ELicenseImportationState: " + pakDrmAgent.getLicenseImportationState());
                if (pakDrmAgent.getLicenseImportationState() == PakCoreDrmAgent.ELicenseImportationState.DONE) {
                    List<PakCoreDrmEntitlement> listOfStoredDrmEntitlements = pakDrmAgent.generateListOfStoredDrmEntitlements(false);
                    for (PakCoreDrmEntitlement drmEntitlement : listOfStoredDrmEntitlements) {
                        OTVLog.i(TAG, "Content Id: " + drmEntitlement.getContentId() + " , Syntax: " + drmEntitlement.generatePrmSyntax());
                    }
                }
            } catch (Exception ex) {
                OTVLog.e(TAG, ex.getMessage());
            }
        }

        OTVLog.v(TAG, "Leave");
    }

    /**
     * Posts code 6 on every importation-state notification; the work then happens on the handler
     * thread, not on the thread that called the lambda.
     */
    @Keep
    private IPakCoreNotifListener mLicenseImportationStateChangedListener = () -> {
        OTVLog.v(TAG, "Enter");
        OTVLog.i(TAG, "Send MESSAGE_IMPORT_LICENSES_CHANGED event");
        // 6: MESSAGE_IMPORT_LICENSES_CHANGED
        Message importLicensesMessage = Message.obtain(mPrmMessageHandler, 6);
        mPrmMessageHandler.sendMessage(importLicensesMessage);
        OTVLog.v(TAG, "Leave");
    };

    /**
     * Forwards every PAK log line at warning level, whatever level it was emitted at; the
     * filtering is done by the level set in enablePakLog.
     */
    @Keep
    private IPakCoreLogProvider mPakCoreLogProvider = (String logs) -> {
        OTVLog.w(TAG, "PAK Log: " + logs);
    };

    /**
     * Posts code 2 for each core state change so the state is read later on the handler thread.
     */
    @Keep
    private IPakCoreNotifListener mPakStateChangedListener = () -> {
        OTVLog.d(TAG, "send message of PakStateChanged");
        Message PakStateChangedMessage = Message.obtain(mPrmMessageHandler, 2);
        mPrmMessageHandler.sendMessage(PakStateChangedMessage);
    };

    /**
     * Posts code 3 for each change in the agent's session list.
     */
    @Keep
    private IPakCoreNotifListener mPakSessionsChangedListener = () -> {
        OTVLog.d(TAG, "send message of SessionsChanged");
        Message SessionsChangedMessage = Message.obtain(mPrmMessageHandler, 3);
        mPrmMessageHandler.sendMessage(SessionsChangedMessage);
    };

    /**
     * Posts code 4; it is attached per session in handleSessionChanged, not in registerListeners.
     */
    @Keep
    private IPakCoreNotifListener mPakAccessChangedListener = () -> {
        OTVLog.d(TAG, "send message of AccessChanged");
        Message accessChangedMessage = Message.obtain(mPrmMessageHandler, 4);
        mPrmMessageHandler.sendMessage(accessChangedMessage);
    };
}
