package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.fullinfo.composables.LoadQuickGuideItems

/**
 * Content of a quick guide list item.
 *
 * @param quickGuideList : List<GuideProgramAirings>
 * @param fragment : PlayerFragment
 *
 */
@Keep
class QuickGuideItemContent(private val quickGuideList: List<GuideProgramAirings>,
                            private val fragment: PlayerFragment) {

    @Keep
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A new click listener bound to this item is created on each composition.
        val eachQuickGuideData = quickGuideList[index]
        LoadQuickGuideItems(
            eachQuickGuideData,
            QuickGuideClickListener(fragment, eachQuickGuideData = eachQuickGuideData),
            index = index)
    }
}
