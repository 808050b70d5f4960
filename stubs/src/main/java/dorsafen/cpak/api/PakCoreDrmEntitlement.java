// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

public class PakCoreDrmEntitlement {
    public enum EEntitlementState { MISSING, VALID, EXPIRED }

    private final PakCoreDrmAgent agent;
    private final String contentName;
    private final String contentId;
    private volatile EEntitlementState state = EEntitlementState.MISSING;
    PakCoreDrmSession session;

    PakCoreDrmEntitlement(PakCoreDrmAgent agent, String contentName, String contentId) {
        this.agent = agent;
        this.contentName = contentName;
        this.contentId = contentId;
    }

    public String getContentName() { return contentName; }

    public String getContentId() { return contentId; }

    public EEntitlementState getState() { return state; }

    public String getEntitlementPayloadForServer(String customData) {
        return "entitle:" + agent.getDeviceUniqueId() + ":" + contentId + ":" + customData;
    }

    /** The server's license pair; both parts present grants access to the session. */
    public void setEntitlement(String dcm, String dmm) {
        boolean ok = dcm != null && !dcm.isEmpty() && dmm != null && !dmm.isEmpty();
        state = ok ? EEntitlementState.VALID : EEntitlementState.MISSING;
        if (ok) agent.entitled(this);
        if (session != null) session.accessChanged(ok ? PakCoreDrmSession.EDRMAccess.GRANTED
                : PakCoreDrmSession.EDRMAccess.DENIED_INVALID_ENTITLEMENT);
    }

    public String generatePrmSyntax() { return "prm:" + contentId + ":" + state; }
}
