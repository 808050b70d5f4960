/*
 * Holds the details a device sends when it registers: app and OS versions, platform, brand, device
 * type and id, user name, device name and device type info. Only getters are declared, and each
 * returns an empty string in place of a null field, so callers never receive null.
 */
package com.dalrera.labox.login.task.pojo;

public class LRqDeviceRegistration {

    private String appVersion;
    private String osVersion;
    private String platform;
    private String brand;
    private String deviceType;
    private String deviceId;
    private String username;
    private String deviceName;
    private String deviceTypeInfo;

    public String getAppVersion() {
        // An unset appVersion reads as "", so a caller cannot tell it apart from one set to the
        // empty string.
        return appVersion != null ? appVersion : "";
    }

    public String getOsVersion() {
        return osVersion != null ? osVersion : "";
    }

    public String getPlatform() {
        return platform != null ? platform : "";
    }

    public String getBrand() {
        return brand != null ? brand : "";
    }

    public String getDeviceType() {
        return deviceType != null ? deviceType : "";
    }

    public String getDeviceId() {
        return deviceId != null ? deviceId : "";
    }

    public String getUsername() {
        return username != null? username : "";
    }

    public String getDeviceName() {
        return deviceName != null ? deviceName : "";
    }
    public String getDeviceTypeInfo() {
        return deviceTypeInfo != null ? deviceTypeInfo: "";
    }
}
