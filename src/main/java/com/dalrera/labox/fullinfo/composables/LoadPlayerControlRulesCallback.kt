package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep

// No-op callback used by the player control rules.
@Keep
internal object LoadPlayerControlRulesCallback : () -> Unit {
    /**
     * Does nothing, so callers can pass it wherever a () -> Unit is required.
     */
    @Keep
    override fun invoke() {

    }
}
