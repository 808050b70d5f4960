/*
 * Ends a playback session by sending the stop call for the module type, using the entity created
 * when the start call was built. A bookmark position is chosen first. Start-over of the current
 * airing uses the stored in-progress bookmark, completed playback uses 0 and clears the
 * in-progress flag, and any other case uses the current player position. Each type sends its stop
 * call only when its entity is initialized and holds a session id. Any exception is logged to
 * Crashlytics, and the built flag is then not posted.
 */
package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.util.Utils

// A lateinit backing field can't be checked from an extension, so an uninitialized read counts as not set.
private inline fun isInitialized(read: () -> Any): Boolean =
    try {
        // The value read is discarded; only whether the read throws matters.
        read()
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }

fun PlayerViewModel.buildStopSessionCallInner(
    isPlaybackCompleted: Boolean,
    currentPosition: Int,
    moduleType: String?,
    moreInfoBean: LinearMoreInfoBean?,
    isStreamRunning: Boolean,
    isPreview: Boolean
) {
    try {
        val actualPlayPos: Long

        // Current-airing start-over takes precedence, so even completed playback keeps the stored
        // bookmark and leaves the in-progress flag unchanged.
        if (Utils.isStartOverCurrentAiring) {
            actualPlayPos = Utils.inProgressBookmark.toLong()
        } else if (isPlaybackCompleted) {
            actualPlayPos = 0
            _isPlaybackInProgress.postValue(false)
        } else {
            actualPlayPos = currentPosition.toLong()
        }

        // A null or blank type returns before the built flag is posted, though the in-progress
        // flag may already have been cleared.
        if (moduleType.isNullOrBlank())
            return

        if (moduleType.equals("LINEAR", true)) {
            // The linear stop needs no bean and sets no bookmark.
            if (isInitialized { mLinearStopSessionEntity }) mLinearStopSessionEntity.let {
                if (it.sessionId != null)
                    makeLinearStopSessionCall(mLinearStopSessionEntity)
            }
        } else if (moreInfoBean != null)
            // Non-linear types need a bean; with a null bean nothing is sent, but the built flag
            // is still posted.
            if (moduleType.equals("STARTOVER", true)) {
                if (isInitialized { mStartOverAndVODStopSessionEntity } && mStartOverAndVODStopSessionEntity.sessionId != null) {
                    // Start-over always bookmarks "0", whatever the play position.
                    mStartOverAndVODStopSessionEntity.bookmark = "0"
                    mStartOverAndVODStopSessionEntity.callsign = moreInfoBean.callsign
                    // The shared Utils.dvrProgress is zeroed here and again in the DVR branch.
                    Utils.dvrProgress = 0L
                    makeStartOverStopSessionCall(mStartOverAndVODStopSessionEntity)
                }
            } else if (moduleType.equals("DVR_RECORD", true)) {
                if (isInitialized { mDVRStopSessionEntity } && mDVRStopSessionEntity.sessionId != null) {
                    // DVR and VOD stops are sent only while the stream is running.
                    if (isStreamRunning) {
                        mDVRStopSessionEntity.bookmark = actualPlayPos.toString()
                        mDVRStopSessionEntity.callsign = moreInfoBean.callsign
                        Utils.dvrProgress = 0L
                        makeDVRStopSessionCall(mDVRStopSessionEntity)
                    }
                }
            } else if (moduleType.equals("VOD", true)) {
                if (isInitialized { mStartOverAndVODStopSessionEntity }) {
                    if (mStartOverAndVODStopSessionEntity.sessionId != null) {
                        if (isStreamRunning) {
                            // Position 120000 is bookmarked as "120000", but a preview always
                            // bookmarks "0".
                            mStartOverAndVODStopSessionEntity.bookmark =
                                if (isPreview) "0" else actualPlayPos.toString()
                            mStartOverAndVODStopSessionEntity.callsign = moreInfoBean.callsign
                            makeVODStopSessionCall(mStartOverAndVODStopSessionEntity)
                        }
                    }
                }
            }
        // Posted even when no stop call was sent.
        _isStopSessionCallBuilt.postValue(true)
    } catch (e: Exception) {
        LCrashlyticsManager.logException(e)
        "$TAG an exception with message ${e.message} occurred while trying to build stop session"
    }
}
