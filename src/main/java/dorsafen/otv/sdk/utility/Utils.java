/*
 * Static helpers for an ExoPlayer-based player SDK. They turn ExoPlayer track types, sample mime
 * types, role flags and playback states into the SDK's integer codes and strings, and turn stream
 * keys into a compact text form and back. They also sort download IO failures into numeric
 * categories and read device facts such as the Widevine device ID. convertTrackEncodeType and
 * convertTrackName share the mime-type mapping in getEncodingTypeWithFormat, and encodeStreamKeys
 * and decodeStreamKeys are inverses. The device ID and the unit-test flag are held in static
 * fields that are filled on first use and then reused.
 */
package dorsafen.otv.sdk.utility;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ComparisonChain;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVVideoTrackInfo;

import org.json.JSONException;
import org.json.JSONObject;

@Keep public final class Utils {

    /**
     * Cached Widevine device ID, where empty means not yet fetched. It stays empty when the
     * Widevine scheme is unsupported, so later calls try again.
     */
    @Keep private static String sDeviceId = "";

    /**
     * Convert ExoPlayer track type to OTV track type
     *
     * @param exoPlayerTrackType ExoPlayer track type
     * @return otvTrackType (0 unknown, 1 video, 2 audio, 3 subtitle)
     */
    @Keep
    public static int convertTrackType(int exoPlayerTrackType) {
        // Any ExoPlayer type other than audio, video or text stays 0 (unknown).
        int otvTrackType = 0;
        switch (exoPlayerTrackType) {
            case C.TRACK_TYPE_AUDIO:
                otvTrackType = 2;
                OTVLog.i("Utils", "AUDIO");
                break;
            case C.TRACK_TYPE_VIDEO:
                otvTrackType = 1;
                OTVLog.i("Utils", "Video");
                break;
            case C.TRACK_TYPE_TEXT:
                otvTrackType = 3;
                OTVLog.i("Utils", "SUBTITLE");
                break;
            default:
                OTVLog.w("Utils", "convert ExoPlayer track_type " + Integer.toString(exoPlayerTrackType) + " to OTV track_type UNKNOWN");
                break;
        }
        return otvTrackType;
    }

    /**
     * Convert the sample mime type of a format to an encoding type
     *
     * @param format ExoPlayer Format object
     * @return encoding type, 1000 if unknown
     */
    @Keep
    public static int convertTrackEncodeType(Format format) {
        if (format.sampleMimeType != null) {
            return getEncodingTypeWithFormat(format);
        }
        // 1000 is the same unknown code getEncodingTypeWithFormat gives for unrecognised mime
        // types.
        return 1000;
    }


    /*
     * Encoding type means different type of stream
     */
    @Keep
    private static int getEncodingTypeWithFormat(Format format) {
        if (format.sampleMimeType != null) {
            // Codes are unique only within a category, so callers must pair them with the track
            // type. For example, 1 is the AC-3 family for audio, CEA-608 for captions and H.265
            // for video, while 0 covers H.264, AAC and DVB subtitles alike.
            switch (format.sampleMimeType) {
                case MimeTypes.AUDIO_MPEG:
                case MimeTypes.AUDIO_MPEG_L1:
                case MimeTypes.AUDIO_MPEG_L2:
                    return 2;
                case MimeTypes.AUDIO_AC3:
                case MimeTypes.AUDIO_E_AC3:
                case MimeTypes.AUDIO_E_AC3_JOC:
                    return 1;
                case MimeTypes.AUDIO_DTS:
                case MimeTypes.AUDIO_DTS_HD:
                case MimeTypes.AUDIO_DTS_EXPRESS:
                    return 3;
                case MimeTypes.APPLICATION_CEA608:
                    return 1;
                case MimeTypes.APPLICATION_CEA708:
                    return 2;
                case MimeTypes.APPLICATION_ID3:
                    return 3;
                case MimeTypes.APPLICATION_SUBRIP:
                    return 5;
                case MimeTypes.APPLICATION_TTML:
                    return 6;
                case MimeTypes.TEXT_VTT:
                    return 4;
                case MimeTypes.APPLICATION_DVBSUBS:
                    return 0;
                case MimeTypes.VIDEO_H265:
                    return 1;
                case MimeTypes.VIDEO_H264:
                case MimeTypes.AUDIO_AAC:
                case MimeTypes.AUDIO_MP4:
                    return 0;
                default:
                    return 1000;
            }
        }
        return 1000;
    }

    /*
     * Converts the accessibility role flags included in roleFlags to a comma separated string of HLS characteristics
     */
    @Keep
    public static String translateRoleFlags(@C.RoleFlags int roleFlags) {
        // Each set accessibility flag adds one characteristic, in a fixed order. For example,
        // DESCRIBES_VIDEO plus EASY_TO_READ gives
        // "public.accessibility.describes-video,public.easy-to-read", and no matching flags give
        // an empty string.
        ArrayList<String> rolesStringList = new ArrayList<>();
        if ((roleFlags & C.ROLE_FLAG_DESCRIBES_VIDEO) != 0) {
            rolesStringList.add("public.accessibility.describes-video");
        }
        // Transcribed dialog and enhanced dialog intelligibility map to the same characteristic,
        // which is added only once even when both are set.
        if ((roleFlags & C.ROLE_FLAG_TRANSCRIBES_DIALOG) != 0
                || (roleFlags & C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY) != 0) {
            rolesStringList.add("public.accessibility.transcribes-spoken-dialog");
        }
        if ((roleFlags & C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND) != 0) {
            rolesStringList.add("public.accessibility.describes-music-and-sound");
        }
        if ((roleFlags & C.ROLE_FLAG_EASY_TO_READ) != 0) {
            rolesStringList.add("public.easy-to-read");
        }
        return TextUtils.join(",", rolesStringList);
    }

    @Keep
    public static String encodeStreamKeys(List<StreamKey> streamKeys) {
        // Each key is written as "period.group.stream", and keys are joined by commas. For
        // example, keys (0,1,2) and (0,3,0) give "0.1.2,0.3.0".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < streamKeys.size(); i++) {
            StreamKey streamKey = streamKeys.get(i);
            stringBuilder
                    .append(streamKey.periodIndex)
                    .append('.')
                    .append(streamKey.groupIndex)
                    .append('.')
                    .append(streamKey.streamIndex)
                    .append(',');
        }
        // Drops the trailing comma. An empty list skips this and returns "".
        if (stringBuilder.length() > 0) {
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    @Keep
    public static List<StreamKey> decodeStreamKeys(String encodedStreamKeys) {
        List<StreamKey> streamKeys = new ArrayList<>();
        // Mirrors the "" that encodeStreamKeys produces for no keys. Without this check, splitting
        // "" would yield one empty entry that fails the three-part check below.
        if (encodedStreamKeys.isEmpty()) {
            return streamKeys;
        }
        for (String encodedStreamKey : Util.split(encodedStreamKeys, ",")) {
            // The dot is escaped because the separator is treated as a regular expression.
            String[] indices = Util.split(encodedStreamKey, "\\.");

            // A malformed entry throws IllegalStateException, and a non-numeric index makes
            // parseInt throw NumberFormatException.
            Assertions.checkState(indices.length == 3);

            streamKeys.add(
                    new StreamKey(
                            Integer.parseInt(indices[0]),
                            Integer.parseInt(indices[1]),
                            Integer.parseInt(indices[2])));

        }
        return streamKeys;
    }

    @Keep
    public static String convertTrackName(Format format) {
        // Falls back to "und" when the format has no language or an empty one.
        String trackName = (format.language == null || format.language.isEmpty()) ? "und" : format.language;

        String programLabel = format.label;
        if (programLabel == null) {
            programLabel = "";
        }
        // A non-empty label always wins over the language.
        if (!programLabel.isEmpty()) {
            trackName = programLabel;
        }

        if (programLabel.isEmpty()) {
            // Codes 1 and 2 also belong to MPEG and AC-3 audio and to H.265, so the rename relies
            // on accessibilityChannel being NO_VALUE for those formats. For example, an unlabelled
            // CEA-608 format on channel 1 is named "CC1".
            int trackType = getEncodingTypeWithFormat(format);
            int channelNumber = format.accessibilityChannel;
            // Closed captions (CEA-608 / CEA-708) are named after their channel
            if (trackType == 1 || trackType == 2) {
                if (channelNumber != Format.NO_VALUE) {
                    trackName = "CC" + Integer.toString(channelNumber);
                }
            }
        }

        return trackName;
    }

    @Keep
    private static Boolean isUnitTest;

    @Keep
    public static boolean isUTTest() {
        // Decided once, by whether the named class can be loaded, and then cached for every later
        // call.
        if (isUnitTest == null) {
            isUnitTest = false;
            try {
                Class.forName("dorsafen.otv.sdk.OTVMediaPlayerTest");
                isUnitTest = true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return isUnitTest;
    }

    @Keep
    public static boolean isCITest() {
        // Unlike isUTTest, the result is not cached, so the class lookup runs on every call.
        boolean isCITest = false;
        try {
            Class.forName("dorsafen.otv.testapp.OTVVideoViewBaseActivity");
            isCITest = true;
        } catch (ClassNotFoundException ignored) {
        }
        return isCITest;
    }

    @Keep
    public static Pair<Integer, Integer> createPair(int period, int group) {
        return new Pair<Integer, Integer>(period, group);
    }

    @Keep
    public static ExceptionContent parseException (IOException e) {
        // Categories: 1 is a bad HTTP status with its code and message, 2 a parse failure, 3
        // another HTTP source error, 4 no space left when writing the cache, 5 unsupported live
        // content, and 0 anything else. The status-code check must stay ahead of the general HTTP
        // check because InvalidResponseCodeException is a kind of HttpDataSourceException.
        if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            HttpDataSource.InvalidResponseCodeException exception =
                    (HttpDataSource.InvalidResponseCodeException) e;
            return new ExceptionContent(1, exception.responseCode, exception.responseMessage);
        } else if (e instanceof ParserException) {
            return new ExceptionContent(2);
        } else if (e instanceof HttpDataSource.HttpDataSourceException) {
            return new ExceptionContent(3);
        } else if (e instanceof CacheDataSink.CacheDataSinkException &&
                e.getCause() instanceof IOException &&
                e.getCause().getCause() instanceof ErrnoException) {
            // No space left on device
            if (((ErrnoException) e.getCause().getCause()).errno == OsConstants.ENOSPC) {
                return new ExceptionContent(4);
            }
        } else if (e instanceof DownloadHelper.LiveContentUnsupportedException) {
            return new ExceptionContent(5);
        }
        // Also reached by cache-sink failures whose errno is not ENOSPC.
        return new ExceptionContent(0);
    }

    @Keep
    public static String getConnectLogConfig() {
        JSONObject json = new JSONObject();

        // Both values depend on the same log-level threshold. Below 2 the result is
        // {"ccl":0,"plugin":8}; otherwise it is {"ccl":2,"plugin":15}.
        int logSetLevel = (OTVLog.logLevel() < 2) ? 0 : 2;
        int enableEVNALevel = (OTVLog.logLevel() < 2) ? 8 : 15;
        try {
            json.put("ccl",logSetLevel);
            json.put("plugin",enableEVNALevel);
        } catch (JSONException e) {
            OTVLog.w("Utils",e.getMessage());
        }
        return json.toString();
    }

    @Keep
    public static byte[] makeBufferSizeAlign16(byte[] bytes) {
        // Always adds between 1 and 16 zero bytes, even when the length is already a multiple of
        // 16. For example, 20 bytes become 32, 16 become 32, and 0 become 16.
        int paddingLength = 16 - bytes.length % 16;
        return Arrays.copyOf(bytes, bytes.length + paddingLength);
    }

    @Keep
    public static Point getCurrentDisplaySize(Context context) {
        return Util.getCurrentDisplayModeSize(context);
    }

    @Keep
    /**
    ** Get the MimeType from url of resource
    ** @param url the resource url
    ** @return The MimeType of resource
     **/
    public static String getMimeTypeFromUrl(String url) {
        SimpleHttpRequest simpleHttpRequest = new SimpleHttpRequest(url, null, null);
        // A HEAD request fetches only the headers. A 200 response returns the server's
        // Content-Type, and any other status falls back to guessing from the URL.
        simpleHttpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.HEAD);

        // Statuscode != 200 return the mimetype of known format
        if (simpleHttpRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return simpleHttpRequest.getContentType();
        } else if (url.contains(".mpd")) {
            return "application/dash+xml";
        } else if (url.contains(".m3u8")) {
            return "application/mpegurl";
        } else if (url.contains(".m4v")) {
            return "video/x-m4v";
        } else if (url.contains(".m4a")) {
            return "audio/x-m4a";
        } else if (url.contains(".m4i")) {
            return "application/mp4";
        } else if (url.contains(".ts")) {
            return "video/mp2t";
        }
        return "";
    }

    @Keep
    public static String byteToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        for (byte b : bytes) {
            // Each byte prints as two uppercase hex digits, with negative values shown unsigned.
            // For example, {1, -1} gives "[ 0x01 0xFF ]".
            sb.append(String.format("0x%02X ", b));
        }
        sb.append("]");
        return sb.toString();
    }


        //Sort by bitrate
        @Keep
        public static int compareVideoTrackInfo(OTVVideoTrackInfo a, OTVVideoTrackInfo b) {
            // Orders tracks by ascending bitrate only, so tracks with equal bitrates compare as 0.
            return ComparisonChain.start()
                    .compare(a.getBitrate(), b.getBitrate())
                    .result();
        }

        @Keep
        public static int getSystemSDKVersion() {
            return Build.VERSION.SDK_INT;
        }

        @Keep
        public static String getWidevineDeviceId() {
            OTVLog.i("Utils", "Requested device unique ID for widevine license request");
            // Once an ID has been fetched, it is returned without opening MediaDrm again.
            if (!sDeviceId.isEmpty()) {
                return sDeviceId;
            }

            MediaDrm widevineDrm = null;
            try {
                widevineDrm = new MediaDrm(C.WIDEVINE_UUID);
                // The raw unique-ID bytes are Base64-encoded without line breaks, which gives a
                // single-line string.
                sDeviceId = Base64.encodeToString(widevineDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID), Base64.NO_WRAP);
            } catch (UnsupportedSchemeException e) {
                // On an unsupported scheme, the cached ID stays as it was and that value is
                // returned.
                OTVLog.e("Utils",e.getMessage());
            }finally {
                try {
                    if (widevineDrm != null) {
                        // release() is used below API 28 and close() from API 28 on. Any exception
                        // while freeing the DRM object is only printed.
                        if (Build.VERSION.SDK_INT < 28) {
                            widevineDrm.release();
                        } else {
                            widevineDrm.close();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            OTVLog.i("Utils", "Device ID: " + sDeviceId);
            return sDeviceId;
        }

        @Keep
        public static String playbackStateString(int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE: {
                    return "Idle";
                }
                case Player.STATE_BUFFERING: {
                    return "Buffering";
                }
                case Player.STATE_READY: {
                    return "Ready";
                }
                case Player.STATE_ENDED: {
                    return "Ended";
                }
            }
            // Reached for any value that is not one of the four ExoPlayer player states.
            return "Unknown";
        }
    }
