package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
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
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import app.guard.strings.StringTable
import app.guard.tables.KeyTable
import app.guard.tables.MaskTable
import app.guard.tables.OffsetTable
import java.nio.charset.Charset

@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        @Keep
        @JvmField
        var dateStatusBitField: Int = 0

        @JvmField
        val stateKeys: IntArray = IntArray(16)

        @JvmField
        val checkDigest: ByteArray = ByteArray(20)

        /**
         * Read once in step 3 and treated as milliseconds. -1 is handled separately in step 10.
         */
        @Keep
        @JvmField
        var securetimefield: Long = 0L

        // Steps through the install, update and stored time checks; each step yields the next state.
        @JvmStatic
        private fun checkInstallTimestamps(context: Context) {
            // Each step's next state is computed from entries of tables held by other classes.
            // Changing any of those entries changes which step follows.
            var state = NavBaseActivity.navStateKeys[5] xor (MessageFullScreenActivity.xd[7] xor 0xd20965fc.toInt())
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
                // `and` and `or` are infix calls with equal precedence and apply left to right:
                // (field and ~1) or 2. For example, 13 (0b1101) becomes 14 (0b1110). The error is
                // always rethrown.
                dateStatusBitField = dateStatusBitField and 1.inv() or 2
                throw error
            }

            // Runs one step; an error in it marks the check as failed.
            fun guarded(step: () -> Int): Int = try {
                step()
            } catch (e: PackageManager.NameNotFoundException) {
                // Bits 4 and 8 are cleared before failing, just as in step 12.
                val error = try {
                    dateStatusBitField = dateStatusBitField and 0xc.inv()
                    // Keeps the lookup failure as the cause and appends the package name. If
                    // building this error throws, that throwable is passed to fail() instead.
                    RuntimeException("${StringTable.decodeString(1)}$packageName", e)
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
                        BaseActivity.baseStateKeys[14] xor (PlayCoreMissingSplitsActivity.md[9] xor 0x4d9a8f2d)
                    }
                    1 -> {
                        // Hashes resultBits as its decimal text, so its value when this step runs
                        // decides the bytes compared in step 18.
                        digestBytes = digest(resultBits.toString().toByteArray(Charset.forName(StringTable.decodeString(7))))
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
                        // Bit 1 stays set while the checks run. It is cleared only when bit 2 is
                        // set on failure.
                        dateStatusBitField = dateStatusBitField or 1
                        thresholdDays = 20006L
                        @Suppress("DEPRECATION")
                        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                        // Integer division by 86400000 truncates to whole days since the epoch.
                        // For example, 86399999 ms is day 0.
                        installDays = packageInfo.firstInstallTime / 86400000L
                        updateDays = packageInfo.lastUpdateTime / 86400000L
                        currentDays = System.currentTimeMillis() / 86400000L
                        storedSecureTime = securetimefield
                        state = guarded {
                            val next = if (20006L < currentDays) {
                                MessageFullScreenActivity.xd[7] xor (LauncherActivity.launcherStateKeys[1] xor 0xfb02c7d3.toInt())
                            } else {
                                GoogleApiActivity.jd[2] + (RemoteActivity.remoteStateKeys[2] xor 0x55aa0c0d)
                            }
                            // This overwrites resultBits, which drops any bits toggled before this
                            // step. Only toggles made after this step reach the digest in step 1.
                            resultBits = 20006L
                            next
                        }
                    }
                    // This is the only state that leaves the loop.
                    4 -> return
                    6 -> state = guarded {
                        dateStatusBitField = dateStatusBitField or 8
                        stateKeys[2] xor (FragmentActivity.sc[14] xor 2010120885)
                    }
                    7 -> {
                        // Makes the same bit change as fail() but does not throw, so the loop
                        // carries on to the next step.
                        dateStatusBitField = dateStatusBitField and 1.inv() or 2
                        state = ComponentActivity.bd[1] + (AdobeMarketingActivity.rd[9] xor -2116697838)
                    }
                    8 -> state = guarded {
                        if (currentDays < installDays) {
                            ComponentActivity.bd[8] xor (SettingsActivity.settingsStateKeys[6] xor -11738037)
                        } else {
                            PlayCoreDialogWrapperActivity.te[0] + (ComponentActivity.bd[9] xor 1334184146)
                        }
                    }
                    9 -> state = guarded {
                        resultBits = resultBits xor 1L
                        AppCompatActivity.gd[11] xor (AdobeMarketingActivity.rd[12] xor -108994013)
                    }
                    10 -> state = guarded {
                        // A stored value of -1 takes the second branch and skips the comparison in
                        // step 22.
                        if (storedSecureTime != -1L) {
                            GuideActivity.guideStateKeys[10] xor (PlayCoreDialogWrapperActivity.te[0] xor -1233265887)
                        } else {
                            BaseActivity.baseStateKeys[6] + (AvatarActivity.avatarStateKeys[8] xor -67093765)
                        }
                    }
                    11 -> state = guarded {
                        val next = SearchActivity.searchStateKeys[4] + (FragmentActivity.sc[5] xor 0xd4adbf9d.toInt())
                        copyIndex = 0
                        next
                    }
                    12 -> state = guarded {
                        dateStatusBitField = dateStatusBitField and 0xc.inv()
                        SearchActivity.searchStateKeys[1] xor (OndemandActivity.ondemandStateKeys[6] xor 1916195980)
                    }
                    13 -> state = guarded {
                        // Kotlin bytes are signed, so a byte of 0x80 or more adds a negative
                        // value. Int overflow wraps silently. The starting value 1684677653 is set
                        // in step 1, so step 1 must run before this loop.
                        hash = hash * 31 + bytes!![index]
                        index++
                        OffsetTable.offsets[0] + (AvatarActivity.avatarStateKeys[8] xor 0xcc95bf3c.toInt())
                    }
                    14 -> state = guarded {
                        if (thresholdDays < installDays) {
                            KeyTable.keys[7] + (GuideActivity.guideStateKeys[10] xor -116927513)
                        } else {
                            AdobeMarketingActivity.rd[1] + (TvToGoActivity.tvToGoStateKeys[0] xor -506248421)
                        }
                    }
                    15 -> state = guarded {
                        resultBits = resultBits xor 4L
                        RemoteActivity.remoteStateKeys[10] xor (SettingsActivity.settingsStateKeys[12] xor -1428379117)
                    }
                    16 -> state = guarded {
                        if (index < digestLength) {
                            LauncherActivity.launcherStateKeys[15] + (AdobeMarketingActivity.rd[11] xor -726883175)
                        } else {
                            HomeActivity.homeStateKeys[10] + (RemoteActivity.remoteStateKeys[7] xor 1483505536)
                        }
                    }
                    17 -> state = guarded {
                        // checkDigest is shared by all callers, and each run overwrites it in
                        // place.
                        checkDigest[copyIndex] = digestBytes!![copyIndex]
                        copyIndex++
                        SettingsActivity.settingsStateKeys[1] + (MessageFullScreenActivity.xd[0] xor 0xa69d4dea.toInt())
                    }
                    18 -> state = guarded {
                        if (hash == 225506750) {
                            SettingsActivity.settingsStateKeys[2] xor (FragmentActivity.sc[3] xor -658979454)
                        } else {
                            MessageFullScreenActivity.xd[7] xor (SearchActivity.searchStateKeys[15] xor -487680494)
                        }
                    }
                    19 -> state = guarded {
                        if (thresholdDays < updateDays) {
                            ComponentActivity.bd[0] + (GoogleApiActivity.jd[9] xor -1505558719)
                        } else {
                            AvatarActivity.avatarStateKeys[4] xor (GoogleApiActivity.jd[2] xor -589742844)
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
                        // storedSecureTime is in milliseconds and is turned into whole days first,
                        // with two days of slack. For example, a stored day of 102 against a
                        // current day of 99 gives 101 < 102 and takes the first branch, while a
                        // current day of 100 gives 102 < 102, which is false.
                        if (currentDays + 2L < storedSecureTime / 86400000L) {
                            PlayCoreDialogWrapperActivity.te[8] xor (PlayCoreMissingSplitsActivity.md[11] xor 2089342448)
                        } else {
                            PlayCoreDialogWrapperActivity.te[14] + (RemoteActivity.remoteStateKeys[8] xor 975181814)
                        }
                    }
                    23 -> state = guarded {
                        resultBits = resultBits xor 0x10L
                        KeyTable.keys[9] xor (FragmentActivity.sc[10] xor -591517578)
                    }
                    24 -> state = guarded {
                        dateStatusBitField = dateStatusBitField or 4
                        // Bit 4 has just been set; the branch then depends only on whether a
                        // failure already set bit 2.
                        if ((dateStatusBitField and 2) != 2) {
                            AvatarActivity.avatarStateKeys[13] + (MaskTable.masks[14] xor -737332637)
                        } else {
                            AvatarActivity.avatarStateKeys[12] + (ComponentActivity.bd[7] xor -428199255)
                        }
                    }
                    27 -> state = guarded {
                        // Copies exactly 20 bytes into checkDigest. If digestBytes has fewer than
                        // 20, the read in step 17 throws, and guarded turns that into a failure.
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
    }
}
