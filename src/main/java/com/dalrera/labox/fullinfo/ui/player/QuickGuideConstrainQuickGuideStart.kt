/*
 * Constraint block that centres an element vertically in its parent and sets its start edge
 * (guideDimen - 40) dp from the start of quickGuide.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

@Keep
internal class QuickGuideConstrainQuickGuideStart(
    private val quickGuide: ConstrainedLayoutReference,
    private val guideDimen: Float
    ) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    @Keep
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // Example: guideDimen 100 gives a 60 dp margin, and values under 40 give a negative
            // margin.
            start.linkTo(quickGuide.start, (guideDimen - 40f).dp)
        }
    }
}
