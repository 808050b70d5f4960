package com.dalrera.labox.fullinfo.model.logsession

import androidx.annotation.Keep

/** A playback session as logged: what was asked for, what came back, and on which network. */
@Keep
class LogSessionEntity {
    @Keep var request: LogSessionRequestEntity? = null
    @Keep var response: LogSessionResponseEntity? = null
    @Keep var interfaceType: String? = null
}
