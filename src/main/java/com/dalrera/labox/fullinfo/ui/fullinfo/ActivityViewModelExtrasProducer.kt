/*
 * Supplies ViewModel creation extras for a fragment. It uses the given producer's extras when one
 * is passed, and otherwise the host activity's defaults.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

@Keep
private class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    @Keep
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
