/*
 * Repeats the nine names and values of InfoTypeLinear, 0 to 8, but as a separate type, so its
 * constants never equal the linear ones.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class InfoTypeLinearRestart(@Keep val value: Int) {
    @Keep
    Transparent(0),
    @Keep Title(1),
    @Keep Cartridge(2),
    @Keep ActionButton(3),
    @Keep Synopsis(4),
    @Keep OthersShowing(5),
    @Keep MoreEpisodes(6),
    @Keep MoreLikeThis(7),
    @Keep Casting(8);
}
