package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Load program casting info
 */
internal fun FullInfoVM.loadFullInfoDataProgramCasting() {
    // Throws NullPointerException unless infoBeanIn is assigned before this runs.
    fetchProgramCastingInfo(infoBeanIn!!.programId)
}
