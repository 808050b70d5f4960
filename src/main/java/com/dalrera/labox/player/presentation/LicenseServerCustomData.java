/*
 * Collects device and user details (ids, model, brand, manufacturer, platform, OS version, call
 * sign, auth token, session id) with a connector count and a list of video output connectors. Most
 * fields are per instance, but the connector list is static and shared by every instance.
 * Platform, Manufacturer and Brand use overloaded bare-name accessors instead of get/set pairs.
 */
package com.dalrera.labox.player.presentation;

import java.util.List;

public class LicenseServerCustomData {
    private String optimumId;
    private String model;
    private String brand;
    private String manufacturer;
    private String clientId;
    private String platform;
    private String operatingSystemVersion;
    private String callSign;
    private String authToken;
    /**
     * Plain int, so it reads 0 until setconnectorCount is called; nothing here ties it to the size
     * of connectorList.
     */
    private int connectorCount;
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOptimumId() {
        return optimumId;
    }

    public void setOptimumId(String optimumId) {
        this.optimumId = optimumId;
    }
    /**
     * Static, so one list is shared by all instances: setConnectorList on any object changes what
     * getConnectorList returns on every other, and it stays null until first set.
     */
    private static List<OptimumVideoOutputConnector> connectorList;

    public String getCallSign() {
        return callSign;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Read with Platform() and written with Platform(String), not getPlatform/setPlatform, so
     * tools that follow the JavaBeans get/set naming will not see this as a property; Manufacturer
     * and Brand follow the same pattern.
     */
    public String Platform() {
        return platform;
    }

    public void Platform(String platform) {
        this.platform = platform;
    }

    public String getOperatingSystemVersion() {
        return operatingSystemVersion;
    }

    public void setOperatingSystemVersion(String operatingSystemVersion) {
        this.operatingSystemVersion = operatingSystemVersion;
    }

    public String Manufacturer() {
        return manufacturer;
    }

    public void Manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String Brand() {
        return brand;
    }

    public void Brand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getconnectorCount() {
        return connectorCount;
    }

    public void setconnectorCount(int connectorCount) {
        this.connectorCount = connectorCount;
    }

    public List<OptimumVideoOutputConnector> getConnectorList() {
        return connectorList;
    }

    /**
     * Assigns the static field through the class name and stores the caller's list reference as
     * given, so later changes to that list show through getConnectorList.
     */
    public void setConnectorList(List<OptimumVideoOutputConnector> connectorList) {
        LicenseServerCustomData.connectorList = connectorList;
    }


}
