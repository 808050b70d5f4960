package com.dalrera.labox.fullinfo.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns a producer of the [ViewModelStore] of the activity hosting this [Fragment].
 */
inline fun Fragment.ActivityViewModelStoreProducer(): () -> ViewModelStore =
    { requireActivity().viewModelStore }
