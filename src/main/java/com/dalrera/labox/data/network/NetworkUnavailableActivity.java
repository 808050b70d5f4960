/*
 * Shows a blocking screen while no network is available. It ignores Back and listens for
 * connectivity and Wi-Fi broadcasts while visible. As soon as a network is connected or
 * connecting, it records the switch for analytics and restarts the app at LauncherActivity in a
 * fresh task. The receiver is registered in onResume and released in onStop, guarded by the
 * networkReceiver field. getNetworkInfo compares the new network with the previous one held in the
 * static Utils.SSID and Utils.RSSI fields and then overwrites them, so the next switch is reported
 * relative to this one.
 */
package com.dalrera.labox.data.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.login.presentation.LauncherActivity;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

/**
 * Observe network connectivity changes and handle the case when there is
 * no internet access when the application is open. In this case, user
 * will not be able to navigate to other pages until a network connection
 * is available again.
 *
 * @see NetworkChangeReceiver detail implementation to handle WiFi changes
 *
 */
public class NetworkUnavailableActivity extends Activity {

    /**
     * Created and registered in onResume when none is registered, and released in onStop.
     */
    private NetworkChangeReceiver networkReceiver;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_warning);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored so the user cannot leave this screen.
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The null check avoids registering a second receiver when onResume runs again without
            // an onStop in between, as after a pause.
            if (networkReceiver == null) {
                NetworkChangeReceiver receiver = new NetworkChangeReceiver();
                // Because Wi-Fi state and network state changes are heard along with connectivity
                // changes, one switch can deliver several broadcasts.
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                registerReceiver(receiver, filter);
                // Assigned only after registerReceiver succeeds, so onStop only unregisters a
                // receiver that was registered.
                networkReceiver = receiver;
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown, so the screen stays up without a listener.
            LCrashlyticsManager.logException(e);
            Logger.e("Exception in NetworkUnavailableActivity-onResume " + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // If registration in onResume failed, the field stays null and nothing is unregistered.
            if (networkReceiver!=null){
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            Logger.e("Exception in NetworkUnavailableActivity-onStop " + e.getMessage());
        }
    }

    /**
     * This class implements the onReceive method, which handles the implicit
     * intent that is broadcast to this <BroadcastReceiver> whenever an
     * android device changes connectivity status.
     *
     * {@link #onReceive(android.content.Context, android.content.Intent)}
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Connecting counts as connected, so the restart can begin before the link is fully
            // up.
            boolean isConnected = activeNetwork != null &&
                                  activeNetwork.isConnectedOrConnecting();
            // Each matching broadcast while connected starts the launcher again, and nothing here
            // stops repeats.
            if (isConnected) {
                getNetworkInfo(activeNetwork, context);
                Intent mainIntent = new Intent(context.getApplicationContext(), LauncherActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // NEW_TASK is needed because the start comes from the application context, not an
                // Activity, and with CLEAR_TASK the target task is cleared before LauncherActivity
                // becomes its root.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.getApplicationContext().startActivity(mainIntent);
            }

        }

        /**
         * Track the details of the network switch.
         *
         */
        public void getNetworkInfo(NetworkInfo networkInfo, Context context) {

            // Only mobile and Wi-Fi networks are reported; other types leave the stored values
            // unchanged.
            if (networkInfo != null && !TextUtils.isEmpty(networkInfo.toString())) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String time = DateNTimeUtils.parseTimeToFormat(System.currentTimeMillis(), "yyyyMMdd'T'HHmmss'Z'", true);
                    // For mobile, the target name is the network subtype, and the target signal is
                    // always recorded as none.
                    String toWifi = networkInfo.getSubtypeName();
                    // An RSSI of 0 marks that no previous Wi-Fi reading is stored, and it is
                    // reported as none.
                    String toRssi = (Utils.RSSI == 0) ? "none" : String.valueOf(Utils.RSSI);

                    // For example, a previous Wi-Fi net-a at -60 switching to an LTE subtype gives
                    // switchfrom net-a|-60|time and switchto LTE|none|time.
                    OmnitureData.trackNetworkConnectionWithContextData(
                            new String[]{
                                    "wifi.actionname",
                                    "wifi.switchfrom",
                                    "wifi.switchto"
                            }, new String[]{
                                    "wifi_switch",
                                    Utils.SSID + "|" + toRssi + "|" + time,
                                    toWifi + "|" + "none" + "|" + time
                            }, "");
                    Utils.SSID = networkInfo.getSubtypeName();
                    // Resetting to 0 makes the next report show none as the previous signal.
                    Utils.RSSI = 0;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // The target name and signal come from the current WifiManager connection, not
                    // from networkInfo.
                    WifiInfo wifiInfo = manager.getConnectionInfo();
                    String time = DateNTimeUtils.parseTimeToFormat(System.currentTimeMillis(), "yyyyMMdd'T'HHmmss'Z'", true);
                    String toWifi = wifiInfo.getSSID();
                    String rssi = String.valueOf(wifiInfo.getRssi());
                    String toRssi = (Utils.RSSI == 0) ? "none" : String.valueOf(Utils.RSSI);

                    OmnitureData.trackNetworkConnectionWithContextData(
                            new String[]{
                                    "wifi.actionname",
                                    "wifi.switchfrom",
                                    "wifi.switchto"
                            }, new String[]{
                                    "wifi_switch",
                                    Utils.SSID + "|" + toRssi + "|" + time,
                                    toWifi + "|" + rssi + "|" + time
                            }, "");
                    // Stored so the next switch reports this Wi-Fi network and its signal as the
                    // previous one.
                    Utils.SSID = wifiInfo.getSSID();
                    Utils.RSSI = wifiInfo.getRssi();
                }
            }
        }
    }
}
