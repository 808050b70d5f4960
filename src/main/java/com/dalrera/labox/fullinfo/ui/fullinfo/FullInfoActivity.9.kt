package com.dalrera.labox.fullinfo.ui.fullinfo

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.media.AudioManager
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.tooling.PreviewActivity
import androidx.fragment.app.FragmentActivity
import com.adobe.mobile.AdobeMarketingActivity
import com.adobe.mobile.MessageFullScreenActivity
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.home.presentation.HomeActivity
import com.dalrera.labox.remote.presentation.RemoteActivity
import com.dalrera.labox.settings.presentation.SettingsActivity
import com.dalrera.labox.tvtogo.ui.TvToGoActivity
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity
import com.dalrera.labox.avatar.presentation.AvatarActivity
import com.dalrera.labox.login.presentation.LauncherActivity
import com.dalrera.labox.ondemand.presentation.OndemandActivity
import com.dalrera.labox.reminder.ReminderHeadlessActivity
import com.dalrera.labox.search.presentation.SearchActivity
import com.dalrera.labox.recordings.presentation.RecordingsActivity
import com.dalrera.labox.guide.presentation.GuideActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity
import protection.runtime.strings.StringArchive
import protection.runtime.strings.StringCatalog
import app.strings.StringDecoder
import app.strings.StringLookup
import protection.runtime.strings.StringPool
import protection.runtime.tables.BranchTable
import protection.runtime.tables.DispatchTable
import protection.runtime.tables.StepTable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Arrays

@Keep
@StabilityInferred(parameters = 0)
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Shared by every call, so each call's result is merged into the earlier bits of
     * executionStatusBitField rather than replacing them.
     */
    companion object {
        @Keep
        @JvmField
        var executionStatusBitField: Int = 0

        @JvmField
        val intTable = IntArray(16)

        @JvmField
        val expectedDigest: ByteArray

        /**
         * Runs a table-driven state machine and then a set of fixed checks. Two values are built
         * along the way: executionStatusFlags collects the bits 1, 2, 4, 8, 0x10, 0x20 and 0x40,
         * and detectionFlags collects the bits 0x10 to 0x100. Their outcome is written into
         * executionStatusBitField.
         */
        private fun checkEnvironment(context: Context) {
            // The starting state and every later state are computed from shared lookup tables, so
            // changing any entry in those tables changes the path taken here.
            var state = HomeActivity.intTable[0] xor (MessageFullScreenActivity.xd[1] xor 0x1b7e1216)
            var executionStatusFlags = 0
            var detectionFlags = 0
            var pathIndex = 0
            var pathCount = 0
            var packageMatched = 0
            var lineMatched = 0
            var processId = 0
            var checkedText: String? = null
            var appProcesses: List<ActivityManager.RunningAppProcessInfo>? = null
            var line: String? = null
            var fileReader: BufferedReader? = null
            var listedPackages: Collection<String?>? = null
            var packageName: String? = null
            var installedPackages: Iterator<PackageInfo>? = null
            var processIterator: Iterator<ActivityManager.RunningAppProcessInfo>? = null
            var searchDirs: Array<String>? = null
            var matchedPackages: Collection<String?>? = null
            var checkedPackages: Collection<String?>? = null
            var currentAppPackageName: String? = null
            // Each state computes the next one from the lookup tables; a read failure ends the loop with bit 8 set
            stateLoop@ while (true) {
                when (state) {
                    0 -> {
                        executionStatusFlags = executionStatusFlags or 4
                        state = BaseActivity.intTable[1] xor (RemoteActivity.intTable[4] xor 0x2cec5f89)
                    }
                    4 -> {
                        detectionFlags = detectionFlags or 0x40
                        state = PlayCoreMissingSplitsActivity.md[13] + (GoogleApiActivity.jd[1] xor 567957441)
                        lineMatched = 1
                    }
                    6 -> {
                        state = MessageFullScreenActivity.xd[12] xor (ComponentActivity.bd[4] xor 851912868)
                    }
                    8 -> {
                        processIterator = appProcesses!!.iterator()
                        state = GoogleApiActivity.jd[14] xor (HomeActivity.intTable[5] xor 435759576)
                    }
                    9 -> {
                        processId = android.os.Process.myPid()
                        checkedText = StringLookup.getString(10) + processId + StringLookup.getString(9)
                        try {
                            val file = File(checkedText)
                            val stream = FileInputStream(file)
                            val charsetName = StringCatalog.entry(7)
                            val streamReader = InputStreamReader(stream, charsetName)
                            fileReader = BufferedReader(streamReader)
                            state = SettingsActivity.intTable[9] + (TvToGoActivity.intTable[10] xor 0xac578516.toInt())
                            line = ""
                            lineMatched = 0
                        } catch (e: IOException) {
                            executionStatusFlags = executionStatusFlags or 8
                            // Bit 8 is left in executionStatusFlags and the loop ends without
                            // closing a reader, because none was opened.
                            break@stateLoop
                        }
                    }
                    12 -> {
                        detectionFlags = detectionFlags or 0x80
                        state = PlayCoreMissingSplitsActivity.md[7] + (MessageFullScreenActivity.xd[10] xor 0x2c06d704)
                        packageMatched = 1
                    }
                    13 -> {
                        if (line!!.endsWith(StringLookup.getString(0))) {
                            state = GoogleApiActivity.jd[6] xor (ReminderHeadlessActivity.intTable[5] xor 67753011)
                        } else {
                            state = GuideActivity.intTable[0] xor (DispatchTable.intTable[12] xor 659764334)
                        }
                    }
                    // The state loop has only these exits and the ones in states 9 and 58. A
                    // normal run ends here, after the reader opened in state 9 has been closed.
                    14 -> {
                        try {
                            fileReader!!.close()
                            break@stateLoop
                        } catch (e: IOException) {
                            executionStatusFlags = executionStatusFlags or 8
                            break@stateLoop
                        }
                    }
                    16 -> {
                        executionStatusFlags = executionStatusFlags or 1
                        state = PlayCoreMissingSplitsActivity.md[9] + (RecordingsActivity.intTable[12] xor -921463637)
                    }
                    18 -> {
                        if (line!!.contains(StringCatalog.entry(8))) {
                            state = PlayCoreMissingSplitsActivity.md[9] + (-599598955)
                        } else {
                            state = AvatarActivity.intTable[12] xor (BranchTable.intTable[1] xor -477167578)
                        }
                    }
                    20 -> {
                        executionStatusBitField = executionStatusBitField or 1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
                        currentAppPackageName = context.packageName
                        // Kotlin's split keeps trailing empty entries. dropLastWhile removes them
                        // so that a trailing separator does not count as an extra directory in
                        // pathCount.
                        searchDirs = System.getenv(StringCatalog.entry(4))
                            .split(StringPool.take(11).toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        pathCount = searchDirs.size
                        state = SettingsActivity.intTable[11] + (LauncherActivity.intTable[7] xor 0x9b5ebf4b.toInt())
                        // Anything gathered before this state is discarded, so only the states
                        // after it count toward the digest.
                        executionStatusFlags = 0
                        detectionFlags = 0
                        pathIndex = 0
                    }
                    21 -> {
                        if (listedPackages!!.contains(packageName)) {
                            state = BranchTable.intTable[3] + (SearchActivity.intTable[8] xor -458512071)
                        } else {
                            state = WhatsNewPromoActivity.intTable[12] + (ReminderHeadlessActivity.intTable[5] xor -168390267)
                        }
                    }
                    22 -> {
                        detectionFlags = detectionFlags or 0x20
                        state = BranchTable.intTable[2] + (BaseActivity.intTable[3] xor -459459996)
                        lineMatched = 1
                    }
                    23 -> {
                        detectionFlags = detectionFlags or 0x10
                        state = AvatarActivity.intTable[1] xor (intTable[11] xor 660121975)
                    }
                    25 -> {
                        if (installedPackages!!.hasNext()) {
                            state = ReminderHeadlessActivity.intTable[1] xor
                                (PlayCoreMissingSplitsActivity.md[6] xor 0xdd2f95b3.toInt())
                        } else {
                            state = MessageFullScreenActivity.xd[1] + (intTable[6] xor 0x85ef7252.toInt())
                        }
                    }
                    26 -> {
                        // This is the last directory in the list, so the scan stops instead of
                        // moving on to pathIndex + 1.
                        if (pathIndex == pathCount - 1) {
                            state = SettingsActivity.intTable[5] xor (NavBaseActivity.intTable[8] xor -1183444174)
                        } else {
                            state = MessageFullScreenActivity.xd[7] xor (FragmentActivity.sc[14] xor 477361898)
                        }
                    }
                    27 -> {
                        if (packageMatched == 0) {
                            state = PlayCoreDialogWrapperActivity.te[7] + (TvToGoActivity.intTable[14] xor -423464173)
                        } else {
                            state = SearchActivity.intTable[12] xor (BranchTable.intTable[3] xor 1292521163)
                        }
                    }
                    29 -> {
                        if (checkedText!!.contains(StringDecoder.decodeString(1))) {
                            state = BranchTable.intTable[0] - 92
                        } else {
                            state = AvatarActivity.intTable[11] xor (SettingsActivity.intTable[11] xor 717837829)
                        }
                    }
                    30 -> {
                        checkedText = processIterator!!.next().processName
                        if (!checkedText!!.contains(StringDecoder.decodeString(0))) {
                            state = ComponentActivity.bd[2] xor (OndemandActivity.intTable[14] xor 546302423)
                        } else {
                            state = ReminderHeadlessActivity.intTable[5] xor (AppCompatActivity.gd[2] xor 47892529)
                        }
                    }
                    32 -> {
                        pathIndex++
                        state = WhatsNewPromoActivity.intTable[5] + (NavBaseActivity.intTable[12] xor 298021799)
                    }
                    33 -> {
                        if (!processIterator!!.hasNext()) {
                            state = PreviewActivity.td[13] xor (StepTable.intTable[13] xor 138732360)
                        } else {
                            state = GuideActivity.intTable[6] xor (GoogleApiActivity.jd[15] xor 2040423610)
                        }
                    }
                    35 -> {
                        detectionFlags = detectionFlags or 0x10
                        state = GoogleApiActivity.jd[14] + (MessageFullScreenActivity.xd[9] xor 9015341)
                    }
                    39 -> {
                        if (processIterator!!.hasNext()) {
                            state = -689623979 + (StepTable.intTable[1] xor 0xd6e52c47.toInt())
                        } else {
                            state = BaseActivity.intTable[7] + (NavBaseActivity.intTable[8] xor 339580931)
                        }
                    }
                    41 -> {
                        if (File(searchDirs!![pathIndex], StringArchive.read(14)).exists()) {
                            state = NavBaseActivity.intTable[6] + (WhatsNewPromoActivity.intTable[6] xor 518170135)
                        } else {
                            state = RemoteActivity.intTable[3] xor 0xd79afadd.toInt() xor RemoteActivity.intTable[15]
                        }
                    }
                    42 -> {
                        if (line!!.contains(StringArchive.read(11))) {
                            state = ComponentActivity.bd[7] xor (AdobeMarketingActivity.rd[6] xor 0xa044549b.toInt())
                        } else {
                            state = WhatsNewPromoActivity.intTable[0] xor
                                (WhatsNewPromoActivity.intTable[1] xor 0xfe92eb1b.toInt())
                        }
                    }
                    44 -> {
                        executionStatusFlags = executionStatusFlags or 2
                        state = BranchTable.intTable[2] xor (intTable[2] xor 1304250973)
                    }
                    48 -> {
                        packageName = installedPackages!!.next().packageName
                        if (matchedPackages!!.contains(packageName)) {
                            state = NavBaseActivity.intTable[10] xor (SearchActivity.intTable[11] xor 1455453661)
                        } else {
                            state = HomeActivity.intTable[6] xor (FragmentActivity.sc[12] xor 771068108)
                        }
                    }
                    50 -> {
                        // runningAppProcesses can be null. That case is routed to its own state,
                        // so state 8 only dereferences a list that is not null.
                        appProcesses = (context.getSystemService(StringCatalog.entry(9)) as ActivityManager)
                            .runningAppProcesses
                        if (appProcesses == null) {
                            state = BaseActivity.intTable[15] + (RemoteActivity.intTable[1] xor 196094120)
                        } else {
                            state = SettingsActivity.intTable[5] + (AppCompatActivity.gd[9] xor -253045063)
                        }
                    }
                    51 -> {
                        executionStatusFlags = executionStatusFlags or 8
                        state = TvToGoActivity.intTable[0] + (AppCompatActivity.gd[8] xor 1412425150)
                    }
                    52 -> {
                        executionStatusFlags = executionStatusFlags or 4
                        state = DispatchTable.intTable[10] xor (ReminderHeadlessActivity.intTable[0] xor 0x120c245b)
                    }
                    54 -> {
                        if (!line!!.contains(StringArchive.read(10))) {
                            state = PlayCoreMissingSplitsActivity.md[4] xor (AvatarActivity.intTable[10] xor 318364230)
                        } else {
                            state = PlayCoreDialogWrapperActivity.te[8] + (PreviewActivity.td[14] xor -390229769)
                        }
                    }
                    58 -> {
                        try {
                            // readLine returns null at end of file, which sends control to the
                            // state that finishes the scan.
                            line = fileReader!!.readLine()
                            if (line != null) {
                                state = GoogleApiActivity.jd[3] + (intTable[4] xor 1885326442)
                            } else {
                                state = PreviewActivity.td[15] + (StepTable.intTable[9] xor 1564354086)
                            }
                        } catch (e: IOException) {
                            executionStatusFlags = executionStatusFlags or 8
                            break@stateLoop
                        }
                    }
                    59 -> {
                        if (!line!!.endsWith(StringLookup.getString(1))) {
                            state = AdobeMarketingActivity.rd[15] xor (RecordingsActivity.intTable[6] xor -1296819190)
                        } else {
                            state = RecordingsActivity.intTable[3] + (SearchActivity.intTable[7] xor 656119869)
                        }
                    }
                    60 -> {
                        detectionFlags = detectionFlags or 0x40
                        state = BranchTable.intTable[0] xor (RecordingsActivity.intTable[13] xor 0x54f3bc7)
                        packageMatched = 1
                    }
                    62 -> {
                        if (checkedPackages!!.contains(packageName)) {
                            state = (WhatsNewPromoActivity.intTable[1] xor 0xb51b16e5.toInt()) +
                                WhatsNewPromoActivity.intTable[9]
                        } else {
                            state = ReminderHeadlessActivity.intTable[15] xor (TvToGoActivity.intTable[3] xor -1006547163)
                        }
                    }
                    63 -> {
                        // Bounds check that comes before searchDirs[pathIndex] is read in state
                        // 41. An empty directory list skips the lookup entirely.
                        if (pathIndex < pathCount) {
                            state = ReminderHeadlessActivity.intTable[11] + (PlayCoreDialogWrapperActivity.te[8] xor 818134304)
                        } else {
                            state = intTable[8] xor (LauncherActivity.intTable[0] xor -1833308958)
                        }
                    }
                    64 -> {
                        if (lineMatched == 0) {
                            state = -196415201 + (RecordingsActivity.intTable[4] xor 0xda7a9571.toInt())
                        } else {
                            state = GuideActivity.intTable[6] + (-565570716)
                        }
                    }
                    67 -> {
                        detectionFlags = detectionFlags or 0x10
                        state = GoogleApiActivity.jd[8] xor (AvatarActivity.intTable[4] xor 0xf3378060.toInt())
                        packageMatched = 1
                    }
                    71 -> {
                        checkedPackages = listOf(
                            StringCatalog.entry(11), StringArchive.read(1), StringArchive.read(2),
                            StringArchive.read(3), StringArchive.read(4), StringArchive.read(5), StringArchive.read(9)
                        )
                        matchedPackages = listOf(StringArchive.read(6), StringArchive.read(12), StringArchive.read(13))
                        listedPackages = listOf(
                            StringCatalog.entry(12), StringCatalog.entry(14), StringArchive.read(0),
                            StringCatalog.entry(13)
                        )
                        // 128 is the value of PackageManager.GET_META_DATA.
                        installedPackages = context.packageManager.getInstalledPackages(128).iterator()
                        state = FragmentActivity.sc[5] + (DispatchTable.intTable[4] xor 0xfcfd533f.toInt())
                        // packageMatched is reset only here, not per package. Once any package
                        // matches, it stays 1 for the rest of the scan.
                        packageName = ""
                        packageMatched = 0
                    }
                    else -> {
                    }
                }
            }
            // A thrown exception's stack trace shows the current call chain
            try {
                // The exception is thrown only to get a stack trace captured at this point. It is
                // caught right away.
                throw NullPointerException()
            } catch (e: NullPointerException) {
                val stackTrace = e.stackTrace
                val length = stackTrace.size
                var frameIndex = 0
                while (frameIndex < length) {
                    if (stackTrace[frameIndex].className.contains(StringCatalog.entry(3))) {
                        detectionFlags = detectionFlags or 0x40
                        break
                    }
                    frameIndex++
                }
                // frameIndex only reaches length when no frame matched and the loop did not break.
                if (frameIndex == length) {
                    executionStatusFlags = executionStatusFlags or 0x10
                }
                val knownPaths = arrayOf(
                    StringLookup.getString(6),
                    StringLookup.getString(5),
                    StringPool.take(7),
                    StringPool.take(8),
                    StringPool.take(6),
                    StringPool.take(4),
                    StringPool.take(3),
                    StringLookup.getString(4),
                    StringPool.take(5),
                    StringLookup.getString(7),
                    StringLookup.getString(8),
                    StringPool.take(1),
                    StringPool.take(2),
                    StringLookup.getString(14),
                    StringPool.take(0),
                    StringLookup.getString(12),
                    StringLookup.getString(13),
                    StringLookup.getString(11)
                )
                // Stops at the first path that exists. Bit 0x20 records that none of the listed
                // paths was found.
                var pathFound = 0
                for (path in knownPaths.asList()) {
                    if (File(path).exists()) {
                        detectionFlags = detectionFlags or 0x80
                        pathFound = 1
                        break
                    }
                }
                if (pathFound == 0) {
                    executionStatusFlags = executionStatusFlags or 0x20
                }
                // Uses the same prefix as the path built in state 9. processId stays 0 if state 9
                // never ran, and the path then contains 0.
                val taskDirPath = StringLookup.getString(10) + processId + StringPool.take(9)
                val taskNames = File(taskDirPath).list().asList()
                if (!taskNames.isEmpty()) {
                    val taskIterator = taskNames.iterator()
                    while (taskIterator.hasNext()) {
                        val taskFilePath =
                            taskDirPath + StringLookup.getString(2) + taskIterator.next() + StringLookup.getString(3)
                        try {
                            val file = File(taskFilePath)
                            val stream = FileInputStream(file)
                            val charsetName = StringCatalog.entry(7)
                            val streamReader = InputStreamReader(stream, charsetName)
                            val taskReader = BufferedReader(streamReader)
                            val taskLine: String = taskReader.readLine()
                            // A first line equal to either of the two values sets 0x100 and ends
                            // the scan of tasks. Any other line moves on to the next entry.
                            if (taskLine != StringPool.take(14) && taskLine != StringPool.take(12)) {
                                // Bit 0x40 is set when the last entry is reached without a match.
                                // It is also set by any read failure along the way, so it can stay
                                // set even if a later entry matches.
                                if (!taskIterator.hasNext()) {
                                    executionStatusFlags = executionStatusFlags or 0x40
                                }
                                taskReader.close()
                                continue
                            }
                            detectionFlags = detectionFlags or 0x100
                            taskReader.close()
                        } catch (e: IOException) {
                            executionStatusFlags = executionStatusFlags or 0x40
                            continue
                        }
                        break
                    }
                } else {
                    executionStatusFlags = executionStatusFlags or 0x40
                }
                // The digest covers the decimal text of executionStatusFlags followed by the
                // package name. With flags 0x7f the input starts with "127". Passing therefore
                // needs one exact combination of status bits, not just the absence of detections.
                if (Arrays.equals(
                        digestBytes((executionStatusFlags.toString() + currentAppPackageName).toByteArray(StandardCharsets.UTF_8)),
                        expectedDigest
                    )
                ) {
                    // Sets bit 4 and clears bits 0x10 to 0x100. For example, 0x1f1 becomes 0x005.
                    val updatedField = (executionStatusBitField or 4) and 0x1f0.inv()
                    executionStatusBitField = updatedField
                    // Bit 8 is added only when bit 2 is clear. Continuing the example, 0x005
                    // becomes 0x00d.
                    if ((updatedField and 2) != 2) {
                        executionStatusBitField = updatedField or 8
                    }
                } else {
                    // Clears bits 4 and 8, then xors in detectionFlags inverted over 0x1f0.
                    // Starting from 0x1f1 with detectionFlags 0x40, the result is 0x1f1 xor 0x1b0
                    // = 0x041.
                    executionStatusBitField = (executionStatusBitField and 0xc.inv()) xor (detectionFlags xor 0x1f0)
                    throwError(StringCatalog.entry(2) + detectionFlags)
                }
                // Sets bit 2 and clears bit 1. For example, 0x00d becomes 0x00e.
                executionStatusBitField = (executionStatusBitField or 2) and 1.inv()
            }
        }
    }
}
