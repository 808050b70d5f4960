/*
 * Keeps one OkHttp web socket per manager. startConnect and stopConnect are synchronized and set a
 * status field, which the OkHttp listener also updates from its own threads. A Handler on the main
 * thread carries the delayed reopen attempts and every call to the RemoteWsStatusListener. A
 * failure goes through tryReconnect, which either schedules startConnect two seconds later or
 * leaves the status at DISCONNECTED. stopConnect sets manualClose and clears the Handler, so a
 * reopen or callback queued before it never runs. The Builder must be given a Context, whose
 * resources supply the port.
 */
package com.dalrera.labox.data.remotewsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.alticeusa.alticeone.prod.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The web socket from the app to one box (the remote's commands and the box's answers). The box
 * is named by its address as InetAddress.toString() gives it ("host/1.2.3.4" or "/1.2.3.4"); the
 * port is R.integer.remote_ws_port. With needReconnect, a socket that fails is opened again, at
 * most MAX_RECONNECTS times in a row, until stopConnect is called.
 */
@Keep
public class RemoteWSManager {

    /**
     * The reconnect counter goes up on each reopen attempt and goes back to 0 in onOpen, so the
     * limit counts only failures in a row. With needReconnect, failures one to three schedule
     * attempts with counts 1, 2 and 3. The fourth failure finds the count at 3 and stops at
     * DISCONNECTED.
     */
    @Keep
    private static final int MAX_RECONNECTS = 3;
    /**
     * How long tryReconnect waits, on the main Handler, before it calls startConnect again.
     */
    @Keep
    private static final long RECONNECT_DELAY_MS = 2000;

    @Keep
    private final OkHttpClient client;
    /**
     * The Builder leaves this false unless needReconnect(true) is called, and then tryReconnect
     * never schedules an attempt.
     */
    @Keep
    private final boolean needReconnect;
    /**
     * Used only in the close reason that stopConnect sends, e.g. "COMMAND closed" with the
     * Builder's default.
     */
    @Keep
    private final String type;
    @Keep
    private final String url;
    /**
     * Tied to the main looper, so listener callbacks and reopen attempts run on the UI thread in
     * the order they were posted.
     */
    @Keep
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Keep
    private RemoteWsStatusListener wsStatusListener;
    @Keep
    private WebSocket webSocket;
    /**
     * Volatile because the OkHttp listener threads write it while callers and the Handler read it.
     */
    @Keep
    private volatile int currentStatus = WsStatus.CODE.DISCONNECTED;
    /**
     * Set by stopConnect and cleared by startConnect; both tryReconnect and the delayed Runnable
     * check it.
     */
    @Keep
    private volatile boolean manualClose;
    @Keep
    private int reconnectCount;
    /**
     * Volatile for the same reason as currentStatus: onFailure reads it through tryReconnect on an
     * OkHttp thread.
     */
    @Keep
    private volatile boolean adhocConnect;

    @Keep
    private RemoteWSManager(Builder builder) {
        // A manager built without a client creates its own OkHttpClient, which no other manager
        // shares.
        client = builder.client != null ? builder.client : new OkHttpClient();
        needReconnect = builder.needReconnect;
        type = builder.type;
        String host = builder.wsUrl == null ? "" : builder.wsUrl.substring(builder.wsUrl.indexOf('/') + 1);
        url = "ws://" + host + ":" + builder.context.getResources().getInteger(R.integer.remote_ws_port) + "/";
    }

    @Keep
    public void setWsStatusListener(RemoteWsStatusListener listener) {
        wsStatusListener = listener;
    }

    /** 1 while the socket is open, 0 while it opens, 2 while it waits to reopen, -1 when closed. */
    @Keep
    public int getCurrentStatus() {
        return currentStatus;
    }

    @Keep
    public void startConnect() {
        startConnect(false);
    }

    /** An ad-hoc socket (a single errand such as a rename) is never reopened. */
    @Keep
    public synchronized void startConnect(boolean adhoc) {
        manualClose = false;
        adhocConnect = adhoc;
        if (adhoc) {
            // An ad-hoc start puts the counter at the limit, and tryReconnect also turns down any
            // socket while adhocConnect is set.
            reconnectCount = MAX_RECONNECTS;
        }
        // A call while a socket is open or opening changes only the flags above and never opens a
        // second socket.
        if (currentStatus == WsStatus.CODE.CONNECTED || currentStatus == WsStatus.CODE.CONNECTING) {
            return;
        }
        currentStatus = WsStatus.CODE.CONNECTING;
        // newWebSocket returns at once. The handshake runs on OkHttp threads, and its result
        // arrives through the listener field.
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), listener);
    }

    @Keep
    public void stopConnect() {
        stopConnect(false);
    }

    @Keep
    public synchronized void stopConnect(boolean adhoc) {
        manualClose = true;
        // Drops a pending reopen attempt and also any listener callbacks still queued on the
        // Handler.
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            // 1000 is the normal-closure code. The old socket's onClosing and onClosed come later
            // and find webSocket no longer equal to it, so they leave the status alone.
            webSocket.close(1000, type + " closed");
            webSocket = null;
        }
        currentStatus = WsStatus.CODE.DISCONNECTED;
    }

    /** Sends one command; false when the socket is not open or the message is null. */
    @Keep
    public boolean sendMessage(String message) {
        // Read once into a local, so a concurrent stopConnect that sets the field to null can't
        // cause a null dereference between the check and send.
        WebSocket socket = webSocket;
        // OkHttp's send only queues the text. It returns false when it won't send it, for example
        // once the socket has begun closing.
        return message != null && socket != null && currentStatus == WsStatus.CODE.CONNECTED && socket.send(message);
    }

    @Keep
    private void tryReconnect() {
        // Any one condition ends the attempts and leaves the status at DISCONNECTED.
        if (!needReconnect || manualClose || adhocConnect || reconnectCount >= MAX_RECONNECTS) {
            currentStatus = WsStatus.CODE.DISCONNECTED;
            return;
        }
        reconnectCount++;
        currentStatus = WsStatus.CODE.RECONNECT;
        handler.postDelayed(new Runnable() {
            @Keep
            @Override
            public void run() {
                // Skipped if stopConnect ran during the delay or another start already changed the
                // status away from RECONNECT.
                if (!manualClose && currentStatus == WsStatus.CODE.RECONNECT) {
                    currentStatus = WsStatus.CODE.DISCONNECTED;
                    startConnect(false);
                }
            }
        }, RECONNECT_DELAY_MS);
    }

    /** The app's listeners touch views: each callback runs on the main thread, if a listener is set then. */
    @Keep
    private void onMain(Runnable callback) {
        // wsStatusListener is read when the Runnable runs, not when it is posted. A listener
        // cleared before then gets nothing, and one set in between gets the call.
        handler.post(() -> {
            if (wsStatusListener != null) {
                callback.run();
            }
        });
    }

    @Keep
    private final WebSocketListener listener = new WebSocketListener() {
        @Keep
        @Override
        public void onOpen(WebSocket socket, Response response) {
            currentStatus = WsStatus.CODE.CONNECTED;
            // A successful open clears the failure count, so a later drop gets the full number of
            // attempts again.
            reconnectCount = 0;
            onMain(() -> wsStatusListener.onOpen(response));
        }

        @Keep
        @Override
        public void onMessage(WebSocket socket, String text) {
            onMain(() -> wsStatusListener.onMessage(text));
        }

        @Keep
        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Only the current socket may change the status. A socket left over from before a
            // stopConnect and startConnect can't mark the new one closed.
            if (socket == webSocket) {
                currentStatus = WsStatus.CODE.DISCONNECTED;
            }
            // Answers the box's close frame so the close handshake finishes and onClosed follows.
            socket.close(1000, null);
            onMain(() -> wsStatusListener.onClosing(code, reason));
        }

        @Keep
        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (socket == webSocket) {
                currentStatus = WsStatus.CODE.DISCONNECTED;
            }
            onMain(() -> wsStatusListener.onClosed(code, reason));
        }

        @Keep
        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            // Set before tryReconnect, which may then change it to RECONNECT.
            currentStatus = WsStatus.CODE.DISCONNECTED;
            onMain(() -> wsStatusListener.onFailure(t, response));
            tryReconnect();
        }
    };

    /** Builds a RemoteWSManager: the box's address, the client and whether to reopen. */
    @Keep
    public static final class Builder {
        @Keep
        private final Context context;
        @Keep
        private OkHttpClient client;
        @Keep
        private boolean needReconnect;
        @Keep
        private String type = "COMMAND";
        @Keep
        private String wsUrl;

        @Keep
        public Builder(Context context) {
            this.context = context;
        }

        @Keep
        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        @Keep
        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        @Keep
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        @Keep
        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        @Keep
        public RemoteWSManager build() {
            return new RemoteWSManager(this);
        }
    }
}
