package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings

/**
 * Content type of the quick guide list items; all items share the null content type.
 *
 * @param quickGuideDataList : List<GuideProgramAirings>
 *
 */
@Keep
class QuickGuideItemContentType(private val quickGuideDataList:
                                List<GuideProgramAirings>) : (Int) -> Any? {

    @Keep
    override operator fun invoke(index: Int) : Any? {
        // An index out of range still throws. Every valid index gets null.
        quickGuideDataList[index]
        return null
    }
}
