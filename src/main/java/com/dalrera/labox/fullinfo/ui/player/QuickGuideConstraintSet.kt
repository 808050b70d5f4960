package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * Constraint set of the PlayerFragment quick guide layout: places the quick guide list
 * and the fast scroller next to it.
 *
 * @param guideDimen : dimension passed to the fast scroller constraints
 */
@Keep
internal class QuickGuideConstraintSet(val guideDimen: Float) :
    (ConstraintSetScope) -> Unit {

    @Keep
    override operator fun invoke(constraintSet: ConstraintSetScope) {

        // These ids must match the layoutId values given to the composables, or those composables
        // get none of these constraints.
        val quickGuideRef = constraintSet.createRefFor("QUICK_GUIDE")
        val fastScrollerRef = constraintSet.createRefFor("FAST_SCROLLER")
        constraintSet.createRefFor("LAYOUT_ID")
        constraintSet.constrain(quickGuideRef, QuickGuideConstrainTopBottomStart)
        // The fast scroller is placed relative to the quick guide reference, so that reference is
        // created first.
        constraintSet.constrain(
            fastScrollerRef, QuickGuideConstrainQuickGuideStart(quickGuideRef,
                    guideDimen)
        )

    }

}
