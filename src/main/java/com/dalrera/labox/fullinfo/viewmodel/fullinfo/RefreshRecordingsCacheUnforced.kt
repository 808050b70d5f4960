/*
 * Refreshes the recordings cache by calling fetchRecordingsListCache with false.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

suspend fun FullInfoVM.refreshRecordingsCacheUnforced() {
    fetchRecordingsListCache(false)
}
