/*
 * Holds a fragment and one info bean, and draws the casting section, the same composable that the
 * start-over casting item uses.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
internal class VodProgramCastingItem(
    private val fragment: FullInfoFragment,
    private val infoBean: LinearMoreInfoBean,
) {

    @Keep
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(fragment) { PopulateInfoCastingUI(infoBean) }
    }
}
