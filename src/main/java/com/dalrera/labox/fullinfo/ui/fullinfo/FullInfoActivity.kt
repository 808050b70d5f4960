package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment
import com.dalrera.labox.databinding.FullInfoActivityBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.player.PlayerFragment
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.reminder.ReminderPayload
import com.dalrera.labox.util.Utils
import guard.runtime.tables.BaseSeedTable
import guard.runtime.tables.MixSeedTable

@Keep
class FullInfoActivity :
    NavBaseActivity(),
    FullInfoInterface,
    OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {
        @Keep
        var programReminder: ReminderPayload? = null
            /**
             * Only code inside this class can replace the reminder.
             */
            private set

        @Keep
        private var fullInfoDataBinding: FullInfoActivityBinding? = null

        @Keep
        private var moreInfoBean: LinearMoreInfoBean? = null

        @Keep
        private var mViewModel: FullInfoVM? = null

        /**
         * The no-argument Handler binds to the Looper of the thread that constructs the activity.
         */
        @Keep
        private var handler = Handler()

        @Keep
        lateinit var playerLayout: FragmentContainerView

        @Keep
        private var fullInfoLayout: FragmentContainerView? = null

        @Keep
        private var fullInfoContainer: ConstraintLayout? = null

        @Keep
        private var playerFragment: Fragment? = null

        @Keep
        private var fullInfoFragment: Fragment? = null

        @Keep
        private var isPIPFullInfoRegistered = false

        @Keep
        private var mbReminderFromBackground = false

        @Keep
        private var isRecentlyVisited: Boolean = false

        @Keep
        private var isMostPopular: Boolean = false

        @Keep
        private var audioManager: AudioManager? = null

        @Keep
        private var playbackAttributes: AudioAttributesCompat? = null

        @Keep
        private var focusRequest: AudioFocusRequestCompat? = null

        @Keep
        private var globalContextData: String? = null

        @Keep
        private var moduleType: String? = null

        @Keep
        private var searchReqCode = 0

        @Keep
        private var mDialogFragment: BaseDialogFragment? = null

        @Keep
        private var mRailItemName: String? = null

        @Keep
        private var screenName: String? = null

        /**
         * This listener ignores every audio focus change.
         */
        @Keep
        private var mOnAudioFocusChangeListener =
            AudioManager.OnAudioFocusChangeListener {
                // no op
            }

        @Keep
        private val fullInfoRelaunchReceiver: BroadcastReceiver =
            object : BroadcastReceiver() {
                @Keep
                override fun onReceive(
                    context: Context,
                    intent: Intent,
                ) {
                    LCrashlyticsManager.logEvent(TAG, "fullInfoRelaunchReceiver - onReceive")
                    "$TAG fullInfoRelaunchReceiver - onReceive"
                    // Every action is ignored unless picture-in-picture is supported and this
                    // activity is currently in picture-in-picture mode.
                    if (Utils.isPiPFeatureAvailable() && this@FullInfoActivity.isInPIPMode()) {
                        // A null or blank action is dropped, and an action matching no branch
                        // below has no effect.
                        intent.action?.takeIf { it.isNotBlank() }?.let {
                            when (it) {
                                "relaunch_fullinfo_on_pip" -> {
                                    this@FullInfoActivity.finish()
                                    "$TAG - fullInfoRelaunchReceiver - PIP closed. launch fullInfo"
                                }
                                "check_pip_program" -> {
                                    // When set, playerFragment has to be a PlayerFragment for this
                                    // cast to succeed; a null fragment skips the action.
                                    if (playerFragment != null) {
                                        (playerFragment as PlayerFragment).checkIfPiPProgramIsBlocked()
                                    }
                                }
                                "check_cellular_streaming_in_pip" -> {
                                    if (playerFragment != null) {
                                        // The stream is stopped and the error shown only when the
                                        // device is on cellular data and cellular streaming is off
                                        // in settings; the stream stops before the error is shown.
                                        if (Utils.isCellularData(applicationContext) && !Utils.isCellularDataOnInSettings(applicationContext)) {
                                        (playerFragment as PlayerFragment).stopVideoStreamOnCellular()
                                        (playerFragment as PlayerFragment).showCellularStreamingErrorInPip(false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        @Keep
        companion object {
            @JvmField
            @Keep
            var dateStatusBitField = 0

            @JvmField
            @Keep
            var executionStatusBitField = 0

            @JvmField
            @Keep
            var manifestStatusBitField = 0

            @JvmField
            val seedTable = IntArray(16)

            // Fills the seed table from the last slot down, each value derived from the previous one
            init {
                // The starting seed reads index 17 of BaseSeedTable and index 12 of MixSeedTable,
                // so both tables need at least that many entries.
                var seed = BaseSeedTable.entries[17] + (MixSeedTable.entries[12] xor 0x3fcea38)
                // Slots are filled from 15 down to 0, so slot 15 holds the starting seed and each
                // lower slot holds the value derived from the slot above it.
                for (index in 15 downTo 0) {
                    seedTable[index] = seed
                    // Int multiplication wraps on overflow and the remainder keeps the sign of the
                    // dividend, so stored values can be negative but always have a magnitude below
                    // 1907783160.
                    seed = (seed * -106369403 xor 0x5ebfc27f) % 1907783160
                }
            }

            /**
             * Each digest array holds 20 bytes, and the seven mirror arrays below hold the same
             * bytes.
             */
            @JvmField
            val leadingDigest = byteArrayOf(-84, -76, 79, -85, -62, -96, 59, 29, 4, 36, 22, 96, -118, 5, 40, 79, -77, 29, -28, -80)

            @JvmField
            val firstMirrorDigest = byteArrayOf(69, 15, -51, -66, -114, 79, 24, -73, 117, 113, -4, 84, 121, -64, -65, -82, 78, -3, 11, -32)

            @JvmField
            val secondMirrorDigest = byteArrayOf(69, 15, -51, -66, -114, 79, 24, -73, 117, 113, -4, 84, 121, -64, -65, -82, 78, -3, 11, -32)

            @JvmField
            val thirdMirrorDigest = byteArrayOf(69, 15, -51, -66, -114, 79, 24, -73, 117, 113, -4, 84, 121, -64, -65, -82, 78, -3, 11, -32)

            @JvmField
            val fourthMirrorDigest = byteArrayOf(69, 15, -51, -66, -114, 79, 24, -73, 117, 113, -4, 84, 121, -64, -65, -82, 78, -3, 11, -32)

            @JvmField
            val fifthMirrorDigest = byteArrayOf(69, 15, -51, -66, -114, 79, 24, -73, 117, 113, -4, 84, 121, -64, -65, -82, 78, -3, 11, -32)

            @JvmField
            val sixthMirrorDigest = byteArrayOf(69, 15, -51, -66, -114, 79, 24, -73, 117, 113, -4, 84, 121, -64, -65, -82, 78, -3, 11, -32)

            @JvmField
            val seventhMirrorDigest = byteArrayOf(69, 15, -51, -66, -114, 79, 24, -73, 117, 113, -4, 84, 121, -64, -65, -82, 78, -3, 11, -32)

            @JvmField
            val trailingDigest = byteArrayOf(91, 32, -26, -123, 49, -76, -23, 69, 18, -28, 31, 45, -14, -122, -11, -82, 112, -128, 110, 6)

            @Keep
            private val TAG: String = FullInfoActivity::class.java.simpleName

            @JvmField
            @Keep
            var securetimefield: Long = -1L
        }

        /**
         * A null reminder gives false; otherwise the result follows the reminder's
         * currently-airing flag.
         */
        @Keep
        fun isCurrentAiringReminder(): Boolean {
            if (programReminder != null) {
                if (programReminder!!.isProgramCurrentlyAiring) {
                    return true
                }
            }
            return false
        }

        /**
         * Returns false until the fragment exists and has created its view, so a fragment without
         * a view never counts as visible.
         */
        @Keep
        fun isFullInfoVisible(): Boolean {
            if (fullInfoFragment != null && fullInfoFragment!!.view != null) {
                return fullInfoFragment!!.isVisible
            } else {
                return false
            }
        }
    }
