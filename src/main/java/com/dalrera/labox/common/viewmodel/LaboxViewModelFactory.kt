/*
 * Creates view models for a ViewModelProvider, passing the stored application to each LaboxBaseVM
 * it builds; a request for any class it does not handle throws.
 */
package com.dalrera.labox.common.viewmodel

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Keep
class LaboxViewModelFactory(private var application: Application) : ViewModelProvider.NewInstanceFactory() {

    @Keep
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes when a LaboxBaseVM can be assigned to the requested type, so asking
        // for LaboxBaseVM or a supertype returns one.
        if (modelClass.isAssignableFrom(LaboxBaseVM::class.java)) {
            return LaboxBaseVM(application) as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
