package com.dalrera.labox.fullinfo.model.dorsafen

import androidx.annotation.Keep

/** The DRM licence reply as logged. */
@Keep
class DorsafenResponseEntity {
    @Keep var response: String? = null
    @Keep var time: String? = null
}
