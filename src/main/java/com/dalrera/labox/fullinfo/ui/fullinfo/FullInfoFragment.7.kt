package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.fullinfo.enums.NWMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity
import com.dalrera.labox.reminder.ReminderPayload
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils

/**
 * Kept by name; the host must be FullInfoActivity, since mContext is cast to it throughout.
 */
@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {
    lateinit var mContext : Context
    private lateinit var mActivity: AppCompatActivity
    private var mInfoBean: LinearMoreInfoBean? = null
    private var moduleType: String? = ""
    private var mListener: FullInfoInterface? = null
    private var isWatchChannelTapped = false
    private var nwMode = NWMode.DISCONNECTED
    private var nwStreamMode: StreamMode? = StreamMode.DEFAULT_STREAM

    @Keep
    companion object {
        lateinit var TAG: String
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LCrashlyticsManager.logEvent(TAG,"onCreateView")
        if (arguments != null) {
            // A bean kept from an earlier view is reused as is; only moduleType is reapplied from
            // the field.
            if(mInfoBean == null) {
                //Get FullInfoBean
                requireArguments().classLoader = LinearMoreInfoBean::class.java.classLoader
                mInfoBean = requireArguments()
                    .getParcelable("fullinfoBean")
                moduleType = requireArguments().getString("moduleType")
                // Throws if the arguments carry no "fullinfoBean".
                mInfoBean!!.moduleType = moduleType
            }else{
                mInfoBean?.moduleType = moduleType
            }
            initializeDataObserver()
        }
        // mContext must be set before this point; reading an unset lateinit throws.
        val composeView = ComposeView(mContext).apply {
            setContent {
                InflateProgramInfoUI()
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LCrashlyticsManager.logEvent(TAG,"onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Offline, nothing loads here; the network callback reloads later.
        if (getMViewModel() != null && Utils.isNetworkConnected) {
            getMViewModel().resetData(mInfoBean)
            getMViewModel().loadFullInfoData()
        }
        registerPermissionDialogCallback()

    }
    override fun onResume() {
        LCrashlyticsManager.logEvent(TAG,"onResume")
        super.onResume()
        val appStatePreference = AppStatePreference.getInstance(mContext)
        var programRadioCall : String? = null
        if(mInfoBean != null) {
            if(mInfoBean?.movieInfo != null)
                programRadioCall = mInfoBean?.movieInfo?.mpaaRating
        }
        // A missing flag counts as foreground. Any value other than "true", ignoring case, parses
        // as false and forces a reload.
        if (appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null &&
            !java.lang.Boolean.parseBoolean(appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))
        ) {
            // App is not flagged as foreground: reload as after a PIN unlock
            refreshFullInfoFromPinUnlock()
        } else if (mInfoBean != null && isProgramBlocked(
                mInfoBean!!.callsign,
                programRadioCall,
                mInfoBean!!.tvRating
            )
        ) {
            refreshFullInfoFromPinUnlock()
        }
    }

    override fun onPause() {
        LCrashlyticsManager.logEvent(TAG,"onPause")
        super.onPause()
        // A tap is not carried over once the screen is left.
        isWatchChannelTapped = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LCrashlyticsManager.logEvent(TAG,"onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // The player height depends on orientation, so it is recomputed on each change.
        getMViewModel().updatePlayerHeightOnFullInfo.value = Utils.getPlayerHeightInDP(mContext)
    }

    override fun onAuthSuccess(data: Intent?) {
        LCrashlyticsManager.logEvent(TAG,"onAuthSuccess")
        if (data != null) {
            val extras = data.extras
            if (extras != null) {
                extras.classLoader = LinearMoreInfoBean::class.java.classLoader
                val infoBean: LinearMoreInfoBean? =
                    extras.getParcelable("fullinfoBean")
                val moduleType = extras.getString("moduleType")
                val railItemName = extras.getString("railItemName")
                val isOtherShowing =
                extras.getBoolean("isOtherShowing",false)
                if (isOtherShowing){
                    // PIN is from Other Showing
                    // Unlock in place if the Other Showing Program is currently airing, else reload
                    val otherShowsResponse =
                extras.getSerializable("OtherShowingsEntity") as OtherShowingResponseEntity
                    // An Other Showing whose type is neither EPG nor VOD is ignored.
                    if(otherShowsResponse.isCurrentlyAiring &&
                        "EPG".equals(otherShowsResponse.type,true)){
                        infoBean?.let {
                            (mContext as FullInfoActivity).onPinUnlocked(it)
                        }
                    }else if("EPG".equals(otherShowsResponse.type,true)){
                        infoBean?.moduleType = "LINEAR"
                        reloadFullInfoModel(infoBean!!,"other_showings","LINEAR")
                    }else if("VOD".equals(otherShowsResponse.type,true)){
                        infoBean?.moduleType = "VOD"
                        reloadFullInfoModel(infoBean!!,"other_showings","VOD")
                    }
                }else
                    reloadFullInfoModel(infoBean!!,railItemName!!,moduleType!!)
            }
        }

    }

    override fun onNetworkCallback(action: String) {
        LCrashlyticsManager.logEvent(TAG,"onNetworkCallback")
        if (fragmentActive()) {
            if ((mContext as FullInfoActivity).isInPIPMode()) {
                handlePIPOnNWChange(action)
            }
            // Must run before pauseVideoStreamOnNetworkSwitch: on a disconnect it may set
            // DEFAULT_STREAM, which the pause then overrides with CLEAR_STREAM if the player was
            // playing.
            setNetworkAndStreamMode(action)
            pauseVideoStreamOnNetworkSwitch(action)
            // A disconnect only records the mode and pauses. "network_connected" refreshes
            // nothing. An IP or type change outside the home goes to the out-of-home path. Any
            // other action, or any change while in home, clears the stream and reloads. The &&
            // binds before the ||.
            if (!action.equals("network_disconnected", true)) {
                if (!action.equals("network_ip_change", true)
                    && !action.equals("network_type_change", true) || Utils.isUserInHome()) {
                    if (!action.equals("network_connected", true)) {
                        clearStreamOnNetworkSwitch(action)
                        refreshDataOnNetworkSwitch()
                    }
                } else {
                    // IP or network type changed while out of home
                    refreshOnNetworkSwitchForOOH()
                }
            }
        }
    }

    private fun setNetworkAndStreamMode(action: String) {
        LCrashlyticsManager.logEvent(TAG,"setNetworkAndStreamMode")
        if (action.equals("network_disconnected", true)) {
            // A stream already cleared stays CLEAR_STREAM across a further disconnect.
            if (nwStreamMode != StreamMode.CLEAR_STREAM) {
                nwStreamMode = StreamMode.DEFAULT_STREAM
            }
            nwMode = NWMode.DISCONNECTED
        } else if (action.equals("network_reconnected", true)) {
            nwMode = NWMode.RECONNECTED
        } else if (action.equals("network_type_change", true)) {
            nwMode = NWMode.TYPE_CHANGE
        } else if (action.equals("network_ip_change", true)) {
            nwMode = NWMode.IP_CHANGE
        }
    }

    private fun pauseVideoStreamOnNetworkSwitch(action: String) {
        LCrashlyticsManager.logEvent(TAG,"pauseVideoStreamOnNetworkSwitch")
        if (action.equals("network_disconnected", true)) {
            if ((mContext as FullInfoActivity).isPlaying()) {
                nwStreamMode = StreamMode.CLEAR_STREAM
                (mContext as FullInfoActivity).pausePlayerOnNetworkSwitch()
            }
        }
    }

    private fun refreshOnNetworkSwitchForOOH() {
        LCrashlyticsManager.logEvent(TAG,"refreshOnNetworkSwitchForOOH")
        // Callbacks can arrive before mContext is set, so nothing runs until it is.
        if (::mContext.isInitialized) {
            if (checkStreamable()) {
                clearStream()
                refreshDataOnNetworkSwitch()
            } else {
                // A picture-in-picture player that cannot stream out of home is closed.
                if ((mContext as FullInfoActivity).isInPIPMode()) {
                    if (!mActivity.isFinishing) {
                        mActivity.finish()
                    }
                }
                changeNetworkOOHAndRefresh()
            }
        }
    }

    private fun clearStreamOnNetworkSwitch(action: String) {
        LCrashlyticsManager.logEvent(TAG,"clearStreamOnNetworkSwitch")
        if (action.equals("network_ip_change", true) || action.equals("network_type_change", true)
            || action.equals("network_reconnected", true)) {
            clearStream()
        }
    }

    private fun refreshDataOnNetworkSwitch() {
        LCrashlyticsManager.logEvent(TAG,"refreshDataOnNetworkSwitch")
        if (getMViewModel() != null) {
            // Reminder values take precedence. For example, channel number 7 with call sign "WXYZ"
            // gives "7 - WXYZ".
            var endTime = mInfoBean!!.endTime
            var channelNo = mInfoBean!!.channelNo
            val programReminder: ReminderPayload? = (mContext as FullInfoActivity).getProgramReminder()
            if (programReminder != null) {
                endTime = DateNTimeUtils.convertISOUtcToEpoch(programReminder.endTime)
                channelNo = "${programReminder.channelNumber} - ${programReminder.callSign}"
            }
            // An elapsed linear program is replaced by the one currently airing on the channel
            if (isProgramElapsed(endTime) && mInfoBean!!.moduleType.equals("LINEAR", true)) {
                getMViewModel().fetchCurrentAiringProgram(channelNo)
                return
            }
            getMViewModel().loadFullInfoData()
        }
    }

    private fun checkStreamable(): Boolean {
        LCrashlyticsManager.logEvent(TAG,"checkStreamable")
        // DVR recordings stream out of home only if the asset allows it and dvr_ooh_enabled is
        // "true" (any case). Other types need all five bean checks to pass. A null moduleType
        // throws.
        if ("DVR_RECORD".equals(moduleType!!, true)) {
            if ((mContext as FullInfoActivity).checkDVROOHStreamable(mInfoBean!!)
                && "true".equals(BrandsUtils.getConfig().dvr_ooh_enabled, true)) {
                return true
            }
        } else if (mInfoBean != null && mInfoBean!!.isAuthorizedChannel && mInfoBean!!.isCurrentProgram
            && mInfoBean!!.playStreamableChannel() && !mInfoBean!!.isPVVChannel && !mInfoBean!!.isFutureProgram) {
            return true
        }
        return false
    }

    private fun clearStream() {
        LCrashlyticsManager.logEvent(TAG,"clearStream")
        if (::mContext.isInitialized) {
            val playing = (mContext as FullInfoActivity).isPlaying()
            // Clears the player when it is playing, or when it was already paused by a disconnect
            // (CLEAR_STREAM), so a paused stream is not resumed on the new network. Otherwise the
            // mode drops back to DEFAULT_STREAM.
            nwStreamMode = if ((!playing && nwStreamMode == StreamMode.CLEAR_STREAM)
                || (mContext as FullInfoActivity).isPlaying()) {
                (mContext as FullInfoActivity).clearVideoStream()
                StreamMode.CLEAR_STREAM
            } else {
                StreamMode.DEFAULT_STREAM
            }
        }
    }

    private fun changeNetworkOOHAndRefresh() {
        LCrashlyticsManager.logEvent(TAG,"changeNetworkOOHAndRefresh")
        // The page is closed through the listener only while this fragment is not visible.
        if (mListener != null && !isVisible) {
            mListener!!.closeFullInfoPage()
        }
        if (::mContext.isInitialized) {
            (mContext as FullInfoActivity).clearVideoStream()
            // DVR and VOD assets are released as well as the stream.
            if ("DVR_RECORD".equals(moduleType!!, true) || "VOD".equals(moduleType!!, true)) {
                (mContext as FullInfoActivity).clearDVRVODAsset(mInfoBean)
            }
            refreshDataOnNetworkSwitch()
        }
    }

    private fun isProgramElapsed(endTime: Long): Boolean {
        LCrashlyticsManager.logEvent(TAG,"isProgramElapsed")
        // endTime is epoch milliseconds. A program that ends exactly now is not elapsed yet.
        return System.currentTimeMillis() > endTime
    }
}
