/*
 * Stores and reads login values as string entries in a SecurePreference named "authenticatePref",
 * one fixed key per value. These are the access token, device ID, user name, home ID, and the arg0
 * and arg1 values. Setters call put, clear methods call removeValue, and getters call getString.
 * The user name and home ID getters can call getEncryptedString instead. Each instance creates its
 * own SecurePreference over the same name.
 */
package com.dalrera.labox.data.localdata;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.util.SecurePreference;

@Keep
public class AuthenticationHelper {

    @Keep
    private SecurePreference preference;

    @Keep
    public AuthenticationHelper(Context context) {
        preference = new SecurePreference(context, "authenticatePref");
    }

    /**
     * Set token.
     *
     * @param accessToken Access token
     */
    @Keep
    public void setAccessToken(String accessToken) {
        preference.put("accessToken", accessToken);
    }

    /**
     * Get stored access token
     *
     * @return Access token
     */
    @Keep
    public String getAccessToken() {
        return preference.getString("accessToken");
    }

    /**
     * Sets Device ID
     *
     * @param deviceID Device ID
     */
    @Keep
    public void setDeviceId(String deviceID) {
        preference.put("deviceId", deviceID);
    }

    /**
     * Gets deviceId
     *
     * @return Device ID
     */
    @Keep
    public String getDeviceId() {
        return preference.getString("deviceId");
    }

    /**
     * Get the uuid
     *
     * @return uuid
     */
    @Keep
    public String getUuid() {
        // Delegates to SecurePreference without using any key of this class.
        return preference.getUuid();
    }

    @Keep
    public void clearAccessToken() {
        // Removes only the token; the device ID, user name and other keys stay.
        preference.removeValue("accessToken");
    }

    @Keep
    public void clearUserName() {
        preference.removeValue("username");
    }

    @Keep
    public void setUserName(String username) {
        preference.put("username", username);
    }

    @Keep
    public String getUserName(boolean isEncrypted) {
        // The flag only picks which SecurePreference reader runs; both read the same "username"
        // key that setUserName writes.
        if (isEncrypted) {
            return preference.getEncryptedString("username");
        } else {
            return preference.getString("username");
        }
    }

    @Keep
    public String getEncryptedFullName(String name) {
        // Reads whatever key the caller passes, not a fixed one, through the encrypted reader.
        return preference.getEncryptedString(name);
    }

    @Keep
    public void setHomeId(String homeid) {
        preference.put("homeid", homeid);
    }

    @Keep
    public void setArg0(String arg0) {
        preference.put("arg0", arg0);
    }

    @Keep
    public void setArg1(String arg1) {
        preference.put("arg1", arg1);
    }

    @Keep
    public String getHomeId(boolean isEncrypted) {
        if (isEncrypted) {
            return preference.getEncryptedString("homeid");
        } else {
            return preference.getString("homeid");
        }
    }

    @Keep
    public String getArg0() {
        return preference.getString("arg0");
    }

    @Keep
    public String getArg1() {
        return preference.getString("arg1");
    }
}
