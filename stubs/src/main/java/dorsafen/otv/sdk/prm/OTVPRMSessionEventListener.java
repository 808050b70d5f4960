// Stand-in for a player SDK interface that no registry serves: only the members the code calls.
package dorsafen.otv.sdk.prm;

public interface OTVPRMSessionEventListener {
    void onPrmKeysLoadedSuccess();

    void onPrmKeysLoadedFail(OTVPRMException exception);
}
