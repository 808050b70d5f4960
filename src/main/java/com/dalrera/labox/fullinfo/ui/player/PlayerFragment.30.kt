package com.dalrera.labox.fullinfo.ui.player

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import app.strings.StringDecoder
import app.strings.StringDecoderA
import app.strings.StringDecoderB
import app.strings.StringDecoderTable
import app.strings.StringLookup
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

@Keep
class PlayerFragment : LaboxBaseFragment() {

	companion object{
		@Keep
		@JvmField
		var executionStatusBitField = 0

		// Stops execution when the environment check fails
		@JvmStatic
		private fun failCheck(message: String) {
			throw RuntimeException(message)
		}

		// Environment and tamper check: collects passed checks and detections, compares a digest
		// of the passed checks and the package name with the expected one and throws on mismatch.
		@JvmStatic
		private fun verifyAppBehavior(context: Context) {
			var passedChecks = 0
			var detectedChecks = 0

			// 0x1 and 0x10 to 0x100 are set before any check runs. Both outcome branches below
			// rewrite them.
			executionStatusBitField = executionStatusBitField or 0x1 or 0x10 or 0x20 or 0x40 or 0x80 or 0x100
			val packageNames = context.packageName

			// Look for the binary in every directory of the search path
			val pathValue = System.getenv(StringDecoderA.decodeString(4))
			val directory: Array<String> = Pattern.compile(StringDecoderB.decodeString(11)).split(pathValue)
			for (i in directory.indices) {
				if (File(directory[i], StringDecoderTable.decodeTableString(14)).exists()) {
					detectedChecks = detectedChecks or 0x10
					break
				}
				// 0x1 is set only when the loop reaches the last directory without finding the
				// file.
				if (i == directory.size - 1) {
					passedChecks = passedChecks or 0x1
				}
			}

			val packageNameList = listOf(
				StringDecoderA.decodeString(11),
				StringDecoderTable.decodeTableString(1),
				StringDecoderTable.decodeTableString(2),
				StringDecoderTable.decodeTableString(3),
				StringDecoderTable.decodeTableString(4),
				StringDecoderTable.decodeTableString(5),
				StringDecoderTable.decodeTableString(9)
			)
			val frameworkPackageList = listOf(
				StringDecoderTable.decodeTableString(6),
				StringDecoderTable.decodeTableString(12),
				StringDecoderTable.decodeTableString(13)
			)
			val toolPackageList = listOf(
				StringDecoderA.decodeString(12),
				StringDecoderA.decodeString(14),
				StringDecoderTable.decodeTableString(0),
				StringDecoderA.decodeString(13)
			)

			// Get package names of all installed applications
			val packs = context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA)

			var co = 0
			// The first matching package ends the loop, so at most one of 0x40, 0x10 or 0x80 is
			// recorded, checked in that order for each package.
			for (p in packs) {
				val name = p.packageName
				if (frameworkPackageList.contains(name)) {
					detectedChecks = detectedChecks or 0x40
					co = 1
					break
				}
				if (packageNameList.contains(name)) {
					detectedChecks = detectedChecks or 0x10
					co = 1
					break
				}
				if (toolPackageList.contains(name)) {
					detectedChecks = detectedChecks or 0x80
					co = 1
					break
				}
			}

			if (co == 0) {
				passedChecks = passedChecks or 0x2
			}

			// Search running processes for the expected names
			val am = context.getSystemService(StringDecoderA.decodeString(9)) as ActivityManager
			val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>? = am.runningAppProcesses
			var f = 0

			// A null process list counts as passed.
			if (runningAppProcesses == null) {
				passedChecks = passedChecks or 0x4
			} else {
				for (info in runningAppProcesses) {
					val processName: String = info.processName
					if (processName.contains(StringDecoder.decodeString(0)) || processName.contains(StringDecoder.decodeString(1))) {
						f = 1
						break
					}
				}
				if (f == 0) {
					passedChecks = passedChecks or 0x4
				}
			}

			val p_id = android.os.Process.myPid()
			val path = StringLookup.getString(10) + p_id + StringLookup.getString(9)

			// Read the process status and look for tracing or hooking entries
			try {
				var processStatus: String
				val test = File(path)
				val fis = FileInputStream(test)

				val reader = BufferedReader(InputStreamReader(fis, StringDecoderA.decodeString(7)))

				var line: String? = ""
				var co1 = 0
				while (reader.readLine().also { line = it } != null) {
					processStatus = line!!
					if (processStatus.contains(StringDecoderA.decodeString(8))) {
						if (!processStatus.endsWith(StringLookup.getString(1))) {
							detectedChecks = detectedChecks or 0x20
							co1 = 1
							break
						}
					} else if (processStatus.contains(StringDecoderTable.decodeTableString(11))) {
						if (!processStatus.contains(StringDecoderTable.decodeTableString(10)) &&
							processStatus.endsWith(StringLookup.getString(0))) {
							detectedChecks = detectedChecks or 0x40
							co1 = 1
							break
						}
					}
				}

				if (co1 == 0) passedChecks = passedChecks or 0x8

				reader.close()
			} catch (ex: IOException) {
				// An unreadable status file counts as passed.
				passedChecks = passedChecks or 0x8
			}

			// Look for foreign classes in the call stack
			var traced = 0
			for (block in Throwable().stackTrace) {
				if (block.className.contains(StringDecoderA.decodeString(3))) {
					detectedChecks = detectedChecks or 0x40
					traced = 1
					break
				}
			}

			if (traced == 0) passedChecks = passedChecks or 0x10

			val traceFiles = listOf(StringLookup.getString(6), StringLookup.getString(5), StringDecoderB.decodeString(7),
				StringDecoderB.decodeString(8), StringDecoderB.decodeString(6), StringDecoderB.decodeString(4),
				StringDecoderB.decodeString(3), StringLookup.getString(4), StringDecoderB.decodeString(5), StringLookup.getString(7),
				StringLookup.getString(8),  StringDecoderB.decodeString(1), StringDecoderB.decodeString(2), StringLookup.getString(14), StringDecoderB.decodeString(0), StringLookup.getString(12),
				StringLookup.getString(13), StringLookup.getString(11))

			var foundTrace = 0
			for(traceid in traceFiles) {
				val tracefile = File("$traceid")
				if(tracefile.exists()) {
					foundTrace = 1
					detectedChecks = detectedChecks or 0x80
					break
				}
			}

			if (foundTrace == 0) passedChecks = passedChecks or 0x20

			// Read the first line of each entry below the process directory
			val mapPath = StringLookup.getString(10) + p_id + StringDecoderB.decodeString(9)

			val memMapList = File(mapPath).list().toList()

			if (memMapList.isNotEmpty()) {
				val iterator = memMapList.iterator()
				while (iterator.hasNext()) {
					val memMaps = mapPath + StringLookup.getString(2) + iterator.next() + StringLookup.getString(3)
					try {
						val test = File(memMaps)
						val fstream = FileInputStream(test)
						val reader = BufferedReader(InputStreamReader(fstream, StringDecoderA.decodeString(7)))

						val content: String = reader.readLine()
						if (content != StringDecoderB.decodeString(14) && content != StringDecoderB.decodeString(12)) {
							// 0x40 is set only after the last entry is read without a match. An
							// entry that fails to read also sets it and moves on.
							if (!iterator.hasNext()) {
								passedChecks = passedChecks or 0x40
							}
							reader.close()
							continue
						}
						detectedChecks = detectedChecks or 0x100
						reader.close()
					} catch (ex: IOException) {
						passedChecks = passedChecks or 0x40
						continue
					}
					// A matching entry stops the scan, so 0x40 stays clear.
					break
				}

			} else {
				passedChecks = passedChecks or 0x40
			}

			// Compare the digest of the passed checks and the package name with the expected one
			val defendExecutionB = (passedChecks.toString() + packageNames).toByteArray(StandardCharsets.UTF_8)
			// The digest covers the decimal text of passedChecks followed by the package name, so
			// passedChecks 0x7f with a package name gives "127" plus that name. Adding, removing
			// or renumbering any passed bit changes the digest and breaks the match.
			if (digestWithSalt(defendExecutionB).contentEquals(FullInfoActivity.insufficientEntropyObservedBuffer)) {
				val status = (executionStatusBitField or 0x4) and 0x1f0.inv()
				executionStatusBitField = status
				// 0x2 is set only at the end of a completed run, so 0x8 is added only when no
				// earlier call got that far.
				if ((status and 0x2) != 0x2) {
					executionStatusBitField = status or 0x8
				}

			} else {
				executionStatusBitField =
					(executionStatusBitField and 0xc.inv()) xor (detectedChecks xor 0x1f0)
				// This throws, so the final marking below never runs on a mismatch: 0x1 stays set
				// and 0x2 stays clear.
				failCheck(StringDecoderA.decodeString(2) + detectedChecks)
			}

			// Mark the check as executed
			executionStatusBitField =
				(executionStatusBitField or 0x2) and 0x1.inv()
		}
	}

}
