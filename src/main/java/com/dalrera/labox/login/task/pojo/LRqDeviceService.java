/*
 * Describes one registered device as a mutable bean whose fields map to snake_case JSON keys
 * through SerializedName. Gson can therefore fill it from a reply and, after the setters are used,
 * write it out with the same keys. Nothing is validated or defaulted: every field starts as null
 * and each getter returns exactly what was stored.
 */
package com.dalrera.labox.login.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LRqDeviceService {

    @SerializedName("id")
    @Keep
    private String id;
    @SerializedName("app_version")
    @Keep
    private String app_version;
    @SerializedName("brand")
    @Keep
    private String brand;
    /**
     * created and updated stay as raw strings; no date parsing happens here, so their format is
     * whatever the JSON held.
     */
    @SerializedName("created")
    @Keep
    private String created;
    @SerializedName("device_name")
    @Keep
    private String device_name;
    @SerializedName("device_type")
    @Keep
    private String device_type;
    @SerializedName("device_type_info")
    @Keep
    private String device_type_info;
    /**
     * Kept as an opaque string; nothing in this class reads or checks its contents.
     */
    @SerializedName("notification_token")
    @Keep
    private String notification_token;
    @SerializedName("os_version")
    @Keep
    private String os_version;
    @SerializedName("platform")
    @Keep
    private String platform;
    @SerializedName("updated")
    @Keep
    private String updated;
    @SerializedName("username")
    @Keep
    private String username;

    /**
     * Gson needs this constructor to create the object before it sets the fields reflectively.
     */
    @Keep
    public LRqDeviceService() {
    }

    /**
     * The getters here return null for missing keys, unlike the empty-string defaults in
     * LRqAccount and LRqDvrBox, so callers must check for null.
     */
    @Keep
    public String getId() {
        return id;
    }

    /**
     * Setters store the value as given, including null, and Gson leaves null fields out when it
     * serializes with default settings.
     */
    @Keep
    public void setId(String id) {
        this.id = id;
    }

    @Keep
    public String getApp_version() {
        return app_version;
    }

    @Keep
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    @Keep
    public String getBrand() {
        return brand;
    }

    @Keep
    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Keep
    public String getCreated() {
        return created;
    }

    @Keep
    public void setCreated(String created) {
        this.created = created;
    }

    @Keep
    public String getDevice_name() {
        return device_name;
    }

    @Keep
    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    @Keep
    public String getDevice_type() {
        return device_type;
    }

    @Keep
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    @Keep
    public String getDevice_type_info() {
        return device_type_info;
    }

    @Keep
    public void setDevice_type_info(String device_type_info) {
        this.device_type_info = device_type_info;
    }

    @Keep
    public String getNotification_token() {
        return notification_token;
    }

    @Keep
    public void setNotification_token(String notification_token) {
        this.notification_token = notification_token;
    }

    @Keep
    public String getOs_version() {
        return os_version;
    }

    @Keep
    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    @Keep
    public String getPlatform() {
        return platform;
    }

    @Keep
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Keep
    public String getUsername() {
        return username;
    }

    @Keep
    public void setUsername(String username) {
        this.username = username;
    }

    @Keep
    public String getUpdated() {
        return updated;
    }

    @Keep
    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
