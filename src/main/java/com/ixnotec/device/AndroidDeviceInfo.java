/*
 * Reports device and OS identity from android.os.Build plus a fixed "Android" OS name, and derives
 * an HTTP proxy address from JVM system properties. Instances come from the two static factories:
 * create keeps the given Context and looks up the telephony service from it, while createDefault
 * leaves both fields unset. getProxyAddress reads host and port, then buildProxyAddress turns them
 * into an InetSocketAddress or null.
 */
package com.ixnotec.device;

import android.content.Context;

import androidx.annotation.Keep;

import com.ixnotec.nmsp.util.DeviceInfo;
import com.ixnotec.nmsp.util.LoggerFactory;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

@Keep
public class AndroidDeviceInfo implements DeviceInfo {
  @Keep
  private static final com.ixnotec.nmsp.util.LoggerFactory.HexLogger log = LoggerFactory.createLogger(AndroidDeviceInfo.class);
  @Keep
  private android.content.Context context = null;
  @Keep
  private android.telephony.TelephonyManager telephony;

  @Keep
  private AndroidDeviceInfo()
  {
  }

  @Keep
  private AndroidDeviceInfo(android.content.Context context)
  {
    this.context = context;
    // A null context throws NullPointerException here, so create needs a non-null Context.
    this.telephony = ((android.telephony.TelephonyManager)this.context.getSystemService("phone"));
  }

  @Keep
  public static synchronized DeviceInfo create(Context context)
  {
    return new AndroidDeviceInfo(context);
  }

  @Keep
  public static synchronized DeviceInfo createDefault() {
    // The getters shown read only Build fields and system properties, so they work without a
    // Context.
    return new AndroidDeviceInfo();
  }

  @Override
  @Keep
  public final String getModel()
  {
    return android.os.Build.MODEL;
  }

  @Override
  @Keep
  public final String getDevice()
  {
    return android.os.Build.DEVICE;
  }

  @Override
  @Keep
  public final String getOsName()
  {
    return "Android";
  }

  @Override
  @Keep
  public final String getOsVersion()
  {
    return android.os.Build.VERSION.RELEASE;
  }

  @Override
  @Keep
  public final SocketAddress getProxyAddress()
  {
    com.ixnotec.nmsp.util.LoggerFactory.HexLogger logger = log;
    // Only the level checks are left; their results are not used.
    logger.isTraceEnabled();
    logger.isTraceEnabled();
    logger.isTraceEnabled();
    String proxyHost = System.getProperty("http.proxyHost");
    // -1 stays when the port property is absent, which buildProxyAddress treats as no proxy.
    int port = -1;
    String proxyPort = System.getProperty("http.proxyPort");
    if (proxyPort != null)
    {
      // A non-numeric port value throws NumberFormatException, which is not caught here.
      port = Integer.parseInt(proxyPort);
    }

    logger.isTraceEnabled();
    return buildProxyAddress(proxyHost, port);
  }

  @Keep
  private static SocketAddress buildProxyAddress(String host, int port)
  {
    com.ixnotec.nmsp.util.LoggerFactory.HexLogger logger = log;
    logger.isTraceEnabled();
    SocketAddress address;
    // For example, host "proxy" with port 8080 yields an address, while a null or empty host or a
    // port of 0 or -1 yields null.
    if ((host == null) || ("".equals(host)) || (port <= 0))
    {
      logger.isTraceEnabled();
      address = null;
    }
    else
    {
      // InetSocketAddress tries to resolve the host name, and a port above 65535 throws
      // IllegalArgumentException.
      address = new InetSocketAddress(host, port);
    }
    return address;
  }
}
