/*
 * Five nullable strings describing a start-session reply; the names match
 * PlaybackStartSessionEntity except streamSessionId and time.
 */
package com.dalrera.labox.fullinfo.model.logsession

import androidx.annotation.Keep

/** The start-session reply as logged. */
@Keep
class LogSessionResponseEntity {
    @Keep var streamingURL: String? = null
    @Keep var sessionId: String? = null
    @Keep var streamSessionId: String? = null
    @Keep var bookmark: String? = null
    @Keep var time: String? = null
}
