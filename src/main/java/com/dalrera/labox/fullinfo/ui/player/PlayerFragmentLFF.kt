/*
 * Extends PlayerFragment to decide, from the device orientation and isPlayerInFullScreen, which
 * layout setter to apply and which fullScreenChangeListener callback to fire. Each override logs
 * its name to LCrashlyticsManager before calling the base class. onStart can enter full screen and
 * start playback. It then registers an orientation listener and an observer on the system
 * auto-rotate setting. onConfigurationChanged and onFullScreenClicked reapply the layout after
 * each change. mActivity is set in onAttach and later used by the observer and the delayed PIN
 * check. fullScreenChangeListener is dereferenced with !!, so it must be set before these paths
 * run.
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
import com.dalrera.labox.util.ActivityUtils

class PlayerFragmentLFF : PlayerFragment() {


    @Keep
    override fun onAttach(context: Context) {
        LCrashlyticsManager.logEvent(TAG, "onAttach")
        super.onAttach(context)
        // The cast throws if the host is not an AppCompatActivity; every later use of mActivity
        // depends on this assignment.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LCrashlyticsManager.logEvent(TAG, "onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        LCrashlyticsManager.logEvent(TAG, "onStart")
        super.onStart()
        // The report, full-screen entry and playback only run when isRecentlyVisited is set. In
        // PiP mode, full screen is skipped and checkPIPAction runs instead.
        if (isRecentlyVisited) {
            mViewModel.reportPlayerLFFScreenOmnitureData()
            if (!super.isPlayerInPiPMode()) {
                onFullScreenClicked()
            } else {
                super.checkPIPAction()
            }
            onPlayClicked()
        }
        // These registrations run on every onStart, not only the first one.
        addOrientationEventListener()
        addRotationContentObserver()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LCrashlyticsManager.logEvent(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // Picks a layout from orientation and full-screen state. Example: landscape while not full
        // screen applies the portrait layout but fires the landscape full-info callback.
        // Orientations other than these two change nothing here.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (isPlayerInFullScreen) {
                    setLandscapeUI()
                    fullScreenChangeListener!!.onSwitchedToFullScreenPlayer()

                    // Full-screen overlay visibility is only adjusted while the stream is not
                    // paused.
                    if (!isStreamPaused) {
                        fullScreenPlayerUIVisibility()
                    }
                } else {
                    setPortraitUI()
                    fullScreenChangeListener!!.onSwitchedToLandScapeFullInfoPlayer()
                }
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                if (isPlayerInFullScreen) {
                    setPortraitFullScreenUI()
                    fullScreenChangeListener!!.onSwitchedToFullScreenPlayer()

                    if (!isStreamPaused) {
                        fullScreenPlayerUIVisibility()
                    }
                } else {
                    setPortraitUI()
                    fullScreenChangeListener!!.onSwitchedToPortraitFullInfoPlayer()

                    // Only the portrait full-info case hides the overlay buttons and shows the
                    // header icons.
                    hidePlayerOverlayButtons()
                    showHeaderIcons()
                }
            }
        }

        if (!isPlayerInPiPMode()) {
            // The check runs 1.5 s later on the current thread's looper. By then the fragment may
            // be detached, so the runnable re-checks isAdded, activity, finishing state and
            // foreground state first.
            Handler().postDelayed({
                // Only show the parental PIN popup while the activity is alive and in the foreground
                if (isAdded && activity != null && !mActivity.isFinishing
                    && ActivityUtils.isRunningForeground(requireContext())
                ) {
                    showParentalPinPopUp()
                }
            }, 1500L)
        }
        if (isPlayerInPiPMode()) {
            hidePlayerControlsOnPIP()
        }
    }

    override fun onFullScreenPlayerClosed() {
        LCrashlyticsManager.logEvent(TAG, "onFullScreenPlayerClosed")
        super.onFullScreenPlayerClosed()
        switchToFullInfoPlayer()
    }

    override fun onFullScreenClicked() {
        LCrashlyticsManager.logEvent(TAG, "onFullScreenClicked")
        super.onFullScreenClicked()
        stopInactivityTimer()
        mViewModel.reportPortraitOrFullScreenOmnitureData(isPortrait(), moreInfoBean)
        // Branches on isPlayerInFullScreen as it stands after super.onFullScreenClicked(). If set,
        // it returns to the full-info layout. Otherwise it goes full screen, with the layout
        // chosen by orientation, and shows the PIN popup.
        if (isPlayerInFullScreen) {
            setPortraitUI()
            switchToFullInfoPlayer()
        } else {
            fullScreenChangeListener!!.onSwitchedToFullScreenPlayer()
            if (isPortrait()) {
                setPortraitFullScreenUI()
                showParentalPinPopUp()
            } else {
                setLandscapeUI()
                showParentalPinPopUp()
            }
        }

        // When paused, the controls stay fully shown: fade value 1f, program time, close icon and
        // info bar. moreInfoBean must be non-null here.
        if (isStreamPaused) {
            super.showPlayerOverlayButtons()
            mViewModel.composeFadeOutAnim.value = 1f
            mViewModel.playerSeekBarProgramTimeVisibility.value = true
            setPlayerControlsVisibility(true)
            setCloseBcIconVisibility(true)
            setPlayerInfoBar(moreInfoBean, moreInfoBean!!.moduleType)
        } else if (!isPinPopupEnabled(moreInfoBean)) {
            if (isPlayerInFullScreen) {
                fullScreenPlayerUIVisibility()
            } else {
                hidePlayerOverlayButtons()
                showHeaderIcons()
            }
        }
    }

    override fun setUIPreview() {
        LCrashlyticsManager.logEvent(TAG, "setUIPreview")
        super.setUIPreview()
        mViewModel.reportUIPreviewOmnitureData()
        // Only portrait fires onSwitchedToFullScreenPlayer; landscape just applies the landscape
        // layout.
        if (isPortrait()) {
            setPortraitFullScreenUI()
            fullScreenChangeListener!!.onSwitchedToFullScreenPlayer()
        } else {
            setLandscapeUI()
        }
    }

    @Keep
    private fun switchToFullInfoPlayer() {
        LCrashlyticsManager.logEvent(TAG, "switchToFullInfoPlayer")
        if (isLandscape()) {
            fullScreenChangeListener!!.onSwitchedToLandScapeFullInfoPlayer()
        } else {
            fullScreenChangeListener!!.onSwitchedToPortraitFullInfoPlayer()
        }
    }

    @Keep
    private fun addRotationContentObserver() {
        LCrashlyticsManager.logEvent(TAG, "method: addRotationContentObserver")
        val handler = Handler()
        // The observer is built on a Handler, so onChange runs on the current thread's looper.
        rotationObserver = object : ContentObserver(handler) {
            @Keep
            override fun onChange(selfChange: Boolean) {
                updateScreenRotationStatus()
                // When rotation is locked, the requested orientation is pinned to the sensor
                // variant of the current orientation. The device can then flip 180° but cannot
                // switch between portrait and landscape.
                if (screenRotationLocked) {
                    val isLandscape = isLandscape()
                    if (isLandscape) {
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else {
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }
                }
            }
        }

        // Watches the auto-rotate setting, with notifyForDescendants set to true.
        mActivity.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
            rotationObserver!!
        )
    }

    companion object {

        private val TAG = PlayerFragmentLFF::class.java.simpleName

        @Keep
        fun newInstance(): PlayerFragmentLFF {
            return PlayerFragmentLFF()
        }
    }
}
