/*
 * Callbacks that the playback component uses to report progress, loading, initialization, play
 * state, completion and full screen close, and to ask whether an overlay is showing.
 */
package com.dalrera.labox.fullinfo.presentation.player;

/**
 * Interface having visual on playback related callbacks
 */

public interface VisualOnPlayerCallback {

    public void updateDvrProgress();

    public void dismissLoadingIndicator();

    public void playerState(boolean playerState);

    public void playerInitialized(boolean playerState);

    public void showLoadingIndicator();

    public void onFullScreenPlayerClosed();

    public boolean isOverlay();

    public void setPlaybackCompleted(boolean playbackCompleted);

}
