/*
 * Reloads the other showings by passing the bean's programId unchanged to fetchOtherShowings.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
internal fun FullInfoVM.reloadOtherShowings(iBean: LinearMoreInfoBean) = fetchOtherShowings(iBean.programId)
