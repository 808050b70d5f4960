/*
 * Names four network events: TYPE_CHANGE, IP_CHANGE, RECONNECTED and DISCONNECTED.
 */
package com.dalrera.labox.fullinfo.enums

import androidx.annotation.Keep

@Keep
enum class NWMode {
    @Keep TYPE_CHANGE,
    @Keep IP_CHANGE,
    @Keep RECONNECTED,
    @Keep DISCONNECTED
}
