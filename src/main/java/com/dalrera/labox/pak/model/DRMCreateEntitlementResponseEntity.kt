/*
 * Holds the server's reply to an entitlement creation request, which Gson fills from the JSON keys
 * named in each annotation, plus a readable toString of the whole reply.
 */
package com.dalrera.labox.pak.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
class DRMCreateEntitlementResponseEntity {

    @Keep
    @SerializedName("status")
    var status: String? = null
        /**
         * The setter is private, so other code can only read the field; Gson sets fields directly
         * by reflection.
         */
        private set

    @Keep
    @SerializedName("errorCode")
    var errorCode = 0
        private set

    @Keep
    @SerializedName("privateData")
    var privateData: String? = null
        private set

    @Keep
    @SerializedName("entitlements")
    var entitlements: ArrayList<Entitlements>? = null
        private set

    override fun toString(): String {
        return "DRMCreateEntitlementResponseEntity [status = $status" + ", errorCode = $errorCode" + ", privateData = $privateData" + ",entitlements = $entitlements" + " ]"
    }

}
