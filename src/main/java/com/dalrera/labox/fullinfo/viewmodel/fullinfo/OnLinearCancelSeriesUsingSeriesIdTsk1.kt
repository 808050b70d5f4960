package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Task 1: Fetch series list
 */
internal fun FullInfoVM.onLinearCancelSeriesUsingSeriesIdTsk1() {
    // Same series list fetch as the edit tasks use.
    fetchSeriesList()
}
