/*
 * Holds login credentials and turns them into a password-grant form request, either encoded as a
 * form string or as a raw field map.
 */
package com.dalrera.labox.login.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.net.URLEncoder

@Keep
data class AuthInfo(
    @Keep
    @SerializedName("userName")
    var userName: String = "",
    @Keep
    @SerializedName("password")
    var password: String = ""
) {
    /**
     * Percent-encodes username and password as UTF-8 so characters such as "&" or "=" cannot split
     * fields; for example "a&b" becomes "a%26b" and a space becomes "+".
     */
    @Keep
    override fun toString(): String =
        java.lang.String.format(
            "grant_type=%s&username=%s&password=%s",
            "password",
            URLEncoder.encode(userName, "UTF-8"),
            URLEncoder.encode(password, "UTF-8")
        )

    /**
     * Returns the same three fields unencoded, in a new HashMap on each call.
     */
    @Keep
    fun getFeildMap(): Map<String, String> {
        val fieldMap = HashMap<String, String>()
        fieldMap["grant_type"] = "password"
        fieldMap["username"] = userName
        fieldMap["password"] = password
        return fieldMap
    }
}
