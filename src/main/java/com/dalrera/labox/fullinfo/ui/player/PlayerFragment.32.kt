package com.dalrera.labox.fullinfo.ui.player

import app.integrity.LibraryTables

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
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
import com.dalrera.labox.settings.presentation.SettingsActivity
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import guard.runtime.keys.BranchKeys
import guard.runtime.keys.JumpKeys
import guard.runtime.keys.RouteKeys
import guard.runtime.strings.FileStrings
import guard.runtime.strings.PackageStrings
import guard.runtime.strings.PathStrings
import guard.runtime.strings.ProcessStrings
import guard.runtime.strings.SystemStrings
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.regex.Pattern

@Keep
open class PlayerFragment : LaboxBaseFragment() {

    companion object {
        @JvmField
        @Keep
        var executionStatusBitField = 0

        /**
         * The scan has three results: checkMask collects bits for checks that found nothing,
         * detectionMask collects bits for checks that got a hit, and executionStatusBitField
         * records the outcome.
         */
        private fun scanForTampering(context: Context) {
            // Control flow is a state machine: every state computes the key of the next one.
            var state = LibraryTables.md[4] + (LibraryTables.xd[13] xor 0x367abd3d)
            // All locals are declared before the loop so their values carry over between state
            // steps. The order of the steps depends only on the computed keys.
            var checkMask = 0
            var pathIndex = 0
            var pathCount = 0
            // readLine returns null at end of file. That leads toward the close step instead of
            // another line check.
            var detectionMask = 0
            var foundInMaps = 0
            var packageFound = 0
            var pid = 0
            var current: String? = null
            var line: String? = null
            var processes: List<ActivityManager.RunningAppProcessInfo>? = null
            var processIterator: Iterator<ActivityManager.RunningAppProcessInfo>? = null
            var firstPackages: Collection<String>? = null
            var packageName: String? = null
            var installedIterator: Iterator<PackageInfo>? = null
            var secondPackages: Collection<String>? = null
            var pathDirs: Array<String>? = null
            var thirdPackages: Collection<String>? = null
            var reader: BufferedReader? = null
            var ownPackage: String? = null
            var readFailed = false

            // The loop leaves only through break@scan. That happens when the maps reader fails to
            // open or read, or after it is closed in state 67.
            scan@ while (true) {
                when (state) {
                    1 -> {
                        checkMask = checkMask or 1
                        state = RouteKeys.flowKeys[14] xor (LibraryTables.td[3] xor 1270718787)
                    }
                    2 -> {
                        processes = (context.getSystemService(SystemStrings.decode(9)) as ActivityManager)
                            .runningAppProcesses
                        state = if (processes == null) {
                            LibraryTables.te[14] + (TvToGoActivity.flowKeys[9] xor -848414700)
                        } else {
                            OndemandActivity.flowKeys[12] + (LibraryTables.sc[10] xor -1764286643)
                        }
                    }
                    4 -> {
                        state = if (pathIndex == pathCount - 1) {
                            (LibraryTables.gd[4] xor -1563210649) + -282975688
                        } else {
                            SearchActivity.flowKeys[4] + (RemoteActivity.flowKeys[4] xor -1539479894)
                        }
                    }
                    5 -> {
                        state = (LibraryTables.te[12] xor -2108672824) + -1503521121
                    }
                    7 -> {
                        detectionMask = detectionMask or 0x10
                        state = LibraryTables.rd[2] + (LibraryTables.td[15] xor -1520667259)
                    }
                    13 -> {
                        processIterator = processes!!.iterator()
                        state = BaseActivity.flowKeys[9] + -1100803234
                    }
                    16 -> {
                        detectionMask = detectionMask or 0x10
                        state = TvToGoActivity.flowKeys[4] xor (LibraryTables.rd[5] xor -641288156)
                    }
                    19 -> {
                        state = if (!processIterator!!.hasNext()) {
                            LibraryTables.td[14] + (GuideActivity.flowKeys[15] xor 1788089315)
                        } else {
                            LauncherActivity.flowKeys[3] xor (JumpKeys.flowKeys[2] xor -42799740)
                        }
                    }
                    20 -> {
                        firstPackages = listOf(
                            SystemStrings.decode(11),
                            PackageStrings.decode(1),
                            PackageStrings.decode(2),
                            PackageStrings.decode(3),
                            PackageStrings.decode(4),
                            PackageStrings.decode(5),
                            PackageStrings.decode(9)
                        )
                        secondPackages = listOf(
                            PackageStrings.decode(6),
                            PackageStrings.decode(12),
                            PackageStrings.decode(13)
                        )
                        thirdPackages = listOf(
                            SystemStrings.decode(12),
                            SystemStrings.decode(14),
                            PackageStrings.decode(0),
                            SystemStrings.decode(13)
                        )
                        // 128 is PackageManager.GET_META_DATA. packageName and packageFound are
                        // reset before the installed-package walk, so a stale match from an
                        // earlier pass cannot carry over.
                        installedIterator = context.packageManager.getInstalledPackages(128).iterator()
                        state = JumpKeys.flowKeys[3] xor (LibraryTables.md[8] xor 0xce442654.toInt())
                        packageName = ""
                        packageFound = 0
                    }
                    22 -> {
                        // Three decoded package lists are checked against each installed package
                        // name. A match leads to a state that sets a detection bit and
                        // packageFound = 1.
                        state = if (firstPackages!!.contains(packageName)) {
                            SettingsActivity.flowKeys[13] + (RouteKeys.flowKeys[16] xor -1670778254)
                        } else {
                            SearchActivity.flowKeys[10] + (OndemandActivity.flowKeys[6] xor -973973104)
                        }
                    }
                    24 -> {
                        detectionMask = detectionMask or 0x40
                        state = LibraryTables.rd[3] xor (RemoteActivity.flowKeys[2] xor 0x97c0f614.toInt())
                        packageFound = 1
                    }
                    27 -> {
                        packageName = installedIterator!!.next().packageName
                        state = if (secondPackages!!.contains(packageName)) {
                            AvatarActivity.flowKeys[13] xor (LibraryTables.sc[13] xor 0xfe253d8b.toInt())
                        } else {
                            (FullInfoActivity.flowKeys[15] xor 0xff9fbc16.toInt()) + 60598868
                        }
                    }
                    28 -> {
                        state = if (foundInMaps == 0) {
                            LibraryTables.gd[0] xor (SettingsActivity.flowKeys[2] xor 471627014)
                        } else {
                            JumpKeys.flowKeys[1] xor (HomeActivity.flowKeys[9] xor -11322242)
                        }
                    }
                    29 -> {
                        state = if (!line!!.contains(PackageStrings.decode(10))) {
                            OndemandActivity.flowKeys[3] + (SettingsActivity.flowKeys[14] xor 1878088143)
                        } else {
                            RecordingsActivity.flowKeys[15] + (AvatarActivity.flowKeys[3] xor -1568103430)
                        }
                    }
                    33 -> {
                        state = if (pathIndex < pathCount) {
                            SettingsActivity.flowKeys[10] xor (LibraryTables.rd[0] xor 0xdc68a68a.toInt())
                        } else {
                            JumpKeys.flowKeys[0] xor (HomeActivity.flowKeys[5] xor 339451078)
                        }
                    }
                    34 -> {
                        state = if (line!!.contains(PackageStrings.decode(11))) {
                            LibraryTables.td[0] xor 0xc75536e7.toInt() xor LibraryTables.td[7]
                        } else {
                            LibraryTables.rd[8] + (LibraryTables.xd[14] xor 884663784)
                        }
                    }
                    35 -> {
                        checkMask = checkMask or 4
                        state = LibraryTables.bd[11] + (GuideActivity.flowKeys[0] xor -574294002)
                    }
                    36 -> {
                        checkMask = checkMask or 4
                        state = RemoteActivity.flowKeys[15] + (TvToGoActivity.flowKeys[3] xor -494346350)
                    }
                    38 -> {
                        executionStatusBitField = executionStatusBitField or 1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
                        ownPackage = context.packageName
                        // PATH is split by a decoded pattern. pathCount is used by states 33 and 4
                        // to detect the end of the walk and the last entry.
                        pathDirs = Pattern.compile(FileStrings.decode(11)).split(System.getenv(SystemStrings.decode(4)))
                        pathCount = pathDirs.size
                        state = SearchActivity.flowKeys[9] xor 0xddbc417 xor LibraryTables.te[4]
                        checkMask = 0
                        pathIndex = 0
                        detectionMask = 0
                    }
                    41 -> {
                        pathIndex++
                        state = LauncherActivity.flowKeys[9] xor (AvatarActivity.flowKeys[11] xor 0x77dbda31)
                    }
                    42 -> {
                        checkMask = checkMask or 8
                        state = FullInfoActivity.flowKeys[14] + (SettingsActivity.flowKeys[2] xor -419180115)
                    }
                    44 -> {
                        detectionMask = detectionMask or 0x10
                        state = LibraryTables.md[6] xor (LibraryTables.sc[8] xor -761709185)
                        packageFound = 1
                    }
                    45 -> {
                        state = if (File(pathDirs!![pathIndex], PackageStrings.decode(14)).exists()) {
                            SearchActivity.flowKeys[6] xor (BaseActivity.flowKeys[5] xor 1026384844)
                        } else {
                            GuideActivity.flowKeys[3] xor (RouteKeys.flowKeys[12] xor 856126001)
                        }
                    }
                    46 -> {
                        state = if (line!!.contains(SystemStrings.decode(8))) {
                            FullInfoActivity.flowKeys[6] + (GuideActivity.flowKeys[0] xor 1949297368)
                        } else {
                            RecordingsActivity.flowKeys[14] + (AvatarActivity.flowKeys[7] xor 1988122464)
                        }
                    }
                    48 -> {
                        detectionMask = detectionMask or 0x80
                        state = GuideActivity.flowKeys[2] xor (LibraryTables.xd[8] xor 595925599)
                        packageFound = 1
                    }
                    50 -> {
                        state = if (!line!!.endsWith(PathStrings.decode(1))) {
                            AvatarActivity.flowKeys[7] + (LibraryTables.xd[14] xor 1562238253)
                        } else {
                            HomeActivity.flowKeys[3] xor (LibraryTables.td[8] xor -506735198)
                        }
                    }
                    51 -> {
                        current = processIterator!!.next().processName
                        state = if (!current!!.contains(ProcessStrings.decode(0))) {
                            SettingsActivity.flowKeys[9] + (FullInfoActivity.flowKeys[15] xor -1184969598)
                        } else {
                            LauncherActivity.flowKeys[3] xor (BaseActivity.flowKeys[7] xor 1143560387)
                        }
                    }
                    52 -> {
                        pid = android.os.Process.myPid()
                        current = PathStrings.decode(10) + pid + PathStrings.decode(9)
                        try {
                            reader = BufferedReader(
                                InputStreamReader(FileInputStream(File(current)), SystemStrings.decode(7))
                            )
                        } catch (e: IOException) {
                            readFailed = true
                            break@scan
                        }
                        state = JumpKeys.flowKeys[0] + (ReminderHeadlessActivity.flowKeys[8] xor 0x67709772)
                        foundInMaps = 0
                        line = ""
                    }
                    54 -> {
                        state = if (thirdPackages!!.contains(packageName)) {
                            WhatsNewPromoActivity.flowKeys[5] + (LibraryTables.bd[9] xor 0xb7d5c847.toInt())
                        } else {
                            RouteKeys.flowKeys[10] xor (SearchActivity.flowKeys[2] xor 0xf48fcab1.toInt())
                        }
                    }
                    55 -> {
                        state = if (packageFound == 0) {
                            -1567493736 + (GuideActivity.flowKeys[13] xor 0xb3d102eb.toInt())
                        } else {
                            BaseActivity.flowKeys[7] + (LibraryTables.jd[9] xor 1526914232)
                        }
                    }
                    57 -> {
                        state = if (line!!.endsWith(PathStrings.decode(0))) {
                            LibraryTables.td[11] + (LibraryTables.xd[12] xor 300803892)
                        } else {
                            0x2c05cb8b xor (LibraryTables.td[4] xor 0x7d143477)
                        }
                    }
                    58 -> {
                        detectionMask = detectionMask or 0x20
                        state = LibraryTables.xd[7] + (BranchKeys.flowKeys[8] xor 0x261ebe27)
                        foundInMaps = 1
                    }
                    64 -> {
                        try {
                            line = reader!!.readLine()
                        } catch (e: IOException) {
                            readFailed = true
                            break@scan
                        }
                        state = if (line != null) {
                            SettingsActivity.flowKeys[4] xor (HomeActivity.flowKeys[1] xor -249816255)
                        } else {
                            SearchActivity.flowKeys[13] xor (NavBaseActivity.flowKeys[9] xor 313183353)
                        }
                    }
                    67 -> {
                        try {
                            // A close failure still ends the walk, but it is counted the same way
                            // as a read failure.
                            reader!!.close()
                        } catch (e: IOException) {
                            readFailed = true
                        }
                        break@scan
                    }
                    68 -> {
                        checkMask = checkMask or 2
                        state = LibraryTables.gd[4] + (RouteKeys.flowKeys[9] xor 1307667971)
                    }
                    69 -> {
                        state = if (installedIterator!!.hasNext()) {
                            LauncherActivity.flowKeys[3] xor (OndemandActivity.flowKeys[13] xor 1006056875)
                        } else {
                            FullInfoActivity.flowKeys[9] + (RemoteActivity.flowKeys[1] xor -332828289)
                        }
                    }
                    70 -> {
                        state = if (processIterator!!.hasNext()) {
                            OndemandActivity.flowKeys[14] + (LibraryTables.jd[8] xor 505134904)
                        } else {
                            TvToGoActivity.flowKeys[6] xor (ReminderHeadlessActivity.flowKeys[0] xor -1139540597)
                        }
                    }
                    71 -> {
                        detectionMask = detectionMask or 0x40
                        state = JumpKeys.flowKeys[2] xor (AvatarActivity.flowKeys[7] xor 0x5da7389f)
                        foundInMaps = 1
                    }
                    72 -> {
                        state = if (current!!.contains(ProcessStrings.decode(1))) {
                            HomeActivity.flowKeys[5] + (WhatsNewPromoActivity.flowKeys[6] xor 610539227)
                        } else {
                            RecordingsActivity.flowKeys[0] + (TvToGoActivity.flowKeys[10] xor -534491444)
                        }
                    }
                    else -> {
                    }
                }
            }

            // Any I/O failure on the maps reader adds bit 8 to checkMask, the same bit that state
            // 42 sets.
            if (readFailed) {
                checkMask = checkMask or 8
            }

            // Inspect the current call stack for unexpected classes.
            val stackTrace = NullPointerException().stackTrace
            val frameCount = stackTrace.size
            var frameIndex = 0
            while (frameIndex < frameCount) {
                if (stackTrace[frameIndex].className.contains(SystemStrings.decode(3))) {
                    detectionMask = detectionMask or 0x40
                    break
                }
                frameIndex++
            }
            // frameIndex reaches frameCount only when no frame matched. Only then does this check
            // add 0x10 to checkMask.
            if (frameIndex == frameCount) {
                checkMask = checkMask or 0x10
            }

            val pathIterator = listOf(
                PathStrings.decode(6), PathStrings.decode(5), FileStrings.decode(7), FileStrings.decode(8),
                FileStrings.decode(6), FileStrings.decode(4), FileStrings.decode(3), PathStrings.decode(4),
                FileStrings.decode(5), PathStrings.decode(7), PathStrings.decode(8), FileStrings.decode(1),
                FileStrings.decode(2), PathStrings.decode(14), FileStrings.decode(0), PathStrings.decode(12),
                PathStrings.decode(13), PathStrings.decode(11)
            ).iterator()
            var fileFound: Int
            while (true) {
                if (!pathIterator.hasNext()) {
                    fileFound = 0
                    break
                }
                val path = pathIterator.next()
                // The first path that exists sets 0x80 and ends the search, so the remaining paths
                // are not checked.
                if (File(path).exists()) {
                    detectionMask = detectionMask or 0x80
                    fileFound = 1
                    break
                }
            }
            if (fileFound == 0) {
                checkMask = checkMask or 0x20
            }

            // Read the first line of each thread entry of this process.
            val taskDir = PathStrings.decode(10) + pid + FileStrings.decode(9)
            val threads = File(taskDir).list()!!.asList()
            if (!threads.isEmpty()) {
                val threadIterator = threads.iterator()
                while (threadIterator.hasNext()) {
                    val statusPath = taskDir + PathStrings.decode(2) + threadIterator.next() + PathStrings.decode(3)
                    try {
                        val threadReader = BufferedReader(
                            InputStreamReader(FileInputStream(File(statusPath)), SystemStrings.decode(7))
                        )
                        val firstLine: String = threadReader.readLine()
                        // On no match the loop moves to the next thread. Bit 0x40 goes into
                        // checkMask only when that non-matching thread was the last one.
                        if (firstLine != FileStrings.decode(14) && firstLine != FileStrings.decode(12)) {
                            if (!threadIterator.hasNext()) {
                                checkMask = checkMask or 0x40
                            }
                            threadReader.close()
                            continue
                        }
                        // A match sets 0x100, and the break below stops the walk. checkMask then
                        // gets no 0x40 bit from this check.
                        detectionMask = detectionMask or 0x100
                        threadReader.close()
                    } catch (e: IOException) {
                        // An unreadable status file adds the same 0x40 bit as a clean result and
                        // moves on to the next thread.
                        checkMask = checkMask or 0x40
                        continue
                    }
                    break
                }
            } else {
                // An empty task directory also counts as a clean result for this check.
                checkMask = checkMask or 0x40
            }

            // The expected value is the digest of checkMask in decimal followed by the package
            // name, in UTF-8. For example, checkMask 0x7f hashes "127" plus the package name. Any
            // extra or missing pass bit changes the digest.
            if (Arrays.equals(
                    digest((checkMask.toString() + ownPackage).toByteArray(StandardCharsets.UTF_8)),
                    FullInfoActivity.expectedDigest
                )
            ) {
                // On a match, bit 4 is set and bits 0x10 to 0x100 are cleared, so no detection
                // bits remain.
                val status = (executionStatusBitField or 4) and 0x1f0.inv()
                executionStatusBitField = status
                // Bit 8 is added only while bit 2 is clear. Since the last line always sets bit 2,
                // only the first passing scan adds it.
                if ((status and 2) != 2) {
                    executionStatusBitField = status or 8
                }
            } else {
                // Bits 4 and 8 are cleared. Given the 0x1f0 bits set in state 38, the xor leaves
                // exactly the detected bits. For example, detectionMask 0x40 gives 0x40 xor 0x1f0
                // = 0x1b0, and 0x1f0 xor 0x1b0 = 0x40.
                executionStatusBitField = (executionStatusBitField and 0xc.inv()) xor (detectionMask xor 0x1f0)
                reportDetection(SystemStrings.decode(2) + detectionMask)
            }
            // Every run ends by setting bit 2 and clearing the in-progress bit 1, whatever the
            // digest result was.
            executionStatusBitField = (executionStatusBitField or 2) and 1.inv()
        }
    }
}
