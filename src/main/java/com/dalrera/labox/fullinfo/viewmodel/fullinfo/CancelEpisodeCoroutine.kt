/*
 * Deletes the current asset's recording, launches series-list and recordings-cache refreshes as
 * concurrent child coroutines, and posts the delete response plus progress or error state.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import android.util.Log
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.fullinfo.tasks.singlerecord.DeleteRecordingTask
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * coroutineScope keeps this call suspended until both launched refreshes finish, though the
 * response and dismissal are posted before then.
 */
suspend fun FullInfoVM.cancelEpisodeCoroutine(vm: FullInfoVM, bShowProgress: Boolean) = coroutineScope {
    if (bShowProgress) {
        vm._errorStatus.postValue(UpdateErrorStatus.showProgress())
    }
    try {
        val programTitle = vm.infoBeanOut.title ?: ""
        val subtitle = vm.infoBeanOut.episodeInfo?.title ?: ""

        // A result of another type fails the cast and lands in the catch below.
        val responseDeleteRecording = DeleteRecordingTask(
            vm.getApplication(),
            vm.infoBeanOut.assetId,
            programTitle,
            subtitle
        ).performTask() as DeleteRecordingResponseEntity

        launch {
            vm.refreshSeriesListAfterCancel()
        }
        launch {
            vm.refreshRecordingsCacheForced()
        }

        vm._deleteRecording.postValue(responseDeleteRecording)
        vm._errorStatus.postValue(UpdateErrorStatus.dismissProgress())
    } catch (exception: Exception) {
        LCrashlyticsManager.logException(exception)
        Log.i(vm.TAG, "${vm.TAG} exception with message : ${exception.message} was thrown while trying to cancel episode")
        vm._errorStatus.postValue(UpdateErrorStatus.markError(exception))
    }
}
