package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.fullinfo.composables.LoadViewAllRailItem
import com.dalrera.labox.fullinfo.composables.RailItem169View
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.global.LaBoxConstants
import kotlin.jvm.internal.Ref

/*
    Content of the more episodes rail: one item per episode (up to MAXIMUM_RAIL_ITEMS)
    followed by a "view all" item when more items are available
 */
class LoadMoreEpisodeRailContent(
    private val railsItemResponseList: Ref.ObjectRef<MutableList<MoreEpisodesResponseEntity>>,
    private val isShowMoreItems: Ref.BooleanRef,
    private val viewModel: LaboxBaseVM,
    private val fragment: FullInfoFragment,
    private val viewAllRailItemClickListener: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The list is read from the ref each time the row content is built, so a list placed in it
        // later shows on the next build.
        lazyRow.itemsIndexed(railsItemResponseList.element) { index, moreEpisodesItem ->
            val moreEpisodesItemClickListener = { MoreEpisodesItemClickListener(fragment, moreEpisodesItem)() }
            // Every episode still gets a lazy slot, but those at MAXIMUM_RAIL_ITEMS and beyond
            // draw nothing.
            if (index < LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                RailItem169View(
                    moreEpisodesItem,
                    moreEpisodesItem.precedence,
                    viewModel,
                    moreEpisodesItemClickListener
                )
            }
        }
        // Added after all episode slots, so the view-all tile always ends the row.
        if (isShowMoreItems.element) lazyRow.item {
            LoadViewAllRailItem(viewAllRailItemClickListener)
        }
    }
}

/**
 * The content of the more episodes rail for this list: the episodes, then a "view all" tile when
 * showMoreItems is set.
 */
internal fun moreEpisodesRailItems(
    list: List<MoreEpisodesResponseEntity>,
    showMoreItems: Boolean,
    viewModel: LaboxBaseVM,
    fragment: FullInfoFragment,
    viewAllRailItemClickListener: () -> Unit
): LazyListScope.() -> Unit {
    val items = Ref.ObjectRef<MutableList<MoreEpisodesResponseEntity>>()
    items.element = list.toMutableList()
    val showMore = Ref.BooleanRef()
    showMore.element = showMoreItems
    return LoadMoreEpisodeRailContent(items, showMore, viewModel, fragment, viewAllRailItemClickListener)
}
