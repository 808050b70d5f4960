/*
 * Stores each emitted string in the errorMessageInPiP holder, replacing its previous value for
 * code sharing that holder.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

internal class PipErrorMessageObserver(
    private val errorMessageInPiP: Ref.ObjectRef<String>
) : Observer<String> {

    override fun onChanged(value: String) {
        errorMessageInPiP.element = value
    }
}
