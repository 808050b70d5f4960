/*
 * Zero-argument callback that offers constraintSet to channel without suspending; both lateinit
 * fields must be assigned before invoke runs.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.constraintlayout.compose.ConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

@Keep
class `PlayerFragment$PopulateQuickGuideLayout$$inlined$ConstraintLayout$1` protected constructor() : Lambda<Unit>(0), Function0<Unit> {
    @Keep
    lateinit var constraintSet: ConstraintSet
    @Keep
    lateinit var channel: Channel<ConstraintSet>
    @Keep
    override fun invoke() {
        invoke_2()
    }
    @Keep
    fun invoke_2() {
        // The result of trySend is not examined here, so the caller never learns whether the set
        // was accepted.
        channel.trySend(constraintSet)
    }
}
