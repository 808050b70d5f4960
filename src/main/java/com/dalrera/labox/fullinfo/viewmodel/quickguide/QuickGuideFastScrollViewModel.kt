/*
 * Holds observable fast-scroller state for the quick guide, with every LiveData starting at zero
 * or false.
 */
package com.dalrera.labox.fullinfo.viewmodel.quickguide

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

@Keep
class QuickGuideFastScrollViewModel : ViewModel() {

    @Keep
    val fastScrollerAlpha = MutableLiveData<Float>(0f)

    @Keep
    val verticalPosition = MutableLiveData<Float>(0f)

    @Keep
    val listSize = MutableLiveData<Int>(0)

    @Keep
    val channel = MutableLiveData<Int>(0)

    /**
     * A plain field, not LiveData, so observers get no update when it changes.
     */
    @Keep
    var ratio = 0f

    @Keep
    val scrollVisible = MutableLiveData<Boolean>(false)

    @Keep
    val userDragging = MutableLiveData<Boolean>(false)
}
