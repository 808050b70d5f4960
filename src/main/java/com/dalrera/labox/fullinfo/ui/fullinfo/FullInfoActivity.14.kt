package com.dalrera.labox.fullinfo.ui.fullinfo

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.media.AudioManager
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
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
import app.strings.StringDecoderA
import app.strings.StringDecoderB
import app.core.strings.StringDecoderC
import app.core.strings.StringDecoderD
import app.core.strings.StringDecoderE
import app.core.tables.BranchTable
import app.core.tables.JumpTable
import app.core.tables.RouteTable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Keep stops the shrinker from removing or renaming this class and the status field read by name.
 */
@Keep
class FullInfoActivity : NavBaseActivity(),
    FullInfoInterface,
    OnFullScreenChangeListener, AudioManager.OnAudioFocusChangeListener {

    companion object {
        /**
         * Bits: 1 means the call is running, 2 means it has finished, 4 means the digest matched,
         * 8 means the first match. On mismatch, 0x10–0x100 carry the statusField results.
         */
        @Keep
        @JvmField
        var executionStatusBitField: Int = 0

        /**
         * Entries 0, 7, 11 and 14 are read as transition keys, so the size must stay above 14.
         */
        @JvmField
        val intTable: IntArray = IntArray(16)

        // Assigned in the class's static initialization.
        @JvmField
        val expectedDigest: ByteArray

        @JvmStatic
        private fun detectRootEnvironment(context: Context) {
            // The start state and every transition are computed from the shared tables, so
            // changing any table entry reroutes the path. Every computed value must match a listed
            // state. An unlisted value hits the empty else branch and the loop never ends.
            var state = AppCompatActivity.gd[2] + (SettingsActivity.stateKeys[10] xor 0xf3c18ed4.toInt())

            var primaryPackages: Collection<String?>? = null
            var secondaryPackages: Collection<String?>? = null
            var cleanFlags = 0
            var statusField = 0
            var tertiaryPackages: Collection<String?>? = null
            var currentPackage: String? = null
            var pathIndex = 0
            var line: String? = null
            var pathCount = 0
            var processIterator: Iterator<ActivityManager.RunningAppProcessInfo>? = null
            var reader: BufferedReader? = null
            var processes: List<ActivityManager.RunningAppProcessInfo>? = null
            var packageIterator: Iterator<PackageInfo>? = null
            var packageFound = false
            var lineMatched = false
            var pathEntries: Array<String>? = null
            var nameOrPath: String? = null
            var pid = 0
            var sytnTag: String? = null

            // Flattened state machine: every state computes the next one from the lookup tables.
            stateLoop@ while (true) {
                when (state) {
                    0 -> {
                        cleanFlags = cleanFlags or 4
                        state = SearchActivity.stateKeys[10] + (ComponentActivity.bd[11] xor 1690175152)
                    }
                    1 -> {
                        state = FragmentActivity.sc[11] + (GoogleApiActivity.jd[9] xor -770268589)
                    }
                    2 -> {
                        statusField = statusField or 0x20
                        state = LauncherActivity.stateKeys[12] + (AvatarActivity.stateKeys[2] xor 0xf1978514.toInt())
                        lineMatched = true
                    }
                    3 -> {
                        statusField = statusField or 0x40
                        state = AppCompatActivity.gd[15] + (LauncherActivity.stateKeys[6] xor 924489294)
                        packageFound = true
                    }
                    4 -> {
                        state = if (tertiaryPackages!!.contains(currentPackage)) {
                            SearchActivity.stateKeys[9] xor (ReminderHeadlessActivity.stateKeys[5] xor -803645960)
                        } else {
                            RecordingsActivity.stateKeys[2] + (HomeActivity.stateKeys[0] xor -1705906353)
                        }
                    }
                    5 -> {
                        statusField = statusField or 0x10
                        state = GuideActivity.stateKeys[10] + (WhatsNewPromoActivity.stateKeys[15] xor -512838108)
                        packageFound = true
                    }
                    6 -> {
                        pathIndex++
                        state = MessageFullScreenActivity.xd[2] + (PlayCoreMissingSplitsActivity.md[3] xor -524989399)
                    }
                    7 -> {
                        state = if (line!!.contains(StringDecoderA.decodeString(8))) {
                            BranchTable.keys[0] + (AppCompatActivity.gd[13] xor -83021957)
                        } else {
                            ComponentActivity.bd[2] xor (GuideActivity.stateKeys[14] xor -1697982646)
                        }
                    }
                    8 -> {
                        state = if (pathIndex == pathCount - 1) {
                            HomeActivity.stateKeys[5] xor (intTable[14] xor -499754051)
                        } else {
                            LauncherActivity.stateKeys[5] xor (PlayCoreMissingSplitsActivity.md[0] xor 941617615)
                        }
                    }
                    10 -> {
                        nameOrPath = processIterator!!.next().processName
                        state = if (!nameOrPath!!.contains(StringDecoderC.decodeString(0))) {
                            0x20fa84e4 xor BranchTable.keys[0] xor AppCompatActivity.gd[10]
                        } else {
                            TvToGoActivity.stateKeys[3] + (MessageFullScreenActivity.xd[8] xor 0x1bcfb54)
                        }
                    }
                    12 -> {
                        cleanFlags = cleanFlags or 2
                        state = GuideActivity.stateKeys[3] xor (HomeActivity.stateKeys[3] xor 705569214)
                    }
                    14 -> {
                        statusField = statusField or 0x10
                        state = GuideActivity.stateKeys[14] xor (JumpTable.keys[4] xor -1133699491)
                    }
                    19 -> {
                        cleanFlags = cleanFlags or 4
                        state = GuideActivity.stateKeys[3] xor (RecordingsActivity.stateKeys[11] xor 1047523621)
                    }
                    22 -> {
                        state = if (!processIterator!!.hasNext()) {
                            GoogleApiActivity.jd[5] xor (FragmentActivity.sc[13] xor -860643906)
                        } else {
                            BaseActivity.stateKeys[13] xor (FragmentActivity.sc[9] xor -1060038548)
                        }
                    }
                    24 -> {
                        try {
                            line = reader!!.readLine()
                        } catch (e: IOException) {
                            cleanFlags = cleanFlags or 8
                            // The loop ends only through break@stateLoop: after a read or open
                            // failure here and in state 40, or after closing the reader in state
                            // 42.
                            break@stateLoop
                        }
                        state = if (line != null) {
                            ComponentActivity.bd[1] + (intTable[0] xor 1227121629)
                        } else {
                            GoogleApiActivity.jd[3] xor (JumpTable.keys[10] xor 864894456)
                        }
                    }
                    25 -> {
                        tertiaryPackages = Arrays.asList(
                            StringDecoderA.decodeString(11), StringDecoderB.decodeString(1), StringDecoderB.decodeString(2),
                            StringDecoderB.decodeString(3), StringDecoderB.decodeString(4), StringDecoderB.decodeString(5),
                            StringDecoderB.decodeString(9)
                        )
                        primaryPackages = Arrays.asList(
                            StringDecoderB.decodeString(6), StringDecoderB.decodeString(12), StringDecoderB.decodeString(13)
                        )
                        secondaryPackages = Arrays.asList(
                            StringDecoderA.decodeString(12), StringDecoderA.decodeString(14), StringDecoderB.decodeString(0),
                            StringDecoderA.decodeString(13)
                        )
                        // 128 is PackageManager.GET_META_DATA. The iterator is walked in states 34
                        // and 59.
                        packageIterator = context.packageManager.getInstalledPackages(128).iterator()
                        state = AdobeMarketingActivity.rd[7] xor (AppCompatActivity.gd[10] xor 0x8bb44b16.toInt())
                        // These must be reset here because the package walk in states 4, 37, 46
                        // and 59 reads both values.
                        currentPackage = ""
                        packageFound = false
                    }
                    27 -> {
                        statusField = statusField or 0x10
                        state = RouteTable.keys[13] + (AvatarActivity.stateKeys[8] xor -862601352)
                    }
                    31 -> {
                        processIterator = processes!!.iterator()
                        state = RouteTable.keys[3] xor (LauncherActivity.stateKeys[7] xor 1346527556)
                    }
                    34 -> {
                        state = if (packageIterator!!.hasNext()) {
                            BranchTable.keys[3] + (RecordingsActivity.stateKeys[0] xor 0xf6d1ee74.toInt())
                        } else {
                            HomeActivity.stateKeys[0] + (NavBaseActivity.offsetTable[2] xor 2142345893)
                        }
                    }
                    36 -> {
                        // Bit 8 of cleanFlags is also set by the read, open and close failures, so
                        // it covers more than this state.
                        cleanFlags = cleanFlags or 8
                        val rd = AdobeMarketingActivity.rd
                        state = (rd[9] xor 0x8855f0b2.toInt()) + rd[0]
                    }
                    37 -> {
                        state = if (!packageFound) {
                            AdobeMarketingActivity.rd[10] xor (MessageFullScreenActivity.xd[7] xor 1288663689)
                        } else {
                            ComponentActivity.bd[6] xor (RouteTable.keys[15] xor 343646406)
                        }
                    }
                    38 -> {
                        state = if (!lineMatched) {
                            WhatsNewPromoActivity.stateKeys[4] xor (PlayCoreDialogWrapperActivity.te[10] xor 817588132)
                        } else {
                            AvatarActivity.stateKeys[4] + (TvToGoActivity.stateKeys[1] xor -1124509415)
                        }
                    }
                    40 -> {
                        pid = android.os.Process.myPid()
                        nameOrPath = StringDecoderE.decodeString(10) + pid + StringDecoderE.decodeString(9)
                        try {
                            val file = File(nameOrPath)
                            val stream = FileInputStream(file)
                            val charsetName = StringDecoderA.decodeString(7)
                            val streamReader = InputStreamReader(stream, charsetName)
                            reader = BufferedReader(streamReader)
                            // Resets line and lineMatched before the read loop in state 24. A null
                            // from readLine means end of file.
                            state = RouteTable.keys[4] + (FragmentActivity.sc[11] xor 0xcfb033c7.toInt())
                            line = ""
                            lineMatched = false
                        } catch (e: IOException) {
                            cleanFlags = cleanFlags or 8
                            break@stateLoop
                        }
                    }
                    42 -> {
                        try {
                            // Reaching this state before state 40 has opened the reader throws
                            // NullPointerException through the !!.
                            reader!!.close()
                        } catch (e: IOException) {
                            cleanFlags = cleanFlags or 8
                        }
                        break@stateLoop
                    }
                    43 -> {
                        statusField = statusField or 0x40
                        state = intTable[7] xor 0xea37cc09.toInt()
                        lineMatched = true
                    }
                    46 -> {
                        state = if (secondaryPackages!!.contains(currentPackage)) {
                            AvatarActivity.stateKeys[5] xor (LauncherActivity.stateKeys[0] xor 772037568)
                        } else {
                            SearchActivity.stateKeys[15] xor (intTable[11] xor 384638407)
                        }
                    }
                    53 -> {
                        state = if (!line!!.contains(StringDecoderB.decodeString(10))) {
                            RecordingsActivity.stateKeys[4] + (GoogleApiActivity.jd[0] xor -320870888)
                        } else {
                            FragmentActivity.sc[6] xor (OndemandActivity.stateKeys[3] xor 1875811433)
                        }
                    }
                    54 -> {
                        state = if (!line!!.endsWith(StringDecoderE.decodeString(1))) {
                            GuideActivity.stateKeys[8] xor (MessageFullScreenActivity.xd[13] xor -212582380)
                        } else {
                            BaseActivity.stateKeys[6] xor (ComponentActivity.bd[12] xor 365082605)
                        }
                    }
                    55 -> {
                        val directory = pathEntries!![pathIndex]
                        val childName = StringDecoderB.decodeString(14)
                        // Checks whether the decoded child name exists in the current entry of the
                        // split environment value.
                        state = if (File(directory, childName).exists()) {
                            AdobeMarketingActivity.rd[11] + (WhatsNewPromoActivity.stateKeys[3] xor -905147680)
                        } else {
                            RecordingsActivity.stateKeys[7] + (OndemandActivity.stateKeys[5] xor 616389995)
                        }
                    }
                    56 -> {
                        processes = (context.getSystemService(StringDecoderA.decodeString(9)) as ActivityManager)
                            .runningAppProcesses
                        // runningAppProcesses can be null, and that case is routed away before
                        // state 31 builds an iterator from it.
                        state = if (processes == null) {
                            FragmentActivity.sc[4] + (ReminderHeadlessActivity.stateKeys[15] xor 0xfedb1c8c.toInt())
                        } else {
                            ComponentActivity.bd[0] xor (PlayCoreMissingSplitsActivity.md[5] xor 0x5e89a3a6)
                        }
                    }
                    58 -> {
                        state = if (line!!.contains(StringDecoderB.decodeString(11))) {
                            BranchTable.keys[2] xor (GuideActivity.stateKeys[0] xor 659764322)
                        } else {
                            HomeActivity.stateKeys[5] + (SearchActivity.stateKeys[11] xor -410191134)
                        }
                    }
                    59 -> {
                        // Each installed package is matched against all three lists. A match sets
                        // a statusField bit (0x40, 0x10 or 0x80) together with packageFound.
                        currentPackage = packageIterator!!.next().packageName
                        state = if (primaryPackages!!.contains(currentPackage)) {
                            GuideActivity.stateKeys[4] xor (FragmentActivity.sc[14] xor 1051556298)
                        } else {
                            SettingsActivity.stateKeys[8] + (MessageFullScreenActivity.xd[5] xor 1030129815)
                        }
                    }
                    60 -> {
                        state = if (line!!.endsWith(StringDecoderE.decodeString(0))) {
                            RemoteActivity.stateKeys[5] xor (SearchActivity.stateKeys[6] xor 657868184)
                        } else {
                            GuideActivity.stateKeys[0] xor (ComponentActivity.bd[5] xor 586949741)
                        }
                    }
                    61 -> {
                        state = if (nameOrPath!!.contains(StringDecoderC.decodeString(1))) {
                            val keys = SearchActivity.stateKeys
                            keys[14] xor (keys[7] xor 0x137065d8)
                        } else {
                            MessageFullScreenActivity.xd[12] + (BaseActivity.stateKeys[14] xor 0xa6ae1161.toInt())
                        }
                    }
                    63 -> {
                        // Sets bit 1 and 0x10–0x100 before any check runs. If the method throws
                        // partway through, these bits stay set.
                        executionStatusBitField = executionStatusBitField or 1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
                        sytnTag = context.packageName
                        pathEntries = Pattern.compile(StringDecoderD.decodeString(11))
                            .split(System.getenv(StringDecoderA.decodeString(4)))
                        pathCount = pathEntries.size
                        state = BranchTable.keys[3] xor 0xeebf0c40.toInt() xor GuideActivity.stateKeys[13]
                        // Resets the accumulators, so any flags set in states visited before this
                        // one are discarded.
                        cleanFlags = 0
                        statusField = 0
                        pathIndex = 0
                    }
                    65 -> {
                        // pathIndex runs from 0 to pathCount - 1. State 8 separately detects the
                        // last entry, and state 6 advances the index.
                        state = if (pathIndex < pathCount) {
                            AdobeMarketingActivity.rd[12] xor (AvatarActivity.stateKeys[11] xor -79016761)
                        } else {
                            JumpTable.keys[2] xor (PlayCoreMissingSplitsActivity.md[8] xor 834394618)
                        }
                    }
                    66 -> {
                        statusField = statusField or 0x80
                        state = PreviewActivity.td[8] xor (AvatarActivity.stateKeys[3] xor 0xc9cf16cb.toInt())
                        packageFound = true
                    }
                    67 -> {
                        cleanFlags = cleanFlags or 1
                        state = GuideActivity.stateKeys[13] + (ComponentActivity.bd[11] xor 338216877)
                    }
                    68 -> {
                        state = if (processIterator!!.hasNext()) {
                            OndemandActivity.stateKeys[2] + (SettingsActivity.stateKeys[1] xor -2140966511)
                        } else {
                            AppCompatActivity.gd[2] xor (BranchTable.keys[0] xor 123288849)
                        }
                    }
                    else -> {
                    }
                }
            }

            // Stack trace check
            try {
                // Throwing and catching captures the current call stack in stackTrace. If any
                // frame's class name contains the decoded string, 0x40 is set; otherwise
                // cleanFlags gets 16.
                throw NullPointerException()
            } catch (exception: NullPointerException) {
                var traceMatched = false
                for (element in exception.stackTrace) {
                    if (element.className.contains(StringDecoderA.decodeString(3))) {
                        statusField = statusField or 64
                        traceMatched = true
                        break
                    }
                }
                if (!traceMatched) {
                    cleanFlags = cleanFlags or 16
                }
            }

            // File existence check
            val paths = arrayOf(
                StringDecoderE.decodeString(6),
                StringDecoderE.decodeString(5),
                StringDecoderD.decodeString(7),
                StringDecoderD.decodeString(8),
                StringDecoderD.decodeString(6),
                StringDecoderD.decodeString(4),
                StringDecoderD.decodeString(3),
                StringDecoderE.decodeString(4),
                StringDecoderD.decodeString(5),
                StringDecoderE.decodeString(7),
                StringDecoderE.decodeString(8),
                StringDecoderD.decodeString(1),
                StringDecoderD.decodeString(2),
                StringDecoderE.decodeString(14),
                StringDecoderD.decodeString(0),
                StringDecoderE.decodeString(12),
                StringDecoderE.decodeString(13),
                StringDecoderE.decodeString(11)
            )
            var pathFound = false
            // Only the first listed path that exists counts; it sets 0x80. If none exists,
            // cleanFlags gets 32.
            for (element in paths) {
                if (!File(element).exists()) continue

                statusField = statusField or 128
                pathFound = true
                break
            }
            if (!pathFound) {
                cleanFlags = cleanFlags or 32
            }

            // Per-entry status file check
            val statusFLagFilePath = StringDecoderE.decodeString(10) + pid + StringDecoderD.decodeString(9)

            val statFileList = File(statusFLagFilePath).list()
            // File.list() returns null when the path is not a readable directory. The !! then
            // throws NullPointerException out of this method, and the IOException handlers do not
            // catch it.
            val dirContents: List<String> = Arrays.asList(*statFileList!!)
            if (dirContents.isEmpty()) {
                cleanFlags = cleanFlags or 64
            } else {
                val fileIterator = dirContents.iterator()
                // Reads the first line of each entry's file. The first value that equals either
                // decoded string sets 256 and stops the loop. If none matches, 64 is set when the
                // last entry is reached. An IOException on any entry sets 64 and moves on, so 64
                // can be set even when a later entry matches.
                while (fileIterator.hasNext()) {
                    val stringBuilder = StringBuilder(statusFLagFilePath)
                    stringBuilder.append(StringDecoderE.decodeString(2))
                    stringBuilder.append(fileIterator.next())
                    stringBuilder.append(StringDecoderE.decodeString(3))
                    try {
                        val stringReader = InputStreamReader(
                            FileInputStream(File(stringBuilder.toString())),
                            StringDecoderA.decodeString(7)
                        )
                        val bufferedReader = BufferedReader(stringReader)
                        // An empty file makes readLine return null, and the !! then throws
                        // NullPointerException, which the IOException handler below does not
                        // catch.
                        val fileContents = bufferedReader.readLine()!!
                        if (fileContents != StringDecoderD.decodeString(14)
                            && fileContents != StringDecoderD.decodeString(12)
                        ) {
                            if (!fileIterator.hasNext()) {
                                cleanFlags = cleanFlags or 64
                            }
                            bufferedReader.close()
                            continue
                        }
                        statusField = statusField or 256
                        bufferedReader.close()
                    } catch (e2: IOException) {
                        cleanFlags = cleanFlags or 64
                        continue
                    }
                    break
                }
            }
            // cleanFlags is written in decimal before the package name. For example, cleanFlags 6
            // gives "6" followed by the package name.
            val digestInput = cleanFlags.toString() + sytnTag
            val digestOutput = digestBytes(digestInput.toByteArray(StandardCharsets.UTF_8))
            // Arrays.equals compares the two arrays element by element. The digest matches only
            // for one exact cleanFlags value combined with this package name, so changing any
            // cleanFlags bit or when it is set means expectedDigest has to be recomputed.
            if (Arrays.equals(digestOutput, expectedDigest)) {
                // Match path: set 4 and clear 0x10–0x100. Example: 0x1f1 becomes 0x005, then 0x00d
                // when bit 2 is clear, and 0x00e after the last two steps.
                val updated = (executionStatusBitField or 4) and 0x1f0.inv()
                executionStatusBitField = updated
                // In the code here, bit 2 is set only at the end of this method. Bit 8 therefore
                // marks a match where no earlier call here has reached that point, because the
                // field is static and lives for the whole process.
                if ((updated and 2) != 2) {
                    executionStatusBitField = updated or 8
                }
            } else {
                // Mismatch path. When state 63 has set all of 0x1f0, xoring with (statusField xor
                // 0x1f0) leaves exactly the statusField bits in that range. Example: field 0x1f1,
                // statusField 0x40 gives 0x1f1 xor 0x1b0 = 0x041. If throwError returns, the last
                // two steps turn this into 0x042.
                executionStatusBitField = (executionStatusBitField and 0xc.inv()) xor (statusField xor 0x1f0)
                throwError(StringDecoderA.decodeString(2) + statusField)
            }
            executionStatusBitField = executionStatusBitField or 2
            // Bit 1 is set in state 63 and cleared here, so it stays set while a call is in
            // progress or after one ends early with an exception.
            executionStatusBitField = executionStatusBitField and 1.inv()
        }
    }
}
