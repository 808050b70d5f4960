package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings

/**
 * Item key of the quick guide list, delegating to the given key function.
 *
 * @param quickGuideKey: (Int, GuideProgramAirings) -> Any,
 * @param quickGuideDataList : List<GuideProgramAirings>
 *
 */
@Keep
class QuickGuideItemKey(private val quickGuideKey:(Int, GuideProgramAirings) -> Any,
        private val quickGuideDataList:List<GuideProgramAirings>)
    : (Int) -> Any {

    @Keep
    override operator fun invoke(index: Int) : Any {
        // The index must lie within quickGuideDataList. The key function's result becomes the item
        // key.
        return quickGuideKey(index,quickGuideDataList[index])
    }

}
