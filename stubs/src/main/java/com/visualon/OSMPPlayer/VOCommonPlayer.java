// Stand-in for the VisualOn player SDK, which no registry serves: only the members the code calls.
package com.visualon.OSMPPlayer;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public interface VOCommonPlayer {
    VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);
    VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);
    VOOSMPType.VO_OSMP_RETURN_CODE setView(SurfaceView view);
    VOOSMPType.VO_OSMP_RETURN_CODE setViewSize(int width, int height);
    VOOSMPType.VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path);
    VOOSMPType.VO_OSMP_RETURN_CODE setLicenseFilePath(String path);
    VOOSMPType.VO_OSMP_RETURN_CODE setDRMLibrary(String libName, String apiName);
    VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag, VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);
    VOOSMPType.VO_OSMP_RETURN_CODE start();
    VOOSMPType.VO_OSMP_RETURN_CODE pause();
    VOOSMPType.VO_OSMP_RETURN_CODE stop();
    VOOSMPType.VO_OSMP_RETURN_CODE close();
    VOOSMPType.VO_OSMP_RETURN_CODE destroy();
    VOOSMPType.VO_OSMP_RETURN_CODE resume(SurfaceHolder holder);
    VOOSMPType.VO_OSMP_RETURN_CODE setSurfaceChangeFinished();
    VOOSMPType.VO_OSMP_STATUS getPlayerStatus();
    long getDuration();
    long getPosition();
    long getMinPosition();
    long setPosition(long position);
    VOOSMPType.VO_OSMP_RETURN_CODE setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE mode, Rect rect);
    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitle(boolean enable);
    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitleAutoAdjustment(boolean enable);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontColor(int color);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontOpacity(int alpha);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int alpha);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeOpacity(int alpha);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundColor(int color);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleWindowBackgroundOpacity(int alpha);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int percent);
    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleTypeface(Typeface typeface);
    VOOSMPAssetIndex getPlayingAsset();
    int getAudioCount();
    VOOSMPAssetProperty getAudioProperty(int index);
    VOOSMPType.VO_OSMP_RETURN_CODE selectAudio(int index);
    VOOSMPType.VO_OSMP_RETURN_CODE setPreferredAudioLanguage(String[] languages);
    VOOSMPType.VO_OSMP_RETURN_CODE commitSelection();
}
