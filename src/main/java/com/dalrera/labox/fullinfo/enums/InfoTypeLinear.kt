/*
 * Numbers nine section kinds from 0 to 8, with OthersShowing and MoreEpisodes placed between
 * Synopsis and MoreLikeThis, so each value equals its ordinal.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class InfoTypeLinear(@Keep val value: Int) {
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
