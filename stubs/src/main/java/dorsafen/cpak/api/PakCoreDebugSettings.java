// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

public class PakCoreDebugSettings {
    public enum EPakCoreDebugLevel { NONE, ERROR, WARNING, INTEGRATION, VERBOSE }

    private IPakCoreLogProvider logProvider;
    private EPakCoreDebugLevel level = EPakCoreDebugLevel.WARNING;

    public void setLogProvider(IPakCoreLogProvider provider) { logProvider = provider; }

    public void setLevel(EPakCoreDebugLevel level) { this.level = level; }

    void log(String text) {
        if (logProvider != null && level != EPakCoreDebugLevel.NONE) logProvider.log(text);
    }
}
