/*
 * Builds TvToGoViewModel with the Application passed to its constructor, which the no-argument
 * NewInstanceFactory default cannot do.
 */
package com.dalrera.labox.tvtogo.viewmodel

import android.app.Application

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Keep
class TvToGoViewModelFactory @Keep constructor(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    @Keep
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            // Any class that TvToGoViewModel can be assigned to, such as a supertype, is accepted
            // here, and any other class throws.
            modelClass.isAssignableFrom(TvToGoViewModel::class.java) -> {
                @Suppress("UNCHECKED_CAST")
                return TvToGoViewModel(application) as T
            }
            else ->
                throw IllegalArgumentException("TvToGoModelFactory - Unknown view model class")
        }
    }
}
