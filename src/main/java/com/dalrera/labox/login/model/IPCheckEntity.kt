/*
 * Models a success flag, message and IP address parsed by Gson.
 */
package com.dalrera.labox.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IPCheckEntity(
    @Keep
    @SerializedName("message")
    var message: String,
    @Keep
    @SerializedName("success")
    var success: Boolean
) {
    /**
     * Declared outside the constructor, so it defaults to "" and data-class equals, hashCode and
     * copy ignore it.
     */
    @Keep
    @SerializedName("ipAddress")
    var ipAddress: String = ""

    @Keep
    override fun toString(): String =
        "IPCheckEntity [message = $message, success = $success]"
}
