/*
 * Returns a suspend block that reloads the more-info data for the given bean when launched in a
 * coroutine scope; nothing runs at call time. The block optionally shows progress, fetches the
 * data, copies some flags from the passed bean, and publishes the result. Any exception is logged
 * and posted as an error status.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import android.app.Application

import androidx.annotation.Keep

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.fullinfo.enums.FullInfoMode
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchLinearMoreInfoTask

import kotlinx.coroutines.CoroutineScope

@Keep
internal fun FullInfoVM.updateLinearMoreInfoDataBlock(
    isShowLoading: Boolean,
    infoBean: LinearMoreInfoBean
): suspend CoroutineScope.() -> Unit = {
    if (isShowLoading) {
        _errorStatus.postValue(UpdateErrorStatus.showProgress())
    }
    try {
        infoBeanIn = null

        val fetchLinearMoreInfoTask = FetchLinearMoreInfoTask(getApplication<Application>(), infoBean.id)
        // If the task's result is not a LinearMoreInfoBean, the cast throws, and the catch below
        // posts an error.
        val result = fetchLinearMoreInfoTask.performTask() as LinearMoreInfoBean
        infoBeanOut = LinearMoreInfoBean()
        infoBeanOut = result
        setRecordingsValues()

        // When moduleType is null or blank, the fetched bean keeps its own value.
        if (!moduleType.isNullOrBlank()) {
            infoBeanOut.moduleType = moduleType
        }

        infoBeanOut.isRestartSection = infoBean.isRestartSection
        // Restartability comes from the fetched bean, while the restart-section and autoplay flags
        // come from the caller's bean.
        infoBeanOut.isRestartable = infoBeanOut.startOverable
        infoBeanOut.isAutoPlay = infoBean.isAutoPlay
        infoBeanOut.infoMode = FullInfoMode.RELOAD_INFO

        _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
        if (moduleType == "LINEAR") {
            fetchOtherShowings(result.programId)
        }
        // Progress is dismissed only after the optional other-showings fetch returns.
        _errorStatus.postValue(UpdateErrorStatus.dismissProgress())
    } catch (e: Exception) {
        LCrashlyticsManager.logException(e)
        _errorStatus.postValue(UpdateErrorStatus.markError(e))
    }
}
