package com.dalrera.labox.fullinfo.model.dorsafen

import androidx.annotation.Keep

/** A DRM licence error as logged. */
@Keep
class DorsafenErrorEntity {
    @Keep var code: String? = null
    @Keep var message: String? = null
    @Keep var time: String? = null
}
