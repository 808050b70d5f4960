package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

/*
 * The rows of the linear program's full info list, in the order of InfoTypeLinear: title,
 * cartridge, buttons, synopsis, other showings, more episodes, more like this, cast. A null bean
 * draws nothing for the rows that need one.
 */

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem1(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) =
    fragment.PopulateInfoTitleUI(infoBean)

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem2(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) =
    fragment.PopulateInfoCartridgeUI(infoBean)

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem3(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) =
    fragment.PopulateInfoActionButtonUI(infoBean)

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem4(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) =
    fragment.PopulateInfoSynopsisUI(infoBean)

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem5(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) {
    if (infoBean != null) LinearProgramOthersShowingItem(fragment, infoBean).invoke(this)
}

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem6(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) {
    if (infoBean != null) LinearProgramMoreEpisodesItem(fragment, infoBean).invoke(this)
}

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem7(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) {
    if (infoBean != null) LinearProgramMoreLikeThisItem(fragment, infoBean).invoke(this)
}

@Keep @Composable
internal fun LazyItemScope.linearProgramInfoItem8(fragment: FullInfoFragment, infoBean: LinearMoreInfoBean?) {
    if (infoBean != null) LinearProgramCastingItem(fragment, infoBean).invoke(this)
}

/**
 * The rails of the full info page get all their items in one reply (at most MAXIMUM_RAIL_ITEMS
 * are shown), so there is no further page to load when the end of a rail is reached.
 */
@Keep
internal fun LaboxBaseVM.loadMoreRailChildren() = Unit
