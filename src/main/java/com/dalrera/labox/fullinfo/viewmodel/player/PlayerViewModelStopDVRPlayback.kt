package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.util.Utils

/***
 * Stops the play back and calculates the bookmark of the content.
 * @param isPlaybackCompleted if the playback reaches the end of the content.
 * @param isPlaying if the content is playing.
 * @param playerPosition the position of seek progress bar.
 * @param duration the total duration of the content.
 * @param shouldForward if the content is fast forwarded.
 * @param moduleType the type of content(e.g. DVR_RECORD, LINEAR).
 * In case of recording we will send a recording session stop with the bookmark embedded in it.
 * */
fun PlayerViewModel.stopDVRPlaybackInner(isPlaybackCompleted: Boolean, isPlaying: Boolean,
                                            playerPosition: Long, duration: Int,
                                            shouldForward: Boolean, moduleType: String) {
    try {
        var bookmark: Long
        // Branch order matters. A start-over of the current airing wins even over a completed
        // playback. A completed playback clears the completed flag and resumes from 0.
        when {
            Utils.isStartOverCurrentAiring -> {
                bookmark = Utils.inProgressBookmark.toLong()
            }
            isPlaybackCompleted -> {
                _isPlaybackCompleted.postValue(false)
                bookmark = 0
            }
            // While playing, the raw player position is the bookmark. Otherwise
            // updatePlayerPosition derives it from the duration and the forward flag.
            isPlaying -> {
                bookmark = playerPosition
            }
            else -> {
                bookmark = updatePlayerPosition(duration.toLong(), playerPosition,
                        shouldForward, true)
            }
        }

        // The match ignores case, so "dvr_record" also sends the stop session.
        if (moduleType.isNotBlank() && moduleType.equals("DVR_RECORD", true)) {
            //The stop session entity is skipped if it has not been initialized yet
            val stopSessionEntity = try {
                mDVRStopSessionEntity
            } catch (exception: UninitializedPropertyAccessException) {
                null
            }
            stopSessionEntity?.let {
                // The stop call is sent only when a session id exists. dvrProgress is reset just
                // before it.
                if (it.sessionId != null) {
                    it.bookmark = bookmark.toString()
                    Utils.dvrProgress = 0L
                    makeDVRStopSessionCall(it)
                }
            }
        }
    } catch (exception: Exception) {
        // Any failure, including one from the stop call, is only logged and never rethrown.
        LCrashlyticsManager.logException(exception)
    }
}
