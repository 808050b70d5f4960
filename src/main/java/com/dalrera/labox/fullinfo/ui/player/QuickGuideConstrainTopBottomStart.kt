/*
 * Shared constraint block that links an element's top and bottom to its parent, centring it
 * vertically, and aligns its start with the parent's start with no margin.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

@Keep
internal object QuickGuideConstrainTopBottomStart : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    @Keep
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }
}
