package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.fullinfo.model.logsession.LogSessionResponseEntity
import com.dalrera.labox.util.DateNTimeUtils

/***
 * Method to change the log session response Entity data when stream start is requested from the service.
 * @param streamingURL the URL of the stream to be hit to get the stream
 * @param sessionId the session id.
 * @param streamSessionId the stream session id.
 * @param bookmark the bookmark or resume position
 * @param networkType the network type of the device.
 */
fun PlayerViewModel.updateLogSessionResponseEntityInner(
    streamingURL: String?,
    sessionId: String?,
    streamSessionId: String?,
    bookmark: String?,
    networkType: String?
) {
    //the current time formatted for the log session
    val currentTime = DateNTimeUtils.getTimeForLogSession()
    //the log session response entity object instance created for data storage
    val responseEntity = LogSessionResponseEntity()
    //fill in the values to the given response object
    responseEntity.streamingURL = streamingURL
    // A new response object replaces the previous one on every call, so no field from an earlier
    // stream carries over.
    responseEntity.sessionId = sessionId
    responseEntity.streamSessionId = streamSessionId
    responseEntity.bookmark = bookmark
    // The time is taken when this method runs, not when the stream started.
    responseEntity.time = currentTime
    logSessionEntity.response = responseEntity
    // The network type goes on the outer log session entity, not on the response.
    logSessionEntity.interfaceType = networkType
}
