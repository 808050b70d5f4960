package dorsafen.otv.sdk;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * load() logs device information and tries to load the native library until it succeeds.
 */
@Keep
public class OTVSDK {

    @Keep
    private static boolean sNativeLibLoaded = false;

    @Keep
    @SuppressWarnings("HardcodedStrings")
    private static String userAgent = "";

    /**
     * Uses only the version number, without the build suffix that getSdkVersion() carries.
     */
    @Keep
    @SuppressWarnings("HardcodedStrings")
    private static final String DEFAULT_USER_AGENT = "Android-SDK-" + getSdkVersionNumOnly();

    // Unset until load() has run
    @Keep
    private static long sInitialisationTimeMs = Long.MIN_VALUE + 1;

    @Keep
    @SuppressWarnings("HardcodedStrings")
    private static final String TAG = "OTVSDK";

    @Keep
    public enum ConnectResetType {
        @Keep
        ALL("all"),

        @Keep
        CURRENT("current");

        @Keep
        private final String resetType;

        @Keep
        ConnectResetType(String resetType) {
            this.resetType = resetType;
        }
    }

    @Keep
    public static void load(@Nullable Context context) {
        OTVLog.i(TAG, "Enter");
        long startTime = System.currentTimeMillis();
        outputDeviceInfo();

        // After a failed load the flag stays false, so every later load() retries.
        if (!sNativeLibLoaded)
            loadNativeLibrary();
        // Overwritten on each call, including calls where the library was already loaded. It
        // covers the device-info logging too.
        sInitialisationTimeMs = System.currentTimeMillis() - startTime;
        OTVLog.i(TAG, "Leave");
    }

    @Keep
    private static void loadNativeLibrary() {
        try {
            System.loadLibrary("otv-native");
            sNativeLibLoaded = true;
            OTVLog.i(TAG, "Loaded native library successfully.");
        } catch (UnsatisfiedLinkError e) {
            OTVLog.i(TAG, "Library libotv-native.so does not exist.");
        }
    }

    @Keep
    static void outputDeviceInfo() {
        OTVLog.always(TAG, "OS - Android version: " + Build.VERSION.RELEASE);
        OTVLog.always(TAG, "Device - Model: " + Build.MODEL
                                + ", Manufacturer: " + Build.MANUFACTURER);
        OTVLog.always(TAG, "This player is powered by SDK version: " + getSdkVersion());
    }

    /**
     * Get SDK User Agent
     *
     * @return the user agent, or "Android-SDK-" followed by the SDK version number if none is set
     */
    @Keep
    public static String getUserAgent() {
        // An empty value counts as unset.
        if (userAgent.isEmpty()) {
            return DEFAULT_USER_AGENT;
        } else {
            return userAgent;
        }
    }

    /**
     * This method returns the player name.
     *
     * @return the player name
     */
    @Keep
    public static String getPlayerName() {
        return "OpenTV Player";
    }

    /**
     * This method returns the full SDK version.
     *
     * @return the SDK version including its build suffix
     */
    @Keep
    public static String getSdkVersion() {
        return "5.32.0.1692198759.withprmProduction";

    }

    /**
     * This method returns the SDK version number.
     *
     * @return the SDK version number without build suffix
     */
    @Keep
    private static String getSdkVersionNumOnly() {
        return "5.32.0";
    }
}
