package com.dalrera.labox.fullinfo.ui.player

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.fullinfo.composables.LoadPlayerBroadcastButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerCloseButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerPiPButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerSettingsButton
import com.dalrera.labox.fullinfo.composables.LoadChannelLogo
import com.dalrera.labox.fullinfo.composables.LoadRecordingIconAndTitle
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import androidx.annotation.Keep

@Keep
open class PlayerFragment : LaboxBaseFragment() {


    @Keep
    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    @Keep
    private lateinit var mActivity: AppCompatActivity

    @Keep
    private var isPlayerInFullScreen = false


    @Keep
    private var isStreamPaused: Boolean = false


    @Keep
    private val openSettingListener: () -> Unit = {}

    @Keep
    private val onPiPClickListener: () -> Unit = {}

    @Keep
    private val castToSTBListener: () -> Unit = {}

    @Keep
    private val closeButtonClickListener: () -> Unit = {}


    @Keep
    @Composable
    fun InflatePlayerBottomProgramTitleUI(moreInfoBean: LinearMoreInfoBean?) {
        // Runs on every composition, so each recomposition logs this event again.
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerBottomProgramTitleUI")

        // A null bean renders nothing and skips all view-model reads below.
        if (moreInfoBean == null) return
        val showQuickGuide = mViewModel.showQuickGuide.value
        val orientationChange = mViewModel.orientationChange.value
        val updateParentalLockStatus  = mViewModel.updateParentalLockStatus.value
        var showPlayerFooterControlsVisibility = mViewModel.playerPauseButtonToggle.value
        val bottomControlLayoutVisibility = mViewModel.showPlayerControlsUI.value
        var alphaValue = mViewModel.composeFadeOutAnim.value
        // A paused stream ignores the fade animation and keeps the title row fully opaque, so it
        // stays readable while playback is stopped.
        if (isStreamPaused) {
            alphaValue = 1f
        }
        // Outside full screen, or while controls are hidden, nothing is emitted here.
        if (bottomControlLayoutVisibility && isPlayerInFullScreen) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .alpha(alphaValue)
                    .padding(
                        start = dimensionResource(id = R.dimen.player_infobar_item1_mariginLeft),
                        top = dimensionResource(id = R.dimen.player_logo_mariginTop),
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The callsign is prefixed with "/" to form the path segment for the
                // dark-background logo.
                val channelLogoUrl = Utils.formChannelLogoApi(
                    mActivity,
                    LaBoxConstants.CHANNELLOGO_DARK_BGND,
                    "/" + moreInfoBean.callsign
                )

                LoadChannelLogo(moreInfoBean, channelLogoUrl, mViewModel)
                LoadRecordingIconAndTitle(moreInfoBean)
            }
        }
    }

    @Keep
    @Composable
    fun PopulateHeaderOptions() {
        LCrashlyticsManager.logEvent(TAG, "method: PopulateHeaderOptions")

        // The broadcast icon needs both the view-model flag and an STB user. Either being false
        // hides it.
        val showBroadcastIcon = mViewModel.playerBroadcastIconVisibility.value
                && Utils.isStbUser
        val showCloseIcon = mViewModel.playerCloseIconVisibility.value
        val showPiPIcon = mViewModel.playerPIPIconVisibility.value
        val showSettingsIcon = mViewModel.playerSettingsIconVisibility.value

        var alphaValue = mViewModel.composeFadeOutAnim.value
        // The header fades only in full screen while playing. Outside full screen, or while
        // paused, it stays fully opaque.
        if (!isPlayerInFullScreen || isStreamPaused) {
            alphaValue = 1f
        }
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.player_header_margin),
                    top = dimensionResource(id = R.dimen.player_header_margintop),
                    end = dimensionResource(id = R.dimen.player_header_margin)
                )
                .height(dimensionResource(id = R.dimen.player_controls_layout_height))
                .fillMaxWidth()
                .alpha(alphaValue),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Row for PIP and Close Button
            // Close Button
            if (showCloseIcon) {
                LoadPlayerCloseButton(closeButtonClickListener)
            }
            // The PiP button needs both the flag and device support for PiP.
            if (showPiPIcon && Utils.isPiPFeatureAvailable()) {
                LoadPlayerPiPButton(onPiPClickListener)
            }
        }

        // Same padding, height and alpha as the first row. Only the arrangement differs, placing
        // settings and broadcast at the end edge.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.player_header_margin),
                    top = dimensionResource(id = R.dimen.player_header_margintop),
                    end = dimensionResource(id = R.dimen.player_header_margin)
                )
                .height(dimensionResource(id = R.dimen.player_controls_layout_height))
                .fillMaxWidth()
                .alpha(alphaValue),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Row for Settings Button and Broadcast Icon
            // Settings Button
            if (showSettingsIcon) {
                LoadPlayerSettingsButton(openSettingListener)
            }
            // Broadcast Icon
            if (showBroadcastIcon) {
                LoadPlayerBroadcastButton(castToSTBListener, mViewModel.playerBroadcastIconVisibility)
            }
        }
    }

}
