package com.dalrera.labox.fullinfo.model.logging

import androidx.annotation.Keep

/** The player's last state, when it was reached and on which network. */
@Keep
class PlayerStatusEntity {
    @Keep var status: String? = null
    @Keep var time: String? = null
    @Keep var interfaceType: String? = null
}
