package com.dalrera.labox.fullinfo.viewmodel.fullinfo

/**
 * Fetch recordings list cache after a series edit
 */
internal fun FullInfoVM.refreshRecordingsCacheAfterEditSeries() {
    // The flag is always true here; no caller chooses it.
    fetchRecordingsListCache(true)
}
