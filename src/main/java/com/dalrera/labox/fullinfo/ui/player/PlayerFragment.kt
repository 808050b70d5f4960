package com.dalrera.labox.fullinfo.ui.player

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.animation.Animation
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.fragment.app.activityViewModels
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.data.localdata.CacheHelper
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.DorsafenInsightsEntity
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel
import com.dalrera.labox.util.AppStatePreference
import com.dorsafen.insight.agent.InsightConfig
import java.util.Timer
import kotlinx.coroutines.Job
import dorsafen.insight.agent.Agent
import dorsafen.insight.agent.utils.ContentInfoHolder
import dorsafen.insight.agent.utils.UserInfoHolder
import dorsafen.otv.sdk.statistics.OTVNetworkStatistics

@Keep
open class PlayerFragment() : LaboxBaseFragment() {

    @Keep
    var controlFlag: Boolean = false

    @Keep
    protected lateinit var mViewModel: PlayerViewModel
    /**
     * Both inner receivers dereference mActivity directly. Registering them before this is
     * assigned leads to UninitializedPropertyAccessException when they fire.
     */
    @Keep
    lateinit var mActivity: AppCompatActivity
    @Keep
    var mContext: Context? = null
    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding

    @Keep
    private var countDownTimer: CountDownTimer? = null

    /**
     * activityViewModels() scopes this to the host activity. The same FullInfoVM instance is
     * shared with other fragments in that activity and outlives this fragment's view.
     */
    @Keep
    private val mFullInfoViewModel: FullInfoVM by activityViewModels()
    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null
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
    private var playerHttpError = 0
    @Keep
    private var playerHttpErrorMessage = ""
    @Keep
    private var playerError = 0

    /**
     * The star projection means elements can only be read as Any?. Nothing can be added without a
     * cast. This list starts empty, whereas subtitleTracks starts null.
     */
    @Keep
    private var audioTracks: ArrayList<*> = arrayListOf<Any>()
    @Keep
    private var subtitleTracks: ArrayList<*>? = null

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
    private var isPlayerCloseClicked = false
    @Keep
    private var subtitleTrackId = 0
    @Keep
    private var secondaryAudioTrackId = -1
    @Keep
    private var defaultAudioTrackId = -1
    @Keep
    private var isAutoPlay: Boolean = false

    @Keep
    private var isPlayerInFullScreen: Boolean = false
    @Keep
    private var isReminder: Boolean = false
    @Keep
    private var isRecentlyVisited: Boolean = false
    @Keep
    private var isMostPopular: Boolean = false
    @Keep
    private var isPreview: Boolean = false
    @Keep
    private var isBuffering: Boolean = false
    @Keep
    private var isDVRPausedOnNetworkSwitch: Boolean = false
    @Keep
    private var isLinearStreamStopped: Boolean = false
    @Keep
    private var isPlayerInactiveInPIP: Boolean = false
    @Keep
    private var isSecondaryAudioEnabled: Boolean = false
    @Keep
    private var isStreamPaused: Boolean = false
    @Keep
    private var isStreamRunning: Boolean = false
    @Keep
    private var enableMinimizeBtn: Boolean = false
    @Keep
    private var screenRotationLocked: Boolean = false
    @Keep
    private var firstTime: Boolean = true
    @Keep
    private var ffEnabled: Boolean = false
    @Keep
    private var isTimerThreadRunning: Boolean = false

    @Keep
    var fastScrollViewModel: QuickGuideFastScrollViewModel? = null

    @Keep
    var dialog: Dialog? = null

    /**
     * This flag starts true, unlike the other playback flags, which start false.
     */
    @Keep
    private var isPlayerSeeking: Boolean = true
    @Keep
    protected var orientationListener: OrientationEventListener? = null
    @Keep
    protected var rotationObserver: ContentObserver? = null
    @Keep
    protected var fullScreenChangeListener: OnFullScreenChangeListener? = null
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
    private var areSubtitlesEnabled: Boolean = false
    @Keep
    private var isStartOverTapped: Boolean = false
    @Keep
    private var isPlaybackCompleted: Boolean = false
    @Keep
    private var isQuickGuideItemClicked: Boolean = false
    @Keep
    private var appState: AppStatePreference? = null
    @Keep
    protected var moduleName: String? = null
    @Keep
    private var screenName: String? = null
    @Keep
    private var closeFullInfoPlayerCalled: Boolean = false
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
    private var contentInfoHolder: ContentInfoHolder? = null
    /**
     * This is a val, so one UserInfoHolder lives for the whole fragment instance and is never
     * replaced.
     */
    @Keep
    private val userInfoHolder = UserInfoHolder()
    @Keep
    private var insightAssetId = ""
    @Keep
    private var dorsafenInsightsEntity = DorsafenInsightsEntity()
    @Keep
    private var otvNetworkStatistics = OTVNetworkStatistics()

    @Keep
    private var job: Job? = null


    /**
     * This is an inner class so onReceive can reach the enclosing fragment's mActivity and
     * isPlayerInPiPMode().
     */
    @Keep
    private inner class ScreenReceiver : BroadcastReceiver() {
        @Keep
        private val TAG = ScreenReceiver::class.java.simpleName

        @Keep
        override fun onReceive(context: Context?, intent: Intent?) {
            LCrashlyticsManager.logEvent(TAG,"method: onReceive" )
            // Close the activity when the screen turns off while in picture-in-picture
            if (intent?.action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Screen-off is ignored unless the player is in picture-in-picture. A full-screen
                // or inline player keeps its activity.
                if (isPlayerInPiPMode()) {
                    mActivity.finish()
                }
            }
        }
    }

    /**
     * Exposed as an inner class so onChange can read mActivity and call showVolumeControlIcons()
     * on this fragment.
     */
    @Keep
    private inner class SettingsContentObserver(handler: Handler?) : ContentObserver(handler) {

        @Keep
        private val TAG = SettingsContentObserver::class.java.simpleName

        @Keep
        override fun onChange(selfChange: Boolean) {
            LCrashlyticsManager.logEvent(TAG,"method: onChange" )
            super.onChange(selfChange)
            // Skips the icon refresh once the activity is finishing, because the activity is being
            // torn down. mActivity is lateinit, so a change delivered before it is assigned throws
            // UninitializedPropertyAccessException.
            if (mActivity.isFinishing.not()) {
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
        protected val TAG: String = PlayerFragment::class.java.simpleName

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
        var executionStatusBitField = 0}


}
