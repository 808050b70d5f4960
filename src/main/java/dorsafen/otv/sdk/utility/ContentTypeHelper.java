package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

import java.util.Locale;

/** Stream types as the player takes them: 0 HLS, 1 DASH, 2 MP4 (progressive), -1 unknown. */
@Keep
public final class ContentTypeHelper {
    private ContentTypeHelper() {}

    /** From the URL's path: .m3u8 HLS, .mpd DASH, .mp4/.m4v/.m4a MP4; otherwise -1. */
    @Keep
    public static int getContentType(String url) {
        if (url == null) return -1;
        String path = url.toLowerCase(Locale.US);
        int queryStart = path.indexOf('?');
        if (queryStart >= 0) path = path.substring(0, queryStart);
        if (path.endsWith(".m3u8")) return 0;
        if (path.endsWith(".mpd")) return 1;
        if (path.endsWith(".mp4") || path.endsWith(".m4v") || path.endsWith(".m4a")) return 2;
        return -1;
    }

    /** From a Content-Type header (parameters ignored); -1 when it is none of the three. */
    @Keep
    public static int getContentTypeFromMime(String mime) {
        if (mime == null) return -1;
        String mimeType = mime.toLowerCase(Locale.US).split(";")[0].trim();
        switch (mimeType) {
            case "application/vnd.apple.mpegurl":
            case "application/x-mpegurl":
            case "audio/mpegurl":
            case "audio/x-mpegurl":
                return 0;
            case "application/dash+xml":
                return 1;
            case "video/mp4":
            case "audio/mp4":
                return 2;
            default:
                return -1;
        }
    }
}
