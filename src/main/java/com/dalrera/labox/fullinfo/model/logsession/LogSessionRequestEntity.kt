/*
 * Four nullable strings describing a start-session request; time stays text, never a parsed
 * instant.
 */
package com.dalrera.labox.fullinfo.model.logsession

import androidx.annotation.Keep

/** The start-session request as logged. */
@Keep
class LogSessionRequestEntity {
    @Keep var assetId: String? = null
    @Keep var callsign: String? = null
    @Keep var url: String? = null
    @Keep var time: String? = null
}
