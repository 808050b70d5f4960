/*
 * Immutable record of one discovered DIAL server: each of the eight fields is final, set once by
 * the constructor and only read back through its getter, so its values cannot change after
 * construction.
 */
package com.dalrera.labox.remote.model;

import androidx.annotation.Keep;

import java.net.InetAddress;

/**
 * A box found by DIAL: where its description lives, its address, its DIAL application URL and
 * what its description says about it.
 */
@Keep
public class DialServerEntity {
    @Keep
    private final String location;
    @Keep
    private final InetAddress ipAddress;
    /**
     * Whatever port the creator passes; nothing here derives it from location.
     */
    @Keep
    private final int port;
    @Keep
    private final String appsUrl;
    @Keep
    private final String friendlyName;
    @Keep
    private final String uuid;
    @Keep
    private final String manufacturer;
    @Keep
    private final String modelName;

    @Keep
    public DialServerEntity(String location, InetAddress ipAddress, int port, String appsUrl,
                            String friendlyName, String uuid, String manufacturer, String modelName) {
        this.location = location;
        this.ipAddress = ipAddress;
        this.port = port;
        this.appsUrl = appsUrl;
        this.friendlyName = friendlyName;
        this.uuid = uuid;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
    }

    @Keep
    public String getLocation() {
        return location;
    }

    @Keep
    public InetAddress getIpAddress() {
        return ipAddress;
    }

    @Keep
    public int getPort() {
        return port;
    }

    @Keep
    public String getAppsUrl() {
        return appsUrl;
    }

    @Keep
    public String getFriendlyName() {
        return friendlyName;
    }

    @Keep
    public String getUuid() {
        return uuid;
    }

    @Keep
    public String getManufacturer() {
        return manufacturer;
    }

    @Keep
    public String getModelName() {
        return modelName;
    }
}
