/*
 * Receives ExoPlayer media-source load events for one OTVMediaPlayer and turns them into callbacks
 * on up to three optional listeners: an info listener, a network statistics listener and a bitrate
 * listener, each set after construction and null until then. A load start stamps mLoadStartTime,
 * and a later onLoadError measures the request duration from it, so the two calls share that
 * state. The info listener gets code 798 only on the first load start, and code 799 once per
 * stall, where a stall is a socket timeout while reading; a completed load re-arms the stall
 * notice. The player is held weakly, so callbacks receive whatever the reference still yields.
 */
package dorsafen.otv.sdk;

import android.media.MediaPlayer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import dorsafen.otv.sdk.statistics.HTTPProcessing;
import dorsafen.otv.sdk.utility.ExceptionContent;
import dorsafen.otv.sdk.utility.Utils;

@Keep
final class MediaSourceEventListenerImp implements MediaSourceEventListener {

    @Keep
    private static final String TAG = "OTVSourceEventListener";

    @Keep
    private OTVVideoView.OnNetworkStatisticsListener mNetworkStatisticsListener;
    @Keep
    private OTVMediaPlayer.SourceBitrateChangedListener mSourceBitrateChangedListener;
    /**
     * Weak reference to the owning OTVMediaPlayer, so this listener does not keep the player
     * alive; get() returns null once the player has been collected, and that null is what the
     * onInfo callbacks then receive.
     */
    @Keep
    private final WeakReference mMediaPlayer;
    /**
     * Makes one stall produce a single 799 callback; set in checkStalledEvent and cleared on every
     * completed load.
     */
    @Keep
    private boolean mStalledEventFired = false;
    /**
     * Set on the first load start that finds an info listener and never cleared, so 798 goes out
     * at most once per instance.
     */
    @Keep
    private boolean mLoadStartFired = false;
    /**
     * Wall-clock time of the most recent load start; with overlapping loads it belongs to
     * whichever load began last.
     */
    @Keep
    private long mLoadStartTime = 0;
    @Keep
    private MediaPlayer.OnInfoListener mOnInfoListener;

    @Keep
    MediaSourceEventListenerImp(OTVMediaPlayer mediaPlayer) {
        OTVLog.i(TAG, "Enter");
        mMediaPlayer = new WeakReference(mediaPlayer);
        OTVLog.i(TAG, "Leave");
    }

    @Keep
    void setNetworkStatisticsListener(
            OTVVideoView.OnNetworkStatisticsListener networkStatisticsListener) {
        this.mNetworkStatisticsListener = networkStatisticsListener;
    }

    @Keep
    void setSourceBitrateChangedListener(
            OTVMediaPlayer.SourceBitrateChangedListener listener) {
        this.mSourceBitrateChangedListener = listener;
    }

    @Keep
    void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        this.mOnInfoListener = onInfoListener;
    }

    @Keep
    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Notify listeners once that loading has started (info code 798).
        OTVLog.d(TAG, "Load Started");
        // Stamped on every start, even when no notification goes out, so error durations stay
        // current; a start at 10000 ms and an error at 10350 ms give a duration of 350.
        mLoadStartTime = Clock.DEFAULT.currentTimeMillis();
        // If no info listener is set yet the flag stays false, so a listener installed later still
        // gets 798 on the next start.
        if (mOnInfoListener != null && !mLoadStartFired) {
            mLoadStartFired = true;
            mOnInfoListener.onInfo(
                    (MediaPlayer) mMediaPlayer.get(), 798, 0);
        }
    }

    @Keep
    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // A successful load ends any stall, so a later read timeout can fire 799 again.
        mStalledEventFired = false;
        if (mNetworkStatisticsListener != null) {
            // dataSpec.uri is the requested address and loadEventInfo.uri the one actually loaded,
            // so the pair lets the statistics listener see a redirect.
            String sourceUrl = loadEventInfo.dataSpec.uri.toString();
            String finalUrl = loadEventInfo.uri.toString();

            mNetworkStatisticsListener.onUrlChanged(sourceUrl, finalUrl);
            OTVLog.d(TAG, "Load Completed :" + finalUrl);
        }
    }

    @Keep
    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        OTVLog.d(TAG, "Load Canceled");
    }

    @Keep
    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
            boolean wasCanceled) {
        String mimeType;
        HTTPProcessing processing;
        // If no load has started yet, mLoadStartTime is 0 and the duration equals the current
        // epoch time in milliseconds.
        long loadEndTime = Clock.DEFAULT.currentTimeMillis();
        long duration = loadEndTime - mLoadStartTime;

        String uri = loadEventInfo.uri.toString();
        OTVLog.e(TAG, "Enter with loadEventInfo.uri = " + uri + " IOException =  " + error.getMessage() + ", wasCanceled = " + wasCanceled);
        // Classifies the IOException into a type, a status code and a message, which drive both
        // the HTTP error callback and the processing record below.
        ExceptionContent exceptionContent = Utils.parseException(error);
        OTVLog.e(TAG, "exception type = " + exceptionContent.getType() + ", code = " + exceptionContent.getCode() + ", message = " + exceptionContent.getMessage());

        // Type 1 denotes an HTTP exception
        if ((exceptionContent.getType() == 1) && (exceptionContent.getCode() >= 400) && (mNetworkStatisticsListener != null)) {
            // Only codes of 400 or more reach onHttpError; such an error is also reported again
            // below through onHttpProcessingError.
            mNetworkStatisticsListener.onHttpError(exceptionContent.getCode(), exceptionContent.getMessage());
        }

        if (mNetworkStatisticsListener != null) {
            // The MIME type comes from the request's Content-Type header and, when the request
            // carries none, is inferred from the URL.
            mimeType = loadEventInfo.dataSpec.httpRequestHeaders.get("Content-Type");
            if (mimeType == null)
                mimeType = Utils.getMimeTypeFromUrl(uri);
            // For codes of 400 or more an InvalidResponseCodeException also adds its response body
            // to the record; every other error, including codes below 400, gets a record without
            // one.
            if (exceptionContent.getCode() >= 400) {
                if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException responseError = (HttpDataSource.InvalidResponseCodeException) error;
                    processing = new HTTPProcessing(
                            mLoadStartTime,
                            loadEndTime, duration, (int) loadEventInfo.bytesLoaded, uri, exceptionContent.getCode(), mimeType, responseError.responseBody);
                } else {
                    processing = new HTTPProcessing(mLoadStartTime, loadEndTime, duration, (int) loadEventInfo.bytesLoaded,
                                                    uri, exceptionContent.getCode(), mimeType);
                }
            } else {
                processing =
                    new HTTPProcessing(
                        mLoadStartTime, loadEndTime, duration, (int) loadEventInfo.bytesLoaded,
                            uri, exceptionContent.getCode(), mimeType);
            }
            OTVLog.d(
                    TAG,
                    String.format(
                            "startTime: %d ,endTime: %d ,duration: %d, payloadSize: %d, Uri: %s , StatusCode: %d, MimeType: %s",
                            mLoadStartTime,
                            loadEndTime,
                            duration,
                            loadEventInfo.bytesLoaded,
                            uri,
                            exceptionContent.getCode(),
                            mimeType));

            // Sent for every load error while a statistics listener is set, whatever the code.
            mNetworkStatisticsListener.onHttpProcessingError(processing);
        }

        // Runs whether or not any listener is set, so the stall check sees every error.
        checkStalledEvent(error, wasCanceled);
        OTVLog.e(TAG, "Leave");
    }

    /**
     * Fires 799 only when the error is an HttpDataSourceException of read type whose cause is a
     * SocketTimeoutException, the load was not canceled and no stall notice is pending; a timeout
     * while opening, or a canceled read, does not count.
     */
    @Keep
    private void checkStalledEvent(IOException error, boolean wasCanceled) {
        if (error instanceof HttpDataSource.HttpDataSourceException) {
            if (((HttpDataSource.HttpDataSourceException) error).type
                    == HttpDataSource.HttpDataSourceException.TYPE_READ) {
                OTVLog.d(TAG, "Got HttpDataSourceException when reading.");

                if (error.getCause() instanceof SocketTimeoutException
                        && !wasCanceled
                        && !mStalledEventFired) {
                    OTVLog.w(TAG, "fire stalled event.");

                    if (mOnInfoListener != null) {
                        // The flag is set only when a listener exists, so with no listener the
                        // check stays armed for the next timeout.
                        mStalledEventFired = true;
                        mOnInfoListener.onInfo(
                                (MediaPlayer) mMediaPlayer.get(), 799, 0);
                    }
                }
            }
        }
    }

    @Keep
    @Override
    public void onUpstreamDiscarded(
            int windowIndex,
            @NonNull MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
        OTVLog.v(TAG, "Upstream Discarded");
    }

    @Keep
    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
        OTVLog.v(TAG, "Downstream Format Changed");

        // When the load data carries no track format, nothing is reported.
        Format format = mediaLoadData.trackFormat;
        if (format != null) {
            int trackType = mediaLoadData.trackType;
            if (trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_DEFAULT) {
                // Only for video or default track formats.
                if (this.mSourceBitrateChangedListener != null) {
                    // format.bitrate is passed on unchanged, so it can be Format.NO_VALUE (-1)
                    // when the stream declares no bitrate.
                    this.mSourceBitrateChangedListener.onBitrateChanged(format.bitrate);
                }

                if (mNetworkStatisticsListener != null) {
                    mNetworkStatisticsListener.onSelectedBitrateChange(mediaLoadData.trackFormat.bitrate);
                }

                OTVLog.d(TAG, "Bitrate: " + mediaLoadData.trackFormat.bitrate);
            }
        }
    }

    /**
     * Forwards a closed-caption track count to the player while it still exists; once the player
     * has been collected, the count is dropped.
     */
    @Keep
    public void onCCTracksChanged(int trackCount) {
        OTVLog.i(TAG,"Got CC tracks available information: " + trackCount);
        OTVMediaPlayer mediaPlayer = (OTVMediaPlayer) mMediaPlayer.get();
        if (mediaPlayer != null) {
            mediaPlayer.setCCTrackInfo(trackCount);
        }
    }
}
