/*
 * Request body used by both DRM tasks: a challenge string and its type, which Gson writes under
 * the keys challenge and challengeType.
 */
package com.dalrera.labox.pak.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DRMInitRequestEntity(

    @Keep
    @SerializedName("challenge")
    var challenge: String? = null,

    @Keep
    @SerializedName("challengeType")
    var challengeType: String? = null

) {
    /**
     * Prints the same two fields in the same layout as the data-class default.
     */
    override fun toString(): String {
        return "DRMInitRequestEntity(challenge=$challenge, challengeType=$challengeType)"
    }
}
