/*
 * Five nullable strings filled one by one; time is kept as text, and any unset field stays null.
 */
package com.dalrera.labox.fullinfo.model.error

import androidx.annotation.Keep

/** One playback error as logged. */
@Keep
class ErrorLogDetailsEntity {
    @Keep var errorCode: String? = null
    @Keep var errorComment: String? = null
    @Keep var errorDomain: String? = null
    @Keep var itemURI: String? = null
    @Keep var time: String? = null
}
