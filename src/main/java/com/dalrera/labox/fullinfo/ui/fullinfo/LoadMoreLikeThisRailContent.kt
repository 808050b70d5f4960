/*
 * Builds the "more like this" rail as a function that a lazy row calls to emit its items. Each
 * program gets an item slot, but only indices below MAXIMUM_RAIL_ITEMS draw a card, which clicks
 * through to the fragment. A "view all" tile follows if the shared BooleanRef flag is set when
 * invoke runs.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.fullinfo.composables.LoadViewAllRailItem
import com.dalrera.labox.fullinfo.composables.RailItem169View
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.search.model.ProgramEntity
import kotlin.jvm.internal.Ref

/*
    Content of the more like this rail: one item per program (up to MAXIMUM_RAIL_ITEMS)
    followed by a "view all" item when more items are available
 */
class LoadMoreLikeThisRailContent(
    private val railsItemResponseList: List<ProgramEntity>,
    private val isShowMoreItems: Ref.BooleanRef,
    private val viewModel: LaboxBaseVM,
    private val fragment: FullInfoFragment,
    private val viewAllRailItemClickListener: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Every program gets a slot, even past the limit. With a limit of 10 and 12 programs,
        // indices 10 and 11 would still get slots but draw nothing.
        lazyRow.itemsIndexed(railsItemResponseList) { index, moreLikeThisItem ->
            val moreLikeThisItemClickListener = { fragment.onMoreLikeThisClicked(moreLikeThisItem, true) }
            if (index < LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                RailItem169View(
                    moreLikeThisItem,
                    moreLikeThisItem.moreLikeThisPrecedence,
                    viewModel,
                    moreLikeThisItemClickListener
                )
            }
        }
        // The flag is read on each invocation, and this tile is added after the loop, so it always
        // comes last.
        if (isShowMoreItems.element) lazyRow.item {
            LoadViewAllRailItem(viewAllRailItemClickListener)
        }
    }
}
