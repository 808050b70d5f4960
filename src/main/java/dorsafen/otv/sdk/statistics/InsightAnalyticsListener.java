/*
 * Implements an ExoPlayer AnalyticsListener that reports every completed or failed media load to
 * an insight Agent as a network event, and also logs it. For each load it flattens the response
 * headers into a single-string map and pulls a status code out of them. It maps ExoPlayer data and
 * track types to request and media types, and turns boot-relative times into wall-clock epoch
 * milliseconds. The header parse must run before the status check in each callback, because the
 * parse resets and fills the shared mHttpStatusCode field.
 */
package dorsafen.otv.sdk.statistics;

import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.dorsafen.insight.agent.api.enums.MediaType;
import com.dorsafen.insight.agent.api.enums.RequestType;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorsafen.insight.agent.Agent;
import dorsafen.otv.sdk.OTVLog;

@Keep
public class InsightAnalyticsListener implements AnalyticsListener {

    @Keep
    private final Agent mInsightAgent;
    /**
     * Captured once at construction as wall clock minus time since boot. For example,
     * currentTimeMillis 1,000,000 and elapsedRealtime 400,000 give 600,000, so a load at elapsed
     * 450,000 maps to epoch 1,050,000.
     */
    @Keep
    private final long mEpochBootTimeMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    /**
     * Shared scratch value: each header parse sets it to 0 and may then overwrite it, so it only
     * holds the code of the load currently being reported.
     */
    @Keep
    private Integer mHttpStatusCode;

    @Keep
    public InsightAnalyticsListener(Agent insightAgent) {
        mInsightAgent = insightAgent;
    }

    @Override
    @Keep
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Must come first, since the status code checked next is computed as a side effect of this
        // parse.
        Map httpResponseHeader = getHttpResponseHeaderFromLoadData(loadEventInfo);
        // Zero means no parseable response-source header was found, so a failed load falls back to
        // 400.
        if(mHttpStatusCode == 0) {
            mHttpStatusCode = 400; // in case failing while specifying no header analytics
        }
        // The end time adds the load duration to the start. For example, with offset 600,000,
        // elapsedRealtimeMs 450,000 and loadDurationMs 2,000, the event spans 1,050,000 to
        // 1,052,000.
        mInsightAgent.addNetworkEvent(
                mHttpStatusCode,
                loadEventInfo.uri.toString(),
                httpResponseHeader,
                getRequestTypeFromLoadData(mediaLoadData),
                getMediaTypeFromLoadData(mediaLoadData),
                loadEventInfo.elapsedRealtimeMs + mEpochBootTimeMs,
                loadEventInfo.elapsedRealtimeMs + loadEventInfo.loadDurationMs + mEpochBootTimeMs
        );
        OTVLog.e("InsightAnalytics", "onLoadError " +
                loadEventInfo.uri.toString() + " " +
                "RequestType:" + getRequestTypeFromLoadData(mediaLoadData) + " " +
                "MediaType:" + getMediaTypeFromLoadData(mediaLoadData) + " " +
                "TimeConsumed:" + loadEventInfo.loadDurationMs);
    }

    @Override
    @Keep
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Map httpResponseHeader = getHttpResponseHeaderFromLoadData(loadEventInfo);
        // For a successful load, the missing-status case falls back to 200.
        if(mHttpStatusCode == 0) {
            mHttpStatusCode = 200; // in case passing while specifying no header analytics
        }
        mInsightAgent.addNetworkEvent(
                mHttpStatusCode,
                loadEventInfo.uri.toString(),
                httpResponseHeader,
                getRequestTypeFromLoadData(mediaLoadData),
                getMediaTypeFromLoadData(mediaLoadData),
                loadEventInfo.elapsedRealtimeMs + mEpochBootTimeMs,
                loadEventInfo.elapsedRealtimeMs + loadEventInfo.loadDurationMs + mEpochBootTimeMs
        );
        OTVLog.i("InsightAnalytics", "onLoadCompleted " +
                loadEventInfo.uri.toString() + " " +
                "RequestType:" + getRequestTypeFromLoadData(mediaLoadData) + " " +
                "MediaType:" + getMediaTypeFromLoadData(mediaLoadData) + " " +
                "TimeConsumed:" + loadEventInfo.loadDurationMs);
    }

    @Keep
    private Map getHttpResponseHeaderFromLoadData (@NonNull LoadEventInfo loadEventInfo) {
        // Multiple values for one header are joined with commas, so ["a", "b"] becomes "a,b". A
        // single value is kept unchanged.
        Map<String,String> httpResponseHeader = new HashMap<>();
        Map<String, List<String>> responseHeaders = loadEventInfo.responseHeaders;
        // Cleared for every load so a code parsed from an earlier load cannot carry over.
        mHttpStatusCode = 0;
        for (Map.Entry<String, List<String>> entryMap : responseHeaders.entrySet()) {
            String key = entryMap.getKey();
            List<String> values = entryMap.getValue();
            String concatString = new String();
            for (String value : values) {
                if (!concatString.isEmpty()) {
                    concatString += ",";
                }
                concatString += value;
            }
            httpResponseHeader.put(key, concatString);

            // Only this exact, case-sensitive key counts, and its value must mention NETWORK or
            // CACHE. The code is the text after the last space, so "NETWORK 200" yields 200.
            if ("X-Android-Response-Source".equals(key) && (concatString.contains("NETWORK") || concatString.contains("CACHE"))) {
                mHttpStatusCode = Integer.parseInt(concatString.substring(concatString.lastIndexOf(' ')+1));
            }
        }
        return httpResponseHeader;
    }

    @Keep
    private RequestType getRequestTypeFromLoadData(@NonNull MediaLoadData mediaLoadData) {
        RequestType requestType;
        switch (mediaLoadData.dataType) {
            case C.DATA_TYPE_MANIFEST:
                requestType = RequestType.MANIFEST;
                break;
            case C.DATA_TYPE_MEDIA:
            case C.DATA_TYPE_MEDIA_INITIALIZATION:
                requestType = RequestType.SEGMENT;
                break;
            case C.DATA_TYPE_TIME_SYNCHRONIZATION:
                requestType = RequestType.TIME;
                break;
            case C.DATA_TYPE_DRM:
                requestType = RequestType.LICENCE;
                break;
            case C.DATA_TYPE_UNKNOWN:
            case C.DATA_TYPE_AD:
            default:
                requestType = RequestType.UNKNOWN;
                break;
        }
        return requestType;
    }

    @Keep
    private MediaType getMediaTypeFromLoadData(@NonNull MediaLoadData mediaLoadData) {
        MediaType mediaType;
        switch (mediaLoadData.trackType) {
            case C.TRACK_TYPE_AUDIO:
                mediaType = MediaType.AUDIO;
                break;
            case C.TRACK_TYPE_VIDEO:
                mediaType = MediaType.VIDEO;
                break;
            case C.TRACK_TYPE_TEXT:
                mediaType = MediaType.SUBTITLE;
                break;
            default:
                mediaType = MediaType.UNKNOWN;
        }
        return mediaType;
    }
}
