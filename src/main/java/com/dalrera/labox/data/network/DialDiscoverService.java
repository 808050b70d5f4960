/*
 * Finds boxes on the local network for bound clients and keeps a socket open to one of them.
 * startBroadcast starts a DialServerSearchClient thread and schedules a timeout. For each response
 * the client posts to BroadcastHandler, one worker thread fetches and parses the box's
 * description, and a second checks its application URL; on HTTP 200 the box is recorded in
 * updatedBoxes and the shared Utils.currentDiscoveredBoxes. When the timeout fires, boxes not seen
 * in this round are pruned, the search stops and listeners get onDialFinished. wsConnect opens the
 * command socket, whose open and close set and clear Utils.pairedBox, while adhocWsConnect opens a
 * second socket that leaves the pairing alone.
 */
package com.dalrera.labox.data.network;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Xml;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.remotewsmanager.RemoteWSManager;
import com.dalrera.labox.data.remotewsmanager.RemoteWsStatusListener;
import com.dalrera.labox.remote.model.DialBroadcastResponseEntity;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.remote.presentation.DialServerSearchClient;
import com.dalrera.labox.util.RxBus;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@Keep
public class DialDiscoverService extends Service {
    /**
     * Created in onCreate and returned unchanged by every onBind call, so all bound clients share
     * one binder.
     */
    @Keep
    private DialDiscoveryBinder myBinder;
    /**
     * Boxes that passed the application check in the current search round. It is cleared by each
     * startBroadcast and compared with Utils.currentDiscoveredBoxes when the timeout fires. It is
     * written from check threads, so it is guarded by the service's monitor.
     */
    @Keep
    private List<DialServerEntity> updatedBoxes = new ArrayList<>();
    @Keep
    private String TAG = DialDiscoverService.class.getSimpleName();
    /**
     * Fixed destination of the search, resolved once in onCreate from the literal. If that lookup
     * throws, it stays null and is passed as null to each new search client.
     */
    @Keep
    private InetAddress broadcastAddress;
    @Keep
    private DialServerSearchClient broadcastClient;
    @Keep
    private Thread broadcastClientThread;
    @Keep
    private BroadcastHandler broadcastHandler;
    /**
     * Messages with this what must carry a DialBroadcastResponseEntity in obj, because
     * handleMessage casts it without a check.
     */
    @Keep
    public static final int BROADCAST_RESPONSE = 100;
    /**
     * The what code for messages built by DelayedMessage.obtainMessage. The enum constant in obj
     * tells them apart, and startBroadcast removes every pending one by this code before
     * scheduling a new timeout.
     */
    @Keep
    private static final int DELAYED_MESSAGE = 101;
    /**
     * Static, so the bus outlives a single service instance. It is created lazily by
     * getRxBusSingleton and used to post UpdateSTBEvent whenever the pairing changes.
     */
    @Keep
    public static RxBus _dialRxBus;
    /**
     * Replaced with a fresh container in every onCreate and disposed in onDestroy. Because it is
     * static, a reference kept from an earlier instance points at a container that is already
     * disposed.
     */
    @Keep
    public static CompositeDisposable dialDisposables;
    /**
     * Response header of the description request whose value becomes the box's apps URL; the
     * application name is later appended to it directly.
     */
    @Keep
    private static final String HEADER_APPLICATION_URL = "Application-URL";
    @Keep
    private static String DIAL_HOST_ADDRESS = "239.255.255.250";
    /**
     * Along with protocol and connectionServiceUrl, overwritten by every successful application
     * check. After a search these hold the values of the box parsed most recently, not of a chosen
     * one.
     */
    @Keep
    private String state;
    @Keep
    private String protocol;
    @Keep
    private String connectionServiceUrl;
    /**
     * Command socket manager, replaced whole by each wsConnect. Its open and close events drive
     * Utils.pairedBox through remoteWsStatusListener. It is null until the first connect.
     */
    @Keep
    private RemoteWSManager wsManager;
    /**
     * The box the command socket is being opened to. It is set before the manager starts so onOpen
     * can publish it as the paired box.
     */
    @Keep
    private DialServerEntity connectingBox;
    /**
     * Second socket manager for one-off work on a box. Its events go through adhocWsStatusListener
     * and never touch Utils.pairedBox.
     */
    @Keep
    private RemoteWSManager adhocWsManager;
    @Keep
    private DialServerEntity adhocConnectingBox;
    /**
     * Every event below goes first to this slot and then to multipleDialOnChangeListener, each
     * only if it is non-null.
     */
    @Keep
    private DialOnChangeListener dialOnChangeListener;
    @Keep
    private DialOnChangeListener multipleDialOnChangeListener;
    /**
     * startBroadcast stops a search still in progress only when this is true. onStartCommand and
     * onBind reset it to false, so setIsMultipleBroadcast(true) must be called after binding.
     */
    @Keep
    private boolean isMultipleBroadcasts;

    @Keep
    public DialDiscoverService() {
    }

    @Keep
    public void setDialOnChangeListener(DialOnChangeListener dialOnChangeListener) {
        this.dialOnChangeListener = dialOnChangeListener;
    }

    @Keep
    public void setMultipleDialOnChangeListener(DialOnChangeListener multipleDialOnChangeListener) {
        this.multipleDialOnChangeListener = multipleDialOnChangeListener;
    }

    /**
     * Creates the static bus on the first call. onCreate calls it so the bus exists before any
     * socket event posts to it.
     */
    @Keep
    public RxBus getRxBusSingleton() {
        if (_dialRxBus == null) {
            _dialRxBus = new RxBus();
        }

        return _dialRxBus;
    }

    /**
     * Besides clearing the slot, this interrupts the current search thread, which the other
     * listener may still be waiting on.
     */
    @Keep
    public void removeDialOnChangeListener() {
        if (broadcastClientThread != null) broadcastClientThread.interrupt();
        dialOnChangeListener = null;
    }

    @Keep
    public void removeMultipleDialOnChangeListener() {
        if (broadcastClientThread != null) broadcastClientThread.interrupt();
        multipleDialOnChangeListener = null;
    }

    @Keep
    public RemoteWSManager getWsManager() {
        return wsManager;
    }

    @Override
    @Keep
    public void onCreate() {
        myBinder = new DialDiscoveryBinder();
        super.onCreate();

        // Built with the no-argument constructor on the thread running onCreate, which is the main
        // thread. So handleMessage, including the timeout, runs there, and the network work it
        // triggers is moved to worker threads.
        broadcastHandler = new BroadcastHandler();
        isMultipleBroadcasts = false;
        _dialRxBus = getRxBusSingleton();
        dialDisposables = new CompositeDisposable();

        try {
            // getByName only parses a literal IP string and does no name lookup. The catch logs
            // the exception and leaves broadcastAddress null.
            broadcastAddress = InetAddress.getByName(DIAL_HOST_ADDRESS);
        } catch (UnknownHostException e) {
            LCrashlyticsManager.logException(e);
        }
    }

    /**
     * Replaces the shared discovered list with four entries at the loopback address. They share
     * location, port and apps URL values but have distinct friendly names and uuids. Any exception
     * is rethrown unchecked through sneakyThrow.
     */
    @Keep
    private void fakeBoxes2()  {
        try {
            Utils.currentDiscoveredBoxes.clear();
            InetAddress address = InetAddress.getByName("127.0.0.1");
            DialServerEntity serverData = new DialServerEntity("location1", address, 121, "111", "DalreraOne_02AB", "sassas1", "sasa", "aasas");
            DialServerEntity serverData2 = new DialServerEntity("location1", address, 121, "111", "DalreraMini_3B2A", "sassas2", "sasa", "aasas");
            DialServerEntity serverData3 = new DialServerEntity("location1", address, 121, "111", "DalreraMini_1A2C", "sassas3", "sasa", "aasas");
            DialServerEntity serverData4 = new DialServerEntity("location1", address, 121, "111", "DalreraMini_C31A", "sassas4", "sasa", "aasas");
            Utils.currentDiscoveredBoxes.add(serverData);
            Utils.currentDiscoveredBoxes.add(serverData2);
            Utils.currentDiscoveredBoxes.add(serverData3);
            Utils.currentDiscoveredBoxes.add(serverData4);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is. The declared
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    @Override
    @Keep
    public int onStartCommand(Intent intent, int flags, int startId) {
        isMultipleBroadcasts = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Keep
    public IBinder onBind(Intent intent) {
        isMultipleBroadcasts = false;
        return myBinder;
    }

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();

        // Ends every subscription added to the static container during this instance's life.
        if (dialDisposables != null) dialDisposables.dispose();

        // The search, its timeout and the sockets end with the service. The sockets' listeners go
        // first: this close is not the box going offline, so the pairing stays for the next one.
        broadcastHandler.removeCallbacksAndMessages(null);
        if (broadcastClient != null) broadcastClient.stop();
        if (wsManager != null) {
            wsManager.setWsStatusListener(null);
            wsManager.stopConnect();
        }
        if (adhocWsManager != null) {
            adhocWsManager.setWsStatusListener(null);
            adhocWsManager.stopConnect(true);
        }
    }

    @Override
    @Keep
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Keep
    public void setIsMultipleBroadcast(boolean multipleBroadcast) {
        isMultipleBroadcasts = multipleBroadcast;
    }

    @Override
    @Keep
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Keep
    public class DialDiscoveryBinder extends Binder {
        @Keep
        private String TAG = DialDiscoveryBinder.class.getSimpleName();

        @Keep
        public DialDiscoveryBinder() {
        }

        @Keep
        public DialDiscoverService getService() {
            return DialDiscoverService.this;
        }

        /**
         * Does nothing unless Utils.isUserInHome() is true: no search starts, no timeout is
         * scheduled, and onDialFinished never fires for that call.
         */
        @Keep
        public void startBroadcast() {
            if (Utils.isUserInHome()) {
                try {
                    // if another dial search is required
                    if (isMultipleBroadcasts && (broadcastClient != null && broadcastClientThread != null)) {
                        // The teardown runs only when the multiple-search flag is set and the old
                        // client is still broadcasting or receiving. Otherwise the old references
                        // are simply replaced below.
                        if (broadcastClient.isBroadcasting() || broadcastClient.isReceiving()) {
                            // reset the client
                            broadcastClient.resetSearchClient();
                            broadcastClient.stop();
                            broadcastClientThread.interrupt();

                            broadcastClient = null;
                            broadcastClientThread = null;
                        }
                    }

                    // A new client and thread are built on every call, since a Java Thread cannot
                    // be started twice. The client posts its results to broadcastHandler.
                    broadcastClient = new DialServerSearchClient(broadcastAddress, broadcastHandler);
                    broadcastClientThread = new Thread(broadcastClient);

                    // Cleared before the thread starts so that this round's responses are not
                    // mixed with boxes confirmed in the previous round.
                    updatedBoxes.clear();
                    // start broadcasting
                    broadcastClientThread.start();

                    // Removing any pending timeout first means only the newest search's timeout
                    // fires. For example, a second call two seconds into a search restarts the
                    // full wait from that moment.
                    broadcastHandler.removeMessages(DELAYED_MESSAGE);
                    Message msgBroadcastTimeout = DelayedMessage.BROADCAST_TIMEOUT.obtainMessage(broadcastHandler);
                    // The delay is read from the integer resource as milliseconds, which is what
                    // sendMessageDelayed expects.
                    broadcastHandler.sendMessageDelayed(msgBroadcastTimeout, getResources().getInteger(R.integer.broadcast_timeout));
                } catch (RuntimeException e) {
                    LCrashlyticsManager.logException(e);
                }
            }
        }
    }

    @Keep
    private synchronized void updateBoxesList() {
        // With an empty list there is nothing to prune, and the socket check below is skipped as
        // well.
        if (Utils.currentDiscoveredBoxes.size() < 1)
            return;

        boolean removeFound = false;
        // Walks backwards so a remove(x) only shifts entries already visited. Example: current is
        // [A, B] and updatedBoxes is [A]. At x=1, B is unmatched and removed; at x=0, A matches
        // and stays. removeFound is then true, so both listeners get onBoxesChanged.
        for (int x = Utils.currentDiscoveredBoxes.size() - 1; x >= 0; x--) {
            boolean found = false;
            // loop in updated boxes
            for (DialServerEntity serverData : updatedBoxes) {
                // A box counts as seen again only if both its IP address and its friendly name
                // match a confirmed box. A confirmed box with a null IP never matches.
                if (serverData.getIpAddress() != null && serverData.getIpAddress().equals(Utils.currentDiscoveredBoxes.get(x).getIpAddress()) && Utils.currentDiscoveredBoxes.get(x).getFriendlyName().equals(serverData.getFriendlyName())) {
                    found = true;
                    break;
                }
            }

            if (!found) {  // if the current discovered box is not in updated boxes so remove it
                Utils.currentDiscoveredBoxes.remove(x);
                removeFound = true;
            }
        }


        if (removeFound) {
            if (dialOnChangeListener != null) {
                dialOnChangeListener.onBoxesChanged();
            }

            if (multipleDialOnChangeListener != null) {
                multipleDialOnChangeListener.onBoxesChanged();
            }
        }


        // Pruning affects the socket only when the manager reports status 1. The socket is then
        // stopped if the list is now empty, or if no remaining box has the paired box's uuid,
        // compared ignoring case.
        if (wsManager != null && wsManager.getCurrentStatus() == 1) {
            if (Utils.currentDiscoveredBoxes != null && Utils.currentDiscoveredBoxes.size() == 0) {
                wsManager.stopConnect();
            } else {
                boolean currentConnectedBoxFound = false;
                for(DialServerEntity currentDisBoxes : Utils.currentDiscoveredBoxes) {
                    if(currentDisBoxes.getUuid().equalsIgnoreCase(Utils.pairedBox.getUuid())) {
                        currentConnectedBoxFound = true;
                    }
                }

                if(!currentConnectedBoxFound) {
                    wsManager.stopConnect();
                }
            }
        }
    }

    /**
     * Passes each described box to the application check, which decides whether it joins the
     * discovered list.
     */
    @Keep
    private void handleDialServerAdd(DialServerEntity serverData) {
        StringBuffer sb = new StringBuffer();
        if (serverData.getFriendlyName() != null) {
            sb.append(serverData.getFriendlyName());
        }

        if (serverData.getModelName() != null) {
            sb.append("/");
            sb.append(serverData.getModelName());
        }

        if (serverData.getManufacturer() != null) {
            sb.append("/").append(serverData.getManufacturer());
        }

        checkLaboxApplicationinDialServer(serverData);

    }

    @Keep
    private void checkLaboxApplicationinDialServer(DialServerEntity dialServerData) {
        // One thread per discovered server; results are gathered into shared lists under the
        // service's lock, on which updateBoxesList is synchronized too.
        Thread t = new Thread(new Runnable() {
            @Override
            @Keep
            public void run() {
                try {
                    HttpURLConnection conn = null;
                    URL url = null;
                    InputStream inputStream = null;

                    // The application name is appended with no separator, so the value taken from
                    // the Application-URL header must already end in one.
                    url = new URL(dialServerData.getAppsUrl() + "com.alticeusa.tv");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");

                    // getResponseCode performs the request. Any status other than 200 ends the
                    // thread quietly, so the box is neither confirmed this round nor added.
                    int responseCode = conn.getResponseCode();// 200

                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        return;
                    }

                    inputStream = new BufferedInputStream(conn.getInputStream());

                    // The body is parsed for connectionSvcURL, state and protocol. Parse errors
                    // are logged inside parseGetXml and do not stop the box from being added.
                    Reader reader = new BufferedReader(new InputStreamReader(inputStream));
                    // get data from the xml response
                    parseGetXml(((BufferedReader) reader));
                    // The check threads and the timeout's updateBoxesList share these lists, so
                    // they are changed and read under the service's lock.
                    synchronized (DialDiscoverService.this) {
                        // add this box to updated boxes list
                        updatedBoxes.add(dialServerData);

                        // New boxes are keyed on IP address alone. A box whose IP is already
                        // listed keeps its listed entry, although this entity is still counted as
                        // confirmed above.
                        boolean found = false;
                        for(DialServerEntity iBox : Utils.currentDiscoveredBoxes) {
                            if (iBox.getIpAddress()!= null)
                                if(iBox.getIpAddress().equals(dialServerData.getIpAddress())) {
                                    found = true;
                                }
                        }

                        if(!found) {
                            Utils.currentDiscoveredBoxes.add(dialServerData);
                        }

                        if (Utils.currentDiscoveredBoxes != null && Utils.currentDiscoveredBoxes.size() != 0) {

                            for (DialServerEntity iBox : Utils.currentDiscoveredBoxes) {
                                if(iBox.getUuid().equalsIgnoreCase(dialServerData.getUuid())) {
                                    // The target is the first list entry, not necessarily the box
                                    // just checked. Utils.pairedBox is set only in onOpen, so
                                    // every check that finishes before the socket opens also
                                    // reaches this call, and each such call replaces the pending
                                    // socket.
                                    if (Utils.pairedBox == null && Utils.currentDiscoveredBoxes.size() != 0) {// nothing paired yet, so connect to the first discovered box
                                        wsConnect(Utils.currentDiscoveredBoxes.get(0));
                                    }
                                }
                            }

                        }
                    }

                    // Listeners are called on this worker thread, outside the lock, once per
                    // confirmed box. They must not assume they run on the main thread.
                    if (dialOnChangeListener != null) {
                        dialOnChangeListener.onBoxesChanged();
                    }

                    if (multipleDialOnChangeListener != null) {
                        multipleDialOnChangeListener.onBoxesChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    LCrashlyticsManager.logException(e);

                }
            }
        });
        t.start();
    }

    @Keep
    public static class UpdateSTBEvent {

        @Keep
        public UpdateSTBEvent()  {

        }
    }

    @Keep
    public void wsConnect(DialServerEntity preferBox) {
        connectingBox = preferBox;

        if (wsManager != null) {
            wsManager.setWsStatusListener(null);   // the replaced socket's close is not the box going offline
            wsManager.stopConnect();
            wsManager = null;
        }

        wsManager = new RemoteWSManager.Builder(getBaseContext())
                .client(new OkHttpClient().newBuilder()
                        .retryOnConnectionFailure(true)
                        .build())
                .needReconnect(true)
                .type("COMMAND")
                .wsUrl(preferBox.getIpAddress().toString())
                .build();

        wsManager.setWsStatusListener(remoteWsStatusListener);
        wsManager.startConnect();
    }

    @Keep
    public void adhocWsConnect(DialServerEntity preferBox) {
        adhocConnectingBox = preferBox;

        if (adhocWsManager != null) {
            adhocWsManager.stopConnect();
            adhocWsManager = null;
        }

        adhocWsManager = new RemoteWSManager.Builder(getBaseContext())
                .client(new OkHttpClient().newBuilder()
                        .retryOnConnectionFailure(true)
                        .build())
                .needReconnect(true)
                .type("COMMAND")
                .wsUrl(preferBox.getIpAddress().toString())
                .build();

        adhocWsManager.setWsStatusListener(adhocWsStatusListener);
        adhocWsManager.startConnect(true);
    }

    @Keep
    public void closeAdhocWsConnect() {
        // Stops only the ad-hoc socket. The manager object is kept, so getAdhocWsManager still
        // returns it afterwards.
        if (adhocWsManager != null) {
            adhocWsManager.stopConnect(true);
        }
    }

    @Keep
    public RemoteWSManager getAdhocWsManager() {
        return adhocWsManager;
    }

    @Keep
    private RemoteWsStatusListener remoteWsStatusListener = new RemoteWsStatusListener() {
        @Override
        @Keep
        public void onOpen(Response response) {
            super.onOpen(response);
            // The pairing is set before listeners run so that onSocketConnected can read
            // Utils.pairedBox. It names the box from the latest wsConnect, because connectingBox
            // is overwritten on every call.
            Utils.pairedBox = connectingBox;     // mark box as connected

            if (dialOnChangeListener != null) {
                dialOnChangeListener.onSocketConnected(connectingBox);
            }

            if (multipleDialOnChangeListener != null) {
                multipleDialOnChangeListener.onSocketConnected(connectingBox);
            }

            // Subscribers learn only that the pairing changed; they read Utils.pairedBox to get
            // the new value.
            _dialRxBus.send(new UpdateSTBEvent());
        }

        @Override
        @Keep
        public void onMessage(String text) {
            super.onMessage(text);

            if (dialOnChangeListener != null)
                dialOnChangeListener.onMessageReceived(text);

            if (multipleDialOnChangeListener != null)
                multipleDialOnChangeListener.onMessageReceived(text);
        }

        @Override
        @Keep
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);

            // The pairing is cleared before listeners get onWSDisconnect, so they see it as null.
            Utils.pairedBox = null;
            _dialRxBus.send(new UpdateSTBEvent());

            if (dialOnChangeListener != null) {
                dialOnChangeListener.onWSDisconnect();
            }

            if (multipleDialOnChangeListener != null) {
                multipleDialOnChangeListener.onWSDisconnect();
            }
        }

        @Override
        @Keep
        public void onClosed(int code, String reason) {
            // Nothing more is done here; the pairing and the listeners were already handled in
            // onClosing.
            super.onClosed(code, reason);
        }

        @Override
        @Keep
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);

            // Unlike onClosing, listeners run here before Utils.pairedBox is cleared, so inside
            // onWSConnectionFailed they still see the old pairing.
            LCrashlyticsManager.logException(t);

            if (dialOnChangeListener != null) {
                dialOnChangeListener.onWSConnectionFailed();
            }

            if (multipleDialOnChangeListener != null) {
                multipleDialOnChangeListener.onWSConnectionFailed();
            }

            Utils.pairedBox = null;
            _dialRxBus.send(new UpdateSTBEvent());
        }
    };

    // The ad-hoc socket does one errand on a box (a rename, a flash) beside the command socket, so
    // the listeners hear it open, answer and close, but the pairing is left as it is.
    @Keep
    private RemoteWsStatusListener adhocWsStatusListener = new RemoteWsStatusListener() {
        @Override
        @Keep
        public void onOpen(Response response) {
            super.onOpen(response);

            if (dialOnChangeListener != null) {
                dialOnChangeListener.onSocketConnected(adhocConnectingBox);
            }

            if (multipleDialOnChangeListener != null) {
                multipleDialOnChangeListener.onSocketConnected(adhocConnectingBox);
            }
        }

        @Override
        @Keep
        public void onMessage(String text) {
            // Forwards to the command listener's onMessage, so text from either socket reaches the
            // listeners the same way.
            remoteWsStatusListener.onMessage(text);
        }

        @Override
        @Keep
        public void onClosing(int code, String reason) {
            // Sends the same notifications as the command socket's onClosing, but neither clears
            // the pairing nor posts UpdateSTBEvent.
            super.onClosing(code, reason);

            if (dialOnChangeListener != null) {
                dialOnChangeListener.onWSDisconnect();
            }

            if (multipleDialOnChangeListener != null) {
                multipleDialOnChangeListener.onWSDisconnect();
            }
        }

        @Override
        @Keep
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);

            LCrashlyticsManager.logException(t);

            if (dialOnChangeListener != null) {
                dialOnChangeListener.onWSConnectionFailed();
            }

            if (multipleDialOnChangeListener != null) {
                multipleDialOnChangeListener.onWSConnectionFailed();
            }
        }
    };

    @Keep
    private final class BroadcastHandler extends Handler {
        @Keep
        private String TAG = BroadcastHandler.class.getSimpleName();

        @Keep
        private BroadcastHandler() {
        }

        @Override
        @Keep
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BROADCAST_RESPONSE:
                    final DialBroadcastResponseEntity dialSearchResponse =
                            (DialBroadcastResponseEntity) msg.obj;

                    try {
                        // Responses without a location are dropped. The fetch runs on a new thread
                        // because Android does not allow network I/O on the main thread, where
                        // this handler runs.
                        if (dialSearchResponse.getLocation() != null) {

                            Thread t = new Thread(new Runnable() {
                                @Override
                                @Keep
                                public void run() {
                                    HttpURLConnection conn = null;
                                    URL url = null;
                                    String apps_url = null;
                                    InputStream inputStream = null;
                                    String fName = null, uuid = null, manufacturer = null, modelName = null;
                                    try {
                                        url = new URL(dialSearchResponse.getLocation());
                                        conn = (HttpURLConnection) url.openConnection();
                                        conn.setRequestMethod("GET");

                                        int responseCode = conn.getResponseCode();// 200

                                        // on any other response the box is still reported, without description data
                                        if (responseCode == HttpURLConnection.HTTP_OK) {

                                            // Read before the body. It stays null if the status is
                                            // not 200 or an exception comes first.
                                            apps_url = conn.getHeaderField(HEADER_APPLICATION_URL);

                                            inputStream = new BufferedInputStream(conn.getInputStream());

                                            Reader reader = new BufferedReader(new InputStreamReader(inputStream));

                                            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                                            // Namespace awareness makes getName return local
                                            // names, so a prefixed tag still matches
                                            // "friendlyName". Relaxed mode lets the Android parser
                                            // accept loosely formed XML.
                                            factory.setNamespaceAware(true);
                                            XmlPullParser xpp = factory.newPullParser();

                                            xpp.setFeature(Xml.FEATURE_RELAXED, true);
                                            xpp.setInput(reader);

                                            int eventType = xpp.getEventType();
                                            String element = null;

                                            // Text is captured only between a start tag and its
                                            // end tag, so whitespace after a closing tag is
                                            // ignored. If a tag repeats, the last value wins.
                                            // Example: for <friendlyName>Den</friendlyName>,
                                            // START_TAG sets element, TEXT sets fName to "Den",
                                            // and END_TAG clears element.
                                            while (eventType != XmlPullParser.END_DOCUMENT) {

                                                switch (eventType) {

                                                    case XmlPullParser.START_TAG:
                                                        element = xpp.getName();
                                                        break;

                                                    case XmlPullParser.TEXT:
                                                        if (element != null) {
                                                            if ("friendlyName".equals(element)) {

                                                                fName = xpp.getText();

                                                            } else if ("UDN".equals(element)) {

                                                                uuid = xpp.getText();

                                                            } else if ("manufacturer".equals(element)) {
                                                                manufacturer = xpp.getText();

                                                            } else if ("modelName".equals(element)) {
                                                                modelName = xpp.getText();

                                                            }

                                                        }

                                                        break;

                                                    case XmlPullParser.END_TAG:
                                                        element = null;
                                                        xpp.getName();
                                                        break;
                                                }

                                                eventType = xpp.next();
                                            }

                                            inputStream.close();
                                        }
                                    } catch (MalformedURLException e) {
                                        LCrashlyticsManager.logException(e);
                                    } catch (ProtocolException e) {
                                        LCrashlyticsManager.logException(e);
                                    } catch (IOException e) {
                                        LCrashlyticsManager.logException(e);
                                    } catch (XmlPullParserException e) {
                                        LCrashlyticsManager.logException(e);
                                    }
                                    // Location, IP and port come from the search response itself,
                                    // so they are filled in even when the description fetch
                                    // failed.
                                    DialServerEntity serverData = new DialServerEntity(dialSearchResponse.getLocation(),
                                            dialSearchResponse.getIpAddress(), dialSearchResponse.getPort(), apps_url, fName, uuid, manufacturer, modelName);

                                    handleDialServerAdd(serverData);
                                }
                            });
                            t.start();

                        }
                    } catch (Exception e) {
                        LCrashlyticsManager.logException(e);

                        e.printStackTrace();
                    }
                    break;

                case DELAYED_MESSAGE:
                    // Enum constants are singletons, so an identity comparison picks out the
                    // timeout message.
                    if (msg.obj == DelayedMessage.BROADCAST_TIMEOUT) {
                        try {
                            // Pruning runs before the client is stopped, while checks from late
                            // responses may still be adding to updatedBoxes under the same lock.
                            updateBoxesList();

                            // This is the client from the latest startBroadcast, because older
                            // timeouts were removed there. onDialFinished then goes to each
                            // non-null listener.
                            broadcastClient.stop();

                            if (dialOnChangeListener != null) {
                                dialOnChangeListener.onDialFinished();
                            }

                            if (multipleDialOnChangeListener != null) {
                                multipleDialOnChangeListener.onDialFinished();
                            }

                        } catch (Exception e) {
                            LCrashlyticsManager.logException(e);
                        }

                    }
                    break;
            }
        }
    }

    @Keep
    private enum DelayedMessage {
        @Keep
        BROADCAST_TIMEOUT,
        @Keep
        DIAL_SERVER_FOUND;
        /**
         * Builds a message whose what is DELAYED_MESSAGE and whose obj is the constant itself, the
         * pair that handleMessage tests.
         */
        @Keep
        Message obtainMessage(Handler handler) {

            Message message = handler.obtainMessage(DELAYED_MESSAGE);
            message.obj = this;
            return message;
        }
    }

    /**
     * Uses the same tag-tracking walk as the description parse, over the application response.
     * Results go straight into the service fields, and any exception is logged, leaving fields
     * already set as they are.
     */
    @Keep
    private void parseGetXml(BufferedReader reader) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();


            xpp.setFeature(Xml.FEATURE_RELAXED, true);
            xpp.setInput(reader);

            int eventType = xpp.getEventType();
            String element = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        element = xpp.getName();
                        break;

                    case XmlPullParser.TEXT:
                        if (element != null) {
                            if ("connectionSvcURL".equals(element)) {

                                connectionServiceUrl = xpp.getText();

                            } else if ("state".equals(element)) {

                                state = xpp.getText();

                            } else if ("protocol".equals(element)) {
                                protocol = xpp.getText();

                            }

                        }
                        break;

                    case XmlPullParser.END_TAG:
                        element = null;
                        xpp.getName();
                        break;
                }

                eventType = xpp.next();
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }
    }
}
