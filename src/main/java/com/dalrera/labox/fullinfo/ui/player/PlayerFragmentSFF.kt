/*
 * Specializes the player fragment so that device orientation switches between a portrait info
 * player and a full-screen landscape player. Lifecycle callbacks pick the requested orientation.
 * The recently-visited path forces landscape and starts playback, while the other path listens for
 * device rotation and for changes to the system auto-rotate setting. onConfigurationChanged swaps
 * between the landscape and portrait UI, notifies fullScreenChangeListener, sends analytics
 * through mViewModel, and schedules a delayed parental PIN prompt. Three boolean flags carry user
 * actions into the next configuration change to pick the analytics report, and that change clears
 * them.
 */
package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.ActivityUtils
import com.dalrera.labox.util.Utils

@Keep
class PlayerFragmentSFF : PlayerFragment() {
    /**
     * Set by setUIPreview and read on the next landscape change, which reports true and clears it.
     */
    private var isPreviewCheckForOmniture = false
    /**
     * Set by onFullScreenClicked; on the next landscape change it suppresses the false report, and
     * both the landscape and portrait branches clear it.
     */
    private var maxMinBtnClickedForOmniture = false
    /**
     * Read and cleared only in the portrait branch; while true, the closed-player report is
     * skipped.
     */
    private var fullScreenPlayerClosedFlagForOmniture = false

    override fun onAttach(context: Context) {
        LCrashlyticsManager.logEvent(TAG, "method: onAttach")
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity; every orientation
        // request below goes through mActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LCrashlyticsManager.logEvent(TAG, "method: onCreateView")
        // Set the requested orientation for different scenarios
        if (isRecentlyVisited) {
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else if (Utils.backStackEnable && SearchActivity.isSearchRelaunch) {
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        LCrashlyticsManager.logEvent(TAG, "method: onStart")
        super.onStart()

        // A recently visited entry goes straight to full screen (or the PiP check) and plays;
        // otherwise rotation listeners are registered so turning the device can toggle full
        // screen.
        if (isRecentlyVisited) {
            if (!isPlayerInPiPMode()) {
                onFullScreenClicked()
            } else {
                checkPIPAction()
            }
            onPlayClicked()
        } else {
            addOrientationEventListener()
            addRotationContentObserver()
        }
    }

    // Sets portrait or landscape UI when the device orientation changes.
    override fun onConfigurationChanged(newConfig: Configuration) {
        LCrashlyticsManager.logEvent(TAG, "method: onConfigurationChanged")
        super.onConfigurationChanged(newConfig)

        // Branch order matters: recently visited landscape is tested first, so it skips analytics
        // and the PIN prompt, and recently visited portrait matches no branch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && isRecentlyVisited) {
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            if (!isStreamPaused) {
                fullScreenPlayerUIVisibility()
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a preview was shown, so the report is sent with true; only the button was
            // clicked, so no report is sent; neither happened, so the report is sent with false.
            if (isPreviewCheckForOmniture || maxMinBtnClickedForOmniture) {
                if (isPreviewCheckForOmniture)
                    mViewModel.reportConfigurationChangeOmnitureData(true)
            } else {
                mViewModel.reportConfigurationChangeOmnitureData(false)
            }
            maxMinBtnClickedForOmniture = false
            isPreviewCheckForOmniture = false
            val state = ParentalControlPresenter.STATE
            // The prompt is scheduled only when a parental control state exists, is not visible,
            // and the player is not in PiP. After 1500 ms the callback checks again that the
            // fragment is attached and the app is in the foreground, because either may have
            // changed during the delay.
            if (state != null && !state.isVisible && !isPlayerInPiPMode()) {
                Handler().postDelayed({
                    // Check if the fragment is still added to its activity
                    if (this@PlayerFragmentSFF.isAdded && this@PlayerFragmentSFF.activity != null) {
                        // Proceed with your logic as the fragment is alive and can safely interact with its activity
                        if (!mActivity.isFinishing && ActivityUtils.isRunningForeground(requireContext())) {
                            showParentalPinPopUp()
                        }
                    }
                }, 1500)
            }

            // In PiP the portrait layout is kept even though the configuration is landscape.
            if (isPlayerInPiPMode()) {
                // In Picture in Picture mode.
                setPortraitUI()
            } else {
                setLandscapeUI()
            }
            fullScreenChangeListener.onSwitchedToFullScreenPlayer()
            if (!isStreamPaused) {
                fullScreenPlayerUIVisibility()
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isRecentlyVisited) {
            // Leaving full screen hides the quick guide and the full-screen overlays, then
            // restores the header icons.
            mViewModel.showQuickGuide.value = false
            setPortraitUI()
            fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer()
            if (!fullScreenPlayerClosedFlagForOmniture){
                mViewModel.reportPlayerSFFFullScreenPlayerClosedOmnitureData()
            }
            hidePlayerOverlayButtons()
            showHeaderIcons()
            if (!isPlayerInPiPMode()) {
                Handler().postDelayed({
                    // Check if the fragment is still added to its activity
                    if (this@PlayerFragmentSFF.isAdded && this@PlayerFragmentSFF.activity != null) {
                        // Proceed with your logic as the fragment is alive and can safely interact with its activity
                        if (!mActivity.isFinishing && ActivityUtils.isRunningForeground(requireContext())) {
                            showParentalPinPopUp()
                        }
                    }
                }, 1500)
            }
            fullScreenPlayerClosedFlagForOmniture = false
            maxMinBtnClickedForOmniture = false
        }
        // This runs after whichever branch matched, so PiP hides the controls in any orientation.
        if (isPlayerInPiPMode()) {
            // In Picture in Picture mode.
            hidePlayerControlsOnPIP()
        }
    }

    override fun onFullScreenPlayerClosed() {
        LCrashlyticsManager.logEvent(TAG, "method: onFullScreenPlayerClosed")
        // Portrait is requested before the base class handles the close. The orientation listener,
        // which setUIPreview disables, is then turned back on if it exists.
        switchToPortraitFullInfoPlayer()
        super.onFullScreenPlayerClosed()
        if (isOrientationListerInitialized) {
            orientationListener.enable()
        }
    }

    override fun onFullScreenClicked() {
        LCrashlyticsManager.logAction(TAG, "onFullScreenClicked")
        super.onFullScreenClicked()
        // This flag keeps the landscape change that follows from sending the false configuration
        // report.
        maxMinBtnClickedForOmniture = true
        stopInactivityTimer()
        mViewModel.reportPortraitOrFullScreenOmnitureData(isPortrait(), moreInfoBean)
        // A recently visited entry locks to fixed landscape and returns early, so it skips the
        // overlay handling below.
        if (isRecentlyVisited) {
            mViewModel.reportPlayerSFFOnFullScreenClickedOmnitureData()
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            setLandscapeUI()
            fullScreenChangeListener.onSwitchedToFullScreenPlayer()
            return
        } else {
            //In case of similarPlayer SFF, user can enter into full-screen
            // mode either by rotating the device or by clicking on the full-screen icon.
            if (isPortrait()) {
                mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                setLandscapeUI()
                fullScreenChangeListener.onSwitchedToFullScreenPlayer()
            } else {
                setPortraitUI()
                switchToPortraitFullInfoPlayer()
            }
        }

        // When paused, the overlays, seek bar time, controls and close icon are shown at full
        // opacity. moreInfoBean!! throws if the bean is null.
        if (isStreamPaused) {
            showPlayerOverlayButtons()
            mViewModel.composeFadeOutAnim.value = 1f
            mViewModel.playerSeekBarProgramTimeVisibility.value = true
            setPlayerControlsVisibility(true)
            setCloseBcIconVisibility(true)
            setPlayerInfoBar(moreInfoBean, moreInfoBean!!.moduleType)
        } else if (isPlayerInFullScreen)
            fullScreenPlayerUIVisibility()
        else {
            hidePlayerOverlayButtons()
            showHeaderIcons()
        }
    }

    override fun setUIPreview() {
        LCrashlyticsManager.logEvent(TAG, "method: setUIPreview")
        isPreviewCheckForOmniture = true
        super.setUIPreview()
        // A preview is forced to landscape, and the orientation listener is disabled so that
        // rotating the device cannot leave it.
        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        setLandscapeUI()
        if (isOrientationListerInitialized) {
            orientationListener.disable()
        }
    }

    private fun switchToPortraitFullInfoPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: switchToPortraitFullInfoPlayer")
        // Sensor portrait allows upside-down portrait but not landscape.
        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer()
    }

    private fun addRotationContentObserver() {
        LCrashlyticsManager.logEvent(TAG, "method: addRotationContentObserver")
        val mHandler = Handler()
        // Callbacks are delivered through this Handler's looper, which is the thread that calls
        // onStart.
        rotationObserver = object : ContentObserver(mHandler) {
            override fun onChange(selfChange: Boolean) {
                // updateScreenRotationStatus runs before screenRotationLocked is read. When it is
                // set, the orientation is pinned to match the current mode, landscape if full
                // screen and portrait otherwise.
                updateScreenRotationStatus()
                if (screenRotationLocked) {
                    if (isPlayerInFullScreen) {
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else {
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }
                }
            }
        }
        // Watches the auto-rotate system setting, and descendant URIs are included. The observer
        // is kept in rotationObserver.
        mActivity.contentResolver
            .registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, rotationObserver)
    }

    companion object {
        private val TAG = PlayerFragmentSFF::class.java.simpleName
        fun newInstance(): PlayerFragmentSFF {
            return PlayerFragmentSFF()
        }
    }
}
