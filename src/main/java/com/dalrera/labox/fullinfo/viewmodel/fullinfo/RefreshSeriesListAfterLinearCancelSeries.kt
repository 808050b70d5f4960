package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Fetch series list after a linear series cancel
 */
internal fun FullInfoVM.refreshSeriesListAfterLinearCancelSeries() {
    // Same series list fetch as the edit tasks use.
    fetchSeriesList()
}
