/*
 * Refetches the recordings list cache, passing true unless infoBeanOut.moduleType equals
 * "DVR_RECORD", when it passes false.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep

@Keep
internal fun FullInfoVM.refreshRecordingsListAfterStop() = fetchRecordingsListCache(infoBeanOut.moduleType != "DVR_RECORD")
