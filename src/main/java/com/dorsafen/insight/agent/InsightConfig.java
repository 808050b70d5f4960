/*
 * Holds the insight agent's settings as an immutable value: the collector address, device, app,
 * OS, screen and player details, and two intervals. Every field is set once by the constructor and
 * only read through getters; Reporter checks for a null config and passes this object on to the
 * collector service and to each report it builds.
 */
package com.dorsafen.insight.agent;

import androidx.annotation.Keep;

/** Where and how often the insight agent reports, and what it says about the device and app. */
@Keep
public class InsightConfig {

    /**
     * The device kinds a config can name; the field stores whichever is given and may hold null.
     */
    @Keep
    public enum DeviceType {
        HANDHELD, TABLET, DESKTOP, STB, TV, UNKNOWN
    }

    private final String collectorUrl;
    private final String deviceId;
    private final String operatorId;
    /**
     * The numbers are boxed, so each may be null when the caller gives none; this class fixes no
     * unit for them.
     */
    private final Integer samplingInterval;
    private final Integer reportingInterval;
    private final DeviceType deviceType;
    private final String deviceManufacturer;
    private final String deviceModel;
    private final String appName;
    private final String appVersion;
    private final String osName;
    private final String osVersion;
    private final Integer screenWidth;
    private final Integer screenHeight;
    private final Integer screenDensity;
    private final String timezone;
    /**
     * Boolean objects, so these flags have three states: true, false and null.
     */
    private final Boolean framedropsEnabled;
    private final Boolean integrationMode;
    private final String playerName;
    private final String playerVersion;
    private final Float screenRefreshRate;

    /**
     * Stores each argument as given, with no check or default, so required values must come from
     * the caller; with many same-typed neighbours (strings, integers) a swapped argument still
     * compiles.
     */
    @Keep
    public InsightConfig(String collectorUrl, String deviceId, String operatorId, Integer samplingInterval,
                         Integer reportingInterval, DeviceType deviceType, String deviceManufacturer,
                         String deviceModel, String appName, String appVersion, String osName, String osVersion,
                         Integer screenWidth, Integer screenHeight, Integer screenDensity, String timezone,
                         Boolean framedropsEnabled, Boolean integrationMode, String playerName,
                         String playerVersion, Float screenRefreshRate) {
        this.collectorUrl = collectorUrl;
        this.deviceId = deviceId;
        this.operatorId = operatorId;
        this.samplingInterval = samplingInterval;
        this.reportingInterval = reportingInterval;
        this.deviceType = deviceType;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.appName = appName;
        this.appVersion = appVersion;
        this.osName = osName;
        this.osVersion = osVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.screenDensity = screenDensity;
        this.timezone = timezone;
        this.framedropsEnabled = framedropsEnabled;
        this.integrationMode = integrationMode;
        this.playerName = playerName;
        this.playerVersion = playerVersion;
        this.screenRefreshRate = screenRefreshRate;
    }

    /**
     * Getters return the stored references, null included.
     */
    public String getCollectorUrl() { return collectorUrl; }
    public String getDeviceId() { return deviceId; }
    public String getOperatorId() { return operatorId; }
    public Integer getSamplingInterval() { return samplingInterval; }
    public Integer getReportingInterval() { return reportingInterval; }
    public DeviceType getDeviceType() { return deviceType; }
    public String getDeviceManufacturer() { return deviceManufacturer; }
    public String getDeviceModel() { return deviceModel; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public String getOsName() { return osName; }
    public String getOsVersion() { return osVersion; }
    public Integer getScreenWidth() { return screenWidth; }
    public Integer getScreenHeight() { return screenHeight; }
    public Integer getScreenDensity() { return screenDensity; }
    public String getTimezone() { return timezone; }
    public Boolean getFramedropsEnabled() { return framedropsEnabled; }
    public Boolean getIntegrationMode() { return integrationMode; }
    public String getPlayerName() { return playerName; }
    public String getPlayerVersion() { return playerVersion; }
    public Float getScreenRefreshRate() { return screenRefreshRate; }
}
