/*
 * Keeps one STOMP-over-WebSocket client that receives caller-id messages for the current home and
 * hands them to a listener, along with a background thread that sends a heartbeat every five
 * seconds and reopens the connection when it has dropped. callerIDconnection checks the config and
 * home id, then connectWebSocket builds the client, subscribes to its lifecycle and caller-id
 * topic, connects, and starts the watchdog thread if none exists. The static Utils.isConnected
 * flag ties these parts together: lifecycle events and the disconnect methods write it, and both
 * the entry check and the watchdog read it. The two disconnect methods stop the client and the
 * thread.
 */
package com.dalrera.labox.global;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

@Keep
public class CallerIDConnection {

    @Keep
    private StompClient mStompClient;
    @Keep
    private CompositeDisposable compositeDisposable;
    @Keep
    private SecurePreference preference;
    @Keep
    private CacheHelper mCacheHelper;
    /**
     * The listener must also be an Activity, because it is cast to Activity and Context for
     * preferences, the keyguard service and the foreground check. A listener that is not one fails
     * with ClassCastException.
     */
    @Keep
    private CallerIdListner callerIdListner;
    /**
     * Watchdog thread. Null means none is running, and both disconnect methods clear it so the
     * next connection starts a new one.
     */
    @Keep
    private Thread reconnectCallerId;

    @Keep
    public CallerIDConnection() {
    }

    /**
     * Connects only when no connection is flagged, a home id exists and the config has a caller-id
     * socket URL; otherwise it does nothing. The watchdog calls it again to reconnect.
     */
    @Keep
    public void callerIDconnection(CallerIdListner callerIdListner) {
        this.callerIdListner = callerIdListner;
        String homeId = new AuthenticationHelper(LaBoxApplication.getContext()).getHomeId(false);
        preference = new SecurePreference((Activity) callerIdListner, "CALLERIDPREFERENCE");
        mCacheHelper = new CacheHelper();

        ConfigResponseEntity configResponseEntity = BrandsUtils.getConfig();

        if (!Utils.isConnected && homeId != null && !homeId.isEmpty() && configResponseEntity.getCallerIdSocketUrl() != null
                && !configResponseEntity.getCallerIdSocketUrl().isEmpty()) {

            // Disposing the old subscriptions first stops the previous client's lifecycle and
            // topic streams from still changing the flag or delivering messages after a new client
            // replaces it.
            resetSubscriptions();
            // The home id is appended straight to the configured URL with no separator added, so
            // the URL must already end where the id belongs.
            connectWebSocket(configResponseEntity.getCallerIdSocketUrl() + homeId);
        }


    }

    @Keep
    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Stops the client and the watchdog. The subscriptions in compositeDisposable stay until the
     * next resetSubscriptions.
     */
    @Keep
    public void disconnectCallerId() {

        if ((mStompClient != null) && mStompClient.isConnected()) {
            mStompClient.disconnect();
        }
        if (reconnectCallerId != null && reconnectCallerId.isAlive()) {
            reconnectCallerId.interrupt();
        }
        reconnectCallerId = null;

        Utils.isConnected = false;
    }

    /**
     * Works like disconnectCallerId, except the client is closed through disconnectCompletable
     * with empty handlers, so a failure while closing is ignored.
     */
    @Keep
    public void disconnectServiceOnNwSwicth() {

        if (mStompClient != null && mStompClient.isConnected()) {
            mStompClient.disconnectCompletable().subscribe(() -> {
            }, throwable -> {
            });
        }
        if (reconnectCallerId != null && reconnectCallerId.isAlive()) {
            reconnectCallerId.interrupt();
        }
        reconnectCallerId = null;

        Utils.isConnected = false;
    }

    @Keep
    private void connectWebSocket(String webSocketUrl) {

        mStompClient = Stomp.over(Stomp.ConnectionProvider.JWS, webSocketUrl);
        Disposable dispLifecycle = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // Only OPENED raises the flag. ERROR and CLOSED lower it, which lets the
                    // watchdog reconnect, and any other event type leaves it unchanged.
                    switch (lifecycleEvent.getType()) {

                        case OPENED:
                            Utils.isConnected = true;
                            break;
                        case ERROR:
                            Utils.isConnected = false;
                            break;
                        case CLOSED:
                            Utils.isConnected = false;
                            break;
                    }
                });

        compositeDisposable.add(dispLifecycle);

        // Receive caller id payloads

        Disposable topicSubscription = mStompClient.topic("/user/queue/ciddisplay")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    String message = topicMessage.getPayload();
                    KeyguardManager keyguardManager = (KeyguardManager) ((Context) callerIdListner).getSystemService(Context.KEYGUARD_SERVICE);
                    // Payloads that arrive while the keyguard is locked are dropped, not queued.
                    if (!keyguardManager.isKeyguardLocked()) {
                        callerIdListner.callerIdReceived(topicMessage.getPayload());
                    }
                });

        compositeDisposable.add(topicSubscription);

        // The flag is set before connect so the watchdog does not start a second connection while
        // this one is opening; the lifecycle events correct it later.
        Utils.isConnected = true;
        mStompClient.connect();
        // The watchdog reaches this method again through callerIDconnection, finds the thread
        // already set, and so starts no second one.
        reconnectCallerIdConnection();
    }

    /**
     * Needs connectWebSocket to have run first, since it uses mStompClient and
     * compositeDisposable.
     */
    @Keep
    public void sendHeartBeatViaStomp() {
        String payload = "Heart beat message ";
        DisposableCompletableObserver heartBeat = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // delete takes the observer out of the composite without disposing it, so the
                // composite does not gain one entry every five seconds.
                compositeDisposable.delete(this);
            }

            @Override
            public void onError(Throwable throwable) {
                compositeDisposable.delete(this);
            }
        };
        compositeDisposable.add(heartBeat);
        mStompClient.send("/topic/hello-msg-mapping", payload)
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(heartBeat);
    }

    @Keep
    private void reconnectCallerIdConnection() {

        if (reconnectCallerId == null) {

            reconnectCallerId = new Thread(new Runnable() {

                @Override
                @Keep
                public void run() {
                    // An interrupt during sleep ends the thread through the catch. One that
                    // arrives elsewhere is seen at this check on the next pass.
                    while (!Thread.currentThread().isInterrupted()) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            LCrashlyticsManager.logException(e);
                            e.printStackTrace();
                            return;
                        }
                        //sending mstomp heart beat message to keep the connection alive
                        sendHeartBeatViaStomp();

                        String isCallerIdEnabled = mCacheHelper.getString("callerIdSetting");
                        // A missing or empty setting, or the text "null", counts as ON.
                        if (isCallerIdEnabled == null || isCallerIdEnabled.isEmpty() || isCallerIdEnabled.equalsIgnoreCase("null")) {
                            //if none is selected means use default ON
                            isCallerIdEnabled = "ON";
                        }
                        // Reconnects only when the user is in the home, no connection is flagged,
                        // a listener is set, the app is in the foreground and caller id is ON.
                        // Otherwise the loop just waits another five seconds.
                        if (Utils.isUserInHome() && !Utils.isConnected && callerIdListner != null && ActivityUtils.isRunningForeground((Context) callerIdListner) && isCallerIdEnabled.equalsIgnoreCase("ON")) {
                            callerIDconnection(callerIdListner);
                        }
                    }
                }
            });

            reconnectCallerId.start();
        }
    }

    @Keep
    public interface CallerIdListner {
        @Keep
        void callerIdReceived(String callerIdJsonString);
    }
}
