/*
 * Builds seek-bar thumbnails from the image adaptation sets of a DASH manifest. parse selects a
 * sprite representation and works out the segment count, tile grid and download spacing. A
 * background thread then runs prepareThumbnails, which downloads sprites in interleaved passes
 * through batchDownloadImages and slices them into OTVThumbnail lists. The first successful pass
 * creates an OTVThumbnailView and reports it as prepared, and later passes report additions and
 * removals through thumbnailsUpdate. The caller and build thread share the cancel, prepared and
 * memory-cap flags and the sprite cache, and callbacks go out only while the weakly held listener
 * is alive and no cancel was requested.
 */
package dorsafen.otv.sdk.thumbnail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.utility.MpdParser;
import dorsafen.otv.sdk.utility.SimpleHttpRequest;
import dorsafen.otv.sdk.utility.Utils;

/**
 * This class parses a DASH (Dynamic Adaptive Streaming over HTTP, ISO/IEC 23009-1) manifest file
 * and stores the long values for the run time of the media, plus the available
 * bitrate values and their corresponding URL for sprites containing thumbnails.
 */
@Keep
public class DashThumbnailParser {
    private static final String LOG_TAG = "DashThumbnailParser";

    @Keep private final Context mContext;

    /**
     * Player timeline used for the live window duration, the start segment and eviction; it is
     * replaced on every parse call.
     */
    @Keep private Timeline mCurrentTimeline;

    /**
     * Last successfully parsed manifest; its dynamic flag decides live versus VOD handling
     * throughout the class.
     */
    @Keep private DashManifest mDashManifest;
    /**
     * All multi-segment representations found in image adaptation sets across every period, in
     * manifest order.
     */
    @Nullable
    @Keep private List<Representation.MultiSegmentRepresentation> mThumbnailRepresentations;
    /**
     * Representation whose bitrate is nearest mBandwidth; null when the manifest has no image
     * representation, which makes prepareParsingParameters fail.
     */
    @Nullable
    @Keep private Representation.MultiSegmentRepresentation mSelectedRepresentation;

    /**
     * Duration the thumbnails span: the capped live window for dynamic manifests, otherwise the
     * first period's duration.
     */
    @Keep private long mPresentationDurationMs = 0;
    /**
     * Target bitrate for selectRepresentation; left at Integer.MAX_VALUE, the highest non-negative
     * bitrate is the closest and wins.
     */
    @Keep private int mBandwidth = Integer.MAX_VALUE;

    /**
     * Held weakly so this parser does not keep the listener alive; once the listener is collected,
     * isCancelled reports true and the build stops.
     */
    @Keep private WeakReference<IOTVThumbnailListener> mThumbnailPreparationListener;

    /**
     * Zero selects the default spacing in calculateDownloadIterations, about one sprite in ten per
     * pass.
     */
    @Keep private float mThumbnailsPerMinute = 0;
    /**
     * When true, passes after preparation are skipped for VOD and limited to one repeated pass per
     * refresh for live.
     */
    @Keep private boolean mKeepThumbnailsSpaced = false;

    @Keep private float mThumbnailsMaximumMemoryMB = 0f;
    /**
     * Byte budget checked against both raw sprite downloads and decoded thumbnails; unlimited
     * until a positive megabyte value is set.
     */
    @Keep private long mThumbnailsMemoryCap = Long.MAX_VALUE;
    /**
     * Volatile because cancelParse sets it on the caller thread while the build thread reads it.
     */
    @Keep private volatile boolean mIsCancelled = false;
    /**
     * Set only by notifyPrepared once the listener has received the view; after that, passes take
     * the update path.
     */
    @Keep private volatile boolean mIsPrepared = false;

    // Iterations is also how many sprites to download
    @Keep private int mDownloadIterations = 0;
    // Start number of the first sprite, used to keep live thumbnails evenly spaced
    @Keep private long mFirstStartNumber = -1;
    // Total number of thumbnail sprite segments
    @Keep private long mSegmentCount;

    // Map of sprite url to the sprite bytes already downloaded, reused on later downloads
    @Keep private TreeMap<String, byte[]> mExistingRawImagesMap = new TreeMap<>();
    @Keep private OTVThumbnailView mThumbnailView;
    // Estimated duration of a single thumbnail, used to decide which old thumbnails can be removed
    @Keep private long mEstimatedThumbnailDurationMs = 0;
    /**
     * Byte total of decoded thumbnails in the view, used as the starting point for both memory-cap
     * checks.
     */
    @Keep private long mEstimatedThumbnailMemoryUsage = 0;
    /**
     * Nothing resets this once set, so no further downloads, extraction or updates happen on this
     * instance.
     */
    @Keep private volatile boolean mMemoryCapReached = false;

    /**
     * Pixel size of one tile, taken from the selected representation's format width and height.
     */
    @Keep private int mTileWidth;
    @Keep private int mTileHeight;
    /**
     * Tile grid of one sprite parsed from the format label, e.g. label 5x4 gives (5, 4); falls
     * back to (1, 1).
     */
    @Keep private Pair<Integer, Integer> mSpriteDimensions;
    /**
     * Live state from the previous parse, compared with the new manifest to detect a live stream
     * turning into VOD.
     */
    @Keep private boolean mIsLiveStream = false;
    /**
     * Wall-clock offset of the first period, captured once from the first live manifest; -1 until
     * then.
     */
    @Keep private long mLiveTimeOffsetMS = -1;
    /**
     * Background thread running prepareThumbnails; parse starts a new one only when none is alive.
     */
    @Keep private Thread mBuildThread;

    /**
     * The context is kept only to create the OTVThumbnailView.
     */
    @Keep public DashThumbnailParser(Context context) {
        OTVLog.i(LOG_TAG, "Enter");
        mContext = context;
        OTVLog.i(LOG_TAG, "Leave");
    }

    @Keep public void setBandwidth(int bandwidth) {
        // Takes effect on the next parse, where selectRepresentation reads it.
        mBandwidth = bandwidth;
    }

    @Keep public void setThumbnailsPerMinute(float thumbnailsPerMinute) {
        OTVLog.d(LOG_TAG, "Enter with " + thumbnailsPerMinute);
        // Read only when the iteration count is first computed, so it must be set before the first
        // successful parse.
        mThumbnailsPerMinute = thumbnailsPerMinute;
        OTVLog.d(LOG_TAG, "Leave");
    }

    @Keep public void setKeepThumbnailsSpaced(boolean value) {
        OTVLog.d(LOG_TAG, "Enter");
        // Checked on every pass of prepareThumbnails once thumbnails are prepared.
        mKeepThumbnailsSpaced = value;
        OTVLog.d(LOG_TAG, "Leave with " + value);
    }

    @Keep public void setThumbnailsMaximumMemory(float mb) {
        OTVLog.d(LOG_TAG, "Enter");
        mThumbnailsMaximumMemoryMB = mb;
        // Converts megabytes to a byte cap, e.g. 2.5 gives 2,621,440 bytes; zero or a negative
        // value keeps the previous cap.
        if (mThumbnailsMaximumMemoryMB > 0) {
            this.mThumbnailsMemoryCap = (long) (mThumbnailsMaximumMemoryMB * 1024 * 1024);
        }
        OTVLog.d(LOG_TAG, "Leave with " + mb);
    }

    /**
     * Parse the master response for a DASH thumbnail stream
     * @param manifestUrl The url of the dash manifest stream
     * @param manifest String containing DASH manifest to be parsed
     * @param listener for thumbnail callbacks
     * @param currentTimeline  current timeline
     */
    @Keep public void parse(String manifestUrl,
                @NonNull String manifest,
                @NonNull IOTVThumbnailListener listener,
                Timeline currentTimeline) {
        // Listener and timeline are replaced on every call, so a refreshed manifest is processed
        // against the latest player timeline.
        mThumbnailPreparationListener = new WeakReference<>(listener);
        mCurrentTimeline = currentTimeline;

        if (prepareParsingParameters(manifestUrl, manifest)) {
            // Notify at the beginning of the parsing
            if (!mIsPrepared) {
                // Preparing is reported on each successful parse until a view has been delivered,
                // so repeated parses before preparation report it again.
                OTVLog.d(LOG_TAG, "Preparing thumbnails...");
                notifyPreparing();
            } else {
                // mIsLiveStream still holds the previous manifest's state here, so this detects a
                // live stream whose refreshed manifest is static and shifts the view's start times
                // by the saved live offset.
                if (mIsLiveStream && !mDashManifest.dynamic) {
                    if (mThumbnailView != null) {
                        OTVLog.i(LOG_TAG, "Stream becomes VOD from Live. timeOffsetMs : " + mLiveTimeOffsetMS);
                        mThumbnailView.updateStartTimeForVOD(mLiveTimeOffsetMS);
                    }
                }
            }
            mIsLiveStream = mDashManifest.dynamic;
            // Example: a period start of 5,000 ms and an availability start of 1,000,000 ms give
            // an offset of 1,005,000 ms, kept for a later switch to VOD.
            if (mLiveTimeOffsetMS == -1 && mIsLiveStream) {
                mLiveTimeOffsetMS = mDashManifest.getPeriod(0).startMs + mDashManifest.availabilityStartTimeMs;
            }

            // A parse while a build is still running only refreshes the shared fields; that thread
            // carries on with them and no second thread is started.
            if (mBuildThread == null || !mBuildThread.isAlive()) {
                mBuildThread = new Thread(this::prepareThumbnails);
                mBuildThread.start();
            }
        } else {
            // Every failure in prepareParsingParameters ends here, so the tile-size rejection
            // reports both error 2 and noThumbnails.
            OTVLog.d(LOG_TAG, "No thumbnails found");
            notifyNoThumbnails();
        }
    }

    @Keep public void cancelParse() {
        // The flag is never cleared, so later builds on this instance return at once; join blocks
        // the caller until the build thread has seen the flag and returned.
        mIsCancelled = true;
        if (mBuildThread != null) {
            try {
                mBuildThread.join();
            } catch (InterruptedException e) {
                OTVLog.w(LOG_TAG, "thread interrupted");
                // Restores the interrupt status so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Fills the shared fields the build thread reads, in dependency order: manifest,
     * representations, duration, selected representation, segment count, sprite grid, tile size,
     * then spacing. Returns false at the first missing piece.
     */
    @Keep boolean prepareParsingParameters(String manifestUrl, @NonNull String manifest) {
        DashManifest mpd = MpdParser.parseDashManifest(manifestUrl, manifest);
        if (mpd == null) {
            OTVLog.w(LOG_TAG, "Could not parse manifest");
            return false;
        }

        mDashManifest = mpd;
        mThumbnailRepresentations = traversePeriodsForThumbnails(mpd);

        // Dynamic manifests take their duration from the player timeline; static ones use the
        // first period only.
        mPresentationDurationMs = mDashManifest.dynamic ? getPresentationDurationMs() : mpd.getPeriodDurationMs(0);

        // Rejecting durations under 1 ms also keeps calculateDownloadIterations from dividing by
        // zero minutes.
        if (mPresentationDurationMs < 1) {
            OTVLog.w(LOG_TAG, "Bad presentation duration - " + (mPresentationDurationMs / 1000));
            return false;
        }

        selectRepresentation();
        if (mSelectedRepresentation == null) {
            return false;
        }

        // The segment count depends on mPresentationDurationMs, so this must follow the duration
        // step.
        mSegmentCount = getSegmentCount(mSelectedRepresentation);

        mSpriteDimensions = parseSpriteDimensions();
        // A null label, a label without exactly one x, non-numeric parts or non-positive values
        // all end in a single-tile grid.
        if (mSpriteDimensions == null || mSpriteDimensions.first <= 0 || mSpriteDimensions.second <= 0) {
            OTVLog.w(LOG_TAG, "tile Size is invalid, Use default value (1,1) ");
            mSpriteDimensions = Utils.createPair(1, 1);
        }

        // Determine the dimension of a thumbnail from the representation's format
        mTileWidth = mSelectedRepresentation.format.width;
        mTileHeight = mSelectedRepresentation.format.height;
        // Reject tiles wider or higher than 65536 pixels
        if (mTileWidth > 65536 || mTileHeight > 65536) {
            OTVLog.w(LOG_TAG,"The tile dimension is invalid, width = " + mTileWidth +", height = " + mTileHeight);
            notifyError(2);
            return false;
        }

        // Iterations is also how many sprites to download
        if (mDownloadIterations == 0) {
            mDownloadIterations = calculateDownloadIterations();
        }

        // Captured once; its value modulo the iteration count marks which pass live refreshes
        // repeat.
        if (mFirstStartNumber < 0) {
            mFirstStartNumber = getStartNumber(mSelectedRepresentation);
        }

        return true;
    }

    /**
     * Runs on the build thread. Pass i downloads sprites i, i+n, i+2n and so on, where n is
     * mDownloadIterations, so the first pass gives an evenly spread coarse set and each later pass
     * fills the gaps between earlier ones.
     */
    @Keep private void prepareThumbnails() {
        if (isCancelled() || mMemoryCapReached) {
            return;
        }

        // Recomputed on each run because a live window's first segment moves, unlike
        // mFirstStartNumber.
        long startNumber = getStartNumber(mSelectedRepresentation);
        OTVLog.d(LOG_TAG, "Parsing through " + mDownloadIterations + " iterations (spacing)");
        for (int i = 0; i < mDownloadIterations; i++) {
            if (mIsPrepared && mKeepThumbnailsSpaced) {
                // Short-circuit for vod content
                if (!mDashManifest.dynamic) {
                    OTVLog.d(LOG_TAG, "Keeping spaced thumbnails in VOD / Catchup");
                    return;
                }
                // For Live/Startover, we have to always have a position (index) reserved for the
                // first iteration added, so that the positions stay constantly spaced out
                if ((i + startNumber) % (long) mDownloadIterations != mFirstStartNumber % (long) mDownloadIterations) {
                    OTVLog.d(LOG_TAG, "Iteration " + i + " not required for Live / Startover");
                    continue;
                }
            }
            List<String> uriList = generateUriList(startNumber, i);

            // Checked again after building the URI list so a cancel or a reached cap stops before
            // any network request.
            if (isCancelled() || mMemoryCapReached) {
                return;
            }

            // i + startNumber is the segment number of the first URI in the list, used to number
            // the sprites.
            handleThumbnailDownload(uriList, i + startNumber);
        }
    }

    @Keep private int calculateDownloadIterations() {
        OTVLog.d(LOG_TAG, "period duration = " + (mPresentationDurationMs / 1000) + " seconds");
        int iterations;
        if (mThumbnailsPerMinute != 0) {
            // Total thumbnails divided by thumbnails per minute and by minutes gives the pass
            // count. Example: 60 sprites of 5x5 are 1,500 thumbnails; at 10 per minute over 30
            // minutes that is 1500 / 10 / 30 = 5 passes of 12 sprites each.
            iterations = (int) Math.ceil((float) (mSegmentCount * mSpriteDimensions.first * mSpriteDimensions.second) / mThumbnailsPerMinute / ((float) mPresentationDurationMs / 1000 / 60));
            OTVLog.d(LOG_TAG, "For " + mThumbnailsPerMinute + " tn/min and " + mSegmentCount + " sprites of " + mSpriteDimensions.first + "x" + mSpriteDimensions.second + ", we calculated " + iterations + " iterations");
            OTVLog.d(LOG_TAG, "Initially there should be " + (int) Math.ceil((double) mSegmentCount / iterations) + " sprites downloaded");
        } else {
            // Default: downloads 1 sprite out of 10
            float jump = (float) mSegmentCount / 10F;
            // Example: 100 sprites give a jump of 10 and 10 passes, so the first pass loads 10
            // sprites; fewer than 10 sprites give a single pass that loads them all.
            if (jump < 1) {
                iterations = 1;
            } else {
                iterations = (int) Math.ceil(mSegmentCount / jump);
            }
            OTVLog.d(LOG_TAG, "For default thumbnail spacing (10%) and " + mSegmentCount + " sprites , we calculated " + iterations + " iterations");
            OTVLog.d(LOG_TAG, "Initially there should be " + (int) Math.ceil((double) mSegmentCount / iterations) + " sprites downloaded");
        }
        return iterations;
    }

    /**
     * Also writes mPresentationDurationMs as a side effect before returning it.
     */
    @Keep private long getPresentationDurationMs() {
        int windowCount = mCurrentTimeline.getWindowCount();
        if (windowCount == 1) {
            Timeline.Window window = new Timeline.Window();
            mCurrentTimeline.getWindow(0, window);

            // Take the duration from the timeline window; it is capped by timeShiftBufferDepth below
            mPresentationDurationMs = window.durationUs / 1000;
            OTVLog.d(LOG_TAG, "Presentation duration from timeline is " + (mPresentationDurationMs / 1000) + " seconds");
            OTVLog.d(LOG_TAG, "timeShiftBufferDepth from MPD file is " + (mDashManifest.timeShiftBufferDepthMs / 1000) + " seconds");
        } else {
            // Multiple windows are not supported; the first period's duration is used
            mPresentationDurationMs = mDashManifest.getPeriodDurationMs(0);
            OTVLog.w(LOG_TAG, "Player SDK doesn't support multiple windows (" + windowCount + ") in one timeline yet.");
        }
        // Caps the window to the time-shift buffer when the manifest sets one, e.g. a 2-hour
        // window with a 30-minute buffer yields 1,800,000 ms.
        if (mDashManifest.timeShiftBufferDepthMs != C.TIME_UNSET && mPresentationDurationMs > mDashManifest.timeShiftBufferDepthMs) {
            OTVLog.d(LOG_TAG, "Using timeShiftBufferDepth as duration");
            mPresentationDurationMs = mDashManifest.timeShiftBufferDepthMs;
        } else {
            OTVLog.d(LOG_TAG, "Using mPresentationDurationMs from timeline as duration");
        }
        return mPresentationDurationMs;

    }

    @Keep private void handleThumbnailDownload(
        List<String> uriList,
        long startSprite) {
        OTVLog.d(LOG_TAG, "Downloading thumbnail sprites...");
        TreeMap<String, byte[]> sprites = batchDownloadImages(uriList);
        OTVLog.d(LOG_TAG, "Sprites downloaded.");
        // An empty map results from a cancel, a failed download or the cap; nothing more is
        // reported for this pass.
        if (sprites.isEmpty() || mMemoryCapReached) {
            return;
        }

        // For Preparation
        if (!mIsPrepared) {
            // Try generate thumbnails with all downloaded sprite images.
            OTVLog.i(LOG_TAG, "Generate Thumbnails with Tiles from " + estimateTotalSpriteMemory() + " bytes in " + sprites.size() + " sprites");
            // The first non-empty pass builds the view; it only counts as prepared if the listener
            // is still there when notifyPrepared runs.
            mThumbnailView = createThumbnailView(sprites);
            if (isCancelled() || mMemoryCapReached) {
                return;
            }
            notifyPrepared(mThumbnailView);
        }
        // For Update, extract images from downloaded sprites and notify the UI
        else {
            final int removeCount = calculateRemoveCount();
            // Integer division: 37 expired thumbnails in a 5x5 grid evict one sprite entry.
            final int spritesToRemove = removeCount / (mSpriteDimensions.first * mSpriteDimensions.second);
            for (int i = 0; i < spritesToRemove; i++) {
                // Evicts one raw cache entry per whole sprite's worth of thumbnails counted, taking
                // the smallest URL keys first.
                Map.Entry<String, byte[]> entry = mExistingRawImagesMap.pollFirstEntry();
                if (entry != null && entry.getKey() != null) {
                    OTVLog.d(LOG_TAG, "Removed old entry for url " + entry.getKey());
                }
            }
            OTVLog.i(LOG_TAG, "Estimated sprite memory used: " + estimateTotalSpriteMemory() + " bytes in " + mExistingRawImagesMap.size() + " sprites");

            // startSprite numbers the sprites so their start times match the segments this pass
            // requested.
            List<OTVThumbnail> thumbnails = generateThumbnailsFromSprites(sprites, startSprite);

            if (!thumbnails.isEmpty()) {
                // removeCount is passed as a thumbnail count, not a sprite count.
                notifyUpdateThumbnailList(thumbnails, removeCount);
                // Recomputed from the view's own list rather than added to, so it reflects
                // whatever the view holds after the update.
                mEstimatedThumbnailMemoryUsage = estimateThumbnailMemory();
                OTVLog.i(LOG_TAG, "Updated thumbnail view with " + thumbnails.size() + " thumbnail(s). Estimated memory used: " + mEstimatedThumbnailMemoryUsage + " bytes");
            } else {
                OTVLog.d(LOG_TAG, "No thumbnails to add");
            }
        }
    }

    /**
     * Numbers sprites from the current start number; the view is returned even when no thumbnail
     * was produced.
     */
    @Keep OTVThumbnailView createThumbnailView(TreeMap<String, byte[]> downloads) {
        OTVThumbnailView thumbView = new OTVThumbnailView(mContext);
        List<OTVThumbnail> thumbnails = generateThumbnailsFromSprites(downloads, getStartNumber(mSelectedRepresentation));
        if (!thumbnails.isEmpty()) {
            OTVLog.i(LOG_TAG, "Created thumbnail view with " + thumbnails.size() + " thumbnail(s). Estimated memory used: " + calculateMemoryInThumbnailList(thumbnails) + " bytes");
            thumbView.setThumbnails(thumbnails);
        } else {
            OTVLog.w(LOG_TAG, "No thumbnails to set");
        }
        return thumbView;
    }

    /**
     * Example: 10 sprites, 3 passes, pass 1 and a start of 100 request segments 101, 104 and 107.
     * Every URI resolves against the first base URL only.
     */
    @Keep private List<String> generateUriList(long startSprite, int downloadIndex) {
        List<String> uriList = new ArrayList<>();
        for (int i = downloadIndex; i < mSegmentCount; i += mDownloadIterations) {
            RangedUri rangedUri = mSelectedRepresentation.getSegmentUrl(i + startSprite);
            uriList.add(rangedUri.resolveUriString(mSelectedRepresentation.baseUrls.get(0).url));
        }
        OTVLog.d(LOG_TAG, "Thumbnails downloadable URI list contains " + uriList.size() + " sprites");
        return uriList;
    }

    /**
     * Picks the representation whose bitrate is nearest mBandwidth; on equal distance the earlier
     * one stays because the comparison is strict.
     */
    @Keep private void selectRepresentation() {
        if (mThumbnailRepresentations.isEmpty()) {
            mSelectedRepresentation = null;
            return;
        }

        Representation.MultiSegmentRepresentation representation = mThumbnailRepresentations.get(0);
        for (Representation.MultiSegmentRepresentation next : mThumbnailRepresentations) {
            if (Math.abs(next.format.bitrate - mBandwidth) < Math.abs(representation.format.bitrate - mBandwidth)) {
                representation = next;
            }
        }
        mSelectedRepresentation = representation;
    }

    @Keep TreeMap<String, byte[]> batchDownloadImages(List<String> uriList) {
        // Ordered by position in uriList rather than by string, so sprites come back in segment
        // order for numbering; duplicate URIs collapse into one entry.
        TreeMap<String, byte[]> rawImages = new TreeMap<>((a, b) -> Integer.compare(uriList.indexOf(a), uriList.indexOf(b)));
        // Only newly downloaded bytes are added to the decoded thumbnail total; reused cache
        // entries are not counted.
        long totalSize = mEstimatedThumbnailMemoryUsage;

        for (String uri : uriList) {
            // A cancel or a failed download drops the whole cache, so later passes download every
            // sprite again.
            if (isCancelled()) {
                mExistingRawImagesMap = new TreeMap<>();
                return new TreeMap<>();
            }

            // Reuse an existing sprite image to save bandwidth when updating
            if (mExistingRawImagesMap.containsKey(uri)) {
                // A sprite already turned into thumbnails is cached as a one-byte marker, which
                // generateThumbnailsFromSprites then skips.
                rawImages.put(uri, mExistingRawImagesMap.get(uri));
                continue;
            }

            OTVLog.d(LOG_TAG, "Downloading thumbnail sprite from " + uri);
            SimpleHttpRequest simpleHttpRequest = new SimpleHttpRequest(uri, null, null);

            simpleHttpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.GET);
            // Download of a sprite failed, return no thumbnails
            if (simpleHttpRequest.getResponseCode() != 200) {
                OTVLog.w(LOG_TAG, "Error downloading thumbnail sprite from " + uri + ". Response code: " + simpleHttpRequest.getResponseCode());
                // Error downloading the sprite, return nothing
                notifyError(1);
                mExistingRawImagesMap = new TreeMap<>();
                return new TreeMap<>();
            }

            int latestCreationSize = simpleHttpRequest.getResponseData().length;

            // Example: a cap of 1,000,000 bytes with 900,000 already used rejects a 150,000-byte
            // sprite, sets the cap flag and stops all further work.
            if ((totalSize + latestCreationSize) <= mThumbnailsMemoryCap) {
                totalSize += latestCreationSize;
                rawImages.put(uri, simpleHttpRequest.getResponseData());
            } else {
                OTVLog.e(LOG_TAG, "Latest download of sprite " + uri + " is " + latestCreationSize + " bytes and the total memory usage of " + totalSize + " bytes will exceed the cap of " + mThumbnailsMemoryCap + " bytes");
                mMemoryCapReached = true;
                notifyError(4);
                return new TreeMap<>();
            }
        }
        // Cache for reusing in the future
        mExistingRawImagesMap.putAll(rawImages);
        return rawImages;
    }

    @Keep @Nullable private IOTVThumbnailListener getListener() {
        return mThumbnailPreparationListener == null ? null : mThumbnailPreparationListener.get();
    }

    @Keep private boolean isCancelled() {
        // A collected listener counts as a cancel, so the build stops once its owner is gone.
        return mIsCancelled || getListener() == null;
    }

    @Keep private void notifyNoThumbnails() {
        IOTVThumbnailListener listener = getListener();
        if (listener != null && !isCancelled()) {
            listener.noThumbnails();
        }
    }

    @Keep private void notifyPreparing() {
        IOTVThumbnailListener listener = getListener();
        if (listener != null && !isCancelled()) {
            listener.preparing();
        }
    }

    /**
     * The view and the prepared flag are stored only when the callback is delivered, so an
     * undelivered view leaves the next pass on the preparation path.
     */
    @Keep private void notifyPrepared(OTVThumbnailView thumbnailView) {
        IOTVThumbnailListener listener = getListener();
        if (listener != null && !isCancelled()) {
            listener.prepared(thumbnailView);
            mThumbnailView = thumbnailView;
            mIsPrepared = true;
        }
    }

    @Keep private void notifyError(int errorCode) {
        IOTVThumbnailListener listener = getListener();
        if (listener != null && !isCancelled()) {
            listener.error(errorCode);
        }
    }

    @Keep private void notifyUpdateThumbnailList(List<OTVThumbnail> thumbnails, int removeCount) {
        IOTVThumbnailListener listener = getListener();
        // Updates are also suppressed once the memory cap has been hit.
        if (listener != null && !isCancelled() && !mMemoryCapReached) {
            listener.thumbnailsUpdate(thumbnails, removeCount);
        }
    }

    /**
     * Static manifests start at the first segment number; live manifests pick the segment at the
     * current window start, or 0 when the representation has no index.
     */
    @Keep private long getStartNumber(Representation.MultiSegmentRepresentation selectedRepresentation) {
        if (mDashManifest == null || !mDashManifest.dynamic) {
            return selectedRepresentation.getFirstSegmentNum();
        }

        long startNumber = 0;
        if (selectedRepresentation.getIndex() != null) {
            // Explicit indexes use the first segment still available at the current wall-clock
            // time, in microseconds.
            if (selectedRepresentation.isExplicit()) {
                DashSegmentIndex segmentIndex = selectedRepresentation.getIndex();
                long periodDurationUs = mDashManifest.getPeriodDurationUs(0);
                // First segment available at the current wall-clock time
                startNumber = segmentIndex.getFirstAvailableSegmentNum(periodDurationUs, System.currentTimeMillis() * 1000);
            } else {
                Timeline.Window window = new Timeline.Window();
                Timeline.Period period = new Timeline.Period();
                int windowId = mCurrentTimeline.getPeriod(0, period).windowIndex;
                mCurrentTimeline.getWindow(windowId, window);
                // Segment at the start of the current timeline window, relative to the first period
                long timeUs = Util.msToUs(window.windowStartTimeMs - mDashManifest.availabilityStartTimeMs - mDashManifest.getPeriod(0).startMs);
                DashSegmentIndex segmentIndex = selectedRepresentation.getIndex();
                long durationUs = mDashManifest.getPeriodDurationUs(0);
                startNumber = segmentIndex.getSegmentNum(timeUs, durationUs);
            }
        }

        return startNumber;
    }

    @SuppressLint("DefaultLocale")
    @Keep private int calculateRemoveCount() {
        int countSpritesToRemove = 0;
        if (mDashManifest != null && mDashManifest.dynamic) {
            Timeline.Window window = new Timeline.Window();
            Timeline.Period period = new Timeline.Period();
            int windowId = mCurrentTimeline.getPeriod(0, period).windowIndex;
            mCurrentTimeline.getWindow(windowId, window);

            if (mThumbnailView != null) {
                List<OTVThumbnail> thumbnails = mThumbnailView.getThumbnails();
                for (int i = 0; i < thumbnails.size(); i++) {
                    // Example: with a 400 ms estimated duration, a thumbnail starting 500 ms
                    // before the window start ends 100 ms before it and is counted. startTime is
                    // compared directly with windowStartTimeMs, so both must be on the same clock.
                    long end = thumbnails.get(i).startTime + mEstimatedThumbnailDurationMs;
                    // Once the end of the thumbnail is before the timeline window start, it can be removed
                    if (end < window.windowStartTimeMs) {
                        countSpritesToRemove++;
                        OTVLog.i(LOG_TAG, String.format("Entry for %d to be removed", thumbnails.get(i).startTime));
                    }
                }
            }
        }
        return countSpritesToRemove;
    }

    /**
     * Checks that downloads exist and a representation is selected to build thumbnails from.
     */
    @Keep private boolean checkTilesAvailable(TreeMap<String, byte[]> downloads) {
        // Null downloads fail silently, while a missing representation reports error 2.
        if (downloads == null) {
            return false;
        }
        if (mSelectedRepresentation == null) {
            OTVLog.w(LOG_TAG, "The selected representation is null");
            notifyError(2);
            return false;
        }
        return true;
    }

    @Keep @NonNull private List<OTVThumbnail> generateThumbnailsFromSprites(
        TreeMap<String, byte[]> downloads,
        long start) {
        List<OTVThumbnail> thumbnails = new ArrayList<>();
        if (!checkTilesAvailable(downloads)) {
            return thumbnails;
        }

        long totalSize = mEstimatedThumbnailMemoryUsage;
        int index = 0;
        for (Map.Entry<String, byte[]> entry : downloads.entrySet()) {
            if (isCancelled() || mMemoryCapReached) {
                break;
            }

            // index advances for every entry, including skipped markers, so numbering stays
            // aligned: a start of 100 with 3 passes gives sprites 100, 103 and 106.
            long sprite = start + (index++) * mDownloadIterations;
            byte[] imageData = entry.getValue();
            // Entries of one byte or less are the markers left for sprites already extracted and
            // are skipped.
            if (imageData != null && imageData.length > 1) {
                OTVLog.d(LOG_TAG, "Extract Thumbnails from sprite " + sprite + " start is " + start);
                List<OTVThumbnail> thumbs = extractThumbnailsFromOneSprite(imageData, sprite);
                // One failed sprite discards the whole batch, including thumbnails already
                // extracted from earlier sprites.
                if (thumbs.isEmpty()) {
                    OTVLog.w(LOG_TAG, "Generate thumbnails failed.");
                    thumbnails.clear();
                    return thumbnails;
                }

                long latestCreationSize = 0;
                for (OTVThumbnail thumb : thumbs) {
                    latestCreationSize += thumb.getImageData().length;
                }

                if ((totalSize + latestCreationSize) <= mThumbnailsMemoryCap) {
                    totalSize += latestCreationSize;
                    thumbnails.addAll(thumbs);
                    // Replaces the raw sprite with a one-byte marker, freeing the sprite bytes
                    // while still marking the URL as done for batchDownloadImages.
                    mExistingRawImagesMap.put(entry.getKey(), new byte[] {(byte) 0x00});
                } else {
                    OTVLog.e(LOG_TAG, "Latest creation of thumbnail images is " + latestCreationSize + " bytes and the total memory usage of " + totalSize + " bytes will exceed the cap of " + mThumbnailsMemoryCap + " bytes");
                    mMemoryCapReached = true;
                    notifyError(4);
                    return new ArrayList<>();
                }
            }
        }
        return thumbnails;
    }

    @Keep private List<OTVThumbnail> extractThumbnailsFromOneSprite(
        byte[] spriteImage,
        long index) {
        // With an explicit index, a sprite number above the segment count reports error 2 and
        // returns nothing.
        if (index > mSegmentCount && mSelectedRepresentation.isExplicit()) {
            OTVLog.e(LOG_TAG, "Error building thumbnails: attempted to retrieve " + index + " of " + mSegmentCount);
            notifyError(2);
        } else {
            long startTimeUs = mSelectedRepresentation.getTimeUs(index);
            if (mDashManifest.dynamic) {
                // For live streams, make the start time absolute by adding the
                // availability start time and the first period's start
                startTimeUs += mDashManifest.availabilityStartTimeMs * 1000;
                startTimeUs += mDashManifest.getPeriod(0).startMs * 1000;
            }
            try {
                long durationUs = mSelectedRepresentation.getDurationUs(index, C.TIME_UNSET);
                if (mEstimatedThumbnailDurationMs == 0) {
                    // Set once from the first sprite: a 10 s sprite with 5x5 tiles gives
                    // 10,000,000 / 25 = 400,000 us, so 400 ms; the long cast keeps the tile
                    // product in long arithmetic.
                    mEstimatedThumbnailDurationMs = Util.usToMs(durationUs / ((long) mSpriteDimensions.first * mSpriteDimensions.second));
                }
                return ThumbnailBuilder.createBuilder(
                    startTimeUs,
                    durationUs,
                    mSpriteDimensions.first,
                    mSpriteDimensions.second,
                    mTileWidth,
                    mTileHeight,
                    spriteImage
                ).build();
            } catch (IllegalArgumentException e) {
                OTVLog.w(LOG_TAG, "Error building thumbnails: " + e.getMessage());
                notifyError(2);
            } catch (OutOfMemoryError e) {
                OTVLog.w(LOG_TAG, "Error building thumbnails: " + e.getMessage());
                notifyError(3);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Collects every multi-segment representation of image adaptation sets across all periods, in
     * period then set order; single-segment representations are skipped.
     */
    @Keep @NonNull List<Representation.MultiSegmentRepresentation> traversePeriodsForThumbnails(
        @NonNull DashManifest manifest) {
        List<Representation.MultiSegmentRepresentation> thumbnailRepresentations = new ArrayList<>();
        int periodCount = manifest.getPeriodCount();
        for (int i = 0; i < periodCount; i++) {
            Period currentPeriod = manifest.getPeriod(i);
            traverseAdaptationSetsForThumbnails(thumbnailRepresentations, currentPeriod);
        }
        return thumbnailRepresentations;
    }

    @Keep private void traverseAdaptationSetsForThumbnails(
        @NonNull List<Representation.MultiSegmentRepresentation> thumbnailRepresentations,
        @NonNull Period period) {
        List<AdaptationSet> adaptationSets = period.adaptationSets;
        for (AdaptationSet adaptationSet : adaptationSets) {
            int type = adaptationSet.type;
            // Image (thumbnail) track type
            if (type == C.TRACK_TYPE_IMAGE) {
                traverseRepresentationsForThumbnails(thumbnailRepresentations, adaptationSet);
            }
        }
    }

    @Keep private void traverseRepresentationsForThumbnails(
        @NonNull List<Representation.MultiSegmentRepresentation> thumbnailRepresentations,
        @NonNull AdaptationSet adaptationSet) {
        for (Representation representation : adaptationSet.representations) {
            if (representation instanceof Representation.MultiSegmentRepresentation) {
                thumbnailRepresentations.add(((Representation.MultiSegmentRepresentation) representation));
            }
        }
    }

    /**
     * Splits on lowercase x only, so 10x1 gives (10, 1) while 10X1 gives null. A null label yields
     * (-1, -1) and unparsable numbers yield null; the caller turns both into (1, 1).
     */
    @Keep private Pair<Integer, Integer> parseSpriteDimensions() {
        String label = mSelectedRepresentation.format.label;
        try {
            String[] splitResolution = label.split("x");
            if (splitResolution.length == 2) {
                return Utils.createPair(Integer.parseInt(splitResolution[0]), Integer.parseInt(splitResolution[1]));
            }
        } catch (NullPointerException e) {
            OTVLog.e(LOG_TAG, e.getMessage());
            return Utils.createPair(-1, -1);
        } catch (Exception e) {
            OTVLog.w(LOG_TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Uses the representation's count for the duration; -1 means the index is unbounded, so the
     * count of segments available right now is used instead.
     */
    @Keep private long getSegmentCount(Representation.MultiSegmentRepresentation representation) {
        OTVLog.d(LOG_TAG, "Enter");
        long segmentCount = representation.getSegmentCount(mPresentationDurationMs * 1000);
        if (segmentCount == -1) {
            OTVLog.w(LOG_TAG, "Can not get segment count from representation.");
            segmentCount = representation.getAvailableSegmentCount(mPresentationDurationMs * 1000, System.currentTimeMillis() * 1000);
        }
        OTVLog.d(LOG_TAG, "Leave with " + segmentCount);
        return segmentCount;
    }

    @Keep private long estimateThumbnailMemory() {
        return calculateMemoryInThumbnailList(mThumbnailView.getThumbnails());
    }

    /**
     * A null image in the list stops the sum early and the partial total is returned.
     */
    @Keep private long calculateMemoryInThumbnailList(List<OTVThumbnail> list) {
        long sizeInBytes = 0;
        try {
            for (OTVThumbnail thumbnail : list) {
                sizeInBytes += thumbnail.getImageData().length;
            }
        } catch (NullPointerException e) {
            OTVLog.w(LOG_TAG, "NullPointerException", e);
        }
        return sizeInBytes;
    }

    @Keep private long estimateTotalSpriteMemory() {
        long sizeInBytes = 0;
        try {
            // Raw sprite images are of byte[] format, so we can determine their size with length
            for (Map.Entry<String, byte[]> existingEntry : mExistingRawImagesMap.entrySet()) {
                sizeInBytes += existingEntry.getValue().length;
            }
        } catch (NullPointerException e) {
            OTVLog.w(LOG_TAG, "NullPointerException", e);
        }
        return sizeInBytes;

    }
}
