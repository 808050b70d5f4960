package dorsafen.otv.upi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * holds configuration for stream to be played by UPI Player.
 * <br/>This class holds following parameters <br/>
 * 1. src - is the source URL from which the stream is served.<br/>
 * 2. token - the content token, if any.<br/>
 */
@Keep
public class OTVUPISource {

    /**
     * The source URL of the stream.
     */
    @Keep
    private String mSrc;

    /**
     * The content token.
     */
    @Keep
    private String mToken;

    /**
     * The source URL of the stream.
     */
    @Keep
    @NonNull
    public String getSrc() {
        // OpVaultResponseListener passes this value to setVideoViewWithPath after the opVault
        // arrives.
        return mSrc;
    }

    /**
     * May be null, because a stream need not carry a content token.
     */
    @Keep
    @Nullable
    public String getToken() {
        return mToken;
    }

    /**
     * Holds the config for subtitles as text tracks.
     */
    @Keep
    public static class TextTrack {

    }

    /**
     * Holds the drm configuration.
     */
    @Keep
    public static class Drm {
    }
}
