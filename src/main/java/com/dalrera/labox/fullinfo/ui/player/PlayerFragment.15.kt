package com.dalrera.labox.fullinfo.ui.player

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Rational
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import java.util.Timer

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    private var fullInfoInterfaceListener: FullInfoInterface? = null
    @Keep
    private var isDVRPausedOnNetworkSwitch = false
    @Keep
    private var isPIPReceiverRegistered = false
    @Keep
    private var isPlayerInFullScreen = false
    @Keep
    private var isRecentlyVisited = false
    @Keep
    private var isStreamPaused = false
    @Keep
    internal lateinit var mActivity: AppCompatActivity
    @Keep
    internal lateinit var mContext: Context
    @Keep
    private var mDVRPauseTimer: Timer? = null
    @Keep
    protected lateinit var mViewModel: PlayerViewModel
    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null
    @Keep
    private var pipModeActionReceiver: PIPModeActionReceiver? = null
    @Keep
    internal lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    @Keep
    private var screenReceiver: ScreenReceiver? = null
    @Keep
    private lateinit var settingsContentObserver: SettingsContentObserver
    @Keep
    internal var moduleType: String = ""

    @Keep
    private fun playerBtnPlayPauseClicked(isStreamReloadOnPiP: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: playerBtnPlayPauseClicked - $isStreamReloadOnPiP")

        // The info bar is shown only outside PiP, where the on-screen controls are hidden.
        if (!isPlayerInPiPMode()) {
            invokeInfoBar()
        }
        Utils.isManualplayforOmniture = true
        if ((Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) && "LINEAR".equals(moduleType, true)) {
            Utils.isHeadPhoneUnplugged = false
            Utils.isBatteryLow = false
        } else {
            if(Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) {
                Utils.isHeadPhoneUnplugged = false
                Utils.isBatteryLow = false
            }
        }

        if ((Utils.isBatteryLow || Utils.isHeadPhoneUnplugged) && "LINEAR".equals(moduleType, true)) {
            //Low battery or unplugged headphones on a linear stream: reload the stream.
            startPlayback(moreInfoBean, moduleType, false)
        } else {
            // isStreamReloadOnPiP forces the play branch even when the stream is not paused.
            if(!isStreamPaused && !isStreamReloadOnPiP) {
                pausePlayer()

                // After a pause, the single PiP action becomes "play" with control type 1, so
                // tapping it in the PiP window resumes playback.
                addPictureInPicture(R.drawable.ic_play_24dp, "play", 1, 0)
                isStreamPaused = true
                clearAnimationListener(1f)
                // The pause timeout runs only while paused; the play branch cancels it.
                startPauseTimeoutTimer()
                fullInfoInterfaceListener?.releaseAudioFocus()
                mViewModel.reportPauseClickOmnitureData(isPlayerInFullScreen, moduleType)
            }
            else {
                //When playing
                isStreamPaused = false
                //A linear stream is reloaded when the user presses Play.
                if ("LINEAR".equals(moduleType, true)) {
                    startPlayback(moreInfoBean, moduleType, false)
                }
                // A DVR stream paused by a network switch resumes through
                // startDVRPlayOnNetworkSwitch instead of startPlayer.
                if(isDVRPausedOnNetworkSwitch){
                    startDVRPlayOnNetworkSwitch(true, false)
                }else{
                    //update the pip action only where pip is available
                    if (Utils.isPiPFeatureAvailable()) {
                        checkPIPAction()
                    }
                    fullInfoInterfaceListener?.releaseBackgroundMusic()

                    startPlayer()}
                if (mDVRPauseTimer != null) {
                    // A cancelled Timer cannot be scheduled again, so the reference is dropped and
                    // the next pause creates a new one.
                    mDVRPauseTimer?.cancel()
                    mDVRPauseTimer = null
                }
                mViewModel.reportPlayClickOmnitureData(isPlayerInFullScreen, moduleType)

                if (!isPlayerInPiPMode()) {
                    clearAnimationListener(1f)
                    setFadeoutAnimation()
                }
            }
        }
    }

    @Keep
    private fun playerBtnPlayPauseClicked() {
        LCrashlyticsManager.logEvent(TAG, "playerBtnPlayPauseClicked")
        // When cellular streaming is allowed, or the device is not on cellular data, the toggle
        // runs at once; otherwise an alert is shown first.
        if (Utils.getCellularStreamingPreference(mContext))
            playerBtnPlayPauseClicked(false)
        else {
            if (Utils.isCellularData(mContext)) {
                if (Utils.isCellularDataOnInSettings(mContext)) {
                    if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(mContext)) {
                        // The extra true/false arguments are passed only for a DVR_RECORD or VOD
                        // stream that was paused by a network switch.
                        if(!("DVR_RECORD".equals(moduleType, true) || "VOD".equals(moduleType, true)) ||
                            !isDVRPausedOnNetworkSwitch){
                            showCellularStreamingAlert("play", "withTurnOff", null, null)
                        }else{
                            showCellularStreamingAlert("play", "withTurnOff", true, false)
                        }
                        // A playing stream is paused behind the alert, but a paused stream is not
                        // resumed until the alert is answered.
                        if(!isStreamPaused) {
                            playerBtnPlayPauseClicked(false)
                        }
                    }
                } else {
                    // Cellular data is off in settings here, so the alert offers to turn it on
                    // instead of off.
                    if(!("DVR_RECORD".equals(moduleType, true) || "VOD".equals(moduleType, true)) ||
                        !isDVRPausedOnNetworkSwitch){
                        showCellularStreamingAlert("play", "withTurnOn", null, null)
                    }else{
                        showCellularStreamingAlert("play", "withTurnOn", true, false)
                    }
                }
            } else {
                playerBtnPlayPauseClicked(false)}
        }
    }

    @Keep
    private fun registerVolumeChangeListener() {
        LCrashlyticsManager.logEvent(TAG, "method: registerVolumeChangeListener")
        // Handler() binds to the looper of the calling thread, so onChange runs on that thread.
        settingsContentObserver = SettingsContentObserver(Handler())
        // Descendants are observed, so any system setting change, not only volume, triggers
        // onChange.
        mActivity.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true, settingsContentObserver
        )
    }


    @Keep
    private fun unRegisterVolumeChangeListener() {
        LCrashlyticsManager.logEvent(TAG, "method: UnregisterVolumeChangeListener")
        if (settingsContentObserver != null) {
            mActivity.contentResolver.unregisterContentObserver(settingsContentObserver)
        }
    }

    @Keep
    private inner class SettingsContentObserver @Keep constructor(handler: Handler?) : ContentObserver(handler) {
        @Keep
        private val TAG = SettingsContentObserver::class.java.simpleName

        @Keep
        override fun onChange(selfChange: Boolean) {
            LCrashlyticsManager.logEvent(TAG, "method: onChange")
            super.onChange(selfChange)
            // The icons are not updated while the activity is finishing.
            if (!mActivity.isFinishing) {
                showVolumeControlIcons()
            }
        }
    }


    @Keep
    private fun getModuleName(bundle: Bundle): String {
        LCrashlyticsManager.logEvent(TAG, "method: getModuleName")
        // Falls back to "default" when the key is absent or holds null.
        return bundle.getString("railsItemName") ?: "default"
    }

    @Keep
    private fun showPlayerErrorOverlay() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerErrorOverlay")
        // When the fragment is inactive the error flag stays set.
        if (!fragmentActive()) return
        Utils.isStreamErrorOccured = false
        // A recently visited screen is closed; otherwise the screen stays open with its controls
        // hidden.
        if (isRecentlyVisited)
            mActivity.onBackPressed()
        else
            hideFullInfoControlsOnError()
    }


    /**
     * The PiP action list is replaced with this single action.
     */
    @Keep
    @RequiresApi(Build.VERSION_CODES.O)
    //Add action buttons to PIP Mode
    fun addPictureInPicture(iconID: Int, title: String, controlType: Int, controlTypeNw : Int) {
        LCrashlyticsManager.logEvent(TAG, "method: addPictureInPicture")
        if (Utils.isPiPFeatureAvailable()) {
            val actions = arrayListOf<RemoteAction>()
            val builder = PictureInPictureParams.Builder()
            // The action must match the IntentFilter registered in registerPiPReceivers, or PiP
            // taps are never delivered.
            val intent = Intent("media_control")
            intent.putExtra("control_type", controlType)
            intent.putExtra("control_type_NW", controlTypeNw)
            // The request code is controlType, so each control type gets its own PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(
                mContext,
                controlType,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val icon = Icon.createWithResource(mContext, iconID)
            actions.add(RemoteAction(icon, title, title, pendingIntent))
            builder.setActions(actions)

            // The params are applied only while the activity is attached and not finishing.
            if(this::mContext.isInitialized && this::mActivity.isInitialized && !mActivity.isFinishing){
                mActivity.setPictureInPictureParams(builder.build())
            }
        }
    }

    /**
     * Open PIP window
     */
    @Keep
    @RequiresApi(Build.VERSION_CODES.O)
    fun openPictureInPicture() {
        LCrashlyticsManager.logEvent(TAG, "method: openPictureInPicture")
        if (Utils.isPiPFeatureAvailable()) {
            // Failures are logged and swallowed, including a host that is not a FullInfoActivity
            // and an aspect ratio that enterPictureInPictureMode rejects.
            try {
                (mActivity as FullInfoActivity).enableBackStackForSearch()
                if ("LINEAR".equals(moduleType, true)) {
                    removePictureInPicture(
                        R.drawable.ic_play_24dp,
                        "play",
                        1,
                    )
                }
                // The window takes the video view's current size, e.g. 1920 x 1080 gives 16:9; a
                // zero-sized view gives a ratio the platform refuses.
                val pipBuilder = PictureInPictureParams.Builder().setAspectRatio(
                    Rational(
                        playerFragmentDataBinding.videoView.width,playerFragmentDataBinding.videoView.height)).build()
                mActivity.enterPictureInPictureMode(pipBuilder)
                hidePlayerControlsOnPIP()
            } catch (exc: Exception) {
                LCrashlyticsManager.logException(exc)
            }

        }
    }


    @Keep
    @RequiresApi(Build.VERSION_CODES.O)
    fun removePictureInPicture(iconID: Int, title: String, controlType: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: removePictureInPicture")

        if (Utils.isPiPFeatureAvailable()) {
            val actions = arrayListOf<RemoteAction>()
            val builder = PictureInPictureParams.Builder()
            val intent = Intent("media_control")
            intent.putExtra("control_type", controlType)
            val pendingIntent = PendingIntent.getBroadcast(
                mContext,
                controlType,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val icon = Icon.createWithResource(mContext, iconID)
            actions.remove(RemoteAction(icon, title, title, pendingIntent))
            builder.setActions(actions)
            if(this::mContext.isInitialized && this::mActivity.isInitialized && !mActivity.isFinishing){
                mActivity.setPictureInPictureParams(builder.build())
            }
        }
    }


    /**
     * Register pip action and screen off receivers
     */
    @Keep
    private fun registerPiPReceivers() {
        LCrashlyticsManager.logEvent(TAG, "method: registerPiPReceivers")
        // The flag keeps the action receiver from registering twice and lets
        // unRegisterPiPReceivers unregister it only when registered.
        if (!isPIPReceiverRegistered && Utils.isPiPFeatureAvailable()) {
            pipModeActionReceiver = PIPModeActionReceiver()
            mActivity.registerReceiver(
                pipModeActionReceiver,
                IntentFilter("media_control")
            )
            isPIPReceiverRegistered = true
        }

        screenReceiver = ScreenReceiver()
       val screenIntent= IntentFilter(Intent.ACTION_SCREEN_OFF)
        mActivity.registerReceiver(screenReceiver, screenIntent)
    }

    @Keep
    private inner class ScreenReceiver @Keep constructor() : BroadcastReceiver() {

        @Keep
        private val TAG: String = ScreenReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context?, intent: Intent?) {
            LCrashlyticsManager.logEvent(TAG,"method: onReceive")

            // Turning the screen off while in PiP closes the activity instead of leaving playback
            // running.
            if(intent?.action.equals(Intent.ACTION_SCREEN_OFF) && isPlayerInPiPMode()){
                mActivity.finish()
            }
        }

    }
    /**
     * Unregister pip action and screen off receivers
     */
    @Keep
    private fun unRegisterPiPReceivers() {
        LCrashlyticsManager.logEvent(TAG, "method: unRegisterPiPReceivers")
        if (isPIPReceiverRegistered) {
            mActivity.unregisterReceiver(pipModeActionReceiver)
            isPIPReceiverRegistered = false
            pipModeActionReceiver = null
        }
        // Clearing the reference keeps a second call from unregistering the same receiver again.
        if(screenReceiver != null) {
            mActivity.unregisterReceiver(screenReceiver)
            screenReceiver = null
        }
    }


    /**
     * Checks if device is in pip mode or not
     */
    @Keep
    fun isPlayerInPiPMode(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPlayerInPiPMode")
        // Returns false before mActivity is set or where PiP is unavailable.
        var isInPIP = false
        if (this::mActivity.isInitialized && Utils.isPiPFeatureAvailable()) {
            isInPIP = mActivity.isInPictureInPictureMode
            // As a side effect, the PiP state is pushed to the view model, but only once the view
            // model exists.
            if (this::mViewModel.isInitialized) {
                mViewModel.isPlayerInPIPMode().value = isInPIP
            }
        }
        return isInPIP
    }


    companion object {

        /** Constant declarations */
        @Keep
        private val TAG: String = PlayerFragment::class.java.simpleName
    }

}
