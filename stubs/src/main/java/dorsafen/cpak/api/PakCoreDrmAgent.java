// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PakCoreDrmAgent {
    public enum EPakState {
        INITIALIZING, ERROR_CONNECTION_REQUIRED, READY, FATAL_ERROR, FATAL_ERROR_OPERATOR,
        FATAL_ERROR_PHONE_STATE_PERMISSION, FATAL_ERROR_STORAGE_PERMISSION
    }

    public enum ELicenseImportationState { NONE, IN_PROGRESS, DONE, FAILED }

    private final PakCore core;
    private final String deviceUniqueId = UUID.randomUUID().toString();
    private String deviceId;
    private volatile EPakState state = EPakState.INITIALIZING;
    private ELicenseImportationState importationState = ELicenseImportationState.NONE;
    private final List<PakCoreDrmSession> sessions = new CopyOnWriteArrayList<>();
    private final List<PakCoreDrmEntitlement> stored = new CopyOnWriteArrayList<>();
    private final List<IPakCoreNotifListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<IPakCoreNotifListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final List<IPakCoreNotifListener> importListeners = new CopyOnWriteArrayList<>();

    PakCoreDrmAgent(PakCore core) { this.core = core; }

    void setState(EPakState newState) {
        state = newState;
        notifyAll(stateListeners);
    }

    void addSession(PakCoreDrmSession session) {
        sessions.add(session);
        notifyAll(sessionListeners);
    }

    void entitled(PakCoreDrmEntitlement entitlement) {
        if (!stored.contains(entitlement)) stored.add(entitlement);
    }

    private static void notifyAll(List<IPakCoreNotifListener> listeners) {
        for (IPakCoreNotifListener l : listeners) l.onNotification();
    }

    public EPakState getState() { return state; }

    /** Known once the device has been initialized with the server. */
    public String getDeviceId() { return deviceId; }

    public String getDeviceUniqueId() { return deviceUniqueId; }

    public String getInitializationPayloadForServer() { return getInitializationPayloadForServer(""); }

    public String getInitializationPayloadForServer(String customData) {
        return "init:" + deviceUniqueId + ":" + customData;
    }

    public String getPrefetchLicensesPayloadForServer(String customData) {
        return "prefetch:" + deviceUniqueId + ":" + customData;
    }

    /** Takes the server's answer to the initialization payload; the device then is READY. */
    public void initialize(String serverResponse) {
        if (serverResponse == null || serverResponse.isEmpty()) {
            setState(EPakState.ERROR_CONNECTION_REQUIRED);
            return;
        }
        deviceId = "dev-" + Integer.toHexString((deviceUniqueId + serverResponse).hashCode());
        setState(EPakState.READY);
    }

    public boolean importLicenses(List licenses, boolean replace) {
        importationState = licenses == null ? ELicenseImportationState.FAILED : ELicenseImportationState.DONE;
        notifyAll(importListeners);
        return licenses != null;
    }

    public ELicenseImportationState getLicenseImportationState() { return importationState; }

    public List<PakCoreDrmEntitlement> generateListOfStoredDrmEntitlements(boolean all) {
        return new ArrayList<>(stored);
    }

    public List getDrmSessions() { return new ArrayList<>(sessions); }

    public void addPakStateChangedListener(IPakCoreNotifListener l) { stateListeners.add(l); }

    public void removePakStateChangedListener(IPakCoreNotifListener l) { stateListeners.remove(l); }

    public void addSessionsChangedListener(IPakCoreNotifListener l) { sessionListeners.add(l); }

    public void removeSessionsChangedListener(IPakCoreNotifListener l) { sessionListeners.remove(l); }

    public void addLicenseImportationStateChangedListener(IPakCoreNotifListener l) { importListeners.add(l); }

    public void removeLicenseImportationStateChangedListener(IPakCoreNotifListener l) { importListeners.remove(l); }
}
