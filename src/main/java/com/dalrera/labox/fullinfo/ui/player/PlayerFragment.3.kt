package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.util.sansSemiBold
import com.alticeusa.alticeone.prod.R

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    @Keep
    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    @Keep
    private var isPlayerInFullScreen = false

    @Keep
    private var isStreamPaused = false

    /**
     * Must be set before InflatePlayerBottomText runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Keep
    lateinit var mContext: Context

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    // parse menu title based on specific char
    @Keep
    private fun splitGreenMessageTitle(title: String): Array<String> {
        LCrashlyticsManager.logEvent(TAG, "method: splitGreenMessageTitle")
        // Kotlin's split takes a regex here, so the pipe is escaped to match a literal '|'. Unlike
        // Java's split, trailing empty strings are kept, so they are dropped next: "Title|Sub||"
        // gives ["Title", "Sub"], and "" gives an empty array.
        val splits = title.split("\\|".toRegex())
        return splits.dropLastWhile { it.isEmpty() }.toTypedArray()
    }


    @Keep
    @Composable
    fun InflatePlayerUI() {
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerUI")
        val mPlayerFullUiVisible = mViewModel.playerFullUiVisibility.value
        val showPlayerControls = mViewModel.showPlayerControlsUI.value
        val isSettingActive = mViewModel.isPlayerSettingActive.value
        val showQuickGuide = mViewModel.showQuickGuide.value
        val orientationChange = mViewModel.orientationChange.value
        val mPlayerPauseButtonToggle = mViewModel.playerPauseButtonToggle.value
        val mComposeFadeOutAnim = mViewModel.composeFadeOutAnim.value
        // While the stream is paused, the fade-out value is ignored and alpha stays at 1, so the
        // overlay and controls stay fully visible.
        val mAlphaAnimation =  if(isStreamPaused) 1f else mComposeFadeOutAnim


        // Nothing is composed unless the full player UI is visible.
        if(mPlayerFullUiVisible) {
            Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                // The dimming overlay is drawn only while the controls or settings are shown.
                if (showPlayerControls || isSettingActive) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .background(colorResource(id = R.color.colorplayerOverlay))
                            .alpha(alpha = mAlphaAnimation)
                    )
                }
                // Box draws later children on top, so the overlay composed above stays behind the
                // header and options.
                PopulateHeaderOptions()
                PopulatePlayerOptions(
                    mPlayerPauseButtonToggle,
                    moreInfoBean,
                    showPlayerControls, mAlphaAnimation
                )
                // The quick guide is composed only in full screen.
                if(isPlayerInFullScreen) {
                    PopulateQuickGuideLayout(showQuickGuide, mAlphaAnimation)
                }

            }
        }
    }

    @Keep
    @Composable
    fun InflatePlayerBottomText() {
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerBottomText")
        val timeOutMessage = MessageStub.getMessage(
            mContext.applicationContext,
            "livestreaming_no_activity_timeout"
        )
        val isShowPlayerBottomText = mViewModel.isShowPlayerBottomText.value
        val playerBottomText = mViewModel.playerBottomText.value

        if (isShowPlayerBottomText) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(colorResource(id = R.color.dalreraGrey)),
                contentAlignment = Alignment.Center
            ) {
                // maxLines = 1 clips longer text. The font size reuses the dimen's numeric value
                // as sp.
                Text(
                    text = playerBottomText,
                    modifier = Modifier.wrapContentWidth()
                        .wrapContentHeight()
                        .background(colorResource(id = R.color.transparent)),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.colormainwhite), fontSize = dimensionResource(id = R.dimen.labox_textsize_11sp).value.sp, fontFamily = sansSemiBold
                    )
                )
            }
        }
    }


}
