package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.annotation.Keep
import androidx.compose.ui.tooling.PreviewActivity
import androidx.fragment.app.FragmentActivity
import com.adobe.mobile.AdobeMarketingActivity
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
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
import guard.flow.keys.BranchKeys
import guard.flow.keys.JumpKeys
import guard.flow.keys.StateKeys
import guard.flow.strings.EncodedStrings
import java.nio.charset.Charset

@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface,
    OnFullScreenChangeListener, AudioManager.OnAudioFocusChangeListener {

    companion object {
        @Keep
        @JvmField
        var manifestStatusBitField: Int = 0

        @JvmField
        val routeKeys = IntArray(16)

        @JvmField
        val manifestDigest: ByteArray

        /**
         * Reads the app's debuggable flag, hashes a flag together with the package name and
         * copies the first 20 digest bytes into [manifestDigest], updating
         * [manifestStatusBitField] along the way. The order of the steps is driven by state
         * values computed from key tables.
         */
        @JvmStatic
        private fun verifyAppIntegrity(context: Context) {
            var state = NavBaseActivity.routeKeys[2] + (PreviewActivity.td[3] xor 0xf9e18553.toInt())
            var packageName: String? = null
            lateinit var packageManager: PackageManager
            var digest: ByteArray? = null
            var index = 0
            var length = 0
            var debuggable = false
            var copyIndex = 0
            var hash = 0
            // Only set in the two catch branches. The loop is left otherwise only through the
            // return in state 15, so failure is always assigned when the code after the loop runs.
            lateinit var failure: Throwable
            while (true) {
                // These steps run outside the failure handling below
                when (state) {
                    // Runs before the try, so an exception from the charset lookup or digestBytes
                    // leaves the method directly and skips the status update below.
                    4 -> digest = digestBytes(
                        (debuggable.toString() + packageName).toByteArray(Charset.forName(EncodedStrings.lookup(7)))
                    )
                    // Must run before the matching branch in the try. It fills packageManager and
                    // packageName, which state 7 there reads.
                    7 -> {
                        packageManager = context.packageManager
                        packageName = context.packageName
                        manifestStatusBitField = manifestStatusBitField or 1
                    }
                    // Clears bit 1 and sets bit 2, then skips the try block entirely.
                    12 -> {
                        manifestStatusBitField = (manifestStatusBitField and 1.inv()) or 2
                        state = AdobeMarketingActivity.rd[9] + (routeKeys[13] xor 1589649045)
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
                            if (index < length) {
                                NavBaseActivity.routeKeys[8] xor (ReminderHeadlessActivity.routeKeys[4] xor -513246579)
                            } else {
                                JumpKeys.values[12] xor (OndemandActivity.routeKeys[7] xor 1164348840)
                            }
                        }
                        3 -> {
                            manifestStatusBitField = manifestStatusBitField or 4
                            if ((manifestStatusBitField and 2) != 2) {
                                RemoteActivity.routeKeys[9] xor (ReminderHeadlessActivity.routeKeys[3] xor 749106408)
                            } else {
                                BranchKeys.values[0] xor (RemoteActivity.routeKeys[9] xor 791882470)
                            }
                        }
                        // The digest was built by the pre-try step for the same state. This seeds
                        // the hash and resets the loop over all digest bytes.
                        4 -> {
                            hash = 1177719807
                            length = digest!!.size
                            val next = StateKeys.values[19] + (PreviewActivity.td[1] xor 0xff134c83.toInt())
                            index = 0
                            next
                        }
                        5 -> {
                            val next = SearchActivity.routeKeys[13] + 870907552
                            copyIndex = 0
                            next
                        }
                        7 -> {
                            // Flag 128 is PackageManager.GET_META_DATA and bit 2 of flags is
                            // ApplicationInfo.FLAG_DEBUGGABLE. A missing package throws
                            // NameNotFoundException, handled below.
                            if ((packageManager.getApplicationInfo(packageName!!, 128).flags and 2) != 0) {
                                SearchActivity.routeKeys[6] xor (PlayCoreMissingSplitsActivity.md[3] xor -971413502)
                            } else {
                                OndemandActivity.routeKeys[15] xor (HomeActivity.routeKeys[2] xor -1420515837)
                            }
                        }
                        8 -> {
                            // Bytes are signed, so values of 0x80 and up add a negative number.
                            // Int overflow wraps silently. For example, seed 1 with bytes 0x01,
                            // 0xFF gives (1*31+1)*31-1 = 991.
                            hash = hash * 31 + digest!![index]
                            index++
                            TvToGoActivity.routeKeys[10] + (GoogleApiActivity.jd[3] xor 628661690)
                        }
                        9 -> {
                            // The copy length is fixed at 20. A shorter digest or manifestDigest
                            // throws ArrayIndexOutOfBoundsException, which the generic catch
                            // stores as the failure.
                            if (copyIndex < 20) {
                                NavBaseActivity.routeKeys[7] + (BranchKeys.values[2] xor -514667130)
                            } else {
                                RecordingsActivity.routeKeys[7] + (WhatsNewPromoActivity.routeKeys[9] xor -1769703312)
                            }
                        }
                        10 -> {
                            val next = ReminderHeadlessActivity.routeKeys[10] xor
                                (PlayCoreDialogWrapperActivity.te[7] xor 0xe4bdc2be.toInt())
                            debuggable = true
                            next
                        }
                        11 -> {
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
                            GuideActivity.routeKeys[0] xor (FragmentActivity.sc[2] xor -494634388)
                        }
                        // The only normal exit. It leaves manifestStatusBitField as the states set
                        // it and skips the failure path.
                        15 -> return
                        16 -> {
                            if (hash == 1465766199) {
                                StateKeys.values[8] xor (RemoteActivity.routeKeys[15] xor -509226660)
                            } else {
                                ReminderHeadlessActivity.routeKeys[13] xor (FragmentActivity.sc[1] xor -1355860054)
                            }
                        }
                        else -> continue
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // The wrapper is thrown and caught at once so it can be kept and rethrown
                    // after bits 4 and 8 are cleared. Its message ends with the package name, or
                    // "null" if that was not read yet.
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
            // Every failure ends with bit 2 set and bit 1 cleared, then the saved throwable is
            // rethrown.
            manifestStatusBitField = 2 or (manifestStatusBitField and 1.inv())
            throw failure
        }

        @JvmStatic
        private fun fail(message: String) {
            throw RuntimeException(message)
        }
    }
}
