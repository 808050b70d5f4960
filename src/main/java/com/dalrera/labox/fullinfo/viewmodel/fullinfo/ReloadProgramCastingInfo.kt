/*
 * Reloads the cast information by passing the bean's programId unchanged to
 * fetchProgramCastingInfo.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
internal fun FullInfoVM.reloadProgramCastingInfo(iBean: LinearMoreInfoBean) = fetchProgramCastingInfo(iBean.programId)
