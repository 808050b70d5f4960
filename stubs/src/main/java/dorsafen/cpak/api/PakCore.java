// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
// One instance at a time; it starts needing a connection (initialization), and turns READY once
// initialize() receives the server's answer. Descrambling passes the (clear) data through.
package dorsafen.cpak.api;

public class PakCore {
    private static PakCore instance;

    private final PakCoreAndroidPlatformParameters parameters = new PakCoreAndroidPlatformParameters();
    private final PakCoreDebugSettings debugSettings = new PakCoreDebugSettings();
    private final PakCoreDrmAgent drmAgent = new PakCoreDrmAgent(this);
    private boolean started;

    public static synchronized void createInstance() {
        if (instance == null) instance = new PakCore();
    }

    public static synchronized PakCore getInstance() { return instance; }

    public static synchronized void releaseInstance(EPakReleaseAction action) {
        instance = null;
    }

    public String getVersion() { return "stand-in 1.0"; }

    public PakCoreAndroidPlatformParameters getPlatformParameters() { return parameters; }

    public PakCoreDebugSettings getDebugSettings() { return debugSettings; }

    public PakCoreDrmAgent getDrmAgent() { return drmAgent; }

    public boolean start() {
        if (parameters.operatorVault == null || parameters.userStorePath == null) return false;
        started = true;
        debugSettings.log("started");
        drmAgent.setState(PakCoreDrmAgent.EPakState.ERROR_CONNECTION_REQUIRED);
        return true;
    }

    public PakCoreDescramblingSession openDescramblingSession(String contentName, String contentId, byte[] signalization) {
        if (!started) return null;
        PakCoreDescramblingSession session = new PakCoreDescramblingSession(
                new PakCoreDrmSession(new PakCoreDrmEntitlement(drmAgent, contentName, contentId)));
        drmAgent.addSession(session.getDrmSession());
        return session;
    }
}
