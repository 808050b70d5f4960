package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.content.res.Configuration
import android.database.ContentObserver
import android.os.Bundle
import android.os.CountDownTimer
import android.view.OrientationEventListener
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.databinding.FullInfoPlayerFragmentBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModelFactory
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModel
import com.dalrera.labox.fullinfo.viewmodel.quickguide.QuickGuideFastScrollViewModelFactory
import com.dalrera.labox.util.Utils
import kotlinx.coroutines.launch
import dorsafen.otv.sdk.statistics.OTVEvent
import dorsafen.otv.sdk.statistics.OTVEventTimeline

/**
 * These values are the keys passed to OTVEventTimeline.getTimelineList.
 */
@Keep
const val MANIFEST_DL = "MANIFEST_DL"
@Keep
const val SEGMENTS_DL = "SEGMENT_DL"

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    companion object {
        @Keep
        private val TAG = PlayerFragment::class.java.simpleName
    }

    /**
     * Activity scoped, so it is shared with other fragments of the same activity. Lazy, so
     * requireActivity runs only after attach.
     */
    private val mFullInfoViewModel: FullInfoVM by lazy {
        ViewModelProvider(requireActivity()).get(FullInfoVM::class.java)
    }

    @Keep
    lateinit var playerFragmentDataBinding: FullInfoPlayerFragmentBinding
    @Keep
    protected lateinit var mViewModel: PlayerViewModel


    @Keep
    lateinit var mActivity: AppCompatActivity
    @Keep
    protected lateinit var fullScreenChangeListener: OnFullScreenChangeListener
    @Keep
    private var currentStreamingURL: String = ""
    @Keep
    internal var ffEnabled: Boolean = false
    @Keep
    internal var countDownTimer: CountDownTimer? = null
    @Keep
    internal var isRecentlyVisited: Boolean = false
    @Keep
    var enableMinimizeBtn: Boolean = false
    @Keep
    protected var screenRotationLocked: Boolean = false
    @Keep
    lateinit var mContext:Context
    @Keep
    private var fullInfoInterfaceListener: FullInfoInterface? = null
    // Streaming
    @Keep
    protected var isStreamPaused: Boolean = false

    @Keep
    protected lateinit var orientationListener: OrientationEventListener

    @Keep
    protected lateinit var moduleName: String
    @Keep
    protected var moreInfoBean: LinearMoreInfoBean? = null
    @Keep
    private var currentAiringInfoBean: LinearMoreInfoBean? = null
    @Keep
    protected lateinit var rotationObserver: ContentObserver
    @Keep
    var isPlayerInFullScreen = false

    @Keep
    lateinit var fastScrollViewModel: QuickGuideFastScrollViewModel
    @Keep
    protected fun isLandscape() = Configuration.ORIENTATION_LANDSCAPE == mActivity.resources.configuration.orientation

    @Keep
    protected fun isPortrait() = Configuration.ORIENTATION_PORTRAIT == mActivity.resources.configuration.orientation

    @Keep
    private val isPlayerBuffered: Boolean
        get() = playerFragmentDataBinding.videoView.bufferPercentage <= 1

    @Keep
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
        return url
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
}
