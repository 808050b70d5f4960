/*
 * Starts a playback session for a program's more-info bean according to the module type, then
 * posts that the start call has been built. For each recognized type it creates a fresh
 * stop-session entity, keyed by callsign or asset id, which the stop-session builder later fills
 * and sends. It then calls the type's start call and builds a device URL from a string resource
 * plus that id for session logging. A null bean does nothing, and the built flag is not posted
 * either.
 */
package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.PlaybackStopSessionEntity
import com.dalrera.labox.global.StopSessionHelper
import com.alticeusa.alticeone.prod.R

internal fun PlayerViewModel.buildStartSessionCallInner(
    moreInfoBean: LinearMoreInfoBean?,
    moduleType: String?,
    stopSessionHelper: StopSessionHelper,
    isPreview: Boolean
) {
    moreInfoBean?.let {
        val assetId = moreInfoBean.assetId
        val callsign = moreInfoBean.callsign
        val title = moreInfoBean.title

        val startSessionDeviceUrl: String
        // Streaming state is reset before any branch runs, so this happens even when the module
        // type matches nothing.
        resetStreamingLiveData()

        // Type checks ignore case; a null moduleType matches no type and falls into the else
        // branch.
        if (moduleType.equals("LINEAR", true)) {
            mLinearStopSessionEntity = PlaybackStopSessionEntity()
            mLinearStopSessionEntity.callsign = callsign
            // The linear stream is marked as not stopped before its start call is made.
            _isLinearStreamStopped.postValue(false)
            makeLinearStartSessionCall(callsign, title, stopSessionHelper)
            // The URL is the resource text with the callsign appended, so a callsign "ABC" yields
            // the resource text followed by "ABC".
            startSessionDeviceUrl = app.resources.getString(
                R.string.start_session_controller_url
            ) + callsign
            updateLogSessionRequestEntity(
                assetId, callsign, startSessionDeviceUrl
            )
        } else {

            // A STARTOVER type whose bean is not startoverable matches none of the later checks
            // and ends up with an empty URL.
            if (moduleType.equals("STARTOVER", true) && moreInfoBean.startOverable) {
                val startOverAssetId = moreInfoBean.startOverAsset
                // Start-over and VOD share one entity field, so starting one replaces the other's
                // entity.
                mStartOverAndVODStopSessionEntity = PlaybackStopSessionEntity()
                mStartOverAndVODStopSessionEntity.assetId = startOverAssetId
                startSessionDeviceUrl = app.resources.getString(
                    R.string.startover_startsession_url
                ) + startOverAssetId
                makeStartOverStartSessionCall(
                    startOverAssetId,
                    callsign,
                    title,
                    stopSessionHelper
                )
            } else if (moduleType.equals("DVR_RECORD", true)) {
                mDVRStopSessionEntity = PlaybackStopSessionEntity()
                mDVRStopSessionEntity.assetId = assetId
                startSessionDeviceUrl = app.resources.getString(
                    R.string.dvrplayback_startsession_url
                ) + assetId
                makeDVRStartSessionCall(assetId, callsign, title, stopSessionHelper)
            } else if (moduleType.equals("VOD", true)) {
                val vodStreamableAssetId: String
                // isPreview selects the preview asset id, and the bean's HD flag is passed through
                // in both cases.
                vodStreamableAssetId = if (isPreview) {
                    moreInfoBean.getVODStreamableAssetId(true, moreInfoBean.isHD)
                } else {
                    moreInfoBean.getVODStreamableAssetId(false, moreInfoBean.isHD)
                }
                mStartOverAndVODStopSessionEntity = PlaybackStopSessionEntity()
                mStartOverAndVODStopSessionEntity.assetId = vodStreamableAssetId
                startSessionDeviceUrl = app.resources.getString(
                    R.string.vodplayback_startsession_url
                ) + vodStreamableAssetId
                makeVODStartSessionCall(vodStreamableAssetId, callsign, title, stopSessionHelper)
            } else {
                // Unrecognized types still log with an empty URL and still post the built flag.
                startSessionDeviceUrl = ""
            }
            // Logging uses the bean's own assetId, even when the session was started with the
            // start-over or VOD id.
            updateLogSessionRequestEntity(assetId, callsign, startSessionDeviceUrl)
        }
        // Posted for every non-null bean, whether or not a start call was made.
        _isStartSessionCallBuilt.postValue(true)
    }
}
