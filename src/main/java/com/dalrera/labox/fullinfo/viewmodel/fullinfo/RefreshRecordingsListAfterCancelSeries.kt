/*
 * Refetches the recordings list cache, always passing true as the flag to
 * fetchRecordingsListCache.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep

@Keep
internal fun FullInfoVM.refreshRecordingsListAfterCancelSeries() = fetchRecordingsListCache(true)
