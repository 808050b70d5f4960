/*
 * Reloads the more-episodes data by passing the bean's showcardId unchanged to fetchMoreEpisodes.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import androidx.annotation.Keep
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
internal fun FullInfoVM.reloadMoreEpisodes(iBean:LinearMoreInfoBean) = fetchMoreEpisodes(iBean.showcardId)
