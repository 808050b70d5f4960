/*
 * Decrypts HLS chunk data through Android MediaDrm for content whose signalization carries a prm=
 * value. openDescramblingSession maps each signalization string to a reference-counted DRM session
 * and a CryptoSession, then asks OTVConnectManager for a license. decryptData looks the session up
 * by the same string and blocks up to 30 seconds, until the key-status listener on its own
 * HandlerThread or setFetchLicenseFailed releases a shared semaphore. It then decrypts with the
 * first key's ID. Errors leave as PRMRuntimeException with category 2 and a negative code, and
 * release unhooks the listener and drops sessions still open.
 */
package dorsafen.otv.sdk.connect;

import android.annotation.TargetApi;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.hls.PRMDecryptor;
import dorsafen.otv.sdk.utility.ReferenceCount;

@TargetApi(23)
@Keep
public class ConnectDecryptor implements PRMDecryptor {

    /**
     * Stays null when no OTVConnectManager instance existed at construction; release checks it
     * before tearing anything down.
     */
    @Keep
    private MediaDrm mConnectMediaDrm = null;

    @Keep
    private HandlerThread mHandlerThread = null;

    /**
     * One semaphore for all sessions, replaced by a fresh zero-permit instance on each wait in
     * checkAndWaitAccess; the listener, setFetchLicenseFailed and release each add a permit to
     * whichever instance is current.
     */
    @Keep
    private volatile Semaphore mWaitAccessSemaphore = null;

    /**
     * Cleared each time a new session is opened and set by setFetchLicenseFailed; volatile because
     * it is set from outside the synchronized methods while a decrypt may be waiting.
     */
    @Keep
    private volatile boolean mFetchlicenseFailed = false;

    /**
     * Limits the no-waiter license failure exception to a single throw; the flag stays set, so
     * later failed checks just return false.
     */
    @Keep
    private volatile boolean mLicenseExceptionThrown = false;

    /**
     * Key - signalization.
     * Value - Session ID.
     */
    @Keep
    private final Map mSignalizationToIdMap = new LinkedHashMap();

    /**
     * key - Session ID.
     */
    @Keep
    private final Map mIdToCryptoMap = Collections.synchronizedMap(new LinkedHashMap());

    /**
     * Runs on mHandlerThread and takes no lock on this object, so it can deliver key statuses
     * while decryptData blocks inside its synchronized call.
     */
    @Keep
    private final MediaDrm.OnKeyStatusChangeListener mKeyChangedListener = (md, sessionID, keyList, hasNewKey) -> {

        // Converted with the same Util.fromUtf8Bytes call used when the session was opened, so the
        // string matches the key in mIdToCryptoMap.
        String mediaSessionId = Util.fromUtf8Bytes(sessionID);
        for (MediaDrm.KeyStatus keyStatus : keyList) {
            OTVLog.i("ConnectDecryptor", "session id: " + mediaSessionId +
                    " key id : " + Base64.encodeToString(keyStatus.getKeyId(), Base64.NO_WRAP) +
                    " key status: " + keyStatus.getStatusCode());
        }
        
        // Update 'Crypto' with key status change.
        updateCryptoInfo(keyList, mediaSessionId);

        // Read into a local once because the volatile field may be swapped for a new semaphore
        // between the null check and release.
        Semaphore waitAccessSemaphore = mWaitAccessSemaphore;
        if (waitAccessSemaphore != null) {
            waitAccessSemaphore.release();
        }
    };

    @Keep
    public ConnectDecryptor() {
        OTVLog.i("ConnectDecryptor", "Enter");

        // Without a manager instance no DRM object, handler thread or listener is set up.
        if (OTVConnectManager.getInstance() != null) {
            mConnectMediaDrm = OTVConnectManager.getInstance().getMediaDrm();
            // Set on key status change listener and provide a handler.
            mHandlerThread = new HandlerThread("ListenerHandlerThread");
            mHandlerThread.start();
            // A dedicated looper keeps key-status callbacks from depending on the thread that
            // waits in decryptData.
            mConnectMediaDrm.setOnKeyStatusChangeListener(mKeyChangedListener, new Handler(mHandlerThread.getLooper()));
        }

        OTVLog.i("ConnectDecryptor", "Leave");
    }

    @Override
    @Keep
    public synchronized boolean openDescramblingSession(String signalizationData) {
        OTVLog.i("ConnectDecryptor", "Enter with " + signalizationData);

        // If signalization is already present, re-use current session ID.
        if (mSignalizationToIdMap.containsKey(signalizationData)) {
            SessionIdWrapper sessIdWrap = (SessionIdWrapper) mSignalizationToIdMap.get(signalizationData);
            if (sessIdWrap != null) {
                sessIdWrap.incRef();

                OTVLog.i("ConnectDecryptor", "Leave - session already exists for this signalization");
                return true;
            } else {
                OTVLog.w("ConnectDecryptor", "Connect DRM Session is invalid ");
                return false;
            }
        } else { // Open and store new session.
            // Each checked DRM exception is turned into a PRMRuntimeException; none of these paths
            // reach the final return true.
            try {
                // Open DRM session.
                byte[] drmSessionId = mConnectMediaDrm.openSession();
                OTVLog.i("ConnectDecryptor", "Open Session with ID: " + Util.fromUtf8Bytes(drmSessionId));

                // Add session ID to map, key is signalization and value is session id.
                SessionIdWrapper ref = new SessionIdWrapper(Util.fromUtf8Bytes(drmSessionId));
                // The raw bytes are kept for closeSession, while the string form serves as the map
                // key.
                ref.mDrmSessionId = drmSessionId;
                mSignalizationToIdMap.put(signalizationData, ref);

                // Create crypto session for decryption purposes and store it.
                MediaDrm.CryptoSession cryptoSession =
                        mConnectMediaDrm.getCryptoSession(drmSessionId, "AES/CBC/PKCS7", "HmacSHA256");
                // A null key status list marks the license as not yet delivered, which makes the
                // first decryptData call wait.
                Crypto crypto = new Crypto(cryptoSession, null);
                mIdToCryptoMap.put(Util.fromUtf8Bytes(drmSessionId), crypto);
                // Initialize license fetching failure.
                mFetchlicenseFailed = false;

                // Extract the prm= value from the signalization.
                String requestSyntax = parseSyntax(signalizationData);
                // Obtain a License request for the new session ID.
                OTVConnectManager.getInstance().requestLicense(drmSessionId, requestSyntax.getBytes());
            } catch (NotProvisionedException e) {
                OTVLog.e("ConnectDecryptor", "The device is not provisioned. " + e.getMessage());
                // Code -3004; -3001 is used for a busy resource and -3007 or -3008 for a media
                // server reset.
                throwConnectException(-3004, "The device is not provisioned");
            } catch (MediaDrmResetException e) {
                handleMediaDrmResetException(e);
            } catch (ResourceBusyException e) {
                OTVLog.e("ConnectDecryptor", "Resource is busy: " + e.getMessage());
                throwConnectException(-3001, "Resource is busy");
            }
        }

        OTVLog.i("ConnectDecryptor", "Leave");

        return true;
    }

    @Override
    @Keep
    public synchronized void closeDescramblingSession(String signalizationData) {
        OTVLog.i("ConnectDecryptor", "Enter with " + signalizationData);

        // An unknown signalization is ignored without an error.
        SessionIdWrapper sessionIdWrap = (SessionIdWrapper) mSignalizationToIdMap.get(signalizationData);
        if (sessionIdWrap != null) {
            // Decrement session reference and clear maps if done.
            sessionIdWrap.decRef();
            // Only the signalization mapping is removed here; the Crypto entry is removed in
            // resetRefObject.
            if (sessionIdWrap.getRefCount() == 0) {
                // Close session is done when data is cleared from the maps.
                mSignalizationToIdMap.remove(signalizationData);

                OTVLog.i("ConnectDecryptor", "Drm session is closed which signalization is " + signalizationData);
            } else {
                OTVLog.i("ConnectDecryptor", "Drm session reference count is "
                        + sessionIdWrap.getRefCount());
            }
        }

        OTVLog.i("ConnectDecryptor", "Leave");
    }

    @Override
    @Keep
    public synchronized byte[] decryptData(byte[] inputEncryptedData, String signalizationKey, byte[] iv, PRMDecryptor.DecryptionParameters decryptionParams) {

        OTVLog.d("ConnectDecryptor", "Enter with inputEncryptedData.len = " + inputEncryptedData.length);

        // The empty array is also the result when access is denied, the session is missing or the
        // key ID is empty.
        byte[] outputClearData = new byte[0];

        // Must precede getKeyId: access is granted only when the Crypto's key status list is
        // non-null with a usable first entry, which getKeyId relies on.
        if (!checkAndWaitAccess(signalizationKey)) {
            OTVLog.i("ConnectDecryptor", "Leave with empty as no access to decrypt the data ...");
            return outputClearData;
        }

        Crypto crypto = getCrypto(signalizationKey);
        if (crypto != null) {
            // Get required cryptographical data.
            byte[] keyId = getKeyId(signalizationKey);
            MediaDrm.CryptoSession cryptoSession = crypto.mCryptoSession;

            // Decrypt data and handle decryption exception.
            try {
                if (keyId.length != 0) {
                    // mIsEnd is forwarded so decryptChunk can mark the last chunk in the IV it
                    // passes to the DRM.
                    outputClearData = decryptChunk(cryptoSession, keyId, inputEncryptedData, iv, decryptionParams.mIsEnd);
                } else {
                    OTVLog.w("ConnectDecryptor", "The key id is invalid");
                }
            } catch (IllegalStateException e) {
                OTVLog.w("ConnectDecryptor", "Got decryption error: " + e.getMessage());
                // The decryption failure becomes code -3005 carrying the original message.
                throwConnectException(-3005, e.getMessage());
            }
        } else {
            OTVLog.e("ConnectDecryptor", "The Crypto Session is invalid");
        }

        OTVLog.d("ConnectDecryptor", "Leave - Clear data length = " + outputClearData.length);

        return outputClearData;
    }

    /**
     * Stores the whole list as delivered, so a later callback replaces rather than merges earlier
     * statuses; sessions already dropped from the map are ignored.
     */
    @Keep
    private void updateCryptoInfo(List<MediaDrm.KeyStatus> keyStatusList, String sessionId) {
        if (mIdToCryptoMap.containsKey(sessionId)) {
            // Update key status list with the latest updates.
            Crypto crypto = (Crypto) mIdToCryptoMap.get(sessionId);
            if (crypto != null) {
                crypto.mKeyStatusList = keyStatusList;
            }
        }
    }

    /**
     * Returns true only when the first key of the session is usable. Expired, internal-error and
     * output-not-allowed statuses throw -3003, while other codes such as pending return false and
     * make decryptData return empty data.
     */
    @Keep
    private boolean checkAndWaitAccess(String signalization) {
        OTVLog.d("ConnectDecryptor", "Enter");
        boolean granted = false;

        String sessionId = getSessionIdBySignalization(signalization);
        if (sessionId == null) {
            OTVLog.e("ConnectDecryptor", "no DRM session for this key = " + signalization);
            // Code -3009; this throws, so the lookup below only runs with a session ID.
            throwConnectException(-3009,
                    "No opened DRM session for content");
        }

        Crypto crypto = (Crypto) mIdToCryptoMap.get(sessionId);
        // Although unlikely, check that crypto is valid during operation.
        if (crypto == null) {
            OTVLog.e("ConnectDecryptor", " Leave with Crypto Session is invalid");
            return granted;
        }

        // Return immediately if there's error.
        if (mFetchlicenseFailed) {
            OTVLog.e("ConnectDecryptor", "Leave with fetching license failure");
            // if no thread is waiting, throw connect exception here.
            if (mWaitAccessSemaphore == null && !mLicenseExceptionThrown) {
                mLicenseExceptionThrown = true;
                throwConnectException(-3002, "fetching license failed");
            }
            return granted;
        }

        // If the key status is already known, get the result immediately.
        List<MediaDrm.KeyStatus> keyStatusList = crypto.mKeyStatusList;
        if (keyStatusList != null) {
            // Only the first status of the list is examined, even when the license holds several
            // keys.
            int keyStatus = keyStatusList.get(0).getStatusCode();
            switch (keyStatus) {
                case MediaDrm.KeyStatus.STATUS_USABLE:
                    granted = true;
                    break;
                case MediaDrm.KeyStatus.STATUS_EXPIRED:
                case MediaDrm.KeyStatus.STATUS_INTERNAL_ERROR:
                case MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED:
                    OTVLog.w("ConnectDecryptor", "Key status: " + keyStatus);
                    throwConnectException(-3003, "Key status is invalid as " + keyStatus);
            }
        } else {
            // One semaphore is shared by all sessions.
            try {
                // Because decryptData is synchronized, at most one thread waits here at a time,
                // holding this object's monitor.
                mWaitAccessSemaphore = new Semaphore(0);
                // Wait 30 seconds for license to be fetched.
                boolean acquired = crypto.mKeyStatusList != null || mWaitAccessSemaphore.tryAcquire(30, TimeUnit.SECONDS);
                if (acquired == false) {
                    OTVLog.w("ConnectDecryptor", "Waiting for access granted time out after 30 seconds");
                    throwConnectException(-3002, "Timeout for fetching license");
                }

                // Check whether the license can be properly fetched.
                if (mFetchlicenseFailed) {
                    OTVLog.w("ConnectDecryptor", "Leave with fetching license failed");
                    throwConnectException(-3002, "fetching license failed");
                }

                keyStatusList = crypto.mKeyStatusList;
                // The permit may come from release or from a key update for another session, as
                // the semaphore is shared; access is then denied without an exception.
                if (keyStatusList == null) {
                    OTVLog.e("ConnectDecryptor", "key status list is still not availble.");
                } else {
                    int keyStatus = keyStatusList.get(0).getStatusCode();
                    OTVLog.i("ConnectDecryptor", "updated key status :" + keyStatus);
                    switch (keyStatus) {
                        case MediaDrm.KeyStatus.STATUS_EXPIRED:
                        case MediaDrm.KeyStatus.STATUS_INTERNAL_ERROR:
                        case MediaDrm.KeyStatus.STATUS_OUTPUT_NOT_ALLOWED:
                            throwConnectException(-3003, "Key status is invalid as" + keyStatus);
                    }
                    if (keyStatus == MediaDrm.KeyStatus.STATUS_USABLE) {
                        granted = true;
                    }
                }

            } catch (InterruptedException e) {
                OTVLog.e("ConnectDecryptor", e.getMessage());
                // Restores the interrupt flag and falls through to return false.
                Thread.currentThread().interrupt();
            }

        }

        OTVLog.d("ConnectDecryptor", "Leave With " + granted);

        return granted;
    }

    @Keep
    private byte[] getKeyId(String signalization) {
        String sessionId = getSessionIdBySignalization(signalization);
        if (sessionId == null) {
            return new byte[0];
        }

        // Both lookups fall back to an empty array, which decryptData treats as an invalid key ID.
        Crypto crypto = (Crypto) mIdToCryptoMap.get(sessionId);
        if (crypto == null) {
            return new byte[0];
        }

        // Return key ID of first key.
        return ((MediaDrm.KeyStatus) crypto.mKeyStatusList.get(0)).getKeyId();
    }

    /**
     * Returns null when the signalization has no open session or its Crypto entry was removed.
     */
    @Keep
    private Crypto getCrypto(String signalizationKey) {
        String sessionId = getSessionIdBySignalization(signalizationKey);
        if (sessionId == null) {
            return null;
        }

        Crypto crypto = (Crypto) mIdToCryptoMap.get(sessionId);
        return crypto;
    }

    @Keep
    private String parseSyntax(String inputString) {
        // Case-insensitive, and captures everything after prm= up to the next double quote or the
        // end; for URI="prm=ABC,1" the result is ABC,1. A value that starts with a quote does not
        // match and yields an empty string.
        Pattern pattern = Pattern.compile("(?i)prm=([^\"]+)");
        Matcher matcher = pattern.matcher(inputString);
        String prmSyntax = "";

        // If the prm exists then return it as is, if not then return empty string.
        if (matcher.find()) {
            OTVLog.d("ConnectDecryptor", "prmSyntax: " + matcher.group(1));
            prmSyntax = matcher.group(1);
        }
        return prmSyntax;
    }

    @Keep
    private void handleMediaDrmResetException(MediaDrmResetException e) {

        OTVLog.e("ConnectDecryptor", "Media reset failure. Exception details: " + e.getMessage());

        String errorMessage = e.getMessage();
        // A null message or one without "mediaserver died" in any letter case maps to -3008;
        // otherwise -3007. Both paths throw.
        if (errorMessage != null && errorMessage.toLowerCase().contains("mediaserver died") == true) {
            throwConnectException(-3007, "Media server died.");
        } else {
            throwConnectException(-3008, "Media server reset failed.");
        }
    }

    /**
     * Always throws, so callers never run past their call to it.
     */
    @Keep
    private void throwConnectException(int errCode, String errMsg) {
        throw new PRMRuntimeException(2, errCode, errMsg);
    }

    @Keep
    private byte[] decryptChunk(MediaDrm.CryptoSession cryptoSession, byte[] keyId, byte[] encryptedData, byte[] iv, boolean isEnd) {

        byte[] clearData;

        try {
            OTVLog.d("ConnectDecryptor", "Encrypted data size : " + encryptedData.length);

            // The extra trailing byte flags the last chunk.
            byte[] newIv = Arrays.copyOf(iv, iv.length+1);
            // Arrays.copyOf pads the copy with zero, so a 16-byte IV becomes 17 bytes ending in
            // 0x00, or 0x01 for the final chunk.
            if (isEnd) {
                newIv[newIv.length - 1] = 0x01;
            }
            clearData = cryptoSession.decrypt(keyId, encryptedData, newIv);

            OTVLog.d("ConnectDecryptor", "Decryption successful. Clear data " + clearData.length + " bytes");
        } catch (IllegalStateException e) {
            OTVLog.w("ConnectDecryptor", "Couldn't decrypt chunk: " + e.getMessage());
            // Rethrown so decryptData can map it to error code -3005.
            throw e;
        }

        return clearData;
    }

    /**
     * Returns the string session ID, which is also the key into mIdToCryptoMap.
     */
    @Keep
    private String getSessionIdBySignalization(String signalization) {
        SessionIdWrapper sessionIdWrap = (SessionIdWrapper) mSignalizationToIdMap.get(signalization);
        // No DRM session ID found for this signalization, as a result there's no Crypto.
        if (sessionIdWrap == null) {
            OTVLog.e("ConnectDecryptor", "Leave - no descramblingSession for this key = " + signalization);
            return null;
        }

        return (String) sessionIdWrap.get();
    }

    /**
     * Not synchronized, so it can run while decryptData holds the monitor in its wait; the woken
     * thread sees the flag and throws -3002.
     */
    @Override
    @Keep
    public void setFetchLicenseFailed() {

        OTVLog.w("ConnectDecryptor", "Notify descryptor fetching license failed.");
        mFetchlicenseFailed = true;
        if (mWaitAccessSemaphore != null) {
            mWaitAccessSemaphore.release();
        }
    }

    @Override
    @Keep
    public void release() {
        OTVLog.i("ConnectDecryptor", "Enter");

        //Release the semaphore locked in checkAndWaitAccess to exit from waiting clause.
        if (mWaitAccessSemaphore != null && mWaitAccessSemaphore.hasQueuedThreads()) {
            OTVLog.w("ConnectDecryptor", "Release Access Semaphore as license is still not available.");
            mWaitAccessSemaphore.release();
        }

        synchronized (this) {
            if (mConnectMediaDrm != null) {
                // The listener is detached before the thread quits so no callback is posted to a
                // dead looper.
                mConnectMediaDrm.setOnKeyStatusChangeListener((MediaDrm.OnKeyStatusChangeListener) null, (Handler) null);
                mHandlerThread.quit();
                if (!mSignalizationToIdMap.isEmpty()) {
                    // Close any opened sessions (sessions that weren't closed by player due to a failure case or else).
                    closeAllSessions();

                    // Clear session map.
                    mSignalizationToIdMap.clear();
                }
            }
        }

        OTVLog.i("ConnectDecryptor", "Leave");
    }

    @Keep
    private void closeAllSessions() {
        for (Map.Entry entry : (Set<Map.Entry>) mSignalizationToIdMap.entrySet()) {

            OTVLog.w("ConnectDecryptor", "The DRM session should have been closed by player before release, " + "signalization :" + (String) entry.getKey());

            // Dropping every reference closes the session through resetRefObject.
            SessionIdWrapper sessIdWrap = (SessionIdWrapper) entry.getValue();
            if (sessIdWrap != null) {
                // Drops all remaining references regardless of how many opens shared the session.
                while (sessIdWrap.getRefCount() > 0) {
                    sessIdWrap.decRef();
                }
            }
        }
    }

    /**
     * Reference-counted holder of one DRM session, keyed by the session ID string and shared by
     * every open of the same signalization.
     */
    @Keep
    class SessionIdWrapper extends ReferenceCount<String> {

        @Keep
        byte[] mDrmSessionId;

        /**
         * Constructor that accepts a reference object to store.
         *
         * @param refObj the DRM session ID
         */
        @Keep
        SessionIdWrapper(String refObj) {
            super(refObj);
        }

        /**
         * Closes the DRM session and drops its Crypto entry; any exception is only logged, so
         * teardown of other sessions can continue.
         */
        @Override
        @Keep
        protected void resetRefObject() {
            try {
                mConnectMediaDrm.closeSession(mDrmSessionId);

                // Clear resources from crypto map when session is released.
                mIdToCryptoMap.remove(mRefObject);

                OTVLog.i("ConnectDecryptor", "Close Connect DRM session.");
            } catch (MediaDrmResetException e) {
                OTVLog.e("ConnectDecryptor", "MediaServer reset failure. Exception details: " + e.getMessage());
            }catch(Exception e){
                OTVLog.w("ConnectDecryptor",e.getMessage());
            }
        }
    }

    /**
     * Pairs the CryptoSession used for decryption with the latest key statuses reported by the
     * listener.
     */
    @Keep
    static class Crypto {

        @Keep
        MediaDrm.CryptoSession mCryptoSession;

        /**
         * Volatile because the listener thread writes it and the decrypting thread reads it; null
         * means no status has arrived yet.
         */
        @Keep
        volatile List mKeyStatusList;

        /**
         * Constructor - used to store references needed to perform decryption.
         * @param session the crypto session
         * @param keyStatusList the key status list, may be null
         */
        @Keep
        Crypto(MediaDrm.CryptoSession session, List keyStatusList) {
            mCryptoSession = session;
            mKeyStatusList = keyStatusList;
        }
    }
}
