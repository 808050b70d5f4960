/*
 * Wraps a fragment and one more-episodes entry as a no-argument function, so calling it, for
 * example as a click callback, passes that entry on.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity

@Keep
internal class MoreEpisodesItemClickListener(
    private val fragment: FullInfoFragment,
    private val moreEpisodesItem: MoreEpisodesResponseEntity,
) : () -> Unit {

    @Keep
    override fun invoke() {
        // Hands the stored entry back to the fragment, always with the flag true.
        fragment.onMoreEpisodesClicked(moreEpisodesItem, true)
    }
}
