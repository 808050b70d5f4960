/*
 * Composable holder whose invoke only emits content; content is lateinit and must be assigned
 * before the first composition.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.MotionLayoutScope

@Keep
class `PlayerFragment$PopulateQuickGuideLayout$$inlined$ConstraintLayout$4` protected constructor() {
    @Keep
    lateinit var scope: MotionLayoutScope
    @Keep
    lateinit var content: @Composable () -> Unit
    @Keep
    @Composable
    operator fun invoke() = content()
}
