/*
 * Reloads more-like-this data keyed by the bean's programId, together with the view model's own
 * moduleType.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
internal fun FullInfoVM.reloadMoreLikeThisByProgram(iBean: LinearMoreInfoBean) = fetchMoreLikeThis(iBean.programId,moduleType)
