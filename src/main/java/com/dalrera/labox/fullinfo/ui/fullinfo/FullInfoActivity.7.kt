package com.dalrera.labox.fullinfo.ui.fullinfo

import android.media.AudioManager
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.player.PlayerFragment
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import app.integrity.AppContext
import app.strings.StringDecoderA
import app.strings.StringDecoderB
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {
    @Keep private var mViewModel: FullInfoVM? = null
    @Keep private var fullInfoFragment: Fragment? = null
    @Keep private var playerFragment: Fragment? = null
    @Keep private var moduleType: String? = null
    @Keep private var moreInfoBean: LinearMoreInfoBean? = null

    companion object {
        @Keep private val TAG: String = FullInfoActivity::class.java.simpleName


        /**
         * JvmField exposes these as plain static fields to Java code; vodPreviewPlayback reads all
         * three after its checks.
         */
        @Keep
        @JvmField
        var manifestStatusBitField: Int = 0
        @Keep
        @JvmField
        var dateStatusBitField: Int = 0
        @Keep
        @JvmField
        var executionStatusBitField: Int = 0

        // Digest of a decoded prefix followed by the given bytes
        @JvmStatic
        private fun saltedDigest(bytes: ByteArray): ByteArray {
            try {
                val digest = MessageDigest.getInstance(StringDecoderA.decode(5))
                // The decoded prefix is hashed ahead of the input, so the result differs from a
                // plain digest of the same bytes.
                digest.update(StringDecoderB.decode(10).toByteArray(Charset.forName(StringDecoderA.decode(6))))
                digest.update(bytes)
                return digest.digest()
            } catch (e: NoSuchAlgorithmException) {
                // A missing digest algorithm becomes an unchecked exception, so callers never
                // handle a checked failure here.
                throw RuntimeException(StringDecoderB.decode(13), e)
            }
        }
    }

	@Keep
    fun resetMoreInfo(
        infoBean: LinearMoreInfoBean,
        type: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "resetMoreInfo")
        this.moreInfoBean = infoBean
        this.moduleType = type
    }

	@Keep
    fun vodPreviewPlayback(moreInfo: LinearMoreInfoBean) {
			// These checks run on every preview request, before the cellular preference can return
			// early, so their results are reported even when the preview is refused.
			checkEnvironment(AppContext.applicationContext)
			verifyInstallDate(AppContext.applicationContext)
			verifyAppIntegrity(AppContext.applicationContext)


			// The three status fields are read only after all three checks have run, so the
			// analytics event and the log line report this call's checks together.
			OmnitureData.trackSecurityActionsWithContextData("sec_action",
					manifestStatusBitField,
					dateStatusBitField,
					executionStatusBitField,
					OmnitureData.getChannelGlobalContextData())

			LCrashlyticsManager.logEvent(TAG, "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField)

        LCrashlyticsManager.logAction(TAG, "method: vodPreviewPlayback")

        // If the user has not allowed cellular streaming and the device is on cellular data, an
        // alert is shown instead of playing; which alert depends on whether cellular data is
        // enabled in settings.
        if (!Utils.getCellularStreamingPreference(this@FullInfoActivity)) {
            if (Utils.isCellularDataOnInSettings(this@FullInfoActivity) && Utils.isCellularData(this@FullInfoActivity)) {
                showCellularStreamingAlert("preview", moreInfo, "withTurnOn")
                return
            } else if (!Utils.isCellularDataOnInSettings(this@FullInfoActivity) && Utils.isCellularData(this@FullInfoActivity)) {
                showCellularStreamingAlert("preview", moreInfo, "withTurnOff")
                return
            }
        }

        // A stream already attached to a view is stopped, and full screen is closed, before the
        // preview starts on the same fragment.
        if (playerFragment != null && playerFragment!!.view != null) {
            var playerFragmentTemp = playerFragment as PlayerFragment
            if (playerFragmentTemp.isPlayerInFullScreen()) {
                playerFragmentTemp?.onFullScreenPlayerClosed()
            }
            playerFragmentTemp?.stopStream(false)
            playerFragmentTemp?.stopPlayer()
            playerFragmentTemp?.setClosedCaptionsSettings(false)
        }

        // Only VOD previews hide the full info panel; other module types keep it visible.
        if (moreInfo.moduleType.equals("VOD", ignoreCase = true)) {
            hideFullInfoFragment()
        }

        var playerFragmentTemp = playerFragment as PlayerFragment
        playerFragmentTemp?.setUIPreview()
        playerFragmentTemp?.startPlayback(moreInfo, moreInfo.moduleType, true)
        playerFragmentTemp?.togglePlayPauseButton()
        playerFragmentTemp?.stopInactivityTimer()
        playerFragmentTemp?.setPlayerControlsVisibility(false)
    }

    /**
     * Check if its picture in picture mode
     */
	@Keep
    fun isInPIPMode(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "isInPIPMode")
        return if (playerFragment != null)
            (playerFragment as PlayerFragment).isPlayerInPiPMode()
        else
            false
    }

	@Keep
	fun reDownloadQuickGuideFullInfo(selectedBean: LinearMoreInfoBean?, callSign: String, curProgramId: Long) {
        LCrashlyticsManager.logEvent(TAG, "reDownloadQuickGuideFullInfo")
        // Refetch only when the selected channel differs from callSign, ignoring case, or the
        // current program has already passed.
        if (fullInfoFragment != null && selectedBean != null && (!callSign.equals(
                selectedBean.callsign, ignoreCase = true
            ) || DateNTimeUtils.isProgramPassed(curProgramId))
        ) {
            (fullInfoFragment as FullInfoFragment).reDownloadQuickGuideFullInfo(selectedBean)
        }
    }

    @Keep
    fun pausePlayerOnNetworkSwitch() {
        LCrashlyticsManager.logEvent(TAG, "pausePlayerOnNetworkSwitch")
        if (playerFragment != null)
            (playerFragment as PlayerFragment).pausePlayerOnNetworkSwitch()
    }

    @Keep
    fun clearDVRVODAsset(moreInfoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "clearDVRVODAsset")
        if (playerFragment != null && moreInfoBean != null)
            (playerFragment as PlayerFragment).refreshVodOOHAsset(moreInfoBean)
    }

    @Keep
    fun checkDVROOHStreamable(moreInfoBean: LinearMoreInfoBean): Boolean {
        LCrashlyticsManager.logEvent(TAG, "checkDVROOHStreamable")
        return if (playerFragment != null)
            (playerFragment as PlayerFragment).checkIfDVRIsStreamableOOH(moreInfoBean)
        else
            false
    }

    @Keep
    fun resetAppStatePreference() {
        LCrashlyticsManager.logAction(TAG, "method: resetAppStatePreference")
        // Both keys are cleared only when a preference instance is returned.
        AppStatePreference.getInstance(this)?.let {
            it.clearPreference(AppStatePreference.StringKeys.APP_IS_FOREGROUND)
            it.clearPreference(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)
        }
    }

    @Keep
    fun initDeviceRootedCheck(
        moreInfoBean: LinearMoreInfoBean?,
        channelSource: String?,
        playMode: PlayMode
    ) {
        LCrashlyticsManager.logEvent(TAG, "initDeviceRootedCheck")
        this@FullInfoActivity.initLiveDataObserver(
            moreInfoBean,
            channelSource,
            playMode
        )
    }

    @Keep
    private fun initLiveDataObserver(
        moreInfoBean: LinearMoreInfoBean?,
        channelSource: String?,
        playMode: PlayMode
    ) {
        LCrashlyticsManager.logEvent(TAG, "initLiveDataObserver")
        // Without a view model nothing starts, whatever the play mode.
        if (mViewModel == null) {
            return
        }

        if (PlayMode.AUTOPLAY == playMode) {
            // AUTOPLAY needs a non-null bean and channelSource and PREVIEW needs a non-null bean,
            // or the non-null assertion throws; PLAYBACK and STARTOVER use neither.
            checkAndStreamAutoPlay(moreInfoBean!!, channelSource!!)
        } else if (PlayMode.PREVIEW == playMode) {
            vodPreviewPlayback(moreInfoBean!!)
        } else if (PlayMode.PLAYBACK == playMode) {
            var playerFragmentTemp = playerFragment

            if (playerFragmentTemp != null) {
                (playerFragmentTemp as PlayerFragment).prepareVideoPlayback()
            }
        } else if (PlayMode.STARTOVER == playMode) {
            var playerFragmentTemp = playerFragment

            if (playerFragmentTemp != null) {
                (playerFragmentTemp as PlayerFragment).playStartOver()
            }
        }

    }

}
