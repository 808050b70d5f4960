package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import com.dalrera.labox.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

@Keep
/**
 * Scrolls the quick guide list once to the saved quick guide position
 * while the fragment's control flag is set.
 *
 */
internal class QuickGuideScrollLambda(val fragment: PlayerFragment) :
    suspend (CoroutineScope) -> Unit {

    @Keep
    override suspend operator fun invoke(scope: CoroutineScope) {
        // -1 means no saved position. Clearing controlFlag afterwards makes this run once.
        if (Utils.quickGuidePos != -1 && fragment.controlFlag) {
             if (Utils.isTablet(fragment.mContext)) {
                // Centres the saved item. With 10 items visible and a saved position of 20, the
                // list scrolls to 15. The result never goes below 0.
                fragment.quickGuideListState!!.scrollToItem(max(0,Utils.quickGuidePos-(fragment.quickGuideListState!!.layoutInfo
                    .visibleItemsInfo.size/2)))
            } else {
                // Leaves two items above the saved one. Position 1 gives 0.
                fragment.quickGuideListState!!.scrollToItem(max(0,Utils.quickGuidePos-2))
            }
            fragment.controlFlag = false
        }
    }
}
