package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Task 2: Fetch series list
 */
internal fun FullInfoVM.editSeriesFullInfoTsk2() {
    // Identical to editRecordingFullInfoTsk2; both tasks refresh the series list.
    fetchSeriesList()
}
