package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.util.Utils

/**
 * Item key of the quick guide list; keeps the fast scroller position and
 * channel number in sync with the list.
 *
 * @param fragment : PlayerFragment
 * @param quickGuideList: List<GuideProgramAirings>
 */
@Keep
internal class QuickGuideFastScrollSync(
    val quickGuideList: List<GuideProgramAirings>,
    val fragment: PlayerFragment,
) : (Int, GuideProgramAirings) -> Any {

    @Keep
    override operator fun invoke(index: Int, quickGuideData: GuideProgramAirings): Any {
        var position = index

        // Below 95% of the list size, the first visible index is used instead of index. With a
        // size of 100, index 95 uses it and index 96 keeps 96.
        if (position <= (quickGuideList.size)*0.95) {
            position = fragment.quickGuideListState!!.firstVisibleItemIndex
        }
         // Clamps to the last index.
         if (quickGuideList.isNotEmpty() && position >= quickGuideList.size) {
            position = quickGuideList.size - 1
        }
        val eachQuickGuideData = quickGuideList[position]
        // While the user drags the scroller, the list does not push its position back.
        if (fragment.fastScrollViewModel.userDragging.value != true) {

            // Scroller offset is position / ratio. For example, 40 / 2 gives 20.
            fragment.fastScrollViewModel.verticalPosition.postValue(
                (position.toFloat()) / fragment.fastScrollViewModel.ratio
            )
        }

        val channelNumber =
            when (index) {
                // The first and last key index show their own channel. Any other index shows the
                // channel 3 items on (tablet) or 2 items on (phone), or 0 near the end.
                0, quickGuideList.size-1 -> {
                    eachQuickGuideData.channelnumber.toInt()

                }
                else -> {
                    if((position + 3)<quickGuideList.size) {
                        if (Utils.isTablet(fragment.context))
                            quickGuideList[position + 3].channelnumber.toInt()
                        else quickGuideList[position + 2].channelnumber.toInt()
                    } else 0
                }
            }
        fragment.fastScrollViewModel.channel.postValue(
            channelNumber)
        // The key is the index itself.
        return index
    }

}
