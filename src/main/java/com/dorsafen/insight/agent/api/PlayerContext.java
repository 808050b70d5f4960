/*
 * Copies the device, app, OS and player details out of the config once, at construction. Later
 * changes to the config are not seen, and the copies are written to JSON by reflection.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

/** The device, app and player that play the content, taken from the agent's configuration. */
@Keep
public class PlayerContext extends AbstractJsonEntity {
    @Keep private String deviceId;
    @Keep private String deviceType;
    @Keep private String deviceManufacturer;
    @Keep private String deviceModel;
    @Keep private String appName;
    @Keep private String appVersion;
    @Keep private String osName;
    @Keep private String osVersion;
    @Keep private String playerName;
    @Keep private String playerVersion;

    /**
     * The config is dereferenced at once, so it must not be null.
     */
    @Keep
    public PlayerContext(com.dorsafen.insight.agent.InsightConfig config) {
        this.deviceId = config.getDeviceId();
        // The device type is kept as its toString text. A null stays null and is left out of the
        // JSON.
        this.deviceType = config.getDeviceType() == null ? null : config.getDeviceType().toString();
        this.deviceManufacturer = config.getDeviceManufacturer();
        this.deviceModel = config.getDeviceModel();
        this.appName = config.getAppName();
        this.appVersion = config.getAppVersion();
        this.osName = config.getOsName();
        this.osVersion = config.getOsVersion();
        this.playerName = config.getPlayerName();
        this.playerVersion = config.getPlayerVersion();
    }
}
