/*
 * Composable wrapper that calls createDesignElements on the measurer and then emits content, in
 * that order, on every composition.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.constraintlayout.compose.Measurer

@Keep
class `PlayerFragment$PopulateQuickGuideLayout$$inlined$ConstraintLayout$10`(private val measurer: Measurer, private val content: @androidx.compose.runtime.Composable () -> Unit) {
    @Keep
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
