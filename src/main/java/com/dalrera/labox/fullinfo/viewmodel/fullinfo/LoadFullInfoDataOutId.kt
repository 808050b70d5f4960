package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Fetch linear info data for the id of the outgoing info bean
 */
internal fun FullInfoVM.loadFullInfoDataOutId() {
    // Reads the outgoing bean's id, with no null assertion applied.
    fetchLinearMoreInfoData(infoBeanOut.id)
}
