package com.dalrera.labox.fullinfo.model.logging

import androidx.annotation.Keep

/** The player SDK's log extra: the URL it was playing. */
@Keep
class OTVLoggingEntity {
    @Keep var url: String? = null
}
