// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

public interface IPakCoreLogProvider {
    void log(String logs);
}
