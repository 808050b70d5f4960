package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Task 2: Fetch series list
 */
internal fun FullInfoVM.editRecordingFullInfoTsk2() {
    // Same fetch as editSeriesFullInfoTsk2 and onLinearCancelSeriesUsingSeriesIdTsk1.
    fetchSeriesList()
}
