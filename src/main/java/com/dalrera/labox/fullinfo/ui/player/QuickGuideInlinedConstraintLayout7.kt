/*
 * Semantics callback that registers the constructor-supplied Measurer as the receiver's design
 * info provider, so unlike the lateinit variants it is ready as soon as it is built.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider
import kotlin.jvm.internal.Lambda

@Keep
class `PlayerFragment$PopulateQuickGuideLayout$$inlined$ConstraintLayout$7`(private val measurer: Measurer): Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    @Keep
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.setDesignInfoProvider(measurer)
    }
}
