// Stand-in for a player SDK class that no registry serves: only the members the code calls.
package dorsafen.otv.sdk.prm;

public class OTVPRMException extends Exception {
    private final int errorCode;

    public OTVPRMException(int errorCode) {
        super("PRM error " + errorCode);
        this.errorCode = errorCode;
    }

    public int errorCode() { return errorCode; }
}
