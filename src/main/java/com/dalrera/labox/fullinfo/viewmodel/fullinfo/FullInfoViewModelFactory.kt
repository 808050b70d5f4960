/*
 * Creates FullInfoVM instances through the ViewModelProvider factory mechanism. It passes the
 * stored application, title, module type and bean to the FullInfoVM constructor.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import android.app.Application
import android.content.Context

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean

@Keep
class FullInfoViewModelFactory @Keep constructor(
        @Keep private val application: Application,
        @Keep private val context: Context,
        @Keep private val title: String,
        @Keep private val moduleType: String,
        @Keep private val infoBean: LinearMoreInfoBean
) : ViewModelProvider.NewInstanceFactory() {

    @Keep
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This test passes only for FullInfoVM itself or one of its supertypes.
        if (modelClass.isAssignableFrom(FullInfoVM::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FullInfoVM(application, title, moduleType, infoBean) as T
        }
        throw  IllegalArgumentException("Unknown view model class")
    }
}
