/*
 * Base Android view model that gives subclasses a coroutine scope on the IO dispatcher and a TAG
 * string; the scope lives as long as the view model.
 */
package com.dalrera.labox.common.viewmodel

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@Keep
abstract class LBaseViewModel(application: Application, val TAG: String) :
    AndroidViewModel(application) {

    // Background scope for IO work, cancelled when the view model is cleared
    @Keep
    protected val viewModelIOScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Keep
    override fun onCleared() {
        // The scope is cancelled before the parent's cleanup runs; the SupervisorJob means one
        // failed child coroutine does not cancel its siblings.
        viewModelIOScope.cancel()
        super.onCleared()
    }
}
