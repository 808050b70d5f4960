// Stand-in for a player SDK interface that no registry serves: only the members the code calls.
package dorsafen.otv.sdk.prm;

public interface OTVPAKReadyListener {
    void onReady();

    void onError();
}
