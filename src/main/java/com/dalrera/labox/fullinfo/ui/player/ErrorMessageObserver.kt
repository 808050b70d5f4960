/*
 * Stores each emitted error string in the shared Ref holder, replacing its previous value.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

internal class ErrorMessageObserver(
    private val errorMessage: Ref.ObjectRef<String>
) : Observer<String> {

    override fun onChanged(value: String) {
        errorMessage.element = value
    }
}
