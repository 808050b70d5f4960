/*
 * Draws one lazy-list row by passing the bean stored at construction to the fragment's
 * more-episodes composable.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
class LinearProgramMoreEpisodesItem(private val fragment: FullInfoFragment, private val infoBean: LinearMoreInfoBean) {

    @Composable
    @Keep
    fun invoke(scope: LazyItemScope) {
        // StartOverProgramMoreEpisodesItem makes this same call, so the two classes differ only in
        // name.
        fragment.PopulateInfoMoreEpisodesUI(infoBean)
    }

}
