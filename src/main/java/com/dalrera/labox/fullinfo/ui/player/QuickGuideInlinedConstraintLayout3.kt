/*
 * Semantics callback that registers measurer as the receiver's design info provider, using a field
 * assigned after construction.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.setDesignInfoProvider
import kotlin.jvm.internal.Lambda

@Keep
class `PlayerFragment$PopulateQuickGuideLayout$$inlined$ConstraintLayout$3` protected constructor() : Lambda<Unit>(0), Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Must be assigned before the semantics block runs, or reading it throws, since the
     * constructor takes no arguments.
     */
    @Keep
    lateinit var measurer: MotionMeasurer
    @Keep
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.setDesignInfoProvider(measurer)
    }
}
