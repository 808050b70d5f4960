/*
 * Fills a horizontal LazyListScope with one item per entry in the entity's networks, each drawn
 * with the shared view model. Tapping an item logs the tap for crash reporting, then passes that
 * network to the fragment's click handler.
 */
package com.dalrera.labox.tvtogo.ui

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.tvtogo.composables.LoadTvTOGoHorizontalNetworkItems
import com.dalrera.labox.tvtogo.model.TvtoGoEntity
import com.dalrera.labox.tvtogo.viewmodel.TvToGoViewModel

@Keep
class LoadTvTOGoRailRow(
    private val tvToGoDataItem: TvtoGoEntity,
    private val tvToGoViewModel: TvToGoViewModel,
    private val fragment: TvToGoFragment,
) :
    (LazyListScope) -> Unit {
    @Keep
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.itemsIndexed(tvToGoDataItem.networks) { _, eachNetworkItem ->
            LoadTvTOGoHorizontalNetworkItems(eachNetworkItem, tvToGoViewModel) {
                // Logged before handling, so the tap is recorded even if the handler throws.
                LCrashlyticsManager.logAction(TvToGoFragment.TAG, "TvToGo Network is tapped")
                fragment.tvToGoItemClicked(eachNetworkItem)
            }
        }
    }
}
