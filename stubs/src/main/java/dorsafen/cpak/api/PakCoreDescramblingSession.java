// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

public class PakCoreDescramblingSession {
    private final PakCoreDrmSession drmSession;

    PakCoreDescramblingSession(PakCoreDrmSession drmSession) { this.drmSession = drmSession; }

    public PakCoreDrmSession getDrmSession() { return drmSession; }

    public PakCoreProgressiveBufferingDscSession startProgressiveBufferingSession(byte[] contentId) {
        return new PakCoreProgressiveBufferingDscSession(drmSession);
    }

    public void terminateDescramblingSession() { drmSession.terminate(); }
}
