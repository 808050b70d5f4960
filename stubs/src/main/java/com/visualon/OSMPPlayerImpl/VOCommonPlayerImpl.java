// Stand-in for the VisualOn player SDK, which no registry serves: only the members the code calls.
// It decodes nothing: it keeps the player's state (status, position, subtitle and audio choices)
// and reports open, render and seek events on the main looper as the SDK does. A source's duration
// is unknown to it (0); the position runs on the clock while playing.
package com.visualon.OSMPPlayerImpl;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPAssetIndex;
import com.visualon.OSMPPlayer.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_ZOOM_MODE;

public class VOCommonPlayerImpl implements VOCommonPlayer {
    private static final VO_OSMP_RETURN_CODE OK = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    private final Handler events = new Handler(Looper.getMainLooper());
    private VOCommonPlayerListener listener;
    private boolean initialized;
    private String url;
    private VO_OSMP_STATUS status = VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
    private long position;
    private long playingSince;
    private boolean rendered;
    private boolean subtitles;
    private String[] preferredAudio = new String[0];

    private void post(final VO_OSMP_CB_EVENT_ID id, final int param1) {
        events.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVOEvent(id, param1, 0, null);
            }
        });
    }

    @Override
    public VO_OSMP_RETURN_CODE init(VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        if (param == null || param.getContext() == null) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID;
        initialized = true;
        return OK;
    }

    @Override
    public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
        return OK;
    }

    @Override public VO_OSMP_RETURN_CODE setView(SurfaceView view) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setViewSize(int width, int height) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setLicenseFilePath(String path) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName) { return OK; }

    /** Opens asynchronously: OPEN_FINISHED follows with ERR_NONE, or an error code for an empty URL. */
    @Override
    public VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        if (!initialized || status != VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        boolean good = url != null && !url.trim().isEmpty();
        this.url = url;
        status = good ? VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED : VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
        position = 0;
        rendered = false;
        post(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, good ? OK.getValue() : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID.getValue());
        return OK;
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        if (status != VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED && status != VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START, 0);
            post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_AUDIO_RENDER_START, 0);
        }
        return OK;
    }

    private VO_OSMP_RETURN_CODE halt(VO_OSMP_STATUS to) {
        if (status != VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING && status != VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED
                && status != VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        position = getPosition();
        status = to;
        return OK;
    }

    @Override public VO_OSMP_RETURN_CODE pause() { return halt(VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED); }

    @Override public VO_OSMP_RETURN_CODE stop() { return halt(VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED); }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        url = null;
        position = 0;
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
        return OK;
    }

    @Override
    public VO_OSMP_RETURN_CODE destroy() {
        close();
        listener = null;
        initialized = false;
        events.removeCallbacksAndMessages(null);
        return OK;
    }

    @Override public VO_OSMP_RETURN_CODE resume(SurfaceHolder holder) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSurfaceChangeFinished() { return OK; }
    @Override public VO_OSMP_STATUS getPlayerStatus() { return status; }
    @Override public long getDuration() { return 0; }
    @Override public long getMinPosition() { return 0; }

    @Override
    public long getPosition() {
        if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) return position + SystemClock.uptimeMillis() - playingSince;
        return position;
    }

    /** Seeks within the opened source (never before 0); SEEK_COMPLETE follows. */
    @Override
    public long setPosition(long to) {
        if (url == null) return -1;
        position = Math.max(0, to);
        playingSince = SystemClock.uptimeMillis();
        post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE, 0);
        return position;
    }

    @Override public VO_OSMP_RETURN_CODE setZoomMode(VO_OSMP_ZOOM_MODE mode, Rect rect) { return OK; }

    @Override
    public VO_OSMP_RETURN_CODE enableSubtitle(boolean enable) {
        subtitles = enable;
        return OK;
    }

    @Override public VO_OSMP_RETURN_CODE enableSubtitleAutoAdjustment(boolean enable) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontColor(int color) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontOpacity(int alpha) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int alpha) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontEdgeOpacity(int alpha) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundColor(int color) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundOpacity(int alpha) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int percent) { return OK; }
    @Override public VO_OSMP_RETURN_CODE setSubtitleTypeface(Typeface typeface) { return OK; }

    /** A source here carries one audio track at most, chosen at index 0. */
    @Override
    public VOOSMPAssetIndex getPlayingAsset() {
        return new VOOSMPAssetIndex() {
            @Override
            public int getAudioIndex() { return 0; }
        };
    }

    @Override public int getAudioCount() { return url == null ? 0 : 1; }

    @Override
    public VOOSMPAssetProperty getAudioProperty(int index) {
        return new VOOSMPAssetProperty() {
            @Override public int getPropertyCount() { return 0; }
            @Override public String getKey(int i) { throw new IndexOutOfBoundsException(String.valueOf(i)); }
            @Override public Object getValue(int i) { throw new IndexOutOfBoundsException(String.valueOf(i)); }
        };
    }

    @Override
    public VO_OSMP_RETURN_CODE selectAudio(int index) {
        return index == 0 && url != null ? OK : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID;
    }

    @Override
    public VO_OSMP_RETURN_CODE setPreferredAudioLanguage(String[] languages) {
        preferredAudio = languages == null ? new String[0] : languages.clone();
        return OK;
    }

    @Override public VO_OSMP_RETURN_CODE commitSelection() { return OK; }
}
