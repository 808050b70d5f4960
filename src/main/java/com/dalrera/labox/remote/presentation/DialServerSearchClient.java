/*
 * Runs one SSDP discovery on the thread that calls run(): it opens a UDP socket, sends a single
 * M-SEARCH, then reads replies until stop() or a thread interrupt. Each 200 reply carrying a
 * LOCATION header becomes a DialBroadcastResponseEntity posted to the handler. stop() may come
 * from another thread, and the volatile flags let other threads follow progress through
 * isBroadcasting and isReceiving. After stop(), resetSearchClient must run before the next run(),
 * or the receive loop ends at once.
 */
package com.dalrera.labox.remote.presentation;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.remote.model.DialBroadcastResponseEntity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The DIAL search: sends one SSDP M-SEARCH for DIAL servers to the given group address (port
 * 1900), then hands each answer's LOCATION to the handler as a BROADCAST_RESPONSE message until
 * stop() is called. The box's address is the host of its LOCATION.
 */
@Keep
public class DialServerSearchClient implements Runnable {

    @Keep
    private static final int SSDP_PORT = 1900;
    /**
     * Receive blocks at most 500 ms, so the loop rechecks the stop flag and interrupt status about
     * twice a second even when no box answers.
     */
    @Keep
    private static final int RECEIVE_TIMEOUT_MS = 500;
    @Keep
    private static final String SEARCH_TARGET = "urn:dial-multiscreen-org:service:dial:1";

    @Keep
    private final InetAddress groupAddress;
    @Keep
    private final Handler handler;
    @Keep
    private volatile boolean broadcasting;
    @Keep
    private volatile boolean receiving;
    @Keep
    private volatile boolean stopped;
    /**
     * Kept in a field so stop() can close it from another thread, which makes a blocked receive
     * end with an exception at once.
     */
    @Keep
    private DatagramSocket socket;

    @Keep
    public DialServerSearchClient(InetAddress groupAddress, Handler handler) {
        this.groupAddress = groupAddress;
        this.handler = handler;
    }

    @Keep
    public boolean isBroadcasting() {
        return broadcasting;
    }

    @Keep
    public boolean isReceiving() {
        return receiving;
    }

    /** Forgets the state of the last search, so the next one starts clean. */
    @Keep
    public void resetSearchClient() {
        broadcasting = false;
        receiving = false;
        stopped = false;
    }

    @Keep
    public void stop() {
        stopped = true;
        // Read into a local first because run() sets the field to null in its finally block on its
        // own thread.
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    @Keep
    @Override
    public void run() {
        if (groupAddress == null) {
            return;
        }
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            s.setSoTimeout(RECEIVE_TIMEOUT_MS);
            // MX: 1 asks responders to reply within one second; the empty line ends the request.
            String search = "M-SEARCH * HTTP/1.1\r\n"
                    + "HOST: " + groupAddress.getHostAddress() + ":" + SSDP_PORT + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\n"
                    + "MX: 1\r\n"
                    + "ST: " + SEARCH_TARGET + "\r\n\r\n";
            byte[] out = search.getBytes(StandardCharsets.US_ASCII);
            broadcasting = true;
            s.send(new DatagramPacket(out, out.length, groupAddress, SSDP_PORT));
            broadcasting = false;
            receiving = true;
            // One 2048-byte buffer is reused: each reply becomes a String before the next receive,
            // and longer replies are cut at 2048 bytes.
            byte[] buf = new byte[2048];
            while (!stopped && !Thread.currentThread().isInterrupted()) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(packet);
                } catch (SocketTimeoutException timeout) {
                    continue;
                }
                DialBroadcastResponseEntity response = parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII));
                if (response != null) {
                    Message msg = handler.obtainMessage(DialDiscoverService.BROADCAST_RESPONSE, response);
                    handler.sendMessage(msg);
                }
            }
        } catch (IOException e) {
            // The exception that follows stop() closing the socket is expected and not logged.
            if (!stopped) {
                LCrashlyticsManager.logException(e);
            }
        } finally {
            broadcasting = false;
            receiving = false;
            socket = null;
        }
    }

    /** An SSDP answer with a LOCATION header, or null for anything else. */
    @Keep
    private static DialBroadcastResponseEntity parse(String answer) {
        // Anything that does not start with a 200 status line yields null.
        if (!answer.startsWith("HTTP/1.1 200")) {
            return null;
        }
        for (String line : answer.split("\r\n")) {
            int colon = line.indexOf(':');
            // Header names match case-insensitively, and the first LOCATION line decides the
            // result, even when it cannot be parsed.
            if (colon > 0 && "LOCATION".equalsIgnoreCase(line.substring(0, colon).trim())) {
                String location = line.substring(colon + 1).trim();
                try {
                    URL url = new URL(location);
                    return new DialBroadcastResponseEntity(location, InetAddress.getByName(url.getHost()), url.getPort());
                } catch (IOException e) {
                    LCrashlyticsManager.logException(e);
                    return null;
                }
            }
        }
        return null;
    }
}
