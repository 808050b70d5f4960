/*
 * Saves the current playback session's details to private shared preferences and later reads them
 * back to send a stop-session request for that session. storeCurrentStream overwrites a single
 * record tagged with the current user name. closeUnclosedStream acts only when that tag matches
 * the current user, maps the stored type to a PlaybackStopSessionEntity and hands it to one of
 * four stop tasks. Each task runs in a coroutine on the IO dispatcher, so closing returns before
 * the request finishes, and task failures are only logged.
 */
package com.dalrera.labox.global

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.data.logD
import com.dalrera.labox.data.logI
import com.dalrera.labox.data.network.HttpManager
import com.dalrera.labox.fullinfo.model.PlaybackStopSessionEntity
import com.dalrera.labox.fullinfo.tasks.dvr.DVRStopSessionTask
import com.dalrera.labox.fullinfo.tasks.linear.LinearStopSessionTask
import com.dalrera.labox.fullinfo.tasks.startover.StartOverStopSessionTask
import com.dalrera.labox.fullinfo.tasks.vod.VODStopSessionTask
import com.dalrera.labox.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@Keep
class StopSessionHelper(@Keep private val context: Context) : CoroutineScope {
    companion object {
        private val TAG = StopSessionHelper::class.java.simpleName
        private const val UNCLOSEDSTREAMING = "unclosestreaming"
        private const val UNCLOSED_STREAMID = "unclosed_streamid"
        private const val UNCLOSED_STREAMTYPE = "unclosed_streamType"
        private const val UNCLOSED_ID = "unclosed_id"
        private const val UNCLOSED_CALLSIGN = "unclosed_callsign"
        private const val UNCLOSED_SESSIONID = "unclosed_sessionId"
        private const val UNCLOSED_SSID = "unclosed_ssid"
        private const val UNCLOSED_BOOKMARK = "unclosed_bookmark"
    }

    /**
     * This is the class's own scope; the stop methods instead launch on the separate scope field
     * below, which also uses the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    @Keep
    private val scope = CoroutineScope(Dispatchers.IO)

    @Keep
    private var mAnalyticsScreenTag = "StopSessionCleanup"

    @Keep
    private val httpManager: HttpManager = HttpManager.getInstance()

    /**
     * The file holds one record, and each store replaces the previous stream's values key by key.
     */
    @Keep
    private val sharedPref: SharedPreferences = context.getSharedPreferences(
        UNCLOSEDSTREAMING, Context.MODE_PRIVATE
    )

    @Keep
    fun storeCurrentStream(
        streamType: String, id: String?, sessionId: String?,
        ssid: String?, bookmark: String?, vararg mCallSign: String
    ) {
        "$TAG store current stream of type : $streamType.".logD()
        val editor = sharedPref.edit()
        // Records the current user as the owner, so closeUnclosedStream ignores a record left by a
        // different user.
        editor.putString(UNCLOSED_STREAMID, Utils.getUserName())
        editor.putString(UNCLOSED_STREAMTYPE, streamType)
        editor.putString(UNCLOSED_ID, id)
        // With no callsign, this key is removed, so a callsign saved for an earlier stream
        // is not kept.
        if (mCallSign.isNotEmpty()) {
            editor.putString(UNCLOSED_CALLSIGN, mCallSign[0])
        } else {
            editor.remove(UNCLOSED_CALLSIGN)
        }
        // A null sessionId, ssid or bookmark removes that key instead of storing it, so a later
        // close reads its default, "NA" or "0".
        editor.putString(UNCLOSED_SESSIONID, sessionId)
        editor.putString(UNCLOSED_SSID, ssid)
        editor.putString(UNCLOSED_BOOKMARK, bookmark)
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // record is readable right away in this process.
        editor.apply()
    }

    @Keep
    fun closeUnclosedStream() {
        // With no stored record the owner reads as "default", and a stop is sent only if the
        // current user name equals that ignoring case.
        val streamID = sharedPref.getString(UNCLOSED_STREAMID, "default")
        LCrashlyticsManager.logEvent(mAnalyticsScreenTag, "Attempting to close unclosed stream")
        if (Utils.getUserName().equals(streamID!!, true)) {
            val streamType = sharedPref.getString(UNCLOSED_STREAMTYPE, "NA")
            val assetID = sharedPref.getString(UNCLOSED_ID, "NA")
            val callsign = sharedPref.getString(UNCLOSED_CALLSIGN, "NA")
            val sessionID = sharedPref.getString(UNCLOSED_SESSIONID, "NA")
            val ssid = sharedPref.getString(UNCLOSED_SSID, "NA")
            // A missing bookmark becomes "0" and a stored "-1" is sent as "0", while "120" stays
            // "120". toInt throws NumberFormatException for a non-numeric value, and that
            // exception leaves this method before any request starts.
            val bookmark = sharedPref.getString(UNCLOSED_BOOKMARK, "0")
            val bookmarkValue =
                if (bookmark!!.toInt() == -1) "0" else bookmark
            "$TAG close unclosed stream of type : $streamType.".logD()
            var stopSessionEntity: PlaybackStopSessionEntity
            // For LINEAR the stored id is sent as the callsign together with the session id only;
            // ssid, bookmark and the stored callsign are not sent.
            if ("LINEAR".equals(streamType!!, true)) {
                stopSessionEntity = PlaybackStopSessionEntity()
                stopSessionEntity.callsign = assetID
                stopSessionEntity.sessionId = sessionID
                stopLinearStreamingSession(stopSessionEntity)
            } else if ("DVR_RECORD".equals(streamType, true)) {
                stopSessionEntity = PlaybackStopSessionEntity()
                stopSessionEntity.assetId = assetID
                stopSessionEntity.rsdvrssid = ssid
                stopSessionEntity.sessionId = sessionID
                stopSessionEntity.bookmark = bookmarkValue
                stopSessionEntity.callsign = callsign
                stopDVRStreamingSession(stopSessionEntity)
            } else {
                stopSessionEntity = PlaybackStopSessionEntity()
                stopSessionEntity.assetId = assetID
                stopSessionEntity.sessionId = sessionID
                stopSessionEntity.vodssid = ssid
                stopSessionEntity.bookmark = bookmarkValue
                stopSessionEntity.callsign = callsign
                if ("STARTOVER".equals(streamType, true)) {
                    stopStartOverStreamingSession(stopSessionEntity)
                } else if ("VOD".equals(streamType, true)) {
                    stopVODStreamingSession(stopSessionEntity)
                }
            }
        }

    }

    /**
     * Launches the stop task on the IO scope and returns at once. An Exception from the task goes
     * to crash logging and the log, and no result reaches the caller. The other three stop methods
     * work the same way.
     */
    @Keep
    private fun stopLinearStreamingSession(stopPlaybackSessionData: PlaybackStopSessionEntity?) {
        scope.launch {
            try {
                LinearStopSessionTask(context, stopPlaybackSessionData).performTask()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                "$TAG unable to stop linear streaming session.".logI()
            }
        }
    }

    @Keep
    private fun stopStartOverStreamingSession(stopPlaybackSessionData: PlaybackStopSessionEntity?) {
        scope.launch {
            try {
                StartOverStopSessionTask(context, stopPlaybackSessionData).performTask()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                "$TAG unable to stop start over streaming session.".logI()
            }
        }
    }

    @Keep
    private fun stopVODStreamingSession(stopPlaybackSessionData: PlaybackStopSessionEntity?) {
        scope.launch {
            try {
                VODStopSessionTask(context, stopPlaybackSessionData).performTask()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                "$TAG unable to stop vod streaming session.".logI()
            }
        }
    }

    @Keep
    private fun stopDVRStreamingSession(stopPlaybackSessionData: PlaybackStopSessionEntity?) {
        scope.launch {
            try {
                DVRStopSessionTask(context, stopPlaybackSessionData).performTask()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                "$TAG unable to stop dvr streaming session.".logI()
            }
        }
    }
}
