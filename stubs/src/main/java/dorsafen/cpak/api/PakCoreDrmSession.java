// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PakCoreDrmSession {
    public enum EDRMSessionStatus { WAITING_FOR_ENTITLEMENT, ACTIVE, TERMINATED }

    public enum EDRMAccess { GRANTED, DENIED, DENIED_EXPIRED, DENIED_INVALID_ENTITLEMENT }

    private final PakCoreDrmEntitlement entitlement;
    private volatile EDRMSessionStatus status = EDRMSessionStatus.WAITING_FOR_ENTITLEMENT;
    private volatile EDRMAccess access = EDRMAccess.DENIED;
    private final List<IPakCoreNotifListener> accessListeners = new CopyOnWriteArrayList<>();

    PakCoreDrmSession(PakCoreDrmEntitlement entitlement) {
        this.entitlement = entitlement;
        entitlement.session = this;
    }

    void accessChanged(EDRMAccess newAccess) {
        access = newAccess;
        if (newAccess == EDRMAccess.GRANTED) status = EDRMSessionStatus.ACTIVE;
        for (IPakCoreNotifListener l : accessListeners) l.onNotification();
    }

    void terminate() { status = EDRMSessionStatus.TERMINATED; }

    public EDRMSessionStatus getStatus() { return status; }

    public EDRMAccess getAccess() { return access; }

    public PakCoreDrmEntitlement getRelatedDrmEntitlement() { return entitlement; }

    public void addAccessChangedListener(IPakCoreNotifListener l) { accessListeners.add(l); }

    public void removeAccessChangedListener(IPakCoreNotifListener l) { accessListeners.remove(l); }
}
