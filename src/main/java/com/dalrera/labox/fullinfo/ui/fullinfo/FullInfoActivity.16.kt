package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.tooling.PreviewActivity
import androidx.fragment.app.FragmentActivity
import app.strings.StringDecoder
import app.shared.tables.StateKeys
import app.shared.tables.StateTable
import com.adobe.mobile.AdobeMarketingActivity
import com.adobe.mobile.MessageFullScreenActivity
import com.dalrera.labox.avatar.presentation.AvatarActivity
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.guide.presentation.GuideActivity
import com.dalrera.labox.home.presentation.HomeActivity
import com.dalrera.labox.login.presentation.LauncherActivity
import com.dalrera.labox.ondemand.presentation.OndemandActivity
import com.dalrera.labox.recordings.presentation.RecordingsActivity
import com.dalrera.labox.remote.presentation.RemoteActivity
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.settings.presentation.SettingsActivity
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import java.nio.charset.Charset

@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

        @Keep
        companion object {
            /**
             * Bits used here: 1 is set when state 24 starts; 2 is set, with 1 cleared, by state 11
             * and by every failure; 4 and 8 are set by states 6 and 21, and cleared by state 1 and
             * by the NameNotFoundException path.
             */
            @Keep
            @JvmField
            var dateStatusBitField: Int = 0

            @JvmField
            val keyTable = IntArray(16)

            // Assigned by the class initializer.
            lateinit var checkDigest: ByteArray

            /**
             * Read as milliseconds since the epoch; -1 is tested for separately in state 4 before
             * state 18 converts it to days.
             */
            @Keep
            @JvmField
            var securetimefield: Long = 0L

            /**
             * Runs a state machine in which each state picks its successor from shared key tables.
             * The method returns only from state 5. Otherwise it leaves by throwing, and every
             * failure path rewrites dateStatusBitField first.
             */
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
                // States with no branch in the try block fall through to else and loop again with
                // the state unchanged.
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
                            // Only firstInstallTime and lastUpdateTime are read; the flag
                            // (GET_PERMISSIONS) does not affect them. This call sits outside the
                            // try block, so its exceptions skip the catch handlers below.
                            val packageInfo = packageManager.getPackageInfo(packageName, 4096)
                            // All times below are whole days since the epoch.
                            installDay = packageInfo.firstInstallTime / 86400000L
                            updateDay = packageInfo.lastUpdateTime / 86400000L
                            nowDay = System.currentTimeMillis() / 86400000L
                            secureTime = securetimefield
                        }
                        // The digested text is the decimal form of checkValue, so any bit toggled
                        // by states 0, 3, 7, 8, 19 or 20 changes the digest.
                        25 -> digest = digestBytes(
                            checkValue.toString().toByteArray(Charset.forName(StringDecoder.decodeString(7)))
                        )
                    }
                    try {
                        state = when (state) {
                            0 -> {
                                // States 0, 8, 20, 19, 3 and 7 each toggle a distinct bit (1, 2,
                                // 4, 8, 16, 32), so running one twice cancels it.
                                checkValue = checkValue xor 1L
                                LauncherActivity.keyTable[5] +
                                        (PlayCoreDialogWrapperActivity.te[7] xor 0xa058593b.toInt())
                            }
                            1 -> {
                                dateStatusBitField = dateStatusBitField and 0xc.inv()
                                -983196956 + (AppCompatActivity.gd[6] xor 0xc38595c4.toInt())
                            }
                            2 -> if (nowDay < installDay) {
                                RecordingsActivity.keyTable[10] + (StateTable.values[5] xor -267554810)
                            } else {
                                PlayCoreMissingSplitsActivity.md[12] xor
                                        (PlayCoreDialogWrapperActivity.te[15] xor -468258795)
                            }
                            3 -> {
                                checkValue = checkValue xor 0x10L
                                WhatsNewPromoActivity.keys[11] + (FragmentActivity.sc[8] xor 494950768)
                            }
                            // -1 means no secure time is available and skips the comparison in
                            // state 18.
                            4 -> if (secureTime != -1L) {
                                AvatarActivity.keySequence[6] xor 178742417
                            } else {
                                LauncherActivity.keyTable[12] xor (TvToGoActivity.keyTable[12] xor 1435470858)
                            }
                            5 -> return
                            6 -> {
                                dateStatusBitField = dateStatusBitField or 4
                                if ((dateStatusBitField and 2) != 2) {
                                    BaseActivity.decodedInts[14] xor (AdobeMarketingActivity.rd[13] xor -1696719666)
                                } else {
                                    PreviewActivity.td[2] + (FragmentActivity.sc[2] xor -722270486)
                                }
                            }
                            7 -> {
                                checkValue = checkValue xor 0x20L
                                StateTable.values[14] xor (RecordingsActivity.keyTable[0] xor -154014107)
                            }
                            8 -> {
                                checkValue = checkValue xor 2L
                                RecordingsActivity.keyTable[10] + (AppCompatActivity.gd[6] xor 152207547)
                            }
                            9 -> {
                                // The loop condition in state 14 stops at 20 bytes, so both digest
                                // and checkDigest must hold at least 20.
                                checkDigest[copyIndex] = digest!![copyIndex]
                                copyIndex++
                                ComponentActivity.bd[9] + (RecordingsActivity.keyTable[6] xor 0xef8d7c8c.toInt())
                            }
                            12 -> {
                                // Bytes are sign-extended and the Int wraps on overflow. From a
                                // seed of 0, bytes [1, -1] give 1 and then 1*31 - 1 = 30.
                                hash = hashInput!![hashIndex] + hash * 31
                                hashIndex++
                                StateTable.values[14] xor (PlayCoreDialogWrapperActivity.te[7] xor 0x519db329)
                            }
                            14 -> if (copyIndex < 20) {
                                GoogleApiActivity.jd[10] + (keyTable[0] xor 1773493781)
                            } else {
                                OndemandActivity.keyTable[9] xor (BaseActivity.decodedInts[0] xor 1576736810)
                            }
                            15 -> if (limitDay < updateDay) {
                                SettingsActivity.keyTable[1] xor (WhatsNewPromoActivity.keys[10] xor -1177484201)
                            } else {
                                GoogleApiActivity.jd[11] + (RemoteActivity.scrambleKeys[13] xor -575352013)
                            }
                            17 -> if (hash == 1817969310) {
                                HomeActivity.keyTable[11] xor (AvatarActivity.keySequence[8] xor 1926708216)
                            } else {
                                PlayCoreDialogWrapperActivity.te[3] + (OndemandActivity.keyTable[0] xor 101753237)
                            }
                            // The branch is taken only when secureTime lies more than two whole
                            // days after nowDay; for example, day 103 against nowDay 100.
                            18 -> if (nowDay + 2L < secureTime / 86400000L) {
                                FragmentActivity.sc[10] xor (GuideActivity.keyTable[14] xor -1624454722)
                            } else {
                                WhatsNewPromoActivity.keys[10] xor (OndemandActivity.keyTable[14] xor 480195231)
                            }
                            19 -> {
                                checkValue = checkValue xor 8L
                                PreviewActivity.td[15] xor (SearchActivity.keyTable[0] xor -2048952470)
                            }
                            20 -> {
                                checkValue = checkValue xor 4L
                                WhatsNewPromoActivity.keys[3] + (SettingsActivity.keyTable[5] xor 859733939)
                            }
                            21 -> {
                                dateStatusBitField = dateStatusBitField or 8
                                PlayCoreDialogWrapperActivity.te[7] + (StateKeys.values[2] xor 1369289503)
                            }
                            22 -> {
                                val next = AvatarActivity.keySequence[12] +
                                        (MessageFullScreenActivity.xd[2] xor 0xe64b373a.toInt())
                                // Must be reset here because states 9 and 14 index from copyIndex.
                                copyIndex = 0
                                next
                            }
                            23 -> if (hashIndex < hashLength) {
                                PlayCoreDialogWrapperActivity.te[5] + (GoogleApiActivity.jd[9] xor -1874746303)
                            } else {
                                RecordingsActivity.keyTable[10] + (PlayCoreMissingSplitsActivity.md[1] xor -602446012)
                            }
                            24 -> {
                                val next = if (20006L < nowDay) {
                                    StateTable.values[8] + (SearchActivity.keyTable[8] xor 0x1b5456cd)
                                } else {
                                    HomeActivity.keyTable[10] xor (StateKeys.values[3] xor 0xd1d1333e.toInt())
                                }
                                // The successor is computed before this assignment and does not
                                // read checkValue, so the order is free.
                                checkValue = 20006L
                                next
                            }
                            25 -> {
                                // Fixed seed for the multiply-by-31 hash over the digest bytes;
                                // hashIndex and hashLength bound the loop in state 23.
                                hash = -1930141451
                                hashLength = digest!!.size
                                val next = HomeActivity.keyTable[1] +
                                        (MessageFullScreenActivity.xd[5] xor 0xdae6c1c9.toInt())
                                hashInput = digest
                                hashIndex = 0
                                next
                            }
                            26 -> if (limitDay < installDay) {
                                SearchActivity.keyTable[15] xor (keyTable[8] xor 1778806886)
                            } else {
                                val table = FragmentActivity.sc
                                table[1] + (table[6] xor 0xf513c77f.toInt())
                            }
                            27 -> if (nowDay < updateDay) {
                                MessageFullScreenActivity.xd[11] + (GuideActivity.keyTable[6] xor 0xe3f889b6.toInt())
                            } else {
                                HomeActivity.keyTable[4] xor (SearchActivity.keyTable[8] xor -858059688)
                            }
                            else -> continue
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // The finally block runs before the wrapped exception leaves. The result
                        // is bits 1, 4 and 8 cleared and bit 2 set.
                        try {
                            dateStatusBitField = dateStatusBitField and 0xc.inv()
                            throw RuntimeException(StringDecoder.decodeString(1) + packageName, e)
                        } finally {
                            dateStatusBitField = dateStatusBitField and 1.inv() or 2
                        }
                    } catch (e: Throwable) {
                        // Unlike the NameNotFoundException path, bits 4 and 8 are kept here.
                        dateStatusBitField = dateStatusBitField and 1.inv() or 2
                        throw e
                    }
                }
            }
        }
}
