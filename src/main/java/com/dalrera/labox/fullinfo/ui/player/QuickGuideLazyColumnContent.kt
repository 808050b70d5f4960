/*
 * Builds the quick guide's lazy list. On each call the content launches a coroutine that reads the
 * list state's scroll flag and first visible index. It then adds one row per quickGuideList entry.
 * Each row picks its color from whether concurrent content exists and draws it through
 * quickGuideItem.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.dalrera.labox.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
private fun quickGuideItemBody(
    item: ConcurrentReleasesLiveData,
    index: Int,
    fragment: PlayerFragment
) {
    Timber.tag("quickGuideList").d("quickGuide: $index ${item.scheduleOutputBean!!.title}")
    val isConcurrentContentAvailable =
        !item.concurrentCIDList.isNullOrEmpty()

    // A non-empty concurrentCIDList gives color_button. A null or empty one gives
    // light_orange_color_player.
    val quickGuideitemColor =
        if (isConcurrentContentAvailable) {
            colorResource(R.color.color_button)
        } else {
            colorResource(R.color.light_orange_color_player)
        }

    quickGuideItem(fragment, item, isConcurrentContentAvailable, quickGuideitemColor)
}

internal class QuickGuideLazyColumnContent(
    private val scope: CoroutineScope,
    private val quickGuideList: MutableList<ConcurrentReleasesLiveData>,
    private val fragment: PlayerFragment
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(listScope: LazyListScope) {
        scope.launch {
            fragment.quickGuideListState?.let { listState ->
                fragment.fastScrollViewModel.copy(
                    isScrolling = listState.isScrollInProgress,
                    firstVisibleItemIndex = listState.firstVisibleItemIndex
                )
            }
        }

        listScope.items(
            count = quickGuideList.size,
            key = { index ->
                quickGuideList[index].scheduleOutputBean?.cid
                    ?: "default_key_$index" // Use a per-index fallback key if `cid` is null
            }
        ) { index ->
            quickGuideItemBody(
                quickGuideList[index],
                index,
                fragment
            )
        }
    }
}
