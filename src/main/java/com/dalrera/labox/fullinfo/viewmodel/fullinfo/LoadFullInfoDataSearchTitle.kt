package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Load detail data - searchtitle
 */
internal fun FullInfoVM.loadFullInfoDataSearchTitle() {
    // Uses searchTitleId, not titleId; infoBeanIn must be non-null.
    fetchVODMoreInfoData(infoBeanIn!!.searchTitleId)
}
