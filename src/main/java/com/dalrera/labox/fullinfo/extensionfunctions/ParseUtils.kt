/*
 * Converts strings to numbers, returning 0 instead of throwing when the text isn't a valid number.
 */
package com.dalrera.labox.fullinfo.extensionfunctions

import androidx.annotation.Keep

import java.util.Scanner

@Keep
fun String.toIntRepresentation(): Int {
    var parsedInt = 0
    if (this.isNotBlank()) {
        // Scanner looks only at the first whitespace-separated token, so "12 abc" gives 12, while
        // "abc 12" gives 0.
        val scanner = Scanner(this)
        if (scanner.hasNextInt()) parsedInt = scanner.nextInt()
    }

    return parsedInt
}

@Keep
fun String.parseSafelyToInt(): Int {
    // The whole string must parse, so " 12" gives 0 here but 12 from toIntRepresentation.
    return this.toIntOrNull() ?: 0
}

@Keep
fun String.parseSafelyToLong(): Long {
    return this.toLongOrNull() ?: 0
}
