/*
 * Lists three cellular data actions as plain constants without values.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class CellularData {
    @Keep START_STREAMING,
    @Keep TURN_ON,
    @Keep TURN_OFF
}
