/*
 * Refreshes the recordings cache by calling fetchRecordingsListCache with true.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

suspend fun FullInfoVM.refreshRecordingsCacheForced() {
    fetchRecordingsListCache(true)
}
