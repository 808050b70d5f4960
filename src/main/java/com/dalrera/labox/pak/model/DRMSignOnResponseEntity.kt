/*
 * Holds a sign-on reply as result, resultCode and token strings read by Gson; each one stays null
 * when its key is absent.
 */
package com.dalrera.labox.pak.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class DRMSignOnResponseEntity {

    @SerializedName("result")
    @Keep
    var result: String? = null
        private set

    @SerializedName("resultCode")
    @Keep
    var resultCode: String? = null
        private set

    @SerializedName("token")
    @Keep
    var token: String? = null
        private set

    override fun toString(): String {
        return "DRMSignOnResponseEntity [result = $result" + ", resultcode = $resultCode" + ", token = $token" + " ]"
    }
}
