package com.dalrera.labox.fullinfo.ui.player

import android.view.View
import androidx.compose.runtime.Composable
import app.strings.AlgorithmStrings
import app.strings.MessageStrings
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.composables.LoadPlayerControlRules
import com.dalrera.labox.fullinfo.composables.LoadPlayerProgramImageUI
import com.dalrera.labox.fullinfo.composables.LoadProgramBlockedUI
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.Utils
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Base fragment for the player area: it decides whether a program is drawn as blocked, as a
 * thumbnail with control rules, or as the full player, and it flips the control flags kept in the
 * view model.
 */
open class PlayerFragment() : LaboxBaseFragment() {

    private lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    /**
     * View model for the player.
     */
    protected lateinit var mViewModel: PlayerViewModel

    /**
     *  Module type passed to the player control rules.
     */
    private var moduleType: String = ""

    /**
     * Variable to get/check the player preview mode.
     */
    private var isPreview: Boolean = false

    /**
     *  Variable to get/check the player streaming mode as [true] for [Pause] mode and [false] for [Play] mode.
     */
    private var isStreamPaused: Boolean = false

    /**
     *  Variable to get/check the recently-visited mode.
     */
    private var isRecentlyVisited: Boolean = false

    private var isPlayerInFullScreen: Boolean = false

    private val startPlaybackListener: () -> Unit

    private val startOverClickListener: () -> Unit

    private val castToSTBListener: () -> Unit

    private val closeButtonClickListener: () -> Unit

    private val pinUnlockListener: () -> Unit


    private fun setPlayerInfoBarVisibility(shouldShowPlayerInfoBar: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerInfoBarVisibility")
        if (shouldShowPlayerInfoBar) {
            playerFragmentDataBinding.playerInfoBar.visibility = View.VISIBLE
            // The full-screen icon stays hidden in recently-visited or preview mode even while the
            // info bar is shown. The volume icon always follows the bar.
            if (!isRecentlyVisited && !isPreview) {
                playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.VISIBLE
            } else {
                playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
            }
            playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.VISIBLE
        } else {
            playerFragmentDataBinding.playerInfoBar.visibility = View.GONE
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
            playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.GONE
        }
    }

    fun setPlayerControlsVisibility(shouldShowPlayerControls: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerControlsVisibility")
        if (shouldShowPlayerControls) {
            setPlayerFullUiVisibility(true)
            mViewModel.playerPIPIconVisibility.value = true
            mViewModel.playerSettingsIconVisibility.value = true
            if (isPlayerInFullScreen) {
                mViewModel.showQuickGuideIconVisibility.value = true
            }
        }
        // Hiding controls in full screen also hides the quick-guide, PIP, settings, broadcast and
        // close icons, which the branch above never clears.
        if (isPlayerInFullScreen && !shouldShowPlayerControls) {
            fullScreenPlayerUIVisibility()
        }
        // This check guards only this write. The branch above already reads mViewModel, so showing
        // controls needs it to be initialized.
        if (this::mViewModel.isInitialized) {
            mViewModel.showPlayerControlsUI.value = shouldShowPlayerControls
        }
    }

    /**
     * This function is to Set player full UI visibility
     * @param shouldShowPlayerUI contains true to show and false to hide the Player Control UI
     */

    private fun setPlayerFullUiVisibility(shouldShowPlayerUI: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerFullUiVisibility")
        if (this::mViewModel.isInitialized) {
            mViewModel.playerFullUiVisibility.value = shouldShowPlayerUI
        }
    }

    /**
     * Method to reset the Player Control UI visibility
     */
    fun resetPlayerUIVisibility() {
        LCrashlyticsManager.logEvent(TAG, "method: resetPlayerUIVisibility")
        if (this::mViewModel.isInitialized) {
            mViewModel.playerFullUiVisibility.value = false
            mViewModel.showPlayerControlsUI.value = false       //Show Hide Player control ui
            hidePlayerSettings()
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
            mViewModel.playerBroadcastIconVisibility.value = false
            mViewModel.playerCloseIconVisibility.value = false
        }
        // The info bar is hidden even when the view model is not initialized yet.
        setPlayerInfoBarVisibility(false)
    }

    /**
     * Method to change the Player Control UI visibility in Fullscreen
     */
    fun fullScreenPlayerUIVisibility(): Unit {
        LCrashlyticsManager.logEvent(TAG, "method: fullScreenPlayerUIVisibility")
        if (this::mViewModel.isInitialized) {
            mViewModel.showPlayerControlsUI.value = false       //Show Hide Player control ui if full screen
            mViewModel.showQuickGuideIconVisibility.value = false
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
            mViewModel.playerBroadcastIconVisibility.value = false
            mViewModel.playerCloseIconVisibility.value = false
            // The bottom program title stays visible while every control icon is hidden in full
            // screen.
            playerFragmentDataBinding.composeViewBottomProgramTitle.visibility = View.VISIBLE
            hideSeekBarAndProgramTime()
        }
    }

    private fun setThumbnailUIVisibility(shouldShowThumbnail: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setThumbnailUIVisibility")
        // Showing the thumbnail hides the full player UI, but hiding the thumbnail does not bring
        // that UI back.
        if (shouldShowThumbnail) {
            setPlayerFullUiVisibility(false)
        }
        if (this::mViewModel.isInitialized) {
            mViewModel.showPlayerProgramImage.value = shouldShowThumbnail
        }
    }

    fun setCloseBcIconVisibility(shouldShowCloseAndBcIcon: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setCloseBcIconVisibility")
        if (shouldShowCloseAndBcIcon) {
            setPlayerFullUiVisibility(true)
            showPlayerBroadcastButton()
        } else {
            if (this::mViewModel.isInitialized) {
                mViewModel.playerBroadcastIconVisibility.value = false
            }
        }
        if (this::mViewModel.isInitialized) {
            mViewModel.playerCloseIconVisibility.value = shouldShowCloseAndBcIcon
        }
    }

    /**
     * Check if the player settings view is currently Active.
     *
     * @return the [Boolean] true if the player settings view is active, false if it is not active.
     */
    private fun isSettingsActive() : Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isSettingsActive")
        // This is false before the view model exists, so hidePlayerSettings does nothing then.
        return if (this::mViewModel.isInitialized) mViewModel.isPlayerSettingActive.value else false
    }

    /**
     * Method to hide player settings
     */
    private fun hidePlayerSettings() {
        if (isSettingsActive()) {
            mViewModel.isPlayerSettingActive.value = false
        }
    }

    open fun onFullScreenClicked() {
        if (isStreamPaused) { clearAnimationListener(1.0F) } else {
            clearAnimationListener(0.0F)
        }
    }

    fun togglePlayPauseButton() {
        LCrashlyticsManager.logEvent(TAG, "method: togglePlayPauseButton")
        // This only ever clears the flag. PlayerControlRulesAndThumbnail sets it back to true when
        // the control rules are loaded.
        mViewModel.playerPauseButtonToggle.value = false
    }

    private fun saveQuickGuideScrollPosition(channelList: List<GuideProgramAirings>) {
        LCrashlyticsManager.logEvent(TAG, "method: saveQuickGuideScrollPosition")
        var isPlayingChannelFound = false
        // A blank call sign or channel number 0 skips the search and leaves the position at -1.
        if (!Utils.airingCallSign.isNullOrBlank() && Utils.airingChannelNo != 0) {
            for(i in 0 until channelList.size) {
                // Both the call sign (ignoring case) and the channel number must match. The first
                // match wins, so with duplicates the earliest index is kept.
                if (Utils.airingCallSign.equals(channelList[i].callsign, ignoreCase = true) && Utils.airingChannelNo == channelList[i].channelnumber) {
                    Utils.quickGuidePos = i
                    isPlayingChannelFound = true
                    break
                }
            }
        }
        // -1 marks that the playing channel is not in the list.
        if(!isPlayingChannelFound) {
            Utils.quickGuidePos = -1
        }
    }

    /**
     * This method is to control rules for Player mode.
     *
     * @param programItem the program shown in the player; nothing is drawn when it is null
     */
    @Composable
    fun PlayerControlRulesAndThumbnail(programItem: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "method: PlayerControlRulesAndThumbnail")
        if (programItem == null) {
            return
        }

        val showProgramImage = mViewModel.showPlayerProgramImage.value
        // The broadcast icon counts as visible only for STB users, whatever the view model flag
        // says.
        val isBcVisible = mViewModel.playerBroadcastIconVisibility.value && Utils.isStbUser

        val parentalLock = mViewModel.updateParentalLockStatus.value
        val animateAlpha = mViewModel.isPlayerInPIPMode.value
        val pipImageVisibility = mViewModel.isPlayerImageInPIPShow.value
        val pipMovieTitle = mViewModel.programTitleInPIP.value
        val fadeAlpha = mViewModel.composeFadeOutAnim.value
        // When STATE is null, programBlocked is null, and null differs from Block.None, so the
        // blocked UI is drawn.
        val programBlocked = ParentalControlPresenter.STATE?.checkBlocked(
            programItem.callsign,
            programItem.getMovieInfo()?.mpaaRating,
            programItem.tvRating
        )
        // The block result is stored as text, so a null result is stored as "null".
        mViewModel.updateParentalLockStatus.value = programBlocked.toString()
        if (pipImageVisibility) {
            LoadPlayerProgramImageUI(programItem)
        }
        // When parental control is enabled and program is blocked, need to display the program blocked UI
        if (programBlocked != ParentalControlState.Block.None) {
            setPlayerInfoBarVisibility(false)
            LoadProgramBlockedUI(animateAlpha, pinUnlockListener, closeButtonClickListener)
        } else if (showProgramImage) {
            // A restartable program that is not airing now uses the "STARTOVER" rules instead of
            // its own module type.
            moduleType =
                    if (programItem.isRestartable && !programItem.isCurrentlyAiring) "STARTOVER" else programItem.moduleType
            mViewModel.playerPauseButtonToggle.value = true
            LoadPlayerControlRules(
                programItem,
                moduleType,
                closeButtonClickListener,
                startPlaybackListener,
                startOverClickListener,
                castToSTBListener
            )
        } else {
            InflatePlayerUI()
        }
    }

    companion object {
        private val TAG: String = PlayerFragment::class.java.simpleName

        /**
         * Digests the given bytes, preceded by a fixed prefix.
         */
        @JvmStatic
        private fun saltedDigest(bytes: ByteArray): ByteArray {
            try {
                val digest = MessageDigest.getInstance(AlgorithmStrings.decode(5))
                // The fixed prefix must be fed before the bytes. Changing the order or the charset
                // changes every digest.
                digest.update(MessageStrings.decode(10).toByteArray(Charset.forName(AlgorithmStrings.decode(6))))
                digest.update(bytes)
                return digest.digest()
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(MessageStrings.decode(13), e)
            }
        }
    }

}
