/*
 * Copies each String delivered to this Observer into a shared Ref.ObjectRef, whose holder then
 * reads the latest value.
 */
package com.dalrera.labox.tvtogo.ui

import androidx.annotation.Keep
import androidx.lifecycle.Observer

import kotlin.jvm.internal.Ref

@Keep
class ChannelStreamableObserver(
        private val isChannelStreamble: Ref.ObjectRef<String>
) : Observer<String> {
    @Keep
    override fun onChanged(it: String) {
        it?.let {
            isChannelStreamble.element = it
        }
    }
}
