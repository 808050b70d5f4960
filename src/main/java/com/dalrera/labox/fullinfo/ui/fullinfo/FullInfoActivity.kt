package com.dalrera.labox.fullinfo.ui.fullinfo

import app.integrity.LibraryTables

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.tooling.PreviewActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.core.strings.StringDecoderC
import app.core.strings.StringDecoderD
import app.core.strings.StringDecoderE
import app.core.tables.RouteTable
import app.guard.tables.KeyTable
import app.guard.tables.MaskTable
import app.integrity.AppContext
import app.shared.tables.StateTable
import app.strings.StringDecoder
import app.strings.StringDecoderA
import app.strings.StringDecoderB
import app.strings.StringLookup
import app.strings.decoders.FileStrings
import app.strings.decoders.MarkerStrings
import app.strings.decoders.PackageStrings
import app.strings.decoders.PathStrings
import app.strings.decoders.SystemStrings
import com.adobe.mobile.AdobeMarketingActivity
import com.adobe.mobile.MessageFullScreenActivity
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.avatar.presentation.AvatarActivity
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.databinding.FullInfoActivityBinding
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.fullinfo.ui.player.PlayerFragment
import com.dalrera.labox.fullinfo.ui.player.PlayerFragmentLFF
import com.dalrera.labox.fullinfo.ui.player.PlayerFragmentSFF
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoViewModelFactory
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.global.search.model.ProgramEntity
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean
import com.dalrera.labox.guide.presentation.GuideActivity
import com.dalrera.labox.home.presentation.HomeActivity
import com.dalrera.labox.home.presentation.MosaicHomeFragment
import com.dalrera.labox.login.presentation.LauncherActivity
import com.dalrera.labox.mrdvr.MrdvrMainFragment
import com.dalrera.labox.ondemand.presentation.OndemandActivity
import com.dalrera.labox.recordings.presentation.RecordingsActivity
import com.dalrera.labox.reminder.ReminderHeadlessActivity
import com.dalrera.labox.reminder.ReminderPayload
import com.dalrera.labox.remote.presentation.RemoteActivity
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.presentation.SettingsActivity
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import guard.core.tables.ByteTable
import guard.core.tables.IntTable
import guard.core.tables.OffsetTable
import guard.core.tables.SeedTable
import guard.core.text.StringTable
import guard.flow.keys.BranchKeys
import guard.flow.keys.JumpKeys
import guard.flow.keys.StateKeys
import guard.flow.strings.EncodedStrings
import guard.flow.tables.JumpTable
import guard.runtime.tables.BaseSeedTable
import guard.runtime.tables.MixSeedTable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.regex.Pattern
import org.jetbrains.annotations.Nullable
import protection.runtime.strings.StringArchive
import protection.runtime.strings.StringCatalog
import protection.runtime.strings.StringPool
import protection.runtime.tables.BranchTable
import protection.runtime.tables.DispatchTable
import protection.runtime.tables.StepTable
import security.integrity.runtime.AppContextHolder

/**
 * Besides the detail callbacks, the activity is its own audio focus listener:
 * releaseBackgroundMusic passes this to the focus request, so focus losses arrive in
 * onAudioFocusChange.
 */
@Keep
class FullInfoActivity :
    NavBaseActivity(),
    FullInfoInterface,
    OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {
        /**
         * Set in onCreate from the notification extra and cleared only by clearReminderPayLoad.
         * While it is non-null, onCreate builds a LINEAR bean from it, onBackPressed sends the
         * user to the guide instead of popping, and isCurrentAiringReminder can force auto play.
         */
        @Keep
        var programReminder: ReminderPayload? = null
            private set
        /**
         * Assigned once in onCreate by DataBindingUtil; later reads use !!, so they depend on
         * onCreate having run first.
         */
        @Keep
        private var fullInfoDataBinding: FullInfoActivityBinding? = null
        /**
         * The program currently shown. loadInnerFragment, reloadFullInfoAndPlayer and
         * resetMoreInfo replace it. onCreate passes it to the view model factory with !!, so a
         * launch that yields no bean throws there.
         */
        @Keep
        private var moreInfoBean: LinearMoreInfoBean? = null
    /**
     * Created in onCreate after super.onCreate and the checks. Every analytics report that goes
     * through it needs onCreate to have reached that point.
     */
    @Keep
    private lateinit var mViewModel: FullInfoVM
        /**
         * Handler() with no looper argument binds to the looper of the thread that creates the
         * activity. onNewIntent uses it to run its work 200 ms later.
         */
        @Keep
        private var handler = Handler()
        /**
         * Taken from the binding in onCreate. The full-screen and portrait switches use its id as
         * the target of their constraint changes.
         */
        @Keep
        lateinit var playerLayout: FragmentContainerView
        /**
         * Hidden and shown together with fullInfoFragment, so the container takes no space while
         * the detail fragment is hidden.
         */
        @Keep
        private var fullInfoLayout: FragmentContainerView? = null
    /**
     * Root of the layout; both orientation switches clone it into a ConstraintSet, change the
     * player constraint and apply the set back.
     */
    @Keep
    private lateinit var fullInfoContainer: ConstraintLayout
        /**
         * Holds a PlayerFragmentLFF on tablets and a PlayerFragmentSFF otherwise. Most methods
         * cast it to PlayerFragment, so any other fragment found in the player container would
         * make those casts throw.
         */
        @Keep
        private var playerFragment: Fragment? = null
        /**
         * Stays null after a fresh start when isRecentlyVisited is true, because addPlayerFragment
         * then skips addFullInfoFragment. Callers that cast it to FullInfoFragment without a null
         * check rely on the detail fragment existing.
         */
        @Keep
        private var fullInfoFragment: Fragment? = null
        /**
         * Pairs registerReceiver in onStart with unregisterReceiver in onStop, so the receiver is
         * registered at most once and never unregistered twice.
         */
        @Keep
        private var isPIPFullInfoRegistered = false
        /**
         * True when the reminder was opened from app loading. It sets the analytics channel in
         * onCreate and stops onBackPressed from redirecting to the guide.
         */
        @Keep
        private var mbReminderFromBackground = false
        /**
         * True only when the extra is present and set to true. It skips the detail fragment,
         * bypasses the full-screen close on back, and makes onPinUnlocked auto play.
         */
        @Keep
        private var isRecentlyVisited: Boolean = false
        /**
         * Set when a rail item name was passed. The view-all handlers clear it, and it is passed
         * as the first argument of checkAndStartPlaybackIfNecessary.
         */
        @Keep
        private var isMostPopular: Boolean = false
        /**
         * Obtained in releaseBackgroundMusic and set back to null in releaseAudioFocus, so a
         * non-null value means a focus request may be outstanding.
         */
        @Keep
        private var audioManager: AudioManager? = null
        @Keep
        private var playbackAttributes: AudioAttributesCompat? = null
        /**
         * Kept so that releaseAudioFocus can abandon the same request object that
         * releaseBackgroundMusic passed to requestAudioFocus.
         */
        @Keep
        private var focusRequest: AudioFocusRequestCompat? = null
        /**
         * The channel context read at the end of onCreate; onResume writes it back if it is not
         * blank, after the view model clears the global context.
         */
        @Keep
        private var globalContextData: String? = null
        /**
         * Compared case-insensitively with "LINEAR", "VOD" and "DVR_RECORD" to choose the player
         * behaviour. onCreate passes it to the factory with !!, so a launch without a reminder and
         * without a moduleType extra throws.
         */
        @Keep
        private var moduleType: String? = null
        /**
         * Defaults to 0 when the extra is absent. showPlayerContent compares it with
         * REQUEST_CODE_GLOBAL_SEARCH_DETAILS to choose the search launch branch.
         */
        @Keep
        private var searchReqCode = 0
        @Keep
        private var mDialogFragment: BaseDialogFragment? = null
        @Keep
        private var mRailItemName: String? = null
        /**
         * Only "program_guide" and "channel_guide" are checked, and each selects its own auto-play
         * flag in the brand config. The view-all handlers set it to null so the mosaic screens use
         * neither guide rule.
         */
        @Keep
        private var screenName: String? = null
        /**
         * Starts as an empty listener and is only ever set to null in onStop. The focus request
         * registers the activity itself, not this field.
         */
        @Keep
        private var mOnAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? =
            AudioManager.OnAudioFocusChangeListener {
                // no op
            }
        /**
         * Registered in onStart for the three actions it handles and unregistered in onStop, so
         * broadcasts arrive only while the activity is started.
         */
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
                    // Broadcasts are ignored unless the PIP feature is available and the player
                    // reports PIP mode, so a full-screen activity never reacts to them.
                    if (Utils.isPiPFeatureAvailable() && this@FullInfoActivity.isInPIPMode()) {
                        // A null or blank action does nothing; any action other than the three
                        // listed also falls through the when without effect.
                        intent.action?.takeIf { it.isNotBlank() }?.let {
                            when (it) {
                                "relaunch_fullinfo_on_pip" -> {
                                    // Finishing the PIP instance ends this activity; a new detail
                                    // screen has to be launched separately.
                                    this@FullInfoActivity.finish()
                                    "$TAG - fullInfoRelaunchReceiver - PIP closed. launch fullInfo"
                                }
                                "check_pip_program" -> {
                                    // The null check is needed because the player fragment can be
                                    // missing, for example after onNewIntent removes it before
                                    // recreate.
                                    if (playerFragment != null) {
                                        (playerFragment as PlayerFragment).checkIfPiPProgramIsBlocked()
                                    }
                                }
                                "check_cellular_streaming_in_pip" -> {
                                    if (playerFragment != null) {
                                        // Streaming stops only when the device is on cellular data
                                        // and the cellular setting is off. Passing false selects
                                        // the same PIP error variant that the "withTurnOn" origin
                                        // uses in showCellularStreamingAlert.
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
            // Key tables, declared with the lengths that their readers index; no values are set.
            @JvmField val FLOW_KEYS = IntArray(1)
            @JvmField val altOffsets = IntArray(19)
            @JvmField val branchOffsets = IntArray(13)
            @JvmField val branchSteps = IntArray(14)
            @JvmField val flowKeys = IntArray(16)
            @JvmField val flowMasks = IntArray(10)
            @JvmField val flowSeeds = IntArray(20)
            @JvmField val nextMasks = IntArray(13)
            @JvmField val nextSteps = IntArray(20)
            /**
             * Written by the install-date checks. Bit 1 is set while a check runs, and bit 2 marks
             * a finish or a failure, with bit 1 cleared at the same time. Bits 4 and 8 are set on
             * the way and both are cleared again on failure. It is only read for reporting.
             */
            @JvmField
            @Keep
            var dateStatusBitField = 0

            /**
             * Written by the environment checks. Each run sets bit 1 and bits 0x10 to 0x100, and
             * ends with bit 2 set and bit 1 cleared. A digest match sets bit 4 and clears 0x1f0,
             * and a mismatch replaces 0x1f0 with that run's detection bits.
             */
            @JvmField
            @Keep
            var executionStatusBitField = 0

            /**
             * Written by the debuggable-flag checks, with the same layout as dateStatusBitField:
             * bit 1 while running, bit 2 on finish or failure, and bits 4 and 8 set on the way but
             * cleared on a missing package.
             */
            @JvmField
            @Keep
            var manifestStatusBitField = 0

            @JvmField
            val seedTable = IntArray(16)

            // Fills the seed table from the last slot down, each value derived from the previous one
            init {
                // The first seed mixes one entry from each of two external tables. Each loop pass
                // stores the current seed and then advances it with a wrapping Int multiply, an
                // xor and a remainder. Kotlin's % keeps the sign of the dividend, so every later
                // value lies strictly between -1907783160 and 1907783160.
                var seed = BaseSeedTable.entries[17] + (MixSeedTable.entries[12] xor 0x3fcea38)
                // Filling from index 15 down to 0 means slot 15 gets the unmodified first seed and
                // slot 0 gets the value after fifteen steps.
                for (index in 15 downTo 0) {
                    seedTable[index] = seed
                    seed = (seed * -106369403 xor 0x5ebfc27f) % 1907783160
                }
            }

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

            /**
             * Every log and crash event in the class is tagged with the simple class name.
             */
            @Keep
            private val TAG: String = FullInfoActivity::class.java.simpleName

            /**
             * -1 means no stored time. The date checks test for -1 first, and only then convert
             * the stored milliseconds to days and compare them with today.
             */
            @JvmField
            @Keep
            var securetimefield: Long = -1L
        /**
         * Read, never written, in this file: checkEnvironment and detectRootEnvironment take
         * entries from it when they compute the next state.
         */
        @JvmField
        val intTable = IntArray(16)
    
        // Digest of a decoded prefix followed by the given bytes
        @JvmStatic
        private fun saltedDigest(bytes: ByteArray): ByteArray {
            try {
                // The algorithm name comes from a decoded string, so getInstance fails only if the
                // device does not know that name, and that case is wrapped below.
                val digest = MessageDigest.getInstance(StringDecoderA.decode(5))
                // The decoded prefix goes into the digest before the caller's bytes, encoded with
                // a charset named by another decoded string. The same input bytes therefore always
                // give the same digest within one build.
                digest.update(StringDecoderB.decode(10).toByteArray(Charset.forName(StringDecoderA.decode(6))))
                digest.update(bytes)
                // The callers hash or copy the first 20 bytes of this result, so a shorter digest
                // would throw IndexOutOfBounds in their copy loops.
                return digest.digest()
            } catch (e: NoSuchAlgorithmException) {
                // Wrapping the checked exception in a RuntimeException lets every check call this
                // helper without declaring NoSuchAlgorithmException.
                throw RuntimeException(StringDecoderB.decode(13), e)
            }
        }
    
        @JvmField val stateKeys: IntArray = IntArray(16)
        /**
         * Receives the first 20 bytes of the digest that verifyInstallDate computes from its day
         * value, one byte per pass of the copy states.
         */
        @JvmField val dayDigest: ByteArray = ByteArray(20)
        /**
         * Loops until state 5 returns. The first when runs side effects that may throw outside the
         * inner try, and the second when chooses the next state. State 9 reads the install, update
         * and current day counts. The branch states compare those counts with the fixed day 20006
         * and with the stored secure time, and each chosen path xors one bit into dayValue. State
         * 3 hashes the decimal dayValue, folds the hash into checksum and later compares it with a
         * constant, and states 25 and 23 copy 20 digest bytes into dayDigest.
         */
        private fun verifyInstallDate(context: Context) {
            try {
                // Flattened control flow: each step derives the next state from the key tables.
                var state = SearchActivity.stateKeys[2] xor (LibraryTables.te[6] xor 0x6e48236a)
                var hashSource: ByteArray? = null
                var dayValue = 0L
                var referenceDay = 0L
                var firstInstallDay = 0L
                var currentDay = 0L
                var lastUpdateDay = 0L
                var storedSecureTime = 0L
                var hashIndex = 0
                var checksum = 0
                var hashLength = 0
                var copyIndex = 0
                var digest: ByteArray? = null
                var packageName: String? = null
                while (true) {
                    // Steps whose failures are not routed through the status-bit handlers below.
                    when (state) {
                        // Runs before the inner try of the same state 3, so a failure while
                        // hashing skips the status-bit updates below and goes straight to the
                        // outer rethrow.
                        3 -> digest = saltedDigest(
                            dayValue.toString().toByteArray(Charset.forName(StringDecoder.decodeString(7)))
                        )
                        9 -> {
                            val packageManager = context.packageManager
                            packageName = context.packageName
                            dateStatusBitField = dateStatusBitField or 1
                            referenceDay = 20006L
                            // 4096 is PackageManager.GET_PERMISSIONS; only the two time fields of
                            // the returned PackageInfo are used.
                            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 4096)
                            // Days since the epoch
                            firstInstallDay = packageInfo.firstInstallTime / 86400000L
                            // Integer division drops the time of day. For example,
                            // 1,728,000,000,000 ms divided by 86,400,000 gives day 20000, and any
                            // time later that same day gives 20000 too.
                            lastUpdateDay = packageInfo.lastUpdateTime / 86400000L
                            currentDay = System.currentTimeMillis() / 86400000L
                            // Copied once so that states 27 and 7 compare the same stored value
                            // even if the companion field changes during the loop.
                            storedSecureTime = securetimefield
                        }
                        22 -> {
                            // Marks the check as finished or failed by clearing bit 1 and setting
                            // bit 2. For example, 0b0101 becomes 0b0110.
                            dateStatusBitField = (dateStatusBitField and 1.inv()) or 2
                            state = guard.flow.tables.BranchTable.stateKeys[0] + (LibraryTables.md[0] xor 908452973)
                            continue
                        }
                    }
                    try {
                        when (state) {
                            0 -> {
                                // Each bit-setting state xors one distinct power of two into
                                // dayValue, which state 9 sets to 20006. For example, 20006 xor 1
                                // gives 20007, and then xor 4 gives 20003, so the path taken
                                // decides the hashed string.
                                dayValue = dayValue xor 4L
                                state = LauncherActivity.stateKeys[1] xor (RecordingsActivity.stateKeys[1] xor 351406958)
                            }
                            2 -> {
                                // Compares the install day with the fixed day 20006; both are
                                // whole days since the epoch.
                                if (referenceDay < firstInstallDay) {
                                    state = LibraryTables.te[0] xor (JumpTable.stateKeys[15] xor -1333397690)
                                } else {
                                    state = RecordingsActivity.stateKeys[9] xor (RemoteActivity.stateKeys[5] xor 83252419)
                                }
                            }
                            3 -> {
                                checksum = 227389035
                                // The !! depends on state 3 in the first when having set digest
                                // earlier in the same pass.
                                hashLength = digest!!.size
                                state = LibraryTables.xd[1] + (LibraryTables.td[4] xor 0x787dad4d)
                                hashSource = digest
                                hashIndex = 0
                            }
                            4 -> {
                                // Catches an update day later than today, which happens when the
                                // device clock is behind the recorded update time.
                                if (currentDay < lastUpdateDay) {
                                    state = LibraryTables.rd[15] + (SearchActivity.stateKeys[15] xor -1724561165)
                                } else {
                                    state = (RemoteActivity.stateKeys[0] xor 0x2aecb025) xor 0xd1ef16fe.toInt()
                                }
                            }
                            5 -> return
                            6 -> {
                                dayValue = dayValue xor 0x10L
                                state = LibraryTables.td[10] xor (ReminderHeadlessActivity.stateKeys[6] xor 1497218181)
                            }
                            7 -> {
                                // Branches only when today plus two days is still earlier than the
                                // stored day. For example, with a stored day of 20010, today 20007
                                // branches (20009 < 20010) but today 20008 does not (20010 is not
                                // less than 20010).
                                if (currentDay + 2L < storedSecureTime / 86400000L) {
                                    state = JumpTable.stateKeys[16] xor (RemoteActivity.stateKeys[9] xor 791882413)
                                } else {
                                    state = RemoteActivity.stateKeys[3] + (AvatarActivity.stateKeys[13] xor 500033067)
                                }
                            }
                            8 -> {
                                if (referenceDay < lastUpdateDay) {
                                    state = guard.flow.tables.RouteTable.stateKeys[14] + (GuideActivity.stateKeys[15] xor 786539970)
                                } else {
                                    state = LibraryTables.td[7] + (RecordingsActivity.stateKeys[13] xor 1011299864)
                                }
                            }
                            9 -> {
                                // The branch is chosen before dayValue is reset to 20006, so the
                                // xor steps reached from either branch start from that same base.
                                if (20006L < currentDay) {
                                    state = SettingsActivity.stateKeys[11] xor
                                        (RecordingsActivity.stateKeys[10] xor 0xc4ee515a.toInt())
                                } else {
                                    state = RemoteActivity.stateKeys[15] xor -509226747
                                }
                                dayValue = 20006L
                            }
                            10 -> {
                                // Bit 8 records that this step was reached; state 16 and the
                                // missing-package handler clear it again together with bit 4.
                                dateStatusBitField = dateStatusBitField or 8
                                state = LauncherActivity.stateKeys[3] xor (SearchActivity.stateKeys[11] xor -247827384)
                            }
                            11 -> {
                                // The fold loop alternates between this test and state 24 until
                                // every digest byte has been added.
                                if (hashIndex < hashLength) {
                                    state = LibraryTables.jd[3] + (ReminderHeadlessActivity.stateKeys[6] xor -2051769929)
                                } else {
                                    state = NavBaseActivity.stateKeys[13] + (LibraryTables.te[4] xor 1679221045)
                                }
                            }
                            12 -> {
                                state = LauncherActivity.stateKeys[3] xor (LibraryTables.sc[4] xor 0xc485b097.toInt())
                                copyIndex = 0
                            }
                            14 -> {
                                dayValue = dayValue xor 1L
                                state = GuideActivity.stateKeys[14] xor (guard.flow.tables.BranchTable.stateKeys[1] xor 1133699541)
                            }
                            15 -> {
                                if (currentDay < firstInstallDay) {
                                    state = LauncherActivity.stateKeys[4] + (LibraryTables.td[10] xor -1276353029)
                                } else {
                                    state = LibraryTables.md[12] xor (LibraryTables.td[2] xor 702345576)
                                }
                            }
                            16 -> {
                                // Clears bits 4 and 8 and keeps the rest of the field.
                                dateStatusBitField = dateStatusBitField and 0xc.inv()
                                state = RemoteActivity.stateKeys[3] xor (LibraryTables.rd[1] xor 489789330)
                            }
                            17 -> {
                                dayValue = dayValue xor 0x20L
                                state = LauncherActivity.stateKeys[1] xor (HomeActivity.stateKeys[0] xor 284280470)
                            }
                            18 -> {
                                // The checksum starts at 227389035 and folds in every digest byte,
                                // and only this exact constant leads to the first branch.
                                if (checksum == 1993210132) {
                                    state = SettingsActivity.stateKeys[1] + (LibraryTables.md[5] xor -1175182477)
                                } else {
                                    state = RemoteActivity.stateKeys[14] + (TvToGoActivity.stateKeys[11] xor -1692891534)
                                }
                            }
                            20 -> {
                                dayValue = dayValue xor 2L
                                state = RemoteActivity.stateKeys[10] xor (HomeActivity.stateKeys[11] xor 1096437313)
                            }
                            21 -> {
                                dayValue = dayValue xor 8L
                                state = LibraryTables.md[12] xor (GuideActivity.stateKeys[5] xor -410058594)
                            }
                            23 -> {
                                // Copies one digest byte per pass; state 25 stops the copying
                                // after index 19, so exactly 20 bytes are written.
                                dayDigest[copyIndex] = digest!![copyIndex]
                                copyIndex++
                                state = WhatsNewPromoActivity.stateKeys[7] xor (JumpTable.stateKeys[4] xor 0x25bc1a3e)
                            }
                            24 -> {
                                // Folds one signed byte (from -128 to 127) per pass into a
                                // checksum that wraps on Int overflow. For example, 227389035 * 31
                                // wraps past Int.MAX_VALUE before the byte is added.
                                checksum = checksum * 31 + hashSource!![hashIndex]
                                hashIndex++
                                state = OndemandActivity.stateKeys[12] + (stateKeys[2] xor 131366215)
                            }
                            25 -> {
                                if (copyIndex < 20) {
                                    state = JumpTable.stateKeys[11] + (LibraryTables.td[4] xor 1360134122)
                                } else {
                                    state = NavBaseActivity.stateKeys[13] + (JumpTable.stateKeys[7] xor -1135114753)
                                }
                            }
                            26 -> {
                                // Sets bit 4 and then branches on bit 2, so the path depends on
                                // whether an earlier run already marked the field as finished.
                                dateStatusBitField = dateStatusBitField or 4
                                if ((dateStatusBitField and 2) != 2) {
                                    state = SettingsActivity.stateKeys[15] + (guard.flow.tables.RouteTable.stateKeys[16] xor -170271985)
                                } else {
                                    state = OndemandActivity.stateKeys[10] xor (HomeActivity.stateKeys[13] xor 919821634)
                                }
                            }
                            27 -> {
                                // -1 is the sentinel for no stored secure time, so state 7's day
                                // comparison is reached only on one of these branches.
                                if (storedSecureTime != -1L) {
                                    state = SearchActivity.stateKeys[12] xor (AvatarActivity.stateKeys[12] xor -1366995219)
                                } else {
                                    state = NavBaseActivity.stateKeys[1] + (LibraryTables.rd[15] xor -167418089)
                                }
                            }
                            else -> {}
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // The inner try only builds the wrapped exception and clears bits 4 and 8.
                        // The handler then marks the field as failed and throws that exception,
                        // carrying the package name in its message.
                        val failure = try {
                            dateStatusBitField = dateStatusBitField and 0xc.inv()
                            throw RuntimeException(StringDecoder.decodeString(1) + packageName, e)
                        } catch (thrown: Throwable) {
                            thrown
                        }
                        dateStatusBitField = (dateStatusBitField and 1.inv()) or 2
                        throw failure
                    } catch (e: Throwable) {
                        // Any other failure inside the inner try also clears bit 1 and sets bit 2
                        // before it propagates.
                        dateStatusBitField = (dateStatusBitField and 1.inv()) or 2
                        throw e
                    }
                }
            } catch (undeclared: Throwable) {
                // rethrow returns its argument, so the caller receives the original throwable
                // unchanged.
                throw rethrow(undeclared)
            }
        }
    
        @JvmField
        val expectedDigest: ByteArray = ByteArray(20)

        // Byte tables that the login, app loading and player checks fill or compare (20 bytes each, no values here).
        @JvmField val byteTable = ByteArray(20)
        @JvmField val decodedBytes = ByteArray(20)
        @JvmField val insufficientEntropyObservedBuffer = ByteArray(20)
        @JvmField val byteKeyTable = ByteArray(20)
        @JvmField val byteKeyTableRe = ByteArray(20)
        @JvmField val manifestKeyBytes = ByteArray(20)
        @JvmField val expectedKeyBytes = ByteArray(20)

        /**
         * The state loop starts at state 20, which resets the local flags and splits an
         * environment variable into directories. Later states look for a decoded file name in each
         * directory, compare installed packages with three decoded lists, scan running process
         * names, and read lines of a file under a pid-based path. Positive findings set bits 0x10
         * to 0x100 in detectionFlags, while checks that found nothing set bits 1 to 0x40 in
         * executionStatusFlags. After the loop come the call-stack, known-path and thread-name
         * checks. The decimal executionStatusFlags plus the package name is then hashed and
         * compared with expectedDigest, and a mismatch throws through fail.
         */
        private fun checkEnvironment(context: Context) {
            var state = HomeActivity.intTable[0] xor (LibraryTables.xd[1] xor 0x1b7e1216)
            var executionStatusFlags = 0
            var detectionFlags = 0
            var pathIndex = 0
            var pathCount = 0
            var packageMatched = 0
            var lineMatched = 0
            var processId = 0
            var checkedText: String? = null
            var appProcesses: List<ActivityManager.RunningAppProcessInfo>? = null
            var line: String? = null
            var fileReader: BufferedReader? = null
            var listedPackages: Collection<String?>? = null
            var packageName: String? = null
            var installedPackages: Iterator<PackageInfo>? = null
            var processIterator: Iterator<ActivityManager.RunningAppProcessInfo>? = null
            var searchDirs: Array<String>? = null
            var matchedPackages: Collection<String?>? = null
            var checkedPackages: Collection<String?>? = null
            var currentAppPackageName: String? = null
            // Each state computes the next one from the lookup tables; a read failure ends the loop with bit 8 set
            stateLoop@ while (true) {
                when (state) {
                    0 -> {
                        executionStatusFlags = executionStatusFlags or 4
                        state = BaseActivity.intTable[1] xor (RemoteActivity.intTable[4] xor 0x2cec5f89)
                    }
                    4 -> {
                        detectionFlags = detectionFlags or 0x40
                        state = LibraryTables.md[13] + (LibraryTables.jd[1] xor 567957441)
                        lineMatched = 1
                    }
                    6 -> {
                        state = LibraryTables.xd[12] xor (LibraryTables.bd[4] xor 851912868)
                    }
                    8 -> {
                        // Only reached when runningAppProcesses returned a list, because state 50
                        // routes a null result elsewhere.
                        processIterator = appProcesses!!.iterator()
                        state = LibraryTables.jd[14] xor (HomeActivity.intTable[5] xor 435759576)
                    }
                    9 -> {
                        // The process id is recorded here and reused after the loop to build the
                        // thread directory path.
                        processId = android.os.Process.myPid()
                        checkedText = StringLookup.getString(10) + processId + StringLookup.getString(9)
                        try {
                            val file = File(checkedText)
                            val stream = FileInputStream(file)
                            val charsetName = StringCatalog.entry(7)
                            val streamReader = InputStreamReader(stream, charsetName)
                            fileReader = BufferedReader(streamReader)
                            // Opening the file sets the next state and resets line and
                            // lineMatched, so the line states start fresh for this file.
                            state = SettingsActivity.intTable[9] + (TvToGoActivity.intTable[10] xor 0xac578516.toInt())
                            line = ""
                            lineMatched = 0
                        } catch (e: IOException) {
                            executionStatusFlags = executionStatusFlags or 8
                            break@stateLoop
                        }
                    }
                    12 -> {
                        detectionFlags = detectionFlags or 0x80
                        state = LibraryTables.md[7] + (LibraryTables.xd[10] xor 0x2c06d704)
                        packageMatched = 1
                    }
                    13 -> {
                        // Only lines ending with one of two decoded suffixes go on to the contains
                        // tests; states 13 and 59 test the two suffixes.
                        if (line!!.endsWith(StringLookup.getString(0))) {
                            state = LibraryTables.jd[6] xor (ReminderHeadlessActivity.intTable[5] xor 67753011)
                        } else {
                            state = GuideActivity.intTable[0] xor (DispatchTable.intTable[12] xor 659764334)
                        }
                    }
                    14 -> {
                        try {
                            // Closing the reader always ends the loop, whether or not close
                            // throws; a close failure also sets bit 8.
                            fileReader!!.close()
                            break@stateLoop
                        } catch (e: IOException) {
                            executionStatusFlags = executionStatusFlags or 8
                            break@stateLoop
                        }
                    }
                    16 -> {
                        executionStatusFlags = executionStatusFlags or 1
                        state = LibraryTables.md[9] + (RecordingsActivity.intTable[12] xor -921463637)
                    }
                    18 -> {
                        if (line!!.contains(StringCatalog.entry(8))) {
                            state = LibraryTables.md[9] + (-599598955)
                        } else {
                            state = AvatarActivity.intTable[12] xor (BranchTable.intTable[1] xor -477167578)
                        }
                    }
                    20 -> {
                        // Sets bit 1 and bits 0x10 to 0x100 together, so a run that throws before
                        // its final update leaves all of them set.
                        executionStatusBitField = executionStatusBitField or 1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
                        currentAppPackageName = context.packageName
                        // dropLastWhile removes trailing empty entries, so a value that ends with
                        // the separator adds no extra empty directory.
                        searchDirs = System.getenv(StringCatalog.entry(4))
                            .split(StringPool.take(11).toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        pathCount = searchDirs.size
                        state = SettingsActivity.intTable[11] + (LauncherActivity.intTable[7] xor 0x9b5ebf4b.toInt())
                        // Resetting both flag sets here keeps results from an earlier pass of the
                        // loop out of the hashed value.
                        executionStatusFlags = 0
                        detectionFlags = 0
                        pathIndex = 0
                    }
                    21 -> {
                        if (listedPackages!!.contains(packageName)) {
                            state = BranchTable.intTable[3] + (SearchActivity.intTable[8] xor -458512071)
                        } else {
                            state = WhatsNewPromoActivity.intTable[12] + (ReminderHeadlessActivity.intTable[5] xor -168390267)
                        }
                    }
                    22 -> {
                        detectionFlags = detectionFlags or 0x20
                        state = BranchTable.intTable[2] + (BaseActivity.intTable[3] xor -459459996)
                        lineMatched = 1
                    }
                    23 -> {
                        detectionFlags = detectionFlags or 0x10
                        state = AvatarActivity.intTable[1] xor (intTable[11] xor 660121975)
                    }
                    25 -> {
                        if (installedPackages!!.hasNext()) {
                            state = ReminderHeadlessActivity.intTable[1] xor
                                (LibraryTables.md[6] xor 0xdd2f95b3.toInt())
                        } else {
                            state = LibraryTables.xd[1] + (intTable[6] xor 0x85ef7252.toInt())
                        }
                    }
                    26 -> {
                        // The last directory is treated separately from the others, and state 32
                        // advances pathIndex for the rest.
                        if (pathIndex == pathCount - 1) {
                            state = SettingsActivity.intTable[5] xor (NavBaseActivity.intTable[8] xor -1183444174)
                        } else {
                            state = LibraryTables.xd[7] xor (LibraryTables.sc[14] xor 477361898)
                        }
                    }
                    27 -> {
                        if (packageMatched == 0) {
                            state = LibraryTables.te[7] + (TvToGoActivity.intTable[14] xor -423464173)
                        } else {
                            state = SearchActivity.intTable[12] xor (BranchTable.intTable[3] xor 1292521163)
                        }
                    }
                    29 -> {
                        // Checks the process name against a second decoded marker after state 30
                        // tested the first.
                        if (checkedText!!.contains(StringDecoder.decodeString(1))) {
                            state = BranchTable.intTable[0] - 92
                        } else {
                            state = AvatarActivity.intTable[11] xor (SettingsActivity.intTable[11] xor 717837829)
                        }
                    }
                    30 -> {
                        // Reads the next process name; this state is reached only after a hasNext
                        // test in state 33 or 39.
                        checkedText = processIterator!!.next().processName
                        if (!checkedText!!.contains(StringDecoder.decodeString(0))) {
                            state = LibraryTables.bd[2] xor (OndemandActivity.intTable[14] xor 546302423)
                        } else {
                            state = ReminderHeadlessActivity.intTable[5] xor (LibraryTables.gd[2] xor 47892529)
                        }
                    }
                    32 -> {
                        pathIndex++
                        state = WhatsNewPromoActivity.intTable[5] + (NavBaseActivity.intTable[12] xor 298021799)
                    }
                    33 -> {
                        if (!processIterator!!.hasNext()) {
                            state = LibraryTables.td[13] xor (StepTable.intTable[13] xor 138732360)
                        } else {
                            state = GuideActivity.intTable[6] xor (LibraryTables.jd[15] xor 2040423610)
                        }
                    }
                    35 -> {
                        detectionFlags = detectionFlags or 0x10
                        state = LibraryTables.jd[14] + (LibraryTables.xd[9] xor 9015341)
                    }
                    39 -> {
                        if (processIterator!!.hasNext()) {
                            state = -689623979 + (StepTable.intTable[1] xor 0xd6e52c47.toInt())
                        } else {
                            state = BaseActivity.intTable[7] + (NavBaseActivity.intTable[8] xor 339580931)
                        }
                    }
                    41 -> {
                        // Looks for a decoded file name inside the current directory; the
                        // directories come from state 20.
                        if (File(searchDirs!![pathIndex], StringArchive.read(14)).exists()) {
                            state = NavBaseActivity.intTable[6] + (WhatsNewPromoActivity.intTable[6] xor 518170135)
                        } else {
                            state = RemoteActivity.intTable[3] xor 0xd79afadd.toInt() xor RemoteActivity.intTable[15]
                        }
                    }
                    42 -> {
                        if (line!!.contains(StringArchive.read(11))) {
                            state = LibraryTables.bd[7] xor (LibraryTables.rd[6] xor 0xa044549b.toInt())
                        } else {
                            state = WhatsNewPromoActivity.intTable[0] xor
                                (WhatsNewPromoActivity.intTable[1] xor 0xfe92eb1b.toInt())
                        }
                    }
                    44 -> {
                        executionStatusFlags = executionStatusFlags or 2
                        state = BranchTable.intTable[2] xor (intTable[2] xor 1304250973)
                    }
                    48 -> {
                        // Reads the next installed package, then tests it against the three-entry
                        // list; states 62 and 21 test the other two lists.
                        packageName = installedPackages!!.next().packageName
                        if (matchedPackages!!.contains(packageName)) {
                            state = NavBaseActivity.intTable[10] xor (SearchActivity.intTable[11] xor 1455453661)
                        } else {
                            state = HomeActivity.intTable[6] xor (LibraryTables.sc[12] xor 771068108)
                        }
                    }
                    50 -> {
                        appProcesses = (context.getSystemService(StringCatalog.entry(9)) as ActivityManager)
                            .runningAppProcesses
                        // A null list, which ActivityManager returns when no process information
                        // is available, takes its own branch instead of being iterated.
                        if (appProcesses == null) {
                            state = BaseActivity.intTable[15] + (RemoteActivity.intTable[1] xor 196094120)
                        } else {
                            state = SettingsActivity.intTable[5] + (LibraryTables.gd[9] xor -253045063)
                        }
                    }
                    51 -> {
                        executionStatusFlags = executionStatusFlags or 8
                        state = TvToGoActivity.intTable[0] + (LibraryTables.gd[8] xor 1412425150)
                    }
                    52 -> {
                        executionStatusFlags = executionStatusFlags or 4
                        state = DispatchTable.intTable[10] xor (ReminderHeadlessActivity.intTable[0] xor 0x120c245b)
                    }
                    54 -> {
                        if (!line!!.contains(StringArchive.read(10))) {
                            state = LibraryTables.md[4] xor (AvatarActivity.intTable[10] xor 318364230)
                        } else {
                            state = LibraryTables.te[8] + (LibraryTables.td[14] xor -390229769)
                        }
                    }
                    58 -> {
                        try {
                            // A null line means end of file and chooses the path that closes the
                            // reader; a read error sets bit 8 and ends the loop.
                            line = fileReader!!.readLine()
                            if (line != null) {
                                state = LibraryTables.jd[3] + (intTable[4] xor 1885326442)
                            } else {
                                state = LibraryTables.td[15] + (StepTable.intTable[9] xor 1564354086)
                            }
                        } catch (e: IOException) {
                            executionStatusFlags = executionStatusFlags or 8
                            break@stateLoop
                        }
                    }
                    59 -> {
                        if (!line!!.endsWith(StringLookup.getString(1))) {
                            state = LibraryTables.rd[15] xor (RecordingsActivity.intTable[6] xor -1296819190)
                        } else {
                            state = RecordingsActivity.intTable[3] + (SearchActivity.intTable[7] xor 656119869)
                        }
                    }
                    60 -> {
                        detectionFlags = detectionFlags or 0x40
                        state = BranchTable.intTable[0] xor (RecordingsActivity.intTable[13] xor 0x54f3bc7)
                        packageMatched = 1
                    }
                    62 -> {
                        if (checkedPackages!!.contains(packageName)) {
                            state = (WhatsNewPromoActivity.intTable[1] xor 0xb51b16e5.toInt()) +
                                WhatsNewPromoActivity.intTable[9]
                        } else {
                            state = ReminderHeadlessActivity.intTable[15] xor (TvToGoActivity.intTable[3] xor -1006547163)
                        }
                    }
                    63 -> {
                        if (pathIndex < pathCount) {
                            state = ReminderHeadlessActivity.intTable[11] + (LibraryTables.te[8] xor 818134304)
                        } else {
                            state = intTable[8] xor (LauncherActivity.intTable[0] xor -1833308958)
                        }
                    }
                    64 -> {
                        // Tests whether any line was flagged while the file was read, which
                        // chooses the next step after the file is done.
                        if (lineMatched == 0) {
                            state = -196415201 + (RecordingsActivity.intTable[4] xor 0xda7a9571.toInt())
                        } else {
                            state = GuideActivity.intTable[6] + (-565570716)
                        }
                    }
                    67 -> {
                        detectionFlags = detectionFlags or 0x10
                        state = LibraryTables.jd[8] xor (AvatarActivity.intTable[4] xor 0xf3378060.toInt())
                        packageMatched = 1
                    }
                    71 -> {
                        // Three fixed lists of decoded package names; a package found in any of
                        // them leads to a detection bit for that list.
                        checkedPackages = listOf(
                            StringCatalog.entry(11), StringArchive.read(1), StringArchive.read(2),
                            StringArchive.read(3), StringArchive.read(4), StringArchive.read(5), StringArchive.read(9)
                        )
                        matchedPackages = listOf(StringArchive.read(6), StringArchive.read(12), StringArchive.read(13))
                        listedPackages = listOf(
                            StringCatalog.entry(12), StringCatalog.entry(14), StringArchive.read(0),
                            StringCatalog.entry(13)
                        )
                        // 128 is PackageManager.GET_META_DATA; only packageName is read from each
                        // entry.
                        installedPackages = context.packageManager.getInstalledPackages(128).iterator()
                        state = LibraryTables.sc[5] + (DispatchTable.intTable[4] xor 0xfcfd533f.toInt())
                        packageName = ""
                        packageMatched = 0
                    }
                    else -> {
                    }
                }
            }
            // A thrown exception's stack trace shows the current call chain
            try {
                // Throwing and catching a new NullPointerException is used only to capture the
                // current call stack.
                throw NullPointerException()
            } catch (e: NullPointerException) {
                val stackTrace = e.stackTrace
                val length = stackTrace.size
                var frameIndex = 0
                while (frameIndex < length) {
                    // Stops at the first frame whose class name contains the decoded marker; if no
                    // frame matches, frameIndex ends equal to length and bit 0x10 is set.
                    if (stackTrace[frameIndex].className.contains(StringCatalog.entry(3))) {
                        detectionFlags = detectionFlags or 0x40
                        break
                    }
                    frameIndex++
                }
                if (frameIndex == length) {
                    executionStatusFlags = executionStatusFlags or 0x10
                }
                // Eighteen absolute paths made of decoded strings; the first one that exists sets
                // detection bit 0x80 and ends the scan.
                val knownPaths = arrayOf(
                    StringLookup.getString(6),
                    StringLookup.getString(5),
                    StringPool.take(7),
                    StringPool.take(8),
                    StringPool.take(6),
                    StringPool.take(4),
                    StringPool.take(3),
                    StringLookup.getString(4),
                    StringPool.take(5),
                    StringLookup.getString(7),
                    StringLookup.getString(8),
                    StringPool.take(1),
                    StringPool.take(2),
                    StringLookup.getString(14),
                    StringPool.take(0),
                    StringLookup.getString(12),
                    StringLookup.getString(13),
                    StringLookup.getString(11)
                )
                var pathFound = 0
                for (path in knownPaths.asList()) {
                    if (File(path).exists()) {
                        detectionFlags = detectionFlags or 0x80
                        pathFound = 1
                        break
                    }
                }
                if (pathFound == 0) {
                    executionStatusFlags = executionStatusFlags or 0x20
                }
                // Lists the entries of a directory built from the same decoded prefix, the pid
                // recorded in state 9 and a decoded suffix, and reads one file inside each entry.
                val taskDirPath = StringLookup.getString(10) + processId + StringPool.take(9)
                val taskNames = File(taskDirPath).list().asList()
                if (!taskNames.isEmpty()) {
                    val taskIterator = taskNames.iterator()
                    while (taskIterator.hasNext()) {
                        val taskFilePath =
                            taskDirPath + StringLookup.getString(2) + taskIterator.next() + StringLookup.getString(3)
                        try {
                            val file = File(taskFilePath)
                            val stream = FileInputStream(file)
                            val charsetName = StringCatalog.entry(7)
                            val streamReader = InputStreamReader(stream, charsetName)
                            val taskReader = BufferedReader(streamReader)
                            val taskLine: String = taskReader.readLine()
                            // Only the first line of each file is compared, with two decoded
                            // names. A match sets 0x100 and stops the scan, and a non-match on the
                            // last entry sets 0x40.
                            if (taskLine != StringPool.take(14) && taskLine != StringPool.take(12)) {
                                if (!taskIterator.hasNext()) {
                                    executionStatusFlags = executionStatusFlags or 0x40
                                }
                                taskReader.close()
                                continue
                            }
                            detectionFlags = detectionFlags or 0x100
                            taskReader.close()
                        } catch (e: IOException) {
                            // An unreadable entry sets the clean bit 0x40 and moves on to the next
                            // entry instead of stopping the scan.
                            executionStatusFlags = executionStatusFlags or 0x40
                            continue
                        }
                        break
                    }
                } else {
                    // An empty listing also sets 0x40, the same as a scan in which no entry
                    // matched.
                    executionStatusFlags = executionStatusFlags or 0x40
                }
                // The hashed text is the decimal flags followed by the package name. For example,
                // with all seven clean bits set, flags are 127 and the text starts with "127".
                if (Arrays.equals(
                        saltedDigest((executionStatusFlags.toString() + currentAppPackageName).toByteArray(StandardCharsets.UTF_8)),
                        expectedDigest
                    )
                ) {
                    // Sets bit 4 and clears bits 0x10 to 0x100. Kotlin's infix or and and have the
                    // same precedence and apply left to right, and the parentheses here make that
                    // order explicit.
                    val updatedField = (executionStatusBitField or 4) and 0x1f0.inv()
                    executionStatusBitField = updatedField
                    // Bit 8 is added only if no earlier environment run reached its final line,
                    // because each such run sets bit 2 and nothing in this file clears it.
                    if ((updatedField and 2) != 2) {
                        executionStatusBitField = updatedField or 8
                    }
                } else {
                    // The run began with 0x1f0 set, so the xor clears those bits and leaves only
                    // the detection bits in their place. For example, a field of 0x1f1 with
                    // detections 0x50 becomes 0x1f1 xor 0x1a0 = 0x051.
                    executionStatusBitField = (executionStatusBitField and 0xc.inv()) xor (detectionFlags xor 0x1f0)
                    // fail always throws, so on a mismatch the final update below never runs and
                    // bit 1 stays set.
                    fail(StringCatalog.entry(2) + detectionFlags)
                }
                // Marks the run as finished by setting bit 2 and clearing bit 1.
                executionStatusBitField = (executionStatusBitField or 2) and 1.inv()
            }
        }
    
        @JvmField
        val routeKeys = IntArray(16)

        /**
         * Receives the first 20 digest bytes in verifyAppIntegrity and loadManifestState.
         */
        @JvmField
        val manifestDigest: ByteArray = ByteArray(20)

        /**
         * Reads the app's debuggable flag, hashes a flag together with the package name and
         * copies the first 20 digest bytes into [manifestDigest], updating
         * [manifestStatusBitField] along the way. The order of the steps is driven by state
         * values computed from key tables.
         */
        @JvmStatic
        private fun verifyAppIntegrity(context: Context) {
            // The loop ends only through state 15 or a caught throwable. Failures are stored in
            // failure, and after the loop the field is marked failed and the throwable is
            // rethrown.
            var state = NavBaseActivity.routeKeys[2] + (LibraryTables.td[3] xor 0xf9e18553.toInt())
            var packageName: String? = null
            lateinit var packageManager: PackageManager
            var digest: ByteArray? = null
            var index = 0
            var length = 0
            var debuggable = false
            var copyIndex = 0
            var hash = 0
            lateinit var failure: Throwable
            while (true) {
                // These steps run outside the failure handling below
                when (state) {
                    // Hashes "true" or "false" followed by the package name, for example "false"
                    // then the name; states 10 and 13 choose which flag text is used.
                    4 -> digest = saltedDigest(
                        (debuggable.toString() + packageName).toByteArray(Charset.forName(EncodedStrings.lookup(7)))
                    )
                    7 -> {
                        packageManager = context.packageManager
                        packageName = context.packageName
                        manifestStatusBitField = manifestStatusBitField or 1
                    }
                    12 -> {
                        manifestStatusBitField = (manifestStatusBitField and 1.inv()) or 2
                        state = LibraryTables.rd[9] + (routeKeys[13] xor 1589649045)
                        continue
                    }
                }
                try {
                    state = when (state) {
                        0 -> {
                            manifestStatusBitField = manifestStatusBitField or 8
                            LauncherActivity.routeKeys[8] xor (BaseActivity.routeKeys[8] xor -1172939191)
                        }
                        2 -> {
                            // The fold loop alternates between this test and state 8 until every
                            // digest byte has been added to hash.
                            if (index < length) {
                                NavBaseActivity.routeKeys[8] xor (ReminderHeadlessActivity.routeKeys[4] xor -513246579)
                            } else {
                                JumpKeys.values[12] xor (OndemandActivity.routeKeys[7] xor 1164348840)
                            }
                        }
                        3 -> {
                            manifestStatusBitField = manifestStatusBitField or 4
                            // Sets bit 4 and branches on bit 2, which tells whether an earlier run
                            // already marked the field as finished or failed.
                            if ((manifestStatusBitField and 2) != 2) {
                                RemoteActivity.routeKeys[9] xor (ReminderHeadlessActivity.routeKeys[3] xor 749106408)
                            } else {
                                BranchKeys.values[0] xor (RemoteActivity.routeKeys[9] xor 791882470)
                            }
                        }
                        4 -> {
                            hash = 1177719807
                            length = digest!!.size
                            val next = StateKeys.values[19] + (LibraryTables.td[1] xor 0xff134c83.toInt())
                            index = 0
                            next
                        }
                        5 -> {
                            val next = SearchActivity.routeKeys[13] + 870907552
                            copyIndex = 0
                            next
                        }
                        7 -> {
                            // flags and 2 tests ApplicationInfo.FLAG_DEBUGGABLE; 128 is
                            // GET_META_DATA. The packageManager and packageName used here were set
                            // by state 7 in the first when.
                            if ((packageManager.getApplicationInfo(packageName!!, 128).flags and 2) != 0) {
                                SearchActivity.routeKeys[6] xor (LibraryTables.md[3] xor -971413502)
                            } else {
                                OndemandActivity.routeKeys[15] xor (HomeActivity.routeKeys[2] xor -1420515837)
                            }
                        }
                        8 -> {
                            // Signed bytes are added after a multiply by 31, and the Int wraps on
                            // overflow.
                            hash = hash * 31 + digest!![index]
                            index++
                            TvToGoActivity.routeKeys[10] + (LibraryTables.jd[3] xor 628661690)
                        }
                        9 -> {
                            // Stops after index 19, so exactly 20 bytes reach manifestDigest.
                            if (copyIndex < 20) {
                                NavBaseActivity.routeKeys[7] + (BranchKeys.values[2] xor -514667130)
                            } else {
                                RecordingsActivity.routeKeys[7] + (WhatsNewPromoActivity.routeKeys[9] xor -1769703312)
                            }
                        }
                        10 -> {
                            val next = ReminderHeadlessActivity.routeKeys[10] xor
                                (LibraryTables.te[7] xor 0xe4bdc2be.toInt())
                            debuggable = true
                            next
                        }
                        11 -> {
                            // Clears bits 4 and 8 and keeps bits 1 and 2.
                            manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                            BranchKeys.values[1] xor (NavBaseActivity.routeKeys[0] xor 405165572)
                        }
                        13 -> {
                            val next = JumpKeys.values[7] + (GuideActivity.routeKeys[12] xor 0xfb28294b.toInt())
                            debuggable = false
                            next
                        }
                        14 -> {
                            manifestDigest[copyIndex] = digest!![copyIndex]
                            copyIndex++
                            GuideActivity.routeKeys[0] xor (LibraryTables.sc[2] xor -494634388)
                        }
                        15 -> return
                        16 -> {
                            // Only this constant leads to the first branch; hash starts at
                            // 1177719807 in state 4.
                            if (hash == 1465766199) {
                                StateKeys.values[8] xor (RemoteActivity.routeKeys[15] xor -509226660)
                            } else {
                                ReminderHeadlessActivity.routeKeys[13] xor (LibraryTables.sc[1] xor -1355860054)
                            }
                        }
                        else -> continue
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // The inner try only builds the wrapped exception; storing it and breaking
                    // lets the common code after the loop mark the failure.
                    failure = try {
                        manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                        throw RuntimeException(EncodedStrings.lookup(0) + packageName, e)
                    } catch (t: Throwable) {
                        t
                    }
                    break
                } catch (t: Throwable) {
                    failure = t
                    break
                }
            }
            // Clears bit 1 and sets bit 2 for any stored failure, then throws it.
            manifestStatusBitField = 2 or (manifestStatusBitField and 1.inv())
            throw failure
        }

        @JvmStatic
        private fun fail(message: String) {
            // Always throws, so statements written after a call to fail never run.
            throw RuntimeException(message)
        }

        // Lets callers write "throw rethrow(e)": the throwable leaves unchanged.
        @JvmStatic
        private fun rethrow(thrown: Throwable): Throwable = thrown
    
        @JvmField
        val stateTable = IntArray(16)

        // statusFlag collects the checks that passed and is hashed at the end;
        // installedPackageDetected collects the findings that get reported.
        @JvmStatic
        private fun checkEnvironment2(context: Context) {
            // Sets bit 1 and bits 0x10 to 0x100 before any check, the same starting state that
            // checkEnvironment uses.
            executionStatusBitField =
                executionStatusBitField or 0x1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
            var statusFlag: Int = 0
            var installedPackageDetected = 0

            // Splits the value of a decoded environment variable on a decoded separator, drops
            // trailing empty entries and looks for a decoded file name in each entry.
            val suFound = System.getenv(SystemStrings.decode(4))
                .split(PathStrings.decode(11).toRegex()).dropLastWhile { it.isEmpty() }
                .any { dir -> File(dir, PackageStrings.decode(14)).exists() }

            // Clean bit 4 is set only when no entry held the file.
            if (!suFound) statusFlag = statusFlag or 0b100 // 1 << 2

            val suspiciousPackages = listOf(
                SystemStrings.decode(11),
                PackageStrings.decode(1),
                PackageStrings.decode(2),
                PackageStrings.decode(3),
                PackageStrings.decode(4),
                PackageStrings.decode(5),
                PackageStrings.decode(9)
            )
            val criticalPackages = listOf(
                PackageStrings.decode(6),
                PackageStrings.decode(12),
                PackageStrings.decode(13)
            )

            val emulatorLikePackages = listOf(
                SystemStrings.decode(12),
                SystemStrings.decode(14),
                PackageStrings.decode(0),
                SystemStrings.decode(13)
            )

            var suspiciousPackageFound = false
            // A package listed in more than one list sets the bit of each list that contains it.
            for (packageInfo in context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA)) {
                val installedPkgName = packageInfo.packageName
                if (installedPkgName in criticalPackages) {
                    installedPackageDetected = installedPackageDetected or 0b1000000 // 1 << 6
                    suspiciousPackageFound = true
                }
                if (installedPkgName in suspiciousPackages) {
                    installedPackageDetected = installedPackageDetected or 0b10000 // 1 << 4
                    suspiciousPackageFound = true
                }
                if (installedPkgName in emulatorLikePackages) {
                    installedPackageDetected = installedPackageDetected or 0b10000000 // 1 << 7
                    suspiciousPackageFound = true
                }
            }
            // Clean bit 1 means no installed package matched any of the three lists.
            if (!suspiciousPackageFound) statusFlag = statusFlag or 0b1 // 1 << 0

            val activityManager = context.getSystemService(SystemStrings.decode(9)) as ActivityManager
            val runningProcesses = activityManager.runningAppProcesses
            // A null process list is counted as a detection, not skipped, and it leaves clean bit
            // 2 unset.
            if (runningProcesses == null) {
                installedPackageDetected = installedPackageDetected or 0b10000 // 1 << 4
            } else {
                val processIterator = runningProcesses.iterator()
                while (processIterator.hasNext()) {
                    val procName = processIterator.next().processName
                    val re = MarkerStrings.decode(0)
                    // in on two Strings calls contains, so this is a substring test on the process
                    // name.
                    if (re in procName) {
                        installedPackageDetected = installedPackageDetected or 0b10000 // 1 << 4
                        break
                    }
                    if (MarkerStrings.decode(1) in procName) {
                        installedPackageDetected = installedPackageDetected or 0b10000 // 1 << 4
                        break
                    }
                    // The last process was checked without a match
                    if (!processIterator.hasNext()) statusFlag = statusFlag or 0b10 // 1 << 1
                }
            }

            val pid = Process.myPid()
            // The path is a decoded prefix, this process id and a decoded suffix.
            val filePath = (FileStrings.decode(10) + pid + FileStrings.decode(9))

            try {
                val reader = BufferedReader(
                    InputStreamReader(
                        FileInputStream(File(filePath)),
                        SystemStrings.decode(7)
                    )
                )
                var lineFlagged = false
                var line = reader.readLine()
                while (line != null) {
                    // Only lines that end with one of two decoded suffixes reach the substring
                    // tests.
                    if (line.endsWith(FileStrings.decode(0)) || line.endsWith(FileStrings.decode(1))) {
                        if (line.contains(SystemStrings.decode(8))) {
                            installedPackageDetected = installedPackageDetected or 0b100000 // 1 << 5
                            lineFlagged = true
                        }
                        if (line.contains(PackageStrings.decode(10)) || line.contains(PackageStrings.decode(11))) {
                            installedPackageDetected = installedPackageDetected or 0b1000000 // 1 << 6
                            lineFlagged = true
                        }
                    }
                    line = reader.readLine()
                }
                // Clean bit 8 is set when the whole file is read without a flagged line.
                if (!lineFlagged) statusFlag = statusFlag or 0b1000 // 1 << 3
                reader.close()
            } catch (e: IOException) {
                // An unreadable file sets the same bit 8 as a file with no flagged line.
                statusFlag = statusFlag or 0b1000 // 1 << 3
            }

            // Look for hooking classes on the current call stack
            val stackTrace = NullPointerException().stackTrace
            if (stackTrace.any { it.className.contains(SystemStrings.decode(3)) }) {
                installedPackageDetected = installedPackageDetected or 0b1000000 // 1 << 6
            } else {
                statusFlag = statusFlag or 0b10000 // 1 << 4
            }

            // Eighteen decoded absolute paths; finding any one of them sets detection bit 0x80
            // instead of clean bit 0x20.
            val knownFiles = listOf(
                FileStrings.decode(6), FileStrings.decode(5), PathStrings.decode(7), PathStrings.decode(8),
                PathStrings.decode(6), PathStrings.decode(4), PathStrings.decode(3), FileStrings.decode(4),
                PathStrings.decode(5), FileStrings.decode(7), FileStrings.decode(8), PathStrings.decode(1),
                PathStrings.decode(2), FileStrings.decode(14), PathStrings.decode(0), FileStrings.decode(12),
                FileStrings.decode(13), FileStrings.decode(11)
            )
            if (knownFiles.any { File(it).exists() }) {
                installedPackageDetected = installedPackageDetected or 0b10000000 // 1 << 7
            } else {
                statusFlag = statusFlag or 0b100000 // 1 << 5
            }

            // Compare the name of every thread of this process against known names
            val taskDir = FileStrings.decode(10) + pid + PathStrings.decode(9)
            // The !! makes a missing directory throw here, before any status bits are finalised.
            val taskIds = File(taskDir).list()!!.asList()
            if (taskIds.isNotEmpty()) {
                val taskIterator = taskIds.iterator()
                while (taskIterator.hasNext()) {
                    val commPath = taskDir + FileStrings.decode(2) + taskIterator.next() + FileStrings.decode(3)
                    try {
                        val commReader = BufferedReader(
                            InputStreamReader(
                                FileInputStream(File(commPath)),
                                SystemStrings.decode(7)
                            )
                        )
                        // Only the first line of each file is compared; two decoded names count as
                        // a match.
                        val threadName: String = commReader.readLine()
                        if (threadName == PathStrings.decode(14) || threadName == PathStrings.decode(12)) {
                            installedPackageDetected = installedPackageDetected or 0b100000000 // 1 << 8
                            commReader.close()
                            break
                        }
                        if (!taskIterator.hasNext()) statusFlag = statusFlag or 0b1000000 // 1 << 6
                        commReader.close()
                    } catch (e: IOException) {
                        // A read error on any entry sets clean bit 0x40, even when later entries
                        // are still to be read.
                        statusFlag = statusFlag or 0b1000000 // 1 << 6
                    }
                }
            } else {
                statusFlag = statusFlag or 0b1000000 // 1 << 6
            }

            // The hashed text is the decimal clean flags followed by the package name; with all
            // seven clean bits set the text starts with "127".
            val tokenParts = statusFlag.toString() + context.packageName
            val nonce = tokenParts.toByteArray(StandardCharsets.UTF_8)

            val digestBytes = saltedDigest(nonce)
            if (!expectedDigest.contentEquals(digestBytes)) {
                // Infix operators apply left to right here: bits 4 and 8 are cleared first, then
                // the xor swaps the 0x1f0 start bits for the detection bits.
                executionStatusBitField =
                    executionStatusBitField and 0b1100.inv() xor (installedPackageDetected xor 0b111110000)
                fail(SystemStrings.decode(2) + installedPackageDetected)
            } else {
                // Parses as (field or 4) and not 0x1f0: bit 4 is set and the detection range is
                // cleared.
                executionStatusBitField =
                    executionStatusBitField or 0b100 and 0b111110000.inv()
                if ((executionStatusBitField and 0b10) != 0b10) {
                    executionStatusBitField = executionStatusBitField or 0b1000
                }
            }
            // Parses as (field or 2) and not 1, marking the run as finished.
            executionStatusBitField = executionStatusBitField or 0b10 and 1.inv()
        }
    
        // Receives the first 20 bytes of the digest computed by checkDebuggableFlag.
        lateinit var integrityDigest: ByteArray

        // Hashes the debuggable flag together with the package name, stores the digest
        // and records the progress of the check in manifestStatusBitField.
        @JvmStatic
        private fun checkDebuggableFlag(context: Context) {
            try {
                var state = LibraryTables.sc[2] xor (LibraryTables.gd[10] xor 0xe52dcae8.toInt())
                var packageName: String? = null
                var hashInput: ByteArray? = null
                var digest: ByteArray? = null
                var debuggable = false
                var hashIndex = 0
                var hashLength = 0
                var hash = 0
                var copyIndex = 0

                // Marks the check as failed and passes the error on.
                fun fail(cause: Throwable): Nothing {
                    manifestStatusBitField = 2 or (manifestStatusBitField and 1.inv())
                    throw cause
                }

                fun failMissingPackage(cause: PackageManager.NameNotFoundException): Nothing {
                    // The inner try only builds the wrapped exception and clears bits 4 and 8;
                    // fail then marks the field as failed and throws it.
                    val failure = try {
                        manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                        RuntimeException(StringTable.decode(0) + packageName, cause)
                    } catch (e: Throwable) {
                        e
                    }
                    fail(failure)
                }

                // Each state derives the next one from the key tables; unknown states loop again.
                while (true) {
                    when (state) {
                        0 -> {
                            // Hashes "true" or "false" followed by the package name; state 17 or 8
                            // chooses the flag text before this state runs.
                            digest = saltedDigest(
                                (debuggable.toString() + packageName).toByteArray(Charset.forName(StringTable.decode(7)))
                            )
                            hash = -2098355722
                            try {
                                hashLength = digest.size
                                state = LibraryTables.bd[12] + (NavBaseActivity.stateKeys[7] xor 0xc405ff8f.toInt())
                                hashIndex = 0
                                hashInput = digest
                            } catch (e: Throwable) {
                                fail(e)
                            }
                        }
                        5 -> return
                        2 -> try {
                            state = HomeActivity.stateKeys[3] + (stateKeys[11] xor 0x34eb99e9)
                            copyIndex = 0
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        3 -> try {
                            manifestStatusBitField = manifestStatusBitField or 8
                            state = OffsetTable.offsets[18] xor (LibraryTables.jd[0] xor -1024490541)
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        7 -> {
                            val packageManager = context.packageManager
                            val name = context.packageName
                            packageName = name
                            manifestStatusBitField = manifestStatusBitField or 1
                            try {
                                // GET_META_DATA is enough here because only the flags of
                                // ApplicationInfo are read.
                                state = if ((packageManager.getApplicationInfo(name, PackageManager.GET_META_DATA).flags
                                            and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                ) {
                                    OndemandActivity.stateKeys[13] + (SearchActivity.stateKeys[10] xor -1487672629)
                                } else {
                                    RemoteActivity.stateKeys[12] xor (OndemandActivity.stateKeys[10] xor 1453100210)
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                failMissingPackage(e)
                            } catch (e: Throwable) {
                                fail(e)
                            }
                        }
                        8 -> try {
                            state = AvatarActivity.stateKeys[5] xor (ReminderHeadlessActivity.stateKeys[4] xor 0xa1ba476f.toInt())
                            debuggable = false
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        9 -> try {
                            // Writes one byte per pass into integrityDigest; state 16 stops the
                            // copying after index 19.
                            integrityDigest[copyIndex] = digest!![copyIndex]
                            copyIndex++
                            state = 0xc407dc03.toInt() xor (LibraryTables.td[5] xor 0xfa94d6f7.toInt())
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        10 -> {
                            manifestStatusBitField = (manifestStatusBitField and 1.inv()) or 2
                            state = HomeActivity.stateKeys[12] xor (WhatsNewPromoActivity.stateKeys[9] xor 1812351574)
                        }
                        11 -> try {
                            manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                            state = TvToGoActivity.stateKeys[13] xor (LibraryTables.te[5] xor 1687233656)
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        12 -> try {
                            state = if (hashIndex < hashLength) {
                                guard.core.tables.KeyTable.keys[2] + (LauncherActivity.stateKeys[1] xor 585336398)
                            } else {
                                AvatarActivity.stateKeys[9] + (LibraryTables.sc[1] xor -2019590978)
                            }
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        13 -> try {
                            // The hash starts at -2098355722 in state 0, and only this exact
                            // constant leads to the first branch.
                            state = if (hash == -727368274) {
                                OndemandActivity.stateKeys[8] + (LauncherActivity.stateKeys[9] xor 1708144229)
                            } else {
                                stateKeys[15] xor (LibraryTables.xd[4] xor 594521951)
                            }
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        14 -> try {
                            manifestStatusBitField = manifestStatusBitField or 4
                            // Sets bit 4 and branches on bit 2, which tells whether an earlier run
                            // already marked the field as finished or failed.
                            state = if ((manifestStatusBitField and 2) != 2) {
                                SeedTable.seeds[16] + (guard.core.tables.KeyTable.keys[2] xor 0xffffffb1.toInt())
                            } else {
                                RemoteActivity.stateKeys[11] + (SeedTable.seeds[11] xor -40122503)
                            }
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        15 -> try {
                            // Folds one signed byte per pass into hash, multiplying by 31 first;
                            // the Int wraps on overflow.
                            hash = hash * 31 + hashInput!![hashIndex]
                            hashIndex++
                            state = GuideActivity.stateKeys[4] xor (LauncherActivity.stateKeys[13] xor -1480193414)
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        16 -> try {
                            state = if (copyIndex < 20) {
                                RecordingsActivity.stateKeys[9] + (LibraryTables.te[14] xor 1033584221)
                            } else {
                                SeedTable.seeds[1] + (AvatarActivity.stateKeys[0] xor -554651143)
                            }
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        17 -> try {
                            state = ReminderHeadlessActivity.stateKeys[15] + (AvatarActivity.stateKeys[1] xor 0x3269dd3a)
                            debuggable = true
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        else -> {}
                    }
                }
            } catch (undeclared: Throwable) {
                // Hands the same throwable back, so callers see the exception that a step raised.
                throw rethrow(undeclared)
            }
        }
    
        /**
         * Reads whether the app is debuggable, derives a digest from that flag and the package name,
         * copies its first 20 bytes into [manifestDigest] and records progress in [manifestStatusBitField].
         * The step order is driven by a state value computed from lookup tables.
         */
        private fun loadManifestState(context: Context) {
            // Uses the same steps as verifyAppIntegrity but different key tables, and it throws
            // directly from its catch blocks instead of breaking out of the loop.
            var state = ByteTable.values[6].toInt() xor (IntTable.values[1] xor 1)
            var packageName: String? = null
            var packageManager: PackageManager? = null
            var hashBytes: ByteArray? = null
            var digest: ByteArray? = null
            var copyIndex = 0
            var debuggable = false
            var hash = 0
            var hashIndex = 0
            var hashLength = 0
            while (true) {
                // Failures in these steps propagate without the status flag handling below
                if (state == 2) {
                    // Runs before the inner try of state 2, which then queries the package flags
                    // with these values.
                    packageManager = context.packageManager
                    packageName = context.packageName
                    manifestStatusBitField = manifestStatusBitField or 1
                } else if (state == 5) {
                    // Hashes "true" or "false" followed by the package name; the inner state 5
                    // then starts the fold loop over this digest.
                    digest = saltedDigest(
                        (debuggable.toString() + packageName).toByteArray(Charset.forName(StringTable.lookup(7)))
                    )
                }
                try {
                    when (state) {
                        0 -> {
                            state = (LibraryTables.rd[9] xor 0x8855f065.toInt()) + LibraryTables.rd[0]
                            copyIndex = 0
                        }
                        1 -> {
                            // Stops after index 19, so exactly 20 bytes reach manifestDigest.
                            state = if (copyIndex < 20) {
                                stateKeys[12] + (LibraryTables.sc[13] xor -1707816863)
                            } else {
                                BaseActivity.baseKeys[2] xor (RemoteActivity.remoteKeys[3] xor -29210764)
                            }
                        }
                        2 -> {
                            state = if ((packageManager!!.getApplicationInfo(packageName!!, PackageManager.GET_META_DATA).flags
                                    and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                            ) {
                                LibraryTables.md[0] xor (GuideActivity.guideKeys[13] xor 660936616)
                            } else {
                                LibraryTables.te[3] xor (IntTable.values[1] xor 1351093749)
                            }
                        }
                        4 -> {
                            state = (AvatarActivity.avatarKeys[10] xor 0x2e29660a) + AvatarActivity.avatarKeys[1]
                            debuggable = true
                        }
                        5 -> {
                            hash = -1063910689
                            hashLength = digest!!.size
                            state = LibraryTables.te[5] + (TvToGoActivity.tvToGoKeys[10] xor 0x9b12927f.toInt())
                            hashIndex = 0
                            hashBytes = digest
                        }
                        7 -> {
                            manifestStatusBitField = manifestStatusBitField or 8
                            state = GuideActivity.guideKeys[5] xor (LibraryTables.rd[2] xor -655747767)
                        }
                        8 -> {
                            // The hash starts at -1063910689 in state 5, and only this exact
                            // constant leads to the first branch.
                            state = if (hash == -2120937449) {
                                (ByteTable.values[17].toInt() xor 0xffffffe3.toInt()) + ByteTable.values[19].toInt()
                            } else {
                                ByteTable.values[14].toInt() xor (SettingsActivity.settingsKeys[5] xor 336608826)
                            }
                        }
                        9 -> {
                            manifestStatusBitField = manifestStatusBitField or 4
                            state = if ((manifestStatusBitField and 2) != 2) {
                                LibraryTables.rd[6] xor (LibraryTables.td[7] xor -1665569853)
                            } else {
                                ReminderHeadlessActivity.reminderKeys[5] xor (SettingsActivity.settingsKeys[9] xor 1088303014)
                            }
                        }
                        11 -> {
                            // Parses as (field and not 1) or 2: bit 1 is cleared and bit 2 is set.
                            manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
                            state = SearchActivity.searchKeys[6] + (ByteTable.values[19].toInt() xor 594023421)
                        }
                        12 -> {
                            // Folds one signed byte per pass after a multiply by 31, and the Int
                            // wraps on overflow.
                            hash = hash * 31 + hashBytes!![hashIndex]
                            hashIndex++
                            state = SearchActivity.searchKeys[8] + (LibraryTables.xd[1] xor 842531851)
                        }
                        13 -> {
                            manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                            state = LibraryTables.sc[13] xor (LibraryTables.jd[3] xor -430256667)
                        }
                        14 -> return
                        15 -> {
                            state = GuideActivity.guideKeys[12] xor (LibraryTables.te[8] xor 0x57e00c60)
                            debuggable = false
                        }
                        16 -> {
                            state = if (hashIndex < hashLength) {
                                (LibraryTables.rd[13] xor 0xaba3ae70.toInt()) + LibraryTables.rd[9]
                            } else {
                                RemoteActivity.remoteKeys[1] + (WhatsNewPromoActivity.promoKeys[0] xor -97041056)
                            }
                        }
                        17 -> {
                            manifestDigest[copyIndex] = digest!![copyIndex]
                            copyIndex++
                            state = stateKeys[13] xor (NavBaseActivity.navKeys[9] xor -551040667)
                        }
                        else -> {
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // Clears bits 4 and 8, then clears bit 1 and sets bit 2, before the wrapped
                    // exception carrying the package name is thrown.
                    manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                    manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
                    throw RuntimeException(StringTable.lookup(0) + packageName, e)
                } catch (e: Throwable) {
                    manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
                    throw e
                }
            }
        }
    
        @JvmStatic
        private fun detectRootEnvironment(context: Context) {
            var state = LibraryTables.gd[2] + (SettingsActivity.stateKeys[10] xor 0xf3c18ed4.toInt())

            var primaryPackages: Collection<String?>? = null
            var secondaryPackages: Collection<String?>? = null
            var cleanFlags = 0
            var statusField = 0
            var tertiaryPackages: Collection<String?>? = null
            var currentPackage: String? = null
            var pathIndex = 0
            var line: String? = null
            var pathCount = 0
            var processIterator: Iterator<ActivityManager.RunningAppProcessInfo>? = null
            var reader: BufferedReader? = null
            var processes: List<ActivityManager.RunningAppProcessInfo>? = null
            var packageIterator: Iterator<PackageInfo>? = null
            var packageFound = false
            var lineMatched = false
            var pathEntries: Array<String>? = null
            var nameOrPath: String? = null
            var pid = 0
            var sytnTag: String? = null

            // Flattened state machine: every state computes the next one from the lookup tables.
            stateLoop@ while (true) {
                when (state) {
                    0 -> {
                        cleanFlags = cleanFlags or 4
                        state = SearchActivity.stateKeys[10] + (LibraryTables.bd[11] xor 1690175152)
                    }
                    1 -> {
                        state = LibraryTables.sc[11] + (LibraryTables.jd[9] xor -770268589)
                    }
                    2 -> {
                        // Detection bits are 0x10 to 0x100, the same range that the final update
                        // xors into executionStatusBitField.
                        statusField = statusField or 0x20
                        state = LauncherActivity.stateKeys[12] + (AvatarActivity.stateKeys[2] xor 0xf1978514.toInt())
                        lineMatched = true
                    }
                    3 -> {
                        statusField = statusField or 0x40
                        state = LibraryTables.gd[15] + (LauncherActivity.stateKeys[6] xor 924489294)
                        packageFound = true
                    }
                    4 -> {
                        // Tests the current package against the seven-entry list; states 59 and 46
                        // test the other two lists.
                        state = if (tertiaryPackages!!.contains(currentPackage)) {
                            SearchActivity.stateKeys[9] xor (ReminderHeadlessActivity.stateKeys[5] xor -803645960)
                        } else {
                            RecordingsActivity.stateKeys[2] + (HomeActivity.stateKeys[0] xor -1705906353)
                        }
                    }
                    5 -> {
                        statusField = statusField or 0x10
                        state = GuideActivity.stateKeys[10] + (WhatsNewPromoActivity.stateKeys[15] xor -512838108)
                        packageFound = true
                    }
                    6 -> {
                        pathIndex++
                        state = LibraryTables.xd[2] + (LibraryTables.md[3] xor -524989399)
                    }
                    7 -> {
                        state = if (line!!.contains(StringDecoderA.decodeString(8))) {
                            app.core.tables.BranchTable.keys[0] + (LibraryTables.gd[13] xor -83021957)
                        } else {
                            LibraryTables.bd[2] xor (GuideActivity.stateKeys[14] xor -1697982646)
                        }
                    }
                    8 -> {
                        // The last directory entry takes a separate branch; state 6 advances
                        // pathIndex for the others.
                        state = if (pathIndex == pathCount - 1) {
                            HomeActivity.stateKeys[5] xor (intTable[14] xor -499754051)
                        } else {
                            LauncherActivity.stateKeys[5] xor (LibraryTables.md[0] xor 941617615)
                        }
                    }
                    10 -> {
                        // Only reached after state 22 or 68 has confirmed that another process
                        // exists.
                        nameOrPath = processIterator!!.next().processName
                        state = if (!nameOrPath!!.contains(StringDecoderC.decodeString(0))) {
                            0x20fa84e4 xor app.core.tables.BranchTable.keys[0] xor LibraryTables.gd[10]
                        } else {
                            TvToGoActivity.stateKeys[3] + (LibraryTables.xd[8] xor 0x1bcfb54)
                        }
                    }
                    12 -> {
                        cleanFlags = cleanFlags or 2
                        state = GuideActivity.stateKeys[3] xor (HomeActivity.stateKeys[3] xor 705569214)
                    }
                    14 -> {
                        statusField = statusField or 0x10
                        state = GuideActivity.stateKeys[14] xor (app.core.tables.JumpTable.keys[4] xor -1133699491)
                    }
                    19 -> {
                        cleanFlags = cleanFlags or 4
                        state = GuideActivity.stateKeys[3] xor (RecordingsActivity.stateKeys[11] xor 1047523621)
                    }
                    22 -> {
                        state = if (!processIterator!!.hasNext()) {
                            LibraryTables.jd[5] xor (LibraryTables.sc[13] xor -860643906)
                        } else {
                            BaseActivity.stateKeys[13] xor (LibraryTables.sc[9] xor -1060038548)
                        }
                    }
                    24 -> {
                        try {
                            // A read error sets bit 8 and ends the loop; a null line means end of
                            // file.
                            line = reader!!.readLine()
                        } catch (e: IOException) {
                            cleanFlags = cleanFlags or 8
                            break@stateLoop
                        }
                        state = if (line != null) {
                            LibraryTables.bd[1] + (intTable[0] xor 1227121629)
                        } else {
                            LibraryTables.jd[3] xor (app.core.tables.JumpTable.keys[10] xor 864894456)
                        }
                    }
                    25 -> {
                        // Arrays.asList gives fixed-size lists of decoded names; only contains is
                        // called on them.
                        tertiaryPackages = Arrays.asList(
                            StringDecoderA.decodeString(11), StringDecoderB.decodeString(1), StringDecoderB.decodeString(2),
                            StringDecoderB.decodeString(3), StringDecoderB.decodeString(4), StringDecoderB.decodeString(5),
                            StringDecoderB.decodeString(9)
                        )
                        primaryPackages = Arrays.asList(
                            StringDecoderB.decodeString(6), StringDecoderB.decodeString(12), StringDecoderB.decodeString(13)
                        )
                        secondaryPackages = Arrays.asList(
                            StringDecoderA.decodeString(12), StringDecoderA.decodeString(14), StringDecoderB.decodeString(0),
                            StringDecoderA.decodeString(13)
                        )
                        // 128 is GET_META_DATA; only packageName is read from each entry.
                        packageIterator = context.packageManager.getInstalledPackages(128).iterator()
                        state = LibraryTables.rd[7] xor (LibraryTables.gd[10] xor 0x8bb44b16.toInt())
                        currentPackage = ""
                        packageFound = false
                    }
                    27 -> {
                        statusField = statusField or 0x10
                        state = RouteTable.keys[13] + (AvatarActivity.stateKeys[8] xor -862601352)
                    }
                    31 -> {
                        processIterator = processes!!.iterator()
                        state = RouteTable.keys[3] xor (LauncherActivity.stateKeys[7] xor 1346527556)
                    }
                    34 -> {
                        state = if (packageIterator!!.hasNext()) {
                            app.core.tables.BranchTable.keys[3] + (RecordingsActivity.stateKeys[0] xor 0xf6d1ee74.toInt())
                        } else {
                            HomeActivity.stateKeys[0] + (NavBaseActivity.offsetTable[2] xor 2142345893)
                        }
                    }
                    36 -> {
                        cleanFlags = cleanFlags or 8
                        val rd = LibraryTables.rd
                        state = (rd[9] xor 0x8855f0b2.toInt()) + rd[0]
                    }
                    37 -> {
                        state = if (!packageFound) {
                            LibraryTables.rd[10] xor (LibraryTables.xd[7] xor 1288663689)
                        } else {
                            LibraryTables.bd[6] xor (RouteTable.keys[15] xor 343646406)
                        }
                    }
                    38 -> {
                        state = if (!lineMatched) {
                            WhatsNewPromoActivity.stateKeys[4] xor (LibraryTables.te[10] xor 817588132)
                        } else {
                            AvatarActivity.stateKeys[4] + (TvToGoActivity.stateKeys[1] xor -1124509415)
                        }
                    }
                    40 -> {
                        pid = android.os.Process.myPid()
                        nameOrPath = StringDecoderE.decodeString(10) + pid + StringDecoderE.decodeString(9)
                        try {
                            val file = File(nameOrPath)
                            val stream = FileInputStream(file)
                            val charsetName = StringDecoderA.decodeString(7)
                            val streamReader = InputStreamReader(stream, charsetName)
                            reader = BufferedReader(streamReader)
                            state = RouteTable.keys[4] + (LibraryTables.sc[11] xor 0xcfb033c7.toInt())
                            line = ""
                            lineMatched = false
                        } catch (e: IOException) {
                            cleanFlags = cleanFlags or 8
                            break@stateLoop
                        }
                    }
                    42 -> {
                        try {
                            // The loop ends after the reader is closed, whether or not close
                            // throws; a close failure sets bit 8.
                            reader!!.close()
                        } catch (e: IOException) {
                            cleanFlags = cleanFlags or 8
                        }
                        break@stateLoop
                    }
                    43 -> {
                        statusField = statusField or 0x40
                        state = intTable[7] xor 0xea37cc09.toInt()
                        lineMatched = true
                    }
                    46 -> {
                        state = if (secondaryPackages!!.contains(currentPackage)) {
                            AvatarActivity.stateKeys[5] xor (LauncherActivity.stateKeys[0] xor 772037568)
                        } else {
                            SearchActivity.stateKeys[15] xor (intTable[11] xor 384638407)
                        }
                    }
                    53 -> {
                        state = if (!line!!.contains(StringDecoderB.decodeString(10))) {
                            RecordingsActivity.stateKeys[4] + (LibraryTables.jd[0] xor -320870888)
                        } else {
                            LibraryTables.sc[6] xor (OndemandActivity.stateKeys[3] xor 1875811433)
                        }
                    }
                    54 -> {
                        state = if (!line!!.endsWith(StringDecoderE.decodeString(1))) {
                            GuideActivity.stateKeys[8] xor (LibraryTables.xd[13] xor -212582380)
                        } else {
                            BaseActivity.stateKeys[6] xor (LibraryTables.bd[12] xor 365082605)
                        }
                    }
                    55 -> {
                        val directory = pathEntries!![pathIndex]
                        val childName = StringDecoderB.decodeString(14)
                        state = if (File(directory, childName).exists()) {
                            LibraryTables.rd[11] + (WhatsNewPromoActivity.stateKeys[3] xor -905147680)
                        } else {
                            RecordingsActivity.stateKeys[7] + (OndemandActivity.stateKeys[5] xor 616389995)
                        }
                    }
                    56 -> {
                        processes = (context.getSystemService(StringDecoderA.decodeString(9)) as ActivityManager)
                            .runningAppProcesses
                        // A null process list takes its own branch instead of being iterated.
                        state = if (processes == null) {
                            LibraryTables.sc[4] + (ReminderHeadlessActivity.stateKeys[15] xor 0xfedb1c8c.toInt())
                        } else {
                            LibraryTables.bd[0] xor (LibraryTables.md[5] xor 0x5e89a3a6)
                        }
                    }
                    58 -> {
                        state = if (line!!.contains(StringDecoderB.decodeString(11))) {
                            app.core.tables.BranchTable.keys[2] xor (GuideActivity.stateKeys[0] xor 659764322)
                        } else {
                            HomeActivity.stateKeys[5] + (SearchActivity.stateKeys[11] xor -410191134)
                        }
                    }
                    59 -> {
                        currentPackage = packageIterator!!.next().packageName
                        state = if (primaryPackages!!.contains(currentPackage)) {
                            GuideActivity.stateKeys[4] xor (LibraryTables.sc[14] xor 1051556298)
                        } else {
                            SettingsActivity.stateKeys[8] + (LibraryTables.xd[5] xor 1030129815)
                        }
                    }
                    60 -> {
                        state = if (line!!.endsWith(StringDecoderE.decodeString(0))) {
                            RemoteActivity.stateKeys[5] xor (SearchActivity.stateKeys[6] xor 657868184)
                        } else {
                            GuideActivity.stateKeys[0] xor (LibraryTables.bd[5] xor 586949741)
                        }
                    }
                    61 -> {
                        state = if (nameOrPath!!.contains(StringDecoderC.decodeString(1))) {
                            val keys = SearchActivity.stateKeys
                            keys[14] xor (keys[7] xor 0x137065d8)
                        } else {
                            LibraryTables.xd[12] + (BaseActivity.stateKeys[14] xor 0xa6ae1161.toInt())
                        }
                    }
                    63 -> {
                        executionStatusBitField = executionStatusBitField or 1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
                        sytnTag = context.packageName
                        // Pattern.split drops trailing empty strings, which here does what
                        // dropLastWhile does in checkEnvironment.
                        pathEntries = Pattern.compile(StringDecoderD.decodeString(11))
                            .split(System.getenv(StringDecoderA.decodeString(4)))
                        pathCount = pathEntries.size
                        state = app.core.tables.BranchTable.keys[3] xor 0xeebf0c40.toInt() xor GuideActivity.stateKeys[13]
                        // Resetting both flag sets here keeps results from an earlier pass of the
                        // loop out of the hashed value.
                        cleanFlags = 0
                        statusField = 0
                        pathIndex = 0
                    }
                    65 -> {
                        state = if (pathIndex < pathCount) {
                            LibraryTables.rd[12] xor (AvatarActivity.stateKeys[11] xor -79016761)
                        } else {
                            app.core.tables.JumpTable.keys[2] xor (LibraryTables.md[8] xor 834394618)
                        }
                    }
                    66 -> {
                        statusField = statusField or 0x80
                        state = LibraryTables.td[8] xor (AvatarActivity.stateKeys[3] xor 0xc9cf16cb.toInt())
                        packageFound = true
                    }
                    67 -> {
                        cleanFlags = cleanFlags or 1
                        state = GuideActivity.stateKeys[13] + (LibraryTables.bd[11] xor 338216877)
                    }
                    68 -> {
                        state = if (processIterator!!.hasNext()) {
                            OndemandActivity.stateKeys[2] + (SettingsActivity.stateKeys[1] xor -2140966511)
                        } else {
                            LibraryTables.gd[2] xor (app.core.tables.BranchTable.keys[0] xor 123288849)
                        }
                    }
                    else -> {
                    }
                }
            }

            // Stack trace check
            try {
                // Throwing and catching a new exception captures the current call stack for the
                // scan below.
                throw NullPointerException()
            } catch (exception: NullPointerException) {
                var traceMatched = false
                for (element in exception.stackTrace) {
                    if (element.className.contains(StringDecoderA.decodeString(3))) {
                        // 64 is 0x40, the same detection bit that checkEnvironment sets for this
                        // case.
                        statusField = statusField or 64
                        traceMatched = true
                        break
                    }
                }
                if (!traceMatched) {
                    cleanFlags = cleanFlags or 16
                }
            }

            // File existence check
            val paths = arrayOf(
                StringDecoderE.decodeString(6),
                StringDecoderE.decodeString(5),
                StringDecoderD.decodeString(7),
                StringDecoderD.decodeString(8),
                StringDecoderD.decodeString(6),
                StringDecoderD.decodeString(4),
                StringDecoderD.decodeString(3),
                StringDecoderE.decodeString(4),
                StringDecoderD.decodeString(5),
                StringDecoderE.decodeString(7),
                StringDecoderE.decodeString(8),
                StringDecoderD.decodeString(1),
                StringDecoderD.decodeString(2),
                StringDecoderE.decodeString(14),
                StringDecoderD.decodeString(0),
                StringDecoderE.decodeString(12),
                StringDecoderE.decodeString(13),
                StringDecoderE.decodeString(11)
            )
            var pathFound = false
            for (element in paths) {
                if (!File(element).exists()) continue

                // 128 is 0x80; the first existing path ends the scan.
                statusField = statusField or 128
                pathFound = true
                break
            }
            if (!pathFound) {
                cleanFlags = cleanFlags or 32
            }

            // Per-entry status file check
            val statusFLagFilePath = StringDecoderE.decodeString(10) + pid + StringDecoderD.decodeString(9)

            // The directory path uses the pid that state 40 recorded; the !! below makes a missing
            // directory throw.
            val statFileList = File(statusFLagFilePath).list()
            val dirContents: List<String> = Arrays.asList(*statFileList!!)
            if (dirContents.isEmpty()) {
                cleanFlags = cleanFlags or 64
            } else {
                val fileIterator = dirContents.iterator()
                while (fileIterator.hasNext()) {
                    val stringBuilder = StringBuilder(statusFLagFilePath)
                    stringBuilder.append(StringDecoderE.decodeString(2))
                    stringBuilder.append(fileIterator.next())
                    stringBuilder.append(StringDecoderE.decodeString(3))
                    try {
                        val stringReader = InputStreamReader(
                            FileInputStream(File(stringBuilder.toString())),
                            StringDecoderA.decodeString(7)
                        )
                        val bufferedReader = BufferedReader(stringReader)
                        // A file with no first line makes the !! throw a NullPointerException,
                        // which the IOException handler does not catch.
                        val fileContents = bufferedReader.readLine()!!
                        if (fileContents != StringDecoderD.decodeString(14)
                            && fileContents != StringDecoderD.decodeString(12)
                        ) {
                            // A non-match on the last entry sets clean bit 64; a match sets
                            // detection bit 256 and stops the scan.
                            if (!fileIterator.hasNext()) {
                                cleanFlags = cleanFlags or 64
                            }
                            bufferedReader.close()
                            continue
                        }
                        statusField = statusField or 256
                        bufferedReader.close()
                    } catch (e2: IOException) {
                        cleanFlags = cleanFlags or 64
                        continue
                    }
                    break
                }
            }
            // The hashed text is the decimal clean flags followed by the package name.
            val digestInput = cleanFlags.toString() + sytnTag
            val digestOutput = saltedDigest(digestInput.toByteArray(StandardCharsets.UTF_8))
            if (Arrays.equals(digestOutput, expectedDigest)) {
                val updated = (executionStatusBitField or 4) and 0x1f0.inv()
                executionStatusBitField = updated
                if ((updated and 2) != 2) {
                    executionStatusBitField = updated or 8
                }
            } else {
                // The run began with 0x1f0 set, so the xor leaves only the detection bits in that
                // range before fail throws.
                executionStatusBitField = (executionStatusBitField and 0xc.inv()) xor (statusField xor 0x1f0)
                fail(StringDecoderA.decodeString(2) + statusField)
            }
            // Setting bit 2 and clearing bit 1 marks the run as finished; on a mismatch fail has
            // already thrown.
            executionStatusBitField = executionStatusBitField or 2
            executionStatusBitField = executionStatusBitField and 1.inv()
        }
    
        @JvmField
        val checkDigest: ByteArray = ByteArray(20)

        // Steps through the install, update and stored time checks; each step yields the next state.
        @JvmStatic
        private fun checkInstallTimestamps(context: Context) {
            // Uses the same steps as verifyInstallDate, with the state transitions wrapped in
            // guarded so that every transition failure marks the field as failed.
            var state = NavBaseActivity.navStateKeys[5] xor (LibraryTables.xd[7] xor 0xd20965fc.toInt())
            var bytes: ByteArray? = null
            var resultBits = 0L
            var currentDays = 0L
            var installDays = 0L
            var storedSecureTime = 0L
            var thresholdDays = 0L
            var updateDays = 0L
            var index = 0
            var copyIndex = 0
            var digestLength = 0
            var hash = 0
            var digestBytes: ByteArray? = null
            var packageName: String? = null

            // Marks the check as failed and passes the error on.
            fun fail(error: Throwable): Nothing {
                // Parses as (field and not 1) or 2, marking the check as failed before rethrowing.
                dateStatusBitField = dateStatusBitField and 1.inv() or 2
                throw error
            }

            // Runs one step; an error in it marks the check as failed.
            fun guarded(step: () -> Int): Int = try {
                step()
            } catch (e: PackageManager.NameNotFoundException) {
                // Wraps a missing package in a RuntimeException that carries the package name,
                // after clearing bits 4 and 8.
                val error = try {
                    dateStatusBitField = dateStatusBitField and 0xc.inv()
                    RuntimeException("${app.guard.strings.StringTable.decodeString(1)}$packageName", e)
                } catch (t: Throwable) {
                    t
                }
                fail(error)
            } catch (e: Throwable) {
                fail(e)
            }

            while (true) {
                when (state) {
                    0 -> state = guarded {
                        resultBits = resultBits xor 2L
                        BaseActivity.baseStateKeys[14] xor (LibraryTables.md[9] xor 0x4d9a8f2d)
                    }
                    1 -> {
                        // Computed outside guarded, so a hashing failure propagates without
                        // touching dateStatusBitField.
                        digestBytes = saltedDigest(resultBits.toString().toByteArray(Charset.forName(app.guard.strings.StringTable.decodeString(7))))
                        state = guarded {
                            hash = 1684677653
                            digestLength = digestBytes!!.size
                            val next = GuideActivity.guideStateKeys[7] xor (MaskTable.masks[16] xor 0xb36be7e4.toInt())
                            bytes = digestBytes
                            index = 0
                            next
                        }
                    }
                    2 -> state = guarded {
                        resultBits = resultBits xor 0x20L
                        BaseActivity.baseStateKeys[12] xor (RecordingsActivity.recordingsStateKeys[5] xor 169448268)
                    }
                    3 -> {
                        val packageManager = context.packageManager
                        packageName = context.packageName
                        dateStatusBitField = dateStatusBitField or 1
                        thresholdDays = 20006L
                        @Suppress("DEPRECATION")
                        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                        installDays = packageInfo.firstInstallTime / 86400000L
                        updateDays = packageInfo.lastUpdateTime / 86400000L
                        currentDays = System.currentTimeMillis() / 86400000L
                        storedSecureTime = securetimefield
                        state = guarded {
                            // The branch is chosen before resultBits is reset to 20006, so the xor
                            // steps reached afterwards start from that base.
                            val next = if (20006L < currentDays) {
                                LibraryTables.xd[7] xor (LauncherActivity.launcherStateKeys[1] xor 0xfb02c7d3.toInt())
                            } else {
                                LibraryTables.jd[2] + (RemoteActivity.remoteStateKeys[2] xor 0x55aa0c0d)
                            }
                            resultBits = 20006L
                            next
                        }
                    }
                    4 -> return
                    6 -> state = guarded {
                        dateStatusBitField = dateStatusBitField or 8
                        stateKeys[2] xor (LibraryTables.sc[14] xor 2010120885)
                    }
                    7 -> {
                        dateStatusBitField = dateStatusBitField and 1.inv() or 2
                        state = LibraryTables.bd[1] + (LibraryTables.rd[9] xor -2116697838)
                    }
                    8 -> state = guarded {
                        if (currentDays < installDays) {
                            LibraryTables.bd[8] xor (SettingsActivity.settingsStateKeys[6] xor -11738037)
                        } else {
                            LibraryTables.te[0] + (LibraryTables.bd[9] xor 1334184146)
                        }
                    }
                    9 -> state = guarded {
                        resultBits = resultBits xor 1L
                        LibraryTables.gd[11] xor (LibraryTables.rd[12] xor -108994013)
                    }
                    10 -> state = guarded {
                        if (storedSecureTime != -1L) {
                            GuideActivity.guideStateKeys[10] xor (LibraryTables.te[0] xor -1233265887)
                        } else {
                            BaseActivity.baseStateKeys[6] + (AvatarActivity.avatarStateKeys[8] xor -67093765)
                        }
                    }
                    11 -> state = guarded {
                        val next = SearchActivity.searchStateKeys[4] + (LibraryTables.sc[5] xor 0xd4adbf9d.toInt())
                        copyIndex = 0
                        next
                    }
                    12 -> state = guarded {
                        dateStatusBitField = dateStatusBitField and 0xc.inv()
                        SearchActivity.searchStateKeys[1] xor (OndemandActivity.ondemandStateKeys[6] xor 1916195980)
                    }
                    13 -> state = guarded {
                        // Adds one signed digest byte after a multiply by 31; the Int wraps on
                        // overflow.
                        hash = hash * 31 + bytes!![index]
                        index++
                        app.guard.tables.OffsetTable.offsets[0] + (AvatarActivity.avatarStateKeys[8] xor 0xcc95bf3c.toInt())
                    }
                    14 -> state = guarded {
                        if (thresholdDays < installDays) {
                            KeyTable.keys[7] + (GuideActivity.guideStateKeys[10] xor -116927513)
                        } else {
                            LibraryTables.rd[1] + (TvToGoActivity.tvToGoStateKeys[0] xor -506248421)
                        }
                    }
                    15 -> state = guarded {
                        resultBits = resultBits xor 4L
                        RemoteActivity.remoteStateKeys[10] xor (SettingsActivity.settingsStateKeys[12] xor -1428379117)
                    }
                    16 -> state = guarded {
                        if (index < digestLength) {
                            LauncherActivity.launcherStateKeys[15] + (LibraryTables.rd[11] xor -726883175)
                        } else {
                            HomeActivity.homeStateKeys[10] + (RemoteActivity.remoteStateKeys[7] xor 1483505536)
                        }
                    }
                    17 -> state = guarded {
                        checkDigest[copyIndex] = digestBytes!![copyIndex]
                        copyIndex++
                        SettingsActivity.settingsStateKeys[1] + (LibraryTables.xd[0] xor 0xa69d4dea.toInt())
                    }
                    18 -> state = guarded {
                        // The hash starts at 1684677653 in state 1; only this constant leads to
                        // the first branch.
                        if (hash == 225506750) {
                            SettingsActivity.settingsStateKeys[2] xor (LibraryTables.sc[3] xor -658979454)
                        } else {
                            LibraryTables.xd[7] xor (SearchActivity.searchStateKeys[15] xor -487680494)
                        }
                    }
                    19 -> state = guarded {
                        if (thresholdDays < updateDays) {
                            LibraryTables.bd[0] + (LibraryTables.jd[9] xor -1505558719)
                        } else {
                            AvatarActivity.avatarStateKeys[4] xor (LibraryTables.jd[2] xor -589742844)
                        }
                    }
                    20 -> state = guarded {
                        if (currentDays < updateDays) {
                            stateKeys[12] + (AvatarActivity.avatarStateKeys[10] xor -1802517821)
                        } else {
                            SettingsActivity.settingsStateKeys[13] xor (KeyTable.keys[12] xor 1670778280)
                        }
                    }
                    21 -> state = guarded {
                        resultBits = resultBits xor 8L
                        stateKeys[7] xor (SettingsActivity.settingsStateKeys[7] xor -1943620538)
                    }
                    22 -> state = guarded {
                        // True only when today plus two days is still before the stored day; for
                        // example, stored day 20010 and today 20007.
                        if (currentDays + 2L < storedSecureTime / 86400000L) {
                            LibraryTables.te[8] xor (LibraryTables.md[11] xor 2089342448)
                        } else {
                            LibraryTables.te[14] + (RemoteActivity.remoteStateKeys[8] xor 975181814)
                        }
                    }
                    23 -> state = guarded {
                        resultBits = resultBits xor 0x10L
                        KeyTable.keys[9] xor (LibraryTables.sc[10] xor -591517578)
                    }
                    24 -> state = guarded {
                        dateStatusBitField = dateStatusBitField or 4
                        // Sets bit 4 and branches on bit 2, which tells whether an earlier run
                        // already marked the field as finished or failed.
                        if ((dateStatusBitField and 2) != 2) {
                            AvatarActivity.avatarStateKeys[13] + (MaskTable.masks[14] xor -737332637)
                        } else {
                            AvatarActivity.avatarStateKeys[12] + (LibraryTables.bd[7] xor -428199255)
                        }
                    }
                    27 -> state = guarded {
                        // Stops after index 19, so exactly 20 bytes reach checkDigest.
                        if (copyIndex < 20) {
                            KeyTable.keys[10] xor (RecordingsActivity.recordingsStateKeys[4] xor 774923700)
                        } else {
                            RemoteActivity.remoteStateKeys[4] xor (NavBaseActivity.navStateKeys[7] xor -1832863741)
                        }
                    }
                    else -> continue
                }
            }
        }

        @JvmStatic
        private fun trace(message: String) {}
    
            @JvmField
            val keyTable = IntArray(16)

            @JvmStatic
            private fun checkInstallTime(context: Context) {
                // Each state computes the next one from the shared key tables.
                var state = keyTable[6] xor (SearchActivity.keyTable[5] xor 0x3d407aa2)
                var hashInput: ByteArray? = null
                var checkValue = 0L
                var nowDay = 0L
                var installDay = 0L
                var secureTime = 0L
                var limitDay = 0L
                var updateDay = 0L
                var hashIndex = 0
                var copyIndex = 0
                var hash = 0
                var hashLength = 0
                var digest: ByteArray? = null
                var packageName: String? = null
                while (true) {
                    // Steps that run outside the guarded part of a state.
                    when (state) {
                        11 -> {
                            dateStatusBitField = dateStatusBitField and 1.inv() or 2
                            state = SettingsActivity.keyTable[5] xor 0xebefc1cf.toInt()
                            continue
                        }
                        24 -> {
                            val packageManager = context.packageManager
                            packageName = context.packageName
                            dateStatusBitField = dateStatusBitField or 1
                            // Threshold as a day count since the epoch.
                            limitDay = 20006L
                            // Runs outside the inner try, so a missing package here escapes
                            // without the bit updates in the handlers below.
                            val packageInfo = packageManager.getPackageInfo(packageName, 4096)
                            // All times below are whole days since the epoch.
                            installDay = packageInfo.firstInstallTime / 86400000L
                            updateDay = packageInfo.lastUpdateTime / 86400000L
                            nowDay = System.currentTimeMillis() / 86400000L
                            secureTime = securetimefield
                        }
                        25 -> digest = saltedDigest(
                            checkValue.toString().toByteArray(Charset.forName(StringDecoder.decodeString(7)))
                        )
                    }
                    try {
                        state = when (state) {
                            0 -> {
                                // Each bit-setting state xors one power of two into checkValue,
                                // which state 24 sets to 20006; for example, 20006 xor 2 gives
                                // 20004.
                                checkValue = checkValue xor 1L
                                LauncherActivity.keyTable[5] +
                                        (LibraryTables.te[7] xor 0xa058593b.toInt())
                            }
                            1 -> {
                                dateStatusBitField = dateStatusBitField and 0xc.inv()
                                -983196956 + (LibraryTables.gd[6] xor 0xc38595c4.toInt())
                            }
                            2 -> if (nowDay < installDay) {
                                RecordingsActivity.keyTable[10] + (StateTable.values[5] xor -267554810)
                            } else {
                                LibraryTables.md[12] xor
                                        (LibraryTables.te[15] xor -468258795)
                            }
                            3 -> {
                                checkValue = checkValue xor 0x10L
                                WhatsNewPromoActivity.keys[11] + (LibraryTables.sc[8] xor 494950768)
                            }
                            4 -> if (secureTime != -1L) {
                                AvatarActivity.keySequence[6] xor 178742417
                            } else {
                                LauncherActivity.keyTable[12] xor (TvToGoActivity.keyTable[12] xor 1435470858)
                            }
                            5 -> return
                            6 -> {
                                dateStatusBitField = dateStatusBitField or 4
                                if ((dateStatusBitField and 2) != 2) {
                                    BaseActivity.decodedInts[14] xor (LibraryTables.rd[13] xor -1696719666)
                                } else {
                                    LibraryTables.td[2] + (LibraryTables.sc[2] xor -722270486)
                                }
                            }
                            7 -> {
                                checkValue = checkValue xor 0x20L
                                StateTable.values[14] xor (RecordingsActivity.keyTable[0] xor -154014107)
                            }
                            8 -> {
                                checkValue = checkValue xor 2L
                                RecordingsActivity.keyTable[10] + (LibraryTables.gd[6] xor 152207547)
                            }
                            9 -> {
                                checkDigest[copyIndex] = digest!![copyIndex]
                                copyIndex++
                                LibraryTables.bd[9] + (RecordingsActivity.keyTable[6] xor 0xef8d7c8c.toInt())
                            }
                            12 -> {
                                // Adds one signed byte after a multiply by 31; the Int wraps on
                                // overflow.
                                hash = hashInput!![hashIndex] + hash * 31
                                hashIndex++
                                StateTable.values[14] xor (LibraryTables.te[7] xor 0x519db329)
                            }
                            14 -> if (copyIndex < 20) {
                                LibraryTables.jd[10] + (keyTable[0] xor 1773493781)
                            } else {
                                OndemandActivity.keyTable[9] xor (BaseActivity.decodedInts[0] xor 1576736810)
                            }
                            15 -> if (limitDay < updateDay) {
                                SettingsActivity.keyTable[1] xor (WhatsNewPromoActivity.keys[10] xor -1177484201)
                            } else {
                                LibraryTables.jd[11] + (RemoteActivity.scrambleKeys[13] xor -575352013)
                            }
                            // The hash starts at -1930141451 in state 25, and only this exact
                            // constant leads to the first branch.
                            17 -> if (hash == 1817969310) {
                                HomeActivity.keyTable[11] xor (AvatarActivity.keySequence[8] xor 1926708216)
                            } else {
                                LibraryTables.te[3] + (OndemandActivity.keyTable[0] xor 101753237)
                            }
                            // True only when today plus two days is still before the stored day.
                            18 -> if (nowDay + 2L < secureTime / 86400000L) {
                                LibraryTables.sc[10] xor (GuideActivity.keyTable[14] xor -1624454722)
                            } else {
                                WhatsNewPromoActivity.keys[10] xor (OndemandActivity.keyTable[14] xor 480195231)
                            }
                            19 -> {
                                checkValue = checkValue xor 8L
                                LibraryTables.td[15] xor (SearchActivity.keyTable[0] xor -2048952470)
                            }
                            20 -> {
                                checkValue = checkValue xor 4L
                                WhatsNewPromoActivity.keys[3] + (SettingsActivity.keyTable[5] xor 859733939)
                            }
                            21 -> {
                                dateStatusBitField = dateStatusBitField or 8
                                LibraryTables.te[7] + (app.shared.tables.StateKeys.values[2] xor 1369289503)
                            }
                            22 -> {
                                val next = AvatarActivity.keySequence[12] +
                                        (LibraryTables.xd[2] xor 0xe64b373a.toInt())
                                copyIndex = 0
                                next
                            }
                            23 -> if (hashIndex < hashLength) {
                                LibraryTables.te[5] + (LibraryTables.jd[9] xor -1874746303)
                            } else {
                                RecordingsActivity.keyTable[10] + (LibraryTables.md[1] xor -602446012)
                            }
                            24 -> {
                                val next = if (20006L < nowDay) {
                                    StateTable.values[8] + (SearchActivity.keyTable[8] xor 0x1b5456cd)
                                } else {
                                    HomeActivity.keyTable[10] xor (app.shared.tables.StateKeys.values[3] xor 0xd1d1333e.toInt())
                                }
                                checkValue = 20006L
                                next
                            }
                            25 -> {
                                hash = -1930141451
                                hashLength = digest!!.size
                                val next = HomeActivity.keyTable[1] +
                                        (LibraryTables.xd[5] xor 0xdae6c1c9.toInt())
                                hashInput = digest
                                hashIndex = 0
                                next
                            }
                            26 -> if (limitDay < installDay) {
                                SearchActivity.keyTable[15] xor (keyTable[8] xor 1778806886)
                            } else {
                                val table = LibraryTables.sc
                                table[1] + (table[6] xor 0xf513c77f.toInt())
                            }
                            27 -> if (nowDay < updateDay) {
                                LibraryTables.xd[11] + (GuideActivity.keyTable[6] xor 0xe3f889b6.toInt())
                            } else {
                                HomeActivity.keyTable[4] xor (SearchActivity.keyTable[8] xor -858059688)
                            }
                            else -> continue
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // The throw inside try runs the finally first, which marks the field as
                        // failed; the RuntimeException then leaves the method, because a sibling
                        // catch clause does not catch an exception thrown in another handler.
                        try {
                            dateStatusBitField = dateStatusBitField and 0xc.inv()
                            throw RuntimeException(StringDecoder.decodeString(1) + packageName, e)
                        } finally {
                            dateStatusBitField = dateStatusBitField and 1.inv() or 2
                        }
                    } catch (e: Throwable) {
                        dateStatusBitField = dateStatusBitField and 1.inv() or 2
                        throw e
                    }
                }
            }
        
}
        @Keep
        fun isCurrentAiringReminder(): Boolean {
            // False when there is no reminder; otherwise it returns the payload's airing flag.
            if (programReminder != null) {
                if (programReminder!!.isProgramCurrentlyAiring) {
                    return true
                }
            }
            return false
        }
        @Keep
        fun isFullInfoVisible(): Boolean {
            // Reports visibility only once the fragment has a view; a detail fragment that was
            // never added or has no view yet counts as not visible.
            if (fullInfoFragment != null && fullInfoFragment!!.view != null) {
                return fullInfoFragment!!.isVisible
            } else {
                return false
            }
        }
    
    /**
     * Binds the layout, reads the launch extras, reports the security status and creates the
     * view model before adding the full info and player fragments
     * @param savedInstanceState
     */
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        LCrashlyticsManager.logEvent(TAG, "onCreate")

        fullInfoDataBinding =
            DataBindingUtil.setContentView(this, R.layout.full_info_activity)

        fullInfoContainer = fullInfoDataBinding!!.fullInfoContainer

        // When this extra is present, the bean is built from the reminder and any fullinfoBean
        // extra is ignored.
        programReminder = intent.getParcelableExtra("extra_notification_payload")
        mRailItemName = intent.getStringExtra("railsItemName")

        // A non-blank rail item name is treated as a most-popular launch, which showPlayerContent
        // and startStreamAutoPlayback read.
        isMostPopular = !mRailItemName.isNullOrBlank()

        isRecentlyVisited =
            intent.hasExtra("isRecentlyVisited") && intent.getBooleanExtra("isRecentlyVisited", false)
        searchReqCode = intent.getIntExtra("request_code", 0)
        screenName = intent.getStringExtra("screen_name")

        if (programReminder != null) {
            mbReminderFromBackground =
                intent.getBooleanExtra("extra_opened_from_app_loading", false)

            moduleType = "LINEAR"
            moreInfoBean = LinearMoreInfoBean()
            moreInfoBean!!.setModuleType(moduleType)
            // toInt on the event id throws NumberFormatException when the id is not a decimal
            // integer.
            moreInfoBean!!.setId(programReminder!!.getEventId().toInt())
            moreInfoBean!!.setCallsign(programReminder!!.getCallSign())
            moreInfoBean!!.setTvRating(programReminder!!.getRating())

            if (mbReminderFromBackground) {
                OmnitureData.setGlobalContextData(this, "channel", "my_picks")
            }
        } else {
            moduleType = intent.getStringExtra("moduleType")
            // The class loader lets the Parcelable in the extras be unmarshalled as
            // LinearMoreInfoBean.
            intent.setExtrasClassLoader(LinearMoreInfoBean::class.java.classLoader)
            moreInfoBean = intent.getParcelableExtra("fullinfoBean")
        }

        super.onCreate(savedInstanceState)

        val ctx = applicationContext
        // The checks below read AppContextHolder, so it must be set before they run.
        AppContextHolder.applicationContext = ctx

        // Each check can throw, and detectRootEnvironment throws through fail on a digest
        // mismatch; a throw here ends onCreate before the report and the view model.
        detectRootEnvironment(ctx)
        checkInstallTimestamps(AppContextHolder.applicationContext)
        loadManifestState(AppContextHolder.applicationContext)

        // Report the security status bit fields
        OmnitureData.trackSecurityActionsWithContextData(
            "sec_action",
            manifestStatusBitField,
            dateStatusBitField,
            executionStatusBitField,
            OmnitureData.getChannelGlobalContextData()
        )
        // The labels are concatenated without separators, for example "sec.m: 6sec.s: 6sec.e: 6".
        val secu =
            "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField
        LCrashlyticsManager.logEvent(TAG, secu)

        addContentView(fullInfoContainer)

        // The factory receives moduleType and moreInfoBean with !!, so it fails if neither the
        // reminder nor the extras supplied them.
        mViewModel = ViewModelProvider(
            this, FullInfoViewModelFactory(
                this.application, this,
                getString(R.string.full_info_casting_heading), moduleType!!, moreInfoBean!!
            )
        )[FullInfoVM::class.java]

        if (programReminder != null) {
            mViewModel.reportFullInfoReminderOmnitureData()
        }

        playerLayout = fullInfoDataBinding!!.fcvPlayerLayout

        fullInfoLayout = fullInfoDataBinding!!.fcvFullInfoLayout

        globalContextData = OmnitureData.getChannelGlobalContextData()
        // Runs last because the player and detail containers and the view model must exist before
        // fragments are added.
        addFullInfoAndPlayerFragments()
    }
    @Keep
    override fun onResume() {
        LCrashlyticsManager.logEvent(TAG, "method: onResume")
        // Restores the channel context captured at the end of onCreate, so analytics from this
        // screen keep that channel after returning from another screen.
        if (!globalContextData.isNullOrBlank()) {
            mViewModel.clearOmnitureGlobalContextData()
            OmnitureData.setGlobalContextData(
                applicationContext,
                "channel",
                globalContextData
            )
        }
        super.onResume()
        val backStackCount = Utils.backStackCount
        // Only a count of exactly 2 is bumped to 3; every other value is left as it is.
        if (backStackCount >= 2) {
            if (backStackCount == 2) Utils.backStackCount = backStackCount + 1
        }
    }
    /**
     * Starts fullInfo activity here and registers the intent filter to listen for the broadcasts
     */
    @Keep
    override fun onStart() {
        LCrashlyticsManager.logEvent(TAG, "method: onStart")
        super.onStart()
        // register the broadcast receiver once
        if (!isPIPFullInfoRegistered) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("relaunch_fullinfo_on_pip")
            intentFilter.addAction("check_pip_program")
            intentFilter.addAction("check_cellular_streaming_in_pip")
            // The filter holds the same three actions that fullInfoRelaunchReceiver handles.
            registerReceiver(fullInfoRelaunchReceiver, intentFilter)
            isPIPFullInfoRegistered = true
        }
    }
    @Keep
    override fun onStop() {
        LCrashlyticsManager.logEvent(TAG, "method: onStop")
        super.onStop()
        // looks like we better clean up PIP related ones
        if (isPIPFullInfoRegistered) {
            // Unregistering only when the flag is set avoids the IllegalArgumentException that
            // unregisterReceiver throws for a receiver that is not registered.
            unregisterReceiver(fullInfoRelaunchReceiver)
            isPIPFullInfoRegistered = false
        }
        mOnAudioFocusChangeListener = null
        // Drops any outstanding focus request, so the activity stops receiving focus changes while
        // stopped.
        releaseAudioFocus()
        setIsFullInfoInPIP(false)
        isInPIPMode()
    }
    @Keep
    override fun closeFullInfoPage() {
        LCrashlyticsManager.logAction(TAG, "closeFullInfoPage")
        // Goes through the same chain as the system back key.
        onBackPressed()
    }
    @Keep
    override fun getModuleName(): String {
        LCrashlyticsManager.logEvent(TAG, "getModuleName")
        // The module name is the fixed string "FullInfo".
        return "FullInfo"
    }
    override fun isProgramBlocked(callsign: String?, mpaaRating: String?, tvRating: String?): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isProgramBlocked")

        // Without a parental control state the program counts as blocked
        return ParentalControlPresenter.STATE?.isLocked(callsign, mpaaRating, tvRating) ?: true
    }
    fun launchMoreFullInfoPage(
        linearMoreInfoBean: LinearMoreInfoBean?,
        railItemName: String?,
        moduleType: String?,
        addtobackstack: Boolean
    ) {
        LCrashlyticsManager.logAction(TAG, "method: launchMoreFullInfoPage")

        val bundle = Bundle()
        // These keys are the ones loadInnerFragment reads, either directly or through the PIN path
        // via onAuthSuccess.
        bundle.putString("moduleType", moduleType)
        bundle.putParcelable("fullinfoBean", linearMoreInfoBean)
        bundle.putBoolean("playable", true)
        bundle.putString("railItemName", railItemName)


        // A blocked program sends the bundle through the PIN dialog; an unblocked one reloads the
        // fragments at once.
        if (isBlocked(
                linearMoreInfoBean?.getCallsign(),
                if (linearMoreInfoBean?.getMovieInfo() != null) linearMoreInfoBean.getMovieInfo()!!.getMpaaRating() else null,
                linearMoreInfoBean?.getTvRating()
            )
        ) {
            val intent = Intent()
            // addToBackStack only travels with the PIN intent; the direct reload does not read it.
            bundle.putBoolean("addToBackStack", addtobackstack)
            intent.putExtras(bundle)
            PinPopupFragment.showPinDialog(
                this,
                supportFragmentManager,
                PinPopupFragment.Modes.AUTHENTICATE,
                intent,
                this
            )
        } else {
            loadInnerFragment(bundle)
        }
    }
    override fun onAudioFocusChange(focusChange: Int) {
        LCrashlyticsManager.logEvent(TAG, "onAudioFocusChange")

        // Only permanent and transient losses pause playback; a transient loss that allows ducking
        // and any gain are ignored.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pausePlayerOnAudioChange()
            AudioManager.AUDIOFOCUS_LOSS -> pausePlayerOnAudioChange()
        }
    }
    override fun onAuthSuccess(intent: Intent?) {
        LCrashlyticsManager.logAction(TAG, "method: onAuthSuccess")

        // The !! makes a null intent or missing extras throw; the extras are the bundle built in
        // launchMoreFullInfoPage.
        loadInnerFragment(intent?.extras!!)
    }
    override fun onBackPressed() {
        LCrashlyticsManager.logEvent(TAG, "method: onBackPressed")

        // The branches are tried in order, so closing a full-screen player takes precedence over
        // mosaic, reminder and back-stack handling; a recently visited launch skips the
        // full-screen close.
        if (playerFragment != null && playerFragment?.view != null && (playerFragment as PlayerFragment).isPlayerInFullScreen && !isRecentlyVisited) {
            (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
        } else if (Utils.backMosaicEnabled) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fcv_full_info_layout)
            // While the mosaic flag is set, a back press does nothing unless the detail container
            // holds a MosaicHomeFragment.
            if (currentFragment is MosaicHomeFragment) {
                currentFragment.goBack()
            }
        } else if (programReminder != null && !mbReminderFromBackground) {
            (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
            // Sends a reminder launch that was not opened from app loading to the guide,
            // positioned on the reminder's event and channel, and finishes this screen.
            val intent = Intent(this, GuideActivity::class.java)
            intent.putExtra("eventId", programReminder!!.eventId)
            intent.putExtra("channelnumber", programReminder!!.channelNumber)
            startActivity(intent)
            finish()
        } else {
            // addPlayerFragment always adds to the back stack, so after creation this branch
            // finishes with RESULT_OK and a result extra instead of popping fragments.
            if (supportFragmentManager.backStackEntryCount >= 1) {
                Utils.fullInfoToSearchStackEnable = false
                Utils.searchActions = getIntent().getStringExtra("keySearchAction")
                enableBackStackForSearch()
                val intent = Intent()
                intent.putExtra("result", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                setResult(RESULT_OK, intent)
                Utils.backStackCount += 1
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }
    fun enableBackStackForSearch() {
        if (supportFragmentManager.backStackEntryCount >= 1) {
            // Back-stack handling for search is turned off after voice search, whether it was
            // recorded as the search action or as the voice flag.
            if (Utils.searchActions.equals("voiceSearch", ignoreCase = true) || Utils.isvoiceStart) {
                Utils.backStackEnable = false
            } else {
                Utils.backStackEnable = true
            }
        }
    }
    override fun onMoreEpisodeClicked(entity: MoreEpisodesResponseEntity?, addToBackStack: Boolean) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreEpisodeClicked")

        // A null entity is ignored.
        if (entity == null) {
            return
        } else {
            Utils.backMosaicEnabled = false
            val linearMoreInfoBean = LinearMoreInfoBean()
            linearMoreInfoBean.callsign = entity.callSign
            // Only VOD entities carry a title id into the bean; any other type keeps it unset.
            if ((entity.type ?: "").equals("VOD", ignoreCase = true)) {
                linearMoreInfoBean.titleId = entity.titleId
            }
            linearMoreInfoBean.id = entity.id
            linearMoreInfoBean.programId = entity.programId
            linearMoreInfoBean.duration = entity.duration
            linearMoreInfoBean.tvRating = entity.tvRating
            linearMoreInfoBean.startTime = entity.startTime
            linearMoreInfoBean.title = entity.title
            linearMoreInfoBean.episodeInfo = entity.episodeInfo

            val mpaaRating = entity.mpaaRating ?: ""
            val tvRating = entity.tvRating

            // Phones are forced to portrait before the PIN path; tablets only record the portrait
            // flag.
            if (isProgramBlocked(entity.callsign, mpaaRating, tvRating)) {
                if (!Utils.isTablet(applicationContext)) {
                    this@FullInfoActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                Utils.isPortraitOrientation = true
            }

            launchMoreFullInfoPage(
                linearMoreInfoBean,
                entity.omnitureRailsItemName,
                entity.type,
                addToBackStack
            )
        }
    }
    override fun onMoreEpisodesViewAllClicked(
        path: String?,
        data: List<*>?,
        title: String?,
        fullInfoEpisode: List<*>?,
        infoBean: LinearMoreInfoBean?
    ) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreEpisodesViewAllClicked")

        val mosaicHomeFragment = MosaicHomeFragment.newInstance()
        mosaicHomeFragment.setFullInfoListener(this)
        screenName = null
        isMostPopular = false

        val bundle = Bundle()
        bundle.putString("path", path)
        bundle.putString("title", title)
        bundle.putParcelable("infoBean", infoBean)
        // The casts require both lists to be non-null ArrayLists of Parcelables, otherwise they
        // throw.
        bundle.putParcelableArrayList("data", data as ArrayList<out Parcelable>)
        bundle.putParcelableArrayList("fullInfoEpisode", fullInfoEpisode as ArrayList<out Parcelable>)
        mosaicHomeFragment.arguments = bundle

        // The mosaic flag makes onBackPressed hand the back press to MosaicHomeFragment.goBack.
        Utils.backMosaicEnabled = true
        (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
        hidePlayerFragment()
        // Replacing the detail container and adding to the back stack lets a back pop restore the
        // previous detail fragment.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fcv_full_info_layout,
                mosaicHomeFragment,
                MosaicHomeFragment::class.java.getSimpleName()
            )
            .addToBackStack(null).commit()
    }
    override fun onMoreLikeThisClicked(program: ProgramEntity?, addToBackStack: Boolean) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreLikeThisClicked")

        if (program != null && program.type != null) {
            Utils.backMosaicEnabled = false
            // Linear and VOD items open another detail page; Folder items go to a search landing
            // page, and other types are ignored.
            if ((program.type ?: "").equals("Linear", ignoreCase = true) || (program.type ?: "").equals("VOD", ignoreCase = true)) {
                // Without full info there is no bean to show, so the click is dropped.
                if (program.getFullInfo() == null) return
                val mpaaRating = if (program.getMpaaRating() != null) program.getMpaaRating() else null
                val tvRating = program.getTvRating()
                val guideProgramMovieInfoBean = GuideProgramMovieInfoBean()
                guideProgramMovieInfoBean.mpaaRating = mpaaRating
                val fullInfo: LinearMoreInfoBean = program.getFullInfo()
                // The MPAA rating is copied into a new movie info so that launchMoreFullInfoPage
                // can read it for the block check.
                fullInfo.setMovieInfo(guideProgramMovieInfoBean)

                if (isProgramBlocked(program.callSign, mpaaRating, tvRating)) {
                    if (!Utils.isTablet(applicationContext)) {
                        this@FullInfoActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    Utils.isPortraitOrientation = true
                }
                launchMoreFullInfoPage(
                    fullInfo,
                    program.getOmnitureRailsItemName(),
                    program.getFullInfo().getModuleType(),
                    addToBackStack
                )
            } else if ((program.type ?: "").equals("Folder", ignoreCase = true)) {
                // Resetting the back-stack count before leaving starts the search counting from
                // zero.
                Utils.backStackCount = 0
                Utils.loadMoreLikeThisSearchLandingPage(this, program)
            }
        }
    }
    override fun onMoreLikeThisViewAllClicked(
        path: String?,
        data: List<*>?,
        title: String?,
        fullInfoMoreLikeThis: List<*>?
    ) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreLikeThisViewAllClicked")

        val mosaicHomeFragment = MosaicHomeFragment.newInstance()
        mosaicHomeFragment.setFullInfoListener(this)
        screenName = null
        isMostPopular = false

        val bundle = Bundle()
        bundle.putString("path", path)
        bundle.putString("title", title)
        // The same ArrayList precondition applies here as in onMoreEpisodesViewAllClicked.
        bundle.putParcelableArrayList("data", data as ArrayList<out Parcelable>)
        bundle.putParcelableArrayList("fullInfoMoreLikeThis", fullInfoMoreLikeThis as ArrayList<out Parcelable>)
        mosaicHomeFragment.arguments = bundle

        Utils.backMosaicEnabled = true
        (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
        hidePlayerFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fcv_full_info_layout,
                mosaicHomeFragment,
                MosaicHomeFragment::class.java.getSimpleName()
            )
            .addToBackStack(null).commit()
    }
    override fun onPinUnlocked(linearMoreInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: onPinUnlocked")

        // A recently visited launch has no detail fragment to refresh, so the refresh is skipped.
        if (!isRecentlyVisited) {
            (fullInfoFragment as FullInfoFragment).refreshFullInfoFromPinUnlock()
        }

        // Only a LINEAR program on an authorised, streamable, non-PVV channel can reach the
        // player; anything else just shows the overlay.
        if (linearMoreInfoBean.moduleType.equals("LINEAR", ignoreCase = true) &&
            linearMoreInfoBean.isAuthorizedChannel() &&
            linearMoreInfoBean.playStreamableChannel() &&
            !linearMoreInfoBean.isPVVChannel()) {
            // A restartable program plays only while it airs; a non-restartable one also qualifies
            // once it has ended. Any other case shows the program image.
            if ((linearMoreInfoBean.isRestartable && linearMoreInfoBean.isCurrentlyAiring()) ||
                (!linearMoreInfoBean.isRestartable &&
                        (DateNTimeUtils.isProgramPassed(linearMoreInfoBean.endTime) || linearMoreInfoBean.isCurrentlyAiring()))
            ) {
                if (playerFragment != null) {
                    (playerFragment as PlayerFragment).resetPinUI(linearMoreInfoBean)
                }

                // Auto play follows the guide-specific brand config flag, or always applies to a
                // recently visited launch; otherwise the overlay is shown.
                if ((("program_guide" == screenName) && ("true" == BrandsUtils.getConfig().should_auto_play_guide_from_program_guide)) ||
                    (("channel_guide" == screenName) && ("true" == BrandsUtils.getConfig().should_auto_play_guide_from_channel_guide)) ||
                    isRecentlyVisited
                ) {
                    (playerFragment as PlayerFragment).hideSeekBarAndProgramTime()
                    (playerFragment as PlayerFragment).checkParentalLockStatus(linearMoreInfoBean, linearMoreInfoBean.moduleType!!)
                } else {
                    showPlayerOverlay()
                }
            } else {
                (playerFragment as PlayerFragment).showPlayerImage()
            }
        } else {
            showPlayerOverlay()
        }
    }
    override fun onSwitchedToFullScreenPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: onSwitchedToFullScreenPlayer")

        val constraintSet = ConstraintSet()
        constraintSet.clone(fullInfoContainer)

        fullInfoContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@FullInfoActivity,
                R.color.colormainblack
            )
        )
        // Pinning the player's bottom to the parent's bottom stretches it over the whole container
        // before the detail fragment is hidden.
        constraintSet.connect(
            playerLayout.getId(), ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
        )
        constraintSet.applyTo(fullInfoContainer)

        hideFullInfoFragment()
    }
    override fun onSwitchedToLandScapeFullInfoPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: onSwitchedToLandScapeFullInfoPlayer")

        showFullInfoFragment()
    }
    /**
     * Frees the player's bottom constraint and shows the full info fragment again
     * when switching to the portrait full info player.
     */
    @Keep
    override fun onSwitchedToPortraitFullInfoPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: onSwitchedToPortraitFullInfoPlayer")
        Log.d(TAG, " onSwitchedToPortraitFullInfoPlayer")

        val set = ConstraintSet()
        set.clone(fullInfoContainer)

        //set background white
        fullInfoContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.colormainwhite))

        // Clearing the bottom constraint lets the player take back its own height, and the detail
        // fragment is then shown again below it.
        set.clear(
            playerLayout.id,
            ConstraintSet.BOTTOM
        )

        set.applyTo(fullInfoContainer)

        // Hiding and then showing again in two transactions makes the detail container visible
        // after the constraint change.
        hideFullInfoFragment()
        showFullInfoFragment()
    }
    /**
     * called when activity releases the audio focus and clears the audio state
     */
    @Keep
    override fun releaseAudioFocus(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "releaseAudioFocus")
        Log.d(TAG, " releaseAudioFocus")
        // Only abandons a request when both the manager and the request exist; both are cleared
        // either way and the result is always true.
        audioManager?.let { manager ->
            focusRequest?.let {
                request -> AudioManagerCompat.abandonAudioFocusRequest(manager, request)
            }
        }
        audioManager = null
        focusRequest = null
        return true
    }
    /**
     * called when activity needs the audio focus and mute all other players
     */
    @Keep
    override fun releaseBackgroundMusic(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "releaseBackgroundMusic")
        Log.d(TAG, " releaseBackgroundMusic")
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        playbackAttributes = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
            .build()
        // A full gain request with the activity as listener; setWillPauseWhenDucked(false) leaves
        // ducking to the system instead of reporting it.
        focusRequest =
            AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes!!)
                .setWillPauseWhenDucked(false)
                .setOnAudioFocusChangeListener(this)
                .build()
        val res = AudioManagerCompat.requestAudioFocus(audioManager!!, focusRequest!!)
        // True only when the system grants focus at once; a delayed or failed request returns
        // false.
        return res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }
    /**
     * Used to open PIP player if available on video screen.
     */
    @Keep
    override fun onUserLeaveHint() {
        LCrashlyticsManager.logAction(TAG, "onUserLeaveHint")
        Log.d(TAG, " onUserLeaveHint")
        if (playerFragment != null && playerFragment!!.view != null) {
            // PIP opens on leaving the app only when the player allows minimising.
            if ((playerFragment as PlayerFragment).enableMinimizeBtn
            ) {
                Log.d(TAG, " opening player in PIP when user leaves the app")
                (playerFragment as PlayerFragment).openPictureInPicture()
            }
        }
    }
    /**
     * For Main/Full Detail Screen
     */
    @Keep
    private fun addFullInfoFragment(moreInfoBean : LinearMoreInfoBean?, moduleType : String?) {
        LCrashlyticsManager.logEvent(TAG, "addFullInfoFragment")
        Log.d(TAG, " addFullInfoFragment")

        fullInfoFragment = FullInfoFragment()

        val bundle = Bundle()
        bundle.putString("moduleType", moduleType)
        bundle.putParcelable("fullinfoBean", moreInfoBean)
        fullInfoFragment!!.arguments = bundle

        // replace with addToBackStack lets a back pop remove the detail fragment, and the tag is
        // the class simple name.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fcv_full_info_layout,
                fullInfoFragment!!,
                fullInfoFragment!!.javaClass.simpleName)
            .addToBackStack(fullInfoFragment!!.javaClass.simpleName)
            .commit()

    }
    @Keep
    private fun showFullInfoFragment() {
        LCrashlyticsManager.logEvent(TAG, "showFullInfoFragment")
        Log.d(TAG, " showFullInfoFragment")
        try {
            // Does nothing when there is no detail fragment; the IllegalStateException handler
            // only logs.
            if(fullInfoFragment != null) {
                fullInfoLayout!!.visibility = View.VISIBLE
                supportFragmentManager.beginTransaction()
                    .show(fullInfoFragment!!)
                    .commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            LCrashlyticsManager.logException(e)
        }
    }
    @Keep
    private fun hideFullInfoFragment() {
        LCrashlyticsManager.logEvent(TAG, "hideFullInfoFragment")
        Log.d(TAG, " hideFullInfoFragment")
        try {
            if (fullInfoFragment != null) {
                // The container is set to GONE after the hide so that the player can take the
                // freed space.
                supportFragmentManager.beginTransaction()
                    .hide(fullInfoFragment!!)
                    .commitAllowingStateLoss()
                fullInfoLayout!!.visibility = View.GONE
            }
        } catch (e: IllegalStateException) {
            LCrashlyticsManager.logException(e)
        }
    }
    /**
     * For VOD/Media Player/Full Detail Screen
     */
    @Keep
    private fun addPlayerFragment(moreInfoBean : LinearMoreInfoBean?, moduleType : String?) {
        LCrashlyticsManager.logEvent(TAG, "addPlayerFragment")
        Log.d(TAG, " addPlayerFragment")

        // Tablets get the LFF player and phones the SFF player.
        playerFragment = if (Utils.isTablet(applicationContext))
            PlayerFragmentLFF.newInstance()
        else
            PlayerFragmentSFF.newInstance()

        val bundle = Bundle()
        bundle.putString("moduleType", moduleType)
        bundle.putString("railsItemName", mRailItemName)
        bundle.putParcelable("fullinfoBean", moreInfoBean)
        bundle.putBoolean("playable", true)
        bundle.putString("screen_name", screenName)
        bundle.putBoolean("isRecentlyVisited", isRecentlyVisited)
        playerFragment!!.arguments = bundle

        // add, unlike replace, keeps any fragment already in the player container.
        supportFragmentManager.beginTransaction()
            .add(R.id.fcv_player_layout,
                playerFragment!!,
                playerFragment!!.javaClass.simpleName)
            .addToBackStack(playerFragment!!.javaClass.simpleName)
            .commit()

        // A recently visited launch shows only the player.
        if (!isRecentlyVisited) {
            addFullInfoFragment(moreInfoBean, moduleType)
        }

    }
    @Keep
    private fun showPlayerFragment() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerFragment")
        Log.d(TAG, " showPlayerFragment")
        // The fragment is shown only when it is not already visible.
        if (!playerFragment!!.isVisible) {
            try {
                if (playerFragment != null) {
                    supportFragmentManager.beginTransaction()
                        .show(playerFragment!!)
                        .commitAllowingStateLoss()
                }
            } catch (e: IllegalStateException) {
                LCrashlyticsManager.logException(e)
                Log.d(TAG, TAG
                        + " exception with message : "
                        + e.message
                        + " is thrown while showing player fragment"
                )
            }
        }
    }
    @Keep
    private fun hidePlayerFragment() {
        LCrashlyticsManager.logEvent(TAG, "hidePlayerFragment")
        Log.d(TAG, " hidePlayerFragment")
        if (playerFragment != null && playerFragment!!.isVisible) {
            try {
                // Uses commit, not commitAllowingStateLoss, so a call after state is saved throws;
                // the handler only logs that.
                supportFragmentManager.beginTransaction()
                    .hide(playerFragment!!)
                    .commit()
            } catch (e: IllegalStateException) {
                LCrashlyticsManager.logException(e)
                Log.d(TAG, TAG
                        + " exception with message : "
                        + e.message
                        + " is thrown while showing player fragment"
                )
            }
        }
    }
    @Keep
    fun addFullInfoAndPlayerFragments() {
        LCrashlyticsManager.logEvent(TAG, "addFullInfoAndPlayerFragments")
        Log.d(TAG, " addFullInfoAndPlayerFragments")
        // The flag, set by loadInnerFragment, means old fragments must be removed first; it is
        // cleared before the reload so it applies once.
        if (Utils.fullInfoToSearchStackEnable) {
            Utils.fullInfoToSearchStackEnable = false
            removeAndReloadFragments(moreInfoBean, moduleType)
        } else {
            // The lookups pick up fragments already in the containers, but addPlayerFragment
            // replaces playerFragment, and fullInfoFragment too unless isRecentlyVisited.
            fullInfoFragment = supportFragmentManager.findFragmentById(R.id.fcv_full_info_layout)
            playerFragment = supportFragmentManager.findFragmentById(R.id.fcv_player_layout)
            addPlayerFragment(moreInfoBean, moduleType)
        }
    }
    @Keep
    private fun removeAndReloadFragments(moreInfoBean : LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "removeAndReloadFragments")
        Log.d(TAG, " removeAndReloadFragments")
        if(this.playerFragment != null) {
            // Each removal runs as its own transaction before the new player and detail fragments
            // are added.
            supportFragmentManager.beginTransaction().remove(playerFragment!!).commit()
        }

        if(fullInfoFragment !=null) {
            supportFragmentManager.beginTransaction().remove(fullInfoFragment!!).commit()
        }

        addPlayerFragment(moreInfoBean,moduleType)
    }
    @Keep
    fun onMrdvrSettingsCall(@Nullable mrdvrSettings: Bundle?) {
        LCrashlyticsManager.logAction(TAG, "method: onMrdvrSettingsCall")
        Log.d(TAG, " onMrdvrSettingsCall")
        mDialogFragment = MrdvrMainFragment()
        mDialogFragment!!.setCancelable(false)
        mDialogFragment!!.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.Dialog_NoTitle
        )
        // A null bundle is replaced with an empty one so the dialog always has arguments.
        mDialogFragment!!.setArguments(mrdvrSettings ?: Bundle())
        if (!Utils.isTablet(applicationContext)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mDialogFragment!!.show(supportFragmentManager, BaseDialogFragment.TAG)
    }
    @Keep
    private fun pausePlayerOnAudioChange() {
        LCrashlyticsManager.logEvent(TAG, "pausePlayerOnAudioChange")
        Log.d(TAG, " pausePlayerOnAudioChange")
        // Nothing happens when no player exists or nothing is playing.
        if(isPlaying() && playerFragment != null) {
            if(isInPIPMode()) {
                // In PIP a LINEAR stream resets the PIP lock state, while other modules handle it
                // like a headphone change.
                if(moduleType.equals("LINEAR", ignoreCase = true)) {
                    (playerFragment as PlayerFragment).resetPIPOnLock()
                } else {
                    (playerFragment as PlayerFragment).onHeadphonesPluggedUnPlugged()
                }
            } else {
                (playerFragment as PlayerFragment).onHeadphonesPluggedUnPlugged()
                if (moduleType.equals("LINEAR", ignoreCase = true)) {
                    (playerFragment as PlayerFragment).showPlayerImage()
                }
            }
            // Focus is released after pausing, so the next playback has to request it again.
            releaseAudioFocus()
        }
    }
    @androidx.annotation.Keep
    private fun loadInnerFragment(params: Bundle) {
        LCrashlyticsManager.logAction(TAG, "method: loadInnerFragment")
        Log.d(TAG, "$TAG loadInnerFragment")
        // The class loader lets getParcelable unmarshal LinearMoreInfoBean from the bundle.
        params.classLoader = LinearMoreInfoBean::class.java.classLoader
        val moreInfoParam: LinearMoreInfoBean? =
            params.getParcelable("fullinfoBean")
        moduleType = params.getString("moduleType")

        moreInfoBean = params.getParcelable("fullinfoBean")

        // Sets the reload flag before the direct reload; onBackPressed or the next
        // addFullInfoAndPlayerFragments clears it.
        Utils.fullInfoToSearchStackEnable = true
        removeAndReloadFragments(moreInfoBean, moduleType)

        // A missing or blank price is reported as "0".
        var priceStr = "0"
        if (moreInfoParam != null && moreInfoParam!!.price != null && !moreInfoParam!!.price!!.isBlank()
        ) {
            priceStr = moreInfoParam!!.price!!
        }
        moreInfoParam?.startOverable;
        mViewModel.reportReloadFullInfoModelOmnitureData(
            params.getString("moduleType"),
            params.getString("railItemName"), priceStr
        )
    }
    @androidx.annotation.Keep
    fun clearReminderPayLoad() {
        LCrashlyticsManager.logAction(TAG, "method: clearReminderPayLoad")
        Log.d(TAG, "$TAG clearReminderPayLoad")
        programReminder = null
    }
    @androidx.annotation.Keep
    fun reloadFullInfoAndPlayer(
        programAirings: LinearMoreInfoBean,
        mModuleType: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "reloadFullInfoAndPlayer")
        Log.d(TAG, "$TAG reloadFullInfoAndPlayer")
        moreInfoBean = programAirings
        moduleType = mModuleType
        val mainHandler = Handler(mainLooper)
        // Posting to the main looper lets callers on any thread reach the fragments safely.
        mainHandler.post(Runnable {
            if (fullInfoFragment != null) {
                (fullInfoFragment as FullInfoFragment).reDownloadFullInfo(programAirings)
            }
            if (playerFragment != null) {
                (playerFragment as PlayerFragment).hidePlayerOverlayButtons()
                (playerFragment as PlayerFragment).checkParentalLockStatusOnBoundaryChangeForLinear(
                    programAirings,
                    mModuleType
                )
            }
        })
    }
    /**
     * onNewIntent :-> Handles a reminder notification: refreshes the shown program when the reminder
     * is for it, otherwise drops the fragments and recreates the screen for the new intent.
     * @param intent
     */
    @androidx.annotation.Keep
    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)
        // Waits 200 ms after the new intent before reading it.
        handler.postDelayed({
            val reminderPayload: ReminderPayload? = intent.getParcelableExtra("extra_notification_payload")
            if (reminderPayload != null && !TextUtils.isEmpty(reminderPayload.eventId)) {
                // beanId is null when no bean exists, and the !! below then throws for a reminder
                // with an event id.
                val beanId: String? = if (moreInfoBean != null) moreInfoBean!!.id.toString() else null
                val eventId: String = reminderPayload.eventId!!

                // The same program is refreshed in place; a different one recreates the screen
                // from the new intent.
                if (eventId.equals(beanId!!, ignoreCase = true)) {
                    if (fullInfoFragment != null) {
                        (fullInfoFragment as FullInfoFragment).refreshInfoView()
                    }
                    if (playerFragment != null && reminderPayload.isProgramCurrentlyAiring && moreInfoBean!!.isAuthorizedChannel
                        && moreInfoBean!!.playStreamableChannel() && !moreInfoBean!!.isPVVChannel
                    ) {
                        // Playback starts directly when cellular streaming is allowed or the
                        // device is not on cellular; otherwise one of the two cellular alerts is
                        // shown.
                        if (!Utils.getCellularStreamingPreference(applicationContext)) {
                            if (Utils.isCellularData(applicationContext)) {
                                if (!Utils.isCellularDataOnInSettings(
                                        applicationContext
                                    )
                                ) {
                                    showCellularStreamingAlert(
                                        "reminderSameMoreInfoAutoPlay",
                                        moreInfoBean,
                                        "withTurnOn"
                                    )
                                } else {
                                    if (Utils.isCellularData(applicationContext) && Utils.isCellularDataOnInSettings(
                                            applicationContext
                                        )
                                    ) {
                                        (playerFragment as PlayerFragment).showPlayBtnOnReminderFullInfo(
                                            moreInfoBean!!
                                        )
                                        showCellularStreamingAlert(
                                            "reminderSameMoreInfoAutoPlay",
                                            moreInfoBean,
                                            "withTurnOff"
                                        )
                                    }
                                }
                            } else {
                                (playerFragment as PlayerFragment).checkAndStartPlaybackIfNecessary(
                                    false,
                                    moreInfoBean!!
                                )
                            }
                        } else {
                            (playerFragment as PlayerFragment).checkAndStartPlaybackIfNecessary(
                                false,
                                moreInfoBean!!
                            )
                        }
                    }
                } else {
                    // Replacing the intent before recreate makes onCreate read the new reminder.
                    setIntent(intent)
                    if (playerFragment != null) {
                        supportFragmentManager
                            .beginTransaction()
                            .remove(
                                (playerFragment as Fragment)
                            )
                            .commitAllowingStateLoss()
                        playerFragment = null
                    }
                    if (fullInfoFragment != null) {
                        supportFragmentManager
                            .beginTransaction()
                            .remove(
                                (fullInfoFragment as Fragment)
                            )
                            .commitAllowingStateLoss()
                        fullInfoFragment = null
                    }
                    // Both fragments were removed and their fields cleared, so onCreate builds
                    // them fresh.
                    recreate()
                }
            }
        }, 200)
    }
    @androidx.annotation.Keep
    fun addDVRPIPAction() {
        LCrashlyticsManager.logEvent(TAG, "addDVRPIPAction")
        Log.d(TAG, "$TAG addDVRPIPAction")
        // The action is added only in PIP.
        if (Utils.isPiPFeatureAvailable() && isInPIPMode()) {
            playerFragment?.let { (it as PlayerFragment).addPIPActionForDVRNWSwitch() }
        }
    }
    @androidx.annotation.Keep
    fun isPlayerPaused(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPlayerPaused")
        Log.d(TAG, "$TAG isPlayerPaused")
        // False when there is no player.
        return playerFragment?.let { (it as PlayerFragment).isPlaybackPaused } ?: false
    }
    @androidx.annotation.Keep
    fun isPlaying(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPlaying")
        Log.d(TAG, "$TAG isPlaying")
        return playerFragment?.let { (it as PlayerFragment).isPlaying() } ?: false
    }
    @androidx.annotation.Keep
    fun showPlayerContent(bean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logAction(TAG, "showPlayerContent")
        Log.d(TAG, "$TAG showPlayerContent")
        // A missing or blank extra becomes "default", which never equals the most-watched title.
        var launchSource: String? = intent.getStringExtra("Remote Most Watched")
        if (launchSource.isNullOrBlank()) {
            launchSource = "default"
        }

        showPlayerFragment()
        if (bean == null || bean.moduleType == null) return
        // The player fragment or its view may already be gone, so nothing is shown then
        if (playerFragment == null || playerFragment!!.view == null) {
            return
        }
        // Content that cannot be auto played, and is not a currently airing reminder, shows the
        // overlay or refreshes VOD and DVR streams unless it was launched from most watched.
        if (!(
                    bean.isAuthorizedChannel
                            && bean.isCurrentlyAiring
                            && bean.playStreamableChannel()
                            && !bean.isPVVChannel
                            && !"VOD".equals(bean.moduleType!!, ignoreCase = true) &&
                            !"DVR_RECORD".equals(bean.moduleType!!, ignoreCase = true)) &&
            !isCurrentAiringReminder()
        ) {
            // Content that cannot be auto played: show the overlay or refresh the VOD/DVR streams
            if (!launchSource!!.equals(getString(R.string.home_title_mostwatched), ignoreCase = true)) {
                if (!"VOD".equals(bean.moduleType!!, ignoreCase = true)
                    && !"DVR_RECORD".equals(bean.moduleType!!, ignoreCase = true)
                ) {
                    showPlayerOverlay()
                } else {
                    (playerFragment as PlayerFragment).refreshDVRAndVODStreams(bean)
                }
                return
            }
        }

        // If request code is global search code, the player shows the image unless watch channel was tapped
        if (searchReqCode == LaBoxConstants.REQUEST_CODE_GLOBAL_SEARCH_DETAILS) {
            // A default stream from search shows the overlay until watch channel is tapped; any
            // other stream starts playback.
            if (StreamMode.DEFAULT_STREAM == bean.getStreamMode()) {
                if (!(fullInfoFragment as FullInfoFragment).isWatchChannelTapped()) {
                    showPlayerOverlay()
                    return
                }
            }
            startStreamAutoPlayback(bean, "play")

        } else {
            // Coming from the program guide or channel guide: auto play only when the brand config allows it
            if (screenName != null && !screenName?.isBlank()!!
                && ("program_guide" == screenName || "channel_guide" == screenName)
            ) {
                val fragment: Fragment? = supportFragmentManager.findFragmentByTag(
                    MosaicHomeFragment::class.java
                        .simpleName
                )
                if ((("program_guide" == screenName) && "true" == BrandsUtils.getConfig().should_auto_play_guide_from_program_guide)
                    || (("channel_guide" == screenName) && "true" == BrandsUtils.getConfig().should_auto_play_guide_from_channel_guide)
                    || (fullInfoFragment as FullInfoFragment).isWatchChannelTapped()
                ) {
                    // The guide auto-play path runs only when no MosaicHomeFragment is present.
                    if (fragment == null) {
                        initDeviceRootedCheck(
                            bean,
                            "play",
                            PlayMode.AUTOPLAY
                        )
                        return
                    }
                }
                if (StreamMode.DEFAULT_STREAM == bean.getStreamMode() && !isPlayerPaused()) {
                    showPlayerOverlay()
                    return
                } else {
                    // Playback starts when something is already playing or when the stream is a
                    // clear stream.
                    if (isPlaying() || (!isPlaying() && StreamMode.CLEAR_STREAM == bean.getStreamMode())) {
                        startStreamAutoPlayback(bean, "play")
                        return
                    }
                }
                return
            }
            isCurrentAiringReminder()
            // A currently airing reminder on a streamable channel is always played
            if (isCurrentAiringReminder() && bean.playStreamableChannel()) {
                initDeviceRootedCheck(
                    bean,
                    "play",
                    PlayMode.AUTOPLAY
                )


                return
            }


            // A most-watched launch, or a most-popular launch with the brand flag on, plays
            // automatically.
            if ((launchSource!!.equals(
                    getString(R.string.home_title_mostwatched),
                    ignoreCase = true
                ))
                || (isMostPopular && ("true".equals(
                    BrandsUtils.getConfig().should_auto_play_linear_most_popular, ignoreCase = true)))
            ) {
                initDeviceRootedCheck(bean, "play", PlayMode.AUTOPLAY)
                return
            }


            // A default stream ends on the overlay; other stream modes fall through with nothing
            // shown.
            if (StreamMode.DEFAULT_STREAM == bean.streamMode) {
                showPlayerOverlay()
                return
            }

        }
    }
    @androidx.annotation.Keep
    private fun showPlayerOverlay() {
        LCrashlyticsManager.logAction(TAG, "method: showPlayerOverlay")
        Log.d(TAG, "$TAG showPlayerOverlay")
        (playerFragment as PlayerFragment).showPlayerImage()
    }
    @Keep
    private fun startStreamAutoPlayback(bean: LinearMoreInfoBean?, autoPlayback: String) {
        LCrashlyticsManager.logAction(TAG, "method: startStreamAutoPlayback")
        OmnitureData.trackSecurityActionsWithContextData("sec_action", manifestStatusBitField, dateStatusBitField, executionStatusBitField, OmnitureData.getChannelGlobalContextData())
        LCrashlyticsManager.logEvent(TAG, "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField)
        // The cellular dialog is shown only when cellular streaming is not allowed and the device
        // is on cellular data.
        if (!Utils.getCellularStreamingPreference(this) && Utils.isCellularData(this)) {

            if(!Utils.isCellularDataOnInSettings(this)) {
                showPlayerOverlay();
                showCellularStreamingAlert(autoPlayback,bean, "withTurnOn")
            }
            else if(Utils.isCellularData(this) && Utils.isCellularDataOnInSettings(this)) {
                showCellularStreamingAlert(autoPlayback, bean, "withTurnOff")
                if (!isPlaying()) {
                    (playerFragment  as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(isMostPopular ,bean)
                }else{
                    showPlayerOverlay()
                }
            }
        } else {
            if (!isPlaying()) {
                isInPIPMode()
                // Playback is skipped when the player is about to show a PIN popup for this bean.
                if(!(playerFragment  as PlayerFragment?)!!.isPinPopupEnabled(bean))
                (playerFragment  as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(isMostPopular!! ,bean)
            }
        }
    }
    @Keep
    private fun checkAndStreamAutoPlay(bean: LinearMoreInfoBean?, autoPlayback: String) {
        // The three checks run before the report, so the bits sent below include their results; a
        // failed check throws before playback.
        checkEnvironment2(AppContext.applicationContext)
        checkInstallTime(AppContext.applicationContext)
        checkDebuggableFlag(AppContext.applicationContext)
        LCrashlyticsManager.logAction(TAG, "method: checkAndStreamAutoPlay")
        OmnitureData.trackSecurityActionsWithContextData("sec_action", manifestStatusBitField, dateStatusBitField, executionStatusBitField, OmnitureData.getChannelGlobalContextData())
        LCrashlyticsManager.logEvent(TAG, "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField)

        val preference = AppStatePreference.getInstance(this)
        // Nothing starts while a stream is actively playing.
        if (!isPlaying() || isPlayerPaused()) {
            val keys = AppStatePreference.StringKeys.APP_IS_FOREGROUND
            // A stored foreground value of "true" shows the overlay unless in PIP, starts playback
            // and then clears the stored preference.
            if (preference.getString(keys) != null && java.lang.Boolean.parseBoolean(preference.getString(keys))) {
                if (!isInPIPMode()) {
                    showPlayerOverlay()
                }
                startStreamAutoPlayback(bean, autoPlayback)
                resetAppStatePreference()
            } else if (isCurrentAiringReminder()) {
                startStreamAutoPlayback(bean, autoPlayback)
            }
        }
    }
    @Keep
    private fun showCellularStreamingAlert(playbackType: String, bean: LinearMoreInfoBean?,origin:String) {
        LCrashlyticsManager.logAction(TAG, "method: showCellularStreamingAlert")
        Utils.isManualplayforOmniture = false;
        // In PIP the error is shown inside the player instead of in a dialog; "withTurnOn" passes
        // false and the other origin passes true.
        if (playerFragment != null && (playerFragment as PlayerFragment).isPlayerInPiPMode()) {
            if (origin.equals("withTurnOn", ignoreCase = true)) {
                (playerFragment as PlayerFragment?)!!.showCellularStreamingErrorInPip(false)
            } else {
                (playerFragment as PlayerFragment?)!!.showCellularStreamingErrorInPip(true)
            }
            return
        }
        val message = MessageStub.getMessage(
            applicationContext,
            "player_cellstream_confirmation"
        )
        val one_time_message =
            MessageStub.getMessage(applicationContext, "player_one_time_cellular_alert")
        val primaryBtnClick: View.OnClickListener = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "Cellular streaming accepted")
            // The preference is stored before the playback type decides how to resume.
            Utils.turnOnCellularStreaming(this@FullInfoActivity)
            Utils.cellularStreamingPreference(this@FullInfoActivity, "true")
            mViewModel.reportTurnOnCellularStreamingOmnitureData()
            if (playbackType.equals("preview", ignoreCase = true)){
                if (bean != null) {
                    vodPreviewPlayback(bean)
                }
            }
            else if (playbackType.equals("reminderAutoPlay", ignoreCase = true)){
                bean!!.mode = StreamMode.DEFAULT_STREAM
                showPlayerContent(bean)
            } else if(playbackType.equals("reminderSameMoreInfoAutoPlay", ignoreCase = true)){
                (playerFragment as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(false ,bean)
            }else if (playbackType.equals("play", ignoreCase = true)){
                if (!(playerFragment!! as PlayerFragment).isPlaying()) {
                    clearVideoStream()
                    (playerFragment as PlayerFragment?)!!.checkAndStartPlaybackIfNecessary(isMostPopular!! ,bean)
                }
            }
        }
        val offSecondBtnClick = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "Cellular streaming turn off clicked")
            Utils.turnOffCellularStreaming(this@FullInfoActivity)
            Utils.cellularStreamingPreference(this@FullInfoActivity, "false")
            mViewModel.reportTurnOffCellularStreamingOmnitureData()
            (playerFragment as PlayerFragment?)!!.closeFullScreenPlayer()
        }
        val continueCellularSecondBtnClick = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "Cancel cellular streaming clicked")
            (playerFragment as PlayerFragment?)!!.closeFullScreenPlayer()
        }
        val cellularDialog: Dialog
        // "withTurnOn" offers cancel and turn-on buttons; any other origin offers turn-off and
        // continue, and both use the same primary handler.
        if (origin.equals("withTurnOn", ignoreCase = true)){
            cellularDialog = Dialog(resources.getString(R.string.tvtogo_popup_btn_color),
                                    resources.getString(R.string.cellularStreaming_alert_header),
                                    message,
                                    resources.getString(R.string.tvtogo_popup_btn_cancel),
                                    resources.getString(R.string.cellularStreaming_turn_on),
                                    continueCellularSecondBtnClick, primaryBtnClick)
        }

        else {
            cellularDialog = Dialog(resources.getString(R.string.tvtogo_popup_btn_color),
                                         resources.getString(R.string.cellularStreaming_alert_header),
                                         one_time_message,
                                         resources.getString(R.string.cellularStreaming_turn_off),
                                         resources.getString(R.string.continue_with_cellularStreaming),
                                         offSecondBtnClick, primaryBtnClick)

        }
        cellularDialog.show(this@FullInfoActivity)
        // Cancelling the dialog closes the full-screen player.
        cellularDialog.setCancelCallback {
            (playerFragment as PlayerFragment?)!!.closeFullScreenPlayer()
        }
    }
    @Keep
    fun clearPlayerControls() {
        LCrashlyticsManager.logEvent(TAG, "clearPlayerControls")
        // Each reset runs only when the player has a view.
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.dismissLoadingOnNewProgram()
            (playerFragment as PlayerFragment?)!!.hidePlayerOverlayButtons()
            (playerFragment as PlayerFragment?)!!.resetPlayerUIVisibility()
            (playerFragment as PlayerFragment?)!!.resetPIPStatusFlag()
        }
    }
    @Keep
    fun clearVideoStream() {
        LCrashlyticsManager.logEvent(TAG, "method: clearVideoStream")
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.stopVideoStreamOnCellular()
        }
    }
    @Keep
    fun clearLinearStreamStoppedFlag() {
        LCrashlyticsManager.logEvent(TAG, "clearLinearStreamStoppedFlag")
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.resetLinearStreamStoppedFlag()
        }
    }
    @Keep
    fun clearStartOverFlag() {
        LCrashlyticsManager.logEvent(TAG, "clearStartOverFlag")
        if (playerFragment != null && playerFragment!!.getView() != null) {
            (playerFragment as PlayerFragment?)!!.resetStartOverFlag()
        }
    }
	@Keep
    fun resetMoreInfo(
        infoBean: LinearMoreInfoBean,
        type: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "resetMoreInfo")
        // Only the fields are replaced; nothing reloads until later code uses them.
        this.moreInfoBean = infoBean
        this.moduleType = type
    }
	@Keep
    fun vodPreviewPlayback(moreInfo: LinearMoreInfoBean) {
			// The three checks run first, so the bits sent below include their results; a failed
			// check throws before playback.
			checkEnvironment(AppContext.applicationContext)
			verifyInstallDate(AppContext.applicationContext)
			verifyAppIntegrity(AppContext.applicationContext)


			OmnitureData.trackSecurityActionsWithContextData("sec_action",
					manifestStatusBitField,
					dateStatusBitField,
					executionStatusBitField,
					OmnitureData.getChannelGlobalContextData())

			LCrashlyticsManager.logEvent(TAG, "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField)

        LCrashlyticsManager.logAction(TAG, "method: vodPreviewPlayback")

        // When cellular streaming is not allowed and the device is on cellular, a dialog is shown
        // instead of the preview, and its primary button calls this method again.
        if (!Utils.getCellularStreamingPreference(this@FullInfoActivity)) {
            if (Utils.isCellularDataOnInSettings(this@FullInfoActivity) && Utils.isCellularData(this@FullInfoActivity)) {
                showCellularStreamingAlert("preview", moreInfo, "withTurnOn")
                return
            } else if (!Utils.isCellularDataOnInSettings(this@FullInfoActivity) && Utils.isCellularData(this@FullInfoActivity)) {
                showCellularStreamingAlert("preview", moreInfo, "withTurnOff")
                return
            }
        }

        // Any current stream is stopped, and full screen closed, before the preview starts.
        if (playerFragment != null && playerFragment!!.view != null) {
            var playerFragmentTemp = playerFragment as PlayerFragment
            if (playerFragmentTemp.isPlayerInFullScreen) {
                playerFragmentTemp?.onFullScreenPlayerClosed()
            }
            playerFragmentTemp?.stopStream(false)
            playerFragmentTemp?.stopPlayer()
            playerFragmentTemp?.setClosedCaptionsSettings(false)
        }

        if (moreInfo.moduleType.equals("VOD", ignoreCase = true)) {
            hideFullInfoFragment()
        }

        // Requires a player fragment; the cast throws when playerFragment is null.
        var playerFragmentTemp = playerFragment as PlayerFragment
        playerFragmentTemp?.setUIPreview()
        playerFragmentTemp?.startPlayback(moreInfo, moreInfo.moduleType, true)
        playerFragmentTemp?.togglePlayPauseButton()
        playerFragmentTemp?.stopInactivityTimer()
        playerFragmentTemp?.setPlayerControlsVisibility(false)
    }
    /**
     * Check if its picture in picture mode
     */
	@Keep
    fun isInPIPMode(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "isInPIPMode")
        // False when there is no player.
        return if (playerFragment != null)
            (playerFragment as PlayerFragment).isPlayerInPiPMode()
        else
            false
    }
	@Keep
	fun reDownloadQuickGuideFullInfo(selectedBean: LinearMoreInfoBean?, callSign: String, curProgramId: Long) {
        LCrashlyticsManager.logEvent(TAG, "reDownloadQuickGuideFullInfo")
        // Refreshes only when the callsign differs, ignoring case, or the current program has
        // ended.
        if (fullInfoFragment != null && selectedBean != null && (!callSign.equals(
                selectedBean.callsign, ignoreCase = true
            ) || DateNTimeUtils.isProgramPassed(curProgramId))
        ) {
            (fullInfoFragment as FullInfoFragment).reDownloadQuickGuideFullInfo(selectedBean)
        }
    }
    @Keep
    fun pausePlayerOnNetworkSwitch() {
        LCrashlyticsManager.logEvent(TAG, "pausePlayerOnNetworkSwitch")
        if (playerFragment != null)
            (playerFragment as PlayerFragment).pausePlayerOnNetworkSwitch()
    }
    @Keep
    fun clearDVRVODAsset(moreInfoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "clearDVRVODAsset")
        if (playerFragment != null && moreInfoBean != null)
            (playerFragment as PlayerFragment).refreshVodOOHAsset(moreInfoBean)
    }
    @Keep
    fun checkDVROOHStreamable(moreInfoBean: LinearMoreInfoBean): Boolean {
        LCrashlyticsManager.logEvent(TAG, "checkDVROOHStreamable")
        // False when there is no player.
        return if (playerFragment != null)
            (playerFragment as PlayerFragment).checkIfDVRIsStreamableOOH(moreInfoBean)
        else
            false
    }
    @Keep
    fun resetAppStatePreference() {
        LCrashlyticsManager.logAction(TAG, "method: resetAppStatePreference")
        // Clears the foreground flag that checkAndStreamAutoPlay reads, together with the
        // background time.
        AppStatePreference.getInstance(this)?.let {
            it.clearPreference(AppStatePreference.StringKeys.APP_IS_FOREGROUND)
            it.clearPreference(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)
        }
    }
    @Keep
    fun initDeviceRootedCheck(
        moreInfoBean: LinearMoreInfoBean?,
        channelSource: String?,
        playMode: PlayMode
    ) {
        LCrashlyticsManager.logEvent(TAG, "initDeviceRootedCheck")
        // Forwards the arguments unchanged.
        this@FullInfoActivity.initLiveDataObserver(
            moreInfoBean,
            channelSource,
            playMode
        )
    }
    @Keep
    private fun initLiveDataObserver(
        moreInfoBean: LinearMoreInfoBean?,
        channelSource: String?,
        playMode: PlayMode
    ) {
        LCrashlyticsManager.logEvent(TAG, "initLiveDataObserver")
        if (mViewModel == null) {
            return
        }

        // AUTOPLAY requires a non-null bean and source, and PREVIEW a non-null bean, because of
        // the !! below; PLAYBACK and STARTOVER only need a player.
        if (PlayMode.AUTOPLAY == playMode) {
            checkAndStreamAutoPlay(moreInfoBean!!, channelSource!!)
        } else if (PlayMode.PREVIEW == playMode) {
            vodPreviewPlayback(moreInfoBean!!)
        } else if (PlayMode.PLAYBACK == playMode) {
            var playerFragmentTemp = playerFragment

            if (playerFragmentTemp != null) {
                (playerFragmentTemp as PlayerFragment).prepareVideoPlayback()
            }
        } else if (PlayMode.STARTOVER == playMode) {
            var playerFragmentTemp = playerFragment

            if (playerFragmentTemp != null) {
                (playerFragmentTemp as PlayerFragment).playStartOver()
            }
        }

    }
}
