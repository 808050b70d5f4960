/*
 * Builds the cast rail of a lazy row with one LoadCastingItem per cast member, labelled with the
 * member's name. Clicking an item opens the global search landing page for that person.
 * populateCastRail drops list entries that are not cast members before the content object sees the
 * list.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyListScope
import com.dalrera.labox.fullinfo.composables.LoadCastingItem
import com.dalrera.labox.fullinfo.model.CastingResponseEntity
import com.dalrera.labox.util.Utils

@Keep
private class CastingItemsRowContent(
    private val castingInfoList: List<CastingResponseEntity>,
    private val fragment: FullInfoFragment
) : (LazyListScope) -> Unit {
    @Keep
    override fun invoke(lazyRow: LazyListScope) {
        // No key is given, so items are identified by position. The label joins the non-null name
        // parts with a space: first "A" and last "B" give "A B", and a null last name gives just
        // "A".
        lazyRow.items(count = castingInfoList.size, key = null, itemContent = {
            LoadCastingItem(
                castingInfoList[it],
                listOfNotNull(
                    castingInfoList[it].firstName,
                    castingInfoList[it].lastName
                ).joinToString(" ")
            ) {
                // Resets Utils.backStackCount, then loads the landing page with the same joined
                // name, false, "cast" and the member's id as an Int.
                Utils.backStackCount = 0
                Utils.loadGlobalSearchLandingPage(
                    fragment.mContext, listOfNotNull(
                        castingInfoList[it].firstName,
                        castingInfoList[it].lastName
                    ).joinToString(" "), false, "cast", castingInfoList[it].id.toInt()
                )
            }
        })
    }

}

/** The content of the cast rail: one item per cast member of the list (other entries are skipped). */
@Keep
internal fun populateCastRail(list: List<Any>, fragment: FullInfoFragment): LazyListScope.() -> Unit =
    CastingItemsRowContent(list.filterIsInstance<CastingResponseEntity>(), fragment)
