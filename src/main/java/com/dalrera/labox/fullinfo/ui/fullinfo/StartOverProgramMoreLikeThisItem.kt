/*
 * Holds a fragment and one info bean, and draws the more-like-this section when called with a
 * LazyItemScope inside lazy list item content.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
internal class StartOverProgramMoreLikeThisItem(
    private val fragment: FullInfoFragment,
    private val infoBean: LinearMoreInfoBean,
) {

    @Keep
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // with(fragment) makes the fragment the receiver, which PopulateInfoMoreLikeThisUI needs
        // to be called here.
        with(fragment) { PopulateInfoMoreLikeThisUI(infoBean) }
    }
}
