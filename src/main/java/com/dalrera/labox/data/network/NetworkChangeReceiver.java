/*
 * Tracks connectivity changes from two sources, the connectivity broadcast handled in onReceive
 * and the inner NetworkCallbackHandler, and turns them into status strings for one listener. On a
 * connection it binds the process to the active network, records the transport as "LTE" or "WIFI"
 * in the static Utils.currentNetwork and Utils.previousNetwork, and runs an IP check whose result
 * picks the event to send. On a loss it cancels HttpManager requests, unbinds the process and
 * sends NETWORK_DISCONNECTED. Utils.isNetworkConnected is shared across these paths: the
 * disconnect paths clear it, and the IP check reads it before setting it again.
 * NetworkCallbackHandler reads mContext, so it relies on the receiver being built with the
 * two-argument constructor.
 */
package com.dalrera.labox.data.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.login.model.IPCheckEntity;
import com.dalrera.labox.login.task.FetchConfigMessagesTask;
import com.dalrera.labox.login.task.IPCheckTask;
import com.dalrera.labox.util.Utils;

import io.reactivex.disposables.Disposable;

@Keep
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Keep
    private final String TAG = NetworkChangeReceiver.class.getSimpleName();

    /**
     * Status strings passed to the listener through sendNetworkChangeEvent.
     */
    @Keep
    public static final String NETWORK_APP_STATE = "network_app_state";
    @Keep
    public static final String NETWORK_CONNECTED = "network_connected";
    @Keep
    public static final String NETWORK_DISCONNECTED = "network_disconnected";
    @Keep
    public static final String NETWORK_RECONNECTED = "network_reconnected";
    @Keep
    public static final String NETWORK_IP_CHANGE = "network_ip_change";
    @Keep
    public static final String NETWORK_TYPE_CHANGE = "network_type_change";

    /**
     * May be null, in which case sendNetworkChangeEvent drops every event.
     */
    @Keep
    private onNetworkChangeListener listener;
    /**
     * Only the two-argument constructor sets this, and only NetworkCallbackHandler reads it, since
     * onReceive uses the context it is given.
     */
    @Keep
    private Context mContext;

    @Keep
    public NetworkChangeReceiver(onNetworkChangeListener listener) {
        this.listener = listener;
    }

    @Keep
    public NetworkChangeReceiver(onNetworkChangeListener listener, Context context) {
        this.listener = listener;
        this.mContext = context;
    }

    @Keep
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, TAG + " on receive");
        ConnectivityManager connectionManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        Network activeNetwork = connectionManager.getActiveNetwork();
        // Rebind the process to the currently active network
        connectionManager.bindProcessToNetwork(null);
        // Clearing the binding first and then binding the active network leaves the process
        // unbound when there is no active network.
        connectionManager.bindProcessToNetwork(activeNetwork);
        NetworkCapabilities capabilities = connectionManager.getNetworkCapabilities(activeNetwork);
        if (networkInfo != null) {
            // This block only rebinds and logs, and it checks that the bound network still has
            // capabilities before the capability calls dereference them.
            if (connectionManager.getBoundNetworkForProcess() != null && connectionManager.getNetworkCapabilities(connectionManager.getBoundNetworkForProcess()) != null) {
                boolean status = connectionManager.bindProcessToNetwork(activeNetwork);
                Log.d(TAG, TAG + " binding process to another network : " + status);
                Log.d(TAG, TAG + " network type : " + networkInfo.getType());
                Log.d(TAG, TAG + " is Cellular : " + connectionManager.getNetworkCapabilities(connectionManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
                Log.d(TAG, TAG + " is WiFi : " + connectionManager.getNetworkCapabilities(connectionManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
            }
        }
        // A broadcast flagged as having no connectivity takes the disconnect path even if
        // networkInfo reports connected; when neither case holds, nothing is sent.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (noConnectivity) {
            // Clearing the flag here makes the next successful IP check report NETWORK_RECONNECTED
            // instead of NETWORK_APP_STATE.
            HttpManager.getInstance().cancelAllRequests();
            Utils.isNetworkConnected = false;
            connectionManager.bindProcessToNetwork(null);
            if (networkInfo != null) {
                if (connectionManager.getBoundNetworkForProcess() != null && connectionManager.getNetworkCapabilities(connectionManager.getBoundNetworkForProcess()) != null) {
                    Log.d(TAG, TAG + " disconnected cellular : " + connectionManager.getNetworkCapabilities(connectionManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
                    Log.d(TAG, TAG + " disconnected WiFi : " + connectionManager.getNetworkCapabilities(connectionManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                }
            }
            sendNetworkChangeEvent(NETWORK_DISCONNECTED);
        } else if (isConnected) {
            getNetworkInfo(networkInfo, capabilities, context);
        }
    }

    /**
     * Classifies the connection from its capabilities, or from the legacy network type when
     * capabilities are null, and shifts the previous label before writing the new one. Cellular is
     * tested first, so a network reporting both transports counts as "LTE". For example, with
     * currentNetwork "WIFI" and a cellular connection, previousNetwork becomes "WIFI" and
     * currentNetwork becomes "LTE". When the transport is neither, both fields keep their values
     * and the IP check still runs.
     */
    @Keep
    private void getNetworkInfo(NetworkInfo networkInfo, NetworkCapabilities networkCapabilities, Context context) {

        if (networkInfo == null) {
            return;
        }
        boolean isCellular = networkCapabilities != null ? networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) : networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        if (isCellular) {
            Log.d(TAG, TAG + " connected to LTE.");
            Utils.previousNetwork = Utils.currentNetwork;
            Utils.currentNetwork = "LTE";
        } else {
            boolean isWifi = networkCapabilities != null ? networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) : networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            if (isWifi) {
                Log.d(TAG, TAG + " connected to WiFi.");
                Utils.previousNetwork = Utils.currentNetwork;
                Utils.currentNetwork = "WIFI";
            }
        }
        callIpChange(context, Utils.previousNetwork, Utils.currentNetwork);
    }

    /**
     * Cancels outstanding requests while the shared flag says disconnected, so requests from
     * before the change don't run alongside the check.
     */
    @Keep
    private void callIpChange(Context context, String previousNetwork, String currentNetwork) {
        Log.d(TAG, TAG + " call ip change");
        if (!Utils.isNetworkConnected) {
            HttpManager.getInstance().cancelAllRequests();
        }
        performIpCheck(context, previousNetwork, currentNetwork);
    }

    @Keep
    private void performIpCheck(Context context, String previousNetwork, String currentNetwork) {
        Log.d(TAG, TAG + " perform ip check after reconnecting to network.");
        // Without an access token and a device id no check is made and the listener gets no event
        // for this connection.
        if (!TextUtils.isEmpty(Utils.access_token) && !TextUtils.isEmpty(AccountStub.getDeviceId(context))) {
            Log.d(TAG, TAG + " access token and device id are present. perform ip check.");
            // Cached IP details are captured before the task runs so the callback can compare them
            // with what the cache holds after the check.
            IPCheckEntity ipDetails = HttpHandler.cacheHelper.getIPDetailsResponse("ipDetails");
            Disposable disposable = (Disposable) IPCheckTask.start(context, Utils.getUserName(), "AutoLogin", new LxSubscriber(TAG, context) {
                @Keep
                @Override
                protected void handleOnNext(Object response) {
                    IPCheckEntity ipDetailsResponse = HttpHandler.cacheHelper.getIPDetailsResponse("ipDetails");
                    // A change in the success flag between the two cached results is reported as
                    // an IP change, and config messages are fetched again.
                    if ((ipDetails != null) && (ipDetails.getSuccess() != ipDetailsResponse.getSuccess())) {
                        Utils.isNetworkConnected = true;
                        FetchConfigMessagesTask.start(context, null);
                        sendNetworkChangeEvent(NETWORK_IP_CHANGE);
                    } else {
                        // Reconnected after a disconnect or after switching between network types
                        if (!Utils.isNetworkConnected || (previousNetwork != null && currentNetwork != null && !currentNetwork.equalsIgnoreCase(previousNetwork))) {
                            Log.d(NetworkChangeReceiver.this.TAG, NetworkChangeReceiver.this.TAG + " network change event : reconnected callback");
                            sendNetworkChangeEvent(NETWORK_RECONNECTED);
                        } else {
                            Log.d(NetworkChangeReceiver.this.TAG, NetworkChangeReceiver.this.TAG + " network change event : network app state");
                            sendNetworkChangeEvent(NETWORK_APP_STATE);
                        }
                        // Set only after the event is chosen, so the choice above sees the flag as
                        // it was before the check.
                        Utils.isNetworkConnected = true;
                    }
                }

                @Keep
                @Override
                protected void handleOnCompleted() {
                    Utils.isNetworkConnected = true;
                }

                @Keep
                @Override
                protected void handleError(Activity activity, final Throwable e) {
                    Log.d(NetworkChangeReceiver.this.TAG, NetworkChangeReceiver.this.TAG + " ip check failed with error : " + e.getMessage() + ". " +
                            "handleError is called.");
                    showErrorDialog(activity, e);
                    Utils.ipCheckFailureDefaultToOOH();
                }

            });
        }
    }

    /**
     * As an inner class it uses the enclosing receiver's mContext, listener and classification
     * methods, so callbacks feed the same static state and events as the broadcast path.
     */
    @Keep
    public class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {

        @Keep
        private String TAG = NetworkCallbackHandler.class.getSimpleName();

        @Keep
        public NetworkCallbackHandler() {

        }

        @Keep
        @Override
        public void onAvailable(Network network) {
            Log.d(TAG, TAG + " on available.");
            super.onAvailable(network);
            // Classification runs 500 ms after the callback through a Handler, and it reads
            // whatever network is active at that time rather than the network passed in.
            new Handler().postDelayed(
                    new Runnable() {
                        @Keep
                        @Override
                        public void run() {
                            getNetworkCallbackInfo(true, network);
                        }
                    },
                    500
            );
        }

        @Keep
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.d(TAG, TAG + " : on lost.");
            ConnectivityManager connectionManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            // A loss counts as a disconnect only when no other network is connected. Losing Wi-Fi
            // while cellular is still active sends nothing here.
            if (networkInfo == null || !networkInfo.isConnected()) {
                Utils.isNetworkConnected = false;
                HttpManager.getInstance().cancelAllRequests();
                getNetworkCallbackInfo(false, network);
                sendNetworkChangeEvent(NETWORK_DISCONNECTED);
            }
        }

        @Keep
        @Override
        public void onUnavailable() {
            // Only logged; it changes no state and sends no event.
            super.onUnavailable();
            Log.d(TAG, TAG + " on unavailable");
        }

        /**
         * On availability it binds the process to the active network and classifies it, which can
         * lead to an IP check and an event. On loss it only removes the binding.
         */
        @Keep
        private void getNetworkCallbackInfo(boolean isAvailable, Network network) {
            Log.d(TAG, TAG + " get network call back info");
            ConnectivityManager connectionManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            if (isAvailable) {
                NetworkCapabilities capabilities = connectionManager.getNetworkCapabilities(connectionManager.getActiveNetwork());
                connectionManager.bindProcessToNetwork(connectionManager.getActiveNetwork());
                getNetworkInfo(networkInfo, capabilities, mContext);
            } else {
                connectionManager.bindProcessToNetwork(null);
            }
        }
    }

    @Keep
    public void sendNetworkChangeEvent(String status) {
        Log.d(TAG, TAG + " sending network changed event.");
        if (listener != null) {
            listener.onNetworkChanged(status);
        }
    }

    @Keep
    public interface onNetworkChangeListener {
        @Keep
        void onNetworkChanged(String status);
    }

}
