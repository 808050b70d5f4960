// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

import android.content.Context;

public class PakCoreAndroidPlatformParameters {
    Context context;
    byte[] operatorVault;
    String userStorePath;

    public void setContext(Context context) { this.context = context; }

    /** An empty or missing vault is refused, as the core cannot start without one. */
    public boolean setOperatorVaultBuffer(byte[] vault) {
        if (vault == null || vault.length == 0) return false;
        operatorVault = vault;
        return true;
    }

    public boolean setUserStoreFilePath(String path) {
        if (path == null || path.isEmpty()) return false;
        userStorePath = path;
        return true;
    }
}
