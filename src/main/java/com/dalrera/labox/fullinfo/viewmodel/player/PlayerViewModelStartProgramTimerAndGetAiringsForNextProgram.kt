package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.data.GuideDataHelper
import com.dalrera.labox.fullinfo.extensionfunctions.toIntRepresentation
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

/***
 * Method to get the next program from the guide data content data. This checks based on the time from
 * the guide data and local time at the device.
 * @param moreInfoBean the more info bean containing the existing playing program.
 */
fun PlayerViewModel.startProgramTimerAndGetAiringsForNextProgramInner(moreInfoBean: LinearMoreInfoBean?) {
    // A null bean does nothing, so no guide lookup or status request is made.
    moreInfoBean?.let {
        //Instance of the class handling the guide data requests.
        val guideDataHelper = GuideDataHelper.getInstance()
        //Get the next program on the channel after the current time.
        val nextProgram = guideDataHelper.getNextProgram(getApplication(),
                moreInfoBean.channelNo.toIntRepresentation(),
                System.currentTimeMillis())
        //If a next program was found, request the upcoming program status using its end time.
        nextProgram?.let {
            // Uses the current bean's channel number together with the next program's end time and
            // call sign. Nothing is requested when getNextProgram returns null.
            getUpcomingProgramStatus(moreInfoBean.channelNo.toIntRepresentation(),
                    it.endTime, it.callsign)
        }
    }
}
