package com.dalrera.labox.fullinfo.ui.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.annotation.Keep
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.fullinfo.composables.LoadPlayerTextProgramTime
import com.dalrera.labox.fullinfo.composables.LoadPlayerTextQualifiersCcSapHd
import com.dalrera.labox.fullinfo.composables.LoadPlayerTextQualifiersNew
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    companion object {
        @Keep
        protected val TAG = PlayerFragment::class.java.simpleName
    }

    @Keep
    private var isPlayerInFullScreen: Boolean = false

    @Keep
    private var isStreamPaused: Boolean = false

    // Bottom info bar: program time on the left and, in full screen, the NEW/CC/SAP/HD labels.
    @Keep
    @Composable
    fun InflatePlayerBottomProgramTimeUI(mModuleType: String?, moreInfoBean: LinearMoreInfoBean?) {

        // The body runs again on every recomposition, so this event is logged each time, not once
        // per display.
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerBottomProgramTimeUI")

        val showQuickGuide: Boolean = mViewModel.showQuickGuide.value
        val orientationChange = mViewModel.orientationChange.value
        val enableParentalLockUI = mViewModel.updateParentalLockStatus.value
        val pausebuttonisToggle: Boolean = mViewModel.playerPauseButtonToggle.value
        val showPlayerControlsUI: Boolean = mViewModel.showPlayerControlsUI.value
        val playerSeekBarProgramTimeVisibility: Boolean = mViewModel.playerSeekBarProgramTimeVisibility.value
        val programTimeValue = mViewModel.programTimeValue.value
        var uiFadeOutAnim = mViewModel.composeFadeOutAnim.value
        // A paused stream overrides the fade-out value with full opacity, so the bar stays visible
        // while paused instead of fading with the controls.
        if (isStreamPaused) {
            uiFadeOutAnim = 1f
        }
        // When controls are hidden, nothing is emitted, including the program time.
        if (showPlayerControlsUI) {
            Row(Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .alpha(uiFadeOutAnim)
                    .padding(start = dimensionResource(id = R.dimen.player_infobar_item1_mariginLeft),
                        end = dimensionResource(id = R.dimen.player_infobar_item1_mariginRight),
                        bottom = dimensionResource(id = R.dimen.player_infobar_item1_mariginBottom)),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                Row(
                    Modifier.wrapContentWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    if (playerSeekBarProgramTimeVisibility)
                        LoadPlayerTextProgramTime(programTimeValue)
                }

                if (isPlayerInFullScreen) {

                    // Takes the width left after the time row, and Arrangement.End pushes the
                    // labels to the right edge.
                    Row(Modifier.fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.player_icon_layoutHeight)),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top) {

                        // In full screen, moreInfoBean must be non-null; the !! throws otherwise.
                        // It is not dereferenced outside full screen.
                        if (!moreInfoBean!!.qualifiers.isNullOrEmpty()) {
                            moreInfoBean.qualifiers.forEach { qualifiers ->
                                if (qualifiers.equals("NEW", ignoreCase = true)) {
                                    LoadPlayerTextQualifiersNew()
                                } else if (qualifiers.equals("CC", ignoreCase = true)) {
                                    LoadPlayerTextQualifiersCcSapHd(stringResource(R.string.full_info_cc_text))
                                }
                            }
                        }
                        if (!moreInfoBean.sapLanguage.isNullOrEmpty()) {
                            LoadPlayerTextQualifiersCcSapHd(stringResource(R.string.full_info_sap_text))
                        }
                        // Qualifiers are scanned a second time so the labels come out in a fixed
                        // order: NEW and CC in list order, then SAP, then HD last.
                        if (!moreInfoBean.qualifiers.isNullOrEmpty()) {
                            moreInfoBean.qualifiers.forEach { qualifiers ->
                                if (qualifiers.equals("HDTV", ignoreCase = true)) {
                                    LoadPlayerTextQualifiersCcSapHd(stringResource(R.string.full_info_hd_text))
                                }
                            }
                        }
                    }

                }
            }
        }
    }

}
