/*
 * Consumes constraint sets from a channel and animates progress between two state slots, writing
 * each new target into whichever slot is not on screen and then flipping direction.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

@Keep
suspend fun animateQuickGuideConstraintSets(channel: Channel<ConstraintSet>, direction: MutableState<Int>, progress: Animatable<Float, AnimationVector1D>, animationSpec: AnimationSpec<Float>, onFinish: Function0<Unit>?, startConstraint: MutableState<ConstraintSet>, endConstraint: MutableState<ConstraintSet>) {
    // Suspends until a set arrives and ends only when the channel is closed.
    for (received in channel) {
        var target = received
        // Jump to the most recent queued constraint set, if any.
        val next = channel.tryReceive().getOrNull()
        if (next != null) {
            target = next
        }
        // direction 1 means the start slot is shown and progress heads to 1, so the target fills
        // the end slot; 0 mirrors this.
        val currentOrState = if (direction.value == 1) {
            startConstraint.value
        } else {
            endConstraint.value
        }
        // A target equal to the shown set is dropped with no animation and no onFinish call.
        if (target != currentOrState) {
            if (direction.value == 1) {
                endConstraint.value = target
            } else {
                startConstraint.value = target
            }
            progress.animateTo(
                targetValue = direction.value.toFloat(),
                animationSpec = animationSpec
            )
            // Example: from direction 1, progress animates to 1.0 and direction becomes 0, so the
            // next set fills the start slot and animates back to 0.
            direction.value = if (direction.value == 1) 0 else 1
            onFinish?.invoke()
        }
    }
}
