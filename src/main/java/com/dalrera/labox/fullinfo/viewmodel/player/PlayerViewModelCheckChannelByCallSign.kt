/*
 * Looks up the channel matching the bean's call sign and posts that channel's isDVROOHStreamable
 * flag to _isDVRStreamableOOH.
 */
package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

fun PlayerViewModel.checkChannelByCallSignInner(laboxDataHandler: LaboxDataHandler, moreInfoBean: LinearMoreInfoBean) {
    _isDVRStreamableOOH.postValue(laboxDataHandler.fetchChannelByCallsign(moreInfoBean.callsign).isDVROOHStreamable)
}
