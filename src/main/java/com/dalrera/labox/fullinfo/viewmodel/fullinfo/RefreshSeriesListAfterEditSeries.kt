package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Fetch series list after a series edit
 */
internal fun FullInfoVM.refreshSeriesListAfterEditSeries() {
    // Identical to refreshSeriesListAfterEditRecording; both tasks refresh the series list.
    fetchSeriesList()
}
