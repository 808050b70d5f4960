package com.dalrera.labox.fullinfo.model.logging

import androidx.annotation.Keep

/** A playback report sent to the logging service: its type, time and body. */
@Keep
class LoggingSvcEntity {
    @Keep var type: String? = null
    @Keep var timestamp: String? = null
    @Keep var body: LoggingSvcBodyEntity? = null
}
