/*
 * Drives a full-info screen for a linear program, a DVR recording or a VOD title. loadFullInfoData
 * chooses a fetch path from moduleType; each fetch runs a blocking task inside viewModelIOScope,
 * stores the result in infoBeanOut, and merges DVR state into it through setRecordingsValues. It
 * then posts a getBeanCopy of the bean to _linearMoreInfo, with an infoMode telling observers
 * whether to reload the player or only the info. Side rails (more like this, cast, more episodes,
 * other showings) are separate coroutines, each posting to its own LiveData. Recording, series,
 * reminder and favourites actions mutate the shared infoBeanOut, refresh the recording list and
 * repost it, while progress and errors go through _errorStatus.
 */
package com.dalrera.labox.fullinfo.viewmodel.fullinfo

import android.app.Application
import android.content.Context

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.data.GuideDataHelper
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.fullinfo.enums.FullInfoMode
import com.dalrera.labox.fullinfo.extensionfunctions.toIntRepresentation
import com.dalrera.labox.fullinfo.model.CancelSeriesResponseEntity
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity
import com.dalrera.labox.fullinfo.model.CreateRecordingResponseEntity
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity
import com.dalrera.labox.fullinfo.model.VodFullInfoResponseEntity
import com.dalrera.labox.fullinfo.tasks.cart.AddToCartTask
import com.dalrera.labox.fullinfo.tasks.cart.FetchFavoriteVODTask
import com.dalrera.labox.fullinfo.tasks.cart.RemoveFromCartTask
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchLinearMoreInfoTask
import com.dalrera.labox.fullinfo.tasks.fullinfo.FetchVODFullInfoTask
import com.dalrera.labox.fullinfo.tasks.fullinforails.FetchMoreEpisodesTask
import com.dalrera.labox.fullinfo.tasks.fullinforails.FetchMoreLikeThisTask
import com.dalrera.labox.fullinfo.tasks.fullinforails.FetchOtherShowingsTask
import com.dalrera.labox.fullinfo.tasks.fullinforails.FetchProgramCastingInfoTask
import com.dalrera.labox.fullinfo.tasks.reminder.DeleteReminderTask
import com.dalrera.labox.fullinfo.tasks.reminder.SetReminderTask
import com.dalrera.labox.fullinfo.tasks.series.CancelSeriesTask
import com.dalrera.labox.fullinfo.tasks.series.CreateSeriesTask
import com.dalrera.labox.fullinfo.tasks.series.EditSeriesTask
import com.dalrera.labox.fullinfo.tasks.series.FetchSeriesDetailsTask
import com.dalrera.labox.fullinfo.tasks.settings.FetchSettingsTask
import com.dalrera.labox.fullinfo.tasks.singlerecord.CancelRecordingTask
import com.dalrera.labox.fullinfo.tasks.singlerecord.CreateRecordingTask
import com.dalrera.labox.fullinfo.tasks.singlerecord.EditRecordingTask
import com.dalrera.labox.fullinfo.tasks.singlerecord.FetchRecordingListTask
import com.dalrera.labox.fullinfo.tasks.singlerecord.StopRecordingTask
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean
import com.dalrera.labox.inappreview.InAppReview
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity
import com.dalrera.labox.recordings.model.Recording
import com.dalrera.labox.recordings.model.RecordingListEntryList
import com.dalrera.labox.reminder.task.pojo.Reminders
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

/** The view model's log tag (the TAG of LBaseViewModel). */
private fun LaboxBaseVM.getTAG(): String = TAG

/**
 * View model for one full-info screen. title is only used to fill castTitle once cast data
 * arrives. moduleType picks the load path and the module-specific branches below, and resetData
 * can replace it. infoBeanIn is the bean handed in by the caller; several paths dereference it
 * with !!, so the VOD and Favorites paths need it to be non-null.
 */
@Keep
class FullInfoVM @Keep constructor(
    application: Application,
    @Keep private val title: String,
    @Keep var moduleType: String,
    @Keep var infoBeanIn: LinearMoreInfoBean?
) : LaboxBaseVM(application) {

    /**
     * Main output channel, and the only one of these backing fields that is public. Each post
     * passes a getBeanCopy result, and the infoMode set just before the post (RELOAD_PLAYER,
     * RELOAD_INFO or RELOAD_INFO_FAV) tells the observer how much of the screen to rebuild.
     */
    @Keep val _linearMoreInfo: MutableLiveData<LinearMoreInfoBean> = MutableLiveData()
    /**
     * Filled by fetchMoreLikeThis. When the program id is 0 it still receives an empty entity
     * whose programID is 0 rather than nothing, so observers always get a value they can test.
     */
    @Keep private val _moreLikeThis: MutableLiveData<MoreLikeThisResponseEntity> = MutableLiveData()
    /**
     * Filled by fetchMoreEpisodes. Unlike the other rails, a failed fetch posts an empty list
     * here, so an observer sees the rail cleared instead of keeping stale episodes.
     */
    @Keep private val _moreEpisodes: MutableLiveData<List<Any>> = MutableLiveData()
    @Keep private val _cast: MutableLiveData<List<Any>> = MutableLiveData()
    /**
     * Filled by fetchOtherShowings. It can receive null, because the task result is cast to a
     * nullable list and posted as is.
     */
    @Keep private val _otherShowings: MutableLiveData<List<Any>> = MutableLiveData()
    /**
     * Receives a fresh, empty Reminders object after each successful setReminder call, acting as a
     * signal rather than carrying reminder data.
     */
    @Keep private val _reminders: MutableLiveData<Reminders> = MutableLiveData()
    /**
     * Public and filled only by cancelRecordings when moduleType is not LINEAR. For LINEAR the
     * change is shown through _linearMoreInfo instead.
     */
    @Keep val _deleteRecording: MutableLiveData<DeleteRecordingResponseEntity> = MutableLiveData()
    /**
     * Filled only by cancelAllEpisodesOfSeries, and only when the response code is 200 and
     * moduleType is not LINEAR.
     */
    @Keep private val _cancelSeries: MutableLiveData<CancelSeriesResponseEntity> = MutableLiveData()
    /**
     * Receives the raw airing from fetchCurrentAiringProgram, alongside the converted bean that
     * goes to _linearMoreInfo.
     */
    @Keep private val _guidePrograms: MutableLiveData<GuideProgramAirings> = MutableLiveData()
    /**
     * Carries progress and failures. Most flows post showProgress and dismissProgress around their
     * work. Failures use markError, except the cart actions (markCustomError1), setReminder
     * (markCustomError2) and getUserSettings (markSuppressError), so the observer can treat them
     * differently.
     */
    @Keep val _errorStatus: MutableLiveData<UpdateErrorStatus> = MutableLiveData()

    /**
     * Compose state set to the constructor's title after each successful cast fetch; it stays
     * empty until then.
     */
    @Keep val castTitle = mutableStateOf("")
    /**
     * Compose state starting at 0; nothing in this class changes it.
     */
    @Keep val updatePlayerHeightOnFullInfo = mutableStateOf(0)

    /**
     * Working bean shared by every coroutine in this class. fetchLinearMoreInfoData,
     * fetchVODMoreInfoData, updateLinearMoreInfoData and the DVR load path replace it wholesale.
     * setRecordingsValues and the action methods change its fields in place. Because several
     * launched coroutines can touch it at once, the last writer wins.
     */
    @Keep var infoBeanOut: LinearMoreInfoBean = LinearMoreInfoBean()

    @get:Keep val linearMoreInfo: LiveData<LinearMoreInfoBean> get() = _linearMoreInfo
    @get:Keep val moreLikeThis: LiveData<MoreLikeThisResponseEntity> get() = _moreLikeThis
    /**
     * Exposed as a function rather than a property, unlike the other read-only views beside it.
     */
    @Keep fun getMoreEpisodes(): LiveData<List<Any>> = _moreEpisodes

    @get:Keep val cast: LiveData<List<Any>> get() = _cast
    @get:Keep val otherShowings: LiveData<List<Any>> get() = _otherShowings
    @get:Keep val deleteRecording: LiveData<DeleteRecordingResponseEntity> get() = _deleteRecording
    @get:Keep val cancelSeries: LiveData<CancelSeriesResponseEntity> get() = _cancelSeries
    @get:Keep val guidePrograms: LiveData<GuideProgramAirings> get() = _guidePrograms
    @get:Keep val errorStatus: LiveData<UpdateErrorStatus> get() = _errorStatus


    /**
     * Entry point when the screen opens. It posts showProgress and picks one load path from
     * moduleType. DVR_RECORD and DVR_SCHEDULE publish the incoming bean directly; VOD and
     * Favorites fetch the title; anything else fetches linear info, or only refreshes recordings
     * when no bean was given. Progress is dismissed once the single awaited job returns.
     */
    @Keep fun loadFullInfoData() {
        LCrashlyticsManager.logEvent(getTAG(),"method: loadFullInfoData")

        Timber.tag(getTAG()).i( "loadFullInfoData. Loading full info for module type : $moduleType")

        viewModelIOScope.launch {

            _errorStatus.postValue(UpdateErrorStatus.showProgress())

            var job: Deferred<Unit>? = null

            when {
                moduleType == "DVR_RECORD" || moduleType == "DVR_SCHEDULE" -> {
                    // The caller's bean already holds everything the DVR screens show, so no
                    // detail fetch is made here. The assignment below makes infoBeanOut the same
                    // object as infoBeanIn, so the moduleType and infoMode writes also change the
                    // caller's bean.
                    if (infoBeanIn != null) {
                        val tmpInfoBean = infoBeanIn
                        if (tmpInfoBean != null) {
                            infoBeanOut = tmpInfoBean
                        }
                        infoBeanOut.moduleType = moduleType
                        // RELOAD_PLAYER tells the observer to set up playback as well as the info,
                        // the same mode used after a fresh linear or VOD fetch.
                        infoBeanOut.infoMode = FullInfoMode.RELOAD_PLAYER
                        _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
                        // These two rails are launched as children, so the outer coroutine goes on
                        // to post dismissProgress without waiting for them; job stays null on this
                        // path.
                        val job1 = launch { fetchMoreLikeThis(infoBeanOut.programId, moduleType) }
                        val job2 = launch { fetchProgramCastingInfo(infoBeanOut.programId) }
                    }
                }

                moduleType == "VOD" || moduleType == "Favorites" -> {
                    // searchTitleId is preferred over titleId. When both are 0, no job is created
                    // and progress is dismissed at once with nothing loaded.
                    if (infoBeanIn!!.searchTitleId != 0) {
                        job = async { fetchVODMoreInfoData(infoBeanIn!!.searchTitleId) }
                    } else if (infoBeanIn!!.titleId != 0) {
                        job = async { fetchVODMoreInfoData(infoBeanIn!!.titleId) }
                    }
                }

                else -> {
                    // A known bean means a linear event is fetched by its id. Without one, only
                    // the recording list is refreshed and the current infoBeanOut is reposted with
                    // RELOAD_INFO.
                    if (infoBeanIn != null) {
                        job = async { fetchLinearMoreInfoData(infoBeanIn!!.id) }
                    } else {
                        job =  async { fetchRecordingsListCache(true) }
                    }
                }
            }

            // Only the chosen async job is awaited. Rails that the fetch methods start on
            // viewModelIOScope are separate coroutines, so progress can be dismissed while they
            // are still loading.
            job?.await()

            _errorStatus.postValue(UpdateErrorStatus.dismissProgress())
        }
    }

    /**
     * Loads whatever is airing now on a channel. fetchCurrentAiringProgram only subscribes to an
     * Rx stream and returns, so the awaited job ends once the subscription exists. The airing
     * itself arrives later in onNext, which can be after progress has already been dismissed.
     */
    @Keep
    fun onLoadCurrentAiringProgram(channelDbId: Long){
        LCrashlyticsManager.logEvent(getTAG(), "method: onLoadCurrentAiringProgram")

        Timber.tag(getTAG()).i("onLoadCurrentAiringProgram - $moduleType")

        viewModelIOScope.launch {
            _errorStatus.postValue(UpdateErrorStatus.showProgress())

            Timber.tag(getTAG()).i("onLoadCurrentAiringProgram - Run current airing program task.")
            // The Long channel id travels as a String and is turned back into a number inside
            // fetchCurrentAiringProgram by toIntRepresentation.
            val job = async { fetchCurrentAiringProgram(channelDbId.toString()) }

            job.await()

            _errorStatus.postValue(UpdateErrorStatus.dismissProgress())
        }
    }

    /**
     * Refetches the rails for a given bean without posting progress. Only the VOD branch replaces
     * infoBeanOut, through fetchVODMoreInfoData. Every fetch is a fire-and-forget child, so the
     * method returns before any data lands.
     */
    @Keep
    fun reload(iBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(getTAG(),"method: reload")

        Timber.tag(getTAG()).i( "reload")

        viewModelIOScope.launch {

            // Matched case-insensitively here, while fetchLinearMoreInfoData tests for LINEAR with
            // an exact ==.
            if("LINEAR".equals(moduleType, ignoreCase = true)){
                val job1 = launch { fetchOtherShowings(iBean.programId) }
            }

            if (iBean.isSeries && iBean.showcardId != 0){
                val job2 = launch { fetchMoreEpisodes(iBean.showcardId) }
            }

            // For VOD, fetchVODMoreInfoData launches its own more-like-this request keyed by the
            // title id, which is why fetchMoreLikeThis is only called directly for other modules.
            // The titleId fallback runs even when it is 0.
            if("VOD".equals(moduleType, ignoreCase = true)){
                if (iBean.searchTitleId != 0){
                    val job3 = launch { fetchVODMoreInfoData(iBean.searchTitleId) }
                }else{
                    val job4 = launch { fetchVODMoreInfoData(iBean.titleId) }
                }
            }else{
                val job5 = launch { fetchMoreLikeThis(iBean.programId, moduleType) }
            }

            // Cast is requested for every module; fetchProgramCastingInfo quietly skips a program
            // id of 0.
            val job6 = launch { fetchProgramCastingInfo(iBean.programId) }
        }
    }

    /**
     * Blocking refresh of the DVR recording list followed by re-deriving the DVR fields of
     * infoBeanOut. It does nothing, and reports nothing, unless DVR is subscribed, enabled and
     * boxes exist. Exceptions are caught here and sent to _errorStatus, so callers awaiting it
     * never see a throw.
     */
    @Keep
    internal fun fetchRecordingsListCache(reloadInfo: Boolean) {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchRecordingsListCache")

        Timber.tag(getTAG()).i( "fetchRecordingsListCache")

        if (Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
            try {
                FetchRecordingListTask(getApplication()).performTask()

                Timber.tag(getTAG()).i( "Fetch recording list - completed")

                // setRecordingsValues runs after the task so it matches infoBeanOut against the
                // list the task has just fetched.
                setRecordingsValues()

                // With false, infoBeanOut is still updated but not posted. stopRecordingFullInfo
                // and the cancel flows pass false because they post their own bean state; create
                // and edit pass true so the new recording shows up on screen.
                if(reloadInfo){
                    infoBeanOut.setInfoMode(FullInfoMode.RELOAD_INFO)
                    _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
                }

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch recordings list cache.")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Blocking refresh of series details, under the same DVR gating as fetchRecordingsListCache.
     * The fetched data is not used here, so the visible effect in this class is an error post on
     * failure.
     */
    @Keep
    internal fun fetchSeriesList() {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchSeriesList")

        Timber.tag(getTAG()).i( "fetchSeriesList")

        if (Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()){
            try {
                FetchSeriesDetailsTask(getApplication()).performTask()

                Timber.tag(getTAG()).i( "Fetch series task returned")

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch series details.")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Finds the recording that matches infoBeanOut by callsign, start time, title and scheduled
     * start, then copies its asset id, padding, keep and state onto the bean and enables the
     * matching action buttons. It always returns true. It only switches buttons on; none are
     * switched off here, so flags set by an earlier call remain.
     */
    @Keep
    internal fun setRecordingsValues(): Boolean {
        LCrashlyticsManager.logEvent(getTAG(), "method: setRecordingsValues")

        Timber.tag(getTAG()).i( "setRecordingsValues")

        val scheduledStartTime: Long = infoBeanOut.scheduledStartTime
        var startTime: Long = infoBeanOut.startTime
        val callsign: String? = infoBeanOut.callsign
        val title: String? = infoBeanOut.title

        // isCurrentProgram is copied from isCurrentlyAiring on each call, so the button choice
        // below follows the bean's airing state at the time of the call.
        val isCurrentProgram: Boolean = infoBeanOut.isCurrentlyAiring

        infoBeanOut.isCurrentProgram = isCurrentProgram

        var isSeries = false
        // This shadows the view model's moduleType with a local copy for this call, so the checks
        // below read the view model's module and not the bean's.
        val moduleType: String = moduleType

        // Recordings carry their start padding, so look them up by the padded start time
        if ((moduleType == "DVR_RECORD" || moduleType == "DVR_SCHEDULE") &&
            infoBeanOut.episodeKeep > 0
        ) {
            // Only the local lookup key changes, not the bean. For example, episodeStart 2 gives 2
            // * 60 * 1000 = 120000, so a startTime of 1000000 becomes 880000 ms before the lookup.
            startTime -= infoBeanOut.episodeStart * 60 * 1000
        }

        // A null result, or a match whose isRecordFlag is false, leaves the bean marked as not
        // recording. Every other field is then left as it was.
        val recordingForPresenter: RecordingListEntryList? = Recording.getRecordingForFullInfoPresenter(
            callsign,
            startTime,
            title,
            scheduledStartTime
        )
        if (recordingForPresenter != null) {

            if (recordingForPresenter.isRecordFlag) {

                Timber.tag(getTAG()).i( "current program : ${isCurrentProgram}, callsign : ${infoBeanOut.callsign}, assetId : ${recordingForPresenter.assetId}, " +
                        " programId : ${infoBeanOut.programId} epgProgramId : ${recordingForPresenter.epgProgramId}, state : ${recordingForPresenter.state}, " +
                        "start time : ${infoBeanOut.startTime}, scheduled start time Gmt : ${recordingForPresenter.scheduledStartTimeGmt}, " +
                        "title : ${recordingForPresenter.longTitle}, recordings actual start time : ${recordingForPresenter.startTime}")

                infoBeanOut.isRecording = true
                infoBeanOut.assetId = recordingForPresenter.assetId

                // isSeries decides between the standalone and series button layouts below; it
                // comes from the matched recording's seriesId.
                isSeries = infoBeanOut.isSeriesForVOD(recordingForPresenter.seriesId)
                infoBeanOut.episodeKeep = recordingForPresenter.episodeKeep
                infoBeanOut.episodeStart = recordingForPresenter.episodeStart
                infoBeanOut.episodeStop = recordingForPresenter.episodeStop
                infoBeanOut.isAbrPlayBack = recordingForPresenter.isAbrPlayBack

                Timber.tag(getTAG()).i( "fetchRecordingsList - Keep : ${recordingForPresenter.episodeKeep}")

                // LINEAR keeps the guide's own times. DVR_RECORD takes the recording's actual
                // start and its duration in both minutes and seconds, plus the keep-until time.
                // Any other module takes only the actual start and the duration in minutes.
                when (moduleType) {
                    "LINEAR" -> {}
                    "DVR_RECORD" -> {
                        infoBeanOut.startTime = recordingForPresenter.startTime
                        infoBeanOut.duration = recordingForPresenter.actualDurationMinutes
                        infoBeanOut.durationInSec = recordingForPresenter.actualDurationSeconds
                        infoBeanOut.episodeKeepUntilTimeGmt = recordingForPresenter.episodeKeepUntilTimeGmt
                    }
                    else -> {
                        infoBeanOut.startTime = recordingForPresenter.startTime
                        infoBeanOut.duration = recordingForPresenter.actualDurationMinutes
                    }
                }

                infoBeanOut.state = recordingForPresenter.state

                // Button choice by state. In progress or future while airing: standalone gets
                // Stop, series gets Series and Stop. In progress or future but not airing:
                // standalone gets Delete, series gets Series. Any other state: standalone gets
                // Delete, series gets Series and Delete. For example, an IN-PROGRESS series
                // episode that is airing ends with both the series and stop buttons enabled.
                if (LaBoxConstants.DVR_STATE_INPROGRESS.equals(recordingForPresenter.state, ignoreCase = true) ||
                    LaBoxConstants.DVR_STATE_FUTURE.equals(recordingForPresenter.state, ignoreCase = true)
                ) {
                    Timber.tag(getTAG()).i( "setRecordingsValues - Current Recordings")

                    if (isCurrentProgram) {
                        if (!isSeries) {
                            infoBeanOut.setStopButtonEnable(true)

                            Timber.tag(getTAG()).i( "Presenter Standalone - In Progress")

                        } else {
                            infoBeanOut.setSeriesButtonEnable(true)
                            infoBeanOut.setStopButtonEnable(true)

                            Timber.tag(getTAG()).i( "Presenter Series - In Progress")

                        }
                    } else {
                        if (!isSeries) {
                            infoBeanOut.setDeleteButtonEnable(true)

                            Timber.tag(getTAG()).i( "Presenter Standalone - Future")

                        } else {
                            infoBeanOut.setSeriesButtonEnable(true)

                            Timber.tag(getTAG()).i( "Presenter Series - Future")

                        }
                    }
                } else {
                    Timber.tag(getTAG()).i( "setRecordingsValues-Completed Recordings")

                    if (!isSeries) {
                        infoBeanOut.setDeleteButtonEnable(true)

                        Timber.tag(getTAG()).i( "Presenter Standalone - completed")

                    } else {
                        infoBeanOut.setSeriesButtonEnable(true)
                        infoBeanOut.setDeleteButtonEnable(true)

                        Timber.tag(getTAG()).i( "Presenter Series - completed")

                    }
                }
            } else {
                infoBeanOut.isRecording = false
            }
        } else {
            infoBeanOut.isRecording = false
        }

        return true
    }

    /**
     * Blocking linear fetch for one event id that rebuilds infoBeanOut from the response. It
     * merges recording state, copies restart and autoplay choices from infoBeanIn, and posts the
     * result with RELOAD_PLAYER. The rails are then started as independent viewModelIOScope
     * coroutines, so the await in loadFullInfoData does not cover them.
     */
    @Keep
    internal fun fetchLinearMoreInfoData(assetId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchLinearMoreInfoData")

        Timber.tag(getTAG()).i( "fetchLinearMoreInfoData. event id : $assetId")

        try {

            val bean: LinearMoreInfoBean = FetchLinearMoreInfoTask(getApplication(), assetId).performTask() as LinearMoreInfoBean

            infoBeanOut = LinearMoreInfoBean()
            infoBeanOut = bean
            // setRecordingsValues reads the view model's moduleType, not the bean's, so the bean's
            // module type not yet being set here does not affect the lookup.
            setRecordingsValues()
            // A blank moduleType leaves whatever module type the fetched bean already carries.
            if (moduleType.isNotBlank()) {
                infoBeanOut.setModuleType(moduleType)
            }

            infoBeanOut.isRestartable = infoBeanOut.startOverable

            // Restart section and autoplay come from the caller's choices rather than the fetched
            // data; without an incoming bean they keep the fetched values.
            if(infoBeanIn != null){

                infoBeanOut.isRestartSection = infoBeanIn!!.isRestartSection

                infoBeanOut.setAutoPlay(infoBeanIn!!.isAutoPlay)
            }
            infoBeanOut.setInfoMode(FullInfoMode.RELOAD_PLAYER)
            _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))

            // Other showings are only fetched for an exact LINEAR module, and episodes only for a
            // series that has a nonzero showcard id.
            if(moduleType == "LINEAR"){
                viewModelIOScope.launch { fetchOtherShowings(bean.programId) }
            }

            if (bean.isSeries && bean.showcardId != 0){
                viewModelIOScope.launch { fetchMoreEpisodes(bean.showcardId) }
            }

            viewModelIOScope.launch { fetchMoreLikeThis(bean.programId, moduleType) }
            viewModelIOScope.launch { fetchProgramCastingInfo(bean.programId) }

            Timber.tag(getTAG()).i( "In Presenter fetchLinearMoreInfoData onNext : ${infoBeanOut.toString()}")

        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)

            Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch linear more info data")

            _errorStatus.postValue(UpdateErrorStatus.markError(e))
        }
    }

    /**
     * Blocking fetch of other airings of a program, passing infoBeanOut to the task. A program id
     * of 0 does nothing. Failures are only logged, so a broken rail never raises an error on
     * _errorStatus.
     */
    @Keep
    internal fun fetchOtherShowings(programId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchOtherShowings")

        Timber.tag(getTAG()).i( "fetchOtherShowings. program id : $programId")

        if (programId != 0) {
            try {
                val otherShowingsList: List<Any>? = FetchOtherShowingsTask(getApplication(), programId, infoBeanOut).performTask() as List<Any>?

                _otherShowings.postValue(otherShowingsList)

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch other showings data")
            }
        }
    }

    /**
     * Blocking fetch of recommendations. The program id is stamped onto the response so observers
     * can match the result to the program it was asked for. With id 0 no request is made and an
     * empty entity with programID 0 is posted. Failures are only logged.
     */
    @Keep
    internal fun fetchMoreLikeThis(programId: Int, moduleType: String?) {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchMoreLikeThis")

        Timber.tag(getTAG()).i( "fetchMoreLikeThis")

        try {
            if (programId != 0) {
                val beanMoreLikeThis: MoreLikeThisResponseEntity = FetchMoreLikeThisTask(getApplication(), programId, moduleType).performTask() as MoreLikeThisResponseEntity

                beanMoreLikeThis.programID = programId
                _moreLikeThis.postValue(beanMoreLikeThis.getBeanCopy(beanMoreLikeThis))
            } else {
                val beanMoreLikeThis = MoreLikeThisResponseEntity()

                beanMoreLikeThis.programID = 0
                _moreLikeThis.postValue(beanMoreLikeThis.getBeanCopy(beanMoreLikeThis))
            }

        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)

            Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch more like this data")
        }
    }

    /**
     * Blocking fetch of the series' episodes by showcard id, passing infoBeanOut to the task.
     * There is no zero check; any exception posts an empty list so the rail is cleared.
     */
    @Keep
    internal fun fetchMoreEpisodes(showCardId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchMoreEpisodes")

        Timber.tag(getTAG()).i( "fetchMoreEpisodes")

        try {

            val moreEpisodesList = FetchMoreEpisodesTask(getApplication(), showCardId, infoBeanOut).performTask() as List<Any>

            _moreEpisodes.postValue(moreEpisodesList)
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)

            Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch more episodes data")

            val emptyEpisodesList: List<Any> = emptyList()

            _moreEpisodes.postValue(emptyEpisodesList)
        }
    }

    /**
     * Blocking cast fetch that skips id 0 and only logs failures. On success it also sets
     * castTitle from the constructor title, not from the bean's title.
     */
    @Keep
    internal fun fetchProgramCastingInfo(programId: Int){
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchProgramCastingInfo")

        Timber.tag(getTAG()).i( "fetchProgramCastingInfo")

        if (programId != 0){
            try {

                val programInfo = FetchProgramCastingInfoTask(getApplication(), programId).performTask() as List<Any>?

                _cast.postValue(programInfo)
                castTitle.value = title

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch program casting info")
            }
        }
    }

    /**
     * Blocking VOD fetch by title id. The more-like-this and cast rails are launched first, keyed
     * by this title id and by infoBeanIn's program id, so infoBeanIn must be non-null. The
     * response is then mapped into a new infoBeanOut, forced to module VOD, so Favorites loads end
     * up as VOD, and posted with RELOAD_PLAYER.
     */
    @Keep
    internal fun fetchVODMoreInfoData(titleId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchVODMoreInfoData")

        Timber.tag(getTAG()).i( "fetchVODMoreInfoData. title id : $titleId")

        try {
            val vodResponseEntity : VodFullInfoResponseEntity = FetchVODFullInfoTask(getApplication(), titleId).performTask() as VodFullInfoResponseEntity

            viewModelIOScope.launch {fetchMoreLikeThis(titleId, moduleType)}
            viewModelIOScope.launch {fetchProgramCastingInfo(infoBeanIn!!.programId)}

            infoBeanOut = fetchVODData(vodResponseEntity)
            infoBeanOut.infoMode = FullInfoMode.RELOAD_PLAYER
            infoBeanOut.moduleType = "VOD"

            _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))

        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)

            Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to fetch VOD more info data")

            _errorStatus.postValue(UpdateErrorStatus.markError(e))
        }
    }

    /**
     * Maps a VOD response onto a new bean per title and assigns each one to infoBeanOut, so with
     * several titles only the last survives. With no titles, the previous infoBeanOut is returned
     * unchanged. Flags are only ever set to true inside the asset loop, so one matching asset is
     * enough.
     */
    @Keep
    private fun fetchVODData(responseEntity: VodFullInfoResponseEntity) : LinearMoreInfoBean{
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchVODData")

        Timber.tag(getTAG()).i( "fetchVODData")

        var linearMoreInfoBean : LinearMoreInfoBean

        for (title in responseEntity.data.titles){

            linearMoreInfoBean = LinearMoreInfoBean()
            infoBeanOut = linearMoreInfoBean
            infoBeanOut.setModuleType("VOD")
            infoBeanOut.setStreamable(title.isStreamable)
            infoBeanOut.setTitleId(title.titleId)
            infoBeanOut.searchTitleId = title.getSearchTitleId()
            infoBeanOut.isFavourite = title.isFavorite

            if(title.trickModes != null && !title.trickModes.isBlank()) {
                infoBeanOut.trickModes = title.trickModes
            }

            if(title.assets != null && title.assets.isNotEmpty()) {

                for(asset in title.assets) {

                    // The asset type codes are split into three groups. The first group sets the
                    // setPlaySTB flag and the third sets VOD playable, both only when the title is
                    // streamable or in active rentals. The second group sets preview whatever the
                    // entitlement.
                    if(asset.type != null && ("1".equals(asset.type, ignoreCase = true)
                                || "2".equals(asset.type, ignoreCase = true)
                                || "7".equals(asset.type, ignoreCase = true)
                                || "8".equals(asset.type, ignoreCase = true))
                        && (title.isStreamable || title.isInActiveRentals)) {
                        infoBeanOut.setPlaySTB(true)
                    }

                    if(asset.type != null && ("6".equals(asset.type, ignoreCase = true)
                                || "12".equals(asset.type, ignoreCase = true))) {
                        infoBeanOut.setPreview(true)
                    }

                    if(asset.type != null && ("3".equals(asset.type, ignoreCase = true)
                                || "9".equals(asset.type, ignoreCase = true))
                        && (title.isStreamable || title.isInActiveRentals)) {
                        infoBeanOut.setVodPlayable(true)
                    }
                }
            }

            // The callsign is only written when the subscription has a non-null callSign, and the
            // value written is callSignAlt.
            if(title.subscription != null) {
                if(title.subscription.callSign != null) {
                    infoBeanOut.callsign = title.subscription.callSignAlt

                }
            }

            if(title.programId !=0) {
                infoBeanOut.programId = title.programId

            }

            // streamRuntime is in seconds and duration in whole minutes through integer division.
            // For example, 5430 seconds gives 5430 / 60 = 90 minutes, with the remainder dropped.
            // A zero or negative runtime leaves the duration unset.
            if(title.streamRuntime != 0 && title.streamRuntime >= 1) {
                infoBeanOut.duration = title.streamRuntime / 60
            }

            // The long title wins. The short title is used only when the long title is null, so an
            // empty long title is still kept.
            infoBeanOut.title = if (title.longTitle !=null) title.longTitle else title.shortTitle

            if (title.rating !=null){
                infoBeanOut.tvRating = title.rating
            }
            if (title.shortDescription != null){
                infoBeanOut.description = title.shortDescription
            }

            if(title.longDescription != null) {
                infoBeanOut.longDescription = title.longDescription
            }

            if (title.showType != null){
                infoBeanOut.showType = title.showType
            }

            if (title.subType != null){
                infoBeanOut.subType = title.subType
            }

            // IMDb id and rating are set together, only when both are non-blank; otherwise neither
            // is set.
            if(title.imdbId != null && !title.imdbId.isBlank() && title.imdbRating != null && !title.imdbRating.isBlank()) {
                infoBeanOut.setImdbId(title.imdbId)
                infoBeanOut.setImdbRating(title.imdbRating)
            }

            // A fresh episode info is always attached. Its title is copied even when null; number
            // and season are set only when nonzero, so 0 means "not given".
            val episodeInfo = GuideProgramEpisodeInfoBean()

            episodeInfo.title = title.episodeTitle
            if (title.episodeNumber != 0){
                episodeInfo.number = title.episodeNumber
            }
            if (title.seasonNumber != 0){
                episodeInfo.season = title.seasonNumber
            }
            infoBeanOut.episodeInfo = episodeInfo

            val movieInfo = GuideProgramMovieInfoBean()

            // The release year is copied only for the three film show types, matched
            // case-insensitively; other titles get an empty movie info.
            if(title.showType != null && ("Feature Film".equals(title.showType, ignoreCase = true)
                        || "Short Film".equals(title.showType, ignoreCase = true)
                        || "TV Movie".equals(title.showType, ignoreCase = true))){
                movieInfo.releaseYear = title.releaseYears
            }
            infoBeanOut.movieInfo = movieInfo

            infoBeanOut.genres = title.genres

            // Each flag counts only when it equals exactly 1. CC, HD and NEW become qualifiers,
            // while SAP sets sapLanguage instead.
            val qualifier = ArrayList<String>()
            if(title.flagCc == 1) {
                qualifier.add(LaBoxConstants.CC)
            }

            if(title.flagHd == 1) {
                qualifier.add(LaBoxConstants.HDTV)

            }

            if(title.flagNew == 1) {
                qualifier.add(LaBoxConstants.NEW)
            }

            if(title.flagSap == 1) {
                infoBeanOut.sapLanguage = LaBoxConstants.SAP_DISPLAY
            }

            try {
                if (title.assets != null && title.assets.isNotEmpty()) {
                    infoBeanOut.assets = title.assets
                }
            } catch (ex: Exception) {
                LCrashlyticsManager.logException(ex)

                Timber.tag(getTAG()).i( "exception with message : ${ex.message} was thrown while trying to set the assets")

                ex.printStackTrace()
            }

            // A title counts as priced when its price is non-null, not "0" or "0.0", and its
            // subscription's parent type is VOD, matched case-insensitively. Priced titles lose
            // the callsign. If already rented, the remaining view time is shown and TVOD is
            // playable; otherwise the price is shown and TVOD is not playable. Unpriced titles get
            // a null price.
            if(title.priceFullInfo != null && !"0".equals(title.priceFullInfo, ignoreCase = true)
                && !"0.0".equals(title.priceFullInfo, ignoreCase = true)
                && "VOD".equals(title.subscription?.parentType, ignoreCase = true)) {

                infoBeanOut.callsign = null

                if(title.isInActiveRentals) {
                    infoBeanOut.setVodRemainingViewTime(responseEntity.data.vodReplayTime)
                    infoBeanOut.setTVodPlayable(true)
                } else {
                    infoBeanOut.setPrice(title.priceFullInfo)
                    infoBeanOut.setTVodPlayable(false)
                }

            } else {
                infoBeanOut.setPrice(null)
            }

            if (title.offerEndDate!=null) {
                // The ISO UTC end date is stored as an epoch value through DateNTimeUtils.
                val offerEndDate = DateNTimeUtils.convertISOUtcToEpoch(title.offerEndDate)
                infoBeanOut.setOfferEndDate(offerEndDate)
            }

            infoBeanOut.setQualifiers(qualifier)

            // The HD flag comes from the caller's incoming qualifiers, matched case-insensitively
            // against HDTV, not from the response's flagHd; this line needs infoBeanIn to be
            // non-null.
            if(infoBeanIn!!.qualifiers != null) {
                if(infoBeanIn!!.qualifiers.size > 0) {
                    for(qualifiers in infoBeanIn!!.qualifiers) {
                        if(LaBoxConstants.HDTV.equals(qualifiers, ignoreCase = true)) {
                            infoBeanOut.isHD = true
                        }
                    }
                }
            }
        }

        return infoBeanOut
    }

    /**
     * Adds the title to the cart. Only after the task succeeds does it mark the bean as a
     * favourite and refetch favourites, which posts the bean with RELOAD_INFO_FAV. A failure in
     * either step posts markCustomError1 and leaves isFavourite as the catch found it.
     */
    @Keep
    fun addToCart(titleId: String) {
        LCrashlyticsManager.logEvent(getTAG(), "method: addToCart")

        Timber.tag(getTAG()).i( "addToCart")

        viewModelIOScope.launch {
            try {
                AddToCartTask(getApplication(), titleId).performTask()

                infoBeanOut.isFavourite = true

                getFavourites()

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to add to cart")

                _errorStatus.postValue(UpdateErrorStatus.markCustomError1(e))
            }
        }
    }

    /**
     * Mirror of addToCart. isFavourite is cleared only after the remove task succeeds, then
     * favourites are refetched and posted.
     */
    @Keep
    fun removeFromCart(titleId: String) {
        LCrashlyticsManager.logEvent(getTAG(), "method: removeFromCart")

        Timber.tag(getTAG()).i( "removeFromCart. title id : $titleId")

        viewModelIOScope.launch {
            try {

                RemoveFromCartTask(getApplication(), titleId).performTask()

                infoBeanOut.isFavourite = false

                getFavourites()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to remove from cart")

                _errorStatus.postValue(UpdateErrorStatus.markCustomError1(e))
            }
        }
    }

    /**
     * Blocking refetch of VOD favourites, after which the list from LibraryStub is copied onto the
     * bean and posted with RELOAD_INFO_FAV. It has no catch of its own, so its exceptions reach
     * the caller's catch.
     */
    @Keep
    private fun getFavourites() {
        LCrashlyticsManager.logEvent(getTAG(), "method: getFavourites")

        Timber.tag(getTAG()).i( "getFavourites")

        FetchFavoriteVODTask(getApplication()).performTask()

        infoBeanOut.setMyfavouritetitles(LibraryStub.getVODFavoritesTitles())
        infoBeanOut.infoMode = FullInfoMode.RELOAD_INFO_FAV
        _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
    }

    /**
     * Creates a single recording. Null title or episode title become "" for the task. The in-app
     * review count is updated only when context is a BaseActivity that is not finishing, with true
     * only for result code 200. The recording and series refreshes are launched as children; they
     * are not awaited and no progress is shown.
     */
    @Keep
    fun createRecordingFullInfo(context: Context, requestEntity: CreateRecordingRequestEntity) {
        LCrashlyticsManager.logEvent(getTAG(), "method: createRecordingFullInfo")

        Timber.tag(getTAG()).i( "createRecordingFullInfo")

        viewModelIOScope.launch {
            try {
                val title: String
                val episodeTitle: String

                if(infoBeanOut.title != null){
                    title = infoBeanOut.title
                } else{
                    title = ""
                }

                if ( infoBeanOut.episodeInfo != null ) {
                    if (infoBeanOut.episodeInfo.title != null) {
                        episodeTitle = infoBeanOut.episodeInfo.title
                    } else{
                        episodeTitle = ""
                    }
                }else{
                    episodeTitle = ""
                }

                // A failed result code does not throw here; only exceptions reach the catch, and
                // the refresh below runs either way.
                val responseEntity = CreateRecordingTask(getApplication(), requestEntity, title, episodeTitle).performTask() as CreateRecordingResponseEntity

                if(context is BaseActivity && !context.isFinishing) {
                    InAppReview.updateRecordCount(responseEntity.resultStatus.code == 200)
                }

                val job1 = launch { fetchRecordingsListCache(true) }
                val job2 = launch { fetchSeriesList() }

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to create recording from full info")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Same flow as createRecordingFullInfo, but it sends a series request and reads the result as
     * a CreateRecordingResponseEntity.
     */
    @Keep
    fun createSeriesFullInfo(context: Context, createSeries: CreateSeriesRequestEntity) {
        LCrashlyticsManager.logEvent(getTAG(), "method: createSeriesFullInfo")

        Timber.tag(getTAG()).i( "createSeriesFullInfo")

        viewModelIOScope.launch {
            try {
                val title: String
                val episodeTitle: String

                if(infoBeanOut.title != null){
                    title = infoBeanOut.title
                } else{
                    title = ""
                }

                if ( infoBeanOut.episodeInfo != null ) {
                    if (infoBeanOut.episodeInfo.title != null) {
                        episodeTitle = infoBeanOut.episodeInfo.title
                    } else{
                        episodeTitle = ""
                    }
                }else{
                    episodeTitle = ""
                }


                val responseEntity = CreateSeriesTask(getApplication(), createSeries, title, episodeTitle).performTask() as CreateRecordingResponseEntity

                if(context is BaseActivity && !context.isFinishing) {
                    InAppReview.updateRecordCount(responseEntity.resultStatus.code == 200)
                }

                val job1 = launch { fetchRecordingsListCache(true) }
                val job2 = launch { fetchSeriesList() }

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to create series from full info")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Edits one recording and waits for both refreshes before dismissing progress. Null start or
     * end padding is sent as null, and keep is sent as a string. Because fetchRecordingsListCache
     * and fetchSeriesList catch their own errors, only the edit task itself can reach this catch,
     * which posts markError instead of dismissProgress.
     */
    @Keep
    fun editRecordingFullInfo(assetId: String, createRecordingRequestEntity: CreateRecordingRequestEntity) {
        LCrashlyticsManager.logEvent(getTAG(), "method: editRecordingFullInfo")

        Timber.tag(getTAG()).i( "editRecordingFullInfo")

        viewModelIOScope.launch {
            _errorStatus.postValue(UpdateErrorStatus.showProgress())
            try {
                // The keep-until-space-pressured field is always sent as the string false from
                // this screen.
                val keepUntilSpacePressured = "false"
                val startPadding = if (createRecordingRequestEntity.episodeStart != null) createRecordingRequestEntity.episodeStart.toString() else null
                val endPadding = if (createRecordingRequestEntity.episodeStop != null) createRecordingRequestEntity.episodeStop.toString() else null
                val keep = createRecordingRequestEntity.episodeKeep.toString()
                val title = if (infoBeanOut.title != null) infoBeanOut.title else ""
                val episodeTitle = if (infoBeanOut.episodeInfo != null) {
                    if (infoBeanOut.episodeInfo.title != null) {
                        infoBeanOut.episodeInfo.title
                    } else {
                        ""
                    }
                } else {
                    ""
                }

                EditRecordingTask(getApplication(),
                    assetId,
                    Utils.editRecordingBody(startPadding, endPadding, keep, keepUntilSpacePressured),
                    title,
                    episodeTitle).performTask()

                // Both refreshes run at the same time. The list refresh reposts the bean with
                // RELOAD_INFO, so the screen shows the new padding before progress is dismissed.
                val job1 = async { fetchRecordingsListCache(true) }
                val job2 = async { fetchSeriesList() }

                job1.await()
                job2.await()

                _errorStatus.postValue(UpdateErrorStatus.dismissProgress())

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to edit the recording from full info")
                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Edits a series the same way editRecordingFullInfo edits a recording. All five series fields
     * are turned into strings with toString, so a null field would be sent as its string form, and
     * both refreshes are awaited before dismissing progress.
     */
    @Keep
    fun editSeriesFullInfo(seriesId: String, createSeriesRequestEntity: CreateSeriesRequestEntity) {
        LCrashlyticsManager.logEvent(getTAG(), "method: editSeriesFullInfo")

        Timber.tag(getTAG()).i( "editSeriesFullInfo")

        viewModelIOScope.launch {
            _errorStatus.postValue(UpdateErrorStatus.showProgress())
            try {
                val seriesStartPadding = createSeriesRequestEntity.seriesStart.toString()
                val seriesEndPadding = createSeriesRequestEntity.seriesStop.toString()
                val seriesKeep = createSeriesRequestEntity.seriesKeep.toString()
                val seriesType = createSeriesRequestEntity.seriesType.toString()
                val seriesNumEpisodes = createSeriesRequestEntity.seriesNumEpisodes.toString()
                val title = if (infoBeanOut.title != null) infoBeanOut.title else ""
                val episodeTitle = if (infoBeanOut.episodeInfo != null) {
                    if (infoBeanOut.episodeInfo.title != null) {
                        infoBeanOut.episodeInfo.title
                    } else {
                        ""
                    }
                } else {
                    ""
                }

                EditSeriesTask(getApplication(),
                    seriesId,
                    Utils.editSeriesBody(
                        seriesStartPadding,
                        seriesEndPadding,
                        seriesKeep,
                        seriesType,
                        seriesNumEpisodes
                    ),
                    title,
                    episodeTitle).performTask()

                val job1 = async { fetchRecordingsListCache(true) }
                val job2 = async { fetchSeriesList() }

                job1.await()
                job2.await()

                _errorStatus.postValue(UpdateErrorStatus.dismissProgress())

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to edit the series from full info")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Fetches user settings for their side effects only. Failures are posted with
     * markSuppressError so the observer can treat them apart from the errors of the main load.
     */
    @Keep
    fun getUserSettings() {
        LCrashlyticsManager.logEvent(getTAG(), "method: getUserSettings")

        Timber.tag(getTAG()).i( "getUserSettings")

        viewModelIOScope.launch {
            try {
                FetchSettingsTask(getApplication()).performTask()

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to get user settings")

                _errorStatus.postValue(UpdateErrorStatus.markSuppressError(e))
            }
        }
    }
    /**
     * Deletes the reminder for the bean the caller passes in, then reposts infoBeanOut with
     * whatever infoMode it already carries, so the observer rebuilds using the last mode set.
     */
    @Keep
    fun cancelReminderFullInfo(mInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(getTAG(), "method: cancelReminderFullInfo")

        Timber.tag(getTAG()).i( "cancelReminderFullInfo")

        viewModelIOScope.launch {
            try {

                DeleteReminderTask.start(getApplication(), mInfoBean).performTask()

                _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to cancel reminders from full info")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Stops an in-progress recording. For DVR_RECORD the bean is marked completed and no longer
     * current; for other modules the stop button gives way to delete. The bean is posted with
     * RELOAD_INFO at once, then the refreshes run with reloadInfo false so they update the bean
     * without posting again.
     */
    @Keep
    fun stopRecordingFullInfo(assetId: String) {
        LCrashlyticsManager.logEvent(getTAG(), "method: stopRecordingFullInfo")

        Timber.tag(getTAG()).i( "stopRecordingFullInfo")

        viewModelIOScope.launch {
            try {
                val title = if (infoBeanOut.title != null) infoBeanOut.title else ""
                val episodeTitle = if (infoBeanOut.episodeInfo != null) {
                    if (infoBeanOut.episodeInfo.title != null) {
                        infoBeanOut.episodeInfo.title
                    } else {
                        ""
                    }
                } else {
                    ""
                }

                StopRecordingTask(getApplication(), assetId, title, episodeTitle).performTask()

                if (infoBeanOut.moduleType != null && infoBeanOut.moduleType == "DVR_RECORD"){
                    infoBeanOut.isCurrentProgram = false
                    infoBeanOut.state = LaBoxConstants.DVR_STATE_COMPLETED
                }else{
                    infoBeanOut.setDeleteButtonEnable(true)
                    infoBeanOut.setStopButtonEnable(false)
                }

                infoBeanOut.setInfoMode(FullInfoMode.RELOAD_INFO)
                _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))

                val job1 = launch { fetchRecordingsListCache(false) }
                val job2 =launch { fetchSeriesList()  }

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to stop recordings from full info")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Cancels one or more recordings by the given asset ids with progress shown. The refreshes are
     * launched as children and run alongside the updates below without being awaited. LINEAR
     * updates the bean and posts RELOAD_INFO; other modules post the delete response for their own
     * screen to handle.
     */
    @Keep
    fun cancelRecordings(assetIds: String) {
        LCrashlyticsManager.logEvent(getTAG(), "method: cancelRecordings")

        Timber.tag(getTAG()).i( "cancelRecordings")

        viewModelIOScope.launch {

            _errorStatus.postValue(UpdateErrorStatus.showProgress())

            try {
                val title = if (infoBeanOut.title != null) infoBeanOut.title else ""
                val episodeTitle = if (infoBeanOut.episodeInfo != null) {
                    if (infoBeanOut.episodeInfo.title != null) {
                        infoBeanOut.episodeInfo.title
                    } else {
                        ""
                    }
                } else {
                    ""
                }

                val deleteRecordingResponseEntity = CancelRecordingTask(getApplication(),
                    assetIds,
                    title,
                    episodeTitle).performTask() as DeleteRecordingResponseEntity

                val job1 = launch { fetchRecordingsListCache(false) }
                val job2 = launch { fetchSeriesList() }

                if (moduleType == "LINEAR"){
                    infoBeanOut.isRecording = false
                    infoBeanOut.setSeriesButtonEnable(false)
                    infoBeanOut.setInfoMode(FullInfoMode.RELOAD_INFO)
                    _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
                }else{
                    _deleteRecording.postValue(deleteRecordingResponseEntity)
                }

                _errorStatus.postValue(UpdateErrorStatus.dismissProgress())

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to cancel recordings")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Cancels the whole series of the current recording, with the series id looked up from
     * infoBeanOut.assetId. A null id throws at !! and is posted as markError. Only result code 200
     * changes the screen; any other code just dismisses progress.
     */
    @Keep
    fun cancelAllEpisodesOfSeries() {
        LCrashlyticsManager.logEvent(getTAG(), "method: cancelAllEpisodesOfSeries")

        Timber.tag(getTAG()).i( "cancelAllEpisodesOfSeries")

        viewModelIOScope.launch {
            _errorStatus.postValue(UpdateErrorStatus.showProgress())
            try {

                val title = if (infoBeanOut.title != null) infoBeanOut.title else ""
                val episodeTitle = if (infoBeanOut.episodeInfo != null) {
                    if (infoBeanOut.episodeInfo.title != null) {
                        infoBeanOut.episodeInfo.title
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                val seriesId = Recording.getSeriesId(infoBeanOut.assetId)

                val responseEntity = CancelSeriesTask(getApplication(),
                    seriesId!!,
                    title,
                    episodeTitle).performTask() as CancelSeriesResponseEntity

                if (responseEntity.resultStatus.code == 200) {
                    if (moduleType == "LINEAR"){
                        infoBeanOut.isRecording = false
                        infoBeanOut.setInfoMode(FullInfoMode.RELOAD_INFO)
                        _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
                    }else{
                        _cancelSeries.postValue(responseEntity)
                    }
                }

                _errorStatus.postValue(UpdateErrorStatus.dismissProgress())

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to cancel series")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Chooses between cancelling the single recording by the bean's asset id and cancelling the
     * whole series. Both targets launch their own coroutine, so this outer launch finishes at
     * once.
     */
    @Keep
    fun cancelEpisode(isEpisode: Boolean){
        LCrashlyticsManager.logEvent(getTAG(), "method: cancelEpisode")

        Timber.tag(getTAG()).i( "cancelEpisode")

        viewModelIOScope.launch {
            if (isEpisode) {
                cancelRecordings(infoBeanOut.assetId)
            } else {
                cancelAllEpisodesOfSeries()
            }
        }
    }

    /**
     * Cancels the series of the current LINEAR recording, with episode title sent as "". If no
     * series id is found, nothing changes apart from the progress toggling. After cancelling, the
     * current episode keeps recording when it is airing; otherwise the bean is marked as not
     * recording.
     */
    @Keep
    fun onLinearCancelSeriesUsingSeriesId() {
        LCrashlyticsManager.logEvent(getTAG(), "method: onLinearCancelSeriesUsingSeriesId")

        Timber.tag(getTAG()).i( "onLinearCancelSeriesUsingSeriesId")

        viewModelIOScope.launch {
            _errorStatus.postValue(UpdateErrorStatus.showProgress())

            try {
                Timber.tag(getTAG()).i( "asset id : ${infoBeanOut.assetId}")

                val seriesId = Recording.getSeriesId(infoBeanOut.assetId)
                val title = if (infoBeanOut.title != null) infoBeanOut.title else ""

                if (seriesId != null) {
                    CancelSeriesTask(getApplication(),
                                                       seriesId,
                                                       title,
                                                       "").performTask()

                    // Airing, recording and in a known state that is not completed keeps Stop
                    // only; airing and recording with a null or completed state keeps Delete only;
                    // anything else clears recording. For example, an airing recording whose state
                    // is IN-PROGRESS ends with Stop on and Delete and Series off.
                    if (infoBeanOut.isCurrentProgram && infoBeanOut.isRecording && infoBeanOut.state != null
                        && !LaBoxConstants.DVR_STATE_COMPLETED.equals(infoBeanOut.state, ignoreCase = true)) {
                        infoBeanOut.isRecording = true
                        infoBeanOut.setStopButtonEnable(true)
                        infoBeanOut.setDeleteButtonEnable(false)
                        infoBeanOut.setSeriesButtonEnable(false)
                    } else if (infoBeanOut.isCurrentProgram && infoBeanOut.isRecording) {
                        infoBeanOut.isRecording = true
                        infoBeanOut.setStopButtonEnable(false)
                        infoBeanOut.setDeleteButtonEnable(true)
                        infoBeanOut.setSeriesButtonEnable(false)
                    } else {
                        infoBeanOut.isRecording = false
                        infoBeanOut.setStopButtonEnable(false)
                        infoBeanOut.setSeriesButtonEnable(false)
                    }

                    // The refreshes are launched with reloadInfo false and not awaited, so the
                    // RELOAD_INFO post below shows the bean as set here; the refresh can still
                    // change its fields later.
                    val job1 = launch { fetchRecordingsListCache(false) }
                    val job2 = launch { fetchSeriesList() }

                    infoBeanOut.setInfoMode(FullInfoMode.RELOAD_INFO)
                    _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
                }

                _errorStatus.postValue(UpdateErrorStatus.dismissProgress())
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying to cancel series using series id")

                _errorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Adopts the caller's bean as infoBeanOut, sharing the same object, then re-derives its DVR
     * state. reload decides whether the updated bean is posted.
     */
    @Keep
    fun updateLinearMoreInfoData(infoBean: LinearMoreInfoBean, reload:Boolean) {
        LCrashlyticsManager.logEvent(getTAG(), "method: updateLinearMoreInfoData")

        Timber.tag(getTAG()).i( "updateLinearMoreInfoData")

        viewModelIOScope.launch {
            infoBeanOut = infoBean
            fetchRecordingsListCache(reload)
        }
    }

    /**
     * Asks GuideDataHelper for the airing on the given channel at the current time, doing the work
     * on the io scheduler and delivering on the main thread. Each airing is posted raw to
     * _guidePrograms and, converted to a bean with RELOAD_INFO, to _linearMoreInfo. infoBeanOut is
     * not touched. Errors are only logged, so no error reaches _errorStatus.
     */
    @Keep
    fun fetchCurrentAiringProgram(channelNo: String) {
        LCrashlyticsManager.logEvent(getTAG(), "method: fetchCurrentAiringProgram" )

        Timber.tag(getTAG()).i( "fetchCurrentAiringProgram")

        GuideDataHelper.getInstance().getCurrentAiringProgram(
            getApplication(), channelNo.toIntRepresentation(), System.currentTimeMillis())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResourceSubscriber<GuideProgramAirings>() {

                override fun onError(e: Throwable) {
                    LCrashlyticsManager.logException(e)

                    Timber.tag(getTAG()).i( "fetchCurrentAiring : onError. exception with message : ${e.message} was thrown while trying to fetch current airing program")
                }

                override fun onNext(guideProgramAirings: GuideProgramAirings) {

                    Timber.tag(getTAG()).i( "fetchCurrentAiring : on Next. callsign : ${guideProgramAirings.callsign}")

                    _guidePrograms.postValue(guideProgramAirings)
                    val bean: LinearMoreInfoBean = Utils.castEntityClass(guideProgramAirings)
                    bean.infoMode = FullInfoMode.RELOAD_INFO
                    _linearMoreInfo.postValue(bean.getBeanCopy(bean))
                }

                override fun onComplete() {}
            })
    }

    /**
     * Asynchronous wrapper so the screen can reload just the cast rail; all the rules of
     * fetchProgramCastingInfo apply.
     */
    @Keep
    fun refreshProgramCastingInfo(programId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: refreshProgramCastingInfo")

        Timber.tag(getTAG()).i( "refreshProgramCastingInfo")

        viewModelIOScope.launch { fetchProgramCastingInfo(programId) }
    }

    @Keep
    fun refreshOtherShowings(programId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: refreshOtherShowings")

        Timber.tag(getTAG()).i( "refreshOtherShowings")

        viewModelIOScope.launch { fetchOtherShowings(programId) }
    }

    @Keep
    fun refreshMoreLikeThis(programId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: refreshMoreLikeThis")

        Timber.tag(getTAG()).i( "refreshMoreLikeThis")

        // Passes an empty module type rather than the view model's moduleType to the
        // more-like-this task.
        viewModelIOScope.launch { fetchMoreLikeThis(programId, "") }
    }

    @Keep
    fun refreshMoreEpisodes(programId: Int) {
        LCrashlyticsManager.logEvent(getTAG(), "method: refreshMoreEpisodes")

        Timber.tag(getTAG()).i( "refreshMoreEpisodes")

        // The argument is passed to fetchMoreEpisodes as the showcard id.
        viewModelIOScope.launch { fetchMoreEpisodes(programId) }
    }

    /**
     * Switches the view model to a new incoming bean and takes moduleType from it. It neither
     * clears infoBeanOut nor reloads, so loadFullInfoData has to be called afterwards. A null
     * argument is stored and then throws at the !!.
     */
    @Keep
    fun resetData(infoBeanIn: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(getTAG(), "method: resetData")

        Timber.tag(getTAG()).i( "resetData")

        this.infoBeanIn = infoBeanIn
        moduleType = infoBeanIn!!.getModuleType()
    }

    @Keep
    fun setReminder(mInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(getTAG(), "method: setReminder")

        Timber.tag(getTAG()).i( "setReminder")

        viewModelIOScope.launch {
            try {
                // The active network is recorded in BaseActivity before the reminder task runs.
                BaseActivity.mPreviouslyConnectedNetwork = Utils.getActiveNetwork(getApplication())

                SetReminderTask(getApplication(), mInfoBean).performTask()

                // On success an empty Reminders signals the change and infoBeanOut is reposted
                // with its current infoMode; failures post markCustomError2.
                _reminders.postValue(Reminders())

                _linearMoreInfo.postValue(infoBeanOut.getBeanCopy(infoBeanOut))
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)

                Timber.tag(getTAG()).i( "exception with message : ${e.message} was thrown while trying set reminder")

                _errorStatus.postValue(UpdateErrorStatus.markCustomError2(e))
            }
        }
    }

    @Keep
    fun clearOmnitureGlobalContextData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: clearOmnitureGlobalContextData")

        Timber.tag(getTAG()).i( "clearOmnitureGlobalContextData")

        // Empties the shared OmnitureData global context, which the report methods below read
        // through getChannelGlobalContextData.
        OmnitureData.globalContextData.clear()
    }

    @Keep
    fun reportTurnOnCellularStreamingOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportTurnOnCellularStreamingOmnitureData" )

        Timber.tag(getTAG()).i( "reportTurnOnCellularStreamingOmnitureData")

        // Each report call passes an action name, a context key, a value and the channel's global
        // context data.
        OmnitureData.trackActionWithContextData(
            "managesetting",
            "managesetting",
            "cell_streaming_msg_on",
            OmnitureData.getChannelGlobalContextData())
    }

    @Keep
    fun reportTurnOffCellularStreamingOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportTurnOffCellularStreamingOmnitureData")

        Timber.tag(getTAG()).i( "reportTurnOffCellularStreamingOmnitureData")

        OmnitureData.trackActionWithContextData(
            "managesetting",
            "managesetting",
            "cell_streaming_msg_off",
            OmnitureData.getChannelGlobalContextData())
    }

    @Keep
    fun reportFullInfoReminderOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportFullInfoReminderOmnitureData" )

        Timber.tag(getTAG()).i( "reportFullInfoReminderOmnitureData")

        // Screen-level report of the reminder notification, with context keys and values sent as
        // parallel arrays matched by position.
        OmnitureData.trackScreenFullInfo(
            "full_info",
            arrayOf("notification"),
            arrayOf("program_reminder"),
            OmnitureData.getChannelGlobalContextData())
    }

    @Keep
    fun reportPreviewOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportPreviewOmnitureData")

        Timber.tag(getTAG()).i( "reportPreviewOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype",
            "preview",
            OmnitureData.getChannelGlobalContextData())
    }

    @Keep
    fun reportReminderOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportReminderOmnitureData")

        Timber.tag(getTAG()).i( "reportReminderOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype",
            "remind_me",
            OmnitureData.getChannelGlobalContextData()
        )
    }

    @Keep
    fun reportRemoveFavoriteOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportRemoveFavoriteOmnitureData")

        Timber.tag(getTAG()).i( "reportRemoveFavoriteOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype",
            "remove_fav",
            OmnitureData.getChannelGlobalContextData())
    }

    @Keep
    fun reportOnRecordOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportOnRecordOmnitureData")

        Timber.tag(getTAG()).i( "reportOnRecordOmnitureData")

        // Besides tracking, the same action name, key and value are stored through OmnitureData's
        // error setters, so a later failure of this action can be reported under the same names.
        // The other report methods that call these setters follow the same pattern.
        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype", "record",
            OmnitureData.getChannelGlobalContextData())
        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("record")
    }

    @Keep
    fun reportEditActionOmnitureData(isEpisode: Boolean) {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportEditActionOmnitureData" )

        Timber.tag(getTAG()).i( "reportEditActionOmnitureData")

        // The episode and standalone edits differ only in the value sent, edit_episode or
        // edit_standalone.
        if (isEpisode) {
            OmnitureData.trackActionWithContextData(
                "action_button",
                "asset.actiontype",
                "edit_episode",
                OmnitureData.getChannelGlobalContextData())
            OmnitureData.setErrorActionName("action_button")
            OmnitureData.setErrorOperationType("asset.actiontype")
            OmnitureData.setErrorOperationValue("edit_episode")
        } else {
            OmnitureData.trackActionWithContextData(
                "action_button",
                "asset.actiontype",
                "edit_standalone",
                OmnitureData.getChannelGlobalContextData())
            OmnitureData.setErrorActionName("action_button")
            OmnitureData.setErrorOperationType("asset.actiontype")
            OmnitureData.setErrorOperationValue("edit_standalone")
        }
    }

    @Keep
    fun reportEditSeriesOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportEditSeriesOmnitureData")

        Timber.tag(getTAG()).i( "reportEditSeriesOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype", "edit_series",
            OmnitureData.getChannelGlobalContextData())
        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("edit_series")
    }

    @Keep
    fun reportStopRecordingOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportStopRecordingOmnitureData")

        Timber.tag(getTAG()).i( "reportStopRecordingOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype",
            "stop_record",
            OmnitureData.getChannelGlobalContextData())

        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("stop_record")
    }

    /**
     * Screen-level report of a full-info load. moduleType must be non-null because of the !!, and
     * it is mapped through mapModuleType together with the price for the asset type entry;
     * contentRail may be null.
     */
    @Keep
    fun reportReloadFullInfoModelOmnitureData(
        moduleType: String?,
        contentRail: String?,
        price: String
    ) {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportReloadFullInfoModelOmnitureData")

        Timber.tag(getTAG()).i( "reportReloadFullInfoModelOmnitureData")

        OmnitureData.trackScreenFullInfo(
            "full_info",
            arrayOf(
                "asset.type",
                "full_info_contentrail"),
            arrayOf(mapModuleType(moduleType!!, price), contentRail),
            OmnitureData.getChannelGlobalContextData())
    }

    /**
     * Maps a module type to its report label, matched case-insensitively, and for VOD also sets
     * Utils.vodType. For example, ("VOD", "4.99") gives tvod; ("VOD", "0") or a null price gives
     * svod; ("DVR_SCHEDULE", any price) gives dvr. LINEAR and any unknown type give linear.
     */
    @Keep
    private fun mapModuleType(
        moduleType: String,
        price: String?
    ): String {
        // Uses logAction, unlike the logEvent calls of the other methods.
        LCrashlyticsManager.logAction(getTAG(), "method: mapModuleType" )

        Timber.tag(getTAG()).i( "mapModuleType")

        var fullInfoModuleType = ""
        if ("LINEAR".equals(moduleType, ignoreCase = true)) {
            fullInfoModuleType = "linear"
        } else if ("DVR_RECORD".equals(moduleType, ignoreCase = true)
            || "DVR_SCHEDULE".equals(moduleType, ignoreCase = true)
        ) {
            fullInfoModuleType = "dvr"
        } else if ("VOD".equals(moduleType, ignoreCase = true)) {
            // The zero check matches the one in fetchVODData, so a title shown with a price is
            // reported as tvod.
            if (price != null && !"0".equals(price, ignoreCase = true)
                && !"0.0".equals(price, ignoreCase = true)
            ) {
                fullInfoModuleType = "tvod"
                Utils.vodType = "tvod"
            } else {
                fullInfoModuleType = "svod"
                Utils.vodType = "svod"
            }
        } else {
            fullInfoModuleType = "linear"
        }
        return fullInfoModuleType
    }

    @Keep
    fun reportOnDeleteOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportOnDeleteOmnitureData")

        Timber.tag(getTAG()).i( "reportOnDeleteOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype",
            "delete_record",
            OmnitureData.getChannelGlobalContextData())

        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("delete_record")
    }

    @Keep
    fun reportAddFavoriteOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportAddFavoriteOmnitureData")

        Timber.tag(getTAG()).i( "reportAddFavoriteOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype",
            "add_fav",
            OmnitureData.getChannelGlobalContextData())
    }

    @Keep
    fun reportCancelRecordOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportCancelRecordOmnitureData")

        Timber.tag(getTAG()).i( "reportCancelRecordOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype", "cancel_standalone",
            OmnitureData.getChannelGlobalContextData())
        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("cancel_standalone")
    }

    @Keep
    fun reportCancelSeriesOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportCancelSeriesOmnitureData" )

        Timber.tag(getTAG()).i( "reportCancelSeriesOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype", "cancel_series",
            OmnitureData.getChannelGlobalContextData())
        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("cancel_series")
    }

    @Keep
    fun reportCancelEpisodeOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportCancelEpisodeOmnitureData")

        Timber.tag(getTAG()).i( "reportCancelEpisodeOmnitureData")

        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype", "cancel_episode",
            OmnitureData.getChannelGlobalContextData())
        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("cancel_episode")
    }

    @Keep
    fun reportCancelInProgressSeriesOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportCancelInProgressSeriesOmnitureData" )

        Timber.tag(getTAG()).i( "reportCancelInProgressSeriesOmnitureData")

        // Sends exactly the same cancel_series values as reportCancelSeriesOmnitureData, so the
        // two cannot be told apart in the reports.
        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype", "cancel_series",
            OmnitureData.getChannelGlobalContextData())
        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("cancel_series")
    }

    @Keep
    fun reportWatchOnTvOmnitureData() {
        LCrashlyticsManager.logEvent(getTAG(), "method: reportWatchOnTvOmnitureData")

        Timber.tag(getTAG()).i( "reportWatchOnTvOmnitureData")

        // Reports watching on the channel and stores watch_channel as the error context for that
        // action.
        OmnitureData.trackActionWithContextData(
            "action_button",
            "asset.actiontype", "watch_channel",
            OmnitureData.getChannelGlobalContextData())
        OmnitureData.setErrorActionName("action_button")
        OmnitureData.setErrorOperationType("asset.actiontype")
        OmnitureData.setErrorOperationValue("watch_channel")
    }
}
