/*
 * Connects an HLS decryption interface to the PAK DRM core, keeping one reference-counted
 * descrambling session per signalization string in a map. Each of those sessions holds progressive
 * buffering sessions keyed by source ID, and these turn scrambled bytes into clear bytes. Before
 * decrypting, decryptData checks the cached DRM access and may block up to 30 seconds on a shared
 * semaphore. The access-changed listener, setFetchLicenseFailed and release each add a permit to
 * that semaphore. Failures reach callers as PRMRuntimeException with codes -2001 to -2003; the
 * expected call order is open, decrypt, close, and release ends every session.
 */
package dorsafen.otv.sdk.hls;

import androidx.annotation.Keep;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import dorsafen.cpak.api.IPakCoreNotifListener;
import dorsafen.cpak.api.PakCore;
import dorsafen.cpak.api.PakCoreDescramblingSession;
import dorsafen.cpak.api.PakCoreDrmAgent;
import dorsafen.cpak.api.PakCoreDrmSession;
import dorsafen.cpak.api.PakCoreProgressiveBufferingDscSession;
import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.utility.ReferenceCount;

/**
 * This is an implementation of {@link PRMDecryptor} for PAK agent.
 */
@Keep
public class PakDecryptor implements PRMDecryptor {
    /**
     * Tag used by every log call in this class, including those in the inner wrapper.
     */
    private static final String TAG = "PakDecryptor";
    /**
     * This is the timeout in seconds for semaphore to wait for the entitlements
     * been fetched.
     */
    private static final int WAIT_ACCESS_SEMAPHORE_TIMEOUT = 30;

    /**
     * <p>
     * This class is a wrapper for {@link PakCoreDescramblingSession} and
     * encapsulated a reference counter for it.
     * </p>
     */
    @Keep
    class DescramblerWrapper extends ReferenceCount<PakCoreDescramblingSession> {
        /**
         * Raw map from the Integer source ID in DecryptionParameters to a progressive buffering
         * session, so each read needs a cast.
         */
        @Keep
        private final Map mProgressiveDscSessions;
        /**
         * Cached access state; it starts as DENIED so the first decrypt queries the DRM session,
         * checkAndWaitAccess stores what it reads, and the listener sets it back to DENIED so the
         * next call reads the real state again.
         */
        @Keep
        PakCoreDrmSession.EDRMAccess mDrmAccess = PakCoreDrmSession.EDRMAccess.DENIED;

        @Keep
        DescramblerWrapper(PakCoreDescramblingSession ref) {
            // The descrambling session is stored in ReferenceCount and read back later through
            // get().
            super(ref);
            mProgressiveDscSessions = new LinkedHashMap();
        }

        /**
         * <p>
         * This method is overwritten so that proper cleanups are performed.
         * </p>
         */
        @Keep
        @Override
        protected void resetRefObject() {
            // Progressive sessions are terminated first because they were started from the
            // descrambling session, which is terminated last after its listener is detached.
            try {
                Iterator iter = mProgressiveDscSessions.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry pair = (Map.Entry) iter.next();
                    PakCoreProgressiveBufferingDscSession dscSession =
                        (PakCoreProgressiveBufferingDscSession) pair.getValue();
                    if (dscSession != null) {
                        dscSession.terminateSession();
                    }
                }
                // Clearing after the loop means getProgressiveSession can no longer hand out a
                // session that has already been terminated.
                mProgressiveDscSessions.clear();
                ((PakCoreDescramblingSession)get())
                    .getDrmSession().removeAccessChangedListener(mAccessChangedListener);
                ((PakCoreDescramblingSession)get()).terminateDescramblingSession();
                OTVLog.i(TAG, "Terminate the descrambling session.");
            } catch (java.lang.Exception e) {
                // A failure at any step is only logged, and the steps after it are not run.
                OTVLog.w(TAG, e.getMessage());
            }
        }

        @Keep
        PakCoreProgressiveBufferingDscSession getProgressiveSession(Integer sourceId) {
            // Returns null when the source ID has no session, which is how decryptData knows to
            // start one.
            return (PakCoreProgressiveBufferingDscSession)
                    mProgressiveDscSessions.get(sourceId);
        }

        @Keep
        void addProgressiveSession(Integer sourceId,
                PakCoreProgressiveBufferingDscSession session) {
            // An existing entry for the same source ID is replaced.
            mProgressiveDscSessions.put(sourceId, session);
        }

        @Keep
        void removeProgressiveSession(Integer sourceId) {
            // Only drops the map entry; decryptData terminates the session itself before calling
            // this.
            PakCoreProgressiveBufferingDscSession value =
                    (PakCoreProgressiveBufferingDscSession)
                    mProgressiveDscSessions.remove(sourceId);
            if (value != null) {
                OTVLog.d(TAG,
                        "The Progressive Descrambling Session is removed with ID = " +
                        sourceId);
            }
        }
    }

    /**
     * Raw map from signalization string to DescramblerWrapper; the LinkedHashMap keeps insertion
     * order for the loops in resetDrmSessionAccess and clearAllDescrambler.
     */
    @Keep
    private final Map mPakCoreDescramblingSessions = new LinkedHashMap();

    /**
     * Starts with zero permits, so a wait blocks until the listener, setFetchLicenseFailed or
     * release adds one; a single semaphore is shared by all sessions.
     */
    @Keep
    private final Semaphore mWaitAccessSemaphore = new Semaphore(0);

    /**
     * Volatile because setFetchLicenseFailed writes it without holding the object lock, while
     * checkAndWaitAccess reads it under that lock.
     */
    @Keep
    private volatile boolean mFetchlicenseFailed = false;

    /**
     * Set once the -2002 exception has been thrown for an already-known fetch failure, so later
     * checks return false instead of throwing again; nothing in this class resets it.
     */
    @Keep
    private volatile boolean mLicenseExceptionThrown = false;

    /**
     * Registered on each session's DRM session. On any access change it marks every cached access
     * DENIED, then adds one permit to wake a waiting decrypt.
     */
    @Keep
    private final IPakCoreNotifListener mAccessChangedListener =
        () -> {
            OTVLog.i(TAG, "AccessChanged onNotification callback");
            resetDrmSessionAccess();
            mWaitAccessSemaphore.release();
        };

    @Keep
    PakDecryptor() {
        OTVLog.i(TAG, "Enter & Leave");
    }

    /**
     * {@inheritDoc}
     */
    @Keep
    @Override
    synchronized public boolean openDescramblingSession(String signalization)
    {
        // Opening a signalization that is already known only raises its reference count, so each
        // open needs a matching closeDescramblingSession.
        OTVLog.d(TAG,
                    "Enter with signalization = " + signalization);

        // Check whether it has already been added.
        if (mPakCoreDescramblingSessions.containsKey(signalization)) {
            DescramblerWrapper descram =
                (DescramblerWrapper) mPakCoreDescramblingSessions.get(signalization);
            if (descram != null) {
                descram.incRef();
            }
            OTVLog.d(TAG,
                        "Leave - session already exists for this signalization");
            return true;
        }

        PakCore pak = PakCore.getInstance();
        if (pak == null) {
            OTVLog.i(TAG, "Leave - failure as pakCore is null");
            return false;
        }
        // Throws -2001 unless the DRM agent is READY; if there is no agent, the check is skipped.
        checkPakState();

        // Cleared before the new session, so a fetch failure reported earlier does not fail this
        // session's first decrypt.
        mFetchlicenseFailed = false;
        // The same signalization is passed for all three arguments, the last one as its bytes in
        // the platform default charset.
        PakCoreDescramblingSession descramblingSession =
            pak.openDescramblingSession(signalization, signalization,
                                        signalization.getBytes());
        // Throw exception if the descrambling session cannot be opened.
        if (descramblingSession == null) {
            OTVLog.e(TAG, "Leave - openDescramblingSession failed...");
            // throwPAKException never returns, so descramblingSession is non-null from here on.
            throwPAKException(-2001, "Open PAK descrambling session failed");
        }

        try {
            PakCoreDrmSession drmSession = descramblingSession.getDrmSession();
            // If getDrmSession or the listener registration throws, no wrapper is stored and the
            // method returns false.
            drmSession.addAccessChangedListener(mAccessChangedListener);
            
            mPakCoreDescramblingSessions.put(signalization,
                    new DescramblerWrapper(descramblingSession));
            OTVLog.d(TAG,
                        "Leave - Descrambling session created successfully");
            return true;
        } catch (java.lang.Exception e) {
            OTVLog.e(TAG,
                    "Leave - getDrmSession exception = " + e.getMessage());
        }
        return false;
    }

    @Keep
    private void checkPakState() {
        // A null agent, when PakCore has no instance, leaves the state unchecked.
        PakCoreDrmAgent agent = getDrmAgent();
        if (null != agent) {
            try {
                if (agent.getState() != PakCoreDrmAgent.EPakState.READY) {
                    OTVLog.e(TAG,
                            "PAK state is invalid : " + agent.getState());
                    throwPAKException(-2001, "Pak state is invalid");
                } else {
                    OTVLog.i(TAG, "PAK state is ready");
                }
            } catch (Exception ex) {
                // This catch also receives the PRMRuntimeException thrown just above, because that
                // type is unchecked, and throws a new one with the same code and message.
                OTVLog.e(TAG, ex.getMessage());
                throwPAKException(-2001, ex.getMessage());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Keep
    @Override
    synchronized public void closeDescramblingSession(String signalization)
    {
        OTVLog.d(TAG, "Enter with signalization = " + signalization);

        DescramblerWrapper descram =
            (DescramblerWrapper) mPakCoreDescramblingSessions.get(signalization);
        // An unknown signalization is only logged, so an extra close has no effect.
        if (descram != null) {
            // Reference count is decremented for terminating descrambling session
            descram.decRef();
            if (descram.getRefCount() == 0) {
                mPakCoreDescramblingSessions.remove(signalization);
                // Discards leftover permits so that a later wait cannot return at once because of
                // a release meant for the removed session.
                mWaitAccessSemaphore.drainPermits();
                OTVLog.i(TAG, "Terminate the descrambling session with " +
                            "signalization: " + signalization);
            } else {
                OTVLog.i(TAG, " Descrambling session reference count is : " +
                            descram.getRefCount());
            }
        } else {
            OTVLog.w(TAG, "Leave - session does not exist for this signalization");
        }
        OTVLog.d(TAG, "Leave");
    }

    /**
     * {@inheritDoc}
     */
    @Keep
    @Override
    synchronized public byte[] decryptData(byte[] inputEncryptedData,
                                           String signalization,
                                           byte[] contentId,
                                           DecryptionParameters decryptionParams)
    {
        OTVLog.d(TAG,
                    "Enter with inputEncryptedData.len = " + inputEncryptedData.length);
        // The empty array is what callers get for no access, a missing wrapper, a failed enqueue
        // or any exception before the dequeue.
        byte[] clearData = new byte[0];
        // May block up to 30 seconds while this method holds the object lock, and may throw
        // PRMRuntimeException.
        if (false == checkAndWaitAccess(signalization)) {
            OTVLog.i(TAG, "Leave with empty as no access to decrypt the data ...");
            return clearData;
        }

        // Several sources under one signalization each keep their own buffering state through this
        // ID.
        Integer sourceId = decryptionParams.mSourceId;
        DescramblerWrapper descram =
            (DescramblerWrapper) mPakCoreDescramblingSessions.get(signalization);
        if (descram != null) {
            PakCoreDescramblingSession descramblingSession =
                (PakCoreDescramblingSession) descram.get();
            try {
                PakCoreProgressiveBufferingDscSession dscSession =
                        descram.getProgressiveSession(sourceId);
                if (dscSession == null) {
                    // If no session yet with this sourceId, creating one
                    dscSession =
                        descramblingSession.startProgressiveBufferingSession(contentId);
                    descram.addProgressiveSession(sourceId, dscSession);
                }

                // Call descrambling API
                if (!dscSession.enqueueScrambledBufferData(inputEncryptedData)) {
                    OTVLog.w(TAG, "Enqueue data failed, input data size: " +
                                inputEncryptedData.length);
                    return clearData;
                }
                // mIsEnd is forwarded to the dequeue.
                clearData = dscSession.dequeueClearBufferData(decryptionParams.mIsEnd);
                // A null result is turned into an empty array, so callers never receive null.
                if (clearData == null) {
                    return new byte[0];
                }
                // terminate the descrambling session if it was the last
                // segment and clear the Decrypter
                if (decryptionParams.mIsEnd || decryptionParams.mIsTerminated) {
                    dscSession.terminateSession();
                    descram.removeProgressiveSession(sourceId);
                }
            } catch (java.lang.Exception e) {
                // Only logged; clearData keeps its last value, which is the empty array if the
                // dequeue was not reached.
                OTVLog.e(TAG, "decryptData exception: " + e.getMessage());
            }
        }
        OTVLog.d(TAG, "Leave - Clear data length = " + clearData.length);
        return clearData;
    }

    @Keep
    private PakCoreDrmAgent getDrmAgent() {
        PakCore pak = PakCore.getInstance();
        if (pak == null)
        {
            OTVLog.e(TAG, "Leave - Instance of PakCore is null!");
            return null;
        }

        OTVLog.i(TAG, "Leave");
        // May return null; checkPakState treats that the same as a missing PakCore.
        return pak.getDrmAgent();
    }

    @Keep
    private boolean checkAndWaitAccess(String signalization) {
        OTVLog.d(TAG, "Enter");
        // Get DescramblerWrapper and update the DescramblingSession to access
        // the DRM session.
        DescramblerWrapper descram =
            (DescramblerWrapper) mPakCoreDescramblingSessions.get(signalization);
        if (descram != null) {
            // Fast path: once access is cached as GRANTED, no DRM query and no wait happen until
            // the listener resets it.
            if (descram.mDrmAccess == PakCoreDrmSession.EDRMAccess.GRANTED) {
                OTVLog.d(TAG,
                            "Leave - Access already has been granted for key - " + signalization);
                return true;
            }
        } else {
            OTVLog.e(TAG,
                        "Leave - no descramblingSession for this key = " + signalization);
            return false;
        }

        PakCoreDescramblingSession descramblingSession =
            (PakCoreDescramblingSession) descram.get();
        try {
            // Wait the access to be granted on Drm session.
            PakCoreDrmSession drmSession = descramblingSession.getDrmSession();
            PakCoreDrmSession.EDRMSessionStatus status = drmSession.getStatus();
            PakCoreDrmSession.EDRMAccess access = drmSession.getAccess();
            OTVLog.d(TAG, "EDRMSessionStatus :" + status);
            OTVLog.d(TAG, "access :" + access);
            // The access read here is cached on the wrapper; the value read again after a wait is
            // not cached, so the next call queries once more.
            descram.mDrmAccess = access;
            // An expired license returns false without waiting or throwing, so decryptData returns
            // an empty array.
            if (access == PakCoreDrmSession.EDRMAccess.DENIED_EXPIRED) {
                OTVLog.w(TAG, "leave with license expired.");
                return false;
            }

            if (mFetchlicenseFailed) {
                OTVLog.e(TAG, "Leave with fetching license failure");
                // Only the first call after a fetch failure throws -2002; later calls return
                // false.
                if (!mLicenseExceptionThrown) {
                    mLicenseExceptionThrown = true;
                    throwPAKException(-2002, "fetching license failed");
                }
                return false;
            }

            // Any access other than GRANTED waits for one permit, up to
            // WAIT_ACCESS_SEMAPHORE_TIMEOUT seconds.
            if (access != PakCoreDrmSession.EDRMAccess.GRANTED) {
                if (!mWaitAccessSemaphore.tryAcquire(
                        WAIT_ACCESS_SEMAPHORE_TIMEOUT, TimeUnit.SECONDS)) {
                    OTVLog.w(TAG, "Waiting for granted EDRM access has" +
                            " timed out after " + WAIT_ACCESS_SEMAPHORE_TIMEOUT + " seconds");
                    throwPAKException(-2002, "Timeout for fetching license");
                }
                // The permit may have come from setFetchLicenseFailed or release rather than from
                // an access change, so the failure flag is checked before reading the new state.
                if (mFetchlicenseFailed) {
                    OTVLog.w(TAG, "Leave with fetching license failed");
                    throwPAKException(-2002, "fetching license failed");
                }
                
                status = drmSession.getStatus();
                access = drmSession.getAccess();
                OTVLog.i(TAG, "updated EDRMSessionStatus :" + status);
                OTVLog.i(TAG, "updated access :" + access);
            }

            // A denied access throws only when the session is not waiting for entitlement; for
            // example, DENIED with WAITING_FOR_ENTITLEMENT returns false instead.
            if ((access == PakCoreDrmSession.EDRMAccess.DENIED ||
                 access == PakCoreDrmSession.EDRMAccess.DENIED_INVALID_ENTITLEMENT) &&
                status != PakCoreDrmSession.EDRMSessionStatus.WAITING_FOR_ENTITLEMENT) {
                throwPAKException(-2003, "The access state is denied");
            }
            OTVLog.d(TAG, "Leave");
            return access == PakCoreDrmSession.EDRMAccess.GRANTED;
        } catch (InterruptedException e) {
            OTVLog.e(TAG, e.getMessage());
            // Restores the interrupt flag and returns false.
            Thread.currentThread().interrupt();
        } catch (java.lang.Exception e) {
            // This also catches the -2002 and -2003 exceptions thrown in the try block, so callers
            // receive them as -2001 with the original message.
            OTVLog.e(TAG, e.getMessage());
            throwPAKException(-2001, e.getMessage());
        }
        return false;
    }

    @Keep
    private void throwPAKException(int errorCode, String message) {
        // Always throws, so callers can treat the call as the end of their path.
        throw new PRMDecryptor.PRMRuntimeException(1, errorCode, message);
    }

    @Keep
    private void resetDrmSessionAccess() {
        // Runs on the listener's thread without taking the object lock.
        Iterator it = mPakCoreDescramblingSessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            DescramblerWrapper descram = (DescramblerWrapper)pair.getValue();
            if (descram != null) {
                descram.mDrmAccess = PakCoreDrmSession.EDRMAccess.DENIED;
            }
        }
    }

    @Keep
    @Override
    public void setFetchLicenseFailed() {
        // The permit is added even when no thread waits; it then stays until a later wait uses it
        // or closeDescramblingSession drains it.
        OTVLog.w(TAG, "Notify descryptor fetching license failed.");
        mFetchlicenseFailed = true;
        // Unblocking a thread waiting for access
        mWaitAccessSemaphore.release();
    }

    @Keep
    synchronized private void clearAllDescrambler() {
        OTVLog.i(TAG, "Enter");
        Iterator it = mPakCoreDescramblingSessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            OTVLog.i(TAG, "Remove session with key: " + pair.getValue());

            DescramblerWrapper descram = (DescramblerWrapper)pair.getValue();
            if (descram != null) {
                // Reference count is decremented until it reach zero to terminate.
                while (descram.getRefCount() > 0) {
                    descram.decRef();            
                }
            }
        }
        // Entries are removed only after the loop, because removing them during iteration without
        // the iterator would throw.
        mPakCoreDescramblingSessions.clear();
        OTVLog.i(TAG, "Leave");
    }

    @Keep
    @Override
    public void release() {
        OTVLog.i(TAG, "Enter");
        // A waiting decrypt holds the object lock, so the permit is added first; otherwise
        // clearAllDescrambler would block until that wait timed out.
        if (mWaitAccessSemaphore.hasQueuedThreads()) {
            OTVLog.w(TAG, "Release Access Semaphore as license is still not available.");
            mWaitAccessSemaphore.release();
        }

        clearAllDescrambler();
        OTVLog.i(TAG, "Leave");
    }
}
