/*
 * Ties the player's mode to the orientation: landscape means full screen and portrait means full
 * info. Rotating the device switches modes, and the toggle switches modes by requesting an
 * orientation. Three flags record whether a change came from the toggle, a preview or a close, so
 * onConfigurationChanged can pick the matching analytics event. onCreateView sets how far the
 * sensor may rotate the screen. onStart either jumps to full screen for recently visited items or
 * registers the rotation observer and orientation listener. The host activity must implement
 * OnFullScreenChangeListener.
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
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

/**
 * Controller to show Full info side playback actons
 */
public class PlayerSffFragment extends PlayerFragment {

    private static final String ANALYTIC_SCREEN_TAG = "Player SFFF";
    /**
     * Set whenever code closes full screen or requests portrait. The next portrait change then
     * skips its orientation_change screen event, and that branch clears the flag.
     */
    private boolean fullScreenPlayerClosedFlagForOmniture = false;
    /**
     * Set by setUiPreview. The next landscape change logs a plain full_player screen instead of an
     * orientation_change, then clears it.
     */
    private boolean isPreviewCheckForOmniture = false;
    /**
     * Set by the toggle, whose maximize branch already logs its own events. The landscape change
     * that follows then logs nothing more. The minimize branch clears it itself, because the
     * portrait branch never reads or clears it.
     */
    private boolean maxMinBtnClickedForOmniture = false;

    public static PlayerSffFragment newInstance() {
        Logger.i("FullInfoPlayer", "new PlayerSffFragment");
        return new PlayerSffFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that doesn't implement the listener gets a ClassCastException naming the
        // activity, in either attach overload.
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

        // A recently visited item is locked to landscape with the sensor ignored. Otherwise the
        // sensor may rotate the screen only when both static flags, backStackEnable and
        // searchNavigation, are set; in every other case the sensor is ignored.
        if (isRecentlyVisited) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
			if (Utils.backStackEnable && SearchActivity.searchNavigation) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			else {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			}
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // No rotation observer or orientation listener is registered for recently visited items,
        // so turning the device does not switch modes.
        if (isRecentlyVisited) {
            onFullScreenClicked();
            onPlayClicked();
            ivMinMaxLayout.setVisibility(View.GONE);
        } else {
            addRotationContentObserver();
            addOrientationEventListener();
        }
    }

    /**
     * Called when any change in screen occur.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.i("FullInfoPlayer", "onConfigurationChanged - " + newConfig.orientation);

        super.onConfigurationChanged(newConfig);

        // For a recently visited item, landscape only relaxes the request to either landscape side
        // and resets dimensions; no mode switch or analytics happens.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isRecentlyVisited) {

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            resetDimensionValues();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (optionsOverlayVisible) {
                dismissOptionsOverlay();
            }

            setUiLandscapeFullScreen();
            fullScreenChangeListener.onSwitchedToFullScreenPlayer();
            // Rotating by hand (both flags false) logs orientation_change. Landscape after a
            // preview logs a plain full_player screen. Landscape after the toggle (maximize true,
            // preview false) logs nothing, since the toggle already did.
            if ((!isPreviewCheckForOmniture && !maxMinBtnClickedForOmniture)) {
                OmnitureData.trackScreenWithContextData("full_player", "full_player_source",
                        "orientation_change", OmnitureData.getChannelGlobalContextData());
                OmnitureData.setOperationType("infobar");
            } else if (isPreviewCheckForOmniture) {
                OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData());
                OmnitureData.setOperationType("infobar");
            }
            maxMinBtnClickedForOmniture = false;
            isPreviewCheckForOmniture = false;
            showPCDialog();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait always means full info, so the player and options overlays are closed
            // before the original layout is restored.
            dismissPlayerOverlay();

            if (optionsOverlayVisible) {
                dismissOptionsOverlay();
            }

            setUiOriginal();
            if (!fullScreenPlayerClosedFlagForOmniture) {
                OmnitureData.trackScreenWithContextData("full_info", "full_player_source",
                        "orientation_change", OmnitureData.getChannelGlobalContextData());
            }
            fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer();
            // The parental control dialog is shown again only when its shared state exists and is
            // visible.
            if (ParentalControlPresenter.STATE != null
                    && ParentalControlPresenter.STATE.isVisible) {
                showPCDialog();
            }
            fullScreenPlayerClosedFlagForOmniture = false;
        }
        // Runs on every configuration change, including ones that change neither orientation nor
        // mode.
        updateBlockedProgramUi(moreInfoBean);
    }

    @OnClick(R.id.fullInfo_rl_playerFullScreenLayout)
    public void onFullScreenClicked() {
        LCrashlyticsManager.logAction(mAnalyticsScreenTag, "Full screen clicked");
        // Set before branching so the landscape change that the maximize request triggers sees it.
        maxMinBtnClickedForOmniture = true;
        resetAlarm();

        // Goes to fixed landscape full screen and returns early, so the overlay dismissal and
        // blocked-program refresh at the end are skipped.
        if (isRecentlyVisited) {
            OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setUiLandscapeFullScreen();
            fullScreenChangeListener.onSwitchedToFullScreenPlayer();
            return;
        } else {
            String assetType = Utils.mapModuleType(moreInfoBean.getModuleType());
            // The current orientation, not fullScreen, decides the direction: in portrait the
            // toggle maximizes, and in landscape it minimizes.
            if (isPortrait()) {
                OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                        new String[] { "full_info", "asset.type" },
                        new String[] { "maximize", assetType },
                        OmnitureData.getChannelGlobalContextData());
                OmnitureData.trackScreenWithContextData("full_player", "full_player_source",
                        "maximize", OmnitureData.getChannelGlobalContextData());
                OmnitureData.setOperationType("infobar");
                // The landscape request brings a configuration change that reruns the landscape
                // branch; the layout is also set here without waiting for it.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                setUiLandscapeFullScreen();
                fullScreenChangeListener.onSwitchedToFullScreenPlayer();
            } else {
                OmnitureData.trackPlayerActionWithContextData("asset_actiontype",
                        new String[] { "infobar", "asset.type" },
                        new String[] { "minimize", assetType },
                        OmnitureData.getChannelGlobalContextData());
                OmnitureData.trackScreenWithContextData("full_info", "full_player_source",
                        "minimize", OmnitureData.getChannelGlobalContextData());
                OmnitureData.setOperationType("full_info");
                maxMinBtnClickedForOmniture = false;
                setUiOriginal();
                // Requests portrait and flags the close, so the portrait branch reapplies the
                // original layout but skips its screen event.
                switchToPortraitFullInfoPlayer();
            }
        }
        // Unlike setUiLandscapeFullScreen, this dismisses the overlay even while the stream is
        // paused.
        dismissPlayerOverlay();

        updateBlockedProgramUi(moreInfoBean);
    }

    @Override
    public void addOrientationEventListener() {
        super.addOrientationEventListener();
    }

    @Override
    public void setUiLandscapeFullScreen() {
        super.setUiLandscapeFullScreen();
        // A paused stream keeps its overlay so its controls stay visible.
        if (!isStreamPaused) {
            dismissPlayerOverlay();
        }
        resetDimensionValues();
    }

    @Override
    public void setUiOriginal() {
        super.setUiOriginal();
        resetDimensionValues();
    }

    /**
     * Set UI in Preview Mode.
     */
    @Override
    public void setUiPreview() {
        // Set before anything else so the landscape change caused below logs as a preview.
        isPreviewCheckForOmniture = true;
        super.setUiPreview();

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setUiLandscapeFullScreen();

        // Disabled so the orientation listener can't move the screen out of preview;
        // onFullScreenPlayerClosed enables it again.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Close fullscreen player.
     */
    @Override
    public void onFullScreenPlayerClosed() {
        // The flag and the portrait request come before the inherited close handling; the listener
        // is re-enabled only after it.
        fullScreenPlayerClosedFlagForOmniture = true;
        switchToPortraitFullInfoPlayer();
        super.onFullScreenPlayerClosed();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    /**
     * Callback from VisualOn player in case of player error. We should Remove full info UI that we
     * invoked because of preview.
     */
    @Override
    public void showOverlayOnError() {
        super.showOverlayOnError();
        // Only items that reached full screen through preview or the toggle are sent back to
        // portrait full info.
        if (!isRecentlyVisited) {
            // Switch to full info player as the app would have already changed
            // to full player.
            switchToPortraitFullInfoPlayer();
        }
    }

    private void switchToPortraitFullInfoPlayer() {
        // The flag is set before the portrait request so the resulting configuration change skips
        // its screen event. The host is told at once, and the portrait branch tells it again when
        // the change arrives.
        fullScreenPlayerClosedFlagForOmniture = true;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer();
    }

    /**
     * Watches the system auto-rotate setting and, while rotation is locked, keeps full screen
     * in landscape and full info in portrait.
     */
    private void addRotationContentObserver() {
        Logger.i("FullInfoPlayer", "addRotationContentResolver");

        rotationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                Logger.i("FullInfoPlayer", "rotationObserver - onChange");
                updateScreenRotationStatus();
                // While locked, the side is chosen by mode rather than by the current orientation,
                // so full screen stays landscape and full info stays portrait.
                if (screenRotationLocked) {
                    if (fullScreen) {
                        getActivity().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        getActivity().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                }
            }
        };
        getActivity().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
                rotationObserver);
    }
}
