package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

/***
 * Method to update the recently viewed channels with the current channel.
 * @param moreInfoBean the object consisting of the current selected program data.
 */
fun PlayerViewModel.extractChannelNumbersInner(moreInfoBean: LinearMoreInfoBean) {

    /**the call sign of the linear channel */
    val channelCallSign = moreInfoBean.callsign

    /**the list of channel numbers of the linear channel */
    val chList = moreInfoBean.channelPositions

    //If the call sign is present and the channel number list is not empty we update the recently viewed channels
    if (channelCallSign != null && chList != null && chList.isNotEmpty()) {
        // Starting from the first entry instead of zero keeps the result right when every number
        // is larger. For example, positions [702, 12, 45] pass 12 on.
        var minimumChannelNumber: Int = chList[0]
        //If the channel has multiple channel numbers we keep the lowest channel number among these.
        for (channelNo in chList) {
            if (channelNo < minimumChannelNumber) {
                minimumChannelNumber = channelNo
            }
        }
        //Updates the recently viewed channels
        updateRecentlyViewedChannels(channelCallSign, minimumChannelNumber)
    }
}
