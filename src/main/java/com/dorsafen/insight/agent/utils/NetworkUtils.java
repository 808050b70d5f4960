/*
 * Reports the transport of the device's active network as "WiFi", "Ethernet", "Mobile" or
 * "Unknown". getConnectionType returns null when the context or ConnectivityManager is null, or
 * when no network capabilities are available. Lookups go through the NetworkCapabilities path,
 * which uses getActiveNetwork (API 23 and up). The NetworkInfo-based method gives the same labels
 * from the older type constants.
 */
package com.dorsafen.insight.agent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

@Keep
public class NetworkUtils {

    @Keep
    public static String getConnectionType(Context context) {
        String connectionType = null;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectionType = getConnectionTypeForRecentApi(connectivityManager);
            }
        }
        return connectionType;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Keep
    private static String getConnectionTypeForRecentApi(ConnectivityManager connectivityManager) {
        String connectionType = null;
        // When there is no active network, getActiveNetwork returns null, no capabilities come
        // back, and the method returns null.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities != null) {
            // The checks run in order, so a network that reports both Wi-Fi and cellular transport
            // is labelled "WiFi".
            if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                connectionType = "WiFi";
            } else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
                connectionType = "Ethernet";
            } else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                connectionType = "Mobile";
            } else {
                // "Unknown" means capabilities exist but none of the three transports was
                // reported.
                connectionType =  "Unknown";
            }
        }
        return connectionType;
    }

    @SuppressWarnings("deprecation")
    @Keep
    private static String getConnectionTypeForOlderApi(ConnectivityManager connectivityManager) {
        String connectionType = null;
        // Uses the deprecated NetworkInfo type constants. A missing active network gives null,
        // just as in the capabilities path.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionType = "WiFi";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                connectionType = "Ethernet";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                connectionType = "Mobile";
            } else {
                connectionType =  "Unknown";
            }
        }
        return connectionType;
    }
}
