/*
 * Fills a LazyListScope with one item per rail in tvToGoDataList, each drawn by the fragment's
 * vertical-rail composable.
 */
package com.dalrera.labox.tvtogo.ui

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

import com.dalrera.labox.tvtogo.model.TvtoGoList

@Keep
class InflateTvToGoUILazyColumn(
    private val tvToGoList: TvtoGoList,
    private val fragment: TvToGoFragment,
) :
    (LazyListScope) -> Unit {
    @Keep
    override fun invoke(lazyColumn: LazyListScope) {
        // mTvToGoViewModel must be set before composition, or the !! throws.
        lazyColumn.itemsIndexed(tvToGoList.tvToGoDataList) { _, eachTvToGoRail ->
            fragment.LoadTvTOGoVerticalRails(eachTvToGoRail, fragment.mTvToGoViewModel!!)
        }
    }
}
