package com.dalrera.labox.fullinfo.ui.player

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.annotation.Keep
import app.strings.StringDecoderA
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import java.nio.charset.Charset

@Keep
class PlayerFragment : LaboxBaseFragment() {

    companion object {
        private fun computePackageHash(context: Context) {
            val pm = context.packageManager
            val pkgName = context.packageName
            // Bit 1 marks the check as running; bit 2 is set once it has ended.
            manifestStatusBitField = manifestStatusBitField or 1
            try {
                val debuggable = try {
                    val appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                    (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                } catch (e: PackageManager.NameNotFoundException) {
                    // 12 covers bits 4 and 8, so a failed lookup clears both before rethrowing.
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                    throw RuntimeException(StringDecoderA.decodeString(0) + pkgName, e)
                }
                // The input is "true" or "false" followed by the package name, so debuggable
                // builds hash differently.
                val bytes = digestWithSalt((debuggable.toString() + pkgName).toByteArray(Charset.forName(
                    StringDecoderA.decodeString(7))))
                var pkgHash = 1694403683
                for (b in bytes) {
                    // Int overflow wraps and bytes are signed. For example, with a first byte of 0
                    // the seed 1694403683 becomes 986906621.
                    pkgHash = pkgHash * 31 + b
                }
                if (pkgHash == 1010675611) {
                    // The digest and decodedBytes must each hold at least 20 bytes, or this
                    // throws.
                    for (i in 0 until 20) {
                        FullInfoActivity.decodedBytes[i] = bytes[i]
                    }
                    manifestStatusBitField = manifestStatusBitField or 4
                    // Bit 8 is only added when no earlier check has finished; later passing runs
                    // set bit 4 only.
                    if ((manifestStatusBitField and 2) != 2) {
                        manifestStatusBitField = manifestStatusBitField or 8
                    }
                } else {
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                }
            } finally {
                // Whatever happens, including the rethrow below, this clears bit 1 and sets bit 2,
                // so bit 2 alone means a check has finished.
                manifestStatusBitField = 2 or (manifestStatusBitField and 1.inv())
            }
        }

        private fun verifyPackageHash(context: Context) {
            val pm = context.packageManager
            val pkgName = context.packageName
            manifestStatusBitField = manifestStatusBitField or 1
            try {
                val debuggable = try {
                    val appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                    (appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                } catch (e: PackageManager.NameNotFoundException) {
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                    throw RuntimeException(StringDecoderA.decodeString(0) + pkgName, e)
                }
                val hash = digestWithSalt((debuggable.toString() + pkgName).toByteArray(Charset.forName(
                    StringDecoderA.decodeString(7))))
                var pkgHash = 222476749
                for (b in hash) {
                    pkgHash = pkgHash * 31 + b
                }
                if (pkgHash == 889127941) {
                    for (i in 0 until 20) {
                        FullInfoActivity.decodedBytes[i] = hash[i]
                    }
                    manifestStatusBitField = manifestStatusBitField or 4
                    if ((manifestStatusBitField and 2) != 2) {
                        manifestStatusBitField = manifestStatusBitField or 8
                    }
                } else {
                    manifestStatusBitField = manifestStatusBitField and 12.inv()
                }
            } finally {
                // Kotlin infix calls apply left to right, so this is (field and 1.inv()) or 2, the
                // same end state as the other check.
                manifestStatusBitField = manifestStatusBitField and 1.inv() or 2
            }
        }

        @Keep
        @JvmField
        var manifestStatusBitField: Int = 0
    }
}
