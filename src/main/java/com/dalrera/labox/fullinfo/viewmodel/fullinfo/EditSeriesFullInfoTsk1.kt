package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Task 1: Fetch recordings list cache
 */
internal fun FullInfoVM.editSeriesFullInfoTsk1() {
    // The flag is always true here; no caller chooses it.
    fetchRecordingsListCache(true)
}
