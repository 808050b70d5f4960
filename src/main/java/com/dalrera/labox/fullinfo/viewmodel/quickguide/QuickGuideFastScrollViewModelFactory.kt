/*
 * Creates a QuickGuideFastScrollViewModel with no arguments when a ViewModelProvider requests that
 * class or a supertype; any other class raises IllegalArgumentException.
 */
package com.dalrera.labox.fullinfo.viewmodel.quickguide

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Keep
class QuickGuideFastScrollViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    @Keep
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(QuickGuideFastScrollViewModel::class.java))
            return QuickGuideFastScrollViewModel() as T

        throw IllegalArgumentException("QuickGuideFastScrollViewModel - Unknown view model class")
    }
}
