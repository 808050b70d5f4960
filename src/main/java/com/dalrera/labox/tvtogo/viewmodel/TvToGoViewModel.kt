/*
 * Loads TV-to-go data, the program currently airing on a channel and whether a channel is
 * streamable, and hands each result to the UI through read-only LiveData backed by private
 * MutableLiveData. Each public method starts a coroutine in the base class's viewModelIOScope and
 * publishes with postValue, which is allowed from any thread. onLoadTvToGoData wraps its fetch
 * between show-progress and dismiss-progress events on errorStatusUpdate.
 * fetchCurrentAiringProgram hands off to an RxJava stream and posts each emitted airing. The three
 * methods share no state, so they can be called in any order.
 */
package com.dalrera.labox.tvtogo.viewmodel

import android.app.Application

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.data.GuideDataHelper
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.tvtogo.model.TvtoGoList
import com.dalrera.labox.tvtogo.task.FetchTvTogoDataTask
import com.dalrera.labox.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

import kotlinx.coroutines.launch

@Keep
class TvToGoViewModel @Keep constructor(private val app: Application) : LaboxBaseVM(app) {
    @Keep
    val updateTextOnLogoDownloadFailure: MutableState<String> = mutableStateOf(String())

    /**
     * Observers get this read-only view, and only this class writes the backing field.
     */
    @get:Keep
    val tvToGoListLiveData: LiveData<TvtoGoList>
        get() = _tvToGoListLiveData

    @Keep
    private val _tvToGoListLiveData = MutableLiveData<TvtoGoList>()

    @get:Keep
    val isChannelStreamable: LiveData<String>
        get() = _isChannelStreamable

    @Keep
    private val _isChannelStreamable = MutableLiveData<String>()

    @get:Keep
    val guideProgramsData: LiveData<GuideProgramAirings>
        get() = _guideProgramsData

    @Keep
    private val _guideProgramsData = MutableLiveData<GuideProgramAirings>()

    @get:Keep
    val errorStatusUpdate: LiveData<UpdateErrorStatus>
        get() = _errorStatusUpdate

    @Keep
    private val _errorStatusUpdate = MutableLiveData<UpdateErrorStatus>()

    @Keep
    fun onLoadTvToGoData() {
        LCrashlyticsManager.logEvent(TAG, "method: onLoadTvToGoData")
        viewModelIOScope.launch {
            // Progress is shown before the fetch; the dismiss event below is posted after either
            // the success branch or the catch branch.
            _errorStatusUpdate.postValue(UpdateErrorStatus.showProgress())
            try {
                val fetchTvTogoDataTask = FetchTvTogoDataTask(getApplication())
                // If performTask returns another type, the cast throws ClassCastException, which
                // the catch below turns into an empty list.
                val tvToGoList = fetchTvTogoDataTask.performTask() as TvtoGoList
                _tvToGoListLiveData.postValue(tvToGoList)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                // Fall back to an empty list so observers still get a result
                val tvToGoList = TvtoGoList()
                _tvToGoListLiveData.postValue(tvToGoList)
            }
            _errorStatusUpdate.postValue(UpdateErrorStatus.dismissProgress())
        }
    }

    @Keep
    fun fetchCurrentAiringProgram(channelNo: String) {
        LCrashlyticsManager.logEvent(TAG, "method: fetchCurrentAiringProgram")
        viewModelIOScope.launch {
            val channelNumber = Utils.parseInteger(channelNo)
            // The current time in epoch milliseconds, taken when the coroutine runs, picks which
            // airing counts as current.
            val requestedTime = System.currentTimeMillis()

            // The RxJava work is subscribed on the io scheduler and its callbacks run on the main
            // thread.
            GuideDataHelper.getInstance()
                .getCurrentAiringProgram(getApplication(), channelNumber, requestedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResourceSubscriber<GuideProgramAirings>() {
                    override fun onNext(guideProgramAirings: GuideProgramAirings) {
                        _guideProgramsData.postValue(guideProgramAirings)
                    }

                    // Errors are only logged, so guideProgramsData keeps whatever value it last
                    // held.
                    override fun onError(e: Throwable) {
                        LCrashlyticsManager.logException(e)
                    }

                    override fun onComplete() {}
                })
        }
    }

    @Keep
    fun checkIsChannelStreamable(channelNumber: Int) {
        viewModelIOScope.launch {
            val isChannelStreamable = LaboxDataHandler.get(app).checkIChannelStreamable(channelNumber)
            // The result is posted in its toString form, so observers compare strings, not the
            // original value.
            _isChannelStreamable.postValue(isChannelStreamable.toString())
        }
    }
}
