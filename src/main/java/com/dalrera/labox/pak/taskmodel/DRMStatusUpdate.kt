package com.dalrera.labox.pak.taskmodel

import androidx.annotation.Keep

@Keep
class DRMStatusUpdate(
    @Keep
    private val statusType: Int,
    statusCode: String?
){

    /**
     * A missing message reads as an empty string.
     */
    @Keep
    val statusCode: String = statusCode ?: ""

    /**
     * statusType is private, so this is its only read access.
     */
    @get:Keep
    val status: Int
        get() = statusType
}
