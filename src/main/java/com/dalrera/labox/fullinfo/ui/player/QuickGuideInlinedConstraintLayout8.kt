/*
 * Composable wrapper that, on each composition, calls createDesignElements on the measurer before
 * emitting content.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.Measurer

@Keep
class `PlayerFragment$PopulateQuickGuideLayout$$inlined$ConstraintLayout$8`(private val measurer: Measurer, private val content: @Composable () -> Unit) {
    @Keep
    @Composable
    operator fun invoke() {
        measurer.createDesignElements()
        content()
    }
}
