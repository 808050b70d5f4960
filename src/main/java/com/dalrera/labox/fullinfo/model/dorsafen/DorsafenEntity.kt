package com.dalrera.labox.fullinfo.model.dorsafen

import androidx.annotation.Keep

/** The DRM licence exchange of a playback, as logged. */
@Keep
class DorsafenEntity {
    @Keep var request: DorsafenRequestEntity? = null
    @Keep var response: DorsafenResponseEntity? = null
    @Keep var error: DorsafenErrorEntity? = null
    @Keep var interfaceType: String? = null
}
