/*
 * Carries a device's push-notification registration for the signed-in user, with Gson keys from
 * SerializedName.
 */
package com.dalrera.labox.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FcmRegistration(
    @Expose
    @Keep
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @Expose
    @Keep
    @SerializedName("notificationToken")
    var notificationToken: String? = null,
    @Expose
    @Keep
    @SerializedName("platform")
    var platform: String? = null,
    @Expose
    @Keep
    @SerializedName("username")
    var username: String? = null,
)
