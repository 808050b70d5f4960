package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Load more like this
 */
internal fun FullInfoVM.loadFullInfoDataMoreLikeThis() {
    // infoBeanIn must be set first, or !! throws NullPointerException.
    fetchMoreLikeThis(infoBeanIn!!.programId, moduleType)
}
