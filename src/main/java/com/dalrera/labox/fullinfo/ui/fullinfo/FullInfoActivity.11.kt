package com.dalrera.labox.fullinfo.ui.fullinfo

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Process
import androidx.annotation.Keep
import app.strings.decoders.FileStrings
import app.strings.decoders.MarkerStrings
import app.strings.decoders.PackageStrings
import app.strings.decoders.PathStrings
import app.strings.decoders.SystemStrings
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.global.NavBaseActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        @Keep
        @JvmField
        var executionStatusBitField: Int = 0

        @JvmField
        val stateTable = IntArray(16)

        @JvmField
        val expectedDigest: ByteArray

        // statusFlag collects the checks that passed and is hashed at the end;
        // installedPackageDetected collects the findings that get reported.
        @JvmStatic
        private fun checkEnvironment2(context: Context) {
            // Kotlin's infix or/and/xor share one precedence and group left to right. This sets
            // bits 0 and 4 through 8 before any check runs; the end of the method sets bits 4-8
            // again from the result.
            executionStatusBitField =
                executionStatusBitField or 0x1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
            // Each check that passes sets one bit of statusFlag in 0..6. With all seven passing,
            // statusFlag is 127.
            var statusFlag: Int = 0
            var installedPackageDetected = 0

            val suFound = System.getenv(SystemStrings.decode(4))
                .split(PathStrings.decode(11).toRegex()).dropLastWhile { it.isEmpty() }
                .any { dir -> File(dir, PackageStrings.decode(14)).exists() }

            // Every entry of the split environment value is probed for the same file name. Bit 2
            // passes only when no entry holds it.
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
            if (!suspiciousPackageFound) statusFlag = statusFlag or 0b1 // 1 << 0

            val activityManager = context.getSystemService(SystemStrings.decode(9)) as ActivityManager
            val runningProcesses = activityManager.runningAppProcesses
            // A null process list counts as a finding, and bit 1 stays clear.
            if (runningProcesses == null) {
                installedPackageDetected = installedPackageDetected or 0b10000 // 1 << 4
            } else {
                val processIterator = runningProcesses.iterator()
                // An empty process list never enters the loop, so bit 1 stays clear.
                while (processIterator.hasNext()) {
                    val procName = processIterator.next().processName
                    val re = MarkerStrings.decode(0)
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
            val filePath = (FileStrings.decode(10) + pid + FileStrings.decode(9))

            // A file that cannot be opened or read counts as a pass for bit 3.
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
                    // Only lines ending with one of the two suffixes are searched for the markers.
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
                if (!lineFlagged) statusFlag = statusFlag or 0b1000 // 1 << 3
                reader.close()
            } catch (e: IOException) {
                statusFlag = statusFlag or 0b1000 // 1 << 3
            }

            // Look for hooking classes on the current call stack
            val stackTrace = NullPointerException().stackTrace
            if (stackTrace.any { it.className.contains(SystemStrings.decode(3)) }) {
                installedPackageDetected = installedPackageDetected or 0b1000000 // 1 << 6
            } else {
                statusFlag = statusFlag or 0b10000 // 1 << 4
            }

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
            // list() returns null when the directory cannot be listed. The !! then throws a
            // NullPointerException out of this method, which no catch here handles.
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
                        // An empty comm file makes readLine() return null. Assigning that to a
                        // non-null String throws NullPointerException, which the IOException catch
                        // does not take.
                        val threadName: String = commReader.readLine()
                        if (threadName == PathStrings.decode(14) || threadName == PathStrings.decode(12)) {
                            installedPackageDetected = installedPackageDetected or 0b100000000 // 1 << 8
                            commReader.close()
                            break
                        }
                        if (!taskIterator.hasNext()) statusFlag = statusFlag or 0b1000000 // 1 << 6
                        commReader.close()
                    } catch (e: IOException) {
                        // A read failure on any one thread sets bit 6, even when that thread is
                        // not the last.
                        statusFlag = statusFlag or 0b1000000 // 1 << 6
                    }
                }
            } else {
                statusFlag = statusFlag or 0b1000000 // 1 << 6
            }

            // The token is the decimal statusFlag followed by the package name, for example "127"
            // plus the package name. Any failed check changes the text and the digest.
            val tokenParts = statusFlag.toString() + context.packageName
            val nonce = tokenParts.toByteArray(StandardCharsets.UTF_8)

            val digestBytes = digestBytes(nonce)
            // expectedDigest must equal the digest of the token built when every check passes.
            // Otherwise this branch is always taken.
            if (!expectedDigest.contentEquals(digestBytes)) {
                executionStatusBitField =
                    executionStatusBitField and 0b1100.inv() xor (installedPackageDetected xor 0b111110000)
                throwError(SystemStrings.decode(2) + installedPackageDetected)
            } else {
                // This groups as (field or 0b100) and not 0x1F0. It sets bit 2 and clears bits
                // 4-8.
                executionStatusBitField =
                    executionStatusBitField or 0b100 and 0b111110000.inv()
                // Bit 1 here is only what it held on entry, because nothing above sets it.
                if ((executionStatusBitField and 0b10) != 0b10) {
                    executionStatusBitField = executionStatusBitField or 0b1000
                }
            }
            // Bit 1 is set and bit 0 is cleared on both branches.
            executionStatusBitField = executionStatusBitField or 0b10 and 1.inv()
        }
    }

}
