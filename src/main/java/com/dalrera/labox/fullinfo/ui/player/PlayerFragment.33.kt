package com.dalrera.labox.fullinfo.ui.player

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.SeekBar
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.listeners.PinchScaleListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.search.presentation.adapter.OnSwipeTouchListener
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    private var initialSeekBarValue: Int = 0

    @Keep
    private var maxSeekBarValue: Int = 0

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var currentAiringInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var scaleGestureDetector: ScaleGestureDetector? = null

    @Keep
    private var startScale: Float = 0.0f

    @Keep
    private var endScale: Float = 0.0f

    @Keep
    private var isPlayerInactiveInPIP: Boolean = false

    @Keep
    private var firstTime: Boolean = true

    @Keep
    private var isPlayerSeeking: Boolean = true

    @Keep
    internal var isTimerRunning: Boolean = false

    @Keep
    private var moduleType: String = ""

    @Keep
    private var isPlayerInFullScreen = false

    @Keep
    internal lateinit var mActivity: AppCompatActivity

    @Keep
    internal lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    open fun setUIPreview() {}

    @Keep
    private inner class SeekProgressListener : SeekBar.OnSeekBarChangeListener {
        @Keep
        private val TAG = SeekProgressListener::class.java.simpleName

        @Keep
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            LCrashlyticsManager.logEvent(TAG, "method: onProgressChanged")

            val duration = playerFragmentDataBinding.videoView.duration

            // Only drags by the user update the time label. Progress set from code is ignored
            // here.
            if (fromUser) {
                isPlayerSeeking = false
                // With ffEnabled, any drag shows the time. Without it, only a drag back below the
                // value recorded at touch start shows it.
                if (ffEnabled) {
                    if (isTimerRunning && countDownTimer != null) {
                        countDownTimer!!.cancel()
                    }
                    // Unlike the branch without ffEnabled, this start-over check does not also
                    // require moduleType "STARTOVER".
                    if (Utils.isStartOverCurrentAiring) {
                        // Progress is in seconds. Multiplying by 1000L gives milliseconds in Long
                        // arithmetic, so it cannot overflow Int. For example, progress 90 becomes
                        // 90000.
                        val time =
                                setDurationTextInUI(seekBar.progress * 1000L) + " (" + setDurationTextInUI(
                                        maxSeekBarValue.toLong()) + ")"
                        showProgramTime(time)
                    } else
                        if ("DVR_RECORD".equals(moduleType, true)
                        ) {
                            val time =
                                    setDurationTextInUI(seekBar.progress * 1000L) + " (" + setDurationTextInUI(
                                            currentAiringInfoBean!!.durationInSec * 1000L) + ")"
                            showProgramTime(time)
                        } else {
                            val time =
                                    setDurationTextInUI(seekBar.progress * 1000L) + " (" + setDurationTextInUI(
                                            duration) + ")"
                            showProgramTime(time)
                        }
                } else {
                    if (progress < initialSeekBarValue) {
                        if (isTimerRunning && countDownTimer != null) {
                            countDownTimer!!.cancel()
                        }
                        if ("STARTOVER".equals(moduleType, true) &&
                                Utils.isStartOverCurrentAiring) {
                            val time =
                                    setDurationTextInUI(seekBar.progress * 1000L) + " (" + setDurationTextInUI(
                                            maxSeekBarValue.toLong()) + ")"
                            showProgramTime(time)
                        } else
                            if ("DVR_RECORD".equals(moduleType, true)
                            ) {
                                val time =
                                        setDurationTextInUI(seekBar.progress * 1000L) + " (" + setDurationTextInUI(
                                                currentAiringInfoBean!!.durationInSec * 1000L) + ")"
                                showProgramTime(time)
                            } else {
                                val time =
                                        setDurationTextInUI(seekBar.progress * 1000L) + " (" + setDurationTextInUI(
                                                duration) + ")"
                                showProgramTime(time)
                            }
                    }
                }
            }
        }

        @Keep
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            LCrashlyticsManager.logEvent(TAG, "method: onStartTrackingTouch")
            clearAnimationListener(1.0f)
            // This is the baseline the non-fast-forward branch compares against to detect a
            // backward drag.
            initialSeekBarValue = seekBar.progress
        }

        @Keep
        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    @Keep
    private inner class PlayerScaleListener : PinchScaleListener() {
        @Keep
        private val TAG = PlayerScaleListener::class.java.simpleName

        @Keep
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            LCrashlyticsManager.logEvent(TAG, "onScale")
            startScale = detector.scaleFactor
            // Treat a scale factor close to 1 as no scaling
            if (startScale >= 0.99f && startScale < 1.04f) {
                startScale = 1.0f
            }
            return true
        }

        @Keep
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            LCrashlyticsManager.logEvent(TAG, "onScaleBegin")
            return true
        }

        @Keep
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            LCrashlyticsManager.logEvent(TAG, "onScaleEnd")
            endScale = detector.scaleFactor
            // startScale is the factor from the last onScale call. A growing pinch is always
            // reported and restores the normal UI. A shrinking pinch is reported only outside
            // portrait. Equal values do nothing.
            if (startScale < endScale) {
                mViewModel.reportPinchGestureOmnitureData(moduleType,
                        startScale,
                        endScale)
                // Return the player to normal UI
                setUIWhenPlayerIsNotStretched()
            } else if (startScale > endScale &&
                    resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
            ) {  //Check if device is in portrait mode or not
                mViewModel.reportPinchGestureOmnitureData(moduleType,
                        startScale,
                        endScale)
            }
        }
    }

    @Keep
    private open inner class OnPlayerTouchListener(ctx: Context) : OnSwipeTouchListener(ctx) {
        @Keep
        private val TAG = OnPlayerTouchListener::class.java.simpleName

        /**
         * Both flags are read once, when the listener is built. Later LiveData changes are not
         * seen until a new listener is created, and a null value at that moment throws.
         */
        @Keep
        private val quickGuideVisible: Boolean = mViewModel.getShowQuickGuide().value!!

        @Keep
        private val isShowPlayerControlsUI: Boolean = mViewModel.getShowPlayerControlsUI().value!!

        @Keep
        override fun onDoubleTap(e: MotionEvent): Boolean {
            LCrashlyticsManager.logEvent(TAG, "method: onDoubleTap")
            super.onDoubleTap(e)

            // Pinch scaling only applies in full screen without controls or quick guide shown.
            if (!isPlayerInFullScreen() ||
                    isShowPlayerControlsUI || quickGuideVisible) {
                return true
            }
            // scaleGestureDetector must be assigned before a full-screen touch reaches this
            // listener, or the !! throws.
            scaleGestureDetector!!.onTouchEvent(e)
            return true
        }

        @Keep
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            LCrashlyticsManager.logEvent(TAG, "method: onTouch")

            if (!isPlayerInFullScreen() ||
                    isShowPlayerControlsUI || quickGuideVisible) {
                return super.onTouch(v, event)
            }
            scaleGestureDetector!!.onTouchEvent(event)
            return super.onTouch(v, event)
        }
    }

    @Keep
    private open inner class ScreenReceiver : BroadcastReceiver() {
        @Keep
        private val TAG = ScreenReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context?, intent: Intent?) {
            LCrashlyticsManager.logEvent(TAG, "method: onReceive")
            // A null intent or action compares as false here, so it is ignored.
            if (intent?.action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Turning the screen off finishes the activity only while in PiP.
                if (isPlayerInPiPMode()) {
                    mActivity.finish()
                }
            }
        }
    }

    @Keep
    inner class HeadphoneChangeReceiver constructor() : BroadcastReceiver() {
        @Keep
        override fun onReceive(context: Context, intent: Intent) {
            LCrashlyticsManager.logEvent(TAG, "onReceive")

            // Only the first broadcast this fragment ever receives is ignored. firstTime is never
            // set back to true, so every later broadcast is checked.
            if (firstTime) {
                firstTime = false
            } else {
                // A missing "state" extra reads as -1, not 0. So a broadcast without it, such as a
                // Bluetooth one, never counts as an unplug.
                val headsetUnplugged: Boolean = intent.getIntExtra("state", -1) == 0
                val action: String? = intent.action
                // A Bluetooth connection-state broadcast with no EXTRA_STATE defaults to
                // STATE_DISCONNECTED, so it is handled as a disconnect.
                val bluetoothDisconnected: Boolean =
                        (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action ||
                                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED == action) &&
                                intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                                        BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_DISCONNECTED

                if (bluetoothDisconnected || headsetUnplugged) {
                    handlePlayerOnBTReceiver()
                }
            }
        }
    }

    @Keep
    inner class NativeDialogsReceiver : BroadcastReceiver() {
        @Keep
        private val TAG = NativeDialogsReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context, intent: Intent) {
            LCrashlyticsManager.logEvent(TAG, "method: onReceive")
            val action: String? = intent.action
            val data: String? = intent.getStringExtra(TelephonyManager.EXTRA_STATE)

            // Nothing is handled unless both the action and the TelephonyManager.EXTRA_STATE extra
            // are present and non-blank, whichever action arrives.
            if (action != null && action.isNotBlank() && data != null && data.isNotBlank()) {
                if (Intent.ACTION_BATTERY_LOW.equals(action, true) ||
                        TelephonyManager.EXTRA_STATE_RINGING.equals(data, true)
                ) {
                    onHeadphonesPluggedUnPlugged()
                }
            }
        }
    }

    /**
     * Base receiver to PIP mode actions
     * See [PlayerFragment.addPictureInPicture]
     * */
    @Keep
    inner class PIPModeActionReceiver : BroadcastReceiver() {
        @Keep
        private val TAG = PIPModeActionReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context, intent: Intent) {
            LCrashlyticsManager.logEvent(TAG, "onReceive")

            // Only "media_control" broadcasts are handled. Anything else returns before any state
            // changes.
            if ("media_control" != intent.action) {
                return
            }

            // This is where we are called back from the picture-in-picture action items.
            val controlType = intent.getIntExtra("control_type", 0)
            val controlTypeNW = intent.getIntExtra("control_type_NW", 0)

            when (controlType) {
                1 -> {
                    //Play Click
                    checkPIPAction()
                    // The app is being played
                    if (isPlayerInactiveInPIP || controlTypeNW == 4) {
                        //if LINEAR and restartable enable startover for past programs else regular play
                        if ("LINEAR".equals(getMoreInfoBean()!!.moduleType, true) &&
                                getMoreInfoBean()!!.isRestartable) {
                            if (getMoreInfoBean()!!.isPastProgram) {
                                // Past Program
                                playStartOver()
                            } else {
                                onPlayClicked()
                            }
                        } else {
                            onPlayClicked()
                        }
                    } else {
                        playerBtnPlayPauseClicked()
                    }

                    if (isPlayerInPiPMode()) {
                        // If the Player UI is in picture-in-picture mode, hide player controls
                        hidePlayerControlsOnPIP()
                    }

                    mViewModel.playerPauseButtonToggle.value = false
                    mViewModel.isPlayerImageInPIPShow().value = false
                    (mActivity as FullInfoActivity).resetAppStatePreference()
                    mViewModel.reportPiPActionsOmnitureData(true, moduleType)

                }
                2 -> {
                    //Pause Click
                    // The app is being paused
                    addPictureInPicture(R.drawable.ic_play_24dp, "play", 1, 0)
                    // The toggle is true after a pause and false after a play, mirroring the two
                    // branches.
                    mViewModel.playerPauseButtonToggle.value = true
                    onHeadphonesPluggedUnPlugged()

                    if (isPlayerInPiPMode()) {
                        // If the Player UI is in picture-in-picture mode, hide player controls
                        hidePlayerControlsOnPIP()
                    }

                    (mActivity as FullInfoActivity).resetAppStatePreference()
                    mViewModel.reportPiPActionsOmnitureData(false, moduleType)
                }
            }
        }
    }

    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }
}
