package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Maps key system names to DRM scheme UUIDs. Widevine and PlayReady use ExoPlayer's constants.
 */
@Keep
public class OTVDRM {

    /** The Connect DRM scheme UUID. */
    @Keep
    public static final UUID CONNECT_UUID = new UUID(-5930083867628189075L, -7670962396607644779L);

    /** The Huawei WisePlay DRM scheme UUID. */
    @Keep
    public static final UUID WISEPLAY_UUID = new UUID(4422091961135677928L, -5169044695670406100L);

    /** This map defines mappings from DRM key system name to the DRM scheme UUID. */
    @Keep
    private static final Map UUIDMAP = new HashMap();

    static {
        // Lookups by key system name are exact String matches.
        UUIDMAP.put("com.widevine.alpha", C.WIDEVINE_UUID);
        UUIDMAP.put("com.microsoft.playready", C.PLAYREADY_UUID);
        UUIDMAP.put("com.dorsafen.connect", CONNECT_UUID);
        UUIDMAP.put("com.huawei.wiseplay", WISEPLAY_UUID);
    }

    @Keep
    static class MediaDrmFactory {
    }

}
