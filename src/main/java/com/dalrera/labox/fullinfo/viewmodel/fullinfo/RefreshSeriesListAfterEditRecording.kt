package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Fetch series list after a recording edit
 */
internal fun FullInfoVM.refreshSeriesListAfterEditRecording() {
    // Same fetch as refreshSeriesListAfterEditSeries and refreshSeriesListAfterLinearCancelSeries.
    fetchSeriesList()
}
