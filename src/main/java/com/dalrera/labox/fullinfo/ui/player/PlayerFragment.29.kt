package com.dalrera.labox.fullinfo.ui.player

import app.integrity.LibraryTables

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.tooling.PreviewActivity
import androidx.fragment.app.FragmentActivity

import com.adobe.mobile.AdobeMarketingActivity
import com.adobe.mobile.MessageFullScreenActivity
import com.dalrera.labox.avatar.presentation.AvatarActivity
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.guide.presentation.GuideActivity
import com.dalrera.labox.home.presentation.HomeActivity
import com.dalrera.labox.login.presentation.LauncherActivity
import com.dalrera.labox.ondemand.presentation.OndemandActivity
import com.dalrera.labox.recordings.presentation.RecordingsActivity
import com.dalrera.labox.reminder.ReminderHeadlessActivity
import com.dalrera.labox.remote.presentation.RemoteActivity
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import java.nio.charset.Charset

import app.strings.StringDecoder
import app.integrity.PropertyNameDigest
import app.integrity.LogcatProbe

@Keep
class PlayerFragment: LaboxBaseFragment() {

    companion object {
        /**
         * Bit 1 is set while a check is under way, bit 2 marks a failure and replaces bit 1, and
         * bits 4 and 8 are set by steps 24 and 15 and cleared together.
         */
        @Keep @JvmField var dateStatusBitField = 0
        /**
         * Epoch milliseconds, converted to days before comparison. -1 means no stored time.
         */
        @Keep @JvmField var securetimefield: Long = 0L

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
                        stampBytes = transformBytes(stamp.toString().toByteArray(Charset.forName(StringDecoder.decodeString(7))))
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
                                val previewTable = PreviewActivity.td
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
                                val messageTable = MessageFullScreenActivity.xd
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
    }
}
