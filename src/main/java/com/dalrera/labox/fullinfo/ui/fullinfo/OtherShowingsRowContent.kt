/*
 * Fills the other showings rail of a lazy row. othersShowingRailItems wraps the list in a Ref and
 * hands it to OtherShowingsRowContent, which adds one LoadOtherShowingsItem per showing. A click
 * logs an event, then passes the showing and its linear form from castOtherShowingsToLinear to the
 * fragment.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.compose.foundation.lazy.LazyListScope
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.composables.LoadOtherShowingsItem
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity
import kotlin.jvm.internal.Ref

@Keep
private class OtherShowingsRowContent(
    private val otherShowingsList: Ref.ObjectRef<List<OtherShowingResponseEntity>>,
    private val infoBean: LinearMoreInfoBean?,
    private val fragment: FullInfoFragment
) : (LazyListScope) -> Unit {
    @Keep
    override fun invoke(lazyRow: LazyListScope) {
        // The list is read once here for the count and the items. The click check below reads the
        // ref again at the moment of the click.
        val items = otherShowingsList.element
        lazyRow.items(count = items.size, key = null, itemContent = {
            val otherShowingsItem = items[it]
            LoadOtherShowingsItem(
                otherShowingsItem,
            ) {
                // A null infoBean turns every click into a no-op, although the items are still
                // shown.
                if (otherShowingsList.element.isNotEmpty() && infoBean != null) {
                    LCrashlyticsManager.logEvent(
                        FullInfoFragment.TAG,
                        "Other Showings clicked"
                    )

                    fragment.onOtherShowingsClicked(
                        otherShowingsItem,
                        fragment.castOtherShowingsToLinear(otherShowingsItem)
                    )

                }
            }
        })
    }

}

/** Adds the other showings rail's items (one per showing) to this lazy row. */
@Keep
internal fun LazyListScope.othersShowingRailItems(
    list: List<OtherShowingResponseEntity>,
    infoBean: LinearMoreInfoBean?,
    fragment: FullInfoFragment
) {
    // The ref must be filled before invoke, because invoke reads element immediately.
    val ref = Ref.ObjectRef<List<OtherShowingResponseEntity>>()
    ref.element = list
    OtherShowingsRowContent(ref, infoBean, fragment).invoke(this)
}
