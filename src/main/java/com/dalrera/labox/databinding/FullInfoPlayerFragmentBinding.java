/*
 * Holds typed references to thirteen views of a player layout: four ComposeView hosts, two
 * ImageViews, three RelativeLayouts, a SeekBar, a LinearLayout, a ProgressBar and a video view
 * from an external SDK. A subclass that inflates the layout must find each view and pass it to the
 * constructor. The constructor stores each view once in a final field, next to the root and
 * binding component kept by ViewDataBinding.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import dorsafen.otv.sdk.OTVVideoView;

@Keep
public abstract class FullInfoPlayerFragmentBinding extends ViewDataBinding {
    /**
     * A ComposeView hosts Jetpack Compose content inside this view hierarchy. The binding stores
     * the view but sets no content on it.
     */
    @Keep
    @NonNull
    public final ComposeView composeView;
    @Keep
    @NonNull
    public final ComposeView composeViewBottomProgramTime;
    @Keep
    @NonNull
    public final ComposeView composeViewBottomProgramTitle;
    @Keep
    @NonNull
    public final ComposeView composeViewBottomText;
    @Keep
    @NonNull
    public final ImageView fullInfoIvPlayerFullScreen;
    @Keep
    @NonNull
    public final ImageView fullInfoIvPlayerVolume;
    @Keep
    @NonNull
    public final RelativeLayout fullInfoRlPlayerFullScreenLayout;
    @Keep
    @NonNull
    public final RelativeLayout fullinfoPipInactivityContainer;
    @Keep
    @NonNull
    public final RelativeLayout playerContainer;
    @Keep
    @NonNull
    public final SeekBar playerInfoBar;
    @Keep
    @NonNull
    public final LinearLayout playerInfobarLlContainer;
    @Keep
    @NonNull
    public final ProgressBar streamLoadingIndicator;
    /**
     * Its type comes from an external video SDK rather than the Android framework, so its API is
     * defined there.
     */
    @Keep
    @NonNull
    public final OTVVideoView videoView;

    /**
     * The thirteen view parameters are assigned to fields in the same order, so callers must pass
     * them in exactly this sequence. The int is the count of observed fields passed on to the base
     * class.
     */
    @Keep
    protected FullInfoPlayerFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ComposeView composeView, ComposeView composeViewBottomProgramTime,
        ComposeView composeViewBottomProgramTitle, ComposeView composeViewBottomText,
        ImageView fullInfoIvPlayerFullScreen, ImageView fullInfoIvPlayerVolume,
        RelativeLayout fullInfoRlPlayerFullScreenLayout, RelativeLayout fullinfoPipInactivityContainer,
        RelativeLayout playerContainer, SeekBar playerInfoBar, LinearLayout playerInfobarLlContainer,
        ProgressBar streamLoadingIndicator, OTVVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.composeViewBottomProgramTime = composeViewBottomProgramTime;
        this.composeViewBottomProgramTitle = composeViewBottomProgramTitle;
        this.composeViewBottomText = composeViewBottomText;
        this.fullInfoIvPlayerFullScreen = fullInfoIvPlayerFullScreen;
        this.fullInfoIvPlayerVolume = fullInfoIvPlayerVolume;
        this.fullInfoRlPlayerFullScreenLayout = fullInfoRlPlayerFullScreenLayout;
        this.fullinfoPipInactivityContainer = fullinfoPipInactivityContainer;
        this.playerContainer = playerContainer;
        this.playerInfoBar = playerInfoBar;
        this.playerInfobarLlContainer = playerInfobarLlContainer;
        this.streamLoadingIndicator = streamLoadingIndicator;
        this.videoView = videoView;
    }
}
