/*
 * Defines callbacks for clicks on more-episodes and more-like-this items; each handler receives
 * the clicked entity and an isVertical flag.
 */
package com.dalrera.labox.fullinfo.interfaces

import androidx.annotation.Keep

import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.global.search.model.ProgramEntity

@Keep
interface FullInfoModelInterface {
    @Keep
    fun onMoreEpisodesClicked(moreEpisodeEntity: MoreEpisodesResponseEntity,isVertical:Boolean)

    @Keep
    fun onMoreLikeThisClicked(recordReleaseEntity: ProgramEntity,isVertical:Boolean)
}
