// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
// The stand-in streams are clear: data is handed back as it came, and only while access is granted.
package dorsafen.cpak.api;

import java.io.ByteArrayOutputStream;

public class PakCoreProgressiveBufferingDscSession {
    private final PakCoreDrmSession drmSession;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean terminated;

    PakCoreProgressiveBufferingDscSession(PakCoreDrmSession drmSession) { this.drmSession = drmSession; }

    public synchronized boolean enqueueScrambledBufferData(byte[] data) {
        if (terminated || data == null || drmSession.getAccess() != PakCoreDrmSession.EDRMAccess.GRANTED) return false;
        pending.write(data, 0, data.length);
        return true;
    }

    public synchronized byte[] dequeueClearBufferData(boolean isEnd) {
        byte[] out = pending.toByteArray();
        pending.reset();
        return out;
    }

    public synchronized void terminateSession() { terminated = true; }
}
