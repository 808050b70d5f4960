/*
 * Declares three reload modes as plain constants with no values or behavior.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class FullInfoMode {
    @Keep RELOAD_PLAYER,
    @Keep RELOAD_INFO,
    @Keep RELOAD_INFO_FAV

}
