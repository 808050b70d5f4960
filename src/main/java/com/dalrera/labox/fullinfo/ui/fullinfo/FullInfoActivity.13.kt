package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.pm.ApplicationInfo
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
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.guide.presentation.GuideActivity
import com.dalrera.labox.reminder.ReminderHeadlessActivity
import com.dalrera.labox.remote.presentation.RemoteActivity
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.settings.presentation.SettingsActivity
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import guard.core.tables.ByteTable
import guard.core.tables.IntTable
import guard.core.text.StringTable
import java.nio.charset.Charset

@Keep
class FullInfoActivity :
    NavBaseActivity(),
    FullInfoInterface,
    OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        @Keep
        @JvmField
        var manifestStatusBitField: Int = 0

        @JvmField
        val stateKeys: IntArray = IntArray(16)

        @JvmField
        val manifestDigest: ByteArray

        /**
         * Reads whether the app is debuggable, derives a digest from that flag and the package name,
         * copies its first 20 bytes into [manifestDigest] and records progress in [manifestStatusBitField].
         * The step order is driven by a state value computed from lookup tables.
         */
        private fun loadManifestState(context: Context) {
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
                    packageManager = context.packageManager
                    packageName = context.packageName
                    manifestStatusBitField = manifestStatusBitField or 1
                } else if (state == 5) {
                    digest = transformBytes(
                        (debuggable.toString() + packageName).toByteArray(Charset.forName(StringTable.lookup(7)))
                    )
                }
                try {
                    when (state) {
                        0 -> {
                            state = (AdobeMarketingActivity.rd[9] xor 0x8855f065.toInt()) + AdobeMarketingActivity.rd[0]
                            copyIndex = 0
                        }
                        1 -> {
                            state = if (copyIndex < 20) {
                                stateKeys[12] + (FragmentActivity.sc[13] xor -1707816863)
                            } else {
                                BaseActivity.baseKeys[2] xor (RemoteActivity.remoteKeys[3] xor -29210764)
                            }
                        }
                        2 -> {
                            state = if ((packageManager!!.getApplicationInfo(packageName!!, PackageManager.GET_META_DATA).flags
                                    and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                            ) {
                                PlayCoreMissingSplitsActivity.md[0] xor (GuideActivity.guideKeys[13] xor 660936616)
                            } else {
                                PlayCoreDialogWrapperActivity.te[3] xor (IntTable.values[1] xor 1351093749)
                            }
                        }
                        4 -> {
                            state = (AvatarActivity.avatarKeys[10] xor 0x2e29660a) + AvatarActivity.avatarKeys[1]
                            debuggable = true
                        }
                        5 -> {
                            hash = -1063910689
                            hashLength = digest!!.size
                            state = PlayCoreDialogWrapperActivity.te[5] + (TvToGoActivity.tvToGoKeys[10] xor 0x9b12927f.toInt())
                            hashIndex = 0
                            hashBytes = digest
                        }
                        7 -> {
                            manifestStatusBitField = manifestStatusBitField or 8
                            state = GuideActivity.guideKeys[5] xor (AdobeMarketingActivity.rd[2] xor -655747767)
                        }
                        8 -> {
                            state = if (hash == -2120937449) {
                                (ByteTable.values[17].toInt() xor 0xffffffe3.toInt()) + ByteTable.values[19].toInt()
                            } else {
                                ByteTable.values[14].toInt() xor (SettingsActivity.settingsKeys[5] xor 336608826)
                            }
                        }
                        9 -> {
                            manifestStatusBitField = manifestStatusBitField or 4
                            state = if ((manifestStatusBitField and 2) != 2) {
                                AdobeMarketingActivity.rd[6] xor (PreviewActivity.td[7] xor -1665569853)
                            } else {
                                ReminderHeadlessActivity.reminderKeys[5] xor (SettingsActivity.settingsKeys[9] xor 1088303014)
                            }
                        }
                        11 -> {
                            manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
                            state = SearchActivity.searchKeys[6] + (ByteTable.values[19].toInt() xor 594023421)
                        }
                        12 -> {
                            hash = hash * 31 + hashBytes!![hashIndex]
                            hashIndex++
                            state = SearchActivity.searchKeys[8] + (MessageFullScreenActivity.xd[1] xor 842531851)
                        }
                        13 -> {
                            manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                            state = FragmentActivity.sc[13] xor (GoogleApiActivity.jd[3] xor -430256667)
                        }
                        14 -> return
                        15 -> {
                            state = GuideActivity.guideKeys[12] xor (PlayCoreDialogWrapperActivity.te[8] xor 0x57e00c60)
                            debuggable = false
                        }
                        16 -> {
                            state = if (hashIndex < hashLength) {
                                (AdobeMarketingActivity.rd[13] xor 0xaba3ae70.toInt()) + AdobeMarketingActivity.rd[9]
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
                    manifestStatusBitField = manifestStatusBitField and 0xc.inv()
                    manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
                    throw RuntimeException(StringTable.lookup(0) + packageName, e)
                } catch (e: Throwable) {
                    manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
                    throw e
                }
            }
        }
    }
}
