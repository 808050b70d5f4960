package com.dalrera.labox.fullinfo.model.logging

import androidx.annotation.Keep

/** The body of a playback report: stream type, the session's start, DRM exchange, player state and errors. */
@Keep
class LoggingSvcBodyEntity {
    @Keep var streamType: String? = null
    @Keep var startSession: com.dalrera.labox.fullinfo.model.logsession.LogSessionEntity? = null
    @Keep var dorsafen: com.dalrera.labox.fullinfo.model.dorsafen.DorsafenEntity? = null
    @Keep var playerStatus: PlayerStatusEntity? = null
    @Keep var errorLog: MutableList<com.dalrera.labox.fullinfo.model.error.ErrorLogDetailsEntity> = mutableListOf()
}
