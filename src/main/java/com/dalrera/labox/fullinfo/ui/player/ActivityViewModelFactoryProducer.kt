/*
 * Returns a lambda that gives the hosting activity's default ViewModel factory, read only when
 * invoked.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

inline fun Fragment.ActivityViewModelFactoryProducer(): () -> ViewModelProvider.Factory = {
    requireActivity().defaultViewModelProviderFactory
}
