package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.annotation.Keep
import androidx.compose.ui.tooling.PreviewActivity
import androidx.fragment.app.FragmentActivity
import com.adobe.mobile.AdobeMarketingActivity
import com.adobe.mobile.MessageFullScreenActivity
import com.dalrera.labox.avatar.presentation.AvatarActivity
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.guide.presentation.GuideActivity
import com.dalrera.labox.home.presentation.HomeActivity
import com.dalrera.labox.login.presentation.LauncherActivity
import com.dalrera.labox.ondemand.presentation.OndemandActivity
import com.dalrera.labox.recordings.presentation.RecordingsActivity
import com.dalrera.labox.reminder.ReminderHeadlessActivity
import com.dalrera.labox.remote.presentation.RemoteActivity
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.settings.presentation.SettingsActivity
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import guard.flow.tables.BranchTable
import guard.flow.tables.JumpTable
import guard.flow.tables.RouteTable
import app.strings.StringDecoder
import java.nio.charset.Charset

@Keep
class FullInfoActivity :
    NavBaseActivity(),
    FullInfoInterface,
    OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {

        /**
         * Bit 1 is set once package info is read; bit 2 marks failure (bit 1 cleared); bits 4 and
         * 8 are set by steps 26 and 10 and cleared together by step 16 and on a missing package.
         */
        @Keep @JvmField var dateStatusBitField = 0
        @JvmField val stateKeys: IntArray = IntArray(16)
        /**
         * Step 23 fills this array one byte at a time while copyIndex < 20.
         */
        @JvmField val dayDigest: ByteArray = ByteArray(20)
        /**
         * This is in milliseconds; step 27 treats -1 separately, and step 7 divides it into days.
         */
        @Keep @JvmField var securetimefield = 0L

        /**
         * Compares install, update and current day numbers with a fixed day and with
         * securetimefield, hashes a day value, and records the outcome in dateStatusBitField. Any
         * throwable clears bit 1, sets bit 2 and is rethrown.
         */
        private fun verifyInstallDate(context: Context) {
            try {
                // Flattened control flow: each step derives the next state from the key tables.
                var state = SearchActivity.stateKeys[2] xor (PlayCoreDialogWrapperActivity.te[6] xor 0x6e48236a)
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
                        // This step also appears in the guarded switch below, and this block runs
                        // first, so the digest exists before that switch reads its size.
                        3 -> digest = digestBytes(
                            dayValue.toString().toByteArray(Charset.forName(StringDecoder.decodeString(7)))
                        )
                        // Day values are filled here, before the guarded step 9 compares them. Bit
                        // 1 is set before the package lookup, so it stays set if the lookup
                        // throws, and that exception bypasses the status-bit handlers.
                        9 -> {
                            val packageManager = context.packageManager
                            packageName = context.packageName
                            dateStatusBitField = dateStatusBitField or 1
                            referenceDay = 20006L
                            // 4096 is PackageManager.GET_PERMISSIONS; the install and update times
                            // are read whatever flags are passed.
                            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 4096)
                            // Days since the epoch
                            firstInstallDay = packageInfo.firstInstallTime / 86400000L
                            // 86400000 ms per day, truncated. For example, 1728000000000 ms /
                            // 86400000 = day 20000.
                            lastUpdateDay = packageInfo.lastUpdateTime / 86400000L
                            currentDay = System.currentTimeMillis() / 86400000L
                            storedSecureTime = securetimefield
                        }
                        // Marks failure the same way the exception handlers do, then skips the
                        // guarded switch for this pass.
                        22 -> {
                            dateStatusBitField = (dateStatusBitField and 1.inv()) or 2
                            state = BranchTable.stateKeys[0] + (PlayCoreMissingSplitsActivity.md[0] xor 908452973)
                            continue
                        }
                    }
                    try {
                        when (state) {
                            0 -> {
                                dayValue = dayValue xor 4L
                                state = LauncherActivity.stateKeys[1] xor (RecordingsActivity.stateKeys[1] xor 351406958)
                            }
                            2 -> {
                                if (referenceDay < firstInstallDay) {
                                    state = PlayCoreDialogWrapperActivity.te[0] xor (JumpTable.stateKeys[15] xor -1333397690)
                                } else {
                                    state = RecordingsActivity.stateKeys[9] xor (RemoteActivity.stateKeys[5] xor 83252419)
                                }
                            }
                            3 -> {
                                // Seed of the running hash compared in step 18.
                                checksum = 227389035
                                hashLength = digest!!.size
                                state = MessageFullScreenActivity.xd[1] + (PreviewActivity.td[4] xor 0x787dad4d)
                                hashSource = digest
                                // Resetting the index lets steps 11 and 24 walk the whole digest
                                // from its first byte.
                                hashIndex = 0
                            }
                            4 -> {
                                if (currentDay < lastUpdateDay) {
                                    state = AdobeMarketingActivity.rd[15] + (SearchActivity.stateKeys[15] xor -1724561165)
                                } else {
                                    state = (RemoteActivity.stateKeys[0] xor 0x2aecb025) xor 0xd1ef16fe.toInt()
                                }
                            }
                            // This is the only normal exit from the loop.
                            5 -> return
                            6 -> {
                                dayValue = dayValue xor 0x10L
                                state = PreviewActivity.td[10] xor (ReminderHeadlessActivity.stateKeys[6] xor 1497218181)
                            }
                            7 -> {
                                // True when the stored time is more than two days ahead. For
                                // example, currentDay 20010 and stored day 20013 give 20012 <
                                // 20013.
                                if (currentDay + 2L < storedSecureTime / 86400000L) {
                                    state = JumpTable.stateKeys[16] xor (RemoteActivity.stateKeys[9] xor 791882413)
                                } else {
                                    state = RemoteActivity.stateKeys[3] + (AvatarActivity.stateKeys[13] xor 500033067)
                                }
                            }
                            8 -> {
                                if (referenceDay < lastUpdateDay) {
                                    state = RouteTable.stateKeys[14] + (GuideActivity.stateKeys[15] xor 786539970)
                                } else {
                                    state = PreviewActivity.td[7] + (RecordingsActivity.stateKeys[13] xor 1011299864)
                                }
                            }
                            9 -> {
                                if (20006L < currentDay) {
                                    state = SettingsActivity.stateKeys[11] xor
                                        (RecordingsActivity.stateKeys[10] xor 0xc4ee515a.toInt())
                                } else {
                                    state = RemoteActivity.stateKeys[15] xor -509226747
                                }
                                // Steps 14, 20, 0, 21, 6 and 17 each flip one of the low six bits
                                // (1 to 32). If all six run, 20006 xor 63 = 19993.
                                dayValue = 20006L
                            }
                            10 -> {
                                dateStatusBitField = dateStatusBitField or 8
                                state = LauncherActivity.stateKeys[3] xor (SearchActivity.stateKeys[11] xor -247827384)
                            }
                            11 -> {
                                if (hashIndex < hashLength) {
                                    state = GoogleApiActivity.jd[3] + (ReminderHeadlessActivity.stateKeys[6] xor -2051769929)
                                } else {
                                    state = NavBaseActivity.stateKeys[13] + (PlayCoreDialogWrapperActivity.te[4] xor 1679221045)
                                }
                            }
                            12 -> {
                                state = LauncherActivity.stateKeys[3] xor (FragmentActivity.sc[4] xor 0xc485b097.toInt())
                                // Resets the copy position before steps 25 and 23 run.
                                copyIndex = 0
                            }
                            14 -> {
                                dayValue = dayValue xor 1L
                                state = GuideActivity.stateKeys[14] xor (BranchTable.stateKeys[1] xor 1133699541)
                            }
                            15 -> {
                                if (currentDay < firstInstallDay) {
                                    state = LauncherActivity.stateKeys[4] + (PreviewActivity.td[10] xor -1276353029)
                                } else {
                                    state = PlayCoreMissingSplitsActivity.md[12] xor (PreviewActivity.td[2] xor 702345576)
                                }
                            }
                            16 -> {
                                // 0xc clears bits 4 and 8 together and leaves bits 1 and 2 as they
                                // are.
                                dateStatusBitField = dateStatusBitField and 0xc.inv()
                                state = RemoteActivity.stateKeys[3] xor (AdobeMarketingActivity.rd[1] xor 489789330)
                            }
                            17 -> {
                                dayValue = dayValue xor 0x20L
                                state = LauncherActivity.stateKeys[1] xor (HomeActivity.stateKeys[0] xor 284280470)
                            }
                            18 -> {
                                if (checksum == 1993210132) {
                                    state = SettingsActivity.stateKeys[1] + (PlayCoreMissingSplitsActivity.md[5] xor -1175182477)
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
                                state = PlayCoreMissingSplitsActivity.md[12] xor (GuideActivity.stateKeys[5] xor -410058594)
                            }
                            23 -> {
                                dayDigest[copyIndex] = digest!![copyIndex]
                                copyIndex++
                                state = WhatsNewPromoActivity.stateKeys[7] xor (JumpTable.stateKeys[4] xor 0x25bc1a3e)
                            }
                            24 -> {
                                // Each byte is promoted as signed (-128..127), and Int overflow
                                // wraps. The result must match the constant in step 18 exactly.
                                checksum = checksum * 31 + hashSource!![hashIndex]
                                hashIndex++
                                state = OndemandActivity.stateKeys[12] + (stateKeys[2] xor 131366215)
                            }
                            25 -> {
                                if (copyIndex < 20) {
                                    state = JumpTable.stateKeys[11] + (PreviewActivity.td[4] xor 1360134122)
                                } else {
                                    state = NavBaseActivity.stateKeys[13] + (JumpTable.stateKeys[7] xor -1135114753)
                                }
                            }
                            26 -> {
                                dateStatusBitField = dateStatusBitField or 4
                                // Bit 4 is set before the test, so the branch depends only on the
                                // failure bit 2.
                                if ((dateStatusBitField and 2) != 2) {
                                    state = SettingsActivity.stateKeys[15] + (RouteTable.stateKeys[16] xor -170271985)
                                } else {
                                    state = OndemandActivity.stateKeys[10] xor (HomeActivity.stateKeys[13] xor 919821634)
                                }
                            }
                            27 -> {
                                if (storedSecureTime != -1L) {
                                    state = SearchActivity.stateKeys[12] xor (AvatarActivity.stateKeys[12] xor -1366995219)
                                } else {
                                    state = NavBaseActivity.stateKeys[1] + (AdobeMarketingActivity.rd[15] xor -167418089)
                                }
                            }
                            else -> {}
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // The wrapper is thrown and caught at once, so its message (decoded text
                        // plus the package name) travels with the original cause. Bits 4 and 8 are
                        // cleared before the failure bits are set.
                        val failure = try {
                            dateStatusBitField = dateStatusBitField and 0xc.inv()
                            throw RuntimeException(StringDecoder.decodeString(1) + packageName, e)
                        } catch (thrown: Throwable) {
                            thrown
                        }
                        dateStatusBitField = (dateStatusBitField and 1.inv()) or 2
                        throw failure
                    } catch (e: Throwable) {
                        dateStatusBitField = (dateStatusBitField and 1.inv()) or 2
                        throw e
                    }
                }
            } catch (undeclared: Throwable) {
                // Every throwable from both switches leaves through here, including those from the
                // unguarded steps.
                throw rethrow(undeclared)
            }
        }
    }
}
