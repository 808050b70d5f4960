/*
 * Declares three stream modes, DEFAULT_STREAM, PAUSE_STREAM and CLEAR_STREAM, with no values
 * attached.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class StreamMode {
    @Keep DEFAULT_STREAM,
    @Keep PAUSE_STREAM,
    @Keep CLEAR_STREAM

}
