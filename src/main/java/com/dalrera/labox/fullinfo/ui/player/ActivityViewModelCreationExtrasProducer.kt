package com.dalrera.labox.fullinfo.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns a producer of [CreationExtras]: the result of [extrasProducer] when it gives one,
 * otherwise the default creation extras of the activity hosting this [Fragment].
 */
inline fun Fragment.ActivityViewModelCreationExtrasProducer(
    noinline extrasProducer: (() -> CreationExtras)? = null
): () -> CreationExtras = {
    extrasProducer?.invoke()
        ?: requireActivity().defaultViewModelCreationExtras
}
