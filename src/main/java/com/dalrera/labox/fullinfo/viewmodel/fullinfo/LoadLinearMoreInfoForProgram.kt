/*
 * Narrows the Long id with toInt before calling fetchLinearMoreInfoData, so ids outside Int range
 * keep only their low 32 bits.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep

@Keep
internal fun FullInfoVM.loadLinearMoreInfoForProgram(id: Long) = fetchLinearMoreInfoData(id.toInt())
