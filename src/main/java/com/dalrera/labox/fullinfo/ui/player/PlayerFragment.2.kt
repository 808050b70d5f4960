package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.fullinfo.composables.FastScrollerComposable
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel
import com.alticeusa.alticeone.prod.R

@Keep
open class PlayerFragment : LaboxBaseFragment() {
    @Keep
    companion object {
        @Keep
        protected val TAG: String = PlayerFragment::class.java.simpleName
    }

    @Keep
    private var moduleType = ""

    @Keep
    private var isPlayerInFullScreen = false

    @Keep
    private var controlFlag = false

    @Keep
    protected lateinit var mViewModel: PlayerViewModel

    @Keep
    private lateinit var fastScrollViewModel: QuickGuideFastScrollViewModel

    @Keep
    private lateinit var quickGuideListState: LazyListState

    @Keep
    @Composable
    fun PopulateQuickGuideLayout(isShowQuickGuide: Boolean, fadeOutAlphaValue: Float) {
        // The state is created only on the first composition and kept in the fragment, so later
        // compositions reuse that same instance and the list's scroll position is kept.
        if (!::quickGuideListState.isInitialized) {
            quickGuideListState = rememberLazyListState()
        }
        LCrashlyticsManager.logEvent(TAG, "method: PopulateQuickGuideLayout")
        // mViewModel must be initialized before this composes. Only the click handler checks it.
        val showQuickGuide: Boolean = mViewModel.showQuickGuideIconVisibility.value

        val controlsWidth = dimensionResource(id = R.dimen.miniguide_layout_width)
        // fetchQuickGuideData runs before the initialization check, so it runs even when
        // mViewModel is not set yet.
        val onGuideClick: () -> Unit = {
            fetchQuickGuideData()
            if (::mViewModel.isInitialized) {
                controlFlag = true
                mViewModel.showQuickGuide.value = true
                setPlayerControlsVisibility(false)
            }

        }

        // The guide icon needs full screen, the view model flag and a module type of LINEAR or
        // STARTOVER. Any other type, including the initial empty string, shows no icon.
        if (isPlayerInFullScreen && showQuickGuide &&
            (moduleType == "LINEAR" || moduleType == "STARTOVER")
        ) {

            Row(
                Modifier
                    .fillMaxHeight()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Alpha only changes drawing, so the icon stays clickable even when
                // fadeOutAlphaValue is 0.
                Image(
                    painter = painterResource(id = R.drawable.player_btn_mini_guide),
                    contentDescription = "Mini guide",
                    Modifier
                        .size(
                            dimensionResource(id = R.dimen.player_btn_guide_width),
                            dimensionResource(id = R.dimen.player_btn_guide_height)
                        )
                        .background(colorResource(id = R.color.transparent))
                        .alpha(fadeOutAlphaValue)
                        .padding(
                            end = dimensionResource(
                                id = R.dimen.player_fullscreen_btn_rightMargin
                            )
                        )
                        .clickable(
                            interactionSource = remember {
                                // The interaction source is remembered across recompositions, and
                                // indication is null, so a tap shows no ripple.
                                MutableInteractionSource()
                            },
                            indication = null,
                            enabled = true,
                            onClick = onGuideClick
                        )
                )

            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.player_btn_mini_guide),
                    contentDescription = "Mini guide",
                    Modifier
                        .size(
                            dimensionResource(id = R.dimen.player_btn_guide_width),
                            dimensionResource(id = R.dimen.player_btn_guide_height)
                        )
                        .background(colorResource(id = R.color.transparent))
                        .alpha(fadeOutAlphaValue)
                        .padding(
                            end = dimensionResource(
                                id = R.dimen.player_fullscreen_btn_rightMargin
                            )
                        )
                        .clickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = null,
                            enabled = true,
                            onClick = onGuideClick
                        )
                )

            }
        }
        if (isShowQuickGuide) {
            // The empty list is the initial value until the LiveData emits.
            val quickGuideData = mViewModel.mQuickGuideData.observeAsState(
                listOf()
            )
            // A null emission is treated as an empty list.
            val quickGuideList = quickGuideData.value ?: listOf()
            val coroutineScope = rememberCoroutineScope()
            val decay = rememberSplineBasedDecay<Float>()
            // This runs on every recomposition of this branch and is passed the raw observed
            // value, which may be null.
            saveQuickGuideScrollPosition(quickGuideData.value)
            val constraints = ConstraintSet {
                // This id must match the layoutId on the LazyColumn, or the width and height rules
                // do not apply to it.
                val guideContainer = createRefFor(
                    "QUICK_GUIDE"
                )
                constrain(guideContainer) {
                    // This uses the same dimension as the LazyColumn's own width modifier. The
                    // height stretches between the constraints.
                    this.width = Dimension.value(controlsWidth)
                    this.height = Dimension.fillToConstraints
                }
            }
            ConstraintLayout(
                constraintSet = constraints, modifier = Modifier.fillMaxHeight()
            ) {
                LazyColumn(
                    state = quickGuideListState,
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.miniguide_layout_width))
                        .background(colorResource(id = R.color.colorProgramEvenBG))
                        .padding(
                            end = dimensionResource(
                                id = R.dimen.miniguide_programcell_marginRight
                            )
                        )
                        .layoutId("QUICK_GUIDE"),
                    // Flings decay along the spline curve, scrolling the list step by step
                    flingBehavior = object : FlingBehavior {
                        override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
                            var remainingVelocity = initialVelocity
                            var previousOffset = 0f
                            // The decay starts at 0, so each value is the total offset since the
                            // fling began.
                            AnimationState(
                                initialValue = 0f,
                                initialVelocity = initialVelocity
                            ).animateDecay(decay) {
                                // Only the change since the last frame is scrolled. For example,
                                // values 0, 12.5 and 20 give scrollBy(12.5) and then
                                // scrollBy(7.5).
                                scrollBy(value - previousOffset)
                                previousOffset = value
                                remainingVelocity = velocity
                            }
                            // This returns the velocity from the last frame the decay produced, or
                            // initialVelocity if no frame ran.
                            return remainingVelocity
                        }
                    }
                ) {
                }
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .layoutId("FAST_SCROLLER"),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The fast scroller is driven by fastScrollViewModel, which must be
                    // initialized before the guide is shown.
                    FastScrollerComposable.inflate(fastScrollViewModel)
                }
            }
        }
    }

}
