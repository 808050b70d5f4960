package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.tooling.PreviewActivity
import androidx.fragment.app.FragmentActivity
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
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import guard.core.tables.KeyTable
import guard.core.tables.OffsetTable
import guard.core.tables.SeedTable
import guard.core.text.StringTable
import java.nio.charset.Charset

@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        @Keep
        @JvmField
        var manifestStatusBitField: Int = 0

        @JvmField
        val stateKeys = IntArray(16)

        // Receives the first 20 bytes of the digest computed by checkDebuggableFlag.
        lateinit var integrityDigest: ByteArray

        // Hashes the debuggable flag together with the package name, stores the digest
        // and records the progress of the check in manifestStatusBitField.
        @JvmStatic
        private fun checkDebuggableFlag(context: Context) {
            try {
                // The starting state comes from static tables, so those tables must hold their
                // values before this method runs.
                var state = FragmentActivity.sc[2] xor (AppCompatActivity.gd[10] xor 0xe52dcae8.toInt())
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
                    // A failure always sets bit 2 and clears bit 1. State 14 branches on bit 2, so
                    // this change is visible to any later pass.
                    manifestStatusBitField = 2 or (manifestStatusBitField and 1.inv())
                    throw cause
                }

                fun failMissingPackage(cause: PackageManager.NameNotFoundException): Nothing {
                    val failure = try {
                        // Bits 4 and 8 are cleared before the error is built, so a missing package
                        // never leaves either set.
                        manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                        // The message ends with the package name recorded in state 7. If building
                        // the message throws, that throwable is passed to fail instead.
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
                            digest = digestBytes(
                                (debuggable.toString() + packageName).toByteArray(Charset.forName(StringTable.decode(7)))
                            )
                            // This is the starting value of the rolling hash. State 15 applies
                            // hash = hash * 31 + byte with wrapping Int arithmetic and signed
                            // bytes. For example, starting from 1 with bytes [2, -1] gives 1*31+2
                            // = 33, then 33*31-1 = 1022.
                            hash = -2098355722
                            try {
                                hashLength = digest.size
                                // The hash walks the digest itself, not the raw flag and name
                                // bytes.
                                state = ComponentActivity.bd[12] + (NavBaseActivity.stateKeys[7] xor 0xc405ff8f.toInt())
                                hashIndex = 0
                                hashInput = digest
                            } catch (e: Throwable) {
                                fail(e)
                            }
                        }
                        // This is the only normal exit. Every other way out of the loop is a
                        // thrown error.
                        5 -> return
                        2 -> try {
                            state = HomeActivity.stateKeys[3] + (stateKeys[11] xor 0x34eb99e9)
                            copyIndex = 0
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        3 -> try {
                            manifestStatusBitField = manifestStatusBitField or 8
                            state = OffsetTable.offsets[18] xor (GoogleApiActivity.jd[0] xor -1024490541)
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        7 -> {
                            val packageManager = context.packageManager
                            val name = context.packageName
                            packageName = name
                            // Bit 1 is set as soon as the package name is read. It stays set
                            // unless state 10 or fail clears it.
                            manifestStatusBitField = manifestStatusBitField or 1
                            try {
                                // Only FLAG_DEBUGGABLE is tested. GET_META_DATA does not change
                                // the flags value.
                                state = if ((packageManager.getApplicationInfo(name, PackageManager.GET_META_DATA).flags
                                            and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                ) {
                                    OndemandActivity.stateKeys[13] + (SearchActivity.stateKeys[10] xor -1487672629)
                                } else {
                                    RemoteActivity.stateKeys[12] xor (OndemandActivity.stateKeys[10] xor 1453100210)
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                // A missing package is handled apart from other errors so bits 4
                                // and 8 can be cleared first.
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
                            // Only the first 20 bytes are copied, so the digest must have at least
                            // 20 bytes. integrityDigest must be assigned an array of at least 20
                            // bytes before this runs. Otherwise the index error or
                            // uninitialized-property error lands in fail.
                            integrityDigest[copyIndex] = digest!![copyIndex]
                            copyIndex++
                            state = 0xc407dc03.toInt() xor (PreviewActivity.td[5] xor 0xfa94d6f7.toInt())
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        10 -> {
                            // This sets the same bits as fail, but does not throw, so the loop
                            // goes on.
                            manifestStatusBitField = (manifestStatusBitField and 1.inv()) or 2
                            state = HomeActivity.stateKeys[12] xor (WhatsNewPromoActivity.stateKeys[9] xor 1812351574)
                        }
                        11 -> try {
                            // This clears bits 4 and 8 together. Bit 4 is set again only in state
                            // 14, and bit 8 only in state 3.
                            manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                            state = TvToGoActivity.stateKeys[13] xor (PlayCoreDialogWrapperActivity.te[5] xor 1687233656)
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        12 -> try {
                            state = if (hashIndex < hashLength) {
                                KeyTable.keys[2] + (LauncherActivity.stateKeys[1] xor 585336398)
                            } else {
                                AvatarActivity.stateKeys[9] + (FragmentActivity.sc[1] xor -2019590978)
                            }
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        13 -> try {
                            // Only an exact match with this constant takes the first branch. Any
                            // other hash value takes the second.
                            state = if (hash == -727368274) {
                                OndemandActivity.stateKeys[8] + (LauncherActivity.stateKeys[9] xor 1708144229)
                            } else {
                                stateKeys[15] xor (MessageFullScreenActivity.xd[4] xor 594521951)
                            }
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        14 -> try {
                            manifestStatusBitField = manifestStatusBitField or 4
                            // The next state depends on whether bit 2 is set at this point.
                            state = if ((manifestStatusBitField and 2) != 2) {
                                SeedTable.seeds[16] + (KeyTable.keys[2] xor 0xffffffb1.toInt())
                            } else {
                                RemoteActivity.stateKeys[11] + (SeedTable.seeds[11] xor -40122503)
                            }
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        15 -> try {
                            hash = hash * 31 + hashInput!![hashIndex]
                            hashIndex++
                            state = GuideActivity.stateKeys[4] xor (LauncherActivity.stateKeys[13] xor -1480193414)
                        } catch (e: Throwable) {
                            fail(e)
                        }
                        16 -> try {
                            // This bound matches the 20 bytes copied in state 9.
                            state = if (copyIndex < 20) {
                                RecordingsActivity.stateKeys[9] + (PlayCoreDialogWrapperActivity.te[14] xor 1033584221)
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
                // Anything thrown inside, including the errors from fail, leaves through rethrow.
                throw rethrow(undeclared)
            }
        }
    }
}
