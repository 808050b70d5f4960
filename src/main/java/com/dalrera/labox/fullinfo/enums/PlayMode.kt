/*
 * Declares four playback modes as plain constants that carry no values.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class PlayMode {
    @Keep AUTOPLAY,
    @Keep PREVIEW,
    @Keep PLAYBACK,
    @Keep STARTOVER

}
