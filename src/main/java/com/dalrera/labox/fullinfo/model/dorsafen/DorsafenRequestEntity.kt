package com.dalrera.labox.fullinfo.model.dorsafen

import androidx.annotation.Keep

/** The DRM licence request as logged. */
@Keep
class DorsafenRequestEntity {
    @Keep var DorsafenURL: String? = null
    @Keep var customData: String? = null
    @Keep var time: String? = null
}
