/*
 * Lets the player in the full info screen switch between its normal layout and full screen without
 * forcing the screen orientation. The inherited fullScreen flag and the current orientation
 * together pick the layout after each rotation or toggle tap. After every switch the host activity
 * is told through OnFullScreenChangeListener, so it must implement that interface or attaching
 * fails. onStart registers an orientation listener and an observer of the system auto-rotate
 * setting. While rotation is locked, that observer keeps the screen on whichever side, landscape
 * or portrait, it is on now.
 */
package com.dalrera.labox.fullinfo.presentation.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

/**
 * Player controller used in full info's landscape mode
 */
public class PlayerLffFragment extends PlayerFragment {

    /**
     * Assigned to mAnalyticsScreenTag on each view creation; the toggle logs its crash-log actions
     * under this tag.
     */
    private static final String ANALYTIC_SCREEN_TAG = "Player LFFF";

    public static PlayerLffFragment newInstance() {
        Logger.i("FullInfoPlayer", "new PlayerLffFragment");
        return new PlayerLffFragment();
    }

    /**
     * Both attach overloads cast the host, so the listener is set whichever one the platform
     * calls; a host that doesn't implement the interface gets a ClassCastException naming the
     * activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            fullScreenChangeListener = (OnFullScreenChangeListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnFullScreenChangeListener");
        }
    }

    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		try {
            // Casts getActivity() rather than the passed context, so the check is against the
            // hosting activity in this overload too.
            fullScreenChangeListener = (OnFullScreenChangeListener) getActivity();
        } catch (Exception e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnFullScreenChangeListener");
        }
	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mAnalyticsScreenTag = ANALYTIC_SCREEN_TAG;
        LCrashlyticsManager.logScreen(mAnalyticsScreenTag);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * When recently visited, starts in full screen playback; registers orientation listeners.
     */
    @Override public void onStart() {
        super.onStart();

        // A recently visited item opens straight into full screen and starts playing. With
        // fullScreen false at this point, the toggle takes its maximize branch. The min/max button
        // is then hidden so the user cannot leave full screen.
        if (isRecentlyVisited) {
            OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData());
            onFullScreenClicked();
            onPlayClicked();
            ivMinMaxLayout.setVisibility(View.GONE);
        }

        // Registered on each start, and in every case, unlike the other player fragment, which
        // skips both for recently visited items.
        addOrientationEventListener();
        addRotationContentObserver();
        // Starting in landscape tells the host to set its flag for scrolling the full info screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    fullScreenChangeListener.setFlagToScrollFullInfo();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        Logger.i("FullInfoPlayer", "onConfigurationChanged - " + newConfig.orientation);

        super.onConfigurationChanged(newConfig);

        // Rotation never changes fullScreen here; it only re-lays out the current mode for the new
        // orientation and tells the host which player is now shown.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Show full screen
            if ((fullScreen)) {
                setUiLandscapeFullScreen();
                fullScreenChangeListener.onSwitchedToFullScreenPlayer();

                // In full screen the parental control dialog is shown again only when its shared
                // state exists and is visible; the landscape full info branch below calls
                // showPCDialog with no such check.
                if(ParentalControlPresenter.STATE != null) {
					if ((ParentalControlPresenter.STATE.isVisible)) {
						showPCDialog();
					}
				}
            } else {
                // Show full info
                setUiOriginal();
                fullScreenChangeListener.onSwitchedToLandScapeFullInfoPlayer();
                showPCDialog();
            }
            // After either landscape branch the blocked-program UI is refreshed from moreInfoBean,
            // and an open options overlay is closed.
            updateBlockedProgramUi(moreInfoBean);
            if (optionsOverlayVisible) {
                dismissOptionsOverlay();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Show full screen
            if ((fullScreen)) {
                // Portrait mirrors landscape. The one difference is the full info case, where the
                // dialog is shown only when the state exists and is not visible. Any other
                // orientation value leaves the UI unchanged.
                setUiPortraitFullScreen();
                fullScreenChangeListener.onSwitchedToFullScreenPlayer();
                if(ParentalControlPresenter.STATE != null) {
					if ((ParentalControlPresenter.STATE.isVisible)) {
						showPCDialog();
					}
				}
            } else {
                // Show full info
                setUiOriginal();
                fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer();
				if(ParentalControlPresenter.STATE != null) {
					if (!(ParentalControlPresenter.STATE.isVisible)) {
						showPCDialog();
					}
				}
            }
            updateBlockedProgramUi(moreInfoBean);
            if (optionsOverlayVisible) {
                dismissOptionsOverlay();
            }
        }
    }

    /**
     * Toggles on the inherited fullScreen flag. When it is true, the player goes back to the
     * original layout and the host is told by orientation. Otherwise the host is told first and
     * then the full screen layout for the current orientation is applied.
     */
    @OnClick(R.id.fullInfo_rl_playerFullScreenLayout)
    public void onFullScreenClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Full screen clicked");
        resetAlarm();

        // moreInfoBean must be set before a tap, because both branches need its module type for
        // the analytics asset type.
        String assetType = Utils.mapModuleType(moreInfoBean.getModuleType());
        if (fullScreen) {
            setUiOriginal();
            switchToFullInfoPlayer();

            OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                    new String[] { "infobar", "asset.type" },
                    new String[] { "minimize", assetType },
                    OmnitureData.getChannelGlobalContextData());
            OmnitureData.trackScreenWithContextData("full_info", "full_player_source", "minimize",
                    OmnitureData.getChannelGlobalContextData());
            OmnitureData.setOperationType("full_info");
        } else {
            OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                    new String[] { "full_info", "asset.type" },
                    new String[] { "maximize", assetType },
                    OmnitureData.getChannelGlobalContextData());
            OmnitureData.trackScreenWithContextData("full_player", "full_player_source", "maximize",
                    OmnitureData.getChannelGlobalContextData());
            OmnitureData.setOperationType("infobar");

            fullScreenChangeListener.onSwitchedToFullScreenPlayer();

            if (isPortrait()) {
                setUiPortraitFullScreen();
                showPCDialog();
            } else {
                setUiLandscapeFullScreen();
                showPCDialog();
            }
        }
		// Runs after both branches. The player overlay stays up while the stream is paused or the
		// PIN popup is enabled.
		if (!isStreamPaused && !Utils.isPinPopupEnabled) {
			dismissPlayerOverlay();
		}
    }

    @Override public void setUiLandscapeFullScreen() {
        super.setUiLandscapeFullScreen();
        // Dimensions are reset after the inherited layout change so they match the new layout.
        resetDimensionValues();
    }

    @Override public void setUiOriginal() {
        super.setUiOriginal();
        // Leaving full screen with the player overlay up and a live, unpaused player brings the
        // info bar back; the null check keeps isPaused from running on a missing player.
        if (isPlayerOverlay && voPlayer != null && !voPlayer.isPaused()) {
            invokeInfoBarPresenter();
        }
        resetDimensionValues();
    }

    /**
     * Sets up the preview and shows it in full screen for the current orientation.
     */
    @Override public void setUiPreview() {
        super.setUiPreview();
        // A preview is counted as a full player screen. Its layout follows the current
        // orientation, and no orientation is requested.
        OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData());
        OmnitureData.setOperationType("infobar");
        if (isPortrait()) {
            setUiPortraitFullScreen();
        } else {
            setUiLandscapeFullScreen();
        }
    }

    /**
     * Callback from VisualOn player. Switches back to the full info player.
     */
    @Override public void onFullScreenPlayerClosed() {
        super.onFullScreenPlayerClosed();

        // The inherited close handling runs first. Then the host is told to show the full info
        // player for the current orientation and to scroll up to the play button.
        switchToFullInfoPlayer();
        fullScreenChangeListener.scrollUpFullInfoTillPlayButton();
    }

    /**
     * Callback from VisualOn player in case of player error. We should Remove full info UI that we
     * invoked because of preview.
     */
    @Override public void showOverlayOnError() {
        super.showOverlayOnError();

        // A recently visited item stays in full screen after an error. Only items that reached
        // full screen through preview go back.
        if (!isRecentlyVisited) {
            // Switch to full info player as the app would have already changed
            // to full player.
            switchToFullInfoPlayer();
        }
    }

    /**
     * Adds Orientation sensor listener.
     */
    @Override public void addOrientationEventListener() {
        // Only delegates; this class adds nothing to the inherited listener setup.
        super.addOrientationEventListener();
    }

    /**
     * Change from fullscreen player to original full info player
     */
    private void switchToFullInfoPlayer() {
        // The orientation alone decides which host callback runs; fullScreen is not consulted.
        if (isLandscape()) {
            fullScreenChangeListener.onSwitchedToLandScapeFullInfoPlayer();
        } else {
            fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer();
        }
    }

    /**
     * Watches the system auto-rotate setting and, while rotation is locked, keeps the
     * current orientation side.
     */
    private void addRotationContentObserver() {
        Logger.i("FullInfoPlayer", "addRotationContentResolver");

        // The Handler is created in onStart on the main thread, so onChange and its
        // setRequestedOrientation calls run there.
        rotationObserver = new ContentObserver(new Handler()) {
            @Override public void onChange(boolean selfChange) {
                Logger.i("FullInfoPlayer", "rotationObserver - onChange");
                updateScreenRotationStatus();
                // Checked only after updateScreenRotationStatus has run for this change. While
                // locked, the screen is held on the side it is on now, and the sensor may still
                // flip it to the opposite edge of that side. While unlocked, no orientation is
                // requested.
                if (screenRotationLocked) {
                    if (isLandscape()) {
                        getActivity().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        getActivity().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                }
            }
        };

        // Notified on changes to the auto-rotate setting URI or any URI below it.
        getActivity().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                rotationObserver);
    }
}
