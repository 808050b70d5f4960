package dorsafen.otv.sdk.drm;

import androidx.annotation.Keep;

import java.util.UUID;

/** Scheme ids of the SDK's own DRM ("Connect") and of Wiseplay, which the served ExoPlayer's C lacks. */
@Keep
public final class DrmSchemeUuids {
    private DrmSchemeUuids() {}

    @Keep public static final UUID PRM_UUID = UUID.nameUUIDFromBytes("Connect".getBytes());
    @Keep public static final UUID WISEPLAY_UUID = UUID.nameUUIDFromBytes("Wiseplay".getBytes());
}
