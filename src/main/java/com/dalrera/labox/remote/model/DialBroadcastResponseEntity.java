package com.dalrera.labox.remote.model;

import androidx.annotation.Keep;

import java.net.InetAddress;

/**
 * One answer to the DIAL search: the LOCATION header and the address and port it came from.
 */
@Keep
public class DialBroadcastResponseEntity {
    @Keep
    private final String location;
    @Keep
    private final InetAddress ipAddress;
    @Keep
    private final int port;

    @Keep
    public DialBroadcastResponseEntity(String location, InetAddress ipAddress, int port) {
        this.location = location;
        this.ipAddress = ipAddress;
        this.port = port;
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
}
