package com.dalrera.labox.fullinfo.ui.player

import androidx.annotation.Keep
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings

/**
 * Click listener of a quick guide item: reports the omniture data and opens the item.
 *
 * @param fragment : PlayerFragment
 * @param eachQuickGuideData: GuideProgramAirings
 *
 */
@Keep
internal class QuickGuideClickListener(
    private val fragment: PlayerFragment,
    private val eachQuickGuideData: GuideProgramAirings,
) : () -> Unit {

    @Keep
    override operator fun invoke() {
        // The omniture report always runs before the item handler, for the item bound to this
        // instance.
        fragment.mViewModel.reportQuickGuideOmnitureData()
        fragment.onQuickGuideItemClickListener(eachQuickGuideData)
    }
}
