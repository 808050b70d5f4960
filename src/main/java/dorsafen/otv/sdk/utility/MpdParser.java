/*
 * Fetches MPD manifest text over HTTP and parses MPD text into an ExoPlayer DashManifest.
 * FetchFileTask downloads on a background thread, stores the text in mMpd and reports through
 * mMpdDownloadListener, so the listener's callbacks run on that background thread.
 * parseDashManifest is static and does not depend on any download state.
 */
package dorsafen.otv.sdk.utility;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import dorsafen.otv.sdk.OTVLog;

@Keep
public class MpdParser {
    @Keep
    private static DashManifest sDummyParsedManifest;
    @Keep
    private String mMpd;
    @Keep
    private MpdDownloadListener mMpdDownloadListener;

    /**
     * On a fetch error mMpd keeps its previous value and onFail gets the exception. If the task
     * was cancelled during the download, the text is discarded and onFail gets an
     * IllegalStateException instead. Either callback is skipped when no listener is set.
     */
    @Keep
    private class FetchFileTask extends AsyncTask<String, Void, Void> {
        @Override
        @Keep
        protected Void doInBackground(String... urls) {
            String url = urls[0];
            String mpd = "";
            try {
                mpd = MpdParser.fetchFileFromUrl(url);
            } catch (Exception e) {
                if (MpdParser.this.mMpdDownloadListener != null) {
                    MpdParser.this.mMpdDownloadListener.onFail(MpdParser.this, e);
                }
                return null;
            }
            if (!isCancelled()) {
                MpdParser.this.mMpd = mpd;
                if (MpdParser.this.mMpdDownloadListener != null) {
                    MpdParser.this.mMpdDownloadListener.onSuccess(MpdParser.this);
                }
            } else if (MpdParser.this.mMpdDownloadListener != null) {
                MpdParser.this.mMpdDownloadListener.onFail(MpdParser.this, new IllegalStateException("Text Fetch cancelled"));
            }
            return null;
        }
    }

    @Keep
    public interface MpdDownloadListener {
        @Keep
        void onFail(@NonNull MpdParser mpdParser, @NonNull Throwable throwable);

        @Keep
        void onSuccess(@NonNull MpdParser mpdParser);
    }

    @Keep
    private static String fetchFileFromUrl(String url) throws IOException {
        SimpleHttpRequest httpRequest = new SimpleHttpRequest(url, null, null);
        httpRequest.setConnectTimeout(3000);
        httpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.GET);
        int responseCode = httpRequest.getResponseCode();
        // Only 2xx codes count as success, so a 304 and a 404 both become an IOException carrying
        // the URL, the code and the error message. On success the body is decoded as UTF-8.
        if (responseCode < 200 || responseCode > 299) {
            throw new IOException("Couldn't fetch MPD file (" + url + ") for parsing: " + httpRequest.getResponseCode() + ", " + httpRequest.getErrorMessage());
        }
        return new String(httpRequest.getResponseData(), StandardCharsets.UTF_8);
    }

    /**
     * Returns null instead of throwing when the text cannot be parsed. mpdUrl is handed to the
     * parser as the manifest's location.
     */
    @Keep
    @Nullable
    public static DashManifest parseDashManifest(String mpdUrl, String mpdString) {
        if (Utils.isUTTest()) {
            return sDummyParsedManifest;
        }

        DashManifest dashManifest = null;
        try {
            dashManifest = new DashManifestParser().parse(Uri.parse(mpdUrl), new ByteArrayInputStream(mpdString.getBytes()));
            OTVLog.d("MpdParser", dashManifest.toString());
        } catch (Exception e) {
            OTVLog.e("MpdParser", e.getMessage(), e);
        }
        return dashManifest;

    }
}
