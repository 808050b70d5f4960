package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs

/**
 * Custom [FlingBehavior] of the quick guide list, driven by a [DecayAnimationSpec].
 * A fast fling away from the top of the list toggles the fast scroller.
 *
 * @param fragment - Player fragment
 * @param decay - DecayAnimationSpec
 */
@Keep
class QuickGuideFlingBehavior(private val fragment: PlayerFragment,
    private val decay: DecayAnimationSpec<Float>
) : FlingBehavior {

    @Keep
    override suspend fun ScrollScope.performFling(
        initialVelocity: Float
    ): Float {
        // A velocity of 1 or less skips the decay and is returned whole as unconsumed.
        if (abs(initialVelocity) > 1f) {
            fragment.apply {
                // Toggles only when the list is off its first item and the speed reaches 8000
                // either way: -9000 at index 3 toggles, at index 0 it does not.
                if (quickGuideListState!!.firstVisibleItemIndex != 0 &&
                    (initialVelocity <= -8000f || initialVelocity >= 8000f)
                )
                    fragment.toggleScroller()
            }
            var velocityLeft = initialVelocity
            var lastValue = 0f
            AnimationState(
                initialValue = 0f,
                initialVelocity = initialVelocity,
            ).animateDecay(decay) {
                // The decay value is the total offset from 0, so the step for this frame is its
                // change since the last frame.
                val delta = value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                velocityLeft = this.velocity
                // Stop once the list can no longer consume the scroll
                if (abs(delta - consumed) > 0.5f) {
                    this.cancelAnimation()
                }
            }
            // This is the velocity left when the decay ends or is cancelled.
            return velocityLeft
        } else {
            return initialVelocity
        }
    }
}
