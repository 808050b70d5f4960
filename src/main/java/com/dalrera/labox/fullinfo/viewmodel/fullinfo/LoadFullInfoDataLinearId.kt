package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Fetch linear info data for the id of the incoming info bean
 */
internal fun FullInfoVM.loadFullInfoDataLinearId() {
    // Fails with NullPointerException if infoBeanIn has not been set.
    fetchLinearMoreInfoData(infoBeanIn!!.id)
}
