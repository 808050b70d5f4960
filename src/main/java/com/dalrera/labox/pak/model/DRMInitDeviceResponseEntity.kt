/*
 * Holds the server's reply to device initialization, which Gson fills from the status, errorCode
 * and secrets JSON keys.
 */
package com.dalrera.labox.pak.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class DRMInitDeviceResponseEntity {

    @Keep
    @SerializedName("status")
    var status: String? = null
        private set

    @Keep
    @SerializedName("errorCode")
    val errorCode: Int? = 0

    @Keep
    @SerializedName("secrets")
    var secrets: String? = null
        private set

    override fun toString(): String {
        return "DRMInitDeviceResponseEntity [status = $status" + ", errorCode = $errorCode" + ", secrets = $secrets" + "]"
    }

}
