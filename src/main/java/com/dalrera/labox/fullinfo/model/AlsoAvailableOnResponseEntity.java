/*
 * Gson model for one JSON object with four string keys: deepLink, network, networkName and type.
 * It is filled through the no-argument constructor and exposed by plain getters and setters, and
 * toString prints all four values for logging.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class AlsoAvailableOnResponseEntity {

    /**
     * Constructor.
     */
    @Keep
    public AlsoAvailableOnResponseEntity() {
    }
    /**
     * Each field stays null until it is set or until the parsed JSON carries its key, because Gson
     * leaves absent keys at their default.
     */
    @SuppressWarnings("unused")
    @SerializedName("deepLink")
    @Keep
    private String deepLink;
    @SuppressWarnings("unused")
    @SerializedName("network")
    @Keep
    private String network;
    @SuppressWarnings("unused")
    @SerializedName("networkName")
    @Keep
    private String networkName;
    @SuppressWarnings("unused")
    @SerializedName("type")
    @Keep
    private String type;
    @SuppressWarnings("unused")
    @Keep
    public String getNetwork() {
        return network;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setNetwork(String network) {
        this.network = network;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getType() {
        return type;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setType(String type) {
        this.type = type;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getNetworkName() {
        return networkName;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getDeepLink() {
        return deepLink;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }


    @SuppressWarnings("unused")
    @Override
    @Keep
    public String toString() {
        // Prints the fields in the order deepLink, networkName, type, network, which is not their
        // declaration order. A null field shows as the text null.
        return "AlsoAvailableOnResponseEntity [" +
                "deepLink = " + deepLink +
                ", networkName = " + networkName +
                ", type = " + type +
                ", network = " + network +
                "]";
    }
}
