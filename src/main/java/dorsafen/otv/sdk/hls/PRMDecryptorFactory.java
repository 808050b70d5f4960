/*
 * Keeps one process-wide PRMDecryptor shared through a reference count. createInstance builds it
 * on the first call, as a ConnectDecryptor when OTVConnectManager has an instance and MediaDrm
 * supports the Connect scheme, otherwise as a PakDecryptor, and counts every call. release undoes
 * one call; the last one releases and drops the decryptor. getDecryptor throws until
 * createInstance has run, and again after the final release.
 */
package dorsafen.otv.sdk.hls;

import android.media.MediaDrm;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicInteger;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.connect.ConnectDecryptor;
import dorsafen.otv.sdk.connect.OTVConnectManager;
import dorsafen.otv.sdk.drm.OTVDRM;

@Keep
public class PRMDecryptorFactory {
    private static final String DORSAFEN_TAG = "PRMDecryptorFactory";
    @Keep
    private static final AtomicInteger gRefCount = new AtomicInteger();
    @Keep
    private static PRMDecryptor gDecryptor = null;

    @Keep
    public static synchronized void createInstance() {
        OTVLog.i(DORSAFEN_TAG, "Enter");

        if (null == gDecryptor) {
            if ((OTVConnectManager.getInstance() != null)
                    && MediaDrm.isCryptoSchemeSupported(OTVDRM.CONNECT_UUID)) {
                    gDecryptor = new ConnectDecryptor();
                    OTVLog.i(DORSAFEN_TAG, "ConnectDecryptor is created.");
            } else {
                gDecryptor = new PakDecryptor();
                OTVLog.i(DORSAFEN_TAG, "PakDecryptor is created.");
            }
        }

        OTVLog.i(DORSAFEN_TAG, "Leave with reference count is: " + gRefCount.incrementAndGet());
    }

    @Keep
    public static PRMDecryptor getDecryptor() {
        if (null == gDecryptor) {
            OTVLog.w(DORSAFEN_TAG, "Decryptor instance has not been created!");
            throw new NullPointerException("The decryptor instance is invalid.");
        }
        return gDecryptor;
    }

    @Keep
    public static synchronized void release() {
        OTVLog.i(DORSAFEN_TAG, "Enter");

        // A release with the count already at zero is ignored, so the count never goes below zero.
        if (gRefCount.get() > 0) {
            if (0 == gRefCount.decrementAndGet()) {
                if (gDecryptor != null) {
                    gDecryptor.release();
                    gDecryptor = null;
                    OTVLog.i(DORSAFEN_TAG, "Decryptor instance is released.");
                }
            }
        }

        OTVLog.i(DORSAFEN_TAG, "Level with Reference count is: " + gRefCount.get());
    }
}
