/*
 * Reloads more-like-this data keyed by the bean's searchTitleId, together with the view model's
 * own moduleType.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
internal fun FullInfoVM.reloadMoreLikeThisBySearchTitle(iBean: LinearMoreInfoBean) = fetchMoreLikeThis(iBean.searchTitleId,moduleType)
