/*
 * Prepares and fetches HLS content for offline use. After the download helper has loaded the
 * playlists, handlePreparedEvent rejects streams without an end tag. It then builds stream keys
 * per renderer type: group 0 for video variants, 1 for audio renditions and 2 for subtitles. It
 * estimates sizes as bitrate times duration over eight, and reads protection and PRM fields from
 * the first segment's key URI. Finally it saves the item and moves it to prepared.
 * createDownloadHelper and createDownloader override the base class factories, using HLS MIME type
 * and a per-downloader thread pool.
 */
package dorsafen.otv.sdk.offline.impl;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloader;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;
import dorsafen.otv.sdk.offline.OTVDownloadItem;
import dorsafen.otv.sdk.offline.OTVDownloadListener;
import dorsafen.otv.sdk.offline.OTVDownloadMediaInfo;
import dorsafen.otv.sdk.offline.OTVDownloadState;
import dorsafen.otv.sdk.offline.database.DownloadRepository;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class HlsDownloadItemImpl extends DownloadItemImpl {
    @Keep
    private long mSizeWithoutVideo; //audio and subtitle track size

    @Keep
    HlsDownloadItemImpl(Context ctx, OTVDownloadItem downloadItem, @Nullable OTVMediaDrmCallback drmCallback, OTVDownloadListener listener) {
        OTVLog.i("HlsDownloadItemImpl", "Enter");
        // Fields inherited from DownloadItemImpl are assigned directly here; nothing else is set
        // up until a prepared event arrives.
        this.mContext = ctx;

        this.mDlItem = downloadItem;

        this.mDlListener = listener;

        this.mDBRepository = new DownloadRepository(mContext);

        this.mMediaDrmCallback = drmCallback;

        this.mDlHelpCallback = new DownloadHelperCallback(this);
        OTVLog.i("HlsDownloadItemImpl", "Leave");
    }

    @Keep
    @Override
    protected void handlePreparedEvent(DownloadHelper helper) {
        OTVLog.i("HlsDownloadItemImpl", "Enter");

        HlsManifest hlsManifest = (HlsManifest) helper.getManifest();

        // A missing manifest or media playlist returns without any state change, so the item stays
        // in its current state rather than failing.
        if (hlsManifest == null || hlsManifest.mediaPlaylist == null) {
            OTVLog.e("HlsDownloadItemImpl", "The manifest is not available for stream: " + mDlItem.getURI());

            return;
        }
        //in ExoPlayer, duration is expressed in microseonds
        long durationInSecond = hlsManifest.mediaPlaylist.durationUs / 1000000;

        // Without an end tag the playlist can still grow, so the item is failed with error codes
        // set before the state change and is not saved.
        if (!hlsManifest.mediaPlaylist.hasEndTag) {
            mDlItem.mErrorWhat = -4000;
            mDlItem.mErrorExtra = -4002;

            updateState(OTVDownloadState.STATE_FAILED);

            OTVLog.e("HlsDownloadItemImpl", "Live stream can not be supported for D2G: " + mDlItem.getURI());

            return;
        }

        // Reset before the renderer loop so a repeated prepare does not add the audio and subtitle
        // sizes twice.
        mSizeWithoutVideo = 0;

        // Only period 0's mapped tracks are inspected, and the loop visits each renderer once.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = helper.getMappedTrackInfo(0);

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            int trackType = mappedTrackInfo.getRendererType(i);

            switch (trackType) {
                case C.TRACK_TYPE_VIDEO:
                    OTVLog.i("HlsDownloadItemImpl", "Generate VIDEO stream keys");

                    generateVideoStreamKeys(hlsManifest, durationInSecond);

                    break;
                case C.TRACK_TYPE_AUDIO:
                    OTVLog.i("HlsDownloadItemImpl", "Generate AUDIO stream keys");

                    generateStreamKeysFromRenditions(hlsManifest.multivariantPlaylist.audios, 1, mAudioStreamKeys, durationInSecond);

                    break;
                case C.TRACK_TYPE_TEXT:
                    OTVLog.i("HlsDownloadItemImpl", "Generate SUBTITLE stream keys");

                    generateStreamKeysFromRenditions(hlsManifest.multivariantPlaylist.subtitles, 2, mSubtitleStreamKeys, durationInSecond);

                    break;
                default:
                    OTVLog.w("HlsDownloadItemImpl", "The track type is unknown.");

                    break;
            }
        }

        // Done after the loop, since audio and subtitle renderers may come after video. For
        // example, 2,000,000 bps video at 600 s is 150,000,000 bytes, plus 128,000 bps audio
        // (9,600,000), giving 159,600,000.
        for (OTVDownloadMediaInfo mediaInfo : mVideoMediaInfos) {
            mediaInfo.mTotalSizeInBytesEstimate += mSizeWithoutVideo;
        }

        if (mDlItem.mAsset != null) {
            mDlItem.mAsset.mDuration = durationInSecond;

            // The asset gets one media info per non-trick-play video variant, in variant order.
            mDlItem.mAsset.mMediasInfo = new OTVDownloadMediaInfo[mVideoMediaInfos.size()];
            for (int i = 0; i < mVideoMediaInfos.size(); i++) {
                mDlItem.mAsset.mMediasInfo[i] = new OTVDownloadMediaInfo(mVideoMediaInfos.get(i));
            }

            // Only the first segment's key URI is examined; any non-null key URI marks the asset
            // protected.
            if (!hlsManifest.mediaPlaylist.segments.isEmpty()) {

                HlsMediaPlaylist.Segment segment = hlsManifest.mediaPlaylist.segments.get(0);

                // the key URI may carry a base64 encoded PRM JSON after "prm="
                String encryptionKeyUri = segment.fullSegmentEncryptionKeyUri;

                if (encryptionKeyUri != null) {
                    this.mDlItem.mAsset.mIsProtected = true;

                    OTVLog.i("HlsDownloadItemImpl", "encryptionKeyUri: " + encryptionKeyUri);

                    // The map always holds both keys, so neither get returns null.
                    Map<String, String> prmSyntaxAndContentId = extractPrmSyntaxAndContentId(encryptionKeyUri);
                    this.mDlItem.mAsset.mPrmContentId = prmSyntaxAndContentId.get("contentID");
                    this.mDlItem.mAsset.mPrmSyntax = prmSyntaxAndContentId.get("prmSyntax");
                }
            }
        }

        // The item is saved before the state changes to prepared.
        mDBRepository.insertDownloadItem(mDlItem);

        updateState(OTVDownloadState.STATE_PREPARED);

        OTVLog.i("HlsDownloadItemImpl", "Leave");
    }

    @Keep
    private Map<String, String> extractPrmSyntaxAndContentId(String encryptionKeyUri) {
        String contentID = "";
        String prmSyntax = "";
        Map<String, String> map = new HashMap<>();

        if (encryptionKeyUri.contains("prm=")) {
            // For "…/key?prm=ABC" the split gives ["…/key?", "ABC"], so prmSyntax is everything
            // after "prm=", and the content id is decoded from it.
            String[] prmSplit = encryptionKeyUri.split("prm=");
            prmSyntax = prmSplit[1];

            contentID = decodeExtractContentId(prmSyntax);
        } else if (encryptionKeyUri.contains("=")) {
            // the content id is taken from the first "=" parameter, e.g. "...?ContentId=<hex id>"
            String[] split = encryptionKeyUri.split("=");
            // Keeps only the text between the first and second "=", up to any "&".
            contentID = split[1].split("&")[0];
            prmSyntax = "";
        } else {
            // Neither form matched, so both values stay at their initial values and the caller
            // still gets a map with both keys.
            OTVLog.e("HlsDownloadItemImpl", "prmSignalization not supported: " + encryptionKeyUri);

        }

        map.put("prmSyntax", prmSyntax);
        map.put("contentID", contentID);

        return map;
    }

    @Keep
    private String decodeExtractContentId(String encodedPrm) {
        String contentId = "";

        try {
            // Base64.decode throws IllegalArgumentException on bad input, and JSONObject or
            // getString throw JSONException on invalid JSON or a missing contentId. Both are
            // caught, so the method returns the initial value instead of throwing.
            byte[] decodedPrm = Base64.decode(encodedPrm, Base64.DEFAULT);
            JSONObject prmJson = new JSONObject(new String(decodedPrm));
            contentId = prmJson.getString("contentId");
            OTVLog.i("HlsDownloadItemImpl", "contentId: " + contentId);
        } catch (JSONException | IllegalArgumentException e) {
            OTVLog.e("HlsDownloadItemImpl", "extract contentId exception: " + e.getMessage());

        }

        return contentId;

    }

    @Keep
    private void generateVideoStreamKeys(HlsManifest hlsManifest, long duration) {
        // i counts every variant, including skipped trick-play ones, so each key's stream index
        // stays the variant's position in the multivariant playlist.
        int i = 0;
        // video variants are not in any rendition group
        // stream keys for these tracks in trackgroup 0
        for (HlsMultivariantPlaylist.Variant variant : hlsManifest.multivariantPlaylist.variants) {
            Format format = variant.format;
            OTVLog.i("HlsDownloadItemImpl", "Variant [" + i + "]: " + format.toString());

            // Only a role of exactly trick-play is skipped; a variant with trick-play combined
            // with other role flags is kept.
            if (format.roleFlags != C.ROLE_FLAG_TRICK_PLAY) {
                // Keyed by bitrate, so a later variant with the same bitrate replaces the earlier
                // key.
                mVideoBitrateStreamKeyMap.put(format.bitrate, new StreamKey(0, 0, i));

                String resolution = "";
                if (format.width > 0 && format.height > 0) {
                    // Resolution is filled in only when both dimensions are known, for example
                    // "1280x720".
                    resolution = format.width + "x" + format.height;
                }

                OTVDownloadMediaInfo dlABRMedia = new OTVDownloadMediaInfo(format.bitrate,
                        resolution,
                        mDlItem.uri);

                // An unknown bitrate leaves the estimate at the value OTVDownloadMediaInfo starts
                // with, and mSizeWithoutVideo is still added to it later.
                if (format.bitrate > 0) {
                    // The multiplication is done in long because duration is long. 3,000,000 bps
                    // over 600 s gives 225,000,000 bytes.
                    dlABRMedia.mTotalSizeInBytesEstimate = format.bitrate * duration / 8;
                }

                mVideoMediaInfos.add(dlABRMedia);
            }

            i++;
        }
    }

    @Keep
    private void generateStreamKeysFromRenditions(List<HlsMultivariantPlaylist.Rendition> renditions, int trackGroupIndex, List<StreamKey> streamKeys, long duration) {
        // Keys are collected locally and added to the caller's list in one step once the loop
        // ends.
        List<StreamKey> keys = new ArrayList<>();

        int i = 0;

        for (HlsMultivariantPlaylist.Rendition rendition : renditions) {
            OTVLog.i("HlsDownloadItemImpl", "Rendition [" + i + "]: " + rendition.format.toString());

            // Stream index i is the rendition's position in the list, and each key uses period 0
            // with the given group.
            StreamKey streamKey = new StreamKey(0,
                    trackGroupIndex,
                    i++);
            keys.add(streamKey);

            if (rendition.format.bitrate > 0) {
                // A rendition without a known bitrate adds nothing to the non-video size.
                mSizeWithoutVideo += rendition.format.bitrate * duration / 8;
            }
        }

        streamKeys.addAll(keys);
    }

    @Keep
    @Override
    protected DownloadHelper createDownloadHelper() {
        // The explicit M3U8 MIME type makes the helper treat the URI as HLS whatever its extension
        // is, and the final null means no DRM session manager is supplied.
        DownloadHelper helper = DownloadHelper.forMediaItem(new MediaItem.Builder()
                        .setUri(mDlItem.uri)
                        .setMimeType(MimeTypes.APPLICATION_M3U8)
                        .build(),
                DownloadHelper.getDefaultTrackSelectorParameters(mContext),
                new DefaultRenderersFactory(mContext),
                new DefaultHttpDataSource.Factory().setUserAgent("d2g"),
                null);

        return helper;
    }

    @Keep
    @Override
    protected Downloader createDownloader(Uri uri, List<StreamKey> keys) {
        // The stream keys on the media item limit the download to the chosen variant and
        // renditions.
        MediaItem item = new MediaItem.Builder().setUri(uri)
                .setStreamKeys(keys)
                .build();

        // Each downloader gets a new pool of up to 6 threads for its segments. Idle threads end
        // after a minute, so the pools of earlier downloaders do not keep threads alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(6, 6, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        return new HlsDownloader(item,
                generateCacheFactory(),
                executor);

    }
}
