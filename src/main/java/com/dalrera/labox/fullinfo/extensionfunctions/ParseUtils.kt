package com.dalrera.labox.fullinfo.extensionfunctions

import androidx.annotation.Keep

import java.util.Scanner

@Keep
fun String.toIntRepresentation(): Int {
    var XStirngInt = 0
    if (this.isNotBlank()) {
        val s = Scanner(this)
        if (s.hasNextInt()) XStirngInt = s.nextInt()
    }

    return XStirngInt
}

@Keep
fun String.parseSafelyToInt(): Int {
    return this.toIntOrNull() ?: 0
}

@Keep
fun String.parseSafelyToLong(): Long {
    return this.toLongOrNull() ?: 0
}
