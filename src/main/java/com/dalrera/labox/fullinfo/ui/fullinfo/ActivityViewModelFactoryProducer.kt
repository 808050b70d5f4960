/*
 * Returns the host activity's default ViewModel factory, so view models created with it are built
 * the way the activity builds its own.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@Keep
private class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    @Keep
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
