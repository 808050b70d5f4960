package com.dalrera.labox.pak.taskmodel

import androidx.annotation.Keep

@Keep
class DRMStatusUpdate(
    @Keep
    private val statusType: Int,
    @Keep
    val statusCode: String
){

    /**
     * statusType is private, so this is its only read access.
     */
    @Keep
    fun getStatus() : Int {
        return statusType
    }
}
