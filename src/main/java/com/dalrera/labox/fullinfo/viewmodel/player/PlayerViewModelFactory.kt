/*
 * Builds a PlayerViewModel bound to the given Application when a ViewModelProvider asks for that
 * class or a supertype of it; any other requested class fails with IllegalArgumentException.
 */
package com.dalrera.labox.fullinfo.viewmodel.player

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Keep
class PlayerViewModelFactory(@Keep private val application: Application) :
    ViewModelProvider.NewInstanceFactory() {
    @Keep
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PlayerViewModel::class.java))
            return PlayerViewModel(application) as T

        throw IllegalArgumentException("PlayerViewModelFactory - Unknown view model class")
    }
}
