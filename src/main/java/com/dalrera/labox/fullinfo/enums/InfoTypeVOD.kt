/*
 * Numbers eight section kinds from 0 to 7; MessageOrder takes 4, which moves Synopsis to 5, so
 * equal names carry different values across types.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class InfoTypeVOD(@Keep val value: Int) {
    @Keep
    Transparent(0),
    @Keep Title(1),
    @Keep Cartridge(2),
    @Keep ActionButton(3),
    @Keep MessageOrder(4),
    @Keep Synopsis(5),
    @Keep MoreLikeThis(6),
    @Keep Casting(7);
}
