/*
 * Holds the player screen's state and coordinates its server calls and analytics for linear,
 * start-over, DVR and VOD playback. The UI reads the read-only LiveData getters and the Compose
 * state fields. Most LiveData values are written through their underscore-prefixed backing fields
 * with postValue, often from coroutines launched on viewModelIOScope. A playback's start-session
 * task copies the returned ids into the matching lateinit stop-session entity. Later stop-session
 * and log-session calls read that entity, and cleanUpPostPlayerClosing replaces it with an empty
 * one. Logging calls build one body from the shared log-session, Dorsafen, player-status and
 * error-detail entities, which the update methods fill beforehand, while the report methods turn
 * player events into OmnitureData tracking calls and share some flags through Utils.
 */
package com.dalrera.labox.fullinfo.viewmodel.player

import android.app.Application
import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.data.GuideDataHelper
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.fullinfo.enums.CellularData
import com.dalrera.labox.fullinfo.extensionfunctions.parseSafelyToLong
import com.dalrera.labox.fullinfo.extensionfunctions.toIntRepresentation
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.PlaybackLogSessionEntity
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity
import com.dalrera.labox.fullinfo.model.PlaybackStopSessionEntity
import com.dalrera.labox.fullinfo.model.error.ErrorLogDetailsEntity
import com.dalrera.labox.fullinfo.model.logging.LoggingSvcBodyEntity
import com.dalrera.labox.fullinfo.model.logging.LoggingSvcEntity
import com.dalrera.labox.fullinfo.model.logging.PlayerStatusEntity
import com.dalrera.labox.fullinfo.model.logsession.LogSessionEntity
import com.dalrera.labox.fullinfo.model.logsession.LogSessionRequestEntity
import com.dalrera.labox.fullinfo.model.dorsafen.DorsafenEntity
import com.dalrera.labox.fullinfo.model.dorsafen.DorsafenErrorEntity
import com.dalrera.labox.fullinfo.model.dorsafen.DorsafenRequestEntity
import com.dalrera.labox.fullinfo.model.dorsafen.DorsafenResponseEntity
import com.dalrera.labox.fullinfo.tasks.dvr.DVRStartSessionTask
import com.dalrera.labox.fullinfo.tasks.dvr.DVRStopSessionTask
import com.dalrera.labox.fullinfo.tasks.linear.LinearStartSessionTask
import com.dalrera.labox.fullinfo.tasks.linear.LinearStopSessionTask
import com.dalrera.labox.fullinfo.tasks.logging.LogSessionTask
import com.dalrera.labox.fullinfo.tasks.logging.LoggingSvcTask
import com.dalrera.labox.fullinfo.tasks.settings.FetchSettingsTask
import com.dalrera.labox.fullinfo.tasks.startover.StartOverStartSessionTask
import com.dalrera.labox.fullinfo.tasks.startover.StartOverStopSessionTask
import com.dalrera.labox.fullinfo.tasks.vod.VODStartSessionTask
import com.dalrera.labox.fullinfo.tasks.vod.VODStopSessionTask
import com.dalrera.labox.global.StopSessionHelper
import com.dalrera.labox.recordings.model.Recording
import com.dalrera.labox.recordings.model.RecordingListEntryList
import com.dalrera.labox.settings.task.SetSettingsTaskKotlin
import com.dalrera.labox.util.ActivityUtils
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every network task here is built with app and run with performTask inside a launched coroutine,
 * so the public entry points return at once. GuideDataHelper and Recording lookups in some methods
 * run on the caller's thread instead.
 */
@Keep
class PlayerViewModel @Keep constructor(@field:Keep internal val app: Application) : LaboxBaseVM(app) {
    /**
     * Each catch block picks a different UpdateErrorStatus kind for this stream: markCustomError1
     * for start sessions, markError for stop sessions, and markSuppressError for logging,
     * log-session and settings calls.
     */
    @get:Keep
    val mErrorStatus: LiveData<UpdateErrorStatus> get() = _mErrorStatus

    @Keep
    internal val _mErrorStatus = MutableLiveData<UpdateErrorStatus>()

    /**
     * Filled only by fetchQuickGuideData, which posts a new list each time it succeeds.
     */
    @get:Keep
    val mQuickGuideData: LiveData<List<GuideProgramAirings>> get() = _mQuickGuideData

    @Keep
    private val _mQuickGuideData = MutableLiveData<List<GuideProgramAirings>>()

    /**
     * This is a var so resetStreamingLiveData can swap in a new instance. The getter below reads
     * whichever instance is current, so an observer attached before a reset does not see
     * start-session responses posted after it.
     */
    @Keep
    private var _mPlaybackStartSessionResponse = MutableLiveData<PlaybackStartSessionEntity>()

    @get:Keep
    val mPlaybackStartSessionResponse: LiveData<PlaybackStartSessionEntity> get() = _mPlaybackStartSessionResponse

    /**
     * Replaced by resetStreamingLiveData along with the start-session stream, and written by all
     * four stop-session calls.
     */
    @Keep
    private var _mPlaybackStopSessionResponse = MutableLiveData<PlaybackStopSessionEntity>()

    /**
     * The three stop-session entities are lateinit. Every method in this class that reads one
     * checks isInitialized first, and the start-session success paths copy the returned ids into
     * them.
     */
    @Keep
    internal lateinit var mLinearStopSessionEntity: PlaybackStopSessionEntity

    /**
     * Start-over and VOD share this one entity, so its sessionId and vodssid hold whichever of
     * those two start sessions finished last.
     */
    @Keep
    internal lateinit var mStartOverAndVODStopSessionEntity: PlaybackStopSessionEntity

    @Keep
    internal lateinit var mDVRStopSessionEntity: PlaybackStopSessionEntity

    /**
     * At most one boundary timer exists at a time. getUpcomingProgramStatus cancels the old one
     * before scheduling a new one, and clearBoundaryTimer cancels it and drops the reference.
     */
    @Keep
    private var boundaryTimer: Timer? = null

    /**
     * Only the most recent start-session coroutine is referenced, so abortStartSessionCalls
     * cancels just that one. An earlier job whose reference was overwritten keeps running.
     */
    @Keep
    private var startSessionJob: Job? = null

    /**
     * checkInfoBarDetailsForBoundaryChange posts the chosen bean here, and
     * onEventFetchingBoundaryChangeDetailsComplete posts null. Observers therefore receive null
     * after each completed boundary event.
     */
    @Keep
    private val _boundaryChangeLinearMoreInfoBean = MutableLiveData<LinearMoreInfoBean?>()

    @get:Keep
    val boundaryChangeLinearMoreInfoBean: LiveData<LinearMoreInfoBean?> get() = _boundaryChangeLinearMoreInfoBean

    /**
     * Shared by all logging calls. updateLogSessionRequestEntity replaces its request, and
     * buildLoggingSvcBodyEntity sets it as startSession on every body it builds.
     */
    @Keep
    internal val logSessionEntity = LogSessionEntity()

    /**
     * Filled in pieces. buildDorsafenEntity sets request, response and interfaceType again for
     * each log body, while updateDorsafenErrorEntity sets error separately.
     */
    @Keep
    private val dorsafenEntity = DorsafenEntity()

    /**
     * Replaced at the start of each buildLoggingSvcEntity coroutine. The body includes it only
     * when its itemURI is not blank.
     */
    @Keep
    private var errorDetailEntity = ErrorLogDetailsEntity()

    /**
     * Changed in place by updatePlayerStatusEntity and set as playerStatus on every log body.
     */
    @Keep
    private val playerStatusEntity = PlayerStatusEntity()

    /**
     * The Compose state fields that follow are read and written by composables. Each new value
     * triggers recomposition of the composables that read it.
     */
    @Keep
    val orientationChange = mutableStateOf("")

    @Keep
    val playerPauseButtonToggle = mutableStateOf(true)

    @Keep
    val showQuickGuide = mutableStateOf(false)

    @Keep
    val isPlayerSettingActive = mutableStateOf(false)

    @Keep
    val isPlayerCCOn = mutableStateOf(false)

    @Keep
    val isPlayerSAPOn = mutableStateOf(false)

    @Keep
    val programTimeValue = mutableStateOf("")

    @Keep
    val playerFullUiVisibility = mutableStateOf(false)

    @Keep
    val showPlayerControlsUI = mutableStateOf(false)

    @Keep
    val showPlayerProgramImage = mutableStateOf(false)

    @Keep
    val isShowPlayerBottomText = mutableStateOf(false)

    @Keep
    val playerBottomText = mutableStateOf(String())

    @Keep
    val isPlayerInPIPMode = mutableStateOf(false)

    @Keep
    val isPlayerImageInPIPShow = mutableStateOf(false)


    @Keep
    val programTitleInPIP = mutableStateOf(String())

    @Keep
    val playerSeekBarProgramTimeVisibility = mutableStateOf(true)

    /**
     * The starting value is read from Utils.isStbUser once, when the view model is built. Later
     * changes to that flag do not reach this state.
     */
    @Keep
    val playerBroadcastIconVisibility = mutableStateOf(Utils.isStbUser)

    @Keep
    val playerCloseIconVisibility = mutableStateOf(true)

    @Keep
    val playerPIPIconVisibility = mutableStateOf(false)

    @Keep
    val playerSettingsIconVisibility = mutableStateOf(false)

    @Keep
    val showQuickGuideIconVisibility = mutableStateOf(false)

    /**
     * The backing field is lateinit, so reading this getter before setInfoBarLinearData has run
     * throws UninitializedPropertyAccessException.
     */
    @get:Keep
    val infoBarLinearData: LiveData<LinearMoreInfoBean?> get() = infoBarLinearMoreInfoBean

    /**
     * Each call creates a new instance. Observers of the previous instance stop receiving values,
     * and checkInfoBarDetailsForInfoBar posts to whatever instance is current.
     */
    @Keep
    fun setInfoBarLinearData() {
        infoBarLinearMoreInfoBean = MutableLiveData()
    }

    /**
     * setRecordingsValues edits this bean in place. It starts as an empty LinearMoreInfoBean until
     * a caller assigns one.
     */
    @Keep
    var infoBeanOut: LinearMoreInfoBean = LinearMoreInfoBean()

    @Keep
    internal val _quickGuideLinearMoreInfoBean = MutableLiveData<LinearMoreInfoBean>()

    @get:Keep
    val quickGuideLinearMoreInfoBean: LiveData<LinearMoreInfoBean> get() = _quickGuideLinearMoreInfoBean

    /**
     * Reads the lateinit guideNextProgramAirings, so setGuideAiringsData must run before this
     * getter is used.
     */
    @get:Keep
    val guideAiringsData: LiveData<GuideProgramAirings> get() = guideNextProgramAirings

    /**
     * Replaces the instance, as setInfoBarLinearData does for the info bar. The boundary timer
     * checks isInitialized and skips its post until this has run once.
     */
    @Keep
    fun setGuideAiringsData() {
        guideNextProgramAirings = MutableLiveData()
    }

    @Keep
    internal val _isStartSessionCallBuilt = MutableLiveData<Boolean>()

    @get:Keep
    val isStartSessionCallBuilt: LiveData<Boolean> get() = _isStartSessionCallBuilt

    @Keep
    internal val _isStopSessionCallBuilt = MutableLiveData<Boolean>()

    @get:Keep
    val isStopSessionCallBuilt: LiveData<Boolean> get() = _isStopSessionCallBuilt

    /**
     * clearBookmarkPosition resets this to an empty string rather than null.
     */
    @Keep
    internal val _bookmarkPosition = MutableLiveData<String>()

    @get:Keep
    val bookmarkPosition: LiveData<String> get() = _bookmarkPosition

    @Keep
    private val _isFastForwardEnabled = MutableLiveData<Boolean>()

    @get:Keep
    val isFastForwardEnabled: LiveData<Boolean> get() = _isFastForwardEnabled

    @Keep
    internal val _liveStreamingMessageTimeout = MutableLiveData<Int>()

    @get:Keep
    val liveStreamingMessageTimeout: LiveData<Int> get() = _liveStreamingMessageTimeout

    @Keep
    internal val _liveStreamingTimeout = MutableLiveData<Int>()

    @get:Keep
    val liveStreamingTimeout: LiveData<Int> get() = _liveStreamingTimeout

    @Keep
    internal val _videoPlayerOverlayTimeout = MutableLiveData<Int>()

    @get:Keep
    val videoPlayerOverlayTimeout: LiveData<Int> get() = _videoPlayerOverlayTimeout

    @Keep
    internal val _isPlaybackInProgress = MutableLiveData<Boolean>()

    @get:Keep
    val isPlaybackInProgress: LiveData<Boolean> get() = _isPlaybackInProgress

    @Keep
    internal val _isDVRStreamableOOH = MutableLiveData<String>()

    @get:Keep
    val isDVRStreamableOOH: LiveData<String> get() = _isDVRStreamableOOH

    /**
     * Written only by checkCellularData, which posts exactly one CellularData value per call.
     */
    @Keep
    private val _cellularDataStatus = MutableLiveData<CellularData>()

    @get:Keep
    val cellularDataStatus: LiveData<CellularData> get() = _cellularDataStatus

    /**
     * The report methods only ever post false to this and to _isReminder, right after tracking the
     * matching autoplay, so each flag is consumed once per playback.
     */
    @Keep
    private val _isMostPopular = MutableLiveData<Boolean>()

    @get:Keep
    val isMostPopular: LiveData<Boolean> get() = _isMostPopular

    @Keep
    private val _isReminder = MutableLiveData<Boolean>()

    @get:Keep
    val isReminder: LiveData<Boolean> get() = _isReminder

    @Keep
    private val _errorMessage = MutableLiveData<String>()

    @get:Keep
    val errorMessage: LiveData<String> get() = _errorMessage

    @Keep
    private val _errorMessageInPiP = MutableLiveData<String>()

    @get:Keep
    val errorMessageInPiP: LiveData<String> get() = _errorMessageInPiP

    @Keep
    private val _isPlayerError = MutableLiveData<Boolean>()

    @get:Keep
    val isPlayerError: LiveData<Boolean> get() = _isPlayerError

    @Keep
    private val _isPlayerErrorReportedToOmniture = MutableLiveData<Boolean>()

    @get:Keep
    val isPlayerErrorReportedToOmniture: LiveData<Boolean> get() = _isPlayerErrorReportedToOmniture

    @Keep
    internal val _isLinearStreamStopped = MutableLiveData<Boolean>()

    @get:Keep
    val isLinearStreamStopped: LiveData<Boolean> get() = _isLinearStreamStopped

    @Keep
    internal val _isPlaybackCompleted = MutableLiveData<Boolean>()


    /**
     * Initialized only through setGuideAiringsData, and written from the boundary timer's thread
     * with postValue.
     */
    @Keep
    lateinit var guideNextProgramAirings: MutableLiveData<GuideProgramAirings>

    @Keep
    lateinit var infoBarLinearMoreInfoBean: MutableLiveData<LinearMoreInfoBean?>

    /**
     * Updated by updatePlayerPosition only when no bookmark exists.
     */
    @Keep
    private val _playerQueuedAt = MutableLiveData<Long>()

    @get:Keep
    val playerQueuedAt: LiveData<Long> get() = _playerQueuedAt

    @Keep
    val composeFadeOutAnim = mutableStateOf(1F)

    /**
     * Created eagerly with app when the view model is constructed.
     */
    @Keep
    val dorsafenTokenHelper = DorsafenTokenHelper(app)

    /**
     * Looks up the next airing right away, then posts that same result when the timer fires at
     * programStartTime. For example, a start 90000 ms ahead posts after 90000 ms, and nothing is
     * looked up again at fire time. A start already in the past gives a negative delay, and
     * Timer.schedule rejects that with IllegalArgumentException, so nothing is scheduled.
     */
    @Keep
    internal fun getUpcomingProgramStatus(channelNumber: Int, programStartTime: Long, callSign: String?) {
        LCrashlyticsManager.logEvent(TAG, "getUpcomingProgramStatus")

        try {
            val interval: Int = programStartTime.minus(System.currentTimeMillis()).toInt()
            val airingsNew =
                GuideDataHelper.getInstance().getNextProgram(getApplication<Application>(), channelNumber, programStartTime)
            // Creating timer every time data received
            boundaryTimer?.cancel()
            // A cancelled java.util.Timer refuses new tasks, so a new Timer is created on every
            // call.
            boundaryTimer = Timer()
            boundaryTimer?.schedule(object : TimerTask() {
                @Keep
                override fun run() {
                    // Skipped when setGuideAiringsData has not run or the lookup returned null.
                    // postValue is required because TimerTask.run executes on the timer's own
                    // thread, not the main thread.
                    if (::guideNextProgramAirings.isInitialized && airingsNew != null) guideNextProgramAirings.postValue(
                        airingsNew
                    )
                    // Cancelling from inside run lets the current task finish and then ends the
                    // timer's thread, because this timer only ever holds one task.
                    boundaryTimer?.cancel()
                }
            }, interval.toLong())
        } catch (e: Exception) {
            // Boundary updates are best effort; a failed lookup or schedule is ignored
        }
    }

    /**
     * Swaps in new instances instead of posting to the old ones, so observers that subscribe
     * afterwards do not receive a start or stop response from the previous stream.
     */
    @Keep
    internal fun resetStreamingLiveData() {
        LCrashlyticsManager.logEvent(TAG, "resetStreamingLiveData")

        _mPlaybackStartSessionResponse = MutableLiveData()
        _mPlaybackStopSessionResponse = MutableLiveData()

    }

    /**
     * Hands the work to buildStartSessionCallInner on viewModelIOScope and returns immediately.
     * The call's parameters are passed through in a different order.
     */
    @Keep
    fun buildStartSessionCall(
        mIsPreview: Boolean,
        mModuleType: String?,
        moreInfoBean: LinearMoreInfoBean?,
        stopSessionHelper: StopSessionHelper
    ) {
        LCrashlyticsManager.logEvent(TAG, "buildStartSessionCall")

        viewModelIOScope.launch {
            buildStartSessionCallInner(moreInfoBean, mModuleType, stopSessionHelper, mIsPreview)
        }
    }

    /**
     * Delegates to buildStopSessionCallInner in a coroutine. Callers must not expect the stop
     * session to be built or sent when this returns.
     */
    @Keep
    fun buildStopSessionCall(
        currentPosition: Int,
        isPlaybackCompleted: Boolean,
        isPreview: Boolean,
        isStreamRunning: Boolean,
        moduleType: String?,
        moreInfoBean: LinearMoreInfoBean?
    ) {
        LCrashlyticsManager.logEvent(TAG, "buildStopSessionCall")

        viewModelIOScope.launch {
            buildStopSessionCallInner(
                isPlaybackCompleted,
                currentPosition,
                moduleType,
                moreInfoBean,
                isStreamRunning,
                isPreview
            )
        }
    }

    /**
     * In one coroutine, records the error details, builds the body from the shared entities, adds
     * a bookmark for start-over and DVR players, and then passes the entity to makeLoggingSvcCall,
     * which launches a further coroutine for the network task.
     */
    @Keep
    fun buildLoggingSvcEntity(
        errorCode: String?,
        errorComment: String?,
        networkType: String?,
        itemUri: String?,
        playerType: String?,
        errorDomain: String?
    ) {
        LCrashlyticsManager.logEvent(TAG, "buildLoggingSvcEntity")
        viewModelIOScope.launch {
            // The entry replaces any earlier one.
            updateErrorLogDetailEntity(errorCode, errorComment, itemUri, errorDomain)
            val loggingSvcEntity = LoggingSvcEntity().apply {
                type = "Player"
                timestamp = DateNTimeUtils.getTimeStampForLogSession()
                body = buildLoggingSvcBodyEntity(
                    playerType,
                    networkType
                )

                // Player types are compared ignoring case. If Utils.isStartOverCurrentAiring is
                // set, inProgressBookmark is used for both types. Otherwise a restart player takes
                // Utils.startOverProgress and a DVR player takes Utils.dvrProgress, which
                // setDVRStopSessionData writes. Any other or null playerType gets no bookmark.
                if (playerType.equals(
                        "Restart Player",
                        ignoreCase = true
                    ) || playerType.equals("DVR Player", ignoreCase = true)
                ) {

                    val bookMark: Long =
                        if (Utils.isStartOverCurrentAiring) Utils.inProgressBookmark.toLong() else if (playerType.equals(
                                "Restart Player",
                                ignoreCase = true
                            )
                        ) Utils.startOverProgress else Utils.dvrProgress

                    // Because of the ?. chain, nothing is written when the body has no
                    // startSession or that session has no response.
                    body?.startSession?.response?.bookmark = bookMark.toString()
                }
            }
            makeLoggingSvcCall(loggingSvcEntity)
        }
    }

    /**
     * Refreshes the Dorsafen fields before attaching them, so every body carries request and
     * response values read at the moment it is built.
     */
    @Keep
    private fun buildLoggingSvcBodyEntity(playerType: String?, networkType: String?): LoggingSvcBodyEntity {
        LCrashlyticsManager.logEvent(TAG, "buildLoggingSvcBodyEntity")

        buildDorsafenEntity(networkType)
        return LoggingSvcBodyEntity().apply {
            streamType = playerType
            startSession = logSessionEntity
            dorsafen = dorsafenEntity
            playerStatus = playerStatusEntity
            // itemURI?.isNullOrBlank() == false holds only for a non-null, non-blank URI. An error
            // recorded without an item URI is therefore left out of errorLog.
            if (errorDetailEntity.itemURI?.isNullOrBlank() == false) errorLog.add(errorDetailEntity)
        }

    }

    /**
     * Reads every request and response value from LibraryStub at call time. interfaceType takes
     * networkType as given, including null. The existing error part is left untouched.
     */
    @Keep
    private fun buildDorsafenEntity(networkType: String?) {
        LCrashlyticsManager.logEvent(TAG, "buildDorsafenEntity")
        val dorsafenRequestEntity = DorsafenRequestEntity().apply {
            DorsafenURL = LibraryStub.getDorsafenUrl()
            customData = LibraryStub.getDorsafenRequestPayload()
            time = LibraryStub.getDorsafenRequestTime()
        }
        dorsafenEntity.request = dorsafenRequestEntity
        dorsafenEntity.interfaceType = networkType
        val dorsafenResponseEntity = DorsafenResponseEntity().apply {
            time = LibraryStub.getDorsafenResponseTime()
            response = LibraryStub.getDorsafenResponse()
        }
        dorsafenEntity.response = dorsafenResponseEntity
    }

    /**
     * Runs in its own coroutine, even when called from inside another one. A failure is logged and
     * posted as a suppressed error instead of reaching the caller.
     */
    @Keep
    private fun makeLoggingSvcCall(loggingSvcEntity: LoggingSvcEntity) {
        LCrashlyticsManager.logEvent(TAG, "makeLoggingSvcCall")
        viewModelIOScope.launch {
            try {
                LoggingSvcTask(app, loggingSvcEntity).performTask()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markSuppressError(e))
            }
        }
    }

    /**
     * Builds the entity on the caller's thread; only the send is asynchronous. The bookmark is
     * inProgressBookmark for a current airing, otherwise Utils.startOverProgress, so with
     * startOverProgress 42000 the log carries "42000". Nothing is sent until the shared
     * start-over/VOD entity has been assigned.
     */
    @Keep
    fun buildStartOverLogSessionCall(errorCodeWithModuleType: String, logSessionUrl: String) {
        LCrashlyticsManager.logEvent(TAG, "buildStartOverLogSessionCall")
        val bookMark: Long =
            if (Utils.isStartOverCurrentAiring) Utils.inProgressBookmark.toLong() else Utils.startOverProgress
        if (::mStartOverAndVODStopSessionEntity.isInitialized) {
            val playbackLogSessionEntity = PlaybackLogSessionEntity().apply {
                assetId = mStartOverAndVODStopSessionEntity.assetId
                bookmarkValue = bookMark.toString()
                error = errorCodeWithModuleType
                vodssid = mStartOverAndVODStopSessionEntity.vodssid
                sessionId = mStartOverAndVODStopSessionEntity.sessionId
            }
            makeLogSessionCall(
                url = logSessionUrl,
                playbackLogSessionEntity = playbackLogSessionEntity
            )
        }
    }

    /**
     * Follows the same bookmark rule as start-over but uses Utils.dvrProgress. It sends rsdvrssid
     * instead of vodssid and builds the entity inside a coroutine.
     */
    @Keep
    fun buildDVRLogSessionCall(errorCodeWithModuleType: String, logSessionUrl: String) {
        LCrashlyticsManager.logEvent(TAG, "buildDVRLogSessionCall")
        viewModelIOScope.launch {
            val bookMark: Long =
                if (Utils.isStartOverCurrentAiring) Utils.inProgressBookmark.toLong() else Utils.dvrProgress
            val playbackLogSessionEntity = PlaybackLogSessionEntity()
            if (::mDVRStopSessionEntity.isInitialized) {
                playbackLogSessionEntity.assetId = mDVRStopSessionEntity.assetId
                playbackLogSessionEntity.bookmarkValue = bookMark.toString()
                playbackLogSessionEntity.error = errorCodeWithModuleType
                playbackLogSessionEntity.rsdvrssid = mDVRStopSessionEntity.rsdvrssid
                playbackLogSessionEntity.sessionId = mDVRStopSessionEntity.sessionId
                makeLogSessionCall(url = logSessionUrl, playbackLogSessionEntity = playbackLogSessionEntity)
            }
        }
    }

    /**
     * Unlike the other two log-session builders, the bookmark comes from the stop entity's own
     * bookmark field, and a null bookmark is sent as "0".
     */
    @Keep
    fun buildVODLogSessionCall(errorCodeWithModuleType: String, logSessionUrl: String) {
        LCrashlyticsManager.logEvent(TAG, "buildVODLogSessionCall")
        viewModelIOScope.launch {
            if (::mStartOverAndVODStopSessionEntity.isInitialized) {
                val bookMark: Long =
                    if (mStartOverAndVODStopSessionEntity.bookmark == null) 0L else
                        mStartOverAndVODStopSessionEntity.bookmark!!.toLong()
                val playbackLogSessionEntity = PlaybackLogSessionEntity().apply {
                    assetId = mStartOverAndVODStopSessionEntity.assetId
                    bookmarkValue = bookMark.toString()
                    error = errorCodeWithModuleType
                    vodssid = mStartOverAndVODStopSessionEntity.vodssid
                    sessionId = mStartOverAndVODStopSessionEntity.sessionId
                }
                makeLogSessionCall(url = logSessionUrl, playbackLogSessionEntity = playbackLogSessionEntity)
            }
        }
    }

    /**
     * Shared by the start-over, DVR and VOD log-session builders. The url is passed straight to
     * LogSessionTask, and failures become suppressed errors.
     */
    @Keep
    private fun makeLogSessionCall(url: String, playbackLogSessionEntity: PlaybackLogSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "makeStartOverLogSessionCall")

        viewModelIOScope.launch {
            try {
                LogSessionTask(app, url, playbackLogSessionEntity).performTask()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markSuppressError(e))
            }
        }
    }

    /**
     * Runs on the caller's thread and replaces the whole request, so fields from an earlier
     * request never carry over. time is stamped at this call.
     */
    @Keep
    internal fun updateLogSessionRequestEntity(assetID: String?, callsign: String?, url: String?) {
        LCrashlyticsManager.logEvent(TAG, "updateLogSessionRequestEntity")

        val logSessionRequestEntity = LogSessionRequestEntity()
        logSessionRequestEntity.assetId = assetID
        logSessionRequestEntity.callsign = callsign
        logSessionRequestEntity.url = url
        logSessionRequestEntity.time = DateNTimeUtils.getTimeForLogSession()
        logSessionEntity.request = logSessionRequestEntity
    }

    /**
     * Delegates to updateLogSessionResponseEntityInner in a coroutine, so the response side of
     * logSessionEntity changes after this returns.
     */
    @Keep
    fun updateLogSessionResponseEntity(
        bookmark: String?,
        sessionId: String?,
        streamingUrl: String?,
        vodssid: String?,
        networkType: String?
    ) {
        LCrashlyticsManager.logEvent(TAG, "updateLogSessionResponseEntity")
        viewModelIOScope.launch {
            updateLogSessionResponseEntityInner(streamingUrl, sessionId, vodssid, bookmark, networkType)
        }
    }

    /**
     * The fields are written asynchronously, so the write is not ordered against a
     * buildLoggingSvcEntity call made right after this one. All three fields are overwritten,
     * nulls included.
     */
    @Keep
    fun updatePlayerStatusEntity(status: String?, playerStatusTime: String?, networkType: String?) {
        LCrashlyticsManager.logEvent(TAG, "updatePlayerStatusEntity")
        viewModelIOScope.launch {
            playerStatusEntity.status = status
            playerStatusEntity.time = playerStatusTime
            playerStatusEntity.interfaceType = networkType

        }
    }

    /**
     * Runs synchronously and stamps the error time when it is called, not when a log body is later
     * built.
     */
    @Keep
    fun updateDorsafenErrorEntity(dorsafenErrorStatusCode: String?, message: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: updateDorsafenErrorEntity")
        val dorsafenErrorEntity = DorsafenErrorEntity()
        dorsafenErrorEntity.code = dorsafenErrorStatusCode
        dorsafenErrorEntity.message = message
        dorsafenErrorEntity.time = DateNTimeUtils.getTimeForLogSession()
        // buildDorsafenEntity rebuilds only request and response, so this error stays in every later
        // log body until replaced.
        dorsafenEntity.error = dorsafenErrorEntity
    }

    /**
     * Creates a new entity rather than editing the old one, so values from an earlier error never
     * mix into the new one. Null arguments are stored as null.
     */
    @Keep
    private fun updateErrorLogDetailEntity(errorCode: String?, errorComment: String?, itemUri: String?, errorDomain: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: updateErrorLogDetailEntity")

        val errorLogDetailsEntity = ErrorLogDetailsEntity()

        errorLogDetailsEntity.errorCode = errorCode
        errorLogDetailsEntity.errorComment = errorComment
        errorLogDetailsEntity.errorDomain = errorDomain
        errorLogDetailsEntity.itemURI = itemUri
        errorLogDetailsEntity.time = DateNTimeUtils.getTimeForLogSession()

        errorDetailEntity = errorLogDetailsEntity
    }

    /**
     * A null callSign returns before anything runs, so startSessionJob keeps its previous job. On
     * success the session id is copied first and the response is posted after; a failure posts
     * markCustomError1.
     */
    @Keep
    internal fun makeLinearStartSessionCall(callSign: String?, programTitle: String?, stopSessionHelper: StopSessionHelper) {
        LCrashlyticsManager.logEvent(TAG, "makeLinearStartSessionCall")
        if (callSign == null) return
        startSessionJob = viewModelIOScope.launch {
            try {
                val linearStartSessionResponse = LinearStartSessionTask(
                    app,
                    stopSessionHelper, callSign, programTitle
                ).performTask() as PlaybackStartSessionEntity
                // While this 500 ms wait runs, cancellation through abortStartSessionCalls stops
                // the coroutine before the stop entity or the response LiveData is touched.
                delay(500)
                // Written before the post, so an observer reacting to the response already finds
                // the new session id in mLinearStopSessionEntity.
                setLinearStopSessionData(linearStartSessionResponse)

                _mPlaybackStartSessionResponse.postValue(linearStartSessionResponse)

            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markCustomError1(e))
            }
        }
        startSessionJob?.start()
    }

    /**
     * The caller supplies the full stop entity. The response replaces whatever the stop-session
     * stream last held, and failures post markError.
     */
    @Keep
    internal fun makeLinearStopSessionCall(playbackStopSessionEntity: PlaybackStopSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "makeLinearStopSessionCall")
        viewModelIOScope.launch {
            try {
                val linearStopSessionResponse = LinearStopSessionTask(
                    app,
                    playbackStopSessionEntity
                ).performTask() as PlaybackStopSessionEntity
                _mPlaybackStopSessionResponse.postValue(linearStopSessionResponse)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Copies only sessionId for linear, while the other playback types also copy their own ids.
     * Before mLinearStopSessionEntity is assigned, the response id is dropped.
     */
    @Keep
    private fun setLinearStopSessionData(playbackStartSessionResponse: PlaybackStartSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "setLinearStopSessionData")
        if (::mLinearStopSessionEntity.isInitialized) mLinearStopSessionEntity.sessionId =
            playbackStartSessionResponse.sessionId
    }

    /**
     * Follows the same pattern as the linear start: run the task, wait 500 ms, copy ids into the
     * shared start-over/VOD entity, then post. There is no null guard, so null arguments go
     * straight into the task.
     */
    @Keep
    internal fun makeStartOverStartSessionCall(
        assetId: String?,
        callsign: String?,
        title: String?,
        stopSessionHelper: StopSessionHelper
    ) {
        LCrashlyticsManager.logEvent(TAG, "makeStartOverStartSessionCall")

        startSessionJob = viewModelIOScope.launch {
            try {
                val startOverStartSessionResponse = StartOverStartSessionTask(
                    app,
                    assetId, stopSessionHelper, title, callsign
                ).performTask() as PlaybackStartSessionEntity
                delay(500)
                setStartOverStopSessionData(startOverStartSessionResponse)
                _mPlaybackStartSessionResponse.postValue(startOverStartSessionResponse)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markCustomError1(e))
            }
        }
        startSessionJob?.start()
    }

    /**
     * Structured like the other stop calls. Its response goes to the same stop-session LiveData,
     * so observers cannot tell from the stream which playback type produced it.
     */
    @Keep
    internal fun makeStartOverStopSessionCall(playbackStopSessionEntity: PlaybackStopSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "makeStartOverStopSessionCall")
        viewModelIOScope.launch {
            try {
                val startOverStopSessionResponse =
                    StartOverStopSessionTask(
                        app,
                        playbackStopSessionEntity
                    ).performTask() as PlaybackStopSessionEntity
                _mPlaybackStopSessionResponse.postValue(startOverStopSessionResponse)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Writes both sessionId and vodssid into the entity shared with VOD.
     */
    @Keep
    private fun setStartOverStopSessionData(playbackStartSessionResponse: PlaybackStartSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "setStartOverStopSessionData")

        if (::mStartOverAndVODStopSessionEntity.isInitialized) {
            mStartOverAndVODStopSessionEntity.sessionId = playbackStartSessionResponse.sessionId
            mStartOverAndVODStopSessionEntity.vodssid = playbackStartSessionResponse.vodssid
        }
    }

    /**
     * Follows the DVR variant of the start pattern. Its stop-data step also updates
     * Utils.dvrProgress, which later log and logging calls read.
     */
    @Keep
    internal fun makeDVRStartSessionCall(
        assetId: String?,
        callsign: String?,
        title: String?,
        stopSessionHelper: StopSessionHelper
    ) {
        LCrashlyticsManager.logEvent(TAG, "makeDVRStartSessionCall")

        startSessionJob = viewModelIOScope.launch {
            try {
                val dvrStartSessionResponse = DVRStartSessionTask(
                    app,
                    assetId, stopSessionHelper, title, callsign
                ).performTask() as PlaybackStartSessionEntity
                delay(500)
                setDVRStopSessionData(dvrStartSessionResponse)
                _mPlaybackStartSessionResponse.postValue(dvrStartSessionResponse)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markCustomError1(e))
            }
        }
        startSessionJob?.start()
    }

    /**
     * Structured like the linear and start-over stop calls, with failures posted as markError.
     */
    @Keep
    internal fun makeDVRStopSessionCall(playbackStopSessionEntity: PlaybackStopSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "makeDVRStopSessionCall")

        viewModelIOScope.launch {
            try {
                val dvrStopSessionResponse =
                    DVRStopSessionTask(app, playbackStopSessionEntity).performTask() as PlaybackStopSessionEntity
                _mPlaybackStopSessionResponse.postValue(dvrStopSessionResponse)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * Besides the two ids, this stores the start response's bookmark, converted with
     * parseSafelyToLong, in the global Utils.dvrProgress. buildDVRLogSessionCall and
     * buildLoggingSvcEntity read that value.
     */
    @Keep
    private fun setDVRStopSessionData(playbackStartSessionResponse: PlaybackStartSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "setDVRStopSessionData")
        if (::mDVRStopSessionEntity.isInitialized) {
            mDVRStopSessionEntity.sessionId = playbackStartSessionResponse.sessionId
            mDVRStopSessionEntity.rsdvrssid = playbackStartSessionResponse.rsdvrssid
            Utils.dvrProgress = playbackStartSessionResponse.bookmark!!.parseSafelyToLong()
        }
    }

    /**
     * Delegates to stopDVRPlaybackInner in a coroutine with the arguments reordered. Nothing is
     * stopped by the time this returns.
     */
    @Keep
    fun stopDVRPlayback(
        duration: Int,
        isPlaying: Boolean,
        isPlaybackCompleted: Boolean,
        moduleType: String,
        playerPosition: Long,
        shouldForward: Boolean
    ) {
        LCrashlyticsManager.logEvent(TAG, "stopDVRPlayback")

        viewModelIOScope.launch {
            stopDVRPlaybackInner(
                isPlaybackCompleted,
                isPlaying,
                playerPosition,
                duration,
                shouldForward,
                moduleType
            )
        }
    }

    /**
     * Follows the same start pattern as start-over and writes into the same shared entity.
     * Whichever of the two finishes last determines its ids.
     */
    @Keep
    internal fun makeVODStartSessionCall(
        assetId: String?,
        callsign: String?,
        title: String?,
        stopSessionHelper: StopSessionHelper
    ) {
        LCrashlyticsManager.logEvent(TAG, "makeVODStartSessionCall")

        startSessionJob = viewModelIOScope.launch {
            try {
                val vodStartSessionResponse = VODStartSessionTask(
                    app,
                    assetId, stopSessionHelper, title, callsign
                ).performTask() as PlaybackStartSessionEntity
                delay(500)
                setVODStopSessionData(vodStartSessionResponse)
                _mPlaybackStartSessionResponse.postValue(vodStartSessionResponse)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markCustomError1(e))
            }
        }
        startSessionJob?.start()
    }

    /**
     * Structured like the other stop calls.
     */
    @Keep
    internal fun makeVODStopSessionCall(playbackStopSessionEntity: PlaybackStopSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "makeVODStopSessionCall")
        viewModelIOScope.launch {
            try {
                val vodStopSessionResponse =
                    VODStopSessionTask(app, playbackStopSessionEntity).performTask() as PlaybackStopSessionEntity
                _mPlaybackStopSessionResponse.postValue(vodStopSessionResponse)
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markError(e))
            }
        }
    }

    /**
     * The same copy as setStartOverStopSessionData, because both playback types share one stop
     * entity.
     */
    @Keep
    private fun setVODStopSessionData(playbackStartSessionResponse: PlaybackStartSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "setVODStopSessionData")
        if (::mStartOverAndVODStopSessionEntity.isInitialized) {
            mStartOverAndVODStopSessionEntity.sessionId = playbackStartSessionResponse.sessionId
            mStartOverAndVODStopSessionEntity.vodssid = playbackStartSessionResponse.vodssid
        }
    }

    /**
     * Cancels only the job last stored in startSessionJob and keeps the reference. Calling it
     * again, or with no job, has no further effect.
     */
    @Keep
    fun abortStartSessionCalls() {
        startSessionJob?.cancel()
    }

    /**
     * Also called at the end of reportStreamingInitializationOmnitureData, so each reported stream
     * start triggers a settings fetch.
     */
    @Keep
    fun getUserSettings() {
        LCrashlyticsManager.logEvent(TAG, "getUserSettings")
        viewModelIOScope.launch {
            try {
                FetchSettingsTask(getApplication<Application>()).performTask()
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
                _mErrorStatus.postValue(UpdateErrorStatus.markSuppressError(e))
            }
        }
    }

    /**
     * Delegates to startProgramTimerAndGetAiringsForNextProgramInner in a coroutine.
     */
    @Keep
    fun startProgramTimerAndGetAiringsForNextProgram(linearMoreInfoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "startProgramTimerAndGetAiringsForNextProgram")
        viewModelIOScope.launch {
            startProgramTimerAndGetAiringsForNextProgramInner(linearMoreInfoBean)
        }
    }

    /**
     * Runs the guide lookup on the caller's thread. For a LINEAR bean it asks GuideDataHelper for
     * the airing at the current time, and if that airing's id differs from the bean's (bean 100,
     * airing 101), a bean built from the airing is flagged isBoundaryChange. Without a lookup
     * result the incoming bean is kept, and non-linear beans pass through unchanged.
     */
    @Keep
    fun checkInfoBarDetailsForBoundaryChange(
        linearMoreInfoBean: LinearMoreInfoBean?,
        moduleType: String?,
        airingCallSign: String?
    ) {
        LCrashlyticsManager.logEvent(TAG, "checkInfoBarDetailsForBoundaryChange")
        var airingMoreInfoBean: LinearMoreInfoBean? = linearMoreInfoBean
        if (linearMoreInfoBean != null && "LINEAR".equals(moduleType, ignoreCase = true)) {
            var isCurrentProgramEnded = false
            val airingsNew: GuideProgramAirings? =
                GuideDataHelper.getInstance().getNextProgram(
                    getApplication<Application>(),
                    linearMoreInfoBean.channelNo.toIntRepresentation(),
                    System.currentTimeMillis()
                )
            if (airingsNew != null) {
                isCurrentProgramEnded = (linearMoreInfoBean.id.toLong() != airingsNew.id)
                airingMoreInfoBean = Utils.castEntityClass(airingsNew)
            }
            if (isCurrentProgramEnded) airingMoreInfoBean!!.isBoundaryChange = true
        }
        // Updated on every call, including non-linear calls and calls that return early below.
        Utils.airingCallSign = airingCallSign
        // When a channel number is already remembered and the incoming bean, not the replacement,
        // lists it in channelPositions, the chosen bean is posted and Utils.airingChannelNo is
        // left alone. For example, with 205 remembered and listed, it stays 205.
        if (Utils.airingChannelNo != 0) {
            if (linearMoreInfoBean!!.channelPositions.contains(Utils.airingChannelNo)) {
                _boundaryChangeLinearMoreInfoBean.postValue(airingMoreInfoBean)
                return
            }
        }
        // Otherwise the remembered number becomes the chosen bean's channelNo as converted by
        // toIntRepresentation. A blank channelNo leaves it unchanged before the post.
        if (!airingMoreInfoBean!!.channelNo.isNullOrBlank()) {
            Utils.airingChannelNo = airingMoreInfoBean.channelNo.toIntRepresentation()
        }
        _boundaryChangeLinearMoreInfoBean.postValue(airingMoreInfoBean)
    }

    /**
     * Does the same lookup and boundary flagging as the boundary variant, with three differences:
     * a null bean is allowed, the channelPositions check uses the chosen bean, and the result goes
     * to infoBarLinearMoreInfoBean, which setInfoBarLinearData must have created.
     */
    @Keep
    fun checkInfoBarDetailsForInfoBar(
        linearMoreInfoBean: LinearMoreInfoBean?,
        moduleType: String?,
        airingCallSign: String?
    ) {
        LCrashlyticsManager.logEvent(TAG, "checkInfoBarDetailsForInfoBar")
        var airingMoreInfoBean: LinearMoreInfoBean? = linearMoreInfoBean
        if (linearMoreInfoBean != null && "LINEAR".equals(moduleType, ignoreCase = true)) {
            var isCurrentProgramEnded = false
            val airingsNew: GuideProgramAirings? =
                GuideDataHelper.getInstance().getNextProgram(
                    getApplication<Application>(),
                    linearMoreInfoBean.channelNo.toIntRepresentation(),
                    System.currentTimeMillis()
                )
            if (airingsNew != null) {
                isCurrentProgramEnded = (linearMoreInfoBean.id.toLong() != airingsNew.id)
                airingMoreInfoBean = Utils.castEntityClass(airingsNew)
            }
            if (airingMoreInfoBean != null && isCurrentProgramEnded) airingMoreInfoBean.isBoundaryChange = true
        }
        Utils.airingCallSign = airingCallSign

        // A null bean posts nothing. The remembered channel number is kept only when it is
        // non-zero and listed in the chosen bean's channelPositions; otherwise a non-blank
        // channelNo replaces it.
        if (airingMoreInfoBean == null) return
        else if (Utils.airingChannelNo == 0 || !airingMoreInfoBean.channelPositions.contains(Utils.airingChannelNo)) {
            if (!airingMoreInfoBean.channelNo.isNullOrBlank()) {
                Utils.airingChannelNo = airingMoreInfoBean.channelNo.toIntRepresentation()
            }
        }
        infoBarLinearMoreInfoBean.postValue(airingMoreInfoBean)
    }

    /**
     * Delegates to checkChannelByCallSignInner in a coroutine with the given data handler.
     */
    @Keep
    fun checkChannelByCallSign(laboxDataHandler: LaboxDataHandler, moreInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "checkChannelByCallSign")
        viewModelIOScope.launch {
            checkChannelByCallSignInner(laboxDataHandler, moreInfoBean)
        }
    }

    /**
     * Posts exactly one value per call. Cell streaming, or any call not made from player more
     * options, gives START_STREAMING. Otherwise no network gives TURN_ON and an available network
     * gives TURN_OFF. For example, (false, true, true) gives TURN_OFF.
     */
    @Keep
    fun checkCellularData(
        isCellStreaming: Boolean,
        networkAvailable: Boolean,
        isFromPlayerMoreOptions: Boolean
    ) {
        LCrashlyticsManager.logEvent(TAG, "checkCellularData")
        if (isCellStreaming || !isFromPlayerMoreOptions) _cellularDataStatus.postValue(CellularData.START_STREAMING)
        else if (!networkAvailable && isFromPlayerMoreOptions) _cellularDataStatus.postValue(CellularData.TURN_ON)
        else if (networkAvailable && isFromPlayerMoreOptions) _cellularDataStatus.postValue(CellularData.TURN_OFF)
    }

    /**
     * A null bean returns without launching anything. Otherwise the work is done by
     * extractChannelNumbersInner.
     */
    @Keep
    fun extractChannelNumbersToUpdateRecentlyViewedChannels(linearMoreInfoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "extractChannelNumbersToUpdateRecentlyViewedChannels")
        if (linearMoreInfoBean != null) {
            viewModelIOScope.launch {
                extractChannelNumbersInner(linearMoreInfoBean)
            }
        }
    }

    /**
     * A blank call sign is rejected before any coroutine starts. Any exception from the settings
     * task is dropped without logging or an error status.
     */
    @Keep
    fun updateRecentlyViewedChannels(callSign: String, channelNumber: Int) {
        LCrashlyticsManager.logEvent(TAG, "updateRecentlyViewedChannels")
        if (callSign.isBlank()) return
        viewModelIOScope.launch {
            try {
                SetSettingsTaskKotlin.updateRecentChannels(getApplication<Application>(), callSign, channelNumber).performTask()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Delegates to updateQuickGuideLinearMoreInfoBeanInner in a coroutine. The logged event name
     * differs from the method name.
     */
    @Keep
    fun updateQuickGuideLinearMoreInfoBean(infoBean: LinearMoreInfoBean, isQuickGuide: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: updateLinearMoreInfoData")
        viewModelIOScope.launch {
            updateQuickGuideLinearMoreInfoBeanInner(isQuickGuide, infoBean)
        }
    }

    /**
     * Works synchronously on infoBeanOut in place. It first copies isCurrentlyAiring into
     * isCurrentProgram, then looks up a recording by call sign, start time, title and scheduled
     * start time.
     */
    @Keep
    internal fun setRecordingsValues() {
        LCrashlyticsManager.logEvent(TAG, "method: setRecordingsValues")
        val startTimeValue = infoBeanOut.startTime
        val scheduledStartTimeValue = infoBeanOut.scheduledStartTime
        val callsignValue = infoBeanOut.callsign
        val titleValue = infoBeanOut.title
        val currentlyAiring = infoBeanOut.isCurrentlyAiring
        infoBeanOut.isCurrentProgram = currentlyAiring
        val recording: RecordingListEntryList? =
            Recording.getRecordingForFullInfoPresenter(callsignValue, startTimeValue, titleValue, scheduledStartTimeValue)
        // The condition is false both when no recording matches and when its flag is off. In
        // either case only isRecording is reset, and assetId and state keep their earlier values.
        if (recording?.isRecordFlag == true) {
            infoBeanOut.isRecording = true
            infoBeanOut.assetId = recording.assetId
            infoBeanOut.state = recording.state
        } else {
            infoBeanOut.isRecording = false

        }
    }

    /**
     * Runs in one coroutine in a fixed order: reset the Utils error flags, cancel the boundary
     * timer, then replace the stop entities.
     */
    @Keep
    fun cleanUpPostPlayerClosing() {
        LCrashlyticsManager.logEvent(TAG, "cleanUpPostPlayerClosing")
        viewModelIOScope.launch {
            cleanUtilsAfterClosing()
            clearBoundaryTimer()
            // After this, the isInitialized checks on all three stop entities pass. Later
            // log-session calls then send the defaults of a new PlaybackStopSessionEntity instead
            // of being skipped.
            cleanStopSessionEntitiesPostClosing()
        }
    }

    /**
     * Runs on the caller's thread. Cancelling drops any pending boundary post from
     * getUpcomingProgramStatus.
     */
    @Keep
    fun clearBoundaryTimer() {
        LCrashlyticsManager.logEvent(TAG, "clearBoundaryTimer")
        if (boundaryTimer != null) {
            boundaryTimer!!.cancel()
            boundaryTimer = null
        }
    }

    /**
     * Resets three process-wide Utils flags, so the next playback starts without a stale stream,
     * headphone or battery condition.
     */
    @Keep
    private fun cleanUtilsAfterClosing() {
        LCrashlyticsManager.logEvent(TAG, "cleanUtilsAfterClosing")
        Utils.isStreamErrorOccured = false
        Utils.isHeadPhoneUnplugged = false
        Utils.isBatteryLow = false
    }

    @Keep
    private fun cleanStopSessionEntitiesPostClosing() {
        LCrashlyticsManager.logEvent(TAG, "cleanStopSessionEntitiesPostClosing")
        mLinearStopSessionEntity = PlaybackStopSessionEntity()
        mStartOverAndVODStopSessionEntity = PlaybackStopSessionEntity()
        mDVRStopSessionEntity = PlaybackStopSessionEntity()
    }

    /**
     * The helper's result is cast to a list of airings, and toList posts a separate copy. A
     * failure is only logged, with no error status, and the previous list stays in place.
     */
    @Keep
    fun fetchQuickGuideData() {
        LCrashlyticsManager.logEvent(TAG, "fetchQuickGuideData")
        viewModelIOScope.launch {
            try {

                val quickGuideData =
                    GuideDataHelper.getInstance()._queryQuickGuideDataKotlin(getApplication<Application>()) as List<GuideProgramAirings>
                _mQuickGuideData.postValue(quickGuideData.toList())
            } catch (e: Exception) {
                LCrashlyticsManager.logException(e)
            }
        }
    }

    /**
     * Fast forward is on only when trickModes and its ff value are both present and ff is not "0".
     * For example, "1" enables it, while "0" or a missing value disables it. Exactly one value is
     * posted per call.
     */
    @Keep
    fun checkIfFastForwardIsEnabled(startOverAndVODStartSessionEntity: PlaybackStartSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "checkIfFastForwardIsEnabled")
        var isEnabled = false
        var timeShiftTrickModeEntity: PlaybackStartSessionEntity.TrickModes?
        if (startOverAndVODStartSessionEntity.trickModes != null) {
            timeShiftTrickModeEntity = startOverAndVODStartSessionEntity.trickModes
            if (timeShiftTrickModeEntity!!.ff != null) isEnabled = "0" != timeShiftTrickModeEntity.ff
        }
        _isFastForwardEnabled.postValue(isEnabled)
    }

    /**
     * Delegates to validateBookmarkPositionInner in a coroutine. The result arrives later through
     * bookmarkPosition.
     */
    @Keep
    fun validateBookmarkPosition(
        bookmark: String,
        duration: Int,
        isPreview: Boolean
    ) {
        LCrashlyticsManager.logEvent(TAG, "validateBookmarkPosition")
        viewModelIOScope.launch {
            validateBookmarkPositionInner(bookmark, isPreview, duration)
        }
    }

    /**
     * Runs synchronously and returns the new position in the same milliseconds as its inputs.
     */
    @Keep
    fun updatePlayerPosition(
        duration: Long,
        playerBufferedPosition: Long,
        forwardPressed: Boolean,
        isBookMarkExist: Boolean
    ): Long {
        LCrashlyticsManager.logEvent(TAG, "method: updatePlayerPosition")

        var updatedPosition = 0L

        if (forwardPressed) {
            // Jump forward 30 seconds past the buffered position unless the duration already ends within that window
            val forwardLimit = playerBufferedPosition.plus(30000L)
            updatedPosition = duration
            // Forward example: with a buffered position of 60000 ms the limit is 90000. A duration
            // of 75000 is kept, while 0, a negative value or 95000 becomes 90000. The range
            // excludes 0, so an unset duration jumps the full 30 seconds.
            if (updatedPosition !in 1L until forwardLimit) updatedPosition = forwardLimit

        } else {
            // Rewind ignores duration and goes 10 seconds back from the buffered position, floored
            // at zero. For example, 60000 gives 50000 and 4000 gives 0.
            updatedPosition = (playerBufferedPosition.minus(10000L)).takeIf { it >= 0 } ?: 0L
        }

        // With a bookmark present, the position is still returned but playerQueuedAt keeps its
        // previous value.
        if (!isBookMarkExist) {
            _playerQueuedAt.postValue(updatedPosition)
        }

        return updatedPosition
    }

    /**
     * Delegates to calculateAnimationValuesInner in a coroutine.
     */
    @Keep
    fun calculateAnimationValues(moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "calculateAnimationValues")
        viewModelIOScope.launch {
            calculateAnimationValuesInner(moduleType)
        }
    }

    /**
     * Full screen tracks a maximize action under the full_info key, shows the full_player screen
     * and then sets the operation type to infobar. Leaving full screen mirrors this with minimize,
     * full_info and full_info.
     */
    @Keep
    fun reportPortraitOrFullScreenOmnitureData(isFullScreen: Boolean, linearMoreInfoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "reportPortraitOrFullScreenOmnitureData")
        val moduleTypeValue = Utils.mapModuleType(linearMoreInfoBean!!.moduleType)

        if (isFullScreen) {
            OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                arrayOf(
                    "full_info", "asset.type"
                ),
                arrayOf("maximize", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )

            OmnitureData.trackScreenWithContextData(
                "full_player",
                "full_player_source",
                "maximize",
                OmnitureData.getChannelGlobalContextData()
            )
            OmnitureData.setOperationType("infobar")
        } else {
            OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                arrayOf("infobar", "asset.type"),
                arrayOf("minimize", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )

            OmnitureData.trackScreenWithContextData(
                "full_info",
                "full_player_source",
                "minimize",
                OmnitureData.getChannelGlobalContextData()
            )
            OmnitureData.setOperationType("full_info")
        }
    }

    /**
     * A true isMuted sends volume_on and a false one sends volume_off. Full screen uses the
     * infobar key set, and any other mode uses full_info.
     */
    @Keep
    fun reportVolumeOnOffOmnitureData(isFullScreen: Boolean, isMuted: Boolean, moduleType: String) {
        LCrashlyticsManager.logEvent(TAG, "reportVolumeOnOffOmnitureData")
        val moduleTypeValue = Utils.mapModuleType(moduleType)
        val operationType: Array<String>
        operationType = if (isFullScreen) arrayOf(
            "infobar", "asset.type"
        ) else arrayOf("full_info", "asset.type")
        if (isMuted) OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype",
            operationType,
            arrayOf("volume_on", moduleTypeValue),
            OmnitureData.getChannelGlobalContextData()
        ) else OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype",
            operationType,
            arrayOf("volume_off", moduleTypeValue),
            OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * Flips Utils.isUserSapEnabled on every call before tracking, so it must be called exactly
     * once per user toggle to keep the flag in step.
     */
    @Keep
    fun reportSecondaryAudioOnOffOmnitureData(isFullScreen: Boolean, moduleType: String) {
        LCrashlyticsManager.logEvent(TAG, "reportSecondaryAudioOnOffOmnitureData")
        Utils.isUserSapEnabled = !Utils.isUserSapEnabled

        val moduleTypeValue = Utils.mapModuleType(moduleType)
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype", if (isFullScreen) arrayOf(
                "infobar", "asset.type"
            ) else arrayOf("full_info", "asset.type"),
            arrayOf("sap/video_description", moduleTypeValue),
            OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * Splits the screen into 40%, 20% and 40% bands. With a width of 1000, x up to 400 is left,
     * above 400 up to 600 is center, and above 600 is right. A NaN x matches no band and sends
     * nothing.
     */
    @Keep
    fun reportTouchOmnitureData(screenWidth: Int, moduleType: String, touchXPosition: Float) {
        LCrashlyticsManager.logEvent(TAG, "reportTouchOmnitureData")
        val leftTouchArea = screenWidth * 0.4f
        val centreTouchArea = screenWidth * 0.2f

        val infoBarArray = arrayOf("infobar", "asset.type")
        val moduleTypeValue = Utils.mapModuleType(moduleType)

        when {
            touchXPosition <= leftTouchArea -> OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                infoBarArray,
                arrayOf("double_tap_left", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )

            touchXPosition > leftTouchArea && touchXPosition <= (leftTouchArea + centreTouchArea) -> OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                infoBarArray,
                arrayOf("double_tap_center", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )

            touchXPosition > (leftTouchArea + centreTouchArea) -> OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                infoBarArray,
                arrayOf("double_tap_right", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )
        }
    }

    /**
     * When none of the manual, most-popular, portrait-autoplay or reminder conditions hold, either
     * a guide autoplay or a plain play is reported. When one of them holds, the manual flag is
     * cleared instead.
     */
    @Keep
    fun reportStreamingInitializationOmnitureData(
        isFullScreen: Boolean,
        isMostPopular: Boolean,
        shouldAutoPlayInPortraitMode: Boolean,
        isReminder: Boolean,
        moduleType: String,
        infoBarMoreInfoBean: LinearMoreInfoBean?,
        screenName: String?
    ) {
        LCrashlyticsManager.logEvent(TAG, "reportStreamingInitializationOmnitureData")
        val infoBarArray = arrayOf("infobar", "asset.type")
        val fullInfoArray = arrayOf("full_info", "asset.type")
        val moduleTypeValue = Utils.mapModuleType(moduleType)

        // A play is reported here only when it was not already reported as a manual or autoplay action
        if (!Utils.isManualplayforOmniture && !isMostPopular
            && !shouldAutoPlayInPortraitMode && !isReminder
        ) {
            // A program_guide or channel_guide screen reports only through logGuideOmniture, and
            // only when that guide's brand config flag equals "true" in any case, such as "TRUE".
            // Since && binds before ||, each screen is paired with its own flag, and a guide with
            // the flag off reports nothing here.
            if (screenName.isNullOrBlank().not() && ("program_guide".equals(
                    screenName, ignoreCase = true
                ) || "channel_guide".equals(screenName, ignoreCase = true))
            ) {
                if ("program_guide".equals(
                        screenName, ignoreCase = true
                    ) && "true".equals(
                        BrandsUtils.getConfig().should_auto_play_guide_from_program_guide, ignoreCase = true
                    ) || "channel_guide".equals(
                        screenName, ignoreCase = true
                    ) && "true".equals(
                        BrandsUtils.getConfig().should_auto_play_guide_from_channel_guide, ignoreCase = true
                    )
                ) logGuideOmniture()
            } else {
                OmnitureData.trackPlayerActionWithContextData(
                    "asset_actiontype",
                    if (isFullScreen) infoBarArray else fullInfoArray,
                    arrayOf(
                        "play", moduleTypeValue
                    ),
                    OmnitureData.getChannelGlobalContextData()
                )
            }
        } else Utils.isManualplayforOmniture = false
        // Most popular takes precedence over reminder. Each posts false to its own LiveData, so
        // the autoplay is tracked once.
        if (isMostPopular) {
            _isMostPopular.postValue(false)
            OmnitureData.setOperationType("full_info")
            OmnitureData.trackPlayerActionWithContextData(
                "action_button",
                arrayOf(
                    "full_info",
                    "asset.type",
                    "mypicks_contentrail"
                ),
                arrayOf(
                    "autoplay",
                    moduleTypeValue,
                    "most_popular"
                ),
                OmnitureData.getChannelGlobalContextData()
            )
            OmnitureData.setPlayerAction("autoplay")

        } else if (isReminder) {
            _isReminder.postValue(false)
            OmnitureData.setOperationType("full_info")
            OmnitureData.trackPlayerActionWithContextData(
                "action_button",
                arrayOf(
                    "full_info",
                    "asset.type",
                    "notification"
                ),
                arrayOf(
                    "autoplay",
                    moduleTypeValue,
                    "program_reminder"
                ),
                OmnitureData.getChannelGlobalContextData()
            )
            OmnitureData.setPlayerAction("autoplay")
        }

        // Program details are set for every call, whichever branch reported above. A missing
        // season/episode is sent as an empty string.
        OmnitureData.setPlayerProgCallsign(infoBarMoreInfoBean!!.callsign)
        OmnitureData.setPlayerProgName(infoBarMoreInfoBean.title)
        if (infoBarMoreInfoBean.episodeInfo != null && infoBarMoreInfoBean.episodeInfo.seasonEpisodeNumber != null) {
            OmnitureData.setPlayerProgSeasonEpisode(infoBarMoreInfoBean.episodeInfo.seasonEpisodeNumber)
        } else OmnitureData.setPlayerProgSeasonEpisode("")
        // Only LINEAR, DVR_RECORD, DVR_SCHEDULE and STARTOVER get an epoch start time; every other
        // module type sends an empty string.
        if ("LINEAR".equals(moduleType, ignoreCase = true) || "DVR_RECORD".equals(
                moduleType,
                ignoreCase = true
            ) || "DVR_SCHEDULE".equals(moduleType, ignoreCase = true) || "STARTOVER".equals(
                moduleType, ignoreCase = true
            )
        ) {
            OmnitureData.setPlayerProgStartTime(DateNTimeUtils.epochTime(infoBarMoreInfoBean.startTime))
        } else OmnitureData.setPlayerProgStartTime("")

        // Starts a settings fetch after every stream-start report.
        getUserSettings()
    }

    /**
     * Unlike most report methods, this sets the operation type and player action before tracking.
     * The module type is always mapped from LINEAR, since only guide screens reach it.
     */
    @Keep
    private fun logGuideOmniture() {
        LCrashlyticsManager.logEvent(TAG, "logGuideOmniture")
        OmnitureData.setOperationType("full_info")
        OmnitureData.setPlayerAction("autoplay")
        OmnitureData.trackPlayerActionWithContextData(
            "action_button", arrayOf(
                "full_info",
                "asset.type",
                "autoplay_source"
            ), arrayOf(
                "autoplay", Utils.mapModuleType("LINEAR"), "guide"
            ), OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * Always reports a channel change as a linear asset, whatever is currently playing.
     */
    @Keep
    fun reportQuickGuideOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportQuickGuideOmnitureData")
        val moduleTypeValue = Utils.mapModuleType("LINEAR")
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype", arrayOf(
                "asset.actiontype", "asset.type"
            ), arrayOf(
                "channel_change", moduleTypeValue
            ), OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * An HTTP error sends seven keys and a non-HTTP error sends three. The values array is built
     * with the same length and order as the keys, so adding a key requires adding its value at the
     * same position.
     */
    @Keep
    fun reportPlayerErrorOmnitureData(
        errorCode: Int,
        errorCause: String,
        errorMessage: String,
        isHttpError: Boolean,
        moduleType: String,
        playerErrorCode: Int,
        playerHttpErrorCode: Int,
        playerHttpErrorMessage: String,
        streamingURL: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "reportPlayerErrorOmnitureData")
        val keys: Array<String>
        val values: Array<String>
        keys = if (isHttpError) arrayOf(
            "event.internalcode",
            "event.internalmsg",
            "event.externalmsg",
            "event.currentstreamurl",
            "event.playererror",
            "event.playerhttperror",
            "event.playerhttpmessage"
        )
        else arrayOf(
            "event.internalcode",
            "event.internalmsg",
            "event.externalmsg"
        )

        values = if (isHttpError) arrayOf(
            errorCode.toString(),
            errorCause,
            errorMessage,
            streamingURL,
            playerErrorCode.toString(),
            playerHttpErrorCode.toString(),
            playerHttpErrorMessage
        )
        else arrayOf(errorCode.toString(), errorCause, errorMessage)

        OmnitureData.errorTrackingWithContextData(
            keys,
            values,
            OmnitureData.getChannelGlobalContextData(),
            moduleType,
            "player"
        )
    }

    /**
     * The jump_fwd_30s label matches the 30000 ms forward step in updatePlayerPosition.
     */
    @Keep
    fun reportFastForwardClickOmnitureData(isFullScreen: Boolean, moduleType: String) {
        LCrashlyticsManager.logEvent(TAG, "reportFastForwardClickOmnitureData")
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype", if (isFullScreen) arrayOf(
                "infobar", "asset.type"
            ) else arrayOf(
                "full_info", "asset.type"
            ), arrayOf(
                "jump_fwd_30s", Utils.mapModuleType(moduleType)
            ), OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * The jump_back_10s label matches the 10000 ms rewind step in updatePlayerPosition.
     */
    @Keep
    fun reportRewindClickOmnitureData(isFullScreen: Boolean, moduleType: String) {
        LCrashlyticsManager.logEvent(TAG, "reportRewindClickOmnitureData")
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype", if (isFullScreen) arrayOf(
                "infobar", "asset.type"
            ) else arrayOf(
                "full_info", "asset.type"
            ), arrayOf(
                "jump_back_10s", Utils.mapModuleType(moduleType)
            ), OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * Sets the operation type before tracking and the player action after it. Full screen maps to
     * infobar, and any other mode maps to full_info.
     */
    @Keep
    fun reportPlayClickOmnitureData(isFullScreen: Boolean, moduleType: String) {
        LCrashlyticsManager.logEvent(TAG, "reportPlayClickOmnitureData")
        val operationType: Array<String>
        val moduleTypeValue = Utils.mapModuleType(moduleType)
        if (isFullScreen) {
            operationType = arrayOf("infobar", "asset.type")
            OmnitureData.setOperationType("infobar")
        } else {
            operationType = arrayOf("full_info", "asset.type")
            OmnitureData.setOperationType("full_info")
        }
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype",
            operationType,
            arrayOf("play", moduleTypeValue),
            OmnitureData.getChannelGlobalContextData()
        )
        OmnitureData.setPlayerAction("play")
    }

    @Keep
    fun reportPauseClickOmnitureData(isFullScreen: Boolean, moduleType: String) {
        LCrashlyticsManager.logEvent(TAG, "reportPauseClickOmnitureData")
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype", if (isFullScreen) arrayOf(
                "infobar", "asset.type"
            ) else arrayOf(
                "full_info", "asset.type"
            ), arrayOf(
                "pause", Utils.mapModuleType(moduleType)
            ), OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * A start-over entity reports an asset_actiontype restart under infobar or full_info. Any
     * other entity reports an action_button restart and sets the operation type to
     * asset.actiontype. The player action becomes restart in both cases.
     */
    @Keep
    fun reportStartOverClickOmnitureData(isFullScreen: Boolean, moduleType: String, isStartOverEntity: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "reportStartOverClickOmnitureData")
        val moduleTypeValue = Utils.mapModuleType(moduleType)
        if (isStartOverEntity) {
            val operationType: Array<String>
            if (isFullScreen) {
                operationType = arrayOf("infobar", "asset.type")
                OmnitureData.setOperationType("infobar")
            } else {
                operationType = arrayOf("full_info", "asset.type")
                OmnitureData.setOperationType("full_info")
            }
            OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                operationType,
                arrayOf("restart", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )
        } else {
            OmnitureData.trackPlayerActionWithContextData(
                "action_button",
                arrayOf(
                    "asset.actiontype", "asset.type"
                ),
                arrayOf("restart", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )
            OmnitureData.setOperationType("asset.actiontype")
        }
        OmnitureData.setPlayerAction("restart")
    }

    /**
     * Maps STARTOVER to LINEAR before mapModuleType and sets Utils.isManualplayforOmniture. That
     * makes the next reportStreamingInitializationOmnitureData skip its own play report and clear
     * the flag. Not autoplayed in full reports most-popular, then reminder, then plain play;
     * otherwise portrait autoplay or plain play under infobar.
     */
    @Keep
    fun reportInitialFullInfoPlayerDataToOmniture(
        isAutoPlayedInFull: Boolean,
        isMostPopular: Boolean,
        shouldAutoPlayInPortraitMode: Boolean,
        isReminder: Boolean,
        moduleType: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: reportInitialFullInfoPlayerDataToOmniture")

        val modifiedModuleType = if (("STARTOVER").equals(
                moduleType, ignoreCase = true
            )
        ) "LINEAR" else moduleType

        Utils.isManualplayforOmniture = true

        val moduleTypeValue = Utils.mapModuleType(modifiedModuleType)
        if (!isAutoPlayedInFull) {
            if (isMostPopular) {
                _isMostPopular.postValue(false)
                OmnitureData.setOperationType("full_info")
                OmnitureData.trackPlayerActionWithContextData(
                    "action_button",
                    arrayOf(
                        "full_info",
                        "asset.type",
                        "mypicks_contentrail"
                    ),
                    arrayOf(
                        "autoplay", moduleTypeValue, "most_popular"
                    ),
                    OmnitureData.getChannelGlobalContextData()
                )
                OmnitureData.setPlayerAction("autoplay")
            } else if (isReminder) {
                _isReminder.postValue(false)
                OmnitureData.setOperationType("full_info")
                OmnitureData.trackPlayerActionWithContextData(
                    "action_button",
                    arrayOf(
                        "full_info",
                        "asset.type",
                        "notification"
                    ),
                    arrayOf(
                        "autoplay", moduleTypeValue, "program_reminder"
                    ),
                    OmnitureData.getChannelGlobalContextData()
                )
                OmnitureData.setPlayerAction("autoplay")
            } else {
                OmnitureData.setOperationType("full_info")
                OmnitureData.trackPlayerActionWithContextData(
                    "action_button",
                    arrayOf(
                        "full_info", "asset.type"
                    ),
                    arrayOf(
                        "play", moduleTypeValue
                    ),
                    OmnitureData.getChannelGlobalContextData()
                )
                OmnitureData.setPlayerAction("play")
            }
        } else {
            if (shouldAutoPlayInPortraitMode) {
                OmnitureData.setOperationType("infobar")
                OmnitureData.trackPlayerActionWithContextData(
                    "asset_actiontype",
                    arrayOf(
                        "infobar", "asset.type", "mypicks_contentrail"
                    ),
                    arrayOf(
                        "autoplay", moduleTypeValue, "recent_channels"
                    ),
                    OmnitureData.getChannelGlobalContextData()
                )

                OmnitureData.setPlayerAction("autoplay")
            } else {
                OmnitureData.setOperationType("infobar")
                OmnitureData.trackPlayerActionWithContextData(
                    "asset_actiontype",
                    arrayOf(
                        "infobar", "asset.type"
                    ),
                    arrayOf(
                        "play", moduleTypeValue
                    ),
                    OmnitureData.getChannelGlobalContextData()
                )
                OmnitureData.setPlayerAction("play")
            }
        }
    }

    /**
     * The location value is in_app when ActivityUtils.checkPIPStatus returns
     * pip_playing_inside_app, ignoring case, and outside_app for any other value.
     */
    @Keep
    fun reportFullInfoToPiPOmnitureData(isInfoBar: Boolean, moduleName: String) {
        LCrashlyticsManager.logEvent(TAG, "reportFullInfoToPiPOmnitureData")
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype",

            if (isInfoBar) arrayOf(
                "infobar",
                "pop_out_location",
                "asset.type"
            )
            else arrayOf(
                "full_info",
                "pop_out_location",
                "asset.type"
            ),

            if (("pip_playing_inside_app").equals(
                    ActivityUtils.checkPIPStatus(), ignoreCase = true
                )
            ) arrayOf(
                "pop_out_player",
                "in_app",
                moduleName
            ) else arrayOf(
                "pop_out_player",
                "outside_app",
                moduleName
            ),
            OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * moduleName is sent as given, without going through Utils.mapModuleType.
     */
    @Keep
    fun reportPiPToFullInfoOmnitureData(moduleName: String) {
        LCrashlyticsManager.logEvent(TAG, "reportPiPToFullInfoOmnitureData")
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype",
            arrayOf(
                "pop_out_player_action", "asset.type"
            ),
            arrayOf("maximize", moduleName),
            OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * Sends the same event as reportDVRAndVODCellularStreamOnOmnitureData.
     */
    @Keep
    fun reportCellularStreamOnOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportCellularStreamOnOmnitureData")
        OmnitureData.trackActionWithContextData(
            "managesetting",
            "managesetting",
            "cell_streaming_msg_on",
            OmnitureData.getChannelGlobalContextData()
        )
    }

    @Keep
    fun reportCellularStreamOffOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportCellularStreamOffOmnitureData")
        OmnitureData.trackActionWithContextData(
            "managesetting",
            "managesetting",
            "cell_streaming_msg_off",
            OmnitureData.getChannelGlobalContextData()
        )
    }

    @Keep
    fun reportDVRAndVODCellularStreamOnOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportDVRAndVODCellularStreamOnOmnitureData")
        OmnitureData.trackActionWithContextData(
            "managesetting",
            "managesetting",
            "cell_streaming_msg_on",
            OmnitureData.getChannelGlobalContextData()
        )
    }

    /**
     * Sets the player action and operation type after tracking the close, so they describe the
     * closed state.
     */
    @Keep
    fun reportFullInfoPlayerCloseOmnitureData(moduleName: String) {
        LCrashlyticsManager.logEvent(TAG, "reportFullInfoPlayerCloseOmnitureData")
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype",
            arrayOf("full_info", "asset.type"),
            arrayOf("close", moduleName),
            OmnitureData.getChannelGlobalContextData()
        )
        OmnitureData.setPlayerAction("close")
        OmnitureData.setOperationType("full_info")
    }

    /**
     * A growing value, such as 2.0 to 5.0, reports pinch_in. An equal or shrinking value reports
     * pinch_out.
     */
    @Keep
    fun reportPinchGestureOmnitureData(moduleType: String, initialCrossProduct: Float, crossProductFinal: Float) {
        LCrashlyticsManager.logEvent(TAG, "reportPinchGestureOmnitureData")

        if (initialCrossProduct < crossProductFinal) {
            val moduleTypeValue = Utils.mapModuleType(moduleType)
            OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                arrayOf("infobar", "asset.type"),
                arrayOf("pinch_in", moduleTypeValue),
                OmnitureData.getChannelGlobalContextData()
            )
        } else {
            val moduleTypeValue = Utils.mapModuleType(moduleType)
            OmnitureData.trackPlayerActionWithContextData(
                "asset_actiontype",
                arrayOf(
                    "infobar", "asset.type"
                ),
                arrayOf(
                    "pinch_out", moduleTypeValue
                ),
                OmnitureData.getChannelGlobalContextData()
            )
        }
    }

    /**
     * The value reflects the state passed in: true sends play and false sends pause.
     */
    @Keep
    fun reportPiPActionsOmnitureData(isPlaying: Boolean, moduleType: String) {
        LCrashlyticsManager.logEvent(TAG, "reportPiPActionsOmnitureData")
        val moduleTypeValue = Utils.mapModuleType(moduleType)
        OmnitureData.trackPlayerActionWithContextData(
            "asset_actiontype",
            arrayOf(
                "pop_out_player_action", "asset.type"
            ),
            if (isPlaying) arrayOf(
                "play", moduleTypeValue
            ) else arrayOf("pause", moduleTypeValue),
            OmnitureData.getChannelGlobalContextData()
        )
    }

    @Keep
    fun reportPlayerLFFScreenOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportPlayerLFFScreenOmnitureData")
        OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData())
    }

    /**
     * Tracks the same screen as reportPlayerLFFScreenOmnitureData, and also sets the operation
     * type to infobar.
     */
    @Keep
    fun reportUIPreviewOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportUIPreviewOmnitureData")
        OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData())
        OmnitureData.setOperationType("infobar")
    }

    /**
     * Portrait tracks the screen plainly, while landscape marks the source as orientation_change.
     * Both set the operation type to infobar.
     */
    @Keep
    fun reportConfigurationChangeOmnitureData(isPotrait: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "reportConfigurationChangeOmnitureData")
        if (isPotrait) {
            OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData())
            OmnitureData.setOperationType("infobar")
        } else {
            OmnitureData.trackScreenWithContextData(
                "full_player",
                "full_player_source",
                "orientation_change",
                OmnitureData.getChannelGlobalContextData()
            )
            OmnitureData.setOperationType("infobar")
        }
    }

    @Keep
    fun reportPlayerSFFFullScreenPlayerClosedOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportPlayerSFFFullScreenPlayerClosedOmnitureData")
        OmnitureData.trackScreenWithContextData(
            "full_info",
            "full_player_source",
            "orientation_change",
            OmnitureData.getChannelGlobalContextData()
        )
    }

    @Keep
    fun reportPlayerSFFOnFullScreenClickedOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "reportPlayerSFFOnFullScreenClickedOmnitureData")
        OmnitureData.trackScreen("full_player", OmnitureData.getChannelGlobalContextData())
    }

    /**
     * Each of these clear methods uses postValue, so the change reaches observers on the main
     * thread later. Several posts before that happens collapse to the last one.
     */
    @Keep
    fun clearWhetherStartSessionCallIsBuilt() {
        LCrashlyticsManager.logEvent(TAG, "clearWhetherStartSessionCallIsBuilt")
        _isStartSessionCallBuilt.postValue(false)
    }

    @Keep
    fun clearWhetherStopSessionCallIsBuilt() {
        LCrashlyticsManager.logEvent(TAG, "clearWhetherStopSessionCallIsBuilt")
        _isStopSessionCallBuilt.postValue(false)
    }

    @Keep
    fun clearBookmarkPosition() {
        LCrashlyticsManager.logEvent(TAG, "clearBookmarkPosition")
        _bookmarkPosition.postValue("")
    }

    @Keep
    fun clearIsPlayerError() {
        LCrashlyticsManager.logEvent(TAG, "clearIsPlayerError")
        _isPlayerError.postValue(false)
    }

    @Keep
    fun clearIsReportedToOmniture() {
        LCrashlyticsManager.logEvent(TAG, "clearIsReportedToOmniture")
        _isPlayerErrorReportedToOmniture.postValue(false)
    }

    /**
     * Posting null tells boundary observers the event was handled. Observers must ignore that null
     * when it arrives.
     */
    @Keep
    fun onEventFetchingBoundaryChangeDetailsComplete() {
        LCrashlyticsManager.logEvent(TAG, "onEventFetchingBoundaryChangeDetailsComplete")
        _boundaryChangeLinearMoreInfoBean.postValue(null)
    }
}
