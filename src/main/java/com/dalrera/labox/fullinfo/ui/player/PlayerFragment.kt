package com.dalrera.labox.fullinfo.ui.player

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.drawable.Icon
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Rational
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.PreviewActivity
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.integrity.AppContext
import app.integrity.LibraryTables
import app.integrity.LogcatProbe
import app.integrity.PropertyNameDigest
import app.strings.AlgorithmStrings
import app.strings.MessageStrings
import app.strings.StringDecoder
import app.strings.StringDecoderA
import app.strings.StringDecoderB
import app.strings.StringDecoderTable
import app.strings.StringLookup
import com.adobe.mobile.AdobeMarketingActivity
import com.adobe.mobile.MessageFullScreenActivity
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.LaBoxApplication
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.avatar.presentation.AvatarActivity
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.data.Info
import com.dalrera.labox.data.DorsafenTokenHelper
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.data.localdata.CacheHelper
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.composables.FastScrollerComposable
import com.dalrera.labox.fullinfo.composables.LoadChannelLogo
import com.dalrera.labox.fullinfo.composables.LoadPlayer10BackwardButton
import com.dalrera.labox.fullinfo.composables.LoadPlayer30ForwardButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerBroadcastButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerCCButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerCloseButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerControlRules
import com.dalrera.labox.fullinfo.composables.LoadPlayerPiPButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerPlayPauseButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerProgramImageUI
import com.dalrera.labox.fullinfo.composables.LoadPlayerSAPButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerSettingsButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerStartOverButton
import com.dalrera.labox.fullinfo.composables.LoadPlayerTextProgramTime
import com.dalrera.labox.fullinfo.composables.LoadPlayerTextQualifiersCcSapHd
import com.dalrera.labox.fullinfo.composables.LoadPlayerTextQualifiersNew
import com.dalrera.labox.fullinfo.composables.LoadProgramBlockedUI
import com.dalrera.labox.fullinfo.composables.LoadRecordingIconAndTitle
import com.dalrera.labox.fullinfo.enums.CellularData
import com.dalrera.labox.fullinfo.enums.NWMode
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.extensionfunctions.parseSafelyToInt
import com.dalrera.labox.fullinfo.extensionfunctions.toIntRepresentation
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.listeners.PinchScaleListener
import com.dalrera.labox.fullinfo.model.DorsafenInsightsEntity
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity
import com.dalrera.labox.fullinfo.playererrorhandling.PlayerErrorHandler
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModelFactory
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModelFactory
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.global.StopSessionHelper
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean
import com.dalrera.labox.guide.presentation.GuideActivity
import com.dalrera.labox.home.presentation.HomeActivity
import com.dalrera.labox.home.presentation.MosaicHomeFragment
import com.dalrera.labox.http.errorhandle.LRqErrorHandler
import com.dalrera.labox.inappreview.InAppReview
import com.dalrera.labox.login.presentation.LauncherActivity
import com.dalrera.labox.ondemand.presentation.OndemandActivity
import com.dalrera.labox.recordings.presentation.RecordingsActivity
import com.dalrera.labox.reminder.ReminderHeadlessActivity
import com.dalrera.labox.remote.presentation.RemoteActivity
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.search.presentation.adapter.OnSwipeTouchListener
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.settings.presentation.SettingsActivity
import com.dalrera.labox.stbpicker.STBPickerFragment
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.util.ActivityUtils
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansSemiBold
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.dorsafen.insight.agent.InsightConfig
import com.dorsafen.insight.agent.api.ContentQuality
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import com.google.gson.Gson
import dorsafen.insight.agent.Agent
import dorsafen.insight.agent.utils.AgentUtil
import dorsafen.insight.agent.utils.ContentInfoHolder
import dorsafen.insight.agent.utils.UserInfoHolder
import dorsafen.otv.sdk.OTVLog
import dorsafen.otv.sdk.OTVPlayerConfiguration
import dorsafen.otv.sdk.OTVTrackInfo
import dorsafen.otv.sdk.statistics.OTVEvent
import dorsafen.otv.sdk.statistics.OTVEventTimeline
import dorsafen.otv.sdk.statistics.OTVNetworkStatistics
import dorsafen.otv.sdk.statistics.OTVNetworkStatisticsListener
import guard.runtime.keys.BranchKeys
import guard.runtime.keys.JumpKeys
import guard.runtime.keys.RouteKeys
import guard.runtime.strings.FileStrings
import guard.runtime.strings.PackageStrings
import guard.runtime.strings.PathStrings
import guard.runtime.strings.ProcessStrings
import guard.runtime.strings.SystemStrings
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@Keep
open class PlayerFragment() : LaboxBaseFragment() {    @Keep
    @JvmField
    var controlFlag = false
    @Keep
    internal lateinit var mViewModel: PlayerViewModel
    /**
     * Both inner receivers dereference mActivity directly. Registering them before this is
     * assigned leads to UninitializedPropertyAccessException when they fire.
     */
    @Keep
    lateinit var mActivity: AppCompatActivity
    /**
     * Must be set before InflatePlayerBottomText runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Keep
    lateinit var mContext: Context
    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    @Keep
    internal var countDownTimer: CountDownTimer? = null
    /**
     * activityViewModels() scopes this to the host activity. The same FullInfoVM instance is
     * shared with other fragments in that activity and outlives this fragment's view.
     */
    @get:Keep
    private val mFullInfoViewModel: FullInfoVM by activityViewModels()
    @Keep
    internal var moreInfoBean: LinearMoreInfoBean? = null
    @Keep
    private var currentAiringInfoBean: LinearMoreInfoBean? = null
    @Keep
    private var streamURI: Uri? = null
    @Keep
    private var mFadeoutAlphaAnimation: Animation? = null
    @Keep
    var moduleType = ""
    @Keep
    var isTimerRunning = false
    @Keep
    var isWaitingForToken = false
    @Keep
    private var mBufferingStartTimeInMilliseconds: Long = -1
    @Keep
    private var playerHttpError: Int = 0
    @Keep
    private var playerHttpErrorMessage = ""
    @Keep
    private var playerError: Int = 0
    /**
     * The audio tracks kept from the player's track list. This list starts empty, whereas
     * subtitleTracks starts null.
     */
    @Keep
    private var audioTracks: ArrayList<OTVTrackInfo> = arrayListOf()
    @Keep
    private var subtitleTracks: ArrayList<OTVTrackInfo>? = null
    @Keep
    private var liveStreamTimeout = 0
    @Keep
    private var liveStreamMessageTimeout = 0
    @Keep
    private var playerOverlayTimeout = 0
    @Keep
    private var mDVRPauseTimer: Timer? = null
    @Keep
    private var startInactivityAlertTimer: Timer? = null
    @Keep
    private var stopInactivityAlertTimer: Timer? = null
    @Keep
    private var timeRemaining: Long = 0
    @Keep
    private var isPlayerCloseClicked: Boolean = false
    @Keep
    private var subtitleTrackId = 0
    @Keep
    private var secondaryAudioTrackId = -1
    @Keep
    private var defaultAudioTrackId = -1
    @Keep
    private var isAutoPlay: Boolean = false
    @Keep
    var isPlayerInFullScreen = false
    @Keep
    private var isReminder: Boolean = false
    @Keep
    internal var isRecentlyVisited: Boolean = false
    @Keep
    private var isMostPopular: Boolean = false
    @Keep
    private var isPreview: Boolean = false
    @Keep
    private var isBuffering: Boolean = false
    @Keep
    private var isDVRPausedOnNetworkSwitch = false
    @Keep
    private var isLinearStreamStopped = false
    @Keep
    private var isPlayerInactiveInPIP: Boolean = false
    @Keep
    private var isSecondaryAudioEnabled = false
    @Keep
    protected var isStreamPaused = false
    @Keep
    private var isStreamRunning = false
    @Keep
    var enableMinimizeBtn = false
    @Keep
    protected var screenRotationLocked: Boolean = false
    @Keep
    private var firstTime: Boolean = true
    @Keep
    internal var ffEnabled: Boolean = false
    @Keep
    private var isTimerThreadRunning: Boolean = false
    @Keep
    lateinit var fastScrollViewModel: QuickGuideFastScrollViewModel
    @Keep
    var dialog: Dialog? = null
    /**
     * This flag starts true, unlike the other playback flags, which start false.
     */
    @Keep
    private var isPlayerSeeking: Boolean = true
    @Keep
    protected lateinit var orientationListener: OrientationEventListener
    @Keep
    protected lateinit var rotationObserver: ContentObserver
    @Keep
    protected lateinit var fullScreenChangeListener: OnFullScreenChangeListener
    @Keep
    private var pipModeActionReceiver: PIPModeActionReceiver? = null
    @Keep
    private var dialogReceiver: NativeDialogsReceiver? = null
    @Keep
    private var headphoneChangeReceiver: HeadphoneChangeReceiver? = null
    @Keep
    private var screenReceiver: ScreenReceiver? = null
    @Keep
    private var settingsContentObserver: SettingsContentObserver? = null
    @Keep
    private var isPIPReceiverRegistered = false
    @Keep
    private var scaleGestureDetector: ScaleGestureDetector? = null
    @Keep
    private var startScale: Float = 0f
    @Keep
    private var endScale: Float = 0f
    @Keep
    private var valueAnimator: ValueAnimator? = null
    @Keep
    private var initialSeekBarValue = 0
    @Keep
    private var maxSeekBarValue = 0
    @Keep
    private var playerHeight = 0
    /**
     * The bookmark position is held as text, starting at "0".
     */
    @Keep
    private var bookmarkPosition = "0"
    /**
     * Object of CacheHelper class.
     */
    @Keep
    private var mCacheHelper: CacheHelper? = CacheHelper()
    @Keep
    private var fullInfoInterfaceListener: FullInfoInterface? = null
    @Keep
    private var areSubtitlesEnabled = false
    @Keep
    private var isStartOverTapped = false
    @Keep
    private var isPlaybackCompleted: Boolean = false
    @Keep
    private var isQuickGuideItemClicked = false
    @Keep
    private var appState: AppStatePreference? = null
    @Keep
    protected var moduleName: String? = null
    @Keep
    private var screenName: String? = null
    @Keep
    private var closeFullInfoPlayerCalled = false
    @Keep
    var quickGuideListState: LazyListState? = null
    @Keep
    private var currentStreamingURL: String? = ""
    // Dorsafen Insight analytics state
    @Keep
    private var mInsightAgent: Agent? = null
    @Keep
    private var insightConfig: InsightConfig? = null
    @Keep
    private lateinit var contentInfoHolder: ContentInfoHolder
    /**
     * This is a val, so one UserInfoHolder lives for the whole fragment instance and is never
     * replaced.
     */
    @Keep
    private val userInfoHolder = UserInfoHolder()
    @Keep
    private var insightAssetId = ""
    /**
     * Dorsafen Insights Agent Entity
     * */
    @Keep
    private var dorsafenInsightsEntity: DorsafenInsightsEntity = DorsafenInsightsEntity()
    @Keep
    private var otvNetworkStatistics = OTVNetworkStatistics()
    @Keep
    private var job: Job? = null
    @Keep
    private inner class ScreenReceiver @Keep constructor() : BroadcastReceiver() {

        @Keep
        private val TAG: String = ScreenReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context?, intent: Intent?) {
            LCrashlyticsManager.logEvent(TAG,"method: onReceive")

            // Turning the screen off while in PiP closes the activity instead of leaving playback
            // running.
            if(intent?.action.equals(Intent.ACTION_SCREEN_OFF) && isPlayerInPiPMode()){
                mActivity.finish()
            }
        }

    }
    @Keep
    private open inner class SettingsContentObserver : ContentObserver {
        @Keep
        private val TAG = SettingsContentObserver::class.java.simpleName

        @Keep
        constructor(handler: Handler?) : super(handler)

        @Keep
        override fun onChange(selfChange: Boolean) {
            LCrashlyticsManager.logEvent(TAG, "method: onChange")
            StringBuilder().append(TAG).append(" onChange")
            super.onChange(selfChange)
            // A finishing activity gets no icon update.
            if (!mActivity.isFinishing) {
                showVolumeControlIcons()
            }
        }
    }
    companion object {
        /**
         * A protected member of the companion is visible to subclasses but not to other classes in
         * the package.
         */
        @Keep
        internal val TAG: String = PlayerFragment::class.java.simpleName

        @Keep
        @JvmField
        var securetimefield: Long = -1

        /**
         * The bit fields start at 0, meaning no bits are set.
         */
        @Keep
        @JvmField
        var manifestStatusBitField = 0
        @Keep
        @JvmField
        var dateStatusBitField = 0
        @Keep
        @JvmField
        var executionStatusBitField = 0

        private const val LINEAR = "LINEAR"
        private const val VOD = "VOD"
        private const val DVR = "DVR_RECORD"
        private const val START_OVER = "STARTOVER"
        private const val MANIFEST_DL = "MANIFEST_DL"
        private const val SEGMENTS_DL = "SEGMENT_DL"
        /**
         * Digests the given bytes, preceded by a fixed prefix.
         */
        @JvmStatic
        private fun saltedDigest(bytes: ByteArray): ByteArray {
            try {
                val digest = MessageDigest.getInstance(AlgorithmStrings.decode(5))
                // The fixed prefix must be fed before the bytes. Changing the order or the charset
                // changes every digest.
                digest.update(MessageStrings.decode(10).toByteArray(Charset.forName(AlgorithmStrings.decode(6))))
                digest.update(bytes)
                return digest.digest()
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(MessageStrings.decode(13), e)
            }
        }
    
        // Compares the install, update and stored dates with the current day, records the
        // outcome in dateStatusBitField and copies a digest of the result into FullInfoActivity.byteTable.
        private fun checkInstallDates(context: Context) {
            var state = LibraryTables.gd[2] + (LibraryTables.te[1] xor 0xbd990eac.toInt())
            var hashSource: ByteArray? = null
            var stamp = 0L
            var today = 0L
            var secureTime = 0L
            var referenceDay = 0L
            var firstInstallDay = 0L
            var lastUpdateDay = 0L
            var hash = 0
            var hashIndex = 0
            var hashLength = 0
            var copyIndex = 0
            var stampBytes: ByteArray? = null
            var packageName: String? = null
            // Each pass first runs the unguarded step for the current state and then the guarded
            // step for the same state. States 5 and 25 therefore do two things in one pass: build
            // the bytes or dates, then use them.
            while (true) {
                // These steps run outside the guarded section, so their exceptions pass through unchanged.
                when (state) {
                    5 -> {
                        // The decimal text of stamp, not its raw bytes, is encoded and
                        // transformed. The same stamp always yields the same bytes.
                        stampBytes = saltedDigest(stamp.toString().toByteArray(Charset.forName(StringDecoder.decodeString(7))))
                    }
                    16 -> {
                        dateStatusBitField = dateStatusBitField and 1.inv() or 2
                        state = LogcatProbe.buffer[7] xor (AvatarActivity.keySequence[13] xor 0xd40d322e.toInt())
                        continue
                    }
                    25 -> {
                        val packageManager = context.packageManager
                        packageName = context.packageName
                        dateStatusBitField = dateStatusBitField or 1
                        referenceDay = 20006L
                        // Flag 4096 is PackageManager.GET_PERMISSIONS. Only the two timestamps are
                        // read. If the package is not found, the exception leaves the method
                        // before the guarded section, so bit 1 stays set and the failure bits are
                        // not written.
                        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 4096)
                        // Integer division by 86,400,000 ms turns epoch milliseconds into whole
                        // UTC days. For example, 1,728,000,000 ms gives day 20.
                        firstInstallDay = packageInfo.firstInstallTime / 86400000L
                        lastUpdateDay = packageInfo.lastUpdateTime / 86400000L
                        today = System.currentTimeMillis() / 86400000L
                        secureTime = securetimefield
                    }
                    else -> {}
                }
                try {
                    when (state) {
                        0 -> {
                            state = LogcatProbe.buffer[0] xor (LauncherActivity.keyTable[9] xor 0x69f1ad66)
                            copyIndex = 0
                        }
                        1 -> {
                            // The run is accepted only when the finished hash equals this fixed
                            // value, so any change to stamp, the charset or transformBytes changes
                            // the outcome.
                            if (hash == -381598911) {
                                val previewTable = LibraryTables.td
                                state = previewTable[15] + (previewTable[11] xor 0x845a7817.toInt())
                            } else {
                                state = NavBaseActivity.lookupTable[8] xor (LibraryTables.rd[9] xor 0xf23c37fe.toInt())
                            }
                        }
                        2 -> {
                            // Each stamp step flips a different low bit of the starting value
                            // 20006, so the final stamp records which of these steps ran. For
                            // example, 20006 xor 1 xor 4 is 20003.
                            stamp = stamp xor 0x20L
                            state = NavBaseActivity.lookupTable[9] + (LibraryTables.sc[12] xor 97661390)
                        }
                        4 -> {
                            dateStatusBitField = dateStatusBitField and 0xc.inv()
                            state = LibraryTables.md[14] xor (NavBaseActivity.lookupTable[11] xor 1022009913)
                        }
                        5 -> {
                            hash = 2141720856
                            hashLength = stampBytes!!.size
                            state = BaseActivity.decodedInts[9] + (TvToGoActivity.keyTable[2] xor 0x4fc5a601)
                            hashSource = stampBytes
                            hashIndex = 0
                        }
                        6 -> {
                            // Compares in days. With a stored time on day 100 and today at day 97,
                            // 99 < 100 holds: the device clock is more than two days behind the
                            // stored time.
                            if (today + 2L < secureTime / 86400000L) {
                                state = FullInfoActivity.intTable[12] + (LibraryTables.td[2] xor 1590128888)
                            } else {
                                state = LogcatProbe.buffer[5] xor (RemoteActivity.scrambleKeys[9] xor -791882474)
                            }
                        }
                        7 -> {
                            if (referenceDay < firstInstallDay) {
                                state = LauncherActivity.keyTable[8] + (SearchActivity.keyTable[13] xor 728765896)
                            } else {
                                state = LibraryTables.bd[15] xor (LogcatProbe.buffer[13] xor -287578527)
                            }
                        }
                        8 -> {
                            // -1 marks an absent stored time, and in that case the comparison
                            // against today is bypassed.
                            if (secureTime != -1L) {
                                state = LogcatProbe.buffer[10] xor (LibraryTables.sc[0] xor -167917791)
                            } else {
                                val messageTable = LibraryTables.xd
                                state = messageTable[13] xor (messageTable[3] xor 0x395837d3)
                            }
                        }
                        9 -> {
                            if (referenceDay < lastUpdateDay) {
                                state = RemoteActivity.scrambleKeys[5] + (LibraryTables.sc[2] xor 1047979096)
                            } else {
                                state = AvatarActivity.keySequence[5] xor (LibraryTables.md[5] xor 148494943)
                            }
                        }
                        10 -> {
                            stamp = stamp xor 8L
                            state = FullInfoActivity.intTable[7] + (RecordingsActivity.keyTable[1] xor -601472714)
                        }
                        11 -> {
                            // Copies exactly 20 bytes, bounded by step 21. If stampBytes or
                            // byteTable is shorter, the resulting ArrayIndexOutOfBoundsException
                            // reaches the Throwable handler, which sets bit 2 and rethrows.
                            FullInfoActivity.byteTable[copyIndex] = stampBytes!![copyIndex]
                            copyIndex++
                            state = LibraryTables.sc[5] xor (LibraryTables.rd[6] xor -1498166586)
                        }
                        13 -> {
                            stamp = stamp xor 0x10L
                            state = WhatsNewPromoActivity.keyTable[14] + (BaseActivity.decodedInts[3] xor -27668003)
                        }
                        14 -> {
                            stamp = stamp xor 2L
                            state = GuideActivity.keyTable[12] xor (RemoteActivity.scrambleKeys[10] xor -70312873)
                        }
                        15 -> {
                            dateStatusBitField = dateStatusBitField or 8
                            state = TvToGoActivity.keyTable[4] xor (LibraryTables.rd[5] xor -641288176)
                        }
                        17 -> {
                            stamp = stamp xor 4L
                            val recordingsTable = RecordingsActivity.keyTable
                            state = recordingsTable[7] + (recordingsTable[6] xor 0xcc189164.toInt())
                        }
                        18 -> {
                            // This is the String.hashCode recurrence, seeded with 2141720856 and
                            // fed signed bytes. Int overflow wraps silently, and step 19 repeats
                            // it until every byte of hashSource is consumed.
                            hash = hash * 31 + hashSource!![hashIndex]
                            state = LibraryTables.bd[8] xor (OndemandActivity.keyTable[0] xor 0xa28b5e7f.toInt())
                            hashIndex++
                        }
                        19 -> {
                            state = if (hashIndex < hashLength)
                                LogcatProbe.buffer[11] xor (LibraryTables.bd[11] xor 0xfa97cbc1.toInt())
                            else
                                LibraryTables.gd[12] + (LauncherActivity.keyTable[7] xor 0x609c2f91)
                        }
                        20 -> {
                            if (today < firstInstallDay) {
                                state = HomeActivity.keyTable[5] + -339451043
                            } else {
                                state = LibraryTables.md[8] + (LibraryTables.xd[9] xor -1022426331)
                            }
                        }
                        21 -> {
                            if (copyIndex < 20) {
                                state = LibraryTables.bd[0] + (AvatarActivity.keySequence[12] xor 1483434316)
                            } else {
                                state = ReminderHeadlessActivity.keyTable[6] + (LogcatProbe.buffer[2] xor -1237760905)
                            }
                        }
                        22 -> {
                            if (today < lastUpdateDay) {
                                val tvToGoTable = TvToGoActivity.keyTable
                                state = tvToGoTable[10] xor (tvToGoTable[13] xor 0x7c49c7)
                            } else {
                                state = TvToGoActivity.keyTable[9] + (LibraryTables.jd[9] xor 302280040)
                            }
                        }
                        23 -> {
                            // This is the only normal exit. Every other path leaves by throwing.
                            return
                        }
                        24 -> {
                            dateStatusBitField = dateStatusBitField or 4
                            // Bit 2 is tested after bit 4 is set, so the next state depends on
                            // whether an earlier step already recorded a failure.
                            if ((dateStatusBitField and 2) != 2) {
                                val digest = PropertyNameDigest.digest
                                state = digest[2].toInt() xor (digest[3].toInt() xor 5)
                            } else {
                                state = LibraryTables.md[1] + (OndemandActivity.keyTable[7] xor 1769773736)
                            }
                        }
                        25 -> {
                            // stamp starts at the same fixed day, 20006, that the install and
                            // update dates are checked against.
                            state = if (20006L < today)
                                FullInfoActivity.intTable[0] xor (PropertyNameDigest.digest[1].toInt() xor 0x685447b1)
                            else
                                LibraryTables.te[3] + (TvToGoActivity.keyTable[5] xor 0x7e6384)
                            stamp = 20006L
                        }
                        27 -> {
                            stamp = stamp xor 1L
                            state = HomeActivity.keyTable[1] + (LibraryTables.jd[3] xor 650039707)
                        }
                        else -> {}
                    }
                } catch (exception: PackageManager.NameNotFoundException) {
                    // The RuntimeException is caught only to hold it while the flags are updated.
                    // An exception thrown from a catch clause is not seen by the sibling Throwable
                    // handler, so it is thrown to the caller once.
                    val failure = try {
                        // Clears the results of steps 24 and 15 (bits 4 and 8) before bit 2
                        // records the failure.
                        dateStatusBitField = dateStatusBitField and 0xc.inv()
                        throw RuntimeException(StringDecoder.decodeString(1) + packageName, exception)
                    } catch (wrapped: Throwable) {
                        wrapped
                    }
                    dateStatusBitField = dateStatusBitField and 1.inv() or 2
                    throw failure
                } catch (exception: Throwable) {
                    dateStatusBitField = dateStatusBitField and 1.inv() or 2
                    throw exception
                }
            }
        }
    
		// Stops execution when the environment check fails
		@JvmStatic
		private fun failCheck(message: String) {
			throw RuntimeException(message)
		}

		// Environment and tamper check: collects passed checks and detections, compares a digest
		// of the passed checks and the package name with the expected one and throws on mismatch.
		@JvmStatic
		private fun verifyAppBehavior(context: Context) {
			var passedChecks = 0
			var detectedChecks = 0

			// 0x1 and 0x10 to 0x100 are set before any check runs. Both outcome branches below
			// rewrite them.
			executionStatusBitField = executionStatusBitField or 0x1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
			val packageNames = context.packageName

			// Look for the binary in every directory of the search path
			val pathValue = System.getenv(StringDecoderA.decodeString(4))
			val directory: Array<String> = Pattern.compile(StringDecoderB.decodeString(11)).split(pathValue)
			for (i in directory.indices) {
				if (File(directory[i], StringDecoderTable.decodeTableString(14)).exists()) {
					detectedChecks = detectedChecks or 0x10
					break
				}
				// 0x1 is set only when the loop reaches the last directory without finding the
				// file.
				if (i == directory.size - 1) {
					passedChecks = passedChecks or 0x1
				}
			}

			val packageNameList = listOf(
				StringDecoderA.decodeString(11),
				StringDecoderTable.decodeTableString(1),
				StringDecoderTable.decodeTableString(2),
				StringDecoderTable.decodeTableString(3),
				StringDecoderTable.decodeTableString(4),
				StringDecoderTable.decodeTableString(5),
				StringDecoderTable.decodeTableString(9)
			)
			val frameworkPackageList = listOf(
				StringDecoderTable.decodeTableString(6),
				StringDecoderTable.decodeTableString(12),
				StringDecoderTable.decodeTableString(13)
			)
			val toolPackageList = listOf(
				StringDecoderA.decodeString(12),
				StringDecoderA.decodeString(14),
				StringDecoderTable.decodeTableString(0),
				StringDecoderA.decodeString(13)
			)

			// Get package names of all installed applications
			val packs = context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA)

			var co = 0
			// The first matching package ends the loop, so at most one of 0x40, 0x10 or 0x80 is
			// recorded, checked in that order for each package.
			for (p in packs) {
				val name = p.packageName
				if (frameworkPackageList.contains(name)) {
					detectedChecks = detectedChecks or 0x40
					co = 1
					break
				}
				if (packageNameList.contains(name)) {
					detectedChecks = detectedChecks or 0x10
					co = 1
					break
				}
				if (toolPackageList.contains(name)) {
					detectedChecks = detectedChecks or 0x80
					co = 1
					break
				}
			}

			if (co == 0) {
				passedChecks = passedChecks or 0x2
			}

			// Search running processes for the expected names
			val am = context.getSystemService(StringDecoderA.decodeString(9)) as ActivityManager
			val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
			var f = 0

			// A null process list counts as passed.
			if (runningAppProcesses == null) {
				passedChecks = passedChecks or 0x4
			} else {
				for (info in runningAppProcesses) {
					val processName: String = info.processName
					if (processName.contains(StringDecoder.decodeString(0)) || processName.contains(StringDecoder.decodeString(1))) {
						f = 1
						break
					}
				}
				if (f == 0) {
					passedChecks = passedChecks or 0x4
				}
			}

			val p_id = android.os.Process.myPid()
			val path = StringLookup.getString(10) + p_id + StringLookup.getString(9)

			// Read the process status and look for tracing or hooking entries
			try {
				var processStatus: String
				val test = File(path)
				val fis = FileInputStream(test)

				val reader = BufferedReader(InputStreamReader(fis, StringDecoderA.decodeString(7)))

				var line: String? = ""
				var co1 = 0
				while (reader.readLine().also { line = it } != null) {
					processStatus = line!!
					if (processStatus.contains(StringDecoderA.decodeString(8))) {
						if (!processStatus.endsWith(StringLookup.getString(1))) {
							detectedChecks = detectedChecks or 0x20
							co1 = 1
							break
						}
					} else if (processStatus.contains(StringDecoderTable.decodeTableString(11))) {
						if (!processStatus.contains(StringDecoderTable.decodeTableString(10)) &&
							processStatus.endsWith(StringLookup.getString(0))) {
							detectedChecks = detectedChecks or 0x40
							co1 = 1
							break
						}
					}
				}

				if (co1 == 0) passedChecks = passedChecks or 0x8

				reader.close()
			} catch (ex: IOException) {
				// An unreadable status file counts as passed.
				passedChecks = passedChecks or 0x8
			}

			// Look for foreign classes in the call stack
			var traced = 0
			for (block in Throwable().stackTrace) {
				if (block.className.contains(StringDecoderA.decodeString(3))) {
					detectedChecks = detectedChecks or 0x40
					traced = 1
					break
				}
			}

			if (traced == 0) passedChecks = passedChecks or 0x10

			val traceFiles = listOf(StringLookup.getString(6), StringLookup.getString(5), StringDecoderB.decodeString(7),
				StringDecoderB.decodeString(8), StringDecoderB.decodeString(6), StringDecoderB.decodeString(4),
				StringDecoderB.decodeString(3), StringLookup.getString(4), StringDecoderB.decodeString(5), StringLookup.getString(7),
				StringLookup.getString(8),  StringDecoderB.decodeString(1), StringDecoderB.decodeString(2), StringLookup.getString(14), StringDecoderB.decodeString(0), StringLookup.getString(12),
				StringLookup.getString(13), StringLookup.getString(11))

			var foundTrace = 0
			for(traceid in traceFiles) {
				val tracefile = File("$traceid")
				if(tracefile.exists()) {
					foundTrace = 1
					detectedChecks = detectedChecks or 0x80
					break
				}
			}

			if (foundTrace == 0) passedChecks = passedChecks or 0x20

			// Read the first line of each entry below the process directory
			val mapPath = StringLookup.getString(10) + p_id + StringDecoderB.decodeString(9)

			val memMapList = File(mapPath).list().toList()

			if (memMapList.isNotEmpty()) {
				val iterator = memMapList.iterator()
				while (iterator.hasNext()) {
					val memMaps = mapPath + StringLookup.getString(2) + iterator.next() + StringLookup.getString(3)
					try {
						val test = File(memMaps)
						val fstream = FileInputStream(test)
						val reader = BufferedReader(InputStreamReader(fstream, StringDecoderA.decodeString(7)))

						val content: String = reader.readLine()
						if (content != StringDecoderB.decodeString(14) && content != StringDecoderB.decodeString(12)) {
							// 0x40 is set only after the last entry is read without a match. An
							// entry that fails to read also sets it and moves on.
							if (!iterator.hasNext()) {
								passedChecks = passedChecks or 0x40
							}
							reader.close()
							continue
						}
						detectedChecks = detectedChecks or 0x100
						reader.close()
					} catch (ex: IOException) {
						passedChecks = passedChecks or 0x40
						continue
					}
					// A matching entry stops the scan, so 0x40 stays clear.
					break
				}

			} else {
				passedChecks = passedChecks or 0x40
			}

			// Compare the digest of the passed checks and the package name with the expected one
			val defendExecutionB = (passedChecks.toString() + packageNames).toByteArray(StandardCharsets.UTF_8)
			// The digest covers the decimal text of passedChecks followed by the package name, so
			// passedChecks 0x7f with a package name gives "127" plus that name. Adding, removing
			// or renumbering any passed bit changes the digest and breaks the match.
			if (saltedDigest(defendExecutionB).contentEquals(FullInfoActivity.insufficientEntropyObservedBuffer)) {
				val status = (executionStatusBitField or 0x4) and 0x1f0.inv()
				executionStatusBitField = status
				// 0x2 is set only at the end of a completed run, so 0x8 is added only when no
				// earlier call got that far.
				if ((status and 0x2) != 0x2) {
					executionStatusBitField = status or 0x8
				}

			} else {
				executionStatusBitField =
					(executionStatusBitField and 0xc.inv()) xor (detectedChecks xor 0x1f0)
				// This throws, so the final marking below never runs on a mismatch: 0x1 stays set
				// and 0x2 stays clear.
				failCheck(StringDecoderA.decodeString(2) + detectedChecks)
			}

			// Mark the check as executed
			executionStatusBitField =
				(executionStatusBitField or 0x2) and 0x1.inv()
		}
	

        private fun computePackageHash(context: Context) {
            val pm = context.packageManager
            val pkgName = context.packageName
            // Bit 1 marks the check as running; bit 2 is set once it has ended.
            manifestStatusBitField = manifestStatusBitField or 1
            try {
                val debuggable = try {
                    val appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                    (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                } catch (e: PackageManager.NameNotFoundException) {
                    // 12 covers bits 4 and 8, so a failed lookup clears both before rethrowing.
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                    throw RuntimeException(StringDecoderA.decodeString(0) + pkgName, e)
                }
                // The input is "true" or "false" followed by the package name, so debuggable
                // builds hash differently.
                val bytes = saltedDigest((debuggable.toString() + pkgName).toByteArray(Charset.forName(
                    StringDecoderA.decodeString(7))))
                var pkgHash = 1694403683
                for (b in bytes) {
                    // Int overflow wraps and bytes are signed. For example, with a first byte of 0
                    // the seed 1694403683 becomes 986906621.
                    pkgHash = pkgHash * 31 + b
                }
                if (pkgHash == 1010675611) {
                    // The digest and decodedBytes must each hold at least 20 bytes, or this
                    // throws.
                    for (i in 0 until 20) {
                        FullInfoActivity.decodedBytes[i] = bytes[i]
                    }
                    manifestStatusBitField = manifestStatusBitField or 4
                    // Bit 8 is only added when no earlier check has finished; later passing runs
                    // set bit 4 only.
                    if ((manifestStatusBitField and 2) != 2) {
                        manifestStatusBitField = manifestStatusBitField or 8
                    }
                } else {
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                }
            } finally {
                // Whatever happens, including the rethrow below, this clears bit 1 and sets bit 2,
                // so bit 2 alone means a check has finished.
                manifestStatusBitField = 2 or (manifestStatusBitField and 1.inv())
            }
        }

        private fun verifyPackageHash(context: Context) {
            val pm = context.packageManager
            val pkgName = context.packageName
            manifestStatusBitField = manifestStatusBitField or 1
            try {
                val debuggable = try {
                    val appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                    (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                } catch (e: PackageManager.NameNotFoundException) {
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                    throw RuntimeException(StringDecoderA.decodeString(0) + pkgName, e)
                }
                val hash = saltedDigest((debuggable.toString() + pkgName).toByteArray(Charset.forName(
                    StringDecoderA.decodeString(7))))
                var pkgHash = 222476749
                for (b in hash) {
                    pkgHash = pkgHash * 31 + b
                }
                if (pkgHash == 889127941) {
                    for (i in 0 until 20) {
                        FullInfoActivity.decodedBytes[i] = hash[i]
                    }
                    manifestStatusBitField = manifestStatusBitField or 4
                    if ((manifestStatusBitField and 2) != 2) {
                        manifestStatusBitField = manifestStatusBitField or 8
                    }
                } else {
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                }
            } finally {
                // Kotlin infix calls apply left to right, so this is (field and 1.inv()) or 2, the
                // same end state as the other check.
                manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
            }
        }

        /**
         * The scan has three results: checkMask collects bits for checks that found nothing,
         * detectionMask collects bits for checks that got a hit, and executionStatusBitField
         * records the outcome.
         */
        private fun scanForTampering(context: Context) {
            // Control flow is a state machine: every state computes the key of the next one.
            var state = LibraryTables.md[4] + (LibraryTables.xd[13] xor 0x367abd3d)
            // All locals are declared before the loop so their values carry over between state
            // steps. The order of the steps depends only on the computed keys.
            var checkMask = 0
            var pathIndex = 0
            var pathCount = 0
            // readLine returns null at end of file. That leads toward the close step instead of
            // another line check.
            var detectionMask = 0
            var foundInMaps = 0
            var packageFound = 0
            var pid = 0
            var current: String? = null
            var line: String? = null
            var processes: List<ActivityManager.RunningAppProcessInfo>? = null
            var processIterator: Iterator<ActivityManager.RunningAppProcessInfo>? = null
            var firstPackages: Collection<String>? = null
            var packageName: String? = null
            var installedIterator: Iterator<PackageInfo>? = null
            var secondPackages: Collection<String>? = null
            var pathDirs: Array<String>? = null
            var thirdPackages: Collection<String>? = null
            var reader: BufferedReader? = null
            var ownPackage: String? = null
            var readFailed = false

            // The loop leaves only through break@scan. That happens when the maps reader fails to
            // open or read, or after it is closed in state 67.
            scan@ while (true) {
                when (state) {
                    1 -> {
                        checkMask = checkMask or 1
                        state = RouteKeys.flowKeys[14] xor (LibraryTables.td[3] xor 1270718787)
                    }
                    2 -> {
                        processes = (context.getSystemService(SystemStrings.decode(9)) as ActivityManager)
                            .runningAppProcesses
                        state = if (processes == null) {
                            LibraryTables.te[14] + (TvToGoActivity.flowKeys[9] xor -848414700)
                        } else {
                            OndemandActivity.flowKeys[12] + (LibraryTables.sc[10] xor -1764286643)
                        }
                    }
                    4 -> {
                        state = if (pathIndex == pathCount - 1) {
                            (LibraryTables.gd[4] xor -1563210649) + -282975688
                        } else {
                            SearchActivity.flowKeys[4] + (RemoteActivity.flowKeys[4] xor -1539479894)
                        }
                    }
                    5 -> {
                        state = (LibraryTables.te[12] xor -2108672824) + -1503521121
                    }
                    7 -> {
                        detectionMask = detectionMask or 0x10
                        state = LibraryTables.rd[2] + (LibraryTables.td[15] xor -1520667259)
                    }
                    13 -> {
                        processIterator = processes!!.iterator()
                        state = BaseActivity.flowKeys[9] + -1100803234
                    }
                    16 -> {
                        detectionMask = detectionMask or 0x10
                        state = TvToGoActivity.flowKeys[4] xor (LibraryTables.rd[5] xor -641288156)
                    }
                    19 -> {
                        state = if (!processIterator!!.hasNext()) {
                            LibraryTables.td[14] + (GuideActivity.flowKeys[15] xor 1788089315)
                        } else {
                            LauncherActivity.flowKeys[3] xor (JumpKeys.flowKeys[2] xor -42799740)
                        }
                    }
                    20 -> {
                        firstPackages = listOf(
                            SystemStrings.decode(11),
                            PackageStrings.decode(1),
                            PackageStrings.decode(2),
                            PackageStrings.decode(3),
                            PackageStrings.decode(4),
                            PackageStrings.decode(5),
                            PackageStrings.decode(9)
                        )
                        secondPackages = listOf(
                            PackageStrings.decode(6),
                            PackageStrings.decode(12),
                            PackageStrings.decode(13)
                        )
                        thirdPackages = listOf(
                            SystemStrings.decode(12),
                            SystemStrings.decode(14),
                            PackageStrings.decode(0),
                            SystemStrings.decode(13)
                        )
                        // 128 is PackageManager.GET_META_DATA. packageName and packageFound are
                        // reset before the installed-package walk, so a stale match from an
                        // earlier pass cannot carry over.
                        installedIterator = context.packageManager.getInstalledPackages(128).iterator()
                        state = JumpKeys.flowKeys[3] xor (LibraryTables.md[8] xor 0xce442654.toInt())
                        packageName = ""
                        packageFound = 0
                    }
                    22 -> {
                        // Three decoded package lists are checked against each installed package
                        // name. A match leads to a state that sets a detection bit and
                        // packageFound = 1.
                        state = if (firstPackages!!.contains(packageName)) {
                            SettingsActivity.flowKeys[13] + (RouteKeys.flowKeys[16] xor -1670778254)
                        } else {
                            SearchActivity.flowKeys[10] + (OndemandActivity.flowKeys[6] xor -973973104)
                        }
                    }
                    24 -> {
                        detectionMask = detectionMask or 0x40
                        state = LibraryTables.rd[3] xor (RemoteActivity.flowKeys[2] xor 0x97c0f614.toInt())
                        packageFound = 1
                    }
                    27 -> {
                        packageName = installedIterator!!.next().packageName
                        state = if (secondPackages!!.contains(packageName)) {
                            AvatarActivity.flowKeys[13] xor (LibraryTables.sc[13] xor 0xfe253d8b.toInt())
                        } else {
                            (FullInfoActivity.flowKeys[15] xor 0xff9fbc16.toInt()) + 60598868
                        }
                    }
                    28 -> {
                        state = if (foundInMaps == 0) {
                            LibraryTables.gd[0] xor (SettingsActivity.flowKeys[2] xor 471627014)
                        } else {
                            JumpKeys.flowKeys[1] xor (HomeActivity.flowKeys[9] xor -11322242)
                        }
                    }
                    29 -> {
                        state = if (!line!!.contains(PackageStrings.decode(10))) {
                            OndemandActivity.flowKeys[3] + (SettingsActivity.flowKeys[14] xor 1878088143)
                        } else {
                            RecordingsActivity.flowKeys[15] + (AvatarActivity.flowKeys[3] xor -1568103430)
                        }
                    }
                    33 -> {
                        state = if (pathIndex < pathCount) {
                            SettingsActivity.flowKeys[10] xor (LibraryTables.rd[0] xor 0xdc68a68a.toInt())
                        } else {
                            JumpKeys.flowKeys[0] xor (HomeActivity.flowKeys[5] xor 339451078)
                        }
                    }
                    34 -> {
                        state = if (line!!.contains(PackageStrings.decode(11))) {
                            LibraryTables.td[0] xor 0xc75536e7.toInt() xor LibraryTables.td[7]
                        } else {
                            LibraryTables.rd[8] + (LibraryTables.xd[14] xor 884663784)
                        }
                    }
                    35 -> {
                        checkMask = checkMask or 4
                        state = LibraryTables.bd[11] + (GuideActivity.flowKeys[0] xor -574294002)
                    }
                    36 -> {
                        checkMask = checkMask or 4
                        state = RemoteActivity.flowKeys[15] + (TvToGoActivity.flowKeys[3] xor -494346350)
                    }
                    38 -> {
                        executionStatusBitField = executionStatusBitField or 1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
                        ownPackage = context.packageName
                        // PATH is split by a decoded pattern. pathCount is used by states 33 and 4
                        // to detect the end of the walk and the last entry.
                        pathDirs = Pattern.compile(FileStrings.decode(11)).split(System.getenv(SystemStrings.decode(4)))
                        pathCount = pathDirs.size
                        state = SearchActivity.flowKeys[9] xor 0xddbc417 xor LibraryTables.te[4]
                        checkMask = 0
                        pathIndex = 0
                        detectionMask = 0
                    }
                    41 -> {
                        pathIndex++
                        state = LauncherActivity.flowKeys[9] xor (AvatarActivity.flowKeys[11] xor 0x77dbda31)
                    }
                    42 -> {
                        checkMask = checkMask or 8
                        state = FullInfoActivity.flowKeys[14] + (SettingsActivity.flowKeys[2] xor -419180115)
                    }
                    44 -> {
                        detectionMask = detectionMask or 0x10
                        state = LibraryTables.md[6] xor (LibraryTables.sc[8] xor -761709185)
                        packageFound = 1
                    }
                    45 -> {
                        state = if (File(pathDirs!![pathIndex], PackageStrings.decode(14)).exists()) {
                            SearchActivity.flowKeys[6] xor (BaseActivity.flowKeys[5] xor 1026384844)
                        } else {
                            GuideActivity.flowKeys[3] xor (RouteKeys.flowKeys[12] xor 856126001)
                        }
                    }
                    46 -> {
                        state = if (line!!.contains(SystemStrings.decode(8))) {
                            FullInfoActivity.flowKeys[6] + (GuideActivity.flowKeys[0] xor 1949297368)
                        } else {
                            RecordingsActivity.flowKeys[14] + (AvatarActivity.flowKeys[7] xor 1988122464)
                        }
                    }
                    48 -> {
                        detectionMask = detectionMask or 0x80
                        state = GuideActivity.flowKeys[2] xor (LibraryTables.xd[8] xor 595925599)
                        packageFound = 1
                    }
                    50 -> {
                        state = if (!line!!.endsWith(PathStrings.decode(1))) {
                            AvatarActivity.flowKeys[7] + (LibraryTables.xd[14] xor 1562238253)
                        } else {
                            HomeActivity.flowKeys[3] xor (LibraryTables.td[8] xor -506735198)
                        }
                    }
                    51 -> {
                        current = processIterator!!.next().processName
                        state = if (!current!!.contains(ProcessStrings.decode(0))) {
                            SettingsActivity.flowKeys[9] + (FullInfoActivity.flowKeys[15] xor -1184969598)
                        } else {
                            LauncherActivity.flowKeys[3] xor (BaseActivity.flowKeys[7] xor 1143560387)
                        }
                    }
                    52 -> {
                        pid = android.os.Process.myPid()
                        current = PathStrings.decode(10) + pid + PathStrings.decode(9)
                        try {
                            reader = BufferedReader(
                                InputStreamReader(FileInputStream(File(current)), SystemStrings.decode(7))
                            )
                        } catch (e: IOException) {
                            readFailed = true
                            break@scan
                        }
                        state = JumpKeys.flowKeys[0] + (ReminderHeadlessActivity.flowKeys[8] xor 0x67709772)
                        foundInMaps = 0
                        line = ""
                    }
                    54 -> {
                        state = if (thirdPackages!!.contains(packageName)) {
                            WhatsNewPromoActivity.flowKeys[5] + (LibraryTables.bd[9] xor 0xb7d5c847.toInt())
                        } else {
                            RouteKeys.flowKeys[10] xor (SearchActivity.flowKeys[2] xor 0xf48fcab1.toInt())
                        }
                    }
                    55 -> {
                        state = if (packageFound == 0) {
                            -1567493736 + (GuideActivity.flowKeys[13] xor 0xb3d102eb.toInt())
                        } else {
                            BaseActivity.flowKeys[7] + (LibraryTables.jd[9] xor 1526914232)
                        }
                    }
                    57 -> {
                        state = if (line!!.endsWith(PathStrings.decode(0))) {
                            LibraryTables.td[11] + (LibraryTables.xd[12] xor 300803892)
                        } else {
                            0x2c05cb8b xor (LibraryTables.td[4] xor 0x7d143477)
                        }
                    }
                    58 -> {
                        detectionMask = detectionMask or 0x20
                        state = LibraryTables.xd[7] + (BranchKeys.flowKeys[8] xor 0x261ebe27)
                        foundInMaps = 1
                    }
                    64 -> {
                        try {
                            line = reader!!.readLine()
                        } catch (e: IOException) {
                            readFailed = true
                            break@scan
                        }
                        state = if (line != null) {
                            SettingsActivity.flowKeys[4] xor (HomeActivity.flowKeys[1] xor -249816255)
                        } else {
                            SearchActivity.flowKeys[13] xor (NavBaseActivity.flowKeys[9] xor 313183353)
                        }
                    }
                    67 -> {
                        try {
                            // A close failure still ends the walk, but it is counted the same way
                            // as a read failure.
                            reader!!.close()
                        } catch (e: IOException) {
                            readFailed = true
                        }
                        break@scan
                    }
                    68 -> {
                        checkMask = checkMask or 2
                        state = LibraryTables.gd[4] + (RouteKeys.flowKeys[9] xor 1307667971)
                    }
                    69 -> {
                        state = if (installedIterator!!.hasNext()) {
                            LauncherActivity.flowKeys[3] xor (OndemandActivity.flowKeys[13] xor 1006056875)
                        } else {
                            FullInfoActivity.flowKeys[9] + (RemoteActivity.flowKeys[1] xor -332828289)
                        }
                    }
                    70 -> {
                        state = if (processIterator!!.hasNext()) {
                            OndemandActivity.flowKeys[14] + (LibraryTables.jd[8] xor 505134904)
                        } else {
                            TvToGoActivity.flowKeys[6] xor (ReminderHeadlessActivity.flowKeys[0] xor -1139540597)
                        }
                    }
                    71 -> {
                        detectionMask = detectionMask or 0x40
                        state = JumpKeys.flowKeys[2] xor (AvatarActivity.flowKeys[7] xor 0x5da7389f)
                        foundInMaps = 1
                    }
                    72 -> {
                        state = if (current!!.contains(ProcessStrings.decode(1))) {
                            HomeActivity.flowKeys[5] + (WhatsNewPromoActivity.flowKeys[6] xor 610539227)
                        } else {
                            RecordingsActivity.flowKeys[0] + (TvToGoActivity.flowKeys[10] xor -534491444)
                        }
                    }
                    else -> {
                    }
                }
            }

            // Any I/O failure on the maps reader adds bit 8 to checkMask, the same bit that state
            // 42 sets.
            if (readFailed) {
                checkMask = checkMask or 8
            }

            // Inspect the current call stack for unexpected classes.
            val stackTrace = NullPointerException().stackTrace
            val frameCount = stackTrace.size
            var frameIndex = 0
            while (frameIndex < frameCount) {
                if (stackTrace[frameIndex].className.contains(SystemStrings.decode(3))) {
                    detectionMask = detectionMask or 0x40
                    break
                }
                frameIndex++
            }
            // frameIndex reaches frameCount only when no frame matched. Only then does this check
            // add 0x10 to checkMask.
            if (frameIndex == frameCount) {
                checkMask = checkMask or 0x10
            }

            val pathIterator = listOf(
                PathStrings.decode(6), PathStrings.decode(5), FileStrings.decode(7), FileStrings.decode(8),
                FileStrings.decode(6), FileStrings.decode(4), FileStrings.decode(3), PathStrings.decode(4),
                FileStrings.decode(5), PathStrings.decode(7), PathStrings.decode(8), FileStrings.decode(1),
                FileStrings.decode(2), PathStrings.decode(14), FileStrings.decode(0), PathStrings.decode(12),
                PathStrings.decode(13), PathStrings.decode(11)
            ).iterator()
            var fileFound: Int
            while (true) {
                if (!pathIterator.hasNext()) {
                    fileFound = 0
                    break
                }
                val path = pathIterator.next()
                // The first path that exists sets 0x80 and ends the search, so the remaining paths
                // are not checked.
                if (File(path).exists()) {
                    detectionMask = detectionMask or 0x80
                    fileFound = 1
                    break
                }
            }
            if (fileFound == 0) {
                checkMask = checkMask or 0x20
            }

            // Read the first line of each thread entry of this process.
            val taskDir = PathStrings.decode(10) + pid + FileStrings.decode(9)
            val threads = File(taskDir).list()!!.asList()
            if (!threads.isEmpty()) {
                val threadIterator = threads.iterator()
                while (threadIterator.hasNext()) {
                    val statusPath = taskDir + PathStrings.decode(2) + threadIterator.next() + PathStrings.decode(3)
                    try {
                        val threadReader = BufferedReader(
                            InputStreamReader(FileInputStream(File(statusPath)), SystemStrings.decode(7))
                        )
                        val firstLine: String = threadReader.readLine()
                        // On no match the loop moves to the next thread. Bit 0x40 goes into
                        // checkMask only when that non-matching thread was the last one.
                        if (firstLine != FileStrings.decode(14) && firstLine != FileStrings.decode(12)) {
                            if (!threadIterator.hasNext()) {
                                checkMask = checkMask or 0x40
                            }
                            threadReader.close()
                            continue
                        }
                        // A match sets 0x100, and the break below stops the walk. checkMask then
                        // gets no 0x40 bit from this check.
                        detectionMask = detectionMask or 0x100
                        threadReader.close()
                    } catch (e: IOException) {
                        // An unreadable status file adds the same 0x40 bit as a clean result and
                        // moves on to the next thread.
                        checkMask = checkMask or 0x40
                        continue
                    }
                    break
                }
            } else {
                // An empty task directory also counts as a clean result for this check.
                checkMask = checkMask or 0x40
            }

            // The expected value is the digest of checkMask in decimal followed by the package
            // name, in UTF-8. For example, checkMask 0x7f hashes "127" plus the package name. Any
            // extra or missing pass bit changes the digest.
            if (Arrays.equals(
                    saltedDigest((checkMask.toString() + ownPackage).toByteArray(StandardCharsets.UTF_8)),
                    FullInfoActivity.expectedDigest
                )
            ) {
                // On a match, bit 4 is set and bits 0x10 to 0x100 are cleared, so no detection
                // bits remain.
                val status = (executionStatusBitField or 4) and 0x1f0.inv()
                executionStatusBitField = status
                // Bit 8 is added only while bit 2 is clear. Since the last line always sets bit 2,
                // only the first passing scan adds it.
                if ((status and 2) != 2) {
                    executionStatusBitField = status or 8
                }
            } else {
                // Bits 4 and 8 are cleared. Given the 0x1f0 bits set in state 38, the xor leaves
                // exactly the detected bits. For example, detectionMask 0x40 gives 0x40 xor 0x1f0
                // = 0x1b0, and 0x1f0 xor 0x1b0 = 0x40.
                executionStatusBitField = (executionStatusBitField and 0xc.inv()) xor (detectionMask xor 0x1f0)
                failCheck(SystemStrings.decode(2) + detectionMask)
            }
            // Every run ends by setting bit 2 and clearing the in-progress bit 1, whatever the
            // digest result was.
            executionStatusBitField = (executionStatusBitField or 2) and 1.inv()
        }
    
}
    @Keep
    @Composable
    fun PopulateQuickGuideLayout(isShowQuickGuide: Boolean, fadeOutAlphaValue: Float) {
        // The state is created only on the first composition and kept in the fragment, so later
        // compositions reuse that same instance and the list's scroll position is kept.
        if (quickGuideListState == null) {
            quickGuideListState = rememberLazyListState()
        }
        LCrashlyticsManager.logEvent(TAG, "method: PopulateQuickGuideLayout")
        // mViewModel must be initialized before this composes. Only the click handler checks it.
        val showQuickGuide: Boolean = mViewModel.showQuickGuideIconVisibility.value

        val controlsWidth = dimensionResource(id = R.dimen.miniguide_layout_width)
        // fetchQuickGuideData runs before the initialization check, so it runs even when
        // mViewModel is not set yet.
        val onGuideClick: () -> Unit = {
            fetchQuickGuideData()
            if (::mViewModel.isInitialized) {
                controlFlag = true
                mViewModel.showQuickGuide.value = true
                setPlayerControlsVisibility(false)
            }

        }

        // The guide icon needs full screen, the view model flag and a module type of LINEAR or
        // STARTOVER. Any other type, including the initial empty string, shows no icon.
        if (isPlayerInFullScreen && showQuickGuide &&
            (moduleType == "LINEAR" || moduleType == "STARTOVER")
        ) {

            Row(
                Modifier
                    .fillMaxHeight()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Alpha only changes drawing, so the icon stays clickable even when
                // fadeOutAlphaValue is 0.
                Image(
                    painter = painterResource(id = R.drawable.player_btn_mini_guide),
                    contentDescription = "Mini guide",
                    Modifier
                        .size(
                            dimensionResource(id = R.dimen.player_btn_guide_width),
                            dimensionResource(id = R.dimen.player_btn_guide_height)
                        )
                        .background(colorResource(id = R.color.transparent))
                        .alpha(fadeOutAlphaValue)
                        .padding(
                            end = dimensionResource(
                                id = R.dimen.player_fullscreen_btn_rightMargin
                            )
                        )
                        .clickable(
                            interactionSource = remember {
                                // The interaction source is remembered across recompositions, and
                                // indication is null, so a tap shows no ripple.
                                MutableInteractionSource()
                            },
                            indication = null,
                            enabled = true,
                            onClick = onGuideClick
                        )
                )

            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.player_btn_mini_guide),
                    contentDescription = "Mini guide",
                    Modifier
                        .size(
                            dimensionResource(id = R.dimen.player_btn_guide_width),
                            dimensionResource(id = R.dimen.player_btn_guide_height)
                        )
                        .background(colorResource(id = R.color.transparent))
                        .alpha(fadeOutAlphaValue)
                        .padding(
                            end = dimensionResource(
                                id = R.dimen.player_fullscreen_btn_rightMargin
                            )
                        )
                        .clickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = null,
                            enabled = true,
                            onClick = onGuideClick
                        )
                )

            }
        }
        if (isShowQuickGuide) {
            // The empty list is the initial value until the LiveData emits.
            val quickGuideData = mViewModel.mQuickGuideData.observeAsState(
                listOf()
            )
            // A null emission is treated as an empty list.
            val quickGuideList = quickGuideData.value ?: listOf()
            val coroutineScope = rememberCoroutineScope()
            val decay = rememberSplineBasedDecay<Float>()
            // This runs on every recomposition of this branch and is passed the raw observed
            // value, which may be null.
            saveQuickGuideScrollPosition(quickGuideData.value)
            val constraints = ConstraintSet {
                // This id must match the layoutId on the LazyColumn, or the width and height rules
                // do not apply to it.
                val guideContainer = createRefFor(
                    "QUICK_GUIDE"
                )
                constrain(guideContainer) {
                    // This uses the same dimension as the LazyColumn's own width modifier. The
                    // height stretches between the constraints.
                    this.width = Dimension.value(controlsWidth)
                    this.height = Dimension.fillToConstraints
                }
            }
            ConstraintLayout(
                constraintSet = constraints, modifier = Modifier.fillMaxHeight()
            ) {
                LazyColumn(
                    state = quickGuideListState!!,
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.miniguide_layout_width))
                        .background(colorResource(id = R.color.colorProgramEvenBG))
                        .padding(
                            end = dimensionResource(
                                id = R.dimen.miniguide_programcell_marginRight
                            )
                        )
                        .layoutId("QUICK_GUIDE"),
                    // Flings decay along the spline curve, scrolling the list step by step
                    flingBehavior = object : FlingBehavior {
                        override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
                            var remainingVelocity = initialVelocity
                            var previousOffset = 0f
                            // The decay starts at 0, so each value is the total offset since the
                            // fling began.
                            AnimationState(
                                initialValue = 0f,
                                initialVelocity = initialVelocity
                            ).animateDecay(decay) {
                                // Only the change since the last frame is scrolled. For example,
                                // values 0, 12.5 and 20 give scrollBy(12.5) and then
                                // scrollBy(7.5).
                                scrollBy(value - previousOffset)
                                previousOffset = value
                                remainingVelocity = velocity
                            }
                            // This returns the velocity from the last frame the decay produced, or
                            // initialVelocity if no frame ran.
                            return remainingVelocity
                        }
                    }
                ) {
                }
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .layoutId("FAST_SCROLLER"),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The fast scroller is driven by fastScrollViewModel, which must be
                    // initialized before the guide is shown.
                    FastScrollerComposable.inflate(fastScrollViewModel)
                }
            }
        }
    }
    // parse menu title based on specific char
    @Keep
    private fun splitGreenMessageTitle(title: String): Array<String> {
        LCrashlyticsManager.logEvent(TAG, "method: splitGreenMessageTitle")
        // Kotlin's split takes a regex here, so the pipe is escaped to match a literal '|'. Unlike
        // Java's split, trailing empty strings are kept, so they are dropped next: "Title|Sub||"
        // gives ["Title", "Sub"], and "" gives an empty array.
        val splits = title.split("\\|".toRegex())
        return splits.dropLastWhile { it.isEmpty() }.toTypedArray()
    }
    @Keep
    @Composable
    fun InflatePlayerUI() {
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerUI")
        val mPlayerFullUiVisible = mViewModel.playerFullUiVisibility.value
        val showPlayerControls = mViewModel.showPlayerControlsUI.value
        val isSettingActive = mViewModel.isPlayerSettingActive.value
        val showQuickGuide = mViewModel.showQuickGuide.value
        val orientationChange = mViewModel.orientationChange.value
        val mPlayerPauseButtonToggle = mViewModel.playerPauseButtonToggle.value
        val mComposeFadeOutAnim = mViewModel.composeFadeOutAnim.value
        // While the stream is paused, the fade-out value is ignored and alpha stays at 1, so the
        // overlay and controls stay fully visible.
        val mAlphaAnimation =  if(isStreamPaused) 1f else mComposeFadeOutAnim


        // Nothing is composed unless the full player UI is visible.
        if(mPlayerFullUiVisible) {
            Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                // The dimming overlay is drawn only while the controls or settings are shown.
                if (showPlayerControls || isSettingActive) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .background(colorResource(id = R.color.colorplayerOverlay))
                            .alpha(alpha = mAlphaAnimation)
                    )
                }
                // Box draws later children on top, so the overlay composed above stays behind the
                // header and options.
                PopulateHeaderOptions()
                PopulatePlayerOptions(
                    mPlayerPauseButtonToggle,
                    moreInfoBean,
                    showPlayerControls, mAlphaAnimation
                )
                // The quick guide is composed only in full screen.
                if(isPlayerInFullScreen) {
                    PopulateQuickGuideLayout(showQuickGuide, mAlphaAnimation)
                }

            }
        }
    }
    @Keep
    @Composable
    fun InflatePlayerBottomText() {
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerBottomText")
        val timeOutMessage = MessageStub.getMessage(
            mContext.applicationContext,
            "livestreaming_no_activity_timeout"
        )
        val isShowPlayerBottomText = mViewModel.isShowPlayerBottomText.value
        val playerBottomText = mViewModel.playerBottomText.value

        if (isShowPlayerBottomText) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(colorResource(id = R.color.dalreraGrey)),
                contentAlignment = Alignment.Center
            ) {
                // maxLines = 1 clips longer text. The font size reuses the dimen's numeric value
                // as sp.
                Text(
                    text = playerBottomText,
                    modifier = Modifier.wrapContentWidth()
                        .wrapContentHeight()
                        .background(colorResource(id = R.color.transparent)),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.colormainwhite), fontSize = dimensionResource(id = R.dimen.labox_textsize_11sp).value.sp, fontFamily = sansSemiBold
                    )
                )
            }
        }
    }
    // Bottom info bar: program time on the left and, in full screen, the NEW/CC/SAP/HD labels.
    @Keep
    @Composable
    fun InflatePlayerBottomProgramTimeUI(mModuleType: String?, moreInfoBean: LinearMoreInfoBean?) {

        // The body runs again on every recomposition, so this event is logged each time, not once
        // per display.
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerBottomProgramTimeUI")

        val showQuickGuide: Boolean = mViewModel.showQuickGuide.value
        val orientationChange = mViewModel.orientationChange.value
        val enableParentalLockUI = mViewModel.updateParentalLockStatus.value
        val pausebuttonisToggle: Boolean = mViewModel.playerPauseButtonToggle.value
        val showPlayerControlsUI: Boolean = mViewModel.showPlayerControlsUI.value
        val playerSeekBarProgramTimeVisibility: Boolean = mViewModel.playerSeekBarProgramTimeVisibility.value
        val programTimeValue = mViewModel.programTimeValue.value
        var uiFadeOutAnim = mViewModel.composeFadeOutAnim.value
        // A paused stream overrides the fade-out value with full opacity, so the bar stays visible
        // while paused instead of fading with the controls.
        if (isStreamPaused) {
            uiFadeOutAnim = 1f
        }
        // When controls are hidden, nothing is emitted, including the program time.
        if (showPlayerControlsUI) {
            Row(Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .alpha(uiFadeOutAnim)
                    .padding(start = dimensionResource(id = R.dimen.player_infobar_item1_mariginLeft),
                        end = dimensionResource(id = R.dimen.player_infobar_item1_mariginRight),
                        bottom = dimensionResource(id = R.dimen.player_infobar_item1_mariginBottom)),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                Row(
                    Modifier.wrapContentWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    if (playerSeekBarProgramTimeVisibility)
                        LoadPlayerTextProgramTime(programTimeValue)
                }

                if (isPlayerInFullScreen) {

                    // Takes the width left after the time row, and Arrangement.End pushes the
                    // labels to the right edge.
                    Row(Modifier.fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.player_icon_layoutHeight)),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top) {

                        // In full screen, moreInfoBean must be non-null; the !! throws otherwise.
                        // It is not dereferenced outside full screen.
                        if (!moreInfoBean!!.qualifiers.isNullOrEmpty()) {
                            moreInfoBean.qualifiers.forEach { qualifiers ->
                                if (qualifiers.equals("NEW", ignoreCase = true)) {
                                    LoadPlayerTextQualifiersNew()
                                } else if (qualifiers.equals("CC", ignoreCase = true)) {
                                    LoadPlayerTextQualifiersCcSapHd(stringResource(R.string.full_info_cc_text))
                                }
                            }
                        }
                        if (!moreInfoBean.sapLanguage.isNullOrEmpty()) {
                            LoadPlayerTextQualifiersCcSapHd(stringResource(R.string.full_info_sap_text))
                        }
                        // Qualifiers are scanned a second time so the labels come out in a fixed
                        // order: NEW and CC in list order, then SAP, then HD last.
                        if (!moreInfoBean.qualifiers.isNullOrEmpty()) {
                            moreInfoBean.qualifiers.forEach { qualifiers ->
                                if (qualifiers.equals("HDTV", ignoreCase = true)) {
                                    LoadPlayerTextQualifiersCcSapHd(stringResource(R.string.full_info_hd_text))
                                }
                            }
                        }
                    }

                }
            }
        }
    }
    /*endregion oohNetworkChangeListener*/

    /*region openSettingListener*/
    @Keep
    private val openSettingListener = {
        LCrashlyticsManager.logEvent(TAG, "openSettingListener")
        if (::mViewModel.isInitialized) {
            // All overlay icons are hidden while the settings panel is toggled.
            mViewModel.showPlayerControlsUI.value = false
            mViewModel.playerBroadcastIconVisibility.value = false
            mViewModel.playerCloseIconVisibility.value = false
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
            mViewModel.isPlayerSettingActive.value =
                !mViewModel.isPlayerSettingActive.value
            mViewModel.showQuickGuideIconVisibility.value = false
        }
        hideSeekBarAndProgramTime()
    }
    @Keep
    private val onPiPClickListener: () -> Unit = {}
    /*endregion backwardClickListener*/

    /*region castToSTBListener*/
    @Keep
    private val castToSTBListener = {
        LCrashlyticsManager.logEvent(TAG, "castToSTBListener")
        try {
            // The set-top-box picker opens only when the user is at home and has boxes. Any
            // exception while building or showing it is logged rather than rethrown.
            if (Utils.isUserInHome() && Utils.hasBoxes()) {
                val stbPickerFragment = STBPickerFragment()
                stbPickerFragment.isCancelable = true
                stbPickerFragment.setStyle(
                    DialogFragment.STYLE_NO_TITLE,
                    R.style.Dialog_NoTitle
                )
                if (moreInfoBean != null) {
                    // The preview flag is copied onto the bean before it is handed to the picker,
                    // so the cast knows whether a preview is being sent.
                    moreInfoBean!!.isPreviewCasting = isPreview
                    stbPickerFragment.setFullInfoData(
                        moreInfoBean,
                        moduleType,
                        isPlayerInFullScreen.toString()
                    )
                }
                stbPickerFragment.show(mActivity.supportFragmentManager, BaseDialogFragment.TAG)
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }
    /*endregion castToSTBListener*/

    /*region closeButtonClickListener*/
    @Keep
    private val closeButtonClickListener = {
        LCrashlyticsManager.logEvent(TAG, "closeButtonClickListener")
        if (isPlayerInFullScreen) {
            closeFullScreenPlayer()
        } else {
            closeFullInfoPlayer()
        }
    }
    @Keep
    @Composable
    fun InflatePlayerBottomProgramTitleUI(moreInfoBean: LinearMoreInfoBean?) {
        // Runs on every composition, so each recomposition logs this event again.
        LCrashlyticsManager.logEvent(TAG, "method: InflatePlayerBottomProgramTitleUI")

        // A null bean renders nothing and skips all view-model reads below.
        if (moreInfoBean == null) return
        val showQuickGuide = mViewModel.showQuickGuide.value
        val orientationChange = mViewModel.orientationChange.value
        val updateParentalLockStatus  = mViewModel.updateParentalLockStatus.value
        var showPlayerFooterControlsVisibility = mViewModel.playerPauseButtonToggle.value
        val bottomControlLayoutVisibility = mViewModel.showPlayerControlsUI.value
        var alphaValue = mViewModel.composeFadeOutAnim.value
        // A paused stream ignores the fade animation and keeps the title row fully opaque, so it
        // stays readable while playback is stopped.
        if (isStreamPaused) {
            alphaValue = 1f
        }
        // Outside full screen, or while controls are hidden, nothing is emitted here.
        if (bottomControlLayoutVisibility && isPlayerInFullScreen) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .alpha(alphaValue)
                    .padding(
                        start = dimensionResource(id = R.dimen.player_infobar_item1_mariginLeft),
                        top = dimensionResource(id = R.dimen.player_logo_mariginTop),
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The callsign is prefixed with "/" to form the path segment for the
                // dark-background logo.
                val channelLogoUrl = Utils.formChannelLogoApi(
                    mActivity,
                    LaBoxConstants.CHANNELLOGO_DARK_BGND,
                    "/" + moreInfoBean.callsign
                )

                LoadChannelLogo(moreInfoBean, channelLogoUrl, mViewModel)
                LoadRecordingIconAndTitle(moreInfoBean)
            }
        }
    }
    @Keep
    @Composable
    fun PopulateHeaderOptions() {
        LCrashlyticsManager.logEvent(TAG, "method: PopulateHeaderOptions")

        // The broadcast icon needs both the view-model flag and an STB user. Either being false
        // hides it.
        val showBroadcastIcon = mViewModel.playerBroadcastIconVisibility.value
                && Utils.isStbUser
        val showCloseIcon = mViewModel.playerCloseIconVisibility.value
        val showPiPIcon = mViewModel.playerPIPIconVisibility.value
        val showSettingsIcon = mViewModel.playerSettingsIconVisibility.value

        var alphaValue = mViewModel.composeFadeOutAnim.value
        // The header fades only in full screen while playing. Outside full screen, or while
        // paused, it stays fully opaque.
        if (!isPlayerInFullScreen || isStreamPaused) {
            alphaValue = 1f
        }
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.player_header_margin),
                    top = dimensionResource(id = R.dimen.player_header_margintop),
                    end = dimensionResource(id = R.dimen.player_header_margin)
                )
                .height(dimensionResource(id = R.dimen.player_controls_layout_height))
                .fillMaxWidth()
                .alpha(alphaValue),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Row for PIP and Close Button
            // Close Button
            if (showCloseIcon) {
                LoadPlayerCloseButton(closeButtonClickListener)
            }
            // The PiP button needs both the flag and device support for PiP.
            if (showPiPIcon && Utils.isPiPFeatureAvailable()) {
                LoadPlayerPiPButton(onPiPClickListener)
            }
        }

        // Same padding, height and alpha as the first row. Only the arrangement differs, placing
        // settings and broadcast at the end edge.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.player_header_margin),
                    top = dimensionResource(id = R.dimen.player_header_margintop),
                    end = dimensionResource(id = R.dimen.player_header_margin)
                )
                .height(dimensionResource(id = R.dimen.player_controls_layout_height))
                .fillMaxWidth()
                .alpha(alphaValue),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Row for Settings Button and Broadcast Icon
            // Settings Button
            if (showSettingsIcon) {
                LoadPlayerSettingsButton(openSettingListener)
            }
            // Broadcast Icon
            if (showBroadcastIcon) {
                LoadPlayerBroadcastButton(castToSTBListener, mViewModel.playerBroadcastIconVisibility)
            }
        }
    }

    /*region backwardClickListener*/
    @Keep
    private val backwardClickListener = {
        LCrashlyticsManager.logEvent(TAG, "backwardClickListener")
        isStreamPaused = false
        mViewModel.playerPauseButtonToggle.value = false
        Utils.isHeadPhoneUnplugged = false
        Utils.isBatteryLow = false
        setFadeoutAnimation()
        if (Utils.isStartOverCurrentAiring) {
            // Trick play picks one path. A start-over of the current airing uses its own rewind. A
            // DVR paused by a network switch resumes through the network-switch path. Otherwise
            // the player is queued with false for backward.
            startOverRewind()
        } else if (isDVRPausedOnNetworkSwitch) {
            startDVRPlayOnNetworkSwitch(false, false)
        } else {
            quePlayer(false)
        }
        addPictureInPicture(R.drawable.ic_pause_24dp, "pause", 2, 0)
        mViewModel.reportRewindClickOmnitureData(
            isPlayerInFullScreen,
            moduleType
        )
    }
    /*endregion closeButtonClickListener*/

    /*region forwardClickListener*/
    @Keep
    private val forwardClickListener = {
        LCrashlyticsManager.logEvent(TAG, "forwardClickListener")
        isStreamPaused = false
        mViewModel.playerPauseButtonToggle.value = false
        Utils.isHeadPhoneUnplugged = false
        Utils.isBatteryLow = false
        setFadeoutAnimation()
        if (Utils.isStartOverCurrentAiring) {
            // This mirrors the backward listener, passing true for the forward direction to both
            // the network-switch path and quePlayer.
            startOverForward()
        } else if (isDVRPausedOnNetworkSwitch) {
            startDVRPlayOnNetworkSwitch(false, true)
        } else {
            quePlayer(true)
        }
        addPictureInPicture(R.drawable.ic_pause_24dp, "pause", 2, 0)
        mViewModel.reportFastForwardClickOmnitureData(
            isPlayerInFullScreen,
            moduleType
        )
    }
    /*endregion seekbarTouchListener*/

    /*region startOverClickListener*/
    @Keep
    private val startOverClickListener = {
        LCrashlyticsManager.logEvent(TAG, "startOverClickListener")
        mViewModel.playerPauseButtonToggle.value = false
        moreInfoBean!!.setModuleType("STARTOVER")
        (mActivity as FullInfoActivity).initDeviceRootedCheck(
            null,
            null,
            PlayMode.STARTOVER
        )
    }
    /*endregion playerVolumeControlListener*/

    /*region playPausePlaybackListener*/
    @Keep
    private val playPausePlaybackListener = {
        LCrashlyticsManager.logEvent(TAG, "playPausePlaybackListener")
        playerBtnPlayPauseClicked()
        if (!isPlayerInPiPMode()) {
            invokeInfoBar()
        }
        mViewModel.playerPauseButtonToggle.value =
            !mViewModel.playerPauseButtonToggle.value
    }
    /*endregion playPausePlaybackListener*/

    /*region secondaryAudioOnOffListener*/
    @Keep
    private val secondaryAudioOnOffListener = {
        LCrashlyticsManager.logEvent(TAG, "secondaryAudioOnOffListener")
        mViewModel.reportSecondaryAudioOnOffOmnitureData(
            isPlayerInFullScreen,
            moduleType
        )
        if (::mViewModel.isInitialized) {
            // The SAP state is flipped in the view model and mirrored into
            // Utils.isSettingsSapEnabled. setSecondaryAudioSettings receives that mirrored value.
            mViewModel.isPlayerSAPOn.value =
                !mViewModel.isPlayerSAPOn.value
            Utils.isSettingsSapEnabled = mViewModel.isPlayerSAPOn.value
            setSecondaryAudioSettings(Utils.isSettingsSapEnabled)
        }
    }
    /*endregion startPlaybackListener*/

    /*region subtitleTracksOnOffListener*/
    @Keep
    private val subtitleTracksOnOffListener = {
        LCrashlyticsManager.logEvent(TAG, "subtitleTracksOnOffListener")
        if (::mViewModel.isInitialized) {
            // The CC state is flipped in the same way and mirrored into Utils.isSettingsCcEnabled
            // before the closed-caption settings are applied.
            mViewModel.isPlayerCCOn.value =
                !mViewModel.isPlayerCCOn.value
            Utils.isSettingsCcEnabled = mViewModel.isPlayerCCOn.value
            setClosedCaptionsSettings(mViewModel.isPlayerCCOn.value)
        }
    }
    @Keep
    @Composable
    fun PopulatePlayerOptions(
        playPauseToggleValue: Boolean,
        infoBean: LinearMoreInfoBean?,
        isShowPlayerControlsUI: Boolean,
        fadeOutAlphaValue: Float
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: PopulatePlayerOptions")
        val isSettingsIconVisible = mViewModel.playerSettingsIconVisibility.value
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While settings are active only the SAP and CC toggles render, and every playback
            // control is left out.
            if (::mViewModel.isInitialized && isSettingsActive()) {
                LoadPlayerSAPButton(mViewModel.isPlayerSAPOn.value, secondaryAudioOnOffListener)
                LoadPlayerCCButton(mViewModel.isPlayerCCOn.value, subtitleTracksOnOffListener)
            } else if (isShowPlayerControlsUI) {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .alpha(fadeOutAlphaValue),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null bean or a blank moduleType renders an empty row. Matching below is
                    // exact-case, unlike logPlayerOmnitureError, which ignores case.
                    if (infoBean != null && !infoBean.moduleType.isNullOrBlank()) {
                        when (infoBean.moduleType) {
                            "LINEAR" -> {
                                    // The start-over button needs both a startoverable program and
                                    // no PIN popup for this bean.
                                    if (infoBean.startOverable)
                                        if (!isPinPopupEnabled(infoBean))
                                            LoadPlayerStartOverButton(startOverClickListener)

                            }
                            "VOD" -> {
                                        LoadPlayer10BackwardButton(backwardClickListener)
                                        LoadPlayerPlayPauseButton(
                                            playPausePlaybackListener, playPauseToggleValue, infoBean.moduleType)
                                        LoadPlayer30ForwardButton(ffEnabled, forwardClickListener)
                            }
                            "STARTOVER" -> {
                                // Until the LiveData emits, this reads false, so forward stays
                                // disabled on first composition.
                                val fastForwardEnabled by mViewModel.isFastForwardEnabled.observeAsState(false)
                                // Kept in a field so the VOD branch reuses the last value seen
                                // here. It stays false if this branch has never composed.
                                ffEnabled = fastForwardEnabled
                                    // Start-over controls appear only once the start-over period
                                    // has elapsed and no PIN popup applies.
                                    if (infoBean.isStartOverPeriodElapsed){
                                        if (!isPinPopupEnabled(infoBean)) {
                                            LoadPlayer10BackwardButton(backwardClickListener)
                                            LoadPlayerStartOverButton(startOverClickListener)
                                            LoadPlayerPlayPauseButton(
                                                playPausePlaybackListener, playPauseToggleValue, infoBean.moduleType)
                                            LoadPlayer30ForwardButton(fastForwardEnabled, forwardClickListener)
                                        }
                                    }
                            }
                            "DVR_RECORD" -> {
                                        LoadPlayer10BackwardButton(backwardClickListener)
                                        LoadPlayerPlayPauseButton(
                                            playPausePlaybackListener, playPauseToggleValue, infoBean.moduleType)
                                        // DVR playback always enables the 30-second forward
                                        // button, whatever the view model says.
                                        LoadPlayer30ForwardButton(true, forwardClickListener)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
    @Keep
    private fun getGreenMessageTitle(title: String): String {
        LCrashlyticsManager.logEvent(TAG, "method: getGreenMessageTitle")
        val greenMessageTitle = splitGreenMessageTitle(title)
        // Needs at least two parts, with a non-blank second part. For example, ["x", "  Hello "]
        // gives "Hello". Otherwise the default title string is used.
        if (greenMessageTitle.size > 1 && greenMessageTitle[1].trim { it <= ' ' }.isNotEmpty()) {
            return greenMessageTitle[1].trim { it <= ' ' }
        }

        return mContext.getString(R.string.green_message_default_title)
    }
    /**
     * log Omniture error state
     */
    @Keep
    internal fun logPlayerOmnitureError(errorCode: Int, sessionId: String, isVODContent: Boolean, message: String, isStartOverPlayback : Boolean ,streamPath : String,hours: Int, mins: Int, errorDescription: String,failureCount: Int, sessionString: String) {
        LCrashlyticsManager.logEvent(TAG, "method: logPlayerOmnitureError")
        val errorMessageWithCode = MessageStub.getMessage(mContext, "player_streaming_stops")
        val networkType =  Utils.getNetworkType(mContext)
        // The per-module cases below append " (code)". For a formattedError of "E1",
        // pipDialogMessage becomes "Error:  (E1)", with two spaces.
        var errorMessageToLog = Utils.getStreamingErrorMessage(errorMessageWithCode).trim { it <= ' ' }
        var pipDialogMessage = "Error: "
        // A blank moduleType appends no code and logs no session, but the error is still reported
        // and shown.
        if (!moduleType.isBlank()) {
            when {
                // Both DVR module types share the "DVR" error prefix. Comparison ignores case.
                moduleType.equals("DVR_SCHEDULE", true) || moduleType.equals("DVR_RECORD", true) ->{
                    val formattedError = mapErrorCodes(errorCode, message, "DVR")
                    errorMessageToLog += " ($formattedError)"
                    pipDialogMessage +=" ($formattedError)"
                    // Session logging happens only for VOD content. The last field joins session
                    // and attempt, e.g. "abc" and 2 give "abc-2".
                    if (isVODContent)
                    { mViewModel.buildDVRLogSessionCall(formattedError,mContext.getString(R.string.dvrplayback_logsession_url))
                        mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"DVR Player", "$sessionString-$failureCount")
                    }
                }

                moduleType.equals("STARTOVER", true) ->{
                    val formattedError = mapErrorCodes(errorCode, message, "SO")
                    errorMessageToLog += " ($formattedError)"
                    pipDialogMessage +=" ($formattedError)"
                    if (isVODContent)
                    { mViewModel.buildStartOverLogSessionCall(formattedError,mContext.getString(R.string.vodplayback_startoverlogsession_url))
                        mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"Restart Player", "$sessionString-$failureCount")
                    }
                }
                moduleType.equals("VOD", true) ->{
                    val formattedError = mapErrorCodes(errorCode, message, "VOD")
                    errorMessageToLog += " ($formattedError)"
                    pipDialogMessage +=" ($formattedError)"
                if (isVODContent)
                { mViewModel.buildVODLogSessionCall(formattedError,mContext.getString(R.string.vodplayback_logsession_url))
                    mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"VOD Player", "$sessionString-$failureCount")
                }
                }
                moduleType.equals("LINEAR", true) ->{
                        val formattedError = mapErrorCodes(errorCode, message, "Live")
                        errorMessageToLog += " ($formattedError)"
                        pipDialogMessage +=" ($formattedError)"
                      // Linear playback builds only the logging service entity, with no
                      // log-session call.
                      if (isVODContent)
                          mViewModel.buildLoggingSvcEntity(errorCode.toString(),sessionId, networkType,streamPath,"Linear Player", "$sessionString-$failureCount")
                       }
                       }

                         }
        // Reported for every module type, including blank or unmatched ones.
        mViewModel.reportPlayerErrorOmnitureData(errorCode, sessionId, errorMessageToLog ,isStartOverPlayback ,moduleType,hours,mins,errorDescription,streamPath)
        // Set before any UI is shown, so code reading this flag sees the error state already.
        Utils.isStreamErrorOccured = true
        // In PiP mode the short pipDialogMessage is shown inside the PiP window instead of the
        // full error dialog.
        if (isPlayerInPiPMode()) {
            hidePlayerErrorOnPIP()
            displayProgramErrorInfoForPIP(pipDialogMessage)
            removePictureInPicture(R.drawable.ic_pause_24dp, "pause", 2)
        } else {
            showErrorDialog(errorMessageToLog)
        }
    }
    /*endregion forwardClickListener*/

    /*region fullScreenClickListener*/
    @Keep
    private val fullScreenClickListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "fullScreenClickListener")
        onFullScreenClicked()
    }
    /*endregion fullScreenClickListener*/

    /*region networkStatisticsListener*/
    @Keep
    private val networkStatisticsListener = object : OTVNetworkStatisticsListener {
        @Keep
        override fun availableBitratesChanged(bitrates: IntArray?) {
            LCrashlyticsManager.logEvent(TAG, "method: availableBitratesChanged")
        }

        @Keep
        override fun selectedBitrateChanged(newBitrate: Int) {
            LCrashlyticsManager.logEvent(TAG,"method: selectedBitrateChanged. newly selected bitrate is " + newBitrate)
        }

        @Keep
        override fun urlChanged(old: String?, newer: String?) {
            LCrashlyticsManager.logEvent(TAG, "method: urlChanged")
        }

        @Keep
        override fun errorChanged(error: Int, message: String?) {
            LCrashlyticsManager.logEvent(TAG, "method: errorChanged")
            // playerError is read from otvNetworkStatistics, while the HTTP code and message come
            // from the callback arguments. A null or blank message is stored as "" so the error
            // report always gets a non-null text.
            playerError = otvNetworkStatistics.error
            playerHttpError = error
            playerHttpErrorMessage = if (message.isNullOrBlank()) "" else message
        }
    }
    /*endregion networkStatisticsListener*/

    /*region onCompletionListener*/
    @Keep
    private val onCompletionListener = MediaPlayer.OnCompletionListener {
        /*
         * Marks the playback as completed and closes the PiP window or the player
         */
        LCrashlyticsManager.logEvent(TAG, "onCompletionListener")
        // Playback is marked complete and the close flag is set before closing, as if the close
        // button had been pressed. In picture-in-picture mode the PiP window is dismissed instead
        // of the full-screen player.
        setPlaybackCompleted(true)
        Utils.player_close_btn_selected = true
        if (isPlayerInPiPMode()) {
            dismissPiPOnPlaybackComplete()
        } else {
            onFullScreenPlayerClosed()
        }
    }
    /*endregion onCompletionListener*/

    /*region onErrorListener*/
    @Keep
    private val onErrorListener = MediaPlayer.OnErrorListener { mediaPlayer, what, extra ->
        LCrashlyticsManager.logEvent(TAG, "onErrorListener")
        val error = PlayerErrorHandler.getError(what)
        val extraInformation = PlayerErrorHandler.getExtraInformation(what, extra)
        // Only when the stream error flag is not yet set does the full error path run. It captures
        // the failed URL, reports to the insight agent, stops the player and shows the error
        // screen. If the flag is already set, only a "Failed" status is recorded.
        if (!Utils.isStreamErrorOccured) {
            // mContext is lateinit. Checking it first stops an error that arrives before the
            // context is assigned from throwing while the status is built.
            if (::mContext.isInitialized) {
                mViewModel.updatePlayerStatusEntity(
                    "Ready",
                    DateNTimeUtils.getTimeForLogSession(),
                    Utils.getNetworkType(mContext)
                )
            }
            // The failed URL is read before onPlayerEngineVideoError so that the report carries
            // the URL that failed. The three playerError fields passed with it are the last values
            // written by networkStatisticsListener.errorChanged.
            currentStreamingURL = getOTVCurrentFailedURL()
            mInsightAgent?.addMediaPlayerError(mediaPlayer, what, extra)
            onPlayerEngineVideoError(
                extra,
                extraInformation,
                currentStreamingURL!!,
                tConstants = playerError,
                playerHttpError = playerHttpError,
                playerHttpErrorMessage = playerHttpErrorMessage,
                trickplayHttpError = what,
                trickplayHttpErrorMessage = error
            )
            //Stop the player
            stopPlayerOnError()
            //dismiss PiP and display the player error screen
            removePiPAndDisplayError()
        } else {
            if (::mContext.isInitialized) {
                mViewModel.updatePlayerStatusEntity(
                    "Failed",
                    DateNTimeUtils.getTimeForLogSession(),
                    Utils.getNetworkType(mContext)
                )
            }
        }
        // Returning true marks the error as handled under the OnErrorListener contract, so the
        // player does not go on to call the completion listener for the same failure.
        true
    }
    /*endregion onErrorListener*/

    /*region onInfoListener*/
    @Keep
    private val onInfoListener = MediaPlayer.OnInfoListener { _, what, extra ->
        LCrashlyticsManager.logEvent(TAG, "onInfoListener")
        var additionalInfo: String = ""
        when (what) {
            MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_BAD_INTERLEAVING")
                additionalInfo = "MEDIA_INFO_BAD_INTERLEAVING"
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_BUFFERING_END")
                isBuffering = false
                // -1 means "not buffering". BUFFERING_START replaces it with the current time, and
                // BUFFERING_END resets it.
                mBufferingStartTimeInMilliseconds = -1L
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_BUFFERING_START")
                isBuffering = true
                mBufferingStartTimeInMilliseconds = DateNTimeUtils.getCurrentTimeInMills()
            }

            MediaPlayer.MEDIA_INFO_METADATA_UPDATE -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_METADATA_UPDATE")
                if (extra == 1) {
                    //subtitle tracks changes
                    LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_METADATA_EXTRA_TRACKS_CHANGED")
                    setSubtitleTracks(playerFragmentDataBinding.videoView.otvTrackInfo)
                }
            }

            MediaPlayer.MEDIA_INFO_UNKNOWN -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_METADATA_EXTRA_TRACKS_CHANGED")
                additionalInfo = "MEDIA_INFO_UNKNOWN"
            }

            MediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_NOT_SEEKABLE")
            }

            // stall reported by the player
            799 -> {
                // A stall does not stop playback here. It only runs the same streaming-error check
                // as rendering start.
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_STALLED")
                checkIfStreamingErrorOccurred()
            }

            MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_SUBTITLE_TIMED_OUT")
                additionalInfo = "MEDIA_INFO_SUBTITLE_TIMED_OUT"
            }

            MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_UNSUPPORTED_SUBTITLE")
            }

            MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_VIDEO_TRACK_LAGGING")
                additionalInfo = "MEDIA_INFO_VIDEO_TRACK_LAGGING"
            }

            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_VIDEO_RENDERING_START")
                isStreamRunning = true
                BaseActivity.playerState = true
                if (Utils.isPiPFeatureAvailable()) {
                    enableMinimizeBtn = true
                }
                if (!isPlayerInPiPMode()) {
                    // The controls, seek bar and info bar are shown only outside
                    // picture-in-picture, where there is no room for them.
                    mViewModel.composeFadeOutAnim.value = 1.0F // Full opaque
                    mViewModel.playerSeekBarProgramTimeVisibility.value = true
                    setPlayerControlsVisibility(true)
                    setCloseBcIconVisibility(true)
                    invokeInfoBar()
                }
                // The pause action is added to picture-in-picture only for the module types that
                // can be paused and sought.
                if ("DVR_RECORD".equals(
                        moduleType,
                        ignoreCase = true
                    ) || "VOD".equals(
                        moduleType,
                        ignoreCase = true
                    ) || "STARTOVER".equals(
                        moduleType,
                        ignoreCase = true
                    )
                ) {
                    addPictureInPicture(R.drawable.ic_pause_24dp, "pause", 2, 0)
                }
                // Background music is released only once video actually renders. The listener is
                // lateinit, so it is checked first.
                if (fullInfoInterfaceListener != null) {
                    fullInfoInterfaceListener?.releaseBackgroundMusic()
                }
                setAudioTracks(playerFragmentDataBinding.videoView.otvTrackInfo)
                // The bookmark seeds the start-over progress and is also the seek target. The seek
                // at the end of this block happens only for VOD, DVR_RECORD and STARTOVER, so
                // LINEAR always plays from the live point.
                val bookmarkPositionInSecs = bookmarkPosition.parseSafelyToInt()
                if (Utils.isStartOverCurrentAiring) {
                    startDVRTimerThread()
                    Utils.dvrProgress = bookmarkPositionInSecs.toLong()
                }

                if (!moduleType.isBlank() && ("VOD".equals(
                        moduleType,
                        true
                    ) || "DVR_RECORD".equals(
                        moduleType,
                        true
                    ) || "STARTOVER".equals(
                        moduleType,
                        true
                    ))
                ) {
                    playerFragmentDataBinding.videoView.seekTo(bookmarkPositionInSecs)
                }
                isBuffering = false
                isStreamRunning = true
                BaseActivity.playerState = true
                //Report player ready state to player stream omniture
                mViewModel.updatePlayerStatusEntity(
                    "Ready",
                    DateNTimeUtils.getTimeForLogSession(),
                    Utils.getNetworkType(mContext)
                )
                checkIfStreamingErrorOccurred()
            }

            else -> {
                LCrashlyticsManager.logEvent(TAG, "onInfoListener - MEDIA_INFO_NOT_KNOWN")
                additionalInfo = "MEDIA_INFO_NOT_KNOWN"
            }
        }
        if (additionalInfo.isNotEmpty()) {
            additionalInfo = "$what,$extra | $additionalInfo"
        } else {
            additionalInfo = "$what,$extra"
        }
        true
    }
    /*endregion onInfoListener*/

    /*region errorDialogClickListener*/
    @Keep
    private val onErrorDialogClickListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "onErrorDialogClickListener")
        showPlayerErrorOverlay()
    }
    /*endregion onPiPClickListener*/

    /*region onPreparedListener*/
    @Keep
    private val onPreparedListener = MediaPlayer.OnPreparedListener {
        /*
         * Prepared listener will start the player
         */
        LCrashlyticsManager.logEvent(TAG, "onPreparedListener")
        dismissLoadingIndicator()
        // Insight metrics are set up before startPlayer so the agent is ready when playback
        // begins.
        if (dorsafenInsightsEntity.enabled) {
            reportInsightAgentForPlayerMetrics()
        }
        startPlayer()
        // moreInfoBean must be set before the player is prepared, or the !! calls throw. The
        // content is HD if the bean is HD, its qualifiers contain HDTV, or its DVR asset quality
        // is "HD". Otherwise it is SD.
        mInsightAgent?.setContentQuality(if (moreInfoBean!!.isHD() || moreInfoBean!!.getQualifiers().contains(LaBoxConstants.HDTV)) ContentQuality.HD else if (moreInfoBean!!.dvrAssetQuality == "HD") ContentQuality.HD else ContentQuality.SD)
    }
    /*endregion onPreparedListener*/

    /*region onSeekCompleteListener*/
    @Keep
    private val onSeekCompleteListener = MediaPlayer.OnSeekCompleteListener {
        LCrashlyticsManager.logEvent(TAG, "onSeekCompleteListener")
        // A finished seek reports true to updateIfPlayerIsSeeking. The timer's seeking branch
        // counts progress only while isPlayerSeeking is true.
        updateIfPlayerIsSeeking(true)
    }
    /*endregion onSeekCompleteListener*/

    /*region oohNetworkChangeListener*/
    @Keep
    private val oohNetworkChangeListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "oohNetworkChangeListener")
        // The host activity must be a FullInfoActivity, or the cast throws. The full info page is
        // closed only when it is not visible.
        if (!(mActivity as FullInfoActivity).isFullInfoVisible()) {
            fullInfoInterfaceListener?.closeFullInfoPage()
        }
    }
    /*endregion openSettingListener*/

    /*region pinUnlockListener*/
    @Keep
    private val pinUnlockListener = {
        LCrashlyticsManager.logEvent(TAG, "pinUnlockListener")
        if (isPinPopupEnabled(moreInfoBean) && !ParentalControlPresenter.STATE.isVisible) {
            // The PIN dialog opens only when the bean requires it and the parental control screen
            // is not already visible. This stops two PIN prompts from stacking.
            PinPopupFragment.showPinDialog(
                PinPopupFragment.PinListener {
                    if (fullInfoInterfaceListener != null) {
                        fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean)
                    }
                },
                mActivity.supportFragmentManager,
                PinPopupFragment.Modes.AUTHENTICATE,
                null,
                mActivity
            )
        }
    }
    /*endregion pinUnlockListener*/

    /*region playerVolumeControlListener*/
    @Keep
    private val playerVolumeControlListener = View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "playerVolumeControlListener")
        val audioManager = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val fullInfoIvPlayerVolume = playerFragmentDataBinding.fullInfoIvPlayerVolume
        var isVolumeOn = false
        // If the music stream is at zero or muted, it is unmuted, and the icon shows "on" only if
        // the volume is non-zero after unmuting. A stream whose level is 0 stays silent even when
        // unmuted. Otherwise the stream is muted and the icon shows "off". Flag 0 shows no system
        // volume UI.
        if ((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) || audioManager.isStreamMute(
                AudioManager.STREAM_MUSIC
            )
        ) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_UNMUTE,
                0
            )
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                isVolumeOn = true
            }
        } else {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_MUTE,
                0
            )
        }
        fullInfoIvPlayerVolume.isSelected = isVolumeOn
        // The reported state is the icon's selected state, so it matches what the user sees after
        // the toggle.
        mViewModel.reportVolumeOnOffOmnitureData(
            isPlayerInFullScreen,
            playerFragmentDataBinding.fullInfoIvPlayerVolume.isSelected,
            moduleType
        )
    }
    /*endregion secondaryAudioOnOffListener*/

    /*region seekbarTouchListener*/
    @Keep
    private val seekbarTouchListener = View.OnTouchListener { v, event ->
        LCrashlyticsManager.logEvent(TAG, "seekbarTouchListener")
        // LINEAR content has no seekable timeline, so its seek bar touches are consumed. All other
        // module types let the seek bar handle the touch.
        if (moduleType.equals("LINEAR", true)) {
            //true  to intercept the event
            //false to propagate to active controls
            true
        } else {
            false
        }
    }
    /*endregion startOverClickListener*/


    /*region startPlaybackListener*/
    @Keep
    private val startPlaybackListener = {
        LCrashlyticsManager.logEvent(TAG, "startPlaybackListener")
        invokeInfoBar()
        mViewModel.playerPauseButtonToggle.value =
            !mViewModel.playerPauseButtonToggle.value
        onPlayClicked()
    }
    /*endregion subtitleTracksOnOffListener*/

    /*region timerThread*/
    @Keep
    private val timerThread = Thread {
        // A Thread instance can be started only once, so this field can back a single timer run.
        LCrashlyticsManager.logEvent(TAG, "timerThread")
        try {
            // The loop runs until isTimerThreadRunning is cleared. Each matching pass adds 1000 to
            // Utils.dvrProgress and then sleeps one second. For example, 5 seconds of buffered
            // start-over playback adds 5000.
            while (isTimerThreadRunning) {
                if (isPlaying() && isBuffering && Utils.isStartOverCurrentAiring) {
                    Utils.dvrProgress += 1000L
                    // Completion fires on the pass where dvrProgress, in milliseconds, reaches
                    // maxSeekBarValue, in seconds. It then closes the player, on the main thread, the
                    // same way the completion listener does.
                    if (Utils.dvrProgress >= maxSeekBarValue.toLong() * 1000L
                        && Utils.dvrProgress - 1000L < maxSeekBarValue.toLong() * 1000L) {
                        CoroutineScope(Dispatchers.Main).launch {
                            setPlaybackCompleted(true)
                            Utils.player_close_btn_selected = true
                            onFullScreenPlayerClosed()
                        }
                    }
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        LCrashlyticsManager.logException(e)
                        e.printStackTrace()
                    }
                } else if (isPlaying() && isPlayerSeeking) {
                    if (isBuffering) {
                        Utils.dvrProgress += 1000L
                    }
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        LCrashlyticsManager.logException(e)
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            e.printStackTrace()
        }
    }
    @Keep
    protected fun isLandscape() = Configuration.ORIENTATION_LANDSCAPE == mActivity.resources.configuration.orientation
    @Keep
    protected fun isPortrait() = Configuration.ORIENTATION_PORTRAIT == mActivity.resources.configuration.orientation
    @get:Keep
    private val isPlayerBuffered: Boolean
        get() = playerFragmentDataBinding.videoView.bufferPercentage <= 1
    @get:Keep
    private val playerPosition: Int
        get() = playerFragmentDataBinding.videoView.currentPosition
    @Keep
    private fun setCurrentAiringInfoBean(currentAiringInfoBean: LinearMoreInfoBean?) {
        // A null bean throws here before anything is stored. FF is matched ignoring case.
        if ("FF".equals(currentAiringInfoBean!!.trickModes, true))
            this.ffEnabled = false
        this.currentAiringInfoBean = currentAiringInfoBean
    }
    /**
     * Returns the URL of the latest failed download, or currentStreamingURL when neither timeline
     * holds a network_error.
     */
    @Keep
    private fun getOTVCurrentFailedURL(): String {

        var url = currentStreamingURL
        val list = OTVEventTimeline.instance().getTimelineList(MANIFEST_DL)
        var lastErrorEvent: OTVEvent?
        lastErrorEvent = null
        if (list.isNotEmpty()) {
            // The timeline is walked newest first, and the loop stops at the first network_error,
            // so only the latest failure counts.
            for (otvEvent in list.reversed()) {
                val otvEvent1 = otvEvent as OTVEvent
                if ("network_error" == otvEvent1.command) {
                    lastErrorEvent = otvEvent1
                    break
                }
            }
        }
        val list_segments = OTVEventTimeline.instance().getTimelineList(SEGMENTS_DL)
        var lastErrorEventForSegmentDownload: OTVEvent?
        lastErrorEventForSegmentDownload = null
        if (list_segments.isNotEmpty()) {

            for (otvEvent in list_segments.reversed()) {
                val otvEvent1 = otvEvent as OTVEvent

                if ("network_error" == otvEvent1.command) {
                    lastErrorEventForSegmentDownload = otvEvent1
                    break
                }
            }
        }
        // A manifest network error always wins; a segment error is used only when no manifest
        // error exists, even if the segment error is newer.
        lastErrorEvent?.let {
            url = Utils.getOTVURL(it.extra).url
        } ?: run {
            lastErrorEventForSegmentDownload?.let {
                url = Utils.getOTVURL(it.extra).url
            }
        }
        return url ?: ""
    }
    @Keep
    override fun onAttach(context: Context) {
        LCrashlyticsManager.logEvent(TAG, "onAttach")
        super.onAttach(context)
        // The host must be an AppCompatActivity that implements both listener interfaces; any
        // other host throws ClassCastException on attach.
        this.mActivity = context as AppCompatActivity
        this.mContext = context
        fullScreenChangeListener = mActivity as OnFullScreenChangeListener
        fullInfoInterfaceListener = mActivity as FullInfoInterface
    }
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        LCrashlyticsManager.logEvent(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // mActivity is set in onAttach, which runs before onCreate, so it is ready here. This
        // model is scoped to the fragment, not shared with the activity.
        mViewModel = ViewModelProvider(this, PlayerViewModelFactory(mActivity.application))
            .get(PlayerViewModel::class.java)
        lifecycleScope.launch {
            // Collection is cancelled when the fragment stops and restarts on each start, so
            // player state is never handled while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.collectPlayerState(this@PlayerFragment)
            }
        }
        fastScrollViewModel = ViewModelProvider(this, QuickGuideFastScrollViewModelFactory())
            .get(QuickGuideFastScrollViewModel::class.java)
    }
   @Keep
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        LCrashlyticsManager.logEvent(TAG, "onCreateView")
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        playerFragmentDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.full_info_player_fragment, container,
            false
        )
        initializeBundleValues(arguments)
        initializeDorsafenInsights()
        initializeListeners()
        initializeAnimationValues()

        OTVLog.setLogLevel(3)
        val view: View = playerFragmentDataBinding.getRoot()

        // Keeps the fast scroll list size in sync with the quick guide data.
        mViewModel.mQuickGuideData.observe(viewLifecycleOwner,
            object : Observer<List<GuideProgramAirings?>?> {
               @Keep
                override fun onChanged(guideProgramAirings: List<GuideProgramAirings?>?) {
                    // A null or empty list leaves the previous list size in place.
                    if (guideProgramAirings != null && guideProgramAirings.isNotEmpty()) {
                        fastScrollViewModel.listSize.setValue(guideProgramAirings.size)
                    }
                }
            })

        fastScrollViewModel.verticalPosition.observe(viewLifecycleOwner,
            object : Observer<Float?> {
               @Keep
                override fun onChanged(verticalPosition: Float?) {
                    // Scrolling follows the position only while the user drags the fast scroller,
                    // so position updates from other sources do not move the list.
                    if (fastScrollViewModel.userDragging.value == true) {
                        // Nothing scrolls until a list state has been set.
                        if (quickGuideListState != null) CoroutineScope(Dispatchers.Main).launch {
                            scrollQuickGuide(verticalPosition)
                        }
                    }
                }
            })

        playerFragmentDataBinding.composeView.setContent {
            // The last known bean is the initial value until the view model emits one.
            val moreInfoData by mFullInfoViewModel.linearMoreInfo.observeAsState(
                moreInfoBean
            )
            // Writing the latest value back keeps the other compose views and onResume on the same
            // program.
            moreInfoBean = moreInfoData
            PlayerControlRulesAndThumbnail(moreInfoBean)
        }

        playerFragmentDataBinding.composeViewBottomProgramTime.setContent {
            // Recently visited programs take their data from the quick guide, others from the full info view model
            moreInfoBean = if (isRecentlyVisited) {
                val dataFromOTW by mViewModel.quickGuideLinearMoreInfoBean.observeAsState(
                    moreInfoBean
                )
                dataFromOTW
            } else {
                val data by mFullInfoViewModel.linearMoreInfo.observeAsState(
                    moreInfoBean
                )
                data
            }
            InflatePlayerBottomProgramTimeUI(moduleType,moreInfoBean)
        }


        playerFragmentDataBinding.composeViewBottomText.setContent {
            InflatePlayerBottomText()
        }

        playerFragmentDataBinding.composeViewBottomProgramTitle.setContent {
            // Picks its source the same way as the bottom program time view.
            val data: LinearMoreInfoBean? = if (isRecentlyVisited) {
                val dataFromOTW by mViewModel.quickGuideLinearMoreInfoBean.observeAsState(
                    moreInfoBean
                )
                dataFromOTW
            } else {
                val data by mFullInfoViewModel.linearMoreInfo.observeAsState(
                    moreInfoBean
                )
                data
            }
            moreInfoBean = data
            InflatePlayerBottomProgramTitleUI(moreInfoBean = moreInfoBean)
        }
        return view
    }
    @Keep
    override fun onStart() {
        LCrashlyticsManager.logEvent(TAG, "onStart")
        super.onStart()
        // In picture-in-picture mode the player keeps its current state, so the portrait layout
        // and the settings resets below are skipped.
        if (isPlayerInPiPMode()) return
        // Kindle devices skip the Play Services check; elsewhere a missing Play Services install
        // blocks playback setup.
        if (Utils.isKindle || Utils.checkPlayServices(mContext)) {
            resetSubtitlesAndSecondaryAudioSettings()

            updateScreenRotationStatus()
            setPortraitUI()
            hidePlayerOverlayButtons()
        } else {
            LCrashlyticsManager.logEvent(TAG, "no play service dialog displayed")
            // finishAffinity closes every activity in this task, not just the current one.
            showDialog(getString(R.string.no_play_service_installed), R.string.ok) { _ -> mActivity.finishAffinity() }
            hidePlayerOverlayButtons()
        }
    }
    @Keep
    override fun onResume() {
        LCrashlyticsManager.logEvent(TAG, "onResume")
        super.onResume()
        if (isPlayerInPiPMode()) return
        mViewModel.composeFadeOutAnim.value = 1F
        val mosaicFrag =
            mActivity.supportFragmentManager.findFragmentByTag(MosaicHomeFragment::class.java.simpleName)
        // Setup runs only when there is no mosaic fragment or it reports itself not visible
        // through isMosaicFragVisible.
        if (mosaicFrag == null || mosaicFrag is MosaicHomeFragment && !mosaicFrag.isMosaicFragVisible) {
            // The fragment can still be attached and visible while that flag is false; the video
            // view is hidden so it does not show over the mosaic.
            if (mosaicFrag != null && mosaicFrag is MosaicHomeFragment && mosaicFrag.isVisible)
                playerFragmentDataBinding.videoView.visibility = View.GONE
            initializeHeadphoneReceivers()
            initializeTouchListener()
            appState = AppStatePreference.getInstance(mContext)
            refreshFullInfoAndCheckIfProgramIsBlocked()
            //if pin-dialog is enabled, show the pin-dialog.
            var mpaa: String? = null
            // mpaa stays null unless movie info is present, so non-movie programs are checked by
            // TV rating only.
            if (moreInfoBean != null && moreInfoBean!!.movieInfo != null) mpaa = moreInfoBean!!.movieInfo!!.mpaaRating
            var rating: String? = null
            if (moreInfoBean != null) rating = moreInfoBean!!.tvRating
            // Without both a bean and a listener the block check is never made and no PIN dialog
            // appears.
            if (moreInfoBean != null && fullInfoInterfaceListener != null && fullInfoInterfaceListener!!.isProgramBlocked(
                    moreInfoBean!!.callsign, mpaa, rating
                )
            ) {
                mViewModel.getUserSettings()

                if (isPinPopupEnabled(moreInfoBean)) {
                    LCrashlyticsManager.logEvent(TAG, "program is locked")
                    // A running stream is stopped before the PIN dialog, so locked content does
                    // not keep playing behind it.
                    if (isPlaying()) {
                        stopStream(false)
                        cleanUpPostClosing()
                    }
                    // The entered PIN is not used here; the listener is told which program was
                    // unlocked.
                    val pinGridListener = PinPopupFragment.PinListener { userPin -> fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean) }
                    PinPopupFragment.showPinDialog(pinGridListener, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, mActivity)
                    mViewModel.showPlayerProgramImage.value = false
                }
            }
        }
    }
    @Keep
    override fun onPause() {
        LCrashlyticsManager.logEvent(TAG, "onPause")
        super.onPause()
        if (isPlayerInPiPMode()) {
            return
        }
        // The bookmark is read before the player is paused or stopped, while the info bar still
        // holds the playback position.
        Utils.inProgressBookmark = playerFragmentDataBinding.playerInfoBar.progress
        removeLoadingIndicator()
        if (isPlaying()) {
            pausePlayer()
            mViewModel.playerPauseButtonToggle.value = true
            setPlayerInfoBarVisibility(true)
        }

        // The stream is stopped only when isLinearStreamStopped is false.
        if(!isLinearStreamStopped){
            stopStream(false)
            setClosedCaptionsSettings(false)
        }
        isDVRPausedOnNetworkSwitch = false
        cleanUpPostClosing()
        clearMediaPlayerListeners()
        // The UI reset is skipped when the activity is finishing, since its views are about to be
        // destroyed.
        if (!mActivity.isFinishing) {
            setPlayerControlsVisibility(false)

            hidePlayerOverlayButtons()
            isStreamPaused = false
            resetPlayerUIVisibility()
            hideSeekBarAndProgramTime()
            showPlayerImage()
        }
    }
    @Keep
    override fun onStop() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onStop")
        tag = TAG
        tag += " onStop"
        super.onStop()
        // While in picture-in-picture the fragment stops but the window stays visible, so the
        // teardown below is skipped. The value must be non-null here or this throws.
        if (mViewModel.isPlayerInPIPMode.value!!) {
            if (moreInfoBean != null && isPinPopupEnabled(moreInfoBean)) {

            } else {
                // The PIP lock reset runs only when no PIN popup applies to the current program.
                resetPIPOnLock()
            }
            return
        }
        setPlayerControlsVisibility(false)
        hidePlayerOverlayButtons()
        closeFullScreenPlayer()
        isStreamPaused = false
        hideSeekBarAndProgramTime()
        cleanUpPostClosing()
        clearMediaPlayerListeners()

        // Both listeners are lateinit and may never have been set. Touching an unset one throws
        // UninitializedPropertyAccessException.
        if (::orientationListener.isInitialized) {
            orientationListener.disable()
        }

        if (::rotationObserver.isInitialized) {
            mActivity.contentResolver.unregisterContentObserver(rotationObserver)
        }

        // Receivers are nulled after unregistering so a later stop does not unregister them twice,
        // which Android rejects with IllegalArgumentException.
        if (headphoneChangeReceiver != null) {
            mActivity.unregisterReceiver(headphoneChangeReceiver)
            headphoneChangeReceiver = null
        }
        if (dialogReceiver != null) {
            mActivity.unregisterReceiver(dialogReceiver)
            dialogReceiver = null
        }

        isStreamPaused = false
        stopPlayer()
        // The agent reference is dropped on stop and again on destroy.
        mInsightAgent = null
    }
    @Keep
    override fun onDestroyView() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onDestroyView")
        tag = TAG
        tag += " onDestroyView"
        super.onDestroyView()
        // Stopping is skipped if the linear stream was already stopped.
        if (!isLinearStreamStopped) {
            stopStream(false)
        }
        cleanUpPostClosing()
        unRegisterVolumeChangeListener()
        clearAnimationListener(0f)
    }
    @Keep
    override fun onDestroy() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onDestroy")
        tag = TAG
        tag += " onDestroy"
        super.onDestroy()
        if (::rotationObserver.isInitialized) {
            mActivity.contentResolver.unregisterContentObserver(rotationObserver)
        }
        unRegisterPiPReceivers()
        mInsightAgent = null
    }
    @Keep
    override fun onConfigurationChanged(newConfig: Configuration) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "onConfigurationChanged")
        tag = TAG
        tag += " onConfigurationChanged. orientation is : ${newConfig.orientation}}"
        super.onConfigurationChanged(newConfig)
        clearAnimationListener(0f)
        // Every orientation other than landscape, including undefined, is reported as "Portrait".
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Configuration changes can arrive before the view model is set.
            if (::mViewModel.isInitialized) {
                mViewModel.orientationChange.value = "Landscape"
            }
        } else {
            if (::mViewModel.isInitialized) {
                mViewModel.orientationChange.value = "Portrait"
            }
        }
    }
    @Keep
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: onPictureInPictureModeChanged")
        tag = TAG
        tag += " onPictureInPictureModeChanged - $isInPictureInPictureMode"
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // This fragment must be hosted by FullInfoActivity, or the cast throws ClassCastException.
        val fullInfoActivity = mActivity as FullInfoActivity;
        fullInfoActivity.setIsFullInfoInPIP(isInPictureInPictureMode);
        val moduleName = Utils.mapModuleType(moduleType)
        if (isInPictureInPictureMode) {
            registerPiPReceivers()
            hidePlayerControlsOnPIP()
            displayProgramInfoForPiP()
            mViewModel.reportFullInfoToPiPOmnitureData(isPlayerInFullScreen, moduleName)
        } else {
            mViewModel.reportPiPToFullInfoOmnitureData(moduleName)
            var bottomText = mViewModel.playerBottomText.value
            // Bottom text means playback was interrupted while in PIP. On maximize, the message
            // decides how to recover. From here on, moreInfoBean must be non-null or the `!!`
            // calls throw.
            if (mViewModel.isShowPlayerBottomText.value!!) {
                if (bottomText == mContext.resources.getString(R.string.cellular_streaming_on)
                ) {
                    // A past program that is restartable on LINEAR gets the start-over variant of
                    // the alert. The alert only shows if the device is still on cellular and
                    // cellular streaming is on in settings.
                    if (moreInfoBean!!.moduleType.equals("LINEAR", ignoreCase = true) && moreInfoBean!!.isRestartable && moreInfoBean!!.isPastProgram) {
                        if (Utils.isCellularData(mContext)) {
                            if (Utils.isCellularDataOnInSettings(mContext)) {
                                showCellularStreamingAlert("startOver", "withTurnOff", null, null)
                            }
                        }
                    } else {
                        if (Utils.isCellularData(mContext)) {
                            if (Utils.isCellularDataOnInSettings(mContext)) {
                                showCellularStreamingAlert("play", "withTurnOff", null, null)
                            }
                        }
                    }
                } else if (bottomText == MessageStub.getMessage(
                        mContext.applicationContext,
                        "livestreaming_no_activity_timeout"
                    )
                ) {
                    // After an inactivity timeout, a program that needs a PIN is stopped and
                    // locked. Unlocked content that is neither playing nor paused falls back to
                    // the error layout.
                    if (isPlayerInactiveInPIP) {
                        isPlayerInactiveInPIP = false
                    }
                    if (isPlaying()) {
                        if (isPinPopupEnabled(moreInfoBean)) {
                            stopStream(false)
                            cleanUpPostClosing()
                            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                        }
                    } else {
                        if (isPinPopupEnabled(moreInfoBean)) {
                            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                        } else if (!isPlaybackPaused) {
                            hideFullInfoControlsOnError()
                        }
                    }
                } else {
                    // For any other message, playback resumes. A restartable LINEAR program that
                    // is already past restarts from the beginning instead of going live.
                    if (moreInfoBean!!.moduleType.equals("LINEAR", ignoreCase = true) && moreInfoBean!!.isRestartable) {
                        if (moreInfoBean!!.isPastProgram) {
                            playStartOver()
                        } else {
                            onPlayClicked()
                        }
                    } else {
                        onPlayClicked()
                    }
                }
                // The flag is cleared so the same message is not handled again on the next
                // maximize.
                mViewModel.isShowPlayerBottomText.value = false
            } else {
                showPlayerControlsOnMaximizePIP()
            }
            LCrashlyticsManager.logEvent(
                TAG,
                "Clicked maximize icon in PIP on inactivity alert"
            )

            // An image shown in PIP replaces the player on maximize. Otherwise, a stopped player
            // gets its full controls and info bar back, and a playing one hides the full-screen
            // button.
            if (mViewModel.isPlayerImageInPIPShow.value!!) {
                mViewModel.isPlayerImageInPIPShow.value = false
                showPlayerImage()
            } else {
                if (!isPlaying()) {
                    mViewModel.composeFadeOutAnim.value = 1f
                    mViewModel.playerSeekBarProgramTimeVisibility.value = true
                    setCloseBcIconVisibility(true)
                    setPlayerControlsVisibility(true)
                    setPlayerInfoBar(moreInfoBean, moduleType)
                } else {
                    mViewModel.playerSeekBarProgramTimeVisibility.value = true
                    playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                    setCloseBcIconVisibility(true)
                }
            }
            stopInactivityTimer()
            unRegisterPiPReceivers()
            // A recently visited player goes back to full screen landscape after leaving PIP.
            if (isRecentlyVisited && ::fullScreenChangeListener.isInitialized) {
                setLandscapeUI()
                fullScreenChangeListener.onSwitchedToFullScreenPlayer()
            }
        }
    }
    @Keep
    override fun onNetworkCallback(action: String) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: onNetworkCallback ")
        tag = TAG
        tag += " onNetworkCallback - $action"
        // PIP handling runs first, and only for a recently visited player. The rest of the method
        // applies either way.
        if (isPlayerInPiPMode() && isRecentlyVisited) {
            handlePIPOnNWChange(action)
        }

        // On disconnect, the loading indicator is removed and the PIP status flag is reset. Only a
        // recently visited player is paused.
        if (action.equals("network_disconnected", ignoreCase = true)) {
            removeLoadingIndicator()
            if (isRecentlyVisited)
                pausePlayerOnNetworkSwitch()
            resetPIPStatusFlag()
        }
        if (!action.equals("network_disconnected", ignoreCase = true)) {
            mViewModel.getUserSettings()


            // The quick guide is refetched after reconnecting, and player controls are hidden
            // while it shows.
            if (mViewModel.showQuickGuide.value!!) {
                fetchQuickGuideData()
                setPlayerControlsVisibility(false)
            }
            // An IP change outside the home network on a recently visited player goes to
            // out-of-home handling. Any other action except "network_connected" reloads the
            // player, including an IP change while at home.
            if (action.equals(
                    "network_ip_change",
                    ignoreCase = true
                ) && !Utils.isUserInHome() && isRecentlyVisited
            ) {
                handleOOHForRecentPlayer(action)
            } else if (!action.equals("network_connected", ignoreCase = true)) {
                reloadRecentFullScreenPlayer()
            }
        }
    }
    @Keep
    private fun refreshFullInfoAndCheckIfProgramIsBlocked() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "refreshFullInfoAndCheckIfProgramIsBlocked")
        tag = TAG
        tag += " refreshFullInfoAndCheckIfProgramIsBlocked"
        if (appState!!.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null) {
            // The flag is stored as a string. parseBoolean treats anything but "true" (any case)
            // as false, so this branch runs whenever the app is not marked as in the foreground.
            if (!java.lang.Boolean.parseBoolean(appState!!.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))) {


                tag = TAG
                tag += " ASM - refreshFullInfoAndCheckIfProgramIsBlocked"

                cleanUpPostClosing()
                // A stored time of zero or less means no background time was recorded, so the lock
                // check is skipped.
                if (appState!!.getLong(
                        AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME
                    ).toLong() > 0
                ) {
                    // The background time must be at least 180000 ms (3 minutes) before a
                    // PIN-protected program is locked. For example, backgrounded at 1000000 and
                    // checked at 1200000 gives a gap of 200000, so it locks; checked at 1100000,
                    // it does not.
                    if (System.currentTimeMillis() - appState!!.getLong(
                            AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME
                        )!!.toLong() >= 180000
                    ) {
                        tag = TAG
                        tag += " refreshFullInfoAndCheckIfProgramIsBlocked - ASM - locking the programs"
                        if (moreInfoBean != null && isPinPopupEnabled(
                                moreInfoBean
                            )
                        ) {
                            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                        }
                    }
                }
            }
        }
    }
    @Keep
    private fun hideFullInfoControlsOnError() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: hideFullInfoControlsOnError")
        tag = TAG
        tag += " hideFullInfoControlsOnError"

        setPortraitUI()
        setPlayerFullUiVisibility(false)
        setThumbnailUIVisibility(false)
        hidePlayerOverlayButtons()
        cleanUpPostClosing()
        removeLoadingIndicator()
        hidePlayerSettings()
        mViewModel.playerBroadcastIconVisibility.value = false
        mViewModel.playerPIPIconVisibility.value = false
        mViewModel.playerSettingsIconVisibility.value = false
        showPlayerImage()
    }
    @Keep
    private fun dismissPiPOnPlaybackComplete() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: dismissPiPOnPlaybackComplete")
        tag = TAG
        tag += " dismissPiPOnPlaybackComplete"

        // Only non-LINEAR content closes the activity when playback completes.
        if (!moduleType.equals("LINEAR", ignoreCase = true)) {
            // Finishing is skipped if the activity reference was never set.
            if (::mActivity.isInitialized) {
                mActivity.finish()
            }
        }
    }
    @Keep
    fun setUIWhenPlayerIsNotStretched() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: setUIWhenPlayerIsNotStretched")
        tag = TAG
        tag += " setUIWhenPlayerIsNotStretched"
        val  screenLayout = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Masking keeps only the size bits. Small and normal screens lock to sensor portrait,
        // while larger screens hand the switch to the listener.
        if (screenLayout <= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            // A recently visited or preview player keeps its current layout.
            if (!isRecentlyVisited && !isPreview) {
                setPortraitUI()
                mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                tag = TAG
                tag += " - Pinch in - Recently visited or preview is pinched in. Don't do anything"
            }
        } else {
            if (!isRecentlyVisited && !isPreview) {
                setPortraitUI()
                fullScreenChangeListener.onSwitchedToPortraitFullInfoPlayer()
            } else {
                tag = TAG
                tag += " Pinch out - Recently visited or preview is pinched in. Don't do anything"
            }
        }
    }
    @Keep
    private fun setPlaybackCompleted(isPlaybackCompleted: Boolean) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: setPlaybackCompleted")
        tag = TAG
        tag += " setPlaybackCompleted"

        this.isPlaybackCompleted = isPlaybackCompleted
    }
    @Keep
    private fun updateIfPlayerIsSeeking(isPlayerSeeking: Boolean) {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: updateIfPlayerIsSeeking")
        tag = TAG
        tag += " updateIfPlayerIsSeeking"

        this.isPlayerSeeking = isPlayerSeeking
    }
    @Keep
    private fun startDVRTimerThread() {
        var tag = TAG
        LCrashlyticsManager.logEvent(tag, "method: startDVRTimerThread")
        tag = TAG
        tag += " startDVRTimerThread"

        // A Thread can be started only once. Checking for NEW keeps a second call from throwing
        // IllegalThreadStateException, and a finished thread is never restarted.
        if (!timerThread.isAlive && timerThread.state == Thread.State.NEW) {
            isTimerThreadRunning = true
            timerThread.start()
        }
    }
    @Keep
    private fun showLoadingIndicator() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: showLoadingIndicator")
        Log.d(TAG, "$TAG showLoadingIndicator")
        setPlayerControlsVisibility(false)
        if (!isPlayerInFullScreen) {
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
        }
        playerFragmentDataBinding.streamLoadingIndicator.visibility = View.VISIBLE

        // The touch listener is removed while loading. dismissLoadingIndicator reinstalls it
        // through initializeTouchListener.
        CoroutineScope(Dispatchers.Main).launch {
            playerFragmentDataBinding.videoView.setOnTouchListener(null)
        }
    }
    @Keep
    private fun dismissLoadingIndicator() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: dismissLoadingIndicator")
        Log.d(TAG, "$TAG dismissLoadingIndicator")
        initializeTouchListener()
        removeLoadingIndicator()
        // isQuickGuideItemClicked is cleared here, so only the first dismissal after a quick guide
        // selection skips the header icons.
        if (isQuickGuideItemClicked || isPlayerInFullScreen) {
            if (isQuickGuideItemClicked) {
                isQuickGuideItemClicked = false
            }
        } else {
            showHeaderIcons()
            if (isPlayerInFullScreen) {
                mViewModel.showQuickGuideIconVisibility.value = true
            }
            // The error overlay is only shown when not in full screen and not coming from the
            // quick guide.
            if (Utils.isStreamErrorOccured) {
                showPlayerErrorOverlay()
            }
        }
    }
    @Keep
    private fun removeLoadingIndicator() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: removeLoadingIndicator")
        Log.d(TAG, "$TAG removeLoadingIndicator")
        playerFragmentDataBinding.streamLoadingIndicator.visibility = View.GONE
    }
    @Keep
    private fun setSubtitleTracks(trackInfos: Array<OTVTrackInfo?>?) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setSubtitleTracks")
        Log.d(TAG, "$TAG setSubtitleTracks")
        subtitleTracks = ArrayList<OTVTrackInfo>()
        var index = 0
        if (trackInfos != null && trackInfos.isNotEmpty()) {
            for (trackInfo in trackInfos) {
                // A null element in trackInfos throws here. index counts every player track, so
                // the logged ID is the position in the full player array, not in subtitleTracks.
                if (trackInfo!!.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    Log.d(
                        TAG,
                        TAG + " SAP - TrackID : " + index + " | MEDIA_TRACK_TYPE_TIMED_TEXT | Lang : " + trackInfo.language + ", Name: " + trackInfo.name + ", mEncodeType: " + trackInfo.encodeType + ", Characteristics: " + trackInfo.characteristics + ", Active: " + trackInfo.active + " "
                    )
                    subtitleTracks?.add(trackInfo)
                }
                index++
            }
        }
        // areSubtitlesEnabled makes this auto-enable happen only once, even though the track list
        // is rebuilt on every call.
        if (subtitleTracks?.isNotEmpty() == true && Utils.isSettingsCcEnabled && !areSubtitlesEnabled) {
            Log.d(TAG, "$TAG setSubtitleTracks - enable CC")
            areSubtitlesEnabled = true
            setClosedCaptionsSettings(true)
        }
    }
    @Keep
    fun setClosedCaptionsSettings(enableCC: Boolean) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setClosedCaptionsSettings")
        Log.d(TAG, "$TAG setClosedCaptionsSettings")
        if (!subtitleTracks.isNullOrEmpty()) {
            if (subtitleTrackId == -1) {
                initializeSubtitleTracks()
            }
            Utils.isSettingsCcEnabled = enableCC
            if (enableCC) {
                selectCCTrack(subtitleTrackId)
            } else {
                deSelectCCTrack(subtitleTrackId)
            }
        }
    }
    @Keep
    private fun initializeSubtitleTracks() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: initializeSubtitleTracks")
        Log.d(TAG, "$TAG initializeSubtitleTracks")
        if (!subtitleTracks.isNullOrEmpty() && subtitleTracks!!.size > 0) {
            var trackIndex = 0
            for (subtitleTrack in subtitleTracks!!) {
                val subtitleLanguage = subtitleTrack.language
                if (subtitleLanguage.contains("CC", true)) {
                    subtitleTrackId = trackIndex
                    break
                }
                trackIndex++
            }
        }
    }
    @Keep
    private fun selectCCTrack(subtitleTrackId: Int) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: selectCCTrack")
        Log.d(TAG, "$TAG selectCCTrack")
        // subtitleTrackId indexes the filtered subtitleTracks list, while selectTrack takes an
        // index into the full player array, so the two are matched by language. A null list gives
        // -1, which fails the bounds check.
        if (!subtitleTracks.isNullOrEmpty() && subtitleTrackId >= 0 && subtitleTrackId <= subtitleTracks?.lastIndex ?: -1) {
            val language = subtitleTracks!![subtitleTrackId].language
            val trackInfos = playerFragmentDataBinding.videoView.getOTVTrackInfo()
            if (trackInfos != null) {
                for (trackIndex in trackInfos.indices) {
                    val trackInfo = trackInfos[trackIndex]
                    if (trackInfo.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                        // Only an inactive track is selected and the loop stops at the first
                        // match, so a language that is already showing is left alone.
                        if (!trackInfo.isActive && trackInfo.language.contentEquals(language)) {
                            playerFragmentDataBinding.videoView.selectTrack(trackIndex)
                            return
                        }
                    }
                }
            }
        }
    }
    @Keep
    private fun deSelectCCTrack(subtitleTrackId: Int) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: deSelectCCTrack")
        Log.d(TAG, "$TAG deSelectCCTrack")
        if (!subtitleTracks.isNullOrEmpty() && subtitleTrackId >= 0 && subtitleTrackId <= subtitleTracks?.lastIndex ?: -1) {
            val language = subtitleTracks!![subtitleTrackId].language
            val trackInfos = playerFragmentDataBinding.videoView.getOTVTrackInfo()
            if (trackInfos != null) {
                for (trackIndex in trackInfos.indices) {
                    val trackInfo = trackInfos[trackIndex]
                    if (trackInfo.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                        // This mirrors selectCCTrack: only an active track with the same language
                        // is deselected.
                        if (trackInfo.isActive && trackInfo.language.contentEquals(language)) {
                            playerFragmentDataBinding.videoView.deselectTrack(trackIndex)
                            return
                        }
                    }
                }
            }
        }
    }
    @Keep
    private fun setAudioTracks(trackInfos: Array<OTVTrackInfo?>?) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setAudioTracks")
        Log.d(TAG, "$TAG setAudioTracks")
        audioTracks = ArrayList()
        if (trackInfos != null && trackInfos.isNotEmpty()) {
            var index = 0
            for (trackInfo in trackInfos) {
                if (trackInfo!!.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    Log.d(
                        TAG,
                        TAG + " Audio - TrackID : " + index + " | MEDIA_TRACK_TYPE_AUDIO | Lang : " + trackInfo.language + ", Name: " + trackInfo.name + ", mEncodeType: " + trackInfo.encodeType + ", Characteristics: " + trackInfo.characteristics + ", Active: " + trackInfo.active + " "
                    )
                    // Only audio tracks with encodeType 0 are kept. selectAudioTrack filters the
                    // player array the same way.
                    if (trackInfo.encodeType == 0) {
                        audioTracks.add(trackInfo)
                    }
                }
                index++
            }
        }
        // isSecondaryAudioEnabled makes this auto-enable run only once per fragment.
        if (audioTracks.isNotEmpty() && Utils.isSettingsSapEnabled && !isSecondaryAudioEnabled) {
            Log.d(TAG, "$TAG  setAudioTracks - enable SAP")
            isSecondaryAudioEnabled = true
            setSecondaryAudioSettings(true)
        }
    }
    @Keep
    private fun setSecondaryAudioSettings(enableSAP: Boolean) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: setSecondaryAudioSettings")
        Log.d(TAG, "$TAG setSecondaryAudioSettings")
        // At least two tracks are needed, because SAP switches between a default track and a
        // secondary one.
        if (audioTracks.isNotEmpty() && audioTracks.size > 1) {
            if (defaultAudioTrackId == -1 || defaultAudioTrackId == -1) {
                // These ids persist between calls and are only recomputed while
                // defaultAudioTrackId is still -1.
                initializeAudioTracks()
            }
            Utils.isSettingsSapEnabled = enableSAP
            if (enableSAP) {
                selectAudioTrack(secondaryAudioTrackId)
            } else {
                // Turning SAP off reselects the default track instead of deselecting one, so some
                // audio track always stays active.
                selectAudioTrack(defaultAudioTrackId)
            }
        }
    }
    @Keep
    private fun initializeAudioTracks() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: initializeAudioTracks")
        Log.d(TAG, "$TAG initializeAudioTracks")
        var audioTrackIndex = 0
        // A Spanish match is held here and used only when no English match exists. The English
        // match takes priority even if it comes later in the list.
        var spanishAudioIndex = -1
        for (audioTrack in audioTracks) {
            if (audioTrack.encodeType == 0) {
                // The active track becomes the default. Every other track is a candidate for the
                // secondary slot.
                if (audioTrack.isActive) {
                    Log.d(TAG, "$TAG primary track index is: $audioTrackIndex")
                    defaultAudioTrackId = audioTrackIndex
                } else {
                    val trackName = audioTrack.name
                    // The match is a case-insensitive substring test, so any name containing "en"
                    // counts. When several names match, the last one wins.
                    if (trackName.contains("eng", true) || trackName.contains(
                            "en",
                            true
                        )
                    ) {
                        Log.d(
                            TAG,
                            "$TAG english audio with audio description index is: $audioTrackIndex"
                        )
                        secondaryAudioTrackId = audioTrackIndex
                    } else if (trackName.contains("spa", true) || trackName.contains(
                            "es",
                            true
                        )
                    ) {
                        Log.d(TAG, "$TAG secondary audio index is: $audioTrackIndex")
                        spanishAudioIndex = audioTrackIndex
                    }
                }
            }
            audioTrackIndex++
        }
        if (secondaryAudioTrackId == -1) {
            if (spanishAudioIndex != -1) {
                secondaryAudioTrackId = spanishAudioIndex
            }
        }
        // The ids are positions in audioTracks, not in the player array. selectAudioTrack maps
        // them back by name.
        Log.d(TAG, "$TAG secondary audio has index: $secondaryAudioTrackId")
    }
    @Keep
    private fun selectAudioTrack(audioTrackIndex: Int) {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: selectAudioTrack")
        Log.d(TAG, "$TAG selectAudioTrack")
        if (audioTracks.isNotEmpty() && audioTrackIndex >= 0 && audioTrackIndex <= audioTracks.lastIndex) {
            Log.d(TAG, "$TAG audio tracks size : ${audioTracks.size}")
            val audioTrackName = audioTracks[audioTrackIndex].name
            val trackInfos = playerFragmentDataBinding.videoView.getOTVTrackInfo()
            if (trackInfos != null) {
                for (trackIndex in trackInfos.indices) {
                    val trackInfo = trackInfos[trackIndex]
                    if (trackInfo.trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && trackInfo.encodeType == 0) {
                        // The track is found by name. If the named track is already active,
                        // nothing is selected.
                        if (!trackInfo.isActive && trackInfo.name.contentEquals(audioTrackName)) {
                            playerFragmentDataBinding.videoView.selectTrack(trackIndex)
                            return
                        }
                    }
                }
            }
        }
    }
    @Keep
    private fun closeFullInfoPlayer() {
        val TAG = TAG
        LCrashlyticsManager.logEvent(TAG, "method: closeFullInfoPlayer")
        Log.d(TAG, "$TAG closeFullInfoPlayer")
        // The review flow runs only when the Play Store is available and the activity is still
        // alive. The cast throws if mActivity is not a BaseActivity.
        if (Utils.checkIfPlayStoreIsAvailable(mContext) && !mActivity.isFinishing) {
            InAppReview.updatePlayCount(false)
            closeFullInfoPlayerCalled = true
            BaseActivity.playerState = false
            (mActivity as BaseActivity).showInAppReview()
        }
        val fullInfoModuleType = Utils.mapModuleType(moduleType)
        // The close analytics are reported only from the embedded, non-full-screen player.
        if (!isPlayerInFullScreen) {
            mViewModel.reportFullInfoPlayerCloseOmnitureData(fullInfoModuleType)
        }
        // The bookmark is read from the info bar before the stream is stopped below.
        val bookmark = playerFragmentDataBinding.playerInfoBar.progress
        Utils.inProgressBookmark = bookmark

        Log.d(TAG, "$TAG bookmark at : ${Utils.inProgressBookmark}")
        // This guard keeps an already stopped linear stream from being stopped again. Captions are
        // turned off only together with the stop.
        if (!isLinearStreamStopped) {
            stopStream(false)
            setClosedCaptionsSettings(false)
        }
        // The page is closed last, after the bookmark, stream and caption state have been handled.
        fullInfoInterfaceListener?.closeFullInfoPage()
    }
    @Keep
    fun closeFullScreenPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: closeFullScreenPlayer")
        // A recently visited player has no portrait view to fall back to, so the whole activity is
        // finished instead of restoring the inline UI.
        if (isRecentlyVisited) {
            BaseActivity.playerState = false
            // The in-app review is shown only when the Play Store is present and the activity is
            // not already finishing.
            if (Utils.checkIfPlayStoreIsAvailable(mContext) && !mActivity.isFinishing) {
                InAppReview.updatePlayCount(false)
                (mActivity as BaseActivity).showInAppReview()
            }
            mActivity.finish()
        } else {
            // Set before the close handler runs; cleanUpPostClosing clears it again on the
            // unblocked path.
            isPlayerCloseClicked = true
            onFullScreenPlayerClosed()
        }
    }
    /**
     * Handles the closing of the full screen player
     */
    @Keep
    open fun onFullScreenPlayerClosed() {
        LCrashlyticsManager.logEvent(TAG, "method: onFullScreenPlayerClosed")
        Timber.tag(TAG).d(" onFullScreenPlayerClosed")
        try {
            isPreview = false
            isQuickGuideItemClicked = false
            // A null moreInfoBean throws here and is caught below, so the method stops before any
            // UI is changed.
            val rating = moreInfoBean!!.movieInfo?.mpaaRating
            val tvRating = moreInfoBean!!.tvRating
            removeLoadingIndicator()
            playerFragmentDataBinding.videoView.visibility = View.GONE
            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
            // A blocked program is only switched to the portrait image. The stream is not stopped
            // and the timers and track settings are left as they are.
            if (isProgramBlocked(moreInfoBean!!.callsign, rating, tvRating)) {
                setPortraitUI()
                hideSeekBarAndProgramTime()
                showPlayerImage()
            } else {
                isStreamPaused = false
                setPortraitUI()
                hideSeekBarAndProgramTime()
                // The bookmark is read before stopStream and cleanup run.
                Utils.inProgressBookmark = playerFragmentDataBinding.playerInfoBar.progress
                Timber.tag(TAG).d(" onFullScreenPlayerClosed - inProgressBookmark at - ${Utils.inProgressBookmark}")
                // Guards against stopping the linear stream a second time.
                if (!isLinearStreamStopped) {
                    stopStream(false)
                }
                cleanUpPostClosing()
                showPlayerImage()
                resetSubtitlesAndSecondaryAudioSettings()
                hidePlayerOverlayButtons()
            }
        } catch (exception: Exception) {
            Timber.tag(TAG)
                .d(" exception with message : ${exception.message} is thrown when closing full screen player")
            LCrashlyticsManager.logException(exception)
        }
    }
    /**
     * Stops timers
     */
    @Keep
    private fun cleanUpPostClosing() {
        LCrashlyticsManager.logEvent(TAG, "method: cleanUpPostClosing")
        Timber.tag(TAG).d(" cleanUpPostClosing")
        // These flags are reset outside the try, so they are cleared even if a timer or the dialog
        // throws.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isPlayerCloseClicked = false
        isDVRPausedOnNetworkSwitch = false
        isStreamPaused = false
        try {
            // Each timer is cancelled and set to null, so a repeated cleanup skips it. One catch
            // covers every step, so a failure skips the steps after it.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer = null
            }
            if (mDVRPauseTimer != null) {
                mDVRPauseTimer!!.cancel()
                mDVRPauseTimer = null
            }
            if (stopInactivityAlertTimer != null) {
                stopInactivityAlertTimer!!.cancel()
                stopInactivityAlertTimer = null
            }
            // The dialog is dismissed but the reference is kept.
            if (dialog != null) {
                dialog!!.dismiss()
            }
            // mViewModel is lateinit, and reading it before assignment would throw.
            if (::mViewModel.isInitialized) {
                mViewModel.cleanUpPostPlayerClosing()
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            Timber.e("$TAG an exception with message ${e.message} was thrown when cleaning up post closing the player")
        }
    }
    /**
     * Removes the event listeners registered on the video view
     */
    @Keep
    private fun clearMediaPlayerListeners() {
        LCrashlyticsManager.logEvent(TAG, "method: clearMediaPlayerListeners")
        Timber.tag(TAG).d(" clearMediaPlayerListeners")
        // All five listeners are lateinit and must be assigned before this runs.
        playerFragmentDataBinding.videoView.removeEventListener(
            6,
            onPreparedListener
        )
        playerFragmentDataBinding.videoView.removeEventListener(
            1,
            onInfoListener
        )
        playerFragmentDataBinding.videoView.removeEventListener(
            3,
            onCompletionListener
        )

        playerFragmentDataBinding.videoView.removeEventListener(
            4,
            onSeekCompleteListener
        )
        playerFragmentDataBinding.videoView.removeEventListener(
            2,
            onErrorListener
        )
    }
    /**
     * Restores default subtitles and Secondary Audio settings
     */
    @Keep
    private fun resetSubtitlesAndSecondaryAudioSettings() {
        LCrashlyticsManager.logEvent(TAG, "method: resetSubtitlesAndSecondaryAudioSettings")
        Timber.tag(TAG).d(" resetSubtitlesAndSecondaryAudioSettings")
        // Re-reads the stored closed caption and SAP preferences, discarding any toggles made
        // inside the player.
        Utils.isSettingsCcEnabled = Utils.isClosedCaptionEnabled(mActivity)
        Utils.isUserSapEnabled = Utils.getSettingsSapStatus()
    }
    /**
     * Resets the subtitle and audio track state to its defaults
     */
    @Keep
    private fun resetSubtitleAndAudioTrackIds() {
        LCrashlyticsManager.logEvent(TAG, "method: resetSubtitleAndAudioTrackIds")
        Timber.tag(TAG).d(" resetSubtitleAndAudioTrackIds")
        areSubtitlesEnabled = false
        isSecondaryAudioEnabled = false
        defaultAudioTrackId = -1
        secondaryAudioTrackId = -1
        subtitleTrackId = -1
    }
    /**
     * Initialize DORSAFEN Insights
     */
    @Keep
    private fun initializeDorsafenInsights() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeDorsafenInsights")
        Timber.tag(TAG).d(" initializeDorsafenInsights")
        val dorsafenInsights: String? = BrandsUtils.getConfig().dorsafenInsights
        // With a null or blank config the current entity is kept, which starts as a default
        // DorsafenInsightsEntity.
        if (dorsafenInsights != null && dorsafenInsights.isNotBlank()) {
            dorsafenInsightsEntity = Gson().fromJson(dorsafenInsights, DorsafenInsightsEntity::class.java)
        }
        val userId: String? = dorsafenInsightsEntity.operator_id
        insightConfig = AgentUtil.getInsightConfig(
            mContext,
            dorsafenInsightsEntity.collector_url, dorsafenInsightsEntity.sampling_interval?.let {
                it.parseSafelyToInt()
            },
            dorsafenInsightsEntity.reporting_period?.let { it.parseSafelyToInt() }, "Example TV", "3.4.0.1",
            Utils.device_id,
            "handheld",
            userId, false
        )
        mInsightAgent = Agent(
            mContext,
            insightConfig
        )
    }
    /**
     * Initialize and report content info to the insight agent
     */
    @Keep
    private fun reportInsightAgentForPlayerMetrics() {
        LCrashlyticsManager.logEvent(TAG, "method: reportInsightAgentForPlayerMetrics")
        Timber.tag(TAG).d(" reportInsightAgentForPlayerMetrics")
        // The holder is created once and then reused, so fields not set below keep their earlier
        // values.
        if (!::contentInfoHolder.isInitialized) {
            initializeContentInfoHolder()
        }
        // A null streamURI becomes the string "null" through Kotlin's nullable toString.
        contentInfoHolder.uri = streamURI.toString()
        val duration = playerFragmentDataBinding.videoView.duration
        // -1 from the video view means the duration is unknown. The only fallback is the bean's
        // duration for a current STARTOVER program, converted from minutes to milliseconds, for
        // example 30 * 60 * 1000 = 1,800,000.
        if (duration != -1) {
            contentInfoHolder.duration = duration
        } else if (moreInfoBean != null) {
            if (moreInfoBean!!.moduleType.equals("STARTOVER", true)) {
                if (moreInfoBean!!.isCurrentProgram) {
                    contentInfoHolder.duration = moreInfoBean!!.duration * 60 * 1000
                }
            }
        }
        if (playerFragmentDataBinding.videoView.networkStatistics != null) {
            if (playerFragmentDataBinding.videoView.networkStatistics.adaptiveStreaming != null) {
                // An empty bitrate list leaves the earlier list in place.
                if (playerFragmentDataBinding.videoView.networkStatistics.adaptiveStreaming.availableBitrates.isNotEmpty()) {
                    contentInfoHolder.bitrates = playerFragmentDataBinding.videoView.networkStatistics.adaptiveStreaming.availableBitrates.toCollection(
                        ArrayList()
                    )
                }
            }
        }
        // Without initializeDorsafenInsights the agent is null, and the content is logged but never
        // sent.
        if (mInsightAgent != null) {
            mInsightAgent!!.updateContent(
                contentInfoHolder
            )
        }
        Timber.tag(TAG).d(" content info holder : ${contentInfoHolder.toJSON()}")
            Timber.tag(TAG).d(" user info holder : ${userInfoHolder.toJSON()}")
    }
    @Keep
    private fun initializeListeners() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeListeners")
        // The string expression on this line and similar ones below is evaluated and discarded, so
        // it has no effect.
        TAG + " initializeListeners"
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.setOnClickListener(
            fullScreenClickListener
        )
        playerFragmentDataBinding.fullInfoIvPlayerVolume.setOnClickListener(
            playerVolumeControlListener
        )
    }
    @Keep
    private fun initializeBundleValues(bundle: Bundle?) {
        LCrashlyticsManager.logEvent(TAG, "method: initializeBundleValues")
        TAG + " initializeBundleValues"
        bundle?.let {
            // The class loader must be set before getParcelable, or the bean cannot be
            // unmarshalled from the bundle.
            it.classLoader = LinearMoreInfoBean::class.java.classLoader
            moreInfoBean =
                it.getParcelable("fullinfoBean")
            moduleName = getModuleName(it)
            screenName = it.getString("screen_name")
            isRecentlyVisited = it.getBoolean("isRecentlyVisited", false)
            moduleType = it.getString("moduleType", "")
            // Start-over overrides whatever module type the bundle carried, so this check must
            // stay after the read above.
            if (isStartOverTapped) {
                moduleType = "STARTOVER"
            }
            isPreview =
                it.getBoolean("vodpreview", false)
            moreInfoBean?.let { moreInfoBean ->
                moreInfoBean.isPreviewCasting = isPreview
            }
            // Auto-play is false when the bundle carries no bean.
            isAutoPlay =
                moreInfoBean?.isAutoPlay
                    ?: false
        }
        // In start-over, the current SAP and CC values are left untouched.
        if (!isStartOverTapped) {
            // On a fresh start, the persisted settings apply. When auto-play continues a session,
            // the values saved in the bundle are restored instead.
            if ((bundle == null || !isAutoPlay) && !isPlaying() && !isLinearStreamStopped) {
                // An empty or missing cached value leaves the SAP flag as it was. The match is
                // case-insensitive, so "on" also enables it.
                mCacheHelper?.getString("sapSetting")?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    Utils.isSettingsSapEnabled =
                        "ON".equals(
                            mCacheHelper?.getString("sapSetting"),
                            true
                        )
                }
                Utils.isSettingsCcEnabled =
                    Utils.isClosedCaptionEnabled(
                        mActivity
                    )
            } else if (bundle != null && isAutoPlay) {
                Utils.isSettingsSapEnabled =
                    bundle.getBoolean(
                        "sapCurrentSessionValue",
                        false
                    )
                Utils.isSettingsCcEnabled =
                    bundle.getBoolean(
                        "ccCurrentValue",
                        false
                    )
            }
            // The flags are pushed to the view model only when it exists, so calling this before
            // it is set still updates Utils.
            if (mViewModel != null) {
                mViewModel.isPlayerCCOn.value =
                    Utils.isSettingsCcEnabled
                mViewModel.isPlayerSAPOn.value =
                    Utils.isSettingsSapEnabled
            }
        }
    }
    @Keep
    private fun initializeAnimationValues() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeAnimationValues")
        TAG + " initializeAnimationValues"
        // The observers are tied to viewLifecycleOwner and stop when the view is destroyed. This
        // must run after the view is created.
        mViewModel.liveStreamingTimeout.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                @Keep
                override fun onChanged(integer: Int) {
                    liveStreamTimeout = integer
                }
            })
        mViewModel.liveStreamingMessageTimeout.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                @Keep
                override fun onChanged(integer: Int) {
                    liveStreamMessageTimeout = integer
                }
            })
        mViewModel.videoPlayerOverlayTimeout.observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                @Keep
                override fun onChanged(integer: Int) {
                    playerOverlayTimeout = integer
                }
            })
        mViewModel.calculateAnimationValues(
            moduleType
        )
        registerVolumeChangeListener()
        showVolumeControlIcons()
    }
    @Keep
    private fun initializeTouchListener() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeTouchListener")
        TAG + " initializeTouchListener"

        // Gestures are not wired when the fragment is inactive, so the video view keeps its
        // previous listener.
        if (!fragmentActive()) {
            LCrashlyticsManager.logEvent(
                TAG,
                "initializeTouchListener - fragment is not active - returning"
            )
            TAG + " initializeTouchListener - fragment is not active - returning"
            return
        }

        // The detector is created once and reused across calls.
        if (scaleGestureDetector == null) {
            TAG + " initializeTouchListener - scaleGestureDetector is null. assigning it a value"
            scaleGestureDetector = ScaleGestureDetector(mActivity, PlayerScaleListener())
        }

        playerFragmentDataBinding.videoView.setOnTouchListener(object :
            OnPlayerTouchListener(mActivity) {

            @Keep
            override fun onTwiceTap(e: MotionEvent) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onTwiceTap"
                )
                TAG + " initializeTouchListener - onTwiceTap"
                super.onDoubleTap(e)

                mViewModel.reportTouchOmnitureData(
                    Utils.getDeviceWidth(
                        mActivity
                    ), moduleType, e.x
                )
            }

            @Keep
            override fun onTouch() {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onTouch"
                )
                TAG + " initializeTouchListener - onTouch"
                super.onTouch()

                // Taps are ignored while the stream is still loading
                if (playerFragmentDataBinding.streamLoadingIndicator.visibility == View.VISIBLE) {
                    return
                }

                val isQuickGuideVisible: Boolean = mViewModel.showQuickGuide.value
                val isPlayerUiVisible: Boolean = mViewModel.showPlayerControlsUI.value

                // Any pending overlay animation is cleared before visibility is toggled, so it
                // cannot override the new state.
                clearAnimationListener(0F)

                if (isSettingsActive()) {
                    mViewModel.isPlayerSettingActive.value = false
                }

                // An open quick guide takes priority: the tap only closes it and leaves the player
                // controls as they are.
                if (mViewModel != null && isQuickGuideVisible) {
                    mViewModel.showQuickGuide.value = false
                    isQuickGuideItemClicked = false
                } else if (isPlayerUiVisible) {
                    setPlayerControlsVisibility(false)
                    setPlayerInfoBarVisibility(false)
                } else if (!isPlayerUiVisible) {
                    mViewModel.composeFadeOutAnim.value = 1f
                    mViewModel.playerSeekBarProgramTimeVisibility.value = true
                    setPlayerControlsVisibility(true)
                    setCloseBcIconVisibility(true)
                    setPlayerInfoBar(moreInfoBean, moduleType)
                }

                // In preview, the full-screen icon is hidden again after every tap, whichever
                // branch ran.
                if (isPreview) {
                    playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                }
            }

            @Keep
            override fun onSwipeRight() {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onSwipeRight"
                )
                TAG + " initializeTouchListener - onSwipeRight"

                super.onSwipeRight()

                // The quick guide is offered only in full screen and only for LINEAR or STARTOVER,
                // compared case-insensitively.
                if (isPlayerInFullScreen && mViewModel != null &&
                    (moduleType.equals(
                        "LINEAR",
                        true
                    ) || (moduleType.equals("STARTOVER", true)))
                ) {

                    // Data is requested before the guide is shown. The controls are hidden so they
                    // do not overlap it.
                    fetchQuickGuideData()
                    controlFlag = true
                    mViewModel.showQuickGuide.value = true
                    setPlayerControlsVisibility(false)
                }
            }

            @Keep
            override fun onSwipeLeft() {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "initializeTouchListener - onSwipeLeft"
                )
                TAG + " initializeTouchListener - onSwipeLeft"

                super.onSwipeLeft()

                if (isPlayerInFullScreen) {
                    dismissQuickGuideView()
                }
            }
        })
    }
    @Keep
    fun showHeaderIcons() {
        LCrashlyticsManager.logEvent(TAG, "method: showHeaderIcons")
        TAG + " showHeaderIcons"
        mViewModel.playerPIPIconVisibility.value = true
        mViewModel.playerSettingsIconVisibility.value = true
        mViewModel.playerCloseIconVisibility.value = true
        showPlayerBroadcastButton()
    }
    @Keep
    fun onPlayClicked() {
        LCrashlyticsManager.logEvent(TAG, "Play clicked")
        TAG + " onPlayClicked - $moduleType"
        (mActivity as FullInfoActivity).initDeviceRootedCheck(
            null,
            null,
            PlayMode.PLAYBACK
        )
    }
    @Keep
    internal fun startPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: startPlayer")
        TAG + " startPlayer"
        // Track selections are reset first so the previous stream's subtitle and audio choices do
        // not carry over.
        resetSubtitleAndAudioTrackIds()
        playerFragmentDataBinding.videoView.start()
        playerFragmentDataBinding.videoView.visibility = View.VISIBLE
        if (moduleType.isNotBlank() && (moduleType.equals("LINEAR", true))) {
            mViewModel.extractChannelNumbersToUpdateRecentlyViewedChannels(
                moreInfoBean
            )
        }
        // The review prompt is only tracked when Play Store is available and the activity is not
        // finishing.
        if (Utils.checkIfPlayStoreIsAvailable(mContext) && !mActivity.isFinishing) {
            InAppReview.startPlay()
        }
    }
    @Keep
    private fun pausePlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: pausePlayer")
        TAG + " pausePlayer"
        // Unlike startPlayer, this checks that mActivity is assigned, so it can run before the
        // fragment is fully set up.
        if (Utils.checkIfPlayStoreIsAvailable(mContext) && this::mActivity.isInitialized && !mActivity.isFinishing) {
            InAppReview.pausePlay()
        }
        playerFragmentDataBinding.videoView.pause()
    }
    @Keep
    fun stopPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: stopPlayer")
        TAG + " stopPlayer"
        // These flags are cleared synchronously, so callers see the stopped state right away,
        // before the posted teardown runs.
        isStreamRunning = false
        BaseActivity.playerState = false
        // View teardown is posted to the main thread. Removing the touch listener stops gestures
        // from acting on a stopped player.
        CoroutineScope(Dispatchers.Main).launch {
            playerFragmentDataBinding.videoView.stopPlayback()
            playerFragmentDataBinding.videoView.visibility = View.GONE
            playerFragmentDataBinding.videoView.setOnTouchListener(null)
            isTimerThreadRunning = false
        }
        // The insight session stops immediately, possibly before the posted block above has run.
        mInsightAgent?.stopSession()
    }
    @Keep
    internal fun showSeekBar(maxValue: Int, secondsRemaining: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: showSeekBar")
        "$TAG showSeekBar".Info()
        playerFragmentDataBinding.playerInfoBar.apply {
            max = maxValue
            progress = secondsRemaining
        }
    }
    @Keep
    internal fun showProgramTime(programTime: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: showProgramTime")
        "$TAG showProgramTime".Info()
        mViewModel.playerSeekBarProgramTimeVisibility.value = true
        mViewModel.programTimeValue.value = programTime ?: ""
    }
    @Keep
    fun hideSeekBarAndProgramTime() {
        LCrashlyticsManager.logEvent(TAG, "method: hideSeekBarAndProgramTime")
        "$TAG hideSeekBarAndProgramTime".Info()
        // Hiding the bar also hides the full-screen and volume buttons.
        playerFragmentDataBinding.playerInfoBar.visibility = View.GONE
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
        playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.GONE
        mViewModel.playerSeekBarProgramTimeVisibility.value =  false
    }
    @Keep
    internal fun setDurationTextInUI(progress: Long) : String{
        LCrashlyticsManager.logEvent(TAG, "method: setDurationTextInUI")
        "$TAG setDurationTextInUI".Info()

        // The sign is dropped and milliseconds are floored to whole seconds. For example,
        // 3,725,000 becomes "1:02:05" and 65,000 becomes "01:05". Hours are not zero-padded and
        // appear only from one hour up.
        val totalSec = (abs(progress) / 1000).toInt()
        val hour  = totalSec/3600
        val minutes = (totalSec % 3600)/60
        val seconds = totalSec % 60
        val time = if (hour < 1 ) {
            ((if (minutes < 10) "0" else "") + minutes + ":" + (if (seconds < 10) "0" else "")
                    + seconds)
        }else ("$hour:${if (minutes < 10) "0" else ""}$minutes:${if (seconds < 10) "0" else ""}$seconds")
        return time
    }
    @Keep
    private fun startSeekBarTimer(moduleName: String?, maxValue: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: startSeekBarTimer")
        "$TAG startSeekBarTimer. nmp video view duration of the program : ${playerFragmentDataBinding.videoView.duration}".Info()
        // The bar is in seconds, so its unfilled part is the time left. With max 3600 and progress
        // 600, 3000 s remain and the timer runs for 3,000,000 ms.
        val progress = playerFragmentDataBinding.playerInfoBar.max - playerFragmentDataBinding.playerInfoBar.progress
        timeRemaining = progress.toLong() * 1000
        // Cancelling first keeps two timers from writing to the bar at once.
        if (isTimerRunning) {
            countDownTimer?.cancel()
        }
        startTimer(timeRemaining, maxValue)
    }
    @Keep
    private fun startTimer(timeRemaining: Long, maxValue: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: startTimer")
        "$TAG startTimer".Info()
        // Advances the seek bar once per second until the remaining time runs out
        countDownTimer = object : CountDownTimer(timeRemaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                isTimerRunning = true
                // Progress counts up as the timer counts down, and toSeconds truncates. With
                // maxValue 3600 and 2,999,500 ms left, the bar shows 3600 - 2999 = 601. maxValue
                // is maxSeekBarValue, the same value showSeekBar gave the bar as max, so the bar
                // ends at max.
                playerFragmentDataBinding.playerInfoBar.progress =
                    maxValue - TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
            }

            override fun onFinish() {
                isTimerRunning = false
            }
        }.start()
    }
    @Keep
    private fun seekPlayerToBeginning() {
        LCrashlyticsManager.logEvent(TAG, "method: seekPlayerToBeginning")
        "$TAG seekPlayerToBeginning".Info()
        playerFragmentDataBinding.videoView.seekTo(0)
    }
    @Keep
    private fun setInProgressSeek(sb: SeekBar) {
        LCrashlyticsManager.logEvent(TAG, "method: setInProgressSeek")
        "$TAG setInProgressSeek".Info()
        // Bar progress in seconds is converted to milliseconds for the player.
        seekPlayer(TimeUnit.SECONDS.toMillis(sb.progress.toLong()))
        showProgramTime("${setDurationTextInUI(playerPosition.toLong())} (${setDurationTextInUI(playerFragmentDataBinding.videoView.duration.toLong())})")
    }
    /***
     * This function display player info bar.
     */
    @Keep
    private fun invokeInfoBar(){
        LCrashlyticsManager.logEvent(TAG, "method: invokeInfoBar")
        "$TAG invokeInfoBar".Info()
        if(isStreamRunning)
            mViewModel.apply {
                setInfoBarLinearData()
                // The bean must be set whenever isStreamRunning is true, or this throws.
                val infoBean = this@PlayerFragment.moreInfoBean!!
                checkInfoBarDetailsForInfoBar(infoBean, this@PlayerFragment.moduleType, infoBean.callsign)
                infoBarLinearData.observe(viewLifecycleOwner, object: Observer<LinearMoreInfoBean?> {
                    @Keep
                    override fun onChanged(value: LinearMoreInfoBean?) {
                        setPlayerInfoBar(value, this@PlayerFragment.moduleType)
                        // The observer removes itself after its first value, so each call updates
                        // the info bar once.
                        mViewModel.infoBarLinearData.removeObservers(viewLifecycleOwner)
                    }
                })
            }
    }
    @Keep
    private fun showSeekBarProgramTime(dataBean: LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: showSeekBarProgramTime")
        "$TAG showSeekBarProgramTime".Info()
        var programTime = ""
        var value = 0
        // This is reset on every call, so it stays true only after the START_OVER branch sets it.
        Utils.isStartOverCurrentAiring = false
        val duration = playerFragmentDataBinding.videoView.duration
        val currentPosition = playerFragmentDataBinding.videoView.currentPosition

        "$TAG content duration : $duration, current position : $currentPosition".Info()

        // Only non-linear content gets the seek listener. Linear content gets the touch listener
        // alone, in its own branch below.
        if (!moduleType.equals(LINEAR, true)) {
            playerFragmentDataBinding.playerInfoBar.setOnSeekBarChangeListener(SeekProgressListener())
            playerFragmentDataBinding.playerInfoBar.setOnTouchListener(this@PlayerFragment.seekbarTouchListener)
        }
        when {
            moduleType.equals(LINEAR, true) -> {
                maxSeekBarValue = dataBean!!.duration
                value = dataBean.progress
                programTime = dataBean.programTime
                playerFragmentDataBinding.playerInfoBar.setOnTouchListener(this@PlayerFragment.seekbarTouchListener)
            }
            moduleType.equals(VOD, true) -> {
                maxSeekBarValue = abs(duration).toInt() / 1000;
                value = currentPosition.toInt() / 1000
                programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                    (maxSeekBarValue*1000L))})"
            }
            moduleType.equals(DVR, true) -> {
                value = currentPosition.toInt() / 1000
                if (dataBean!!.isRecording) {
                    // A recording in progress takes its bar length from the bean's durationInSec
                    // instead of the player duration.
                    maxSeekBarValue = dataBean.durationInSec
                    programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"
                } else {
                    maxSeekBarValue = abs(duration).toInt() / 1000;
                    programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"

                }
            }
            moduleType.equals(START_OVER, true) -> {
                Utils.isStartOverCurrentAiring = dataBean!!.isCurrentProgram
                value = currentPosition.toInt() / 1000

                if (dataBean.isCurrentProgram) {
                    // For a start-over of the current airing, the bean's duration is multiplied by
                    // 60 to give seconds, so 30 becomes 1800.
                    maxSeekBarValue = abs(dataBean.duration.toLong()*60).toInt()
                    programTime = "${setDurationTextInUI(currentPosition.toLong())} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"

                } else {
                    maxSeekBarValue = abs(duration).toInt() / 1000
                    programTime = "${setDurationTextInUI(currentPosition.toInt().toLong())} (${setDurationTextInUI(
                        (maxSeekBarValue*1000L))})"

                }
            }
        }

        showSeekBar(maxSeekBarValue, value)
        showProgramTime(programTime)

        // Linear content never starts the countdown, so its bar stays at the bean's progress.
        if (!moduleType.equals(LINEAR, true)) {
            startSeekBarTimer(moduleType, maxSeekBarValue)
        }
    }
    @Keep
    fun seekPlayer(pos: Long) {
        LCrashlyticsManager.logEvent(TAG, "method: seekPlayer")
        "$TAG seekPlayer".Info()
        // The seek happens only when the player can seek backward. Playback still starts below for
        // any non-negative position while paused.
        if (playerFragmentDataBinding.videoView.canSeekBackward()) {
            mViewModel.playerPauseButtonToggle.value = false
            playerFragmentDataBinding.videoView.seekTo(pos.toInt())
        }
        if (pos >= 0) {
            if(!isPlaying()) {
                mViewModel.playerPauseButtonToggle.value = false
                startPlayer()
            }
        }
    }
    @Keep
    private fun quePlayer(toRemove: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: quePlayer")
        "$TAG quePlayer".Info()
        mViewModel.updatePlayerPosition(
            playerFragmentDataBinding.videoView.duration.toLong(), playerPosition.toLong(),
            toRemove, false
        )
        mViewModel.playerQueuedAt.observe(viewLifecycleOwner, object : Observer<Long?> {
            @Keep
            override fun onChanged(value: Long?) {
                // The queued position must be non-null. It is a millisecond offset and is
                // truncated to Int for seekTo.
                playerFragmentDataBinding.videoView.seekTo(value!!.toInt())
            }
        })
        if (!isPlaying()) {
            startPlayer()
        }
    }
    @Keep
    private fun startOverRewind() {
        LCrashlyticsManager.logEvent(TAG, "method: startOverRewind")
        "$TAG startOverRewind".Info()
        // Rewinds 10 s, clamped at 0, so a position of 7000 ms seeks to 0.
        var startOverProgress = playerFragmentDataBinding.videoView.currentPosition - 10000L
        if (startOverProgress <= 0) {
            startOverProgress = 0L
        }

        val progressSec =
            (if (startOverProgress > 0) (startOverProgress.toInt() / 1000) else 0).toLong()
        playerFragmentDataBinding.playerInfoBar.progress = progressSec.toInt()
        Utils.dvrProgress = startOverProgress
        seekPlayer(startOverProgress)
    }
    @Keep
    private fun startOverForward() {
        LCrashlyticsManager.logEvent(TAG, "method: startOverForward")
        "$TAG startOverForward".Info()
        // Forwards 30 s. It is capped at the duration only when the duration is at least 1 ms;
        // otherwise there is no cap.
        var startOverProgress = playerFragmentDataBinding.videoView.currentPosition + 30000L
        val duration = playerFragmentDataBinding.videoView.duration
        if (1L <= duration && duration < startOverProgress) {
            startOverProgress = playerFragmentDataBinding.videoView.duration.toLong()
        }
        // The bar is in seconds. The seek stays in milliseconds.
        val progressSec =
            (if (startOverProgress > 0) (startOverProgress.toInt() / 1000) else 0).toLong()
        playerFragmentDataBinding.playerInfoBar.progress = progressSec.toInt()
        Utils.dvrProgress = startOverProgress
        seekPlayer(startOverProgress)
    }
    @Keep
    private fun playerBtnPlayPauseClicked(isStreamReloadOnPiP: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: playerBtnPlayPauseClicked - $isStreamReloadOnPiP")

        // The info bar is shown only outside PiP, where the on-screen controls are hidden.
        if (!isPlayerInPiPMode()) {
            invokeInfoBar()
        }
        Utils.isManualplayforOmniture = true
        if ((Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) && "LINEAR".equals(moduleType, true)) {
            Utils.isHeadPhoneUnplugged = false
            Utils.isBatteryLow = false
        } else {
            if(Utils.isHeadPhoneUnplugged || Utils.isBatteryLow) {
                Utils.isHeadPhoneUnplugged = false
                Utils.isBatteryLow = false
            }
        }

        if ((Utils.isBatteryLow || Utils.isHeadPhoneUnplugged) && "LINEAR".equals(moduleType, true)) {
            //Low battery or unplugged headphones on a linear stream: reload the stream.
            startPlayback(moreInfoBean, moduleType, false)
        } else {
            // isStreamReloadOnPiP forces the play branch even when the stream is not paused.
            if(!isStreamPaused && !isStreamReloadOnPiP) {
                pausePlayer()

                // After a pause, the single PiP action becomes "play" with control type 1, so
                // tapping it in the PiP window resumes playback.
                addPictureInPicture(R.drawable.ic_play_24dp, "play", 1, 0)
                isStreamPaused = true
                clearAnimationListener(1f)
                // The pause timeout runs only while paused; the play branch cancels it.
                startPauseTimeoutTimer()
                fullInfoInterfaceListener?.releaseAudioFocus()
                mViewModel.reportPauseClickOmnitureData(isPlayerInFullScreen, moduleType)
            }
            else {
                //When playing
                isStreamPaused = false
                //A linear stream is reloaded when the user presses Play.
                if ("LINEAR".equals(moduleType, true)) {
                    startPlayback(moreInfoBean, moduleType, false)
                }
                // A DVR stream paused by a network switch resumes through
                // startDVRPlayOnNetworkSwitch instead of startPlayer.
                if(isDVRPausedOnNetworkSwitch){
                    startDVRPlayOnNetworkSwitch(true, false)
                }else{
                    //update the pip action only where pip is available
                    if (Utils.isPiPFeatureAvailable()) {
                        checkPIPAction()
                    }
                    fullInfoInterfaceListener?.releaseBackgroundMusic()

                    startPlayer()}
                if (mDVRPauseTimer != null) {
                    // A cancelled Timer cannot be scheduled again, so the reference is dropped and
                    // the next pause creates a new one.
                    mDVRPauseTimer?.cancel()
                    mDVRPauseTimer = null
                }
                mViewModel.reportPlayClickOmnitureData(isPlayerInFullScreen, moduleType)

                if (!isPlayerInPiPMode()) {
                    clearAnimationListener(1f)
                    setFadeoutAnimation()
                }
            }
        }
    }
    @Keep
    private fun playerBtnPlayPauseClicked() {
        LCrashlyticsManager.logEvent(TAG, "playerBtnPlayPauseClicked")
        // When cellular streaming is allowed, or the device is not on cellular data, the toggle
        // runs at once; otherwise an alert is shown first.
        if (Utils.getCellularStreamingPreference(mContext))
            playerBtnPlayPauseClicked(false)
        else {
            if (Utils.isCellularData(mContext)) {
                if (Utils.isCellularDataOnInSettings(mContext)) {
                    if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(mContext)) {
                        // The extra true/false arguments are passed only for a DVR_RECORD or VOD
                        // stream that was paused by a network switch.
                        if(!("DVR_RECORD".equals(moduleType, true) || "VOD".equals(moduleType, true)) ||
                            !isDVRPausedOnNetworkSwitch){
                            showCellularStreamingAlert("play", "withTurnOff", null, null)
                        }else{
                            showCellularStreamingAlert("play", "withTurnOff", true, false)
                        }
                        // A playing stream is paused behind the alert, but a paused stream is not
                        // resumed until the alert is answered.
                        if(!isStreamPaused) {
                            playerBtnPlayPauseClicked(false)
                        }
                    }
                } else {
                    // Cellular data is off in settings here, so the alert offers to turn it on
                    // instead of off.
                    if(!("DVR_RECORD".equals(moduleType, true) || "VOD".equals(moduleType, true)) ||
                        !isDVRPausedOnNetworkSwitch){
                        showCellularStreamingAlert("play", "withTurnOn", null, null)
                    }else{
                        showCellularStreamingAlert("play", "withTurnOn", true, false)
                    }
                }
            } else {
                playerBtnPlayPauseClicked(false)}
        }
    }
    @Keep
    private fun registerVolumeChangeListener() {
        LCrashlyticsManager.logEvent(TAG, "method: registerVolumeChangeListener")
        unRegisterVolumeChangeListener()
        // Handler() binds to the looper of the calling thread, so onChange runs on that thread.
        settingsContentObserver = SettingsContentObserver(Handler())
        // Descendants are observed, so any system setting change, not only volume, triggers
        // onChange.
        mActivity.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true, settingsContentObserver!!
        )
    }
    @Keep
    private fun unRegisterVolumeChangeListener() {
        LCrashlyticsManager.logEvent(TAG, "method: UnregisterVolumeChangeListener")
        if (settingsContentObserver != null) {
            mActivity.contentResolver.unregisterContentObserver(settingsContentObserver!!)
        }
    }
    @Keep
    private fun getModuleName(bundle: Bundle): String {
        LCrashlyticsManager.logEvent(TAG, "method: getModuleName")
        // Falls back to "default" when the key is absent or holds null.
        return bundle.getString("railsItemName") ?: "default"
    }
    @Keep
    private fun showPlayerErrorOverlay() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerErrorOverlay")
        // When the fragment is inactive the error flag stays set.
        if (!fragmentActive()) return
        Utils.isStreamErrorOccured = false
        // A recently visited screen is closed; otherwise the screen stays open with its controls
        // hidden.
        if (isRecentlyVisited)
            mActivity.onBackPressed()
        else
            hideFullInfoControlsOnError()
    }
    /**
     * The PiP action list is replaced with this single action.
     */
    @Keep
    @RequiresApi(Build.VERSION_CODES.O)
    //Add action buttons to PIP Mode
    fun addPictureInPicture(iconID: Int, title: String, controlType: Int, controlTypeNw : Int) {
        LCrashlyticsManager.logEvent(TAG, "method: addPictureInPicture")
        if (Utils.isPiPFeatureAvailable()) {
            val actions = arrayListOf<RemoteAction>()
            val builder = PictureInPictureParams.Builder()
            // The action must match the IntentFilter registered in registerPiPReceivers, or PiP
            // taps are never delivered.
            val intent = Intent("media_control")
            intent.putExtra("control_type", controlType)
            intent.putExtra("control_type_NW", controlTypeNw)
            // The request code is controlType, so each control type gets its own PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(
                mContext,
                controlType,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val icon = Icon.createWithResource(mContext, iconID)
            actions.add(RemoteAction(icon, title, title, pendingIntent))
            builder.setActions(actions)

            // The params are applied only while the activity is attached and not finishing.
            if(this::mContext.isInitialized && this::mActivity.isInitialized && !mActivity.isFinishing){
                mActivity.setPictureInPictureParams(builder.build())
            }
        }
    }
    /**
     * Open PIP window
     */
    @Keep
    @RequiresApi(Build.VERSION_CODES.O)
    fun openPictureInPicture() {
        LCrashlyticsManager.logEvent(TAG, "method: openPictureInPicture")
        if (Utils.isPiPFeatureAvailable()) {
            // Failures are logged and swallowed, including a host that is not a FullInfoActivity
            // and an aspect ratio that enterPictureInPictureMode rejects.
            try {
                (mActivity as FullInfoActivity).enableBackStackForSearch()
                if ("LINEAR".equals(moduleType, true)) {
                    removePictureInPicture(
                        R.drawable.ic_play_24dp,
                        "play",
                        1,
                    )
                }
                // The window takes the video view's current size, e.g. 1920 x 1080 gives 16:9; a
                // zero-sized view gives a ratio the platform refuses.
                val pipBuilder = PictureInPictureParams.Builder().setAspectRatio(
                    Rational(
                        playerFragmentDataBinding.videoView.width,playerFragmentDataBinding.videoView.height)).build()
                mActivity.enterPictureInPictureMode(pipBuilder)
                hidePlayerControlsOnPIP()
            } catch (exc: Exception) {
                LCrashlyticsManager.logException(exc)
            }

        }
    }
    @Keep
    @RequiresApi(Build.VERSION_CODES.O)
    fun removePictureInPicture(iconID: Int, title: String, controlType: Int) {
        LCrashlyticsManager.logEvent(TAG, "method: removePictureInPicture")

        if (Utils.isPiPFeatureAvailable()) {
            val actions = arrayListOf<RemoteAction>()
            val builder = PictureInPictureParams.Builder()
            val intent = Intent("media_control")
            intent.putExtra("control_type", controlType)
            val pendingIntent = PendingIntent.getBroadcast(
                mContext,
                controlType,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val icon = Icon.createWithResource(mContext, iconID)
            actions.remove(RemoteAction(icon, title, title, pendingIntent))
            builder.setActions(actions)
            if(this::mContext.isInitialized && this::mActivity.isInitialized && !mActivity.isFinishing){
                mActivity.setPictureInPictureParams(builder.build())
            }
        }
    }
    /**
     * Register pip action and screen off receivers
     */
    @Keep
    private fun registerPiPReceivers() {
        LCrashlyticsManager.logEvent(TAG, "method: registerPiPReceivers")
        // The flag keeps the action receiver from registering twice and lets
        // unRegisterPiPReceivers unregister it only when registered.
        if (!isPIPReceiverRegistered && Utils.isPiPFeatureAvailable()) {
            pipModeActionReceiver = PIPModeActionReceiver()
            mActivity.registerReceiver(
                pipModeActionReceiver,
                IntentFilter("media_control")
            )
            isPIPReceiverRegistered = true
        }

        screenReceiver = ScreenReceiver()
       val screenIntent= IntentFilter(Intent.ACTION_SCREEN_OFF)
        mActivity.registerReceiver(screenReceiver, screenIntent)
    }
    /**
     * Unregister pip action and screen off receivers
     */
    @Keep
    private fun unRegisterPiPReceivers() {
        LCrashlyticsManager.logEvent(TAG, "method: unRegisterPiPReceivers")
        if (isPIPReceiverRegistered) {
            mActivity.unregisterReceiver(pipModeActionReceiver)
            isPIPReceiverRegistered = false
            pipModeActionReceiver = null
        }
        // Clearing the reference keeps a second call from unregistering the same receiver again.
        if(screenReceiver != null) {
            mActivity.unregisterReceiver(screenReceiver)
            screenReceiver = null
        }
    }
    /**
     * Checks if device is in pip mode or not
     */
    @Keep
    fun isPlayerInPiPMode(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPlayerInPiPMode()")
        // Returns false before mActivity is set or where PiP is unavailable.
        var isInPIP = false
        if (this::mActivity.isInitialized && Utils.isPiPFeatureAvailable()) {
            isInPIP = mActivity.isInPictureInPictureMode
            // As a side effect, the PiP state is pushed to the view model, but only once the view
            // model exists.
            if (this::mViewModel.isInitialized) {
                mViewModel.isPlayerInPIPMode.value = isInPIP
            }
        }
        return isInPIP
    }
    @Keep
    fun checkIfPiPProgramIsBlocked() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: checkIfPiPProgramIsBlocked"
        )

        if (isPinPopupEnabled(moreInfoBean)) {
            // Only the blocked case is posted to the main thread, and only when a PIN is required
            // for the current bean.
            CoroutineScope(Dispatchers.Main).launch {
                updateUIForBlockedPiPProgram(moreInfoBean!!)
            }
        }
    }
    @Keep
    private fun updateUIForBlockedPiPProgram(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: updateUIForBlockedPiPProgram"
        )

        // Checked again because the state may have changed between the caller's check and this
        // coroutine running on the main thread.
        if (isPinPopupEnabled(infoBean)) {
            if (isPlayerInPiPMode()) {
                // In PiP the blocked stream is stopped and the window is left with only a lock
                // action and the program title.
                stopStream(false)
                cleanUpPostClosing()
                hidePlayerControlsOnPIP()
                checkParentalLockStartForPIP()
                displayProgramInfoForPiP()
            } else {
                // Outside PiP no stream is stopped here; the view model only records the locked
                // state.
                mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
            }
        } else {
            if (!isPlayerInFullScreen) {
                if (isPlaying()) {
                    showFullInfoHeaderLayout()
                }
            }
        }
    }
    @Keep
    private fun showFullInfoHeaderLayout() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: showFullInfoHeaderLayout"
        )
        // The header icons stay hidden while the settings panel is open.
        if (!isSettingsActive()) {
            setCloseBcIconVisibility(true)
            mViewModel.playerSettingsIconVisibility.value = true
            mViewModel.playerPIPIconVisibility.value = true
        }
    }
    @Keep
    private fun displayProgramInfoForPiP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: displayProgramInfoForPiP"
        )
        // Nothing is set when the bean or its title is null or empty.
        if (!moreInfoBean?.title.isNullOrEmpty()) {
            ParentalControlPresenter.STATE?.let { state ->
                if (state.checkBlocked(
                        moreInfoBean?.callsign,
                        moreInfoBean?.movieInfo?.mpaaRating,
                        moreInfoBean?.tvRating
                    ) != ParentalControlState.Block.Title
                ) {
                    mViewModel.programTitleInPIP.value =
                        Utils.setPlayerEllipsize(moreInfoBean?.title)
                    return
                }
            }
            // No parental state or a title block: show the locked title
            mViewModel.programTitleInPIP.value =
                mActivity.resources.getString(R.string.title_locked)
        }
    }
    @Keep
    fun addPIPActionForDVRNWSwitch() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: addPIPActionForDVRNWSwitch"
        )
        addPictureInPicture(
            R.drawable.ic_play_24dp,
            "play",
            1,
            4
        )
    }
    @Keep
    fun checkPIPAction() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: checkPIPAction"
        )
        // Linear content drops the play action; other content gets a pause action.
        if ("LINEAR".equals(moduleType, ignoreCase = true)) {
            removePictureInPicture(R.drawable.ic_play_24dp, "play", 1)
        } else {
            addPictureInPicture(
                R.drawable.ic_pause_24dp,
                "pause",
                2,
                0
            )
        }
    }
    @Keep
    fun hidePlayerControlsOnPIP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: hidePlayerControlsOnPIP"
        )
        try {
            CoroutineScope(Dispatchers.Main).launch {
                hidePlayerSettings()
                setPlayerFullUiVisibility(false)
                setThumbnailUIVisibility(false)
                // mViewModel is lateinit, so it is only touched once it has been set.
                if (this@PlayerFragment::mViewModel.isInitialized) {
                    mViewModel.showQuickGuide.value = false
                }
                hideSeekBarAndProgramTime()
                playerFragmentDataBinding.composeViewBottomProgramTitle.visibility = View.GONE
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }
    @Keep
    private fun showPlayerControlsOnMaximizePIP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: showPlayerControlsOnMaximizePIP"
        )
        try {
            CoroutineScope(Dispatchers.Main).launch {
                // The MPAA rating is null when the program has no movie info.
                val rating = when (moreInfoBean!!.movieInfo != null) {
                    true -> moreInfoBean!!.movieInfo!!.mpaaRating
                    false -> null
                }
                // Full screen always gets the full-screen UI; otherwise header icons show only for
                // unblocked programs.
                if (!isPlayerInFullScreen) {
                    if (!isProgramBlocked(moreInfoBean!!.callsign, rating, moreInfoBean!!.tvRating)) {
                        showHeaderIcons()
                    } else {
                        fullScreenPlayerUIVisibility()
                    }
                } else {
                    fullScreenPlayerUIVisibility()
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }
    @Keep
    fun resetPIPStatusFlag() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: resetPIPStatusFlag"
        )
        // Clears the flag so the minimize button starts disabled again.
        enableMinimizeBtn = false
    }
    @Keep
    private fun checkParentalLockStartForPIP() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: checkParentalLockStartForPIP"
        )
        addPictureInPicture(
            R.drawable.ic_lock_24dp,
            "lock",
            3,
            0
        )
    }
    @Keep
    fun resetPIPOnLock() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: resetPIPOnLock"
        )
        // Marks the player inactive in PiP and shows the still image in place of the video.
        stopStreamOnPIPInactivity()
        hidePlayerControlsOnPIP()
        cleanUpPostClosing()
        showPlayerImage()
        isPlayerInactiveInPIP = true
        mViewModel.isPlayerImageInPIPShow.value = true
    }
    @Keep
    private fun initializeHeadphoneReceivers() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: initializeHeadphoneReceivers"
        )
        // Both receivers are created and registered together, so this registers them at most once
        // while both fields stay set.
        if (headphoneChangeReceiver == null && dialogReceiver == null) {
            headphoneChangeReceiver = HeadphoneChangeReceiver()
            dialogReceiver = NativeDialogsReceiver()

            // Listen for headphones plugged/unplugged events
            val intentHeadphoneFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            // Covers wired headsets plus Bluetooth headset, SCO and A2DP connection changes.
            intentHeadphoneFilter.apply {
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                addAction(android.bluetooth.BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            }

            mActivity.registerReceiver(
                headphoneChangeReceiver,
                intentHeadphoneFilter
            )
            // Listen for low battery and ringing phone
            val intentPhoneFilter = IntentFilter(Intent.ACTION_BATTERY_LOW)
            intentPhoneFilter.apply {
                addAction(Intent.ACTION_BATTERY_OKAY)
                addAction(TelephonyManager.EXTRA_STATE_RINGING)
                addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)

            }
            mActivity.registerReceiver(
                dialogReceiver,
                intentPhoneFilter
            )
        }
    }
    @Keep
    fun onHeadphonesPluggedUnPlugged() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: onHeadphonesPluggedUnPlugged"
        )
        // Nothing happens unless something is playing, so a plug event while paused keeps the
        // current state.
        if (isPlaying()) {
            Utils.isHeadPhoneUnplugged = true
            Utils.isBatteryLow = true
            pausePlayer()
            isStreamPaused = true
            // The PiP window switches to a play action so the user can resume from there.
            addPictureInPicture(
                R.drawable.ic_play_24dp,
                "play",
                1,
                0
            )
            mViewModel.playerPauseButtonToggle.value = true
            startPauseTimeoutTimer()
            hidePlayerOverlayButtons()
            // The info bar is only shown outside PiP.
            if (!isPlayerInPiPMode()) {
                invokeInfoBar()
            }
            // Linear streams are stopped outright rather than just paused, and the flag records
            // that.
            if (moduleType.isNotBlank() && "LINEAR".equals(moduleType, ignoreCase = true)) {
                isLinearStreamStopped = true
                stopStream(false)
                stopPlayer()
            }
        }
    }
    @Keep
    fun prepareVideoPlayback() {
        LCrashlyticsManager.logEvent(
            TAG,
            "method: prepareVideoPlayback"
        )
        // Cleared on every new playback so a stream idled by resetPIPOnLock can start again.
        isPlayerInactiveInPIP = false
        moreInfoBean?.let {
            if (isPinPopupEnabled(it)) {
                Utils.isManualplayforOmniture = false
                // In PiP no PIN dialog is shown; a lock action is added to the PiP window instead.
                if (isPlayerInPiPMode()) {
                    checkParentalLockStartForPIP()
                } else {
                    // After a correct PIN the listener is told first, then the cellular-data check
                    // continues the playback path.
                    PinPopupFragment.showPinDialog(
                        PinPopupFragment.PinListener { intent ->
                            fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean)
                            checkCellularDataStatus(false)
                        },
                        mActivity.supportFragmentManager,
                        PinPopupFragment.Modes.AUTHENTICATE,
                        null
                    )
                }
            } else {
                checkCellularDataStatus(false)
            }
        } ?: run {
            checkCellularDataStatus(false)
        }
    }
    /**
     * Reads the preview flag from the arguments, picks up the current-airing and reminder state,
     * then either resolves LINEAR boundary details or starts the video directly.
     */
    private fun initializeVideoPlayback() {
        TAG.also { LCrashlyticsManager.logEvent(it, "method: initializeVideoPlayback") }

        arguments?.let {
            // Once the preview flag is true it stays true; the arguments can only turn it on.
            // requireArguments() cannot throw here because it runs inside the non-null arguments
            // block.
            if (!isPreview) {
                isPreview = requireArguments().getBoolean("vodpreview", false)
            }
        }

        mViewModel.isMostPopular.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                isMostPopular = value
            }
        })

        mViewModel.isReminder.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
              isReminder = value
            }
        })

        mViewModel.reportStreamingInitializationOmnitureData(isPlayerInFullScreen, isMostPopular, isRecentlyVisited, isReminder, moduleType, moreInfoBean, screenName)
        mViewModel.getUserSettings()

        initializeTouchListener()
        initializeHeadphoneReceivers()

        stopInactivityTimer()

        // The match ignores case. LINEAR content goes through fetchBoundaryChangeDetails() instead
        // of calling startVideo() here.
        if (moduleType.isNotBlank() && "LINEAR".equals(moduleType, true)) {
            /** update Recently Viewed Channels only for LINEAR content */
            mViewModel.extractChannelNumbersToUpdateRecentlyViewedChannels(moreInfoBean)
            fetchBoundaryChangeDetails()
        } else {
            startVideo()
        }
    }
    /** according to the content information, it starts the video, resumes it or refreshes the stream */
    fun checkAndStartPlaybackIfNecessary(isMostPopular: Boolean, moreInfoBean: LinearMoreInfoBean?) {
        scanForTampering(AppContext.applicationContext)
        checkInstallDates(AppContext.applicationContext)
        verifyPackageHash(AppContext.applicationContext)
        TAG.also { LCrashlyticsManager.logEvent(it, "method: checkAndStartPlaybackIfNecessary") }

        this.isMostPopular = isMostPopular
        // The fragment must be hosted by FullInfoActivity, or this cast throws ClassCastException.
        this.isReminder = (mActivity as FullInfoActivity).isCurrentAiringReminder()
        this.moreInfoBean = moreInfoBean

        // A paused stream is resumed, a running stream is refreshed with its controls hidden, and
        // only an idle player starts a new playback.
        if (isPlaying()) {
            if (isStreamPaused) {
                /** player is in paused state, re-playing */
                playerBtnPlayPauseClicked()
            } else {
                /** player is already playing */
                setPlayerControlsVisibility(false)
                refreshPlayerStream(false)
            }
        } else {
            startPlayback(this.moreInfoBean, moduleType, false)
        }
    }
    fun showPlayBtnOnReminderFullInfo(moreinfoBean:LinearMoreInfoBean) {
        setPlayerControlsVisibility(true)
    }
    fun startPlayback(moreInfoBean: LinearMoreInfoBean?, moduleType: String?, isPreview: Boolean) {
        TAG.also { LCrashlyticsManager.logEvent(it, "method: startPlayback") }

        // Keeps the screen on for as long as the flag stays set during playback.
        mActivity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        Utils.isHeadPhoneUnplugged = false
        Utils.isBatteryLow = false

        var isStartOverCurrentAiring = false
        // True only for STARTOVER on a program that is airing now. A null currentAiringInfoBean
        // gives false.
        if ("STARTOVER".equals(moduleType, true) && currentAiringInfoBean?.isCurrentlyAiring() == true) isStartOverCurrentAiring =true
        Utils.isStartOverCurrentAiring = isStartOverCurrentAiring

        /** make sure that countdown timer is stopped */
        if (isTimerRunning) countDownTimer?.cancel()

        val bundle = Bundle()
        bundle.putString("programType", moreInfoBean?.getProgramType())
        bundle.putParcelable("fullinfoBean", moreInfoBean)
        bundle.putString("moduleType", moduleType)
        bundle.putBoolean("vodpreview", isPreview)
        bundle.putBoolean("isRecentlyVisited", isRecentlyVisited)
        bundle.putString("screen_name", screenName)

        initializeBundleValues(bundle)
        // The report and the LINEAR test below use the fragment's own moduleType and moreInfoBean
        // fields, not the parameters passed in.
        mViewModel.reportStreamingInitializationOmnitureData(isPlayerInFullScreen, isMostPopular, isRecentlyVisited, isReminder, this.moduleType, this.moreInfoBean, screenName)

        if (!this.moduleType.isNullOrBlank() && "LINEAR".equals(this.moduleType, true)) {
            /** update recently viewed channels only for LinearTV content */
            mViewModel.extractChannelNumbersToUpdateRecentlyViewedChannels(this.moreInfoBean)
        }
        startVideo()
    }
    /** method to start player by performing DRM calls and other related rituals */
    private fun startVideo() {
        verifyAppBehavior(AppContext.applicationContext)
        checkInstallDates(AppContext.applicationContext)
        computePackageHash(AppContext.applicationContext)
        TAG.also { LCrashlyticsManager.logEvent(it, "method: startVideo") }
        setThumbnailUIVisibility(false)
        setCloseBcIconVisibility(true)
        playerFragmentDataBinding.videoView.visibility = View.VISIBLE

        showLoadingIndicator()

        // mViewModel is lateinit. Without this check, reading it would throw
        // UninitializedPropertyAccessException.
        if (this::mViewModel.isInitialized) {
            // With -1 the method returns and the loading indicator stays visible. With 0 it marks
            // that a token is awaited and still goes on.
            if (DorsafenTokenHelper.drmErrorValue == -1) {
                return
            } else if (DorsafenTokenHelper.drmErrorValue == 0) {
                isWaitingForToken = true
            }

            // DRM calls are re-run only when both a module type and a bean exist. Otherwise a
            // fresh session is prepared.
            if (moduleType.isNotBlank() && moreInfoBean != null) {
                reInitializeDRMCalls()
            } else {
                prepareStartSession()
            }
        }
    }
    //endregion properties

    /**
     * Initiates the StartSession calls based on the inputs
     */
    @Keep
    internal fun prepareStartSession() {
        LCrashlyticsManager.logEvent(TAG, "method: prepareStartSession")
        // The close flag is reset so a close from an earlier session does not affect this one.
        isPlayerCloseClicked = false
        mViewModel.buildStartSessionCall(
            mIsPreview = isPreview,
            mModuleType = moduleType,
            moreInfoBean = moreInfoBean,
            stopSessionHelper = StopSessionHelper(mContext)
        )

        mViewModel.isLinearStreamStopped.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            @Keep
            override fun onChanged(t: Boolean?) {
                // The stopped flag must never be posted as null; the non-null assertion throws on
                // null.
                isLinearStreamStopped = t!!
            }
        })

        mViewModel.isStartSessionCallBuilt.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            @Keep
            override fun onChanged(calledToCallApi: Boolean?) {
                // Only a true value triggers observing the responses; false is ignored, and null
                // throws.
                if(calledToCallApi!!) {
                    observeStartSessionResponseData()
                    // Clearing the built flag right after registering keeps one built call from
                    // registering the response and error observers more than once.
                    mViewModel.clearWhetherStartSessionCallIsBuilt()
                }
            }
        })
    }
    /**
     * Based on the response against each StartSession call, a respective method is
     * invoked to resume the respective streams with their respective responses.
     */
    @Keep
    private fun observeStartSessionResponseData() {
        LCrashlyticsManager.logEvent(TAG, "method: observeStartSessionResponseData")

        mViewModel.mPlaybackStartSessionResponse.observe(viewLifecycleOwner, object : Observer<PlaybackStartSessionEntity?> {
            @Keep
            override fun onChanged(playbackStartSessionEntity: PlaybackStartSessionEntity?) {
                // A null response entity is ignored, so no stream starts until a real response is
                // posted.
                playbackStartSessionEntity?.let {
                    // The module type is matched case-insensitively. STARTOVER starts only when
                    // the program is startOverable, and an unmatched type starts no stream.
                    if(moduleType.equals("LINEAR",true))
                        startLinearStream()
                    else if(moduleType.equals("STARTOVER",true) && moreInfoBean!!.startOverable)
                        startStartOverStream()
                    else if(moduleType.equals("DVR_RECORD",true))
                        startDVRStream()
                    else if(moduleType.equals("VOD",true))
                        startVODStream()
                }
            }
        })

        mViewModel.mErrorStatus.observe(viewLifecycleOwner, object : Observer<UpdateErrorStatus?> {
            @Keep
            override fun onChanged(updateErrorStatus: UpdateErrorStatus?) {
                updateErrorStatus?.let {
                    //region Show Loading Dialog
                    if(it.isShowProgressDialog())
                        showProgressDialog()
                    else
                        dismissProgressDialog()
                    //endregion

                    //region Handle Dialogs or error conditions
                    if (it.isErrorPresent()) {
                        it.consumeStatus()?.let { errorStatus ->
                            val error = errorStatus.e
                            // Only dialog types 1001, 1002 and 1004 are handled; any other type
                            // consumes the status and does nothing.
                            if (errorStatus.DIALOG_TYPE == 1001) {
                                LRqErrorHandler().showErrorDialog(mActivity, error)
                            }
                            else if(errorStatus.DIALOG_TYPE == 1002) {
                                // Type 1002 retries the start session only when checkBaseErrors
                                // has not handled the error itself.
                                if(!LRqErrorHandler().checkBaseErrors(mActivity, error)) {
                                    startSessionOnError()
                                }
                            }
                            else if(errorStatus.DIALOG_TYPE == 1004) {
                                LRqErrorHandler().checkBaseErrors(mActivity, error)
                            }
                        }
                    }
                    //endregion
                }
            }
        })
    }
    /**
     * Linear stream is put to initialisation and the data received is observed
     * for being a Green/Green-Warning Channel.
     */
    @Keep
    private fun startLinearStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startLinearStream")
        val linearStartSessionResponse = LibraryStub.getLinearStartSessionResponse()

        val greenMessageDialogListener = View.OnClickListener {
            initiateCheckForParentalLock(linearStartSessionResponse)
        }

        // Each green message shows only while its slot in Utils.playerGreenMessageStatus is false:
        // slot 0 for linear, slot 3 for start-over. Once shown, playback waits for the OK click
        // instead of starting at once.
        if(linearStartSessionResponse != null && !Utils.playerGreenMessageStatus[0] && !linearStartSessionResponse.greenMessage.isNullOrBlank()) {
                val dialog = Dialog(
                        null,
                        getGreenMessageTitle(linearStartSessionResponse.greenMessage!!),
                        getGreenMessage(linearStartSessionResponse.greenMessage!!),
                        null,
                        mContext.resources.getString(R.string.ok),
                        null,
                        null,
                        greenMessageDialogListener,
                        null
                )
                dialog.show(mActivity)
                Utils.playerGreenMessageStatus[0] = true
            } else {
                initiateCheckForParentalLock(linearStartSessionResponse)
            }

        // The session is logged as soon as the response arrives, even while the green-message
        // dialog is still waiting for OK.
        mViewModel.updateLogSessionResponseEntity(
                sessionId = linearStartSessionResponse.sessionId,
                streamingUrl = linearStartSessionResponse.streamingURL,
                bookmark = null,
                vodssid = null,
                networkType = Utils.getNetworkType(mContext)
        )
    }
    @Keep
    private fun initiateCheckForParentalLock(linearStartSessionResponse: PlaybackStartSessionEntity?) {
        LCrashlyticsManager.logEvent(TAG, "method: initiateCheckForParentalLock")
        // The upcoming-program timer starts before the airing information is recorded and before
        // the parental-lock check.
        invokeUpcomingProgramTimer()
        //region Set Airing Information
        linearStartSessionResponse?.moreInfoBean = moreInfoBean!!
        Utils.airingCallSign = moreInfoBean!!.callsign
        // The airing channel number is replaced only when it is unset (0) or not one of this
        // channel's positions. With positions [5, 105] and airingChannelNo 105, 105 is kept; with
        // airingChannelNo 12, it becomes the parsed channelNo.
        if (Utils.airingChannelNo == 0
            || !moreInfoBean!!.channelPositions.contains(Utils.airingChannelNo)) {
            if (!moreInfoBean!!.channelNo.isNullOrBlank()) {
                Utils.airingChannelNo = moreInfoBean!!.channelNo!!.toIntRepresentation()
            }
        }
        //endregion Set Airing Information
        linearStartSessionResponse?.let {
            if(it.moreInfoBean!=null) {
                checkParentalLockStatusOnBoundaryChange(it)
            }
        }
    }
    /**
     * Ultimately invokes to start playing Linear Playouts.
     */
    @Keep
    private fun startLinearPlayBack(linearStartSessionResponse: PlaybackStartSessionEntity) {
        LCrashlyticsManager.logEvent(TAG, "method: startLinearPlayback")

        linearStartSessionResponse.sessionId = linearStartSessionResponse.sessionId
        // The live flag and license token are set before setStreamURL, so they are in place when
        // the stream URL is applied.
        DorsafenTokenHelper.setIsLive(true)
        DorsafenTokenHelper.mLicenseRequestClientProtectedPrivateData = DorsafenTokenHelper.SDPPlayerToken
        setStreamURL(LibraryStub.getLinearStartSessionResponse().streamingURL!!)


    }
    /**
     * Shows the green message of the Start Over session if there is one,
     * otherwise the StartOver Stream is loaded and displayed.
     * */
    @Keep
    private fun startStartOverStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startStartOverStream")
        val startOverStartSessionResponse = LibraryStub.getStartOverStartSessionResponse()

        val greenMessageDialogListener = View.OnClickListener {
            startOverStartSessionResponse.moreInfoBean = moreInfoBean!!
            startStartOverPlayback()
        }

        if (!Utils.playerGreenMessageStatus[3] && !startOverStartSessionResponse.greenMessage.isNullOrBlank()) {
            val dialog = Dialog(
                null,
                getGreenMessageTitle(startOverStartSessionResponse.greenMessage!!),
                getGreenMessage(startOverStartSessionResponse.greenMessage!!),
                null,
                mContext.resources.getString(R.string.ok),
                null,
                null,
                greenMessageDialogListener,
                null
            )
            // Showing the dialog here requires mContext to be an Activity; the cast throws
            // otherwise.
            dialog.show(mContext as Activity)
            Utils.playerGreenMessageStatus[3] = true
        } else {
            startOverStartSessionResponse.moreInfoBean = moreInfoBean!!
            startStartOverPlayback()
        }

        mViewModel.updateLogSessionResponseEntity(
            sessionId = startOverStartSessionResponse.sessionId,
            streamingUrl = startOverStartSessionResponse.streamingURL,
            bookmark = startOverStartSessionResponse.bookmark,
            vodssid = startOverStartSessionResponse.vodssid,
            networkType = Utils.getNetworkType(mContext)
        )
    }
    @Keep
    private fun startStartOverPlayback() {
        LCrashlyticsManager.logEvent(TAG, "method: startStartOverPlayback")
        // A past program clears the airing call sign and channel, so nothing is recorded as
        // currently airing.
        if (moreInfoBean!!.isPastProgram) {
            Utils.airingCallSign = null
            Utils.airingChannelNo = 0
        } else {
            Utils.airingCallSign = moreInfoBean!!.callsign
            if (Utils.airingChannelNo == 0
                || !moreInfoBean!!.channelPositions.contains(Utils.airingChannelNo)) {
                if (!moreInfoBean!!.channelNo.isNullOrBlank()) {
                    Utils.airingChannelNo = moreInfoBean!!.channelNo!!.toIntRepresentation()
                }
            }
        }

        val startOverStartSessionResponse = LibraryStub.getStartOverStartSessionResponse()
        /*Check fast forward is enabled for Start Over or not*/
        mViewModel.checkIfFastForwardIsEnabled(startOverStartSessionResponse)
        // The analytics asset id is the asset id with a "Restart_" prefix, e.g. "123" becomes
        // "Restart_123". A null asset id leaves it null, and the assertion below then throws.
        val insightAssetIdStartover: String? = startOverStartSessionResponse.assetId?.let {
            "Restart_$it"
        }

        startStreaming(
            inSightAssetID = insightAssetIdStartover!!,
            postion = "0",
            cpDataToken = startOverStartSessionResponse.encryptionToken,
            streaminUrl = startOverStartSessionResponse.streamingURL!!
        )
    }
    @Keep
    fun playStartOver() {
        LCrashlyticsManager.logEvent(
            TAG,
            "playStartOver"
        )
        checkParentalLockUI(moreInfoBean, moduleType)
        isStartOverTapped = true
        // Throws if currentAiringInfoBean is null, so it must be set before start over can be
        // tapped.
        Utils.isStartOverCurrentAiring = currentAiringInfoBean!!.isCurrentlyAiring
        Utils.isManualplayforOmniture = true
        mViewModel.reportStartOverClickOmnitureData(
            isPlayerInFullScreen,
            moduleType,
            playerFragmentDataBinding.videoView != null
        )
        hidePlayerOverlayButtons()
        fullInfoInterfaceListener?.releaseBackgroundMusic()
        isStreamPaused = false
        mViewModel.clearBoundaryTimer()

        // With cellular streaming off in the app while on cellular data, only an alert is shown
        // and the start-over steps below are skipped. The parental-lock update at the end still
        // runs.
        if (!Utils.getCellularStreamingPreference(mContext)
            && Utils.isCellularData(mContext)
        ) {
            if (!Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert(
                    "startOver",
                    "withTurnOn", null, null
                )
            } else if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert(
                    "startOver",
                    "withTurnOff", null, null
                )
            }
        } else {
            // A linear stream is stopped and the fragment switches to STARTOVER. The new type is
            // copied onto moreInfoBean so that later calls take the STARTOVER branch.
            if (!moduleType.isBlank() && "LINEAR"
                    .equals(moduleType, ignoreCase = true)
                && moreInfoBean!!.startOverable
            ) {
                Utils.dvrProgress = 0
                stopStream(false)
                stopPlayer()
                moduleType = "STARTOVER"
                moreInfoBean!!.moduleType = moduleType
                checkParentalLockForStartOver(moreInfoBean, moduleType)
            } else if (!moduleType.isBlank() && "STARTOVER"
                    .equals(moduleType, ignoreCase = true)
                && moreInfoBean!!.startOverable
            ) {
                Utils.dvrProgress = 0
                // If start over is already playing, it rewinds in place to 0 instead of opening a
                // new session.
                if (isPlaying()) {
                    playerFragmentDataBinding.videoView.seekTo(0)
                    playerFragmentDataBinding.playerInfoBar.setProgress(0)
                } else {
                    checkParentalLockForStartOver(moreInfoBean, "STARTOVER")
                }
            } else if (Utils.isStartOverCurrentAiring) {
                playerFragmentDataBinding.videoView.seekTo(playerFragmentDataBinding.videoView.currentPosition)
                Utils.dvrProgress = 0
            } else {
                seekPlayerToBeginning()
            }
            Utils.isHeadPhoneUnplugged = false
            Utils.isBatteryLow = false
            initializeAnimationValues()
            stopInactivityTimer()
        }

        if (isPinPopupEnabled(currentAiringInfoBean)) {
            mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
        }
    }
    @Keep
    private fun startDVRStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startDVRStream")
        val dvrResponseEntity: PlaybackStartSessionEntity = LibraryStub.getDVRStartSessionResponse()

        val listener = View.OnClickListener {
            startDVRPlayback()
        }
        // Slot 1 of playerGreenMessageStatus marks the DVR green message as shown, so the message
        // appears at most once while the flag stays set. When it appears, playback only starts
        // from the dialog's OK listener.
        if (!Utils.playerGreenMessageStatus[1]) {
            if (!dvrResponseEntity.getGreenMessage().isNullOrBlank()) {
                val title = getGreenMessageTitle(dvrResponseEntity.getGreenMessage()!!)
                val message = getGreenMessage(dvrResponseEntity.getGreenMessage()!!)
                val buttonText = LaBoxApplication.getContext()
                    .getResources().getString(R.string.ok)

                Dialog(
                    null,
                    title,
                    message,
                    null,
                    buttonText,
                    null,
                    null,
                    listener,
                    null
                )
                    .show(mActivity)
                Utils.playerGreenMessageStatus[1] = true
            } else {
                startDVRPlayback()
            }
        } else {
            startDVRPlayback()
        }
        // The session is logged right away, even when playback is still waiting for the
        // green-message dialog.
        mViewModel.updateLogSessionResponseEntity(
            dvrResponseEntity.getBookmark(),
            dvrResponseEntity.getSessionId(),
            dvrResponseEntity.getStreamingURL(),
            dvrResponseEntity.getRsdvrssid(),
            Utils.getNetworkType(mContext)
        )
    }
    @Keep
    private fun startDVRPlayback() {
        LCrashlyticsManager.logEvent(TAG, "method: startDVRPlayback")
        // The response is read again from LibraryStub rather than passed in. Asset id, bookmark
        // and streaming URL must be non-null or this throws; the encryption token may be null.
        val dvrResponse: PlaybackStartSessionEntity = LibraryStub.getDVRStartSessionResponse()

        // The prefix keeps DVR and VOD ids apart, e.g. asset "123" becomes "DVR_123".
        val insightAssetId = "DVR_" + dvrResponse.getAssetId()!!
        val position = dvrResponse.getBookmark()!!
        val clientProtectedData = dvrResponse.getEncryptionToken()
        val channelStreamingUrl = dvrResponse.getStreamingURL()!!
        startStreaming(insightAssetId, position, clientProtectedData, channelStreamingUrl)

    }
    @Keep
    private fun startVODStream() {
        LCrashlyticsManager.logEvent(TAG, "method: startVODStream")
        val vodResponseEntity: PlaybackStartSessionEntity = LibraryStub.getVODStartSessionResponse()
        val listener = View.OnClickListener {
            startVODPlayback()
        }

        // Slot 2 does for VOD what slot 1 does for DVR.
        if (!Utils.playerGreenMessageStatus[2]) {
            if (!vodResponseEntity.getGreenMessage().isNullOrBlank()) {
                val title = getGreenMessageTitle(vodResponseEntity.getGreenMessage()!!)
                val message = getGreenMessage(vodResponseEntity.getGreenMessage()!!)
                val buttonText = LaBoxApplication.getContext()
                    .getResources().getString(R.string.ok)

                Dialog(
                    null,
                    title,
                    message,
                    null,
                    buttonText,
                    null,
                    null,
                    listener,
                    null
                )
                    .show(mActivity)
                Utils.playerGreenMessageStatus[2] = true
            } else {
                startVODPlayback()
            }
        } else {
            startVODPlayback()
        }
        mViewModel.updateLogSessionResponseEntity(
            vodResponseEntity.getBookmark(),
            vodResponseEntity.getSessionId(),
            vodResponseEntity.getStreamingURL(),
            vodResponseEntity.getVodssid(),
            Utils.getNetworkType(mContext)
        )
    }
    @Keep
    private fun startVODPlayback() {
        LCrashlyticsManager.logEvent(TAG, "method: startVODPlayback")
        val dvrResponse: PlaybackStartSessionEntity = LibraryStub.getVODStartSessionResponse()

        // Same rules as startDVRPlayback: the asset id, e.g. "123", becomes "VOD_123".
        val insightAssetId = "VOD_" + dvrResponse.getAssetId()!!
        val position = dvrResponse.getBookmark()!!
        val clientProtectedData = dvrResponse.getEncryptionToken()
        val channelStreamingUrl = dvrResponse.getStreamingURL()!!
        startStreaming(insightAssetId, position, clientProtectedData, channelStreamingUrl)

    }
    @Keep
    private fun startDVRPlayOnNetworkSwitch(syncNetworkSeektime: Boolean, loadCaptions: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: startDVRPlayOnNetworkSwitch")
        // Uses the same cellular gate as playStartOver. Playback is only restarted when no alert
        // is needed.
        if (!Utils.getCellularStreamingPreference(mContext)
            && Utils.isCellularData(mContext)
        ) {
            if (!Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert("play", "withTurnOn", syncNetworkSeektime, loadCaptions)
            } else if (Utils.isCellularData(mContext) && Utils.isCellularDataOnInSettings(
                    mContext
                )
            ) {
                showCellularStreamingAlert("play", "withTurnOff", syncNetworkSeektime, loadCaptions)
            }
        } else {
            // The old DVR playback is stopped before a new one is initialized.
            stopDVRPlayback(syncNetworkSeektime, loadCaptions)
            initializeVideoPlayback()
        }
    }
    @Keep
    private fun startStreaming(
        inSightAssetID: String,
        postion: String,
        cpDataToken: String?,
        streaminUrl: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: startStreaming")
        // The screen stays on for as long as the window keeps this flag.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        insightAssetId = inSightAssetID
        mViewModel.validateBookmarkPosition(
            postion,
            moreInfoBean!!.duration, isPreview
        )
        // A new observer is added on each call, and it is removed when the view lifecycle ends.
        // Clearing the value after copying it stops the same bookmark from being applied again.
        mViewModel.bookmarkPosition.observe(
            viewLifecycleOwner,
            { value ->
                if (!value.isNullOrBlank()) {
                    bookmarkPosition = value
                    mViewModel.clearBookmarkPosition()
                }
            })
        // DVR and VOD streams are not live, which is why the live flag is cleared.
        DorsafenTokenHelper.setIsLive(false)
        // A null or blank token leaves the earlier token values in DorsafenTokenHelper unchanged.
        if (!cpDataToken.isNullOrBlank()) {
            DorsafenTokenHelper.encryptionToken = cpDataToken
            DorsafenTokenHelper.mLicenseRequestClientProtectedPrivateData = cpDataToken
        }
        // The URL is set last, after the token and bookmark are in place.
        setStreamURL(streaminUrl)
    }
    /**
     * Set The Stream URL
     *
     * @param streamURL URL
     */
    @Keep
    private fun setStreamURL(streamURL: String) {
        // Clears the shared event timeline up to the current time before a new stream is set up.
        OTVEventTimeline.instance().removeTimeline(Date())
        LCrashlyticsManager.logEvent(TAG, "method: setStreamURL")
        "$TAG setStreamURL"
        streamURI = Uri.parse(streamURL)

        val configurationBuilder = OTVPlayerConfiguration.Builder()
        configurationBuilder.setMinimumLoadableRetryCount(10)
        val defaultStrategy = 1
        configurationBuilder.setInitialAbrStrategy(defaultStrategy)

        // From API 32 (S_V2) on Samsung devices only, the audio channel count is not limited to
        // what the device reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && Build.MANUFACTURER.equals(
                "Samsung",
                ignoreCase = true
            )
        ) {
            configurationBuilder.setConstrainAudioChannelCountToDeviceCapabilities(false)
        }
        // Configuration, cookies, content info, gain, listeners and the insight session are all
        // set up before setVideoPath at the end, so the new stream opens with them in place.
        playerFragmentDataBinding.videoView.setPlayerConfiguration(
            configurationBuilder.build()
        )

        // CookieHandler.setDefault is process-wide: each call replaces the handler for every
        // HttpURLConnection user, and cookies held by the previous manager go with it.
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        CookieHandler.setDefault(cookieManager)
        // A fresh holder for every stream, created before startInsights reads the lateinit field.
        initializeContentInfoHolder()


        "Audio gain.. setStreamURI called - Value from config - FINAL ${Utils.AUDIO_GAIN_LEVEL}"
        playerFragmentDataBinding.videoView.setVolumeGain(Utils.AUDIO_GAIN_LEVEL)


        playerFragmentDataBinding.videoView.setOnPreparedListener(onPreparedListener)
        playerFragmentDataBinding.videoView.setOnInfoListener(onInfoListener)
        playerFragmentDataBinding.videoView.setOnSeekCompleteListener(onSeekCompleteListener)
        playerFragmentDataBinding.videoView.setOnCompletionListener(onCompletionListener)
        playerFragmentDataBinding.videoView.setOnErrorListener(onErrorListener)

        startInsights()
        playerFragmentDataBinding.videoView.setVideoPath(streamURL, 0)
        // Marks the new stream as not paused, which refreshDVRAndVODStreams checks.
        isStreamPaused = false
    }
    /**
     * Initialize ContentInfoHolder
     */
    @Keep
    private fun initializeContentInfoHolder() {
        LCrashlyticsManager.logEvent(TAG, "method: initializeContentInfoHolder")
        "$TAG initializeContentInfoHolder"
        contentInfoHolder = ContentInfoHolder()
    }
    /**
     * Insights For Native Dorsafen Players
     */
    @Keep
    private fun startInsights() {
        LCrashlyticsManager.logEvent(TAG, "method: startInsights")
        "$TAG startInsights"
        // Without an agent no session is started and no network statistics listener is attached.
        if (null != mInsightAgent) {
            contentInfoHolder.setSubtitleLanguage(moreInfoBean?.subtitledLanguage)

            // moduleType is matched ignoring case. Values other than VOD, DVR_RECORD, STARTOVER
            // and LINEAR get only the subtitle language, scrambled flag and user info.
            if (moduleType.equals(
                    "VOD",
                    ignoreCase = true
                ) || moduleType.equals(
                    "DVR_RECORD",
                    ignoreCase = true
                )
            ) {
                contentInfoHolder.setGenre(moreInfoBean?.genres?.toString())
                if (moduleType.equals(
                        "DVR_RECORD",
                        ignoreCase = true
                    )
                ) {
                    contentInfoHolder.setType("DVR")
                    // With insightAssetId "A1" the event id is "DVR~A1".
                    contentInfoHolder.setEventId("DVR" + '~' + insightAssetId)
                    contentInfoHolder.setEventName(moreInfoBean?.title)
                } else {
                    contentInfoHolder.setType("VOD")
                    // With titleId 42 and insightAssetId "A1" the id is "VOD~42~A1". A null bean
                    // puts the text "null" in the middle segment.
                    contentInfoHolder.setContentId("VOD" + '~' + moreInfoBean?.titleId.toString() + '~' + insightAssetId)
                    contentInfoHolder.setContentName(moreInfoBean?.title)
                }
            } else if (moduleType.equals(
                    "STARTOVER",
                    ignoreCase = true
                ) || moduleType.equals("LINEAR", ignoreCase = true)
            ) {
                contentInfoHolder.setChannelName(moreInfoBean?.callsign)
                contentInfoHolder.setChannelId(moreInfoBean?.tribuneId.toString())
                if (moduleType.equals(
                        "STARTOVER",
                        ignoreCase = true
                    )
                ) {
                    // With tribuneId 123 and startTime 456 the event id is "123~456".
                    contentInfoHolder.setEventId(moreInfoBean?.tribuneId.toString() + '~' + moreInfoBean?.startTime.toString())
                    contentInfoHolder.setEventName(moreInfoBean?.title)
                    contentInfoHolder.setType("CU")
                } else {
                    contentInfoHolder.setType("LIVE")
                }
            }
            // Scrambled is set only when the token helper holds a non-empty content id.
            if (mViewModel.dorsafenTokenHelper.getContentID().isNotEmpty()) {
                contentInfoHolder.setScrambled(true)
                "$TAG the DRMHandler has a contentId: ${contentInfoHolder.contentId}"
            }

            userInfoHolder.setUserId(Utils.getEncrptedUserName())
            userInfoHolder.setFullName(Utils.getFullNameEncrypted())
            val accountId = Utils.getHomeId(true)
            userInfoHolder.setAccountId(accountId)
            mInsightAgent?.startSession(
                playerFragmentDataBinding.videoView,
                contentInfoHolder,
                userInfoHolder
            )
            playerFragmentDataBinding.videoView.networkStatistics.setNetworkStatisticsListener(
                networkStatisticsListener
            )
        }
    }
    /**
     * To reinitialize DRM calls
     */
    @Keep
    internal fun reInitializeDRMCalls() {
        LCrashlyticsManager.logEvent(TAG, "method: reInitializeDRMCalls")
        // Acts only after a DRM error. It stops the stream without counting a play, then waits for
        // fresh Dorsafen tokens.
        if (DorsafenTokenHelper.drmErrorValue != 0) {
            stopStream(false)
            isWaitingForToken = true
            mViewModel.dorsafenTokenHelper.initDorsafenCalls()
        }
    }
    /**
     * To stop ndvr or vod
     *
     * @param isFromOnDestroy is called from onDestroy method
     */
    @Keep
    private fun stopDVRPlayback(isFromOnDestroy: Boolean, isBackToBrowseClick: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: stopDVRPlayback")
        "$TAG stopDVRPlayback"
        // The view model gets the player's duration and position before cleanUpPostClosing runs.
        mViewModel.stopDVRPlayback(
            playerFragmentDataBinding.videoView.duration,
            isFromOnDestroy,
            isPlaybackCompleted,
            moduleType,
            playerPosition.toLong(),
            isBackToBrowseClick
        )
        cleanUpPostClosing()
    }
    //region DVR/VOD stream
    /**
     * Refresh DVR/VOD stream if server returned the stream URL instead of stream off URL
     *
     * @param moreInfo Live Video More Info
     */
    @Keep
    fun refreshDVRAndVODStreams(moreInfo: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: refreshDVRAndVODStreams")
        "$TAG refreshDVRAndVODStreams"
        // A default stream that is neither paused nor in error just shows the player image.
        if ((!isStreamPaused && !Utils.isStreamErrorOccured && StreamMode.DEFAULT_STREAM == moreInfo.streamMode)) {
            showPlayerImage()
        } else if (StreamMode.CLEAR_STREAM == moreInfo.streamMode) {
            if (isPlaying() || !isPlaying() && StreamMode.CLEAR_STREAM == moreInfo.streamMode) {
                loadPlayerStream(true)
            } else {
                refreshPlayerStream(false)
            }
        } else {
            // A stopped DVR or VOD stream hit by a network type or IP change is flagged rather
            // than reloaded.
            if (!isPlaying() && ("DVR_RECORD".equals(
                    moduleType,
                    ignoreCase = true
                ) || "VOD".equals(moduleType, ignoreCase = true)) && (moreInfo.nwMode === NWMode.TYPE_CHANGE || moreInfo.nwMode === NWMode.IP_CHANGE)
            ) {
                isDVRPausedOnNetworkSwitch = true
            }
        }
    }
    //endregion



    @Keep
    fun stopStream(playCountUpdated: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: stopStream")
        "$TAG stopStream"
        // The inactivity timer and PIP flag are reset even when the view model was never
        // initialized.
        clearInactivityTimer()
        resetPIPStatusFlag()
        if (::mViewModel.isInitialized) {
            mViewModel.abortStartSessionCalls()
            mViewModel.buildStopSessionCall(
                playerPosition,
                isPlaybackCompleted, isPreview, isStreamRunning,
                moduleType, moreInfoBean
            )
            mViewModel.isPlaybackInProgress.removeObservers(mActivity)
            mViewModel.isPlaybackInProgress.observe(mActivity, object : Observer<Boolean> {
                @Keep
                override fun onChanged(isInProgress: Boolean) {
                    isPlaybackCompleted = isInProgress
                }
            })
            // stopPlayer waits until the stop-session call reports built. The flag is then
            // cleared, so the same built state does not stop the player twice.
            mViewModel.isStopSessionCallBuilt.removeObservers(mActivity)
            mViewModel.isStopSessionCallBuilt.observe(mActivity, object : Observer<Boolean> {
                @Keep
                override fun onChanged(isBuilt: Boolean) {
                    if (isBuilt) {
                        stopPlayer()
                        mViewModel.clearWhetherStopSessionCallIsBuilt()
                    }
                }
            })
            // The play count is updated only when the Play Store is available, the activity is not
            // finishing and closeFullInfoPlayerCalled is unset. The flag is reset afterwards for
            // the next stop.
            if (Utils.checkIfPlayStoreIsAvailable(
                    mContext
                ) && !mActivity.isFinishing && !closeFullInfoPlayerCalled
            ) {
                InAppReview.updatePlayCount(playCountUpdated)
            }
            closeFullInfoPlayerCalled = false
        }
    }
    @Keep
    private fun getGreenMessage(message: String): String {

        LCrashlyticsManager.logEvent(TAG, "method: getGreenMessage")
        Log.d(TAG, "$TAG getGreenMessage")
        // Only the first part of the split title is kept as the green message.
        return splitGreenMessageTitle(message)[0]
    }
    @Keep
    fun resetLinearStreamStoppedFlag() {

        LCrashlyticsManager.logEvent(TAG, "method: resetLinearStreamStoppedFlag")
        Log.d(TAG, "$TAG resetLinearStreamStoppedFlag")
        isLinearStreamStopped = false
    }
    @Keep
    fun resetStartOverFlag() {

        LCrashlyticsManager.logEvent(TAG, "method: resetStartOverFlag")
        Log.d(TAG, "$TAG resetStartOverFlag")
        isStartOverTapped = false
    }
    @Keep
    fun dismissLoadingOnNewProgram() {

        LCrashlyticsManager.logEvent(TAG, "method: dismissLoadingOnNewProgram")
        Log.d(TAG, "$TAG dismissLoadingOnNewProgram")
        playerFragmentDataBinding.streamLoadingIndicator.setVisibility(View.GONE)
    }
    @Keep
    private fun invokeUpcomingProgramTimer() {

        LCrashlyticsManager.logEvent(TAG, "method: invokeUpcomingProgramTimer")
        Log.d(TAG, "$TAG invokeUpcomingProgramTimer")
        if (moreInfoBean != null) {
            mViewModel.setGuideAiringsData()
            mViewModel.startProgramTimerAndGetAiringsForNextProgram(moreInfoBean!!)
            // The observer removes itself after its first emission, so it acts on one result per
            // timer start. A null value still removes it, without a reload.
            mViewModel.guideAiringsData.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    checkLockStatusOfNextProgram(it)
                }
                mViewModel.guideAiringsData.removeObservers(viewLifecycleOwner)
            })
        }
    }
    /**
     * Updates the recently viewed channels and starts playback of the program
     * once the cellular data check allows it.
     */
    @Keep
    fun checkParentalLockStatus(programAirings: LinearMoreInfoBean?, moduleType: String) {

        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockStatus")
        Log.d(TAG, "$TAG checkParentalLockStatus")
        // A null bean or a blank callsign leaves the quick guide, the stream and the player
        // untouched.
        if (programAirings != null && !programAirings.callsign.isNullOrBlank()) {
            // Requires channelPositions to hold at least one element. Otherwise this throws.
            mViewModel.updateRecentlyViewedChannels(programAirings.callsign, programAirings.channelPositions[0])
            dismissQuickGuideView()
            // The current stream is stopped before the cellular check. On TURN_ON, or any
            // unhandled status, the player stays stopped here.
            stopStream(false)
            stopPlayer()

            mViewModel.checkCellularData(Utils.getCellularStreamingPreference(mContext), Utils.isCellularDataOnInSettings(mContext), Utils.isCellularData(mContext));
            // Null values are skipped and keep the observer attached. Only the first non-null
            // status is handled before the observer is removed.
            mViewModel.cellularDataStatus.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    when (it!!) {
                        CellularData.START_STREAMING -> {
                            startPlayback(programAirings, moduleType, false)
                        }

                        CellularData.TURN_ON -> {
                            showCellularStreamingAlert("play", "withTurnOn",null, null)
                        }

                        // TURN_OFF shows the alert and still starts playback. TURN_ON shows the
                        // alert only.
                        CellularData.TURN_OFF -> {
                            showCellularStreamingAlert("play", "withTurnOff",null, null)
                            startPlayback(programAirings, moduleType, false)
                        }

                        else -> {
                            Log.d(TAG, "$TAG - checkParentalLockStatus - Nothing to do here.")
                        }
                    }
                    mViewModel.cellularDataStatus.removeObservers(viewLifecycleOwner)
                }
            })
        }
    }
    @Keep
    private fun checkLockStatusOfNextProgram(it: GuideProgramAirings?) {

        LCrashlyticsManager.logEvent(TAG, "method: checkLockStatusOfNextProgram")
        Log.d(TAG, "$TAG checkLockStatusOfNextProgram")
        // The reload uses the moduleType carried by the converted bean, not this fragment's
        // moduleType.
        var moreInfoBean = Utils.castEntityClass(it)
        (mActivity as FullInfoActivity).reloadFullInfoAndPlayer(moreInfoBean, moreInfoBean.moduleType)
    }
    /**
     * @param it airing info of the new program
     *
     * This is to update UI on Boundary change of program
     * */
    @Keep
    @Suppress("unused")
    fun checkParentalLockStatusOnBoundaryChangeForLinear(it: LinearMoreInfoBean?, moduleType: String) {

        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockOnBoundaryChangeForLinear")
        Log.d(TAG, "$TAG checkParentalLockOnBoundaryChangeForLinear")
        try {
            if (it != null) {
                moreInfoBean = it
                this.moduleType = moduleType
                setCurrentAiringInfoBean(it)

                resetPIPStatusFlag()

                // If no current airing bean is set, this returns early. moreInfoBean, moduleType
                // and the PiP flag have already been updated by then.
                val isPinPopupEnabled = currentAiringInfoBean?.let { isPinPopupEnabled(it) } ?: return
                if (isPinPopupEnabled) {
                    if (isPlaying()) {
                        pausePlayer()
                    }
                    if (!this.moduleType.isBlank() && "LINEAR".equals(this.moduleType, true)) {
                        // Stops the linear stream at most once until resetLinearStreamStoppedFlag
                        // clears the flag.
                        if (!isLinearStreamStopped) {
                            isLinearStreamStopped = true
                            stopStream(false)
                            stopPlayer()
                        }
                    }

                    if (isPlayerInPiPMode()) {
                        hidePlayerControlsOnPIP()
                        checkParentalLockStartForPIP()
                        displayProgramInfoForPiP()
                    } else {
                        mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                    }

                    // Clears the paused flag once the stream is stopped, so a later unlocked
                    // boundary skips the header restore at the paused check.
                    if (isLinearStreamStopped) {
                        isStreamPaused = false
                    }

                    // The PIN dialog is shown only when the parental lock UI is not already
                    // visible, which avoids stacking dialogs.
                    if (!ParentalControlPresenter.STATE.isVisible) {
                        if (isPlayerInPiPMode()) {
                            checkParentalLockStartForPIP()
                            displayProgramInfoForPiP()
                        } else {
                            PinPopupFragment.showPinDialog(
                                PinPopupFragment.PinListener {
                                    // The listener reads moreInfoBean when the PIN is unlocked, so
                                    // it gets whatever bean is current at that moment.
                                    fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean)
                                }, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, null
                            )
                        }
                    }
                } else {
                    if (isStreamPaused == true) {
                        showFullInfoHeaderLayout()
                        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.setVisibility(View.VISIBLE)
                    }
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            Log.d(TAG, "Exception in checkParentalLockOnBoundaryChange for linear====>${e.message}")
        }
    }
    /**
     * @param entity playback session of the new program
     *
     * This is to update UI on Boundary change of program
     * */
    @Keep
    @Suppress("unused")
    private fun checkParentalLockStatusOnBoundaryChange(entity: PlaybackStartSessionEntity) {

        LCrashlyticsManager.logEvent(TAG, "checkParentalLockOnBoundaryChange")
        Log.d(TAG, "$TAG checkParentalLockOnBoundaryChange")
        try {
            LCrashlyticsManager.logEvent(TAG, "Boundary change")
            if (entity.moreInfoBean != null) {
                val moreInfoBean = entity.moreInfoBean
                setCurrentAiringInfoBean(moreInfoBean)
                if (moreInfoBean != null) {
                    if (isPinPopupEnabled(moreInfoBean)) {
                        if (!moduleType.isBlank() && "LINEAR".equals(moduleType, true)) {
                            // Unlike the linear variant, this sets the flag and stops the stream
                            // every time, with no check of the previous flag.
                            isLinearStreamStopped = true
                            stopStream(false)
                            stopPlayer()
                        }
                        invokeInfoBar()

                        if (!ParentalControlPresenter.STATE.isVisible) {
                            if (isPlayerInPiPMode()) {
                                checkParentalLockStartForPIP()
                                displayProgramInfoForPiP()
                            } else {
                                PinPopupFragment.showPinDialog(
                                    PinPopupFragment.PinListener {
                                        // Qualified to reach the field, because the local
                                        // moreInfoBean shadows it.
                                        fullInfoInterfaceListener?.onPinUnlocked(this@PlayerFragment.moreInfoBean)
                                    }, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, null
                                )
                            }
                        }
                    } else {
                        // Unlocked airings continue straight into linear playback of the new
                        // session.
                        startLinearPlayBack(entity)
                    }
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
            Log.d(TAG, "Exception in checkParentalLockOnBoundaryChange====>${e.message}")
        }
    }
    @Keep
    private fun checkParentalLockForStartOver(startOverEntity: LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockForStartOver")
        if (startOverEntity != null) {
            Log.d(TAG, "$TAG checkParentalLockForStartOver - Title : " + startOverEntity.title + " - airing id : " + startOverEntity.id + " - boundary change : " + startOverEntity.isBoundaryChange)
            val isPopEnabled = isPinPopupEnabled(startOverEntity)
            if (isPopEnabled) {
                // Marks the play as not manual while the program is locked. It is set to true only
                // on the unlocked path.
                Utils.isManualplayforOmniture = false
                if (isPlayerInPiPMode()) {
                    checkParentalLockStartForPIP()
                    displayProgramInfoForPiP()
                } else {
                    if (!ParentalControlPresenter.STATE.isVisible) {
                        PinPopupFragment.showPinDialog(
                            PinPopupFragment.PinListener {
                                // Unlocks with the fragment's moreInfoBean, not startOverEntity.
                                fullInfoInterfaceListener?.onPinUnlocked(moreInfoBean)
                            }, mActivity.supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null, null
                        )
                    }
                }
            } else {
                Utils.isManualplayforOmniture = true
                startPlayback(startOverEntity, moduleType, false)
            }
        } else {
            // With no entity, only a cellular alert is shown. Settings off gives "withTurnOn".
            // Cellular data with settings on gives "withTurnOff". Otherwise nothing happens.
            if (!Utils.isCellularDataOnInSettings(mContext)) {
                showCellularStreamingAlert("startOver", "withTurnOn",null, null)
            } else if (Utils.isCellularData(mContext)) {
                if (Utils.isCellularDataOnInSettings(mContext)) {
                    Log.d(TAG, "$TAG OnCellularData CellularStreamingOFF")
                    showCellularStreamingAlert("startOver", "withTurnOff",null, null)
                }
            }
        }
    }
    @Keep
    private fun checkParentalLockUI(startOverEntity: LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: checkParentalLockUI")
        if (startOverEntity != null) {
            // Records the airing before the lock check, so later boundary handling sees it as
            // current.
            setCurrentAiringInfoBean(startOverEntity)

            Log.d(TAG, "$TAG checkParentalLockForStartOver - Title : " + startOverEntity.title + " - airing id : " + startOverEntity.id + " - boundary change : " + startOverEntity.isBoundaryChange)
            val isPopEnabled = isPinPopupEnabled(startOverEntity)
            // Locked airings show the overlay buttons. Unlocked ones hide the seek bar and program
            // time.
            if (isPopEnabled) {
                showPlayerOverlayButtons()
            } else {
                hideSeekBarAndProgramTime()
            }
        }
    }
    @Keep
    fun fetchQuickGuideData() {
        LCrashlyticsManager.logEvent(TAG, "method: fetchQuickGuideData")
        Log.d(TAG, "$TAG fetchQuickGuideData")
        // This can be called before mViewModel is assigned. In that case it does nothing.
        if (::mViewModel.isInitialized) {
            mViewModel.fetchQuickGuideData()
        }
    }
    /**
     * This is used to hide quickguide if it is open
     */
    @Keep
    private fun dismissQuickGuideView() {
        LCrashlyticsManager.logEvent(TAG, "method: dismissQuickGuideView")
        Log.d(TAG, "$TAG dismissQuickGuideView")
        // Hides the quick guide through the view model and clears the item-clicked flag, so a
        // later open starts fresh.
        mViewModel.showQuickGuide.value = false
        isQuickGuideItemClicked = false
    }


    @Keep
    fun onQuickGuideItemClickListener(item: GuideProgramAirings) {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "onQuickGuideItemClickListener")
        isQuickGuideItemClicked = true
        Utils.airingChannelNo = item.channelnumber.toInt()
        val linearMoreInfoBeanForQuickGuidePlayback =
            Utils.castEntityClass(item)
        var parentalControlRRating: String? = null
        val movieRatingInfo: GuideProgramMovieInfoBean? = linearMoreInfoBeanForQuickGuidePlayback.movieInfo
        if (null != movieRatingInfo) {
            parentalControlRRating = movieRatingInfo.mpaaRating
        }
        var parentalControlTvRating: String? = null
        // A blank TV rating is passed as null, so it counts the same as having no rating in the
        // lock check.
        if (linearMoreInfoBeanForQuickGuidePlayback.tvRating != null && !linearMoreInfoBeanForQuickGuidePlayback.tvRating.isBlank()) {
            parentalControlTvRating = linearMoreInfoBeanForQuickGuidePlayback.tvRating
        }
        // Start-over state is cleared on both the locked and unlocked paths, before any bean is
        // swapped.
        resetStartOverFlag()
        val parentalControlConfig: ParentalControlState? = ParentalControlPresenter.STATE
        if (parentalControlConfig != null
            && parentalControlConfig.isLocked(
                linearMoreInfoBeanForQuickGuidePlayback.callsign,
                parentalControlRRating,
                parentalControlTvRating
            )
        ) {
            // Playback of a locked airing is deferred until the PIN is entered. Nothing is
            // switched if the dialog is dismissed without a PIN.
            PinPopupFragment.showPinDialog(
                { pin ->
                    // pin dialog callback
                    var callSign = ""
                    var endTime = 0L
                    if (moreInfoBean != null && moreInfoBean!!.callsign != null) {
                        callSign = moreInfoBean!!.callsign
                    }
                    if (moreInfoBean != null) {
                        endTime = moreInfoBean!!.endTime
                    }
                    this.moreInfoBean = linearMoreInfoBeanForQuickGuidePlayback
                    moreInfoBean!!.moduleType = "LINEAR"
                    moreInfoBean!!.isAutoPlay = true
                    mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                    if(isRecentlyVisited) {
                        mViewModel.updateQuickGuideLinearMoreInfoBean(linearMoreInfoBeanForQuickGuidePlayback, false)
                    }
                    checkParentalLockStatus(
                        moreInfoBean,
                        if (moreInfoBean?.moduleType != null) moreInfoBean!!.moduleType else ""
                    )
                    (mActivity as FullInfoActivity).reDownloadQuickGuideFullInfo(
                        moreInfoBean,
                        callSign,
                        endTime
                    )
                },
                mActivity.getSupportFragmentManager(),
                PinPopupFragment.Modes.AUTHENTICATE, null, mActivity
            )
        } else {
            // Same order as in the PIN callback: capture the outgoing bean's callsign and end time
            // first, then swap in the selected airing.
            var callSign: String = ""
            var endTime: Long = 0
            if (moreInfoBean != null && moreInfoBean!!.callsign != null) {
                callSign = moreInfoBean!!.callsign
            }
            if (moreInfoBean != null) {
                endTime = moreInfoBean!!.endTime
            }
            this.moreInfoBean = linearMoreInfoBeanForQuickGuidePlayback
            moreInfoBean!!.moduleType = "LINEAR"
            moreInfoBean!!.isAutoPlay = true
            Utils.isManualplayforOmniture = true
            if(isRecentlyVisited) {
                mViewModel.updateQuickGuideLinearMoreInfoBean(linearMoreInfoBeanForQuickGuidePlayback, false)
            }
            checkParentalLockStatus(
                moreInfoBean,
                if (moreInfoBean?.moduleType != null) moreInfoBean!!.moduleType else ""
            )

            (mActivity as FullInfoActivity).reDownloadQuickGuideFullInfo(
                moreInfoBean,
                callSign,
                endTime
            )
        }
    }
    @Keep
    fun toggleScroller() {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "toggleScroller")
        if (job == null) {
            // The scroller shows at full alpha, then hides one second later. Values are posted
            // because this runs on a background dispatcher, not the main thread.
            job = CoroutineScope(Dispatchers.Default).launch {
                fastScrollViewModel.fastScrollerAlpha.postValue(1.0f)
                fastScrollViewModel.scrollVisible.postValue(true)
                delay(1000L)
                fastScrollViewModel.fastScrollerAlpha.postValue(0.0f)
                fastScrollViewModel.scrollVisible.postValue(false)
            }

        } else {
            // Cancelling the pending hide restarts the one-second timer. Repeated calls keep the
            // scroller visible until one second after the last call.
            job?.cancel()

            job = CoroutineScope(Dispatchers.Default).launch {
                fastScrollViewModel.fastScrollerAlpha.postValue(1.0f)
                fastScrollViewModel.scrollVisible.postValue(true)
                delay(1000L)
                fastScrollViewModel.fastScrollerAlpha.postValue(0.0f)
                fastScrollViewModel.scrollVisible.postValue(false)

            }
        }
        job?.start()
    }
    @Keep
    private fun handlePlayerOnBTReceiver() {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "method: handlePlayerOnBTReceiver")
        // In picture-in-picture, linear content takes the lock-reset path instead of headphone
        // handling. Outside it, headphone handling always runs, and linear content also shows the
        // player image.
        if (isPlayerInPiPMode()) {
            // The module type compare ignores case, so "linear" and "LINEAR" both match.
            if (moduleType.isNotBlank() && moduleType.equals("LINEAR", true)) {
                resetPIPOnLock()
            } else {
                onHeadphonesPluggedUnPlugged()
            }
        } else {
            onHeadphonesPluggedUnPlugged()
            if (moduleType.isNotBlank() && moduleType.equals("LINEAR", true)) {
                showPlayerImage()
            }
        }
    }
    @Keep
    open fun setLandscapeUI() {
        LCrashlyticsManager.logEvent(PlayerFragment.TAG, "method: setLandscapeUI")
        hidePlayerSettings()
        setFullScreenUI()
        // The container and video fill the parent in landscape, while the info bar keeps its
        // content height.
        playerFragmentDataBinding.playerContainer.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerContainer.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.videoView.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.videoView.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // The selected state of the full-screen button marks that the player is in landscape full
        // screen.
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.setSelected(true);

    }
    @Keep
    fun setPortraitUI() {
        val mFunctionName = "setPortraitUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        hidePlayerSettings()
        setDefaultSystemUiVisibility()
        playerHeight = Utils.getPlayerHeight(mActivity)
        playerFragmentDataBinding.videoView.layoutParams.width = LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerContainer.layoutParams.width = LayoutParams.MATCH_PARENT

        // In PiP the player fills the whole window instead of taking the fixed portrait height.
        if (isPlayerInPiPMode()) {
            playerFragmentDataBinding.videoView.layoutParams.height = LayoutParams.MATCH_PARENT
            playerFragmentDataBinding.playerContainer.layoutParams.height = LayoutParams.MATCH_PARENT
        } else {

            playerFragmentDataBinding.videoView.layoutParams.height = playerHeight
            playerFragmentDataBinding.playerContainer.layoutParams.height = playerHeight
        }


        playerFragmentDataBinding.playerInfoBar.layoutParams.height = LayoutParams.WRAP_CONTENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.width = LayoutParams.MATCH_PARENT


        // On API 30 and above, the status bar is shown through the insets controller. Older
        // versions clear FLAG_FULLSCREEN instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val mWindowInsetsController = mActivity.window.insetsController
            if (mWindowInsetsController != null) {
                mWindowInsetsController!!.show(WindowInsetsCompat.Type.statusBars())
            }
        } else {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        isPlayerInFullScreen = false

        mViewModel.orientationChange.value = "Portrait"

        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.isSelected = false

        mViewModel.playerSeekBarProgramTimeVisibility.value = false


        // Controls and the info bar come back only when a paused stream has a module type and info
        // bean and the player is not in PiP. In every other case they stay hidden.
        if (moduleType.isNotEmpty() && moreInfoBean != null && isStreamPaused && !isPlayerInPiPMode()) {
            CoroutineScope(Dispatchers.Main).launch {
                setPlayerInfoBar(moreInfoBean, moduleType)
                mViewModel.composeFadeOutAnim.value = 1f
                mViewModel.playerSeekBarProgramTimeVisibility.value = true
                setPlayerControlsVisibility(true)

            }
        } else {
            hideSeekBarAndProgramTime()
            setPlayerControlsVisibility(false)
        }
    }
    @Keep
    open fun setPortraitFullScreenUI() {
        val mFunctionName = "setPortraitFullScreenUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        hidePlayerSettings()

        setFullScreenUI()

        // set width and height based on portrait full screen
        playerHeight = resources.getDimension(R.dimen.full_info_page_player_height).toInt()

        playerFragmentDataBinding.videoView.layoutParams.height = playerHeight
        playerFragmentDataBinding.videoView.layoutParams.width = LayoutParams.MATCH_PARENT

        playerFragmentDataBinding.playerContainer.layoutParams.height = playerHeight
        playerFragmentDataBinding.playerContainer.layoutParams.width = LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.height = LayoutParams.WRAP_CONTENT
        playerFragmentDataBinding.playerInfoBar.layoutParams.width = LayoutParams.MATCH_PARENT
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.isSelected = true

        mViewModel.orientationChange.value = "PortraitFullScreen"
    }
    @Keep
    private fun setFullScreenUI() {
        val mFunctionName = "setFullScreenUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        // hide the status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val mWindowInsetsController = mActivity.window.insetsController
            if (mWindowInsetsController != null) {
                mWindowInsetsController!!.hide(WindowInsetsCompat.Type.statusBars())
            }
        } else {
            mActivity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        isPlayerInFullScreen = true

        // Set Full Screen flags
        configureFullScreenUI()
    }
    @Keep
    private fun configureFullScreenUI() {
        val mFunctionName = "configureFullScreenUI"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        val decorView = mActivity.window.decorView
        // With the sticky immersive flag, a swipe shows the bars only for a moment before they
        // hide again.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }
    @Keep
    private fun setDefaultSystemUiVisibility() {
        val mFunctionName = "setDefaultSystemUiVisibility"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        val decorView = mActivity.window.decorView
        // SYSTEM_UI_FLAG_VISIBLE clears the immersive flags that configureFullScreenUI set.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        val wm =
                mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displaymetrics = DisplayMetrics()
        val display = wm.defaultDisplay
        display?.getMetrics(displaymetrics)

    }
    @Keep
    fun checkIfDVRIsStreamableOOH(infoBean: LinearMoreInfoBean): Boolean {
        val mFunctionName = "checkIfDVRIsStreamableOOH"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        // Reads isDVRStreamableOOH straight after checkChannelByCallSign. A null value matches
        // none of the strings, so the method returns false.
        val theLabo = LaboxDataHandler.get(mContext)
        mViewModel.checkChannelByCallSign(theLabo, infoBean)
        val isDVRAvailable = mViewModel.isDVRStreamableOOH.value
        // A program that is airing now counts only while its recording is in progress. For any
        // other program, an in-progress or completed recording counts, and "No" or any other value
        // does not.
        if (infoBean.isCurrentProgram()) {
            return "InProgress".equals(isDVRAvailable, ignoreCase = true)
        } else if ("Inprogress".equals(isDVRAvailable, ignoreCase = true)) {
            return true
        } else if (!"No".equals(
                        isDVRAvailable,
                        ignoreCase = true
                )
        ) {
            return "completed".equals(isDVRAvailable, ignoreCase = true)
        }
        return false
    }
    /**
     * Checks for streaming error
     * **/
    @Keep
    private fun checkStreamingError() {
        val mFunctionName = "checkStreamingError"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)

        val drmErrorValue = DorsafenTokenHelper.drmErrorValue
        // Zero and -1 both mean no DRM error is pending.
        if (drmErrorValue != 0 && drmErrorValue != -1) {
            val streamingErrorType: String = when (DorsafenTokenHelper.drmErrorValue) {
                1 -> {
                    "INITIALIZATION_REQUIRED"
                }
                3 -> {
                    "LICENSE_FAILED"
                }
                8 -> {
                    "TOKEN_FAILURE"
                }
                9 -> {
                    "PLAYER_SIGNON_FAILURE"
                }
                10 -> {
                    "INTERNAL_ERROR"
                }
                else -> {
                    "UNKNOWN_STREAMING_ERROR"
                }
            }
            // Resetting to -1 right after reading keeps the same DRM error from being reported
            // again on a later check.
            DorsafenTokenHelper.drmErrorValue = -1

            // Reports only if no stream error has already been flagged, so one failure is not
            // logged twice.
            if (!Utils.isStreamErrorOccured && !TextUtils.isEmpty(streamingErrorType)) {
                mViewModel.updatePlayerStatusEntity(
                        "Failed",
                        DateNTimeUtils.getTimeForLogSession(),
                        Utils.getNetworkType(mContext)
                )
                currentStreamingURL = getOTVCurrentFailedURL()
                // The same -999 code and fixed message go to the error report here and to the
                // Dorsafen error entity below, which keeps the two records matching.
                onPlayerEngineVideoError(
                        drmErrorValue, streamingErrorType,
                        currentStreamingURL!!, playerError, playerHttpError,
                        playerHttpErrorMessage, -999, "DRM Call fail"
                )
                mViewModel.updateDorsafenErrorEntity((-999).toString(), streamingErrorType)
            }
        }
    }
    @Keep
    private fun onPlayerEngineVideoError(
        error: Int,
        errorMessage: String, playerURL: String, tConstants: Int, playerHttpError: Int,
        playerHttpErrorMessage: String, trickplayHttpError: Int, trickplayHttpErrorMessage: String
    ) {
        LCrashlyticsManager.logError(TAG, "error code:$error, type:$moduleType")
        // The PiP flag is reset and the stream and player are stopped before the error is logged,
        // so the report is sent after playback has been torn down.
        resetPIPStatusFlag()
        stopStream(true)
        stopPlayer()
        logPlayerOmnitureError(
                error, errorMessage,
                true, "", true, playerURL, tConstants, playerHttpError,
                playerHttpErrorMessage, trickplayHttpError, trickplayHttpErrorMessage
        )
    }
    @Keep
    private fun mapErrorCodes(error: Int, errorMessage: String?, errorOccurredAt: String): String {
        val mFunctionName = "mapErrorCodes"
        LCrashlyticsManager.logEvent(TAG, "method: " + mFunctionName)
        return if (errorMessage.isNullOrEmpty()) {
            when {
                error in 0..9 -> errorOccurredAt + "-000" + error
                error in 10..99 -> errorOccurredAt + "-00" + error
                error in 100..999 -> errorOccurredAt + "-0" + error
                error < 0 -> errorOccurredAt + error
                else -> errorOccurredAt + "-" + error
            }
        } else {
            errorMessage
        }
    }
    /**
     * Function to log a failed session start for the current module and show its error message
     */
    @Keep
    private fun startSessionOnError() {
        LCrashlyticsManager.logEvent(TAG, "method: startSessionOnError")
        // The stream is stopped before the failure is logged and the dialog is shown.
        stopStream(true)
        val errorMessage: String?
        if (moduleType.equals("VOD", true)) {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getVODStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "VOD Player",
                null
            )
            errorMessage = LibraryStub.getVODStartSessionTempErrorMessage()
        } else if (moduleType.equals("DVR_RECORD", true)) {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getDVRStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "DVR Player",
                null
            )
            errorMessage = LibraryStub.getDVRStartSessionTempErrorMessage()
        } else if (moduleType.equals("STARTOVER", true)) {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getStartOverStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "Restart Player",
                null
            )
            errorMessage = LibraryStub.getStartOverStartSessionTempErrorMessage()
        } else {
            mViewModel.buildLoggingSvcEntity(
                null,
                LibraryStub.getLinearStartSessionTempErrorMessage(),
                Utils.getNetworkType(mContext),
                null,
                "Linear Player",
                null
            )
            errorMessage = LibraryStub.getLinearStartSessionTempErrorMessage()
        }
        mViewModel.updatePlayerStatusEntity(
            "Failed",
            DateNTimeUtils.getTimeForLogSession(),
            Utils.getNetworkType(mContext)
        )
        // A blank message still logs and marks the status "Failed", but shows no dialog.
        if (!errorMessage.isNullOrBlank()) {
            Dialog(
                "Error",
                errorMessage,
                null,
                mContext.resources.getString(R.string.ok),
                null,
                null,
                onErrorDialogClickListener,
                null
            )
                .apply {
                    // Cancelling the dialog also shows the error overlay, so every way of leaving
                    // it ends in the same state.
                    this.setCancelCallback {
                        showPlayerErrorOverlay()
                    }
                    this.show(mActivity)
                }
        }
    }
    /**
     * Function to check if streaming error occurred
     */
    @Keep
    private fun checkIfStreamingErrorOccurred() {
        LCrashlyticsManager.logEvent(TAG, "method: checkIfStreamingErrorOccurred")
        checkStreamingError()
        stopPlayerOnError()
        removePiPAndDisplayError()
    }
    /**
     * Function to stop player on error
     */
    @Keep
    private fun stopPlayerOnError() {
        LCrashlyticsManager.logEvent(TAG, "method: stopPlayerOnError")
        mViewModel.isPlayerError.observe(viewLifecycleOwner) { isPlayerError ->
            if (isPlayerError) {
                resetPIPStatusFlag()
                stopStream(true)
                stopPlayer()
                // Resetting the error flag keeps this observer from stopping the player again for
                // the same error.
                mViewModel.clearIsPlayerError()
            }
        }
    }
    /**
     * Function to remove PiP and display streaming error
     */
    @Keep
    private fun removePiPAndDisplayError() {
        LCrashlyticsManager.logEvent(TAG, "method: removePiPAndDisplayError")
        var lErrorMessage = ""
        var lErrorMessageForPIP = ""

        // The dialog and PIP banner use whatever text these observers last captured. If the report
        // flag arrives before its message, an empty string is shown.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                lErrorMessage = errorMessage
            }
        }

        mViewModel.errorMessageInPiP.observe(viewLifecycleOwner) { errorMessageInPiP ->
            errorMessageInPiP?.let {
                lErrorMessageForPIP = errorMessageInPiP
            }
        }
        mViewModel.isPlayerErrorReportedToOmniture.observe(viewLifecycleOwner) { isReported ->
            if (isReported) {
                if (isPlayerInPiPMode()) {
                    hidePlayerErrorOnPIP()
                    displayProgramErrorInfoForPIP(lErrorMessageForPIP)
                    removePictureInPicture(R.drawable.ic_pause_24dp, "pause", 2)
                } else {
                    showErrorDialog(lErrorMessage)
                }
                // Clearing the flag stops a redelivered true value from showing the error again.
                mViewModel.clearIsReportedToOmniture()
            }
        }
    }
    /**
     * Function to hide Player error on PIP
     */
    @Keep
    private fun hidePlayerErrorOnPIP() {
        LCrashlyticsManager.logEvent(TAG, "method: hidePlayerErrorOnPIP")
        try {
            hidePlayerControlsOnPIP()
            // Only hidePlayerControlsOnPIP runs inside the try. Exceptions thrown inside the
            // launched block are not caught by this catch.
            CoroutineScope(Dispatchers.Main).launch {
                showPlayerImage()
                cleanUpPostClosing()
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }
    /**
     * Function to display program error info for the PIP
     */
    @Keep
    private fun displayProgramErrorInfoForPIP(pErrorMessage: String) {
        LCrashlyticsManager.logEvent(TAG, "method: display program error info for PIP")
        mViewModel.playerBottomText.value = pErrorMessage
        mViewModel.isShowPlayerBottomText.value = true
    }
    /**
     * Function to show error dialog
     */
    @Keep
    private fun showErrorDialog(pErrorMessage: String) {
        LCrashlyticsManager.logEvent(TAG, "method: showErrorDialog")
        Dialog(
            "Error",
            pErrorMessage,
            null,
            mContext.resources.getString(R.string.ok),
            null,
            null,
            onErrorDialogClickListener,
            null
        )
            .apply {
                this.setCancelCallback {
                    showPlayerErrorOverlay()
                }
                // mContext must be an Activity here, otherwise this cast throws
                // ClassCastException.
                this.show(mContext as Activity)
            }
    }
    /**
     * Function to start the live stream inactivity timer
     */
    @Keep
    private fun startInactivityTimer() {
        LCrashlyticsManager.logEvent(TAG, "method: startInactivityTimer")
        // liveStreamTimeout is in seconds, so 30 becomes a 30000 ms delay. Zero fires at once, and
        // a negative value makes Timer.schedule throw IllegalArgumentException.
        val timeout = liveStreamTimeout.toLong() * 1000
        // Cancelling any previous timer keeps only one inactivity check pending, so a restart
        // pushes the deadline back instead of adding a second alert.
        if (startInactivityAlertTimer != null) {
            startInactivityAlertTimer?.cancel()
            startInactivityAlertTimer = null
        }
        startInactivityAlertTimer = Timer()
        startInactivityAlertTimer?.schedule(object : TimerTask() {
            @Keep
            override fun run() {
                // The task runs on the Timer's own thread, so the checks and the alert are posted
                // to the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    if (isPlayerInPiPMode()) {
                        handlePIPInactivity()
                    } else {
                        showInactivityAlert()
                    }
                }
            }
        }, timeout)
    }
    /**
     * Function to handle inactivity alert. If user is in PIP, we need to use the bottom banner to convey the alert
     */
    @Keep
    fun handlePIPInactivity() {
        LCrashlyticsManager.logEvent(TAG, "method: handlePIPInactivity")
        isPlayerInactiveInPIP = true
        // The bottom banner text is set only when playing outside the app. The close timer below
        // is scheduled in every PIP case.
        if ("pip_playing_outside_app" == ActivityUtils.checkPIPStatus()) {
            CoroutineScope(Dispatchers.Main).launch {
                // This block runs later on the main thread, so mViewModel may still be unset. The
                // check avoids UninitializedPropertyAccessException.
                if (this@PlayerFragment::mViewModel.isInitialized) {
                    mViewModel.apply {
                        playerBottomText.value =
                            MessageStub.getMessage(mContext.applicationContext, "livestreaming_no_activity_timeout")
                        isShowPlayerBottomText.value = true
                    }
                }
            }
        }
        stopInactivityAlertTimer = Timer()
        stopInactivityAlertTimer?.schedule(object : TimerTask() {
            @Keep
            override fun run() {
                // After liveStreamMessageTimeout seconds with no response, the stream is stopped
                // and the activity is closed.
                stopStreamOnPIPInactivity()
                mActivity.finish()
            }
        }, TimeUnit.SECONDS.toMillis(liveStreamMessageTimeout.toLong()))
    }
    /**
     * Function to show inactivity alert for non-PIP play mode
     */
    @Keep
    fun showInactivityAlert() {
        LCrashlyticsManager.logEvent(TAG, "showInactivityAlert")
        // Fragment resources need an attached context, so an unattached fragment shows no alert
        // and schedules no close.
        if (isAdded) {
            if (this::mActivity.isInitialized) {
                dialog = Dialog(
                    null,
                    MessageStub.getMessage(mActivity.applicationContext, "livestreaming_no_activity_timeout"),
                    null,
                    resources.getString(R.string.dvr_delete_confirmation_yes),
                    null, null,
                    View.OnClickListener { view ->
                        LCrashlyticsManager.logEvent(TAG, "Clicked yes to inactivity alert")
                        stopInactivityTimer();
                    },
                    null
                )
                dialog?.show(mActivity, true)
                stopInactivityAlertTimer = Timer()
                stopInactivityAlertTimer?.schedule(object : TimerTask() {
                    @Keep
                    override fun run() {
                        LCrashlyticsManager.logEvent(TAG, "no action on inactivity alert. closing player")
                        // Views and finish() are reached through the main dispatcher because the
                        // task runs on the Timer thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            showPlayerImage()
                            mActivity.finish()
                        }
                    }
                }, TimeUnit.SECONDS.toMillis(liveStreamMessageTimeout.toLong()))
            }
        }
    }
    /**
     * Function to dismiss the inactivity alert and restart the inactivity timer
     */
    @Keep
    fun stopInactivityTimer() {
        LCrashlyticsManager.logEvent(TAG, "method: stopInactivityTimer")
        dialog?.dismiss()
        if (stopInactivityAlertTimer != null) {
            stopInactivityAlertTimer?.cancel()
            stopInactivityAlertTimer = null
        }
        // A zero or negative liveStreamTimeout leaves the inactivity check off after the alert is
        // dismissed.
        if (liveStreamTimeout > 0) {
            startInactivityTimer()
        }
    }
    /**
     * Function to cancel the inactivity timer
     */
    @Keep
    private fun clearInactivityTimer() {
        LCrashlyticsManager.logEvent(TAG, "clearInactivityTimer")
        if (startInactivityAlertTimer != null) {
            startInactivityAlertTimer?.cancel()
            startInactivityAlertTimer = null
        }
    }
    /**
     * Function to start player pause timeout timer
     */
    @Keep
    private fun startPauseTimeoutTimer() {
        LCrashlyticsManager.logEvent(TAG, "startPauseTimeoutTimer")
        // The config value is in seconds. A value of zero or less falls back to 300, which is
        // 300000 ms, or five minutes.
        var duration = Utils.parseInteger(BrandsUtils.getConfig().stream_paused_duration)
        if (duration <= 0) {
            duration = 300
        }

        // An existing pause timer is kept as is, so repeated calls neither restart nor shorten its
        // deadline.
        if (mDVRPauseTimer == null) {
            mDVRPauseTimer = Timer()
            mDVRPauseTimer?.schedule(object : TimerTask() {
                @Keep
                override fun run() {
                    LCrashlyticsManager.logEvent(TAG, "startPauseTimeoutTimer - timer hit")
                    // The shared Utils flags are reset and close is marked as selected before the
                    // stream stops, so later checks see a user-style close rather than an error.
                    Utils.isStreamErrorOccured = false
                    Utils.isHeadPhoneUnplugged = false
                    Utils.isBatteryLow = false
                    Utils.player_close_btn_selected = true
                    CoroutineScope(Dispatchers.Main).launch {
                        stopStream(true)
                        showPlayerImage()
                        startPauseTimeoutTimerRun()
                    }
                }
            }, TimeUnit.SECONDS.toMillis(duration.toLong()))
        }
    }
    protected fun updateScreenRotationStatus() {
        LCrashlyticsManager.logEvent(TAG, "method: updateScreenRotationStatus")
        Log.d(TAG, " updateScreenRotationStatus")
        // Auto-rotate off (0) counts as locked, and a missing setting also defaults to 0, so the
        // screen is treated as locked.
        screenRotationLocked = 0 == Settings.System.getInt(mActivity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
    }
    private fun setFadeoutAnimation() {
        LCrashlyticsManager.logEvent(TAG, "method: setFadeoutAnimation")
        Log.d(TAG, " setFadeoutAnimation")
        // The overlay stays visible until the last second of the timeout, then fades out
        val infoBarDelay = playerOverlayTimeout - 1
        // Always 1 second whatever the timeout; with a 5 second timeout the overlay is held for 4
        // seconds, then fades over 1.
        val infoBarDuration = playerOverlayTimeout - infoBarDelay
        mFadeoutAlphaAnimation = null
        mFadeoutAlphaAnimation = AlphaAnimation(1.0f, 0.0f)
        // One animation instance drives all three views, so one listener and one set of
        // clearAnimation calls cover them.
        playerFragmentDataBinding.playerInfoBar.startAnimation(mFadeoutAlphaAnimation)
        if (!isPreview) {
            // The full screen button is not faded in preview, yet onAnimationEnd still sets it
            // GONE.
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.startAnimation(mFadeoutAlphaAnimation)
        }
        playerFragmentDataBinding.fullInfoIvPlayerVolume.startAnimation(mFadeoutAlphaAnimation)
        mFadeoutAlphaAnimation!!.duration = TimeUnit.SECONDS.toMillis(infoBarDuration.toLong())
        mFadeoutAlphaAnimation!!.startOffset = TimeUnit.SECONDS.toMillis(infoBarDelay.toLong())

        mFadeoutAlphaAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(arg0: Animation) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "method: setFadeoutAnimation - setAnimationListener - onAnimationEnd"
                )
                Log.d(TAG, " setFadeoutAnimation - setAnimationListener - onAnimationFinished")
                playerFragmentDataBinding.playerInfoBar.visibility = View.GONE
                playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.GONE

            }

            override fun onAnimationRepeat(arg0: Animation) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "method: setFadeoutAnimation - setAnimationListener - onAnimationRepeat"
                )
                Log.d(TAG, " setFadeoutAnimation - setAnimationListener - onAnimationRepeat")
            }

            override fun onAnimationStart(arg0: Animation) {
                LCrashlyticsManager.logEvent(
                    TAG,
                    "method: setFadeoutAnimation - setAnimationListener - onAnimationStart"
                )
                Log.d(TAG, " setFadeoutAnimation - setAnimationListener - onAnimationStart")
            }
        })
        // Mirrors the view fade with the same delay and duration, so the compose overlay
        // disappears together with the info bar.
        valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        valueAnimator?.addUpdateListener { animation ->
            val alphaValue = animation.animatedValue as Float
            mViewModel.composeFadeOutAnim.value = alphaValue
            // A linear 1 to 0 animation reaches exactly 0f only on its last frame, so controls are
            // hidden once at the end, and never while paused.
            if (alphaValue == 0f && !isStreamPaused) {
                setPlayerControlsVisibility(false)
            }
        }
        valueAnimator?.interpolator = LinearInterpolator()
        valueAnimator?.duration = TimeUnit.SECONDS.toMillis(infoBarDuration.toLong())
        valueAnimator?.startDelay = TimeUnit.SECONDS.toMillis(infoBarDelay.toLong())
        valueAnimator?.start()
    }
    private fun clearAnimationListener(alpha: Float) {
        LCrashlyticsManager.logEvent(TAG, "method: clearAnimationListener")
        Log.d(TAG, " clearAnimationListener")
        playerFragmentDataBinding.playerInfoBar.clearAnimation()
        playerFragmentDataBinding.fullInfoIvPlayerFullScreen.clearAnimation()
        playerFragmentDataBinding.fullInfoIvPlayerVolume.clearAnimation()
        mFadeoutAlphaAnimation?.setAnimationListener(null)
        // Sets the compose overlay to the given alpha, since its animator no longer drives it.
        mViewModel.composeFadeOutAnim.value = alpha
        // The animator is lateinit and only exists after the first fade, so this can run before
        // any fade started.
        if (valueAnimator != null) {
            valueAnimator?.removeAllUpdateListeners()
        }
    }
    fun addOrientationEventListener() {
        LCrashlyticsManager.logEvent(TAG, "method: addOrientationEventListener")
        Log.d(TAG, " addOrientationEventListener")
        orientationListener = object : OrientationEventListener(mActivity) {
            override fun onOrientationChanged(orientation: Int) {
                LCrashlyticsManager.logEvent(TAG, "method: addOrientationEventListener")
                Log.d(TAG, " addOrientationEventListener - onOrientationChanged")
                // With auto-rotate off the sensor never changes the requested orientation.
                if (screenRotationLocked) {
                    return
                }
                if (isPlayerInFullScreen) {
                    LCrashlyticsManager.logEvent(TAG, "Orientation Changed in full screen")
                    Log.d(TAG, " addOrientationEventListener - orientation changed from full screen")
                    // In full screen, only a landscape tilt hands orientation back to the sensor.
                    if (epsilonCheck(orientation, 90) || epsilonCheck(orientation, 270)) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    }
                } else {
                    LCrashlyticsManager.logEvent(TAG, "Orientation Changed in full info")
                    Log.d(TAG, " addOrientationEventListener - orientation changed from full info")
                    // Near portrait, tablets always follow the sensor; phones pin portrait unless
                    // playback or the flag says otherwise.
                    if (epsilonCheck(orientation, 0) || epsilonCheck(orientation, 360)) {
                        if (Utils.isTablet(mContext)) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                        } else {
                            if (isPlaying() || isStreamRunning) {
                                if (Utils.isPortraitOrientation) {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                } else {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                                }
                            } else {
                                var movieRating: String? = null
                                // moreInfoBean must be set before a phone reaches portrait with
                                // nothing playing, or these calls throw.
                                if (moreInfoBean!!.movieInfo != null) {
                                    movieRating = moreInfoBean!!.movieInfo!!.mpaaRating
                                }
                                val tvRating = moreInfoBean!!.tvRating
                                val isCurrentProgramBlocked = isProgramBlocked(
                                    moreInfoBean!!.callsign,
                                    movieRating,
                                    tvRating
                                )
                                // Only a blocked program may follow the sensor; an unblocked one
                                // is forced to portrait.
                                if (isCurrentProgramBlocked) {
                                    if (Utils.isPortraitOrientation) {
                                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    } else {
                                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                                    }
                                } else {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                }
                            }
                        }
                    }
                }
            }

            // True when the orientation is within 20 degrees of the target angle
            private fun epsilonCheck(a: Int, b: Int): Boolean {
                LCrashlyticsManager.logEvent(TAG, "method: epsilonCheck")
                Log.d(TAG, " addOrientationEventListener - epsilonCheck")
                // ORIENTATION_UNKNOWN (-1, device lying flat) falls within 20 degrees of 0, so a
                // flat device counts as portrait. The 360 target is needed because 345 - 0 = 345
                // fails, while 345 - 360 = -15 passes.
                return a - b in -20..20
            }
        }
        orientationListener.enable()
    }
    fun isProgramBlocked(
        callsign: String?,
        rating: String?,
        tvRating: String?
    ): Boolean {
        val result: Boolean
        LCrashlyticsManager.logEvent(TAG, "method: isProgramBlocked")
        Log.d(TAG, " isProgramBlocked")

        // A null STATE, or a null result from isLocked, counts as blocked, since only an explicit
        // false unblocks.
        result = ParentalControlPresenter.STATE?.isLocked(
            callsign,
            rating,
            tvRating
        ) != false
        return result
    }
    fun showVolumeControlIcons() {
        LCrashlyticsManager.logEvent(TAG, "method: showVolumeControlIcons")
        Log.d(TAG, " showVolumeControlIcons")
        val audioManager = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        Log.d(TAG, " API level is greater than or equal to 23.")
        // Selected means audible: music volume above 0 and the stream not muted.
        playerFragmentDataBinding.fullInfoIvPlayerVolume.isSelected =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0 && !audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
    }
    fun isPlaying(): Boolean {
        Log.d(TAG, " isPlaying()")
        return playerFragmentDataBinding.videoView.isPlaying
    }
    fun setPlayerInfoBar(bean: LinearMoreInfoBean?, programTime: String?) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerInfoBar")
        Log.d(TAG, " setPlayerInfoBar")
        // Nothing is shown while the fragment is inactive or after a quick guide item was clicked.
        if (fragmentActive() && !isQuickGuideItemClicked) {
            setPlayerInfoBarVisibility(true)
            showSeekBarProgramTime(bean, programTime)
            // A paused stream keeps the overlay on screen, with no fade scheduled.
            if (!isStreamPaused) {
                setFadeoutAnimation()
            }
            // bean must be non-null here. Since && binds tighter than ||, the airing info is set
            // when there is a title or a non-empty qualifiers list.
            if (!bean!!.title.isNullOrBlank()
                || bean.qualifiers != null
                && bean.qualifiers!!.isNotEmpty()) {
                setCurrentAiringInfoBean(bean)
            }
        }
    }
    fun showPlayerOverlayButtons() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerOverlayButtons")
        Log.d(TAG, " showPlayerOverlayButtons")
        // The full screen button is hidden both in preview and for recently visited content.
        if (isPreview || isRecentlyVisited) {
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
        } else {
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.VISIBLE
        }
    }
    /**
     * Hide the player overlay buttons
     */
    @Keep
    fun hidePlayerOverlayButtons() {
        LCrashlyticsManager.logEvent(TAG, "method: hidePlayerOverlayButtons")
        val userLog = "$TAG hidePlayerOverlayButtons"
        try {
            // Dialog dismissal and visibility changes run on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                dismissQuickGuideView()
                // The full screen button is hidden only while the stream is playing.
                if (!isStreamPaused)
                // The full screen button stays visible while the stream is paused
                {
                    playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            LCrashlyticsManager.logException(e)
        }
    }
    @Keep
    private fun checkCellularDataStatus(playBack: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: checkCellularDataStatus")
        val userLog = "$TAG checkCellularDataStatus"
        // Arguments are, in order: the saved app preference, the device setting, and whether the
        // current connection is cellular.
        mViewModel.checkCellularData(
            Utils.getCellularStreamingPreference(mContext),
            Utils.isCellularDataOnInSettings(mContext), Utils.isCellularData(mContext)
        )
        // The initial player analytics are reported before the cellular status observer is
        // attached.
        reportInitialFullInfoPlayerOmnitureData()
        mViewModel.cellularDataStatus.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    CellularData.START_STREAMING -> {
                        initializeVideoPlayback()
                    }
                    CellularData.TURN_ON -> {
                        showCellularStreamingAlert(
                            "play",
                            "withTurnOn",
                            null, null
                        )
                    }
                    CellularData.TURN_OFF -> {
                        showCellularStreamingAlert(
                            "play",
                            "withTurnOff",
                            null, null
                        )
                        // Even after the turn-off alert, VOD and DVR_RECORD items (matched
                        // ignoring case) start playback when playBack is true. A recently visited
                        // item starts playback regardless of module type.
                        if ((("VOD".equals(
                                moduleType,
                                true
                            ) || "DVR_RECORD".equals(moduleType, true)) && playBack) ||
                            isRecentlyVisited
                        ) {
                            initializeVideoPlayback()
                        }

                    }
                    else -> {
                        val userLog = "$TAG - checkCellularDataStatus - Nothing to do here."
                    }
                }

                // The observer is removed only after the first non-null status, so each call acts
                // on one cellular decision. A null value leaves the observer attached to wait for
                // the next one.
                mViewModel.cellularDataStatus.removeObservers(viewLifecycleOwner)
            }
        }
    }
    @Keep
    private fun reportInitialFullInfoPlayerOmnitureData() {
        LCrashlyticsManager.logEvent(TAG, "method: reportInitialFullInfoPlayerOmnitureData")
        val userLog = "$TAG reportInitialFullInfoPlayerOmnitureData"
        // These observers update the fields when their LiveData delivers a value. The report call
        // below reads the fields as they stand at that moment.
        mViewModel.isMostPopular.observe(
            viewLifecycleOwner,
            { isMostPopular = it })

        mViewModel.isReminder.observe(viewLifecycleOwner,
            { isReminder = it })

        mViewModel.reportInitialFullInfoPlayerDataToOmniture(
            isPlayerInFullScreen,
            isMostPopular, isRecentlyVisited, isReminder, moduleType
        )
    }
    /**
     * show the cellular streaming error while in PIP
     * @param isEnabled: true shows the cellular streaming on message, false the off message.
     */
    @Keep
    fun showCellularStreamingErrorInPip(isEnabled: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: showCellularStreamingErrorInPip")
        val userLog = "$TAG showCellularStreamingErrorInPIP"
        hidePlayerErrorOnPIP()
        // true selects the "on" string and false the "off" string. Either way, the previous PiP
        // error is hidden first.
        if (isEnabled) {
            val string = mActivity.resources.getString(R.string.cellular_streaming_on)
            displayProgramErrorInfoForPIP(string)
        } else {
            val string = mActivity.resources.getString(R.string.cellular_streaming_off)
            displayProgramErrorInfoForPIP(string)
        }

        removePictureInPicture(R.drawable.ic_pause_24dp, "pause", 2)
    }
    /**
     * Displays the Cellular Streaming Alert, or the cellular streaming error while in PIP
     * @param playbackType String which indicates where the action is called, e.g. play or startOver
     * @param action String which indicates what to show on the alert. Available action values
     * are: withTurnOn; withTurnOff
     * @param dvrFlag Boolean indicator for a DVR item, null when not given
     * @param vodFlag Boolean indicator for a VOD item, null when not given
     */
    @Keep
    private fun showCellularStreamingAlert(
        playbackType: String,
        action: String,
        dvrFlag: Boolean?,
        vodFlag: Boolean?
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: showCellularStreamingAlert")
        val userLog = "$TAG showCellularStreamingAlert"
        // Playback triggered from this alert is not reported to Omniture as a manual play.
        Utils.isManualplayforOmniture = false
        val cellularStreamingMsg = MessageStub.getMessage(
            mActivity.applicationContext,
            "player_cellstream_confirmation"
        )
        val cellularStreamingMsg_off =
            MessageStub.getMessage(mActivity.applicationContext, "player_one_time_cellular_alert")

        val cellularStreamingDialog =
            if (dvrFlag != null && vodFlag != null) { // DVR and VOD flags given
                if ("withTurnOn".equals(action, true)) {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.tvtogo_popup_btn_cancel)
                    val okButton = mActivity.resources.getString(R.string.cellularStreaming_turn_on)
                    val message = cellularStreamingMsg
                    val cancelCellularStreaming = getCancelCellularStreamingListener(true)
                    val turnOnCellular = getDVRVODTurnOnCellularStreamingListener(
                        playbackType, dvrFlag, vodFlag
                    )

                    LCrashlyticsManager.logEvent(
                        TAG,
                        "cellular streaming turn on alert displayed"
                    )
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        cancelCellularStreaming,
                        turnOnCellular
                    )
                } else {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.cellularStreaming_turn_off)
                    val okButton =
                        mActivity.resources.getString(R.string.continue_with_cellularStreaming)
                    val message = cellularStreamingMsg_off

                    val turnOffCellularStreaming = getTurnOffCellularStreamingListener(true)
                    val turnOnCellular = getDVRVODTurnOnCellularStreamingListener(
                        playbackType, dvrFlag, vodFlag
                    )

                    LCrashlyticsManager.logEvent(
                        TAG,
                        "cellular streaming turn off alert displayed"
                    )
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        turnOffCellularStreaming,
                        turnOnCellular
                    )
                }
            } else { // No DVR or VOD flags given
                if ("withTurnOn".equals(action, true)) {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.tvtogo_popup_btn_cancel)
                    val okButton = mActivity.resources.getString(R.string.cellularStreaming_turn_on)
                    val message = cellularStreamingMsg

                    val cancelCellularStreaming = getCancelCellularStreamingListener(false)
                    val turnOnCellular = getTurnOnCellularStreamingListener(playbackType)

                    // Only in the no-flags turn-on case is the stream stopped before the alert, so
                    // nothing plays on cellular while the user decides.
                    stopVideoStreamOnCellular()
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        cancelCellularStreaming,
                        turnOnCellular
                    )
                } else {
                    val buttonColor = mActivity.resources.getString(R.string.tvtogo_popup_btn_color)
                    val alertHeader =
                        mActivity.resources.getString(R.string.cellularStreaming_alert_header)
                    val cancelButton =
                        mActivity.resources.getString(R.string.cellularStreaming_turn_off)
                    val okButton =
                        mActivity.resources.getString(R.string.continue_with_cellularStreaming)
                    val message = cellularStreamingMsg_off

                    val turnOffCellularStreaming = getTurnOffCellularStreamingListener(false)
                    val turnOnCellular = getTurnOnCellularStreamingListener(playbackType)
                    Dialog(
                        buttonColor,
                        alertHeader,
                        message,
                        cancelButton,
                        okButton,
                        turnOffCellularStreaming,
                        turnOnCellular
                    )
                }
            }

        // In PiP the dialog is built but never shown. The PiP message reflects the current state:
        // the "withTurnOn" prompt means streaming is off, so the off message is shown, and
        // "withTurnOff" shows the on message.
        if (isPlayerInPiPMode()) {
            if ("withTurnOn".equals(action, true)) {
                showCellularStreamingErrorInPip(false)
            } else {
                showCellularStreamingErrorInPip(true)
            }
        } else {
            cellularStreamingDialog.show(mActivity)
            // The cancel callback is attached after show(). When both flags are given, cancelling
            // also stops the stream before closing the full screen player. Otherwise it only logs
            // and closes.
            val cancelled = if (dvrFlag != null && vodFlag != null) {
                Dialog.OnCancelListener {
                    stopVideoStreamOnCellular()
                    closeFullScreenPlayer()
                }
            } else {
                Dialog.OnCancelListener {
                    LCrashlyticsManager.logEvent(TAG, "cellular stream cancel clicked")
                    closeFullScreenPlayer()
                }
            }

            cellularStreamingDialog.setCancelCallback(cancelled)
        }

    }
    /**
     * Handle the turn on click
     */
    @Keep
    private fun getTurnOnCellularStreamingListener(playbackType: String): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getTurnOnCellularStreamingListener")
        val userLog = "$TAG getTurnOnCellularStreamingListener"
        return View.OnClickListener {
            LCrashlyticsManager.logEvent(TAG, "cellular streaming clicked")
            Utils.turnOnCellularStreaming(mContext)
            // The preference is stored as the string "true", not as a Boolean.
            Utils.cellularStreamingPreference(mContext, "true")

            mViewModel.reportCellularStreamOnOmnitureData()

            if (playbackType.equals(
                    "startOver", true
                )
            ) {
                playStartOver()
            } else {
                // For "play", playback starts only if nothing is already playing. Any playback
                // type other than "startOver" or "play" does nothing after the preference is
                // saved.
                if ("play".equals(playbackType, true) && !isPlaying()) {
                    initializeVideoPlayback()
                }
            }
        }
    }
    /**
     * Handle the turn off click - turn off cellular streaming in the app
     */
    @Keep
    private fun getTurnOffCellularStreamingListener(isDvrOrVOD: Boolean): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getTurnOffCellularStreamingListener")
        val userLog = "$TAG getTurnOffCellularStreamingListener"
        return View.OnClickListener {
            Utils.turnOffCellularStreaming(mContext)
            Utils.cellularStreamingPreference(mContext, "false")
            mViewModel.reportCellularStreamOffOmnitureData()

            // The full screen player is always closed. The stream is stopped first only for
            // DVR/VOD items.
            if (isDvrOrVOD) {
                stopVideoStreamOnCellular()
            }

            closeFullScreenPlayer()
        }
    }
    /**
     * The returned listener turns cellular streaming on and saves the preference before resuming.
     * The playback type is matched ignoring case, and an unmatched type only saves the preference.
     */
    private fun getDVRVODTurnOnCellularStreamingListener(playbackType: String, forceStop: Boolean, keepState: Boolean): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getDVRVODTurnOnCellularStreamingListener")
        return View.OnClickListener {
            Utils.turnOnCellularStreaming(mContext)
            Utils.cellularStreamingPreference(mContext, "true")
            mViewModel.reportDVRAndVODCellularStreamOnOmnitureData()

            if (playbackType.equals("preview", ignoreCase = true)) {
                moreInfoBean?.let { (mContext as FullInfoActivity).initDeviceRootedCheck(it, null, PlayMode.PREVIEW) }
            } else if (playbackType.equals("reminderAutoPlay", ignoreCase = true)) {
                // Requires moreInfoBean to be non-null and mContext to be a FullInfoActivity.
                moreInfoBean!!.mode = StreamMode.DEFAULT_STREAM
                (mContext as FullInfoActivity).showPlayerContent(moreInfoBean)
            } else if (playbackType.equals("reminderSameMoreInfoAutoPlay", ignoreCase = true)) {
                checkAndStartPlaybackIfNecessary(false, moreInfoBean)
            } else if (playbackType.equals("startOver", ignoreCase = true)) {
                // The current stream is stopped and cleaned up before start-over playback begins.
                stopVideoStreamOnCellular()
                playStartOver()
            } else if (playbackType.equals("play", ignoreCase = true) && !isPlaying()) {
                // A DVR or VOD stream paused by a network switch is stopped first, so playback
                // restarts rather than resumes.
                if (("DVR_RECORD".equals(moduleType, ignoreCase = true) || "VOD".equals(moduleType, ignoreCase = true)) && isDVRPausedOnNetworkSwitch) {
                    stopDVRPlayback(forceStop, keepState)
                }
                initializeVideoPlayback()
            }

        }
    }
    private fun getCancelCellularStreamingListener(stopStreamOnCancel: Boolean): View.OnClickListener {
        LCrashlyticsManager.logEvent(TAG, "method: getCancelCellularStreamingListener")

        return View.OnClickListener {
            if (stopStreamOnCancel) {
                stopVideoStreamOnCellular()
            }
            closeFullScreenPlayer()
        }
    }
    /**
     * Stops the stream and cleans up the player, e.g. when streaming over cellular is declined.
     */
    fun stopVideoStreamOnCellular() {
        LCrashlyticsManager.logEvent(TAG, "method:  stopVideoStreamOnCellular")
        // Only LINEAR streams, matched ignoring case, are flagged as stopped; other types are just
        // stopped and cleaned up.
        if (moduleType.isNotBlank() && moduleType.equals("LINEAR", ignoreCase = true)) {
            isLinearStreamStopped = true
        }
        stopStream(false)
        cleanUpPostClosing()
    }
    /**
     * Fetch the boundary change linear.
     */
    private fun fetchBoundaryChangeDetails() {
        LCrashlyticsManager.logEvent(TAG, "method: fetchBoundaryChangeDetails")
        // Requires moreInfoBean to be non-null.
        mViewModel.checkInfoBarDetailsForBoundaryChange(moreInfoBean!!, moduleType,
                moreInfoBean!!.callsign)
        // Each call adds another lifecycle-bound observer, and null beans are ignored.
        mViewModel.boundaryChangeLinearMoreInfoBean.observe(this,{ bean ->
            bean?.run {
                // The fetched bean replaces the current one before the boundary change is handled.
                this@PlayerFragment.moreInfoBean = this
                showBoundaryChangeDetails(this)
                mViewModel.onEventFetchingBoundaryChangeDetailsComplete()
            }
        })
    }
    /**
     * Reloads the full info page and player on a boundary change, otherwise starts the video.
     */
    private fun showBoundaryChangeDetails(bean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: showBoundaryChangeDetails")
        if (!fragmentActive()) return
        if (bean.isBoundaryChange) {
            // If mActivity is not yet initialized, the boundary change is dropped without a
            // reload.
            if (::mActivity.isInitialized) (mActivity as FullInfoActivity).reloadFullInfoAndPlayer(bean, moduleType)
        } else startVideo()
    }
    /**
     * @return true if the program is locked by the parental controls
     */
    fun isPinPopupEnabled(bean: LinearMoreInfoBean?): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPinPopupEnabled")
        // False when the bean or ParentalControlPresenter.STATE is null. A missing movieInfo
        // passes a null MPAA rating.
        return bean?.let {
            val mpaaRating = if(it.movieInfo != null) it.movieInfo.mpaaRating else null
            ParentalControlPresenter.STATE?.isLocked(it.callsign, mpaaRating, it.tvRating)
        } ?: false
    }
    fun showPlayerImage() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerImage")
        setThumbnailUIVisibility(true)
        mViewModel.showPlayerProgramImage.value = true
    }
    fun resetPinUI(linearMoreInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: resetPinUI")
        // && binds tighter than ||, so each guide screen is checked against its own config flag,
        // which must be the string "true".
        if ("program_guide" == screenName && "true" == BrandsUtils.getConfig()
                        .should_auto_play_guide_from_program_guide
                || "channel_guide" == screenName && "true" == BrandsUtils.getConfig()
                        .should_auto_play_guide_from_channel_guide
        ) {
            setThumbnailUIVisibility(false)
            showPlayerOverlayButtons()
        }
        mViewModel.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
    }
    fun pausePlayerOnNetworkSwitch() {
        LCrashlyticsManager.logEvent(TAG, "method: pausePlayerOnNetworkSwitch")
        // Lets the screen sleep while the player is paused.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        pausePlayer()
    }
    fun refreshVodOOHAsset(moreInfo: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: refreshVodOOHAsset")
        cleanUpPostClosing()
        resetPlayerUIVisibility()
        hidePlayerOverlayButtons()
        showPlayerImage()
    }
    /**
     * Handles a network change: reloads the player if the current program is still
     * streamable, otherwise closes the player.
     */
    private fun handleOOHForRecentPlayer(source: String) {
        LCrashlyticsManager.logEvent(TAG, "method: handleOOHForRecentPlayer")
        moreInfoBean?.apply {
            // All five conditions must hold to keep playing; otherwise the player is closed.
            if (isAuthorizedChannel && isCurrentProgram && playStreamableChannel()
                    && !isPVVChannel && !isFutureProgram) {
                showPlayerBroadcastButton()
                reloadRecentFullScreenPlayer()
                // Returning here skips the close dialog.
                return
            }
        }
        // In picture-in-picture no dialog is shown; the activity finishes unless it already is
        // finishing.
        if (!isPlayerInPiPMode()) {
            val networkSwitchedClosePlayer = mContext.getString(R.string.network_switched_close_player)
            val dialog = Dialog(mActivity.resources.getString(R.string.tvtogo_popup_btn_color), null, MessageStub.getMessage(mContext, "general_network_switched_close_player", networkSwitchedClosePlayer), null,
                    mActivity.resources.getString(R.string.ok), null, oohNetworkChangeListener
            )
            dialog.show(mActivity!!)
            dialog.cancelCallback = Dialog.OnCancelListener {
                // Cancelling closes the full info page only when it is not visible.
                if (!(mActivity as FullInfoActivity).isFullInfoVisible()) {
                    fullInfoInterfaceListener!!.closeFullInfoPage()
                }
            }
        } else {
            if (!mActivity.isFinishing) {
                mActivity.finish()
            }
        }
    }
    /**
     * Sets the visibility of the broadcast icon according to the settings button
     * active status, only shows the broadcast button if the user has boxes and if the box supports remote feature.
     */
    private fun showPlayerBroadcastButton() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerBroadcastButton")
        if (::mViewModel.isInitialized) {
            // Outside home, or while settings are active, the icon is always hidden.
            if (Utils.isUserInHome() && !isSettingsActive()) {
                mViewModel.playerBroadcastIconVisibility.value = Utils.hasBoxes() && Utils.hasRemoteFeature() && Utils.isStbUser
            } else {
                mViewModel.playerBroadcastIconVisibility.value = false
            }
        }
    }
    /**
     * Refreshes linear player
     */
    private fun reloadRecentFullScreenPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: reloadRecentFullScreenPlayer")
        // Only LINEAR or STARTOVER streams are reloaded, and only after a recent visit.
        if ((moduleType.equals("LINEAR", ignoreCase = true) || moduleType.equals("STARTOVER", ignoreCase = true)) && isRecentlyVisited) {
            refreshPlayerStream(true)
        }
    }
    private fun refreshPlayerStream(isNetworkConnected: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: refreshPlayerStream")
        // When connected, the stream reloads with auto-play. When not, it reloads without
        // auto-play, and only if the player is buffered.
        if (isNetworkConnected) {
            loadPlayerStream(true)
        } else if (isPlayerBuffered) {
            loadPlayerStream(false)
        }
    }
    private fun loadPlayerStream(isForAutoPlay: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: loadPlayerStream")
        // Order: stop, clean up, reset the play/pause button, then check cellular data before
        // playing again.
        stopStream(false)
        cleanUpPostClosing()
        togglePlayPauseButton()
        checkCellularDataStatus(isForAutoPlay)
    }
    private fun showDialog(title: String, message: Int, playCallback: View.OnClickListener) {
        LCrashlyticsManager.logEvent(TAG, "method: showDialog")

        val dialog = Dialog("", title, getString(message), null, playCallback, null)
        dialog.showNonDismissDlg(mActivity)
    }
    fun stopStreamOnPIPInactivity() {
        LCrashlyticsManager.logEvent(TAG, "method: stopStreamOnPIPInactivity")
        if ("LINEAR".equals(moduleType, ignoreCase = true)) {
            isLinearStreamStopped = true
        }
        // Dispatchers.Main.immediate runs this block at once when already on the main thread;
        // otherwise it is posted, and stopPlayer below may run before stopStream.
        CoroutineScope(Dispatchers.Main.immediate).launch {

            stopStream(false)
            setClosedCaptionsSettings(false)
            // The picture-in-picture action is switched to "play" so the user can restart.
            addPictureInPicture(R.drawable.ic_play_24dp, "play", 0x01, 0x00)
        }
        stopPlayer()
        enableMinimizeBtn = false
    }
    fun showParentalPinPopUp() {
        LCrashlyticsManager.logEvent(TAG, "method: showParentalPinPopUp")
        if (ParentalControlPresenter.STATE != null) {
            // The lock is checked on the currently airing program. moreInfoBean must be non-null
            // whenever STATE is set.
            if (isPinPopupEnabled(currentAiringInfoBean)) {
                checkParentalLockForStartOver(currentAiringInfoBean, moduleType)
            }
            updateUIForBlockedPiPProgram(moreInfoBean!!)
        }
    }
    /**
     * Every read is logged.
     */
    val isPlaybackPaused: Boolean
        get() {
            LCrashlyticsManager.logEvent(TAG, "method: isPlaybackPaused")
            return isStreamPaused
        }
    val isOrientationListerInitialized: Boolean
        get() {
            LCrashlyticsManager.logEvent(TAG, "method: isOrientationListerInitialized")
            return ::orientationListener.isInitialized
        }
    private fun setPlayerInfoBarVisibility(shouldShowPlayerInfoBar: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerInfoBarVisibility")
        if (shouldShowPlayerInfoBar) {
            playerFragmentDataBinding.playerInfoBar.visibility = View.VISIBLE
            // The full-screen icon stays hidden in recently-visited or preview mode even while the
            // info bar is shown. The volume icon always follows the bar.
            if (!isRecentlyVisited && !isPreview) {
                playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.VISIBLE
            } else {
                playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
            }
            playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.VISIBLE
        } else {
            playerFragmentDataBinding.playerInfoBar.visibility = View.GONE
            playerFragmentDataBinding.fullInfoIvPlayerFullScreen.visibility = View.GONE
            playerFragmentDataBinding.fullInfoIvPlayerVolume.visibility = View.GONE
        }
    }
    fun setPlayerControlsVisibility(shouldShowPlayerControls: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerControlsVisibility")
        if (shouldShowPlayerControls) {
            setPlayerFullUiVisibility(true)
            mViewModel.playerPIPIconVisibility.value = true
            mViewModel.playerSettingsIconVisibility.value = true
            if (isPlayerInFullScreen) {
                mViewModel.showQuickGuideIconVisibility.value = true
            }
        }
        // Hiding controls in full screen also hides the quick-guide, PIP, settings, broadcast and
        // close icons, which the branch above never clears.
        if (isPlayerInFullScreen && !shouldShowPlayerControls) {
            fullScreenPlayerUIVisibility()
        }
        // This check guards only this write. The branch above already reads mViewModel, so showing
        // controls needs it to be initialized.
        if (this::mViewModel.isInitialized) {
            mViewModel.showPlayerControlsUI.value = shouldShowPlayerControls
        }
    }
    /**
     * This function is to Set player full UI visibility
     * @param shouldShowPlayerUI contains true to show and false to hide the Player Control UI
     */

    private fun setPlayerFullUiVisibility(shouldShowPlayerUI: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setPlayerFullUiVisibility")
        if (this::mViewModel.isInitialized) {
            mViewModel.playerFullUiVisibility.value = shouldShowPlayerUI
        }
    }
    /**
     * Method to reset the Player Control UI visibility
     */
    fun resetPlayerUIVisibility() {
        LCrashlyticsManager.logEvent(TAG, "method: resetPlayerUIVisibility")
        if (this::mViewModel.isInitialized) {
            mViewModel.playerFullUiVisibility.value = false
            mViewModel.showPlayerControlsUI.value = false       //Show Hide Player control ui
            hidePlayerSettings()
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
            mViewModel.playerBroadcastIconVisibility.value = false
            mViewModel.playerCloseIconVisibility.value = false
        }
        // The info bar is hidden even when the view model is not initialized yet.
        setPlayerInfoBarVisibility(false)
    }
    /**
     * Method to change the Player Control UI visibility in Fullscreen
     */
    fun fullScreenPlayerUIVisibility(): Unit {
        LCrashlyticsManager.logEvent(TAG, "method: fullScreenPlayerUIVisibility")
        if (this::mViewModel.isInitialized) {
            mViewModel.showPlayerControlsUI.value = false       //Show Hide Player control ui if full screen
            mViewModel.showQuickGuideIconVisibility.value = false
            mViewModel.playerPIPIconVisibility.value = false
            mViewModel.playerSettingsIconVisibility.value = false
            mViewModel.playerBroadcastIconVisibility.value = false
            mViewModel.playerCloseIconVisibility.value = false
            // The bottom program title stays visible while every control icon is hidden in full
            // screen.
            playerFragmentDataBinding.composeViewBottomProgramTitle.visibility = View.VISIBLE
            hideSeekBarAndProgramTime()
        }
    }
    private fun setThumbnailUIVisibility(shouldShowThumbnail: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setThumbnailUIVisibility")
        // Showing the thumbnail hides the full player UI, but hiding the thumbnail does not bring
        // that UI back.
        if (shouldShowThumbnail) {
            setPlayerFullUiVisibility(false)
        }
        if (this::mViewModel.isInitialized) {
            mViewModel.showPlayerProgramImage.value = shouldShowThumbnail
        }
    }
    fun setCloseBcIconVisibility(shouldShowCloseAndBcIcon: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "method: setCloseBcIconVisibility")
        if (shouldShowCloseAndBcIcon) {
            setPlayerFullUiVisibility(true)
            showPlayerBroadcastButton()
        } else {
            if (this::mViewModel.isInitialized) {
                mViewModel.playerBroadcastIconVisibility.value = false
            }
        }
        if (this::mViewModel.isInitialized) {
            mViewModel.playerCloseIconVisibility.value = shouldShowCloseAndBcIcon
        }
    }
    /**
     * Check if the player settings view is currently Active.
     *
     * @return the [Boolean] true if the player settings view is active, false if it is not active.
     */
    private fun isSettingsActive() : Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isSettingsActive")
        // This is false before the view model exists, so hidePlayerSettings does nothing then.
        return if (this::mViewModel.isInitialized) mViewModel.isPlayerSettingActive.value else false
    }
    /**
     * Method to hide player settings
     */
    private fun hidePlayerSettings() {
        if (isSettingsActive()) {
            mViewModel.isPlayerSettingActive.value = false
        }
    }
    open fun onFullScreenClicked() {
        if (isStreamPaused) { clearAnimationListener(1.0F) } else {
            clearAnimationListener(0.0F)
        }
    }
    fun togglePlayPauseButton() {
        LCrashlyticsManager.logEvent(TAG, "method: togglePlayPauseButton")
        // This only ever clears the flag. PlayerControlRulesAndThumbnail sets it back to true when
        // the control rules are loaded.
        mViewModel.playerPauseButtonToggle.value = false
    }
    private fun saveQuickGuideScrollPosition(channelList: List<GuideProgramAirings>) {
        LCrashlyticsManager.logEvent(TAG, "method: saveQuickGuideScrollPosition")
        var isPlayingChannelFound = false
        // A blank call sign or channel number 0 skips the search and leaves the position at -1.
        if (!Utils.airingCallSign.isNullOrBlank() && Utils.airingChannelNo != 0) {
            for(i in 0 until channelList.size) {
                // Both the call sign (ignoring case) and the channel number must match. The first
                // match wins, so with duplicates the earliest index is kept.
                if (Utils.airingCallSign.equals(channelList[i].callsign, ignoreCase = true) && Utils.airingChannelNo.toLong() == channelList[i].channelnumber) {
                    Utils.quickGuidePos = i
                    isPlayingChannelFound = true
                    break
                }
            }
        }
        // -1 marks that the playing channel is not in the list.
        if(!isPlayingChannelFound) {
            Utils.quickGuidePos = -1
        }
    }
    /**
     * This method is to control rules for Player mode.
     *
     * @param programItem the program shown in the player; nothing is drawn when it is null
     */
    @Composable
    fun PlayerControlRulesAndThumbnail(programItem: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "method: PlayerControlRulesAndThumbnail")
        if (programItem == null) {
            return
        }

        val showProgramImage = mViewModel.showPlayerProgramImage.value
        // The broadcast icon counts as visible only for STB users, whatever the view model flag
        // says.
        val isBcVisible = mViewModel.playerBroadcastIconVisibility.value && Utils.isStbUser

        val parentalLock = mViewModel.updateParentalLockStatus.value
        val animateAlpha = mViewModel.isPlayerInPIPMode.value
        val pipImageVisibility = mViewModel.isPlayerImageInPIPShow.value
        val pipMovieTitle = mViewModel.programTitleInPIP.value
        val fadeAlpha = mViewModel.composeFadeOutAnim.value
        // When STATE is null, programBlocked is null, and null differs from Block.None, so the
        // blocked UI is drawn.
        val programBlocked = ParentalControlPresenter.STATE?.checkBlocked(
            programItem.callsign,
            programItem.getMovieInfo()?.mpaaRating,
            programItem.tvRating
        )
        // The block result is stored as text, so a null result is stored as "null".
        mViewModel.updateParentalLockStatus.value = programBlocked.toString()
        if (pipImageVisibility) {
            LoadPlayerProgramImageUI(programItem)
        }
        // When parental control is enabled and program is blocked, need to display the program blocked UI
        if (programBlocked != ParentalControlState.Block.None) {
            setPlayerInfoBarVisibility(false)
            LoadProgramBlockedUI(animateAlpha, pinUnlockListener, closeButtonClickListener)
        } else if (showProgramImage) {
            // A restartable program that is not airing now uses the "STARTOVER" rules instead of
            // its own module type.
            moduleType =
                    if (programItem.isRestartable && !programItem.isCurrentlyAiring) "STARTOVER" else programItem.moduleType
            mViewModel.playerPauseButtonToggle.value = true
            LoadPlayerControlRules(
                programItem,
                moduleType,
                closeButtonClickListener,
                startPlaybackListener,
                startOverClickListener,
                castToSTBListener
            )
        } else {
            InflatePlayerUI()
        }
    }
    @Keep
    open fun setUIPreview() {}



    @Keep
    private inner class SeekProgressListener : SeekBar.OnSeekBarChangeListener {
        @Keep
        private val TAG = SeekProgressListener::class.java.simpleName

        override fun onProgressChanged(seekBar: SeekBar?, progressValue: Int, fromTouch: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        @Keep
        override fun onStopTrackingTouch(seekbar: SeekBar?) {
            LCrashlyticsManager.logEvent(TAG, "method: onStopTrackingTouch")
            StringBuilder().append(TAG).append(" onStopTrackingTouch")
            if (seekbar == null) {
                // A null seek bar returns after logging, leaving the timer and player untouched.
                return
            }
            // Cancel any running timer first so that only one countdown is active once it restarts
            // below.
            if (isTimerRunning && countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            startTimer(timeRemaining, maxSeekBarValue)
            StringBuilder().append(TAG)
                .append(" seek bar progress : ").append(seekbar.progress)

            val progressValue = seekbar.progress
            if (ffEnabled) {
                if (Utils.isStartOverCurrentAiring) {
                    // Offsets in this branch are compared against the negated current position; at
                    // 5000 ms this is -5000.
                    val startPosition = -playerFragmentDataBinding.videoView.currentPosition
                    if (progressValue > startPosition) {
                        seekPlayer(0)
                        playerFragmentDataBinding.playerInfoBar.progress = startPosition
                    } else {
                        val `val` = playerFragmentDataBinding.videoView.currentPosition + progressValue
                        if (`val` >= 0) {
                            seekPlayer(0)
                            playerFragmentDataBinding.playerInfoBar.progress = startPosition
                        } else {
                            seekPlayer(`val`.toLong())
                            playerFragmentDataBinding.playerInfoBar.progress =
                                progressValue
                        }
                    }
                    // Stores the clamped bar value rather than the raw progressValue.
                    Utils.dvrProgress = playerFragmentDataBinding.playerInfoBar.progress.toLong()
                } else {
                    // Cleared so the fade-out check at the end runs after this seek.
                    isStreamPaused = false
                    // Progress here is in seconds, so 90 seeks to 90000 ms.
                    seekPlayer(TimeUnit.SECONDS.toMillis(progressValue.toLong()))
                    val currentPositionWithEndTime: String
                    // Case-insensitive, so "dvr_record" also takes this branch.
                    if ("DVR_RECORD".equals(moduleType, true)) {
                        currentPositionWithEndTime = setDurationTextInUI(playerPosition.toLong()) +
                                " (" + setDurationTextInUI(
                            currentAiringInfoBean!!.durationInSec * 1000L
                        ) + ")"
                    } else {
                        currentPositionWithEndTime = setDurationTextInUI(
                            playerPosition.toLong()
                        ) +
                                " (" + setDurationTextInUI(playerFragmentDataBinding.videoView.duration.toLong()) + ")"
                    }
                    showProgramTime(currentPositionWithEndTime)
                }
            } else {
                if (Utils.isStartOverCurrentAiring) {
                    val newProgress = playerFragmentDataBinding.videoView.currentPosition + progressValue
                    // With fast-forward disabled, the bar cannot move past initialSeekBarValue; a
                    // drag beyond it snaps back without seeking.
                    if (progressValue >= initialSeekBarValue) {
                        playerFragmentDataBinding.playerInfoBar.progress = initialSeekBarValue
                    } else {
                        seekPlayer(newProgress.toLong())
                        playerFragmentDataBinding.playerInfoBar.progress = progressValue
                    }
                } else {
                    // Same forward limit as above; only a backward drag seeks.
                    if (progressValue >= initialSeekBarValue) {
                        playerFragmentDataBinding.playerInfoBar.progress = initialSeekBarValue
                    } else {
                        // Cleared so the fade-out check at the end runs after this seek.
                        isStreamPaused = false
                        setInProgressSeek(seekbar)
                    }
                }
            }
            // Only start the fade-out animation while the stream is playing; when paused the controls stay highlighted.
            if (!isStreamPaused) {
                setFadeoutAnimation()
            }
        }
    }
    @Keep
    private inner class PlayerScaleListener : PinchScaleListener() {
        @Keep
        private val TAG = PlayerScaleListener::class.java.simpleName

        @Keep
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            LCrashlyticsManager.logEvent(TAG, "onScale")
            startScale = detector.scaleFactor
            // Treat a scale factor close to 1 as no scaling
            if (startScale >= 0.99f && startScale < 1.04f) {
                startScale = 1.0f
            }
            return true
        }

        @Keep
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            LCrashlyticsManager.logEvent(TAG, "onScaleBegin")
            return true
        }

        @Keep
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            LCrashlyticsManager.logEvent(TAG, "onScaleEnd")
            endScale = detector.scaleFactor
            // startScale is the factor from the last onScale call. A growing pinch is always
            // reported and restores the normal UI. A shrinking pinch is reported only outside
            // portrait. Equal values do nothing.
            if (startScale < endScale) {
                mViewModel.reportPinchGestureOmnitureData(moduleType,
                        startScale,
                        endScale)
                // Return the player to normal UI
                setUIWhenPlayerIsNotStretched()
            } else if (startScale > endScale &&
                    resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
            ) {  //Check if device is in portrait mode or not
                mViewModel.reportPinchGestureOmnitureData(moduleType,
                        startScale,
                        endScale)
            }
        }
    }
    @Keep
    private open inner class OnPlayerTouchListener(ctx: Context) : OnSwipeTouchListener(ctx) {
        @Keep
        private val TAG = OnPlayerTouchListener::class.java.simpleName

        /**
         * Both flags are read once, when the listener is built. Later LiveData changes are not
         * seen until a new listener is created, and a null value at that moment throws.
         */
        @Keep
        private val quickGuideVisible: Boolean = mViewModel.showQuickGuide.value!!

        @Keep
        private val isShowPlayerControlsUI: Boolean = mViewModel.showPlayerControlsUI.value!!

        @Keep
        override fun onDoubleTap(e: MotionEvent): Boolean {
            LCrashlyticsManager.logEvent(TAG, "method: onDoubleTap")
            super.onDoubleTap(e)

            // Pinch scaling only applies in full screen without controls or quick guide shown.
            if (!isPlayerInFullScreen ||
                    isShowPlayerControlsUI || quickGuideVisible) {
                return true
            }
            // scaleGestureDetector must be assigned before a full-screen touch reaches this
            // listener, or the !! throws.
            scaleGestureDetector!!.onTouchEvent(e)
            return true
        }

        @Keep
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            LCrashlyticsManager.logEvent(TAG, "method: onTouch")

            if (!isPlayerInFullScreen ||
                    isShowPlayerControlsUI || quickGuideVisible) {
                return super.onTouch(v, event)
            }
            scaleGestureDetector!!.onTouchEvent(event)
            return super.onTouch(v, event)
        }
    }
    @Keep
    inner class HeadphoneChangeReceiver constructor() : BroadcastReceiver() {
        @Keep
        override fun onReceive(context: Context, intent: Intent) {
            LCrashlyticsManager.logEvent(TAG, "onReceive")

            // Only the first broadcast this fragment ever receives is ignored. firstTime is never
            // set back to true, so every later broadcast is checked.
            if (firstTime) {
                firstTime = false
            } else {
                // A missing "state" extra reads as -1, not 0. So a broadcast without it, such as a
                // Bluetooth one, never counts as an unplug.
                val headsetUnplugged: Boolean = intent.getIntExtra("state", -1) == 0
                val action: String? = intent.action
                // A Bluetooth connection-state broadcast with no EXTRA_STATE defaults to
                // STATE_DISCONNECTED, so it is handled as a disconnect.
                val bluetoothDisconnected: Boolean =
                        (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action ||
                                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED == action) &&
                                intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                                        BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_DISCONNECTED

                if (bluetoothDisconnected || headsetUnplugged) {
                    handlePlayerOnBTReceiver()
                }
            }
        }
    }
    @Keep
    inner class NativeDialogsReceiver : BroadcastReceiver() {
        @Keep
        private val TAG = NativeDialogsReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context, intent: Intent) {
            LCrashlyticsManager.logEvent(TAG, "method: onReceive")
            val action: String? = intent.action
            val data: String? = intent.getStringExtra(TelephonyManager.EXTRA_STATE)

            // Nothing is handled unless the action is present and non-blank.
            if (action != null && action.isNotBlank()) {
                if (Intent.ACTION_BATTERY_LOW.equals(action, true) ||
                        TelephonyManager.EXTRA_STATE_RINGING.equals(data, true)
                ) {
                    onHeadphonesPluggedUnPlugged()
                }
            }
        }
    }
    /**
     * Base receiver to PIP mode actions
     * See [PlayerFragment.addPictureInPicture]
     * */
    @Keep
    inner class PIPModeActionReceiver : BroadcastReceiver() {
        @Keep
        private val TAG = PIPModeActionReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context, intent: Intent) {
            LCrashlyticsManager.logEvent(TAG, "onReceive")

            // Only "media_control" broadcasts are handled. Anything else returns before any state
            // changes.
            if ("media_control" != intent.action) {
                return
            }

            // This is where we are called back from the picture-in-picture action items.
            val controlType = intent.getIntExtra("control_type", 0)
            val controlTypeNW = intent.getIntExtra("control_type_NW", 0)

            when (controlType) {
                1 -> {
                    //Play Click
                    checkPIPAction()
                    // The app is being played
                    if (isPlayerInactiveInPIP || controlTypeNW == 4) {
                        //if LINEAR and restartable enable startover for past programs else regular play
                        if ("LINEAR".equals(moreInfoBean!!.moduleType, true) &&
                                moreInfoBean!!.isRestartable) {
                            if (moreInfoBean!!.isPastProgram) {
                                // Past Program
                                playStartOver()
                            } else {
                                onPlayClicked()
                            }
                        } else {
                            onPlayClicked()
                        }
                    } else {
                        playerBtnPlayPauseClicked()
                    }

                    if (isPlayerInPiPMode()) {
                        // If the Player UI is in picture-in-picture mode, hide player controls
                        hidePlayerControlsOnPIP()
                    }

                    mViewModel.playerPauseButtonToggle.value = false
                    mViewModel.isPlayerImageInPIPShow.value = false
                    (mActivity as FullInfoActivity).resetAppStatePreference()
                    mViewModel.reportPiPActionsOmnitureData(true, moduleType)

                }
                2 -> {
                    //Pause Click
                    // The app is being paused
                    addPictureInPicture(R.drawable.ic_play_24dp, "play", 1, 0)
                    // The toggle is true after a pause and false after a play, mirroring the two
                    // branches.
                    mViewModel.playerPauseButtonToggle.value = true
                    onHeadphonesPluggedUnPlugged()

                    if (isPlayerInPiPMode()) {
                        // If the Player UI is in picture-in-picture mode, hide player controls
                        hidePlayerControlsOnPIP()
                    }

                    (mActivity as FullInfoActivity).resetAppStatePreference()
                    mViewModel.reportPiPActionsOmnitureData(false, moduleType)
                }
            }
        }
    }
}
