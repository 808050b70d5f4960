/*
 * Numbers seven section kinds from 0 to 6, and each constant's value equals its position in the
 * declaration.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class InfoTypeDVR(@Keep val value: Int) {
    @Keep
    Transparent(0),
    @Keep Title(1),
    @Keep Cartridge(2),
    @Keep ActionButton(3),
    @Keep Synopsis(4),
    @Keep MoreLikeThis(5),
    @Keep Casting(6);
}
