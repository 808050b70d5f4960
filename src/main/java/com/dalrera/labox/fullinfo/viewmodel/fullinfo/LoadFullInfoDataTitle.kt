package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Load detail data - title
 */
internal fun FullInfoVM.loadFullInfoDataTitle() {
    // Uses titleId, not searchTitleId; infoBeanIn must be non-null.
    fetchVODMoreInfoData(infoBeanIn!!.titleId)
}
