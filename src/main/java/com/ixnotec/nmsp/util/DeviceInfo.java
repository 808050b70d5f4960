package com.ixnotec.nmsp.util;

import java.net.SocketAddress;

/** What the transport layer tells the cloud about the device, and the proxy it connects through. */
public interface DeviceInfo {
    String getModel();

    String getDevice();

    String getOsName();

    String getOsVersion();

    SocketAddress getProxyAddress();
}
