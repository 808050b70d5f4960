/*
 * Wraps a VisualOn common player around a SurfaceView. The constructor loads the native libraries
 * listed in an asset, keeps the screen on, registers this object as the surface callback and
 * copies two asset files into the app data directory. initPlayer then builds and configures the
 * SDK player, and openPlayer starts an asynchronous open that remembers a start position. SDK
 * events arrive in m_listenerEvent, which starts playback and seeks once the open finishes,
 * records video size and buffering, starts audio-track selection and turns error events into a
 * dialog. State is shared with the rest of the app through static flags in Utils and through
 * VisualOnPlayerCallback.
 */
package com.dalrera.labox.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.fullinfo.presentation.player.PlayerFragment;
import com.dalrera.labox.fullinfo.presentation.player.VisualOnPlayerCallback;
import com.obteria.cws.MediaException;
import com.orhanobut.logger.Logger;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class deals the methods of visualonplayer
 */
public class NewVisualOnPlayer implements SurfaceHolder.Callback {
    /**
     * Log tag for the Logger calls below.
     */
    private final static String TAG = NewVisualOnPlayer.class.getSimpleName();

    /**
     * Video dimensions as last reported by VO_OSMP_CB_VIDEO_SIZE_CHANGED; both stay 0 until that
     * event arrives, and setFullScreen decides from them.
     */
    private int m_nVideoWidth = 0;
    private int m_nVideoHeight = 0;

    /**
     * Assigned only in the constructor when a view is given; initPlayer dereferences it, so the
     * instance needs a non-null view before initPlayer runs.
     */
    private SurfaceView m_svMain = null;
    /**
     * Null until initPlayer creates it; nearly every public method checks it for null and does
     * nothing without a player.
     */
    private VOCommonPlayer m_sdkPlayer = null;
    /**
     * surfaceCreated resumes the player only when this holds a non-blank path.
     */
    private String m_strVideoPath;
    /**
     * surfaceDestroyed sets this to null, and the event handlers check it before calling
     * mCallback, so after teardown late SDK events no longer reach the fragment.
     */
    private Context mContext;
    private VisualOnPlayerCallback mCallback;
    private String mModuleType;

    /**
     * Index of the audio track that was playing when sapCheck first ran; it is refreshed only
     * while defaultAudioValue is still empty.
     */
    private int defaultAudioIndex;
    /**
     * Language of the default audio track; once it is non-empty, defaultAudioIndex is no longer
     * re-read from the playing asset.
     */
    private String defaultAudioValue = "";
    /**
     * Language of the last non-default track scanned by sapCheck, possibly cut down to one side of
     * a '-'.
     */
    private String secondaryLanguage = "";
    /**
     * Set on the first sapCheck call; after that setSapSetting re-runs the check immediately, and
     * VO_OSMP_CB_AUDIO_RENDER_START no longer triggers it.
     */
    private boolean sapCheckInitiated;
    /**
     * Chooses between keeping the default audio track (false) and switching to a secondary one
     * (true).
     */
    private boolean sapEnabled;
    private boolean isPreview;
    /**
     * Start position passed to openPlayer and applied when the open finishes, either as an
     * absolute position or as an offset from the minimum position.
     */
    private long mPosition;
    /**
     * Set when an open finishes with an error code and cleared when one succeeds; the delayed
     * runnable in the open handler reads it.
     */
    private boolean streamingError;
    /**
     * True after the SDK reports that video buffering stopped, false after it reports that
     * buffering started.
     */
    private boolean dvrPlayBackStart;
    private PlayerFragment playerFragment;

    /**
     * Constructor call from player fragment
     *
     * @param mContext     context of player screen
     * @param svMain       SurfaceView used for rendering
     * @param mModuleType  Module type
     * @param isPreview    Whether in preview mode
     * @param listener     Callback to player fragment
     * @param playerFragment  Player Fragment used to obtain the DRM helper
     */
    public NewVisualOnPlayer(Context mContext, SurfaceView svMain, String mModuleType, boolean isPreview, VisualOnPlayerCallback listener, PlayerFragment playerFragment) {
        this.mContext = mContext;
        this.isPreview = isPreview;
        this.mModuleType = mModuleType;
        this.mCallback = listener;
        this.playerFragment = playerFragment;

        // Reads extlibs.txt line by line and passes each trimmed line that is not blank and does
        // not start with '#' to System.loadLibrary; e.g. "  foo  " loads "foo" and "# foo" is
        // skipped.
        BufferedReader reader = null;
        try {
            InputStream inputStream = this.mContext.getAssets().open("extlibs.txt");
            InputStreamReader isr = new InputStreamReader(inputStream);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    // A failed load throws out of the loop, so library names after the failing
                    // line are not loaded.
                    System.loadLibrary(line);
                }
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            LCrashlyticsManager.logException(new Exception(e));
            e.printStackTrace();
        } finally {
            // closeQuietly accepts null, which covers the case where the asset could not be
            // opened.
            closeQuietly(reader);
        }
        // Casting the context to Activity throws when it is not an Activity; the exception is
        // caught and logged so construction still continues.
        try {
            // Set window to keep screen on.
            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            //this doesn't need to be changed unless you need to change your display format
            ((Activity) mContext).getWindow().setFormat(PixelFormat.UNKNOWN);
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }
        // Without a view, this object is never registered for surface callbacks.
        if (svMain != null) {
            m_svMain = svMain;
            //add call back
            m_svMain.getHolder().addCallback(this);
            //set surface format
            m_svMain.getHolder().setFormat(PixelFormat.RGBA_8888);
        }

        // copy files to data folder
        copyfile(mContext, "voVidDec.dat", "voVidDec.dat");
        // Each construction rewrites both copies in the data directory; initPlayer later hands the
        // path of cap.xml to setDeviceCapabilityByFile.
        copyfile(mContext, "cap.xml", "cap.xml");

    }

    /**
     * Change Player Surface Dimensions to the screen dimensions for full screen
     *
     * @return Whether full screen mode is set or not
     */
    public boolean setFullScreen() {
        // Because & binds tighter than |, this reads (width >= 960 and height >= 540) or (width ==
        // 320 and height == 180); e.g. 1280x720 or 320x180 returns false without touching the
        // zoom, while 640x360, or 0x0 before any size event, goes on to pan-scan.
        if (m_nVideoWidth >= 960 & m_nVideoHeight >= 540 | m_nVideoWidth == 320 & m_nVideoHeight == 180) {
            return false;
        }
        if (m_sdkPlayer != null) {
            // Pan-scan zoom with an empty Rect; this is the only path that returns true.
            m_sdkPlayer.setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_PANSCAN, new Rect());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set current zoom mode
     */
    public void setDefaultScreen() {
        // Counterpart to setFullScreen: switches to the max zoom mode, again with an empty Rect.
        if (m_sdkPlayer != null)
            m_sdkPlayer.setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_MAX, new Rect());
    }

    /**
     * Pause the player if it is playing, otherwise start it.
     */
    public void pausePlayer() {
        // Toggles playback: only a playing player is paused, and any other status, including
        // stopped, calls start.
        if (m_sdkPlayer != null) {
            if (m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
                m_sdkPlayer.pause();
            } else {
                m_sdkPlayer.start();
            }
        }
    }

    /**
     * Stop player if it is paused
     */
    public void stopPlayer() {
        // Acts only from the paused state; a playing player keeps running.
        if (m_sdkPlayer != null && m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
            m_sdkPlayer.stop();
        }
    }

    /**
     * Start Player if it is stopped
     */
    public void startPlayer() {
        // Acts only from the stopped state, so it does not resume a paused player.
        if (m_sdkPlayer != null && m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED) {
            m_sdkPlayer.start();
        }
    }

    /**
     * Indicates whether the player is playing
     *
     * @return Whether the player is playing
     */
    public boolean isPlaying() {
        return m_sdkPlayer != null && m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
    }

    /**
     * Reset Player Position to the start position
     */
    public void restartPlayer() {
        // Goes through seekPlayer, so a paused player also starts playing again.
        seekPlayer(0);
    }

    /**
     * Indicates if DVR(Digital Video Recording) playback is started
     *
     * @return whether DVR playback is started
     */
    public boolean dvrPlayBackStart() {
        return dvrPlayBackStart;
    }

    /**
     * Set Player Position for provided value
     *
     * @param value Position to set
     */
    public void seekPlayer(long value) {
        // Seeks only when the SDK reports a non-negative duration, and restarts a paused player,
        // so a seek leaves playback running.
        if (m_sdkPlayer != null && m_sdkPlayer.getDuration() >= 0) {
            m_sdkPlayer.setPosition(value);
            if (isPaused())
                m_sdkPlayer.start();
        }
    }

    /**
     * Set the position of the Player to the given Position
     *
     * @param value Position value to be set
     */
    public void setPosition(long value) {
        // Unlike seekPlayer, this has no duration check and does not resume a paused player.
        if (m_sdkPlayer != null)
            m_sdkPlayer.setPosition(value);
    }

    /**
     * scrolls current player's position to 30 seconds ahead on click of forward button and 10 sec behind on click of rewind button
     *
     * @param value true if forward, false if backward
     */
    public void quePlayer(boolean value) {
        // Does nothing unless the duration is strictly positive. Forward adds 30000 and is capped
        // at the duration; backward subtracts 10000 and is floored at 0. E.g. at 50000 of 60000,
        // forward gives 80000 capped to 60000; at 4000, backward gives -6000 raised to 0.
        if (m_sdkPlayer != null) {
            long pos = 0;
            if (m_sdkPlayer.getDuration() > 0) {
                if (value) {
                    pos = m_sdkPlayer.getPosition() + 30000;
                    if (pos > m_sdkPlayer.getDuration()) {
                        pos = m_sdkPlayer.getDuration();
                    }

                } else {
                    pos = m_sdkPlayer.getPosition() - 10000;
                    if (pos < 0) {
                        pos = 0;
                    }

                }
                if (m_sdkPlayer != null) {
                    m_sdkPlayer.setPosition(pos);
                    // As in seekPlayer, the skip always leaves playback running.
                    if (isPaused()) {
                        m_sdkPlayer.start();
                    }
                }
            }
        }
    }

    /**
     * @param enable boolean on closed caption change
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void setClosedCaption(boolean enable) {
        // Without a player the request is dropped, and it is also ignored unless the status is
        // playing, paused or stopped.
        if (m_sdkPlayer == null) {
            return;
        }
        if (m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING || m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED || m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED) {
            if (enable) {
                // Enables subtitles with auto adjustment and a fixed bounding box before applying
                // the system caption style below.
                m_sdkPlayer.enableSubtitle(true);
                m_sdkPlayer.enableSubtitleAutoAdjustment(true);
                m_sdkPlayer.setSubtitleBoundingBox(0, 0, 80, 0);

                // CaptioningManager requires API 19. The user's system caption colors are copied
                // onto the player, with each color's alpha byte also sent separately as opacity;
                // e.g. background 0x80000000 gives opacity 128.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    CaptioningManager manager = (CaptioningManager) mContext.getSystemService(Context.CAPTIONING_SERVICE);
                    CaptioningManager.CaptionStyle style = manager.getUserStyle();
                    m_sdkPlayer.setSubtitleFontBackgroundColor(style.backgroundColor);
                    m_sdkPlayer.setSubtitleFontBackgroundOpacity(Color.alpha(style.backgroundColor));
                    m_sdkPlayer.setSubtitleFontColor(style.foregroundColor);
                    m_sdkPlayer.setSubtitleFontOpacity(Color.alpha(style.foregroundColor));
                    m_sdkPlayer.setSubtitleFontEdgeColor(style.edgeColor);
                    m_sdkPlayer.setSubtitleFontEdgeOpacity(Color.alpha(style.edgeColor));
                    m_sdkPlayer.setSubtitleFontEdgeType(style.edgeType);

                    // CaptionStyle.windowColor exists only from API 21, so the window background
                    // is left unchanged on older releases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        m_sdkPlayer.setSubtitleWindowBackgroundColor(style.windowColor);
                        m_sdkPlayer.setSubtitleWindowBackgroundOpacity(Color.alpha(style.windowColor));
                    }

                    // The scale is multiplied before it is rounded, so 1.3 gives 130 and 1.5 gives
                    // 150. Fractional user scales are passed through.
                    m_sdkPlayer.setSubtitleFontSizeScale(Math.round(manager.getFontScale() * 100));
                    // Typeface from the user's caption style.
                    m_sdkPlayer.setSubtitleTypeface(style.getTypeface());
                }
            } else {
                // Disabling only turns subtitles off; the style settings applied earlier are kept
                // for the next enable.
                m_sdkPlayer.enableSubtitle(false);
            }
        }
    }

    /**
     * Returns the duration of the content being played
     *
     * @return Asset length of the content being played
     */
    public long getContentDuration() {
        // Returns 0 both without a player and when the SDK call throws, so callers cannot tell
        // those cases apart from a real zero duration.
        try {
            if (m_sdkPlayer != null)
                return m_sdkPlayer.getDuration();
            else
                return 0;
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            return 0;
        }
    }

    /**
     * Returns the current position of the player
     *
     * @return Current Position of the player
     */
    public long getCurrentPosition() {
        // Same fallback as getContentDuration: 0 when there is no player or the SDK throws.
        try {
            if (m_sdkPlayer != null)
                return m_sdkPlayer.getPosition();
            else
                return 0;
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            return 0;
        }
    }

    /**
     * Logs the SDK's minimum position with the current one and returns the minimum, or 0 without a
     * player; the open handler adds mPosition to it for in-progress DVR content.
     */
    public long getMinPosition() {
        if (m_sdkPlayer != null) {
            Logger.e("min_position_value", m_sdkPlayer.getMinPosition() + " currenttime" + m_sdkPlayer.getPosition());
            return m_sdkPlayer.getMinPosition();
        } else
            return 0;
    }

    /**
     * Enable SAP settings based on the parameter provided
     *
     * @param value Value of the SAP
     */
    public void setSapSetting(boolean value) {
        // Stores the choice; it is applied at once only if sapCheck has already run, otherwise it
        // waits for the first audio-render event.
        sapEnabled = value;
        if (sapCheckInitiated) {
            sapCheck();
        }
    }

    /**
     * This function will be called once the surface changes, this will be set to signal when the surface is done changing
     *
     * @param holder SurfaceHolder used for rendering
     * @param format Pixel Format
     * @param w      Width in pixels
     * @param h      Height in pixels
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Tells the SDK the surface has finished changing size or format.
        if (m_sdkPlayer != null)
            m_sdkPlayer.setSurfaceChangeFinished();
    }

    /**
     * Once the surface has been created, this method will be called
     *
     * @param holder SurfaceHolder used for rendering
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no non-blank video path the surface is not handed to the player.
        if (m_strVideoPath == null || m_strVideoPath.trim().length() <= 0)
            return;
        if (m_sdkPlayer != null)
            m_sdkPlayer.resume(holder);
        Logger.d(TAG, "surfaceCreated exit ");
    }

    /**
     * Surface will be destroyed before it is released, so this method will have to signal the surface is done being used
     *
     * @param holder SurfaceHolder used for rendering
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The teardown runs only when holder is null, so releasing the player means calling this
        // directly with null; a callback with a real holder leaves everything in place.
        try {
            if (holder == null) {

                // Order: stop, close and destroy the SDK player, drop the view and player
                // references, close the DRM media stream if it is open, and clear mContext last.
                if (m_sdkPlayer != null) {
                    m_sdkPlayer.stop();
                    m_sdkPlayer.close();
                    m_sdkPlayer.destroy();
                    m_svMain = null;
                    m_sdkPlayer = null;

                    if (playerFragment != null && playerFragment.getDRMHelper() != null &&
                            playerFragment.getDRMHelper().getMediaStream() != null && playerFragment.getDRMHelper().getMediaStream().isOpen()) {
                        // MediaException is caught here on its own so that mContext is still
                        // cleared after a failed stream close.
                        try {
                            playerFragment.getDRMHelper().getMediaStream().close();
                        } catch (MediaException e) {
                            LCrashlyticsManager.logException(e);
                            e.printStackTrace();
                        }
                    }
                    mContext = null;
                }

            }
        } catch (Exception e) {
            // Any other failure is logged; fields cleared before the throw stay cleared.
            LCrashlyticsManager.logException(e);
            Logger.e("Exception in surfaceDestroyed " + e.getMessage());
        }

    }

    /**
     * Listener is used to capture various events coming from the player
     */
    private final VOCommonPlayerListener m_listenerEvent = new VOCommonPlayerListener() {
        // Synchronous SDK events are acknowledged without action.
        @Override
        public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID id, int param1,
                                                            int param2, Object param3) {
            return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int param1,
                                                        int param2, Object param3) {

            try {

                switch (id) {
                    // On completion the fragment is told playback completed and the full-screen
                    // player closed, and the static close flag is set as if the close button had
                    // been pressed.
                    case VO_OSMP_CB_PLAY_COMPLETE: {
                        Logger.d("MediaPlayer event:VO_OSMP_CB_PLAY_COMPLETE");
                        if (mContext != null) {
                            mCallback.setPlaybackCompleted(true);
                            Utils.player_close_btn_selected = true;
                            mCallback.onFullScreenPlayerClosed();
                        }
                        break;
                    }
                    case VO_OSMP_CB_VIDEO_SIZE_CHANGED: {
                        Logger.d("MediaPlayer event:VO_OSMP_CB_VIDEO_SIZE_CHANGED");
                        // For this event param1 carries the width and param2 the height.
                        m_nVideoWidth = param1;
                        m_nVideoHeight = param2;
                        break;
                    }

                    case VO_OSMP_SRC_CB_OPEN_FINISHED: {
                        // new Handler() binds to the calling thread's Looper. The runnable runs
                        // 100 ms later, after the code below has set streamingError for this open;
                        // if the callback reports an overlay it marks the static stream-error flag
                        // on failure and dismisses the loading indicator again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext != null && mCallback.isOverlay()) {
                                    if (streamingError) {
                                        Utils.isStreamErrorOccured = true;
                                    }
                                    mCallback.dismissLoadingIndicator();
                                }

                            }
                        }, 100);

                        Logger.d("MediaPlayer event:VO_OSMP_SRC_CB_OPEN_FINISHED");
                        // param1 carries the open result; only ERR_NONE counts as success.
                        if (param1 == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                                .getValue()) {
                            if (mContext != null) {
                                mCallback.dismissLoadingIndicator();
                            }
                            m_sdkPlayer.start();
                            streamingError = false;
                            // For in-progress or start-over content the stored position is an
                            // offset from the minimum position; e.g. min 120000 and mPosition
                            // 30000 seek to 150000. Otherwise any mPosition >= 0 is used as an
                            // absolute bookmark.
                            if (Utils.inProgress || Utils.isStartOverCurrentAiring) {

                                if (mContext != null) {
                                    mCallback.updateDvrProgress();
                                }
                                m_sdkPlayer.setPosition(getMinPosition() + mPosition);
                                // The static DVR progress keeps the relative offset, not the
                                // absolute position.
                                Utils.dvrProgress = mPosition;
                            } else if (mPosition >= 0) {
                                Logger.i("bookmarkgotit", mPosition + "");
                                m_sdkPlayer.setPosition(mPosition);
                            }

                            // setting the subtitles when opened the player
                            if (mContext != null && Utils.isSettingsCcEnabled) {

                                setClosedCaption(true);

                            }
                        } else {
                            // A failed open only records the flag; the error dialog comes from the
                            // separate error events below.
                            streamingError = true;
                        }
                        break;
                    }
                    case VO_OSMP_CB_AUDIO_RENDER_START: {
                        Logger.d("MediaPlayer event:VO_OSMP_CB_AUDIO_RENDER_START");
                        // The first audio render starts track selection once; later changes go
                        // through setSapSetting.
                        if (!sapCheckInitiated) {
                            sapCheck();
                        }
                        break;
                    }
                    case VO_OSMP_CB_VIDEO_STOP_BUFFER: {
                        Logger.i(TAG, "MediaPlayer event:VO_OSMP_CB_VIDEO_STOP_BUFFER");
                        dvrPlayBackStart = true;
                        break;
                    }
                    case VO_OSMP_CB_VIDEO_START_BUFFER: {
                        Logger.i(TAG, "MediaPlayer event:VO_OSMP_CB_VIDEO_START_BUFFER");
                        dvrPlayBackStart = false;
                        break;
                    }

                    case VO_OSMP_CB_VIDEO_RENDER_START: {
                        Logger.i(TAG, "MediaPlayer event:VO_OSMP_CB_VIDEO_RENDER_START");
                        break;
                    }
                    case VO_OSMP_CB_SEEK_COMPLETE: {
                        if (mContext != null) {
                            // Reports the finished seek to the fragment as a player state of true.
                            mCallback.playerState(true);
                        }
                        Logger.i(TAG, "MediaPlayer event:VO_OSMP_CB_SEEK_COMPLETE");
                        break;
                    }
                    case VO_OSMP_AD_CB_VIDEO_DONE: {
                        Logger.i(TAG, "MediaPlayer event:VO_OSMP_AD_CB_VIDEO_DONE");
                        break;
                    }

                    case VO_OSMP_AD_CB_VIDEO_PROGRESS: {
                        Logger.i(TAG, "MediaPlayer event:VO_OSMP_AD_CB_VIDEO_PROGRESS");
                        int res = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
                        break;
                    }

                    // Every event in this group is handled the same way. A dialog is shown only
                    // while the static stream-error flag is clear, and showErrorDialog sets it, so
                    // a burst of errors produces one dialog until other code clears the flag.
                    case VO_OSMP_CB_CODEC_NOT_SUPPORT:
                    case VO_OSMP_CB_AUDIO_RENDER_FAIL:
                    case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
                    case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
                    case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
                    case VO_OSMP_SRC_CB_RTSP_ERROR:
                    case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
                    case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
                    case VO_OSMP_CB_ERROR:
                    case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
                    case VO_OSMP_SRC_CB_DRM_FAIL:
                    case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
                    case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
                    case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
                    case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
                    case VO_OSMP_CB_LICENSE_FAIL: {
                        if (!Utils.isStreamErrorOccured) {
                            onPlayerEngineVideoError(id.getValue(), id.toString());
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                LCrashlyticsManager.logException(e);
                Logger.e("Exception in onVOEvent" + e.getMessage());
                return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
            }

            return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

        }
    };

    /**
     * Player error callback and reporting to user
     *
     * @param internalCode internal code assigned to the error
     * @param internalMsg  internal message for the specific error
     */
    public void onPlayerEngineVideoError(final int internalCode, final String internalMsg) {
        // Logs the code with the module type, then shows the dialog.
        LCrashlyticsManager.logError("VisualOnPlayer", "error code:" + internalCode + ", type:" + mModuleType);
        showErrorDialog(internalCode, internalMsg);
    }

    private void showErrorDialog(final int internalCode, final String internalMsg) {
        // The generic stop message is used unless the event name matches the adaptive-streaming
        // error and a non-empty resource-unavailable message exists. The match compares against
        // the enum's string form, which onVOEvent passes as internalMsg.
        String msg = MessageStub.getMessage(mContext, "player_streaming_stops");
        if (internalMsg.equals(String.valueOf(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR))) {
            if (!TextUtils.isEmpty(MessageStub.getMessage(mContext, "player_streaming_resource_unavailable")))
                msg = MessageStub.getMessage(mContext, "player_streaming_resource_unavailable");
        }

        // analytics error tracking
        OmnitureData.errorTrackingWithContextData(new String[]{"event.internalcode",
                        "event.internalmsg", "event.externalmsg"},
                new String[]{String.valueOf(internalCode), internalMsg, msg},
                OmnitureData.getChannelGlobalContextData(), mModuleType, "player");

        // report DVR streaming errors
        if (!TextUtils.isEmpty(mModuleType) && (mModuleType.equalsIgnoreCase("DVR_SCHEDULE")
                || mModuleType.equalsIgnoreCase("DVR_RECORD"))) {
            // For the two DVR module types (compared ignoring case), an error code taken from the
            // message text is sent to the fragment's DVR logging call along with the internal
            // code.
            String dvrErrorCode = Utils.getErrorCode(msg).trim();
            playerFragment.fetchLogSessionDVRStreamingApi(dvrErrorCode, String.valueOf(internalCode));
        }
        // Set before the dialog is shown, so the error events that follow skip the dialog.
        Utils.isStreamErrorOccured = true;
        // The dialog is shown on the context cast to Activity, and its OK button dismisses the
        // loading indicator.
        new Dialog("Error", msg, null,
                mContext.getResources().getString(R.string.ok), null, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallback != null) {
                            mCallback.dismissLoadingIndicator();
                        }
                    }
                }, null).show((Activity) mContext);
    }

    /**
     * This method is used to get the application data path
     *
     * @param context context used to look up the package
     * @return data directory of the application
     */

    private static String getUserPath(Context context) {
        // Returns the application's data directory from PackageInfo; on failure it falls back to
        // the files-directory path with the package name appended directly.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.applicationInfo.dataDir;
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            return context.getFilesDir().getPath() + context.getPackageName();
        }
    }

    /**
     * This method copies an asset file into the application data path
     *
     * @param context context used to open the asset
     * @param oldPath asset name
     * @param newPath target file name in the data path
     */
    private static void copyfile(Context context, String oldPath, String newPath) {
        // Streams the asset in 4096-byte chunks and writes only the iRead bytes actually read each
        // time. createNewFile leaves an existing file in place, but FileOutputStream truncates it,
        // so the copy always replaces old content. Only IOException is caught.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(oldPath);
            File file = new File(getUserPath(context) + "/" + newPath);
            file.createNewFile();

            fos = new FileOutputStream(file);
            byte[] xmlBytes = new byte[4096];
            int iRead = 0;
            while ((iRead = is.read(xmlBytes)) != -1) {
                fos.write(xmlBytes, 0, iRead);

            }
            fos.flush();
            fos.close();
        } catch (IOException e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
        } finally {
            // Both streams are closed again here so that they are also released when the copy
            // fails partway.
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * Closes without propagating failure: null is ignored, and an IOException is only printed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to check the player is paused or not
     *
     * @return boolean
     */
    public boolean isPaused() {
        // Null-safe: false without a player.
        return m_sdkPlayer != null && m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
    }

    /**
     * This will destroy the player
     */
    public void destroyPlayer() {
        // The field keeps its reference after destroy, so a later initPlayer returns early instead
        // of creating a new player.
        if (m_sdkPlayer != null)
            m_sdkPlayer.destroy();
    }

    /**
     * This will check whether the player is stopped or not
     *
     * @return boolean
     */
    public boolean isStopped() {
        // Unlike the other status checks this has no null guard, so it may be called only after
        // initPlayer.
        return m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
    }

    /**
     * This will close the player
     */
    public void closePlayer() {
        // Stops only a playing player, then closes the source in any status; the instance is kept
        // so openPlayer can be called again.
        if (m_sdkPlayer != null) {
            if (m_sdkPlayer.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING)
                m_sdkPlayer.stop();
            m_sdkPlayer.close();
        }
    }

    /**
     * This will open the player with the given url
     *
     * @param url      source to open
     * @param position start position
     */

    public void openPlayer(String url, long position) {
        // Auto-detects the source format and opens asynchronously, so the result arrives later as
        // VO_OSMP_SRC_CB_OPEN_FINISHED. The decoder type is the bitwise OR of the software video
        // and audio decoder flags. initPlayer must have run first.
        VOOSMPOpenParam stSourceOpenParam = new VOOSMPOpenParam();
        VOOSMPType.VO_OSMP_SRC_FORMAT nSrcType = VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
        VOOSMPType.VO_OSMP_SRC_FLAG nSrcFlag = VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
        stSourceOpenParam.setDecoderType(
                VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue() |
                        VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue()
        );
        Logger.i("bookmark", position + "");
        // Stored before open so the open-finished handler can apply it.
        mPosition = position;
        m_sdkPlayer.open(url, nSrcFlag, nSrcType, stSourceOpenParam);
    }

    /**
     * This will initialize the player
     */

    public void initPlayer() {
        // A second call is a no-op while a player instance exists.
        if (m_sdkPlayer != null) {
            return;
        }
        m_sdkPlayer = new VOCommonPlayerImpl();

        //set surface type
        m_svMain.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        VOOSMPType.VO_OSMP_PLAYER_ENGINE nPlayerType = VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER;
        VOOSMPInitParam initParam = new VOOSMPInitParam();
        initParam.setContext(mContext.getApplicationContext());
        // Native libraries are looked up under "lib/" inside the data directory given by
        // getUserPath.
        final String libPath = getUserPath(mContext.getApplicationContext()) + "/lib/";
        initParam.setLibraryPath(libPath);

        // On success: show the loading indicator, attach the event listener, report
        // initialization, then set the view, view size (full display pixels), capability file,
        // license directory and DRM library. On failure the indicator is dismissed and m_sdkPlayer
        // still holds the uninitialized instance.
        VOOSMPType.VO_OSMP_RETURN_CODE ret = m_sdkPlayer.init(nPlayerType, initParam);
        if (ret == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            mCallback.showLoadingIndicator();
            m_sdkPlayer.setOnEventListener(m_listenerEvent);
            Logger.d(TAG, "MediaPlayer is created.");
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mCallback.playerInitialized(true);


            m_sdkPlayer.setView(m_svMain);
            m_sdkPlayer.setViewSize(metrics.widthPixels, metrics.heightPixels);
            m_sdkPlayer.setDeviceCapabilityByFile(getUserPath(mContext.getApplicationContext()) + "/cap.xml");

            m_sdkPlayer.setLicenseFilePath(getUserPath(mContext.getApplicationContext()) + "/");
            // Names the DRM library and its entry function exactly as the SDK should load them.
            m_sdkPlayer.setDRMLibrary("voDRM_CableVision_PlayReady", "voGetDRMAPI");
        } else {
            mCallback.dismissLoadingIndicator();
            Logger.d(TAG, "Creating Player Error code" + ret.getValue());
        }
    }

    /**
     * Selects the default audio track, or an English / first non-English secondary track when SAP is enabled
     */
    public void sapCheck() {
        // Set first, even when there is no player, so setSapSetting re-runs the check from then
        // on.
        sapCheckInitiated = true;
        if (m_sdkPlayer != null) {
            // The default index is taken from the playing asset only until the default track's
            // language is known.
            if (TextUtils.isEmpty(defaultAudioValue)) {
                defaultAudioIndex = m_sdkPlayer.getPlayingAsset().getAudioIndex();
            }

            // With zero or one audio track nothing is selected.
            if (m_sdkPlayer.getAudioCount() > 1) {
                int secondaryPos = 0;
                int count = 0;
                // Scans every property of every track; a key equal to LANGUAGE, ignoring case,
                // records the track's language as either default or secondary.
                for (int i = 0; i < m_sdkPlayer.getAudioCount(); i++) {
                    for (int propertyIndex = 0; propertyIndex < m_sdkPlayer.getAudioProperty(i).getPropertyCount(); propertyIndex++) {
                        if (m_sdkPlayer.getAudioProperty(i).getKey(propertyIndex).toString().equalsIgnoreCase("LANGUAGE")) {
                            if (i != defaultAudioIndex) {
                                secondaryLanguage = String.valueOf(m_sdkPlayer.getAudioProperty(i).getValue(propertyIndex));
                            } else if (i == defaultAudioIndex)
                                defaultAudioValue = String.valueOf(m_sdkPlayer.getAudioProperty(i).getValue(propertyIndex));
                            Logger.d(TAG, "secondaryLanguage : " + secondaryLanguage);
                            Logger.d(TAG, "default : " + defaultAudioValue);
                        }
                        // With SAP off, the default track is selected once its language is known,
                        // that language is set as preferred, and the choice is committed.
                        if (!sapEnabled && defaultAudioIndex == i && !TextUtils.isEmpty(defaultAudioValue)) {
                            VOOSMPType.VO_OSMP_RETURN_CODE res = m_sdkPlayer.selectAudio(i);
                            if (res == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                                String[] defLanguage = {defaultAudioValue};
                                m_sdkPlayer.setPreferredAudioLanguage(defLanguage);
                                Logger.d(TAG, "setDefaultlang : " + defaultAudioValue);
                                m_sdkPlayer.commitSelection();
                            }
                        } else if (sapEnabled && defaultAudioIndex != i && !TextUtils.isEmpty(secondaryLanguage)) {
                            if (secondaryLanguage.contains("-")) {
                                String secondaryLanguageInLocale = secondaryLanguage.split("-")[0];
                                if (TextUtils.isEmpty(secondaryLanguageInLocale)) {
                                    secondaryLanguage = secondaryLanguage.split("-")[1];
                                    Logger.d(TAG, "secondaryLanguageInLocale : " + secondaryLanguage);
                                } else
                                    secondaryLanguage = secondaryLanguageInLocale;
                            }
                            // Only "en" or "eng" (ignoring case) is selected at once; the first
                            // other language is remembered as a fallback, and continue moves on to
                            // the next property.
                            if (!secondaryLanguage.equalsIgnoreCase("en") && !secondaryLanguage.equalsIgnoreCase("eng")) {
                                // remember the first non-English secondary track
                                if (++count == 1) {
                                    secondaryPos = i;
                                }
                                continue;
                            }
                            VOOSMPType.VO_OSMP_RETURN_CODE res = m_sdkPlayer.selectAudio(i);
                            if (res == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                                String[] nonDefaultLangauge = {secondaryLanguage};
                                Logger.d(TAG, "english non defualt : " + secondaryLanguage);
                                m_sdkPlayer.setPreferredAudioLanguage(nonDefaultLangauge);
                                m_sdkPlayer.commitSelection();
                            }
                        } else {
                            // Properties that match neither branch are skipped.
                            continue;
                        }
                        // After a selection, any remembered fallback is cleared and the property
                        // loop ends; the outer loop continues with the next track.
                        secondaryPos = 0;
                        break;
                    }
                }
                // A remembered position of 0 counts as no fallback. The fallback is selected with
                // the current secondaryLanguage as the preferred language.
                if (sapEnabled && secondaryPos > 0) {
                    VOOSMPType.VO_OSMP_RETURN_CODE res = m_sdkPlayer.selectAudio(secondaryPos);
                    if (res == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                        String[] defLanguage = {secondaryLanguage};
                        Logger.d(TAG, "non default Secondary : " + secondaryLanguage);
                        m_sdkPlayer.setPreferredAudioLanguage(defLanguage);
                        m_sdkPlayer.commitSelection();
                    }
                }
            }
        }
    }
}
