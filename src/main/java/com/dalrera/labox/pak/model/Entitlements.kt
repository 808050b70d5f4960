/*
 * One entry of the entitlements list in an entitlement creation reply, with three strings that
 * Gson fills from the dmm, dcm and signaling keys.
 */
package com.dalrera.labox.pak.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Entitlements {

    @Keep
    @SerializedName("dmm")
    var dmm: String? = null
        private set

    @Keep
    @SerializedName("dcm")
    var dcm: String? = null
        private set

    @Keep
    @SerializedName("signaling")
    var signaling: String? = null
        private set
}
