/*
 * Gives the host activity's ViewModelStore, so view models kept there are scoped to the activity
 * rather than the fragment.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

@Keep
private class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    @Keep
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
