/*
 * Builds one cloud request and sends it once, answering on the creating thread. addParam and
 * addAudio fill params and audio until finish(). finish() builds the JSON body, with the command,
 * appId, settings, params and Base64 audio, on the calling thread. A worker thread then exchanges
 * the body with host:port. Every outcome goes through deliver(), which posts to the handler and is
 * dropped if cancel() ran before the post executes.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.core.data.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Map;

import stubs.voice.CloudTransport;

/**
 * One request to the voice cloud: a command with its settings, the parameters and audio added to
 * it, sent when finished. The answer (or the error) is handed to the listener on the thread that
 * created the transaction; after cancel() nothing more is handed.
 */
public class Transaction {

    public interface Listener {
        void onTransactionResult(Transaction transaction, TransactionResult result);

        void onTransactionError(Transaction transaction, TransactionError error);
    }

    private final String command;
    private final Data.Dictionary settings;
    private final Listener listener;
    /**
     * The looper of the constructing thread, or the main looper on threads without one; deliver()
     * posts every result and error here.
     */
    private final Handler handler;
    private final JSONObject params = new JSONObject();
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    /**
     * Null until CloudServices.addTransaction sets it; finish() fails with status 0 while it is
     * null or released.
     */
    CloudServices services;
    /**
     * Written by cancel() and read inside deliver's runnable, which may run on another thread than
     * the caller.
     */
    private volatile boolean cancelled;
    /**
     * Once set, later params and audio are ignored and further finish() calls return at once.
     */
    private boolean finished;

    public Transaction(String command, Data.Dictionary settings, Listener listener) {
        this.command = command;
        this.settings = settings;
        this.listener = listener;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addParam(DictionaryParam param) {
        if (param == null || finished) return;
        try {
            // A second param with the same name replaces the first.
            params.put(param.name, toJson(param.value));
        } catch (JSONException e) {
            // JSONException, for example from a NaN double in the dictionary, is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
    }

    /** Appends recorded audio (16-bit PCM, little endian). */
    public void addAudio(AudioChunk chunk) {
        if (finished) return;
        for (short s : chunk.audioShorts) {
            // write(int) keeps only the low 8 bits, so the low byte goes first, then the high
            // byte: 0x1234 gives 0x34, 0x12 and -1 gives 0xFF, 0xFF.
            audio.write(s);
            audio.write(s >> 8);
        }
    }

    /** Sends the transaction; fails at once when it was never added to a connection. */
    public void finish() {
        if (finished || cancelled) return;
        finished = true;
        // finished is already set, so this failure is delivered once and the transaction cannot be
        // retried.
        if (services == null || services.isReleased()) {
            deliver(null, new TransactionError(0, "no cloud connection"));
            return;
        }
        // Host, port and body are captured before the thread starts, so later changes to the
        // connection or params do not reach the request.
        final String host = services.host;
        final int port = services.port;
        final String body;
        try {
            JSONObject json = new JSONObject();
            json.put("command", command);
            json.put("appId", services.appId);
            json.put("settings", settings == null ? new JSONObject() : toJson(settings));
            json.put("params", params);
            // The audio key is left out when no audio was added; NO_WRAP keeps the Base64 on one
            // line.
            if (audio.size() > 0) json.put("audio", Base64.encodeToString(audio.toByteArray(), Base64.NO_WRAP));
            body = json.toString();
        } catch (JSONException e) {
            deliver(null, new TransactionError(0, e.getMessage()));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String answer = CloudTransport.exchange(host, port, body);
                    // The cast holds because fromJson turns a JSONObject into a Data.Dictionary.
                    deliver(new TransactionResult((Data.Dictionary) fromJson(new JSONObject(answer))), null);
                } catch (CloudTransport.Failure f) {
                    deliver(null, new TransactionError(f.status, f.getMessage()));
                } catch (Exception e) {
                    // Any other failure, such as an answer that is not a JSON object, gets status
                    // 0; String.valueOf turns a null message into "null".
                    deliver(null, new TransactionError(0, String.valueOf(e.getMessage())));
                }
            }
        }, "cloud-transaction").start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void deliver(final TransactionResult result, final TransactionError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // cancelled is checked when the runnable runs, so a cancel() after the answer
                // arrived but before delivery still drops it.
                if (cancelled || listener == null) return;
                if (result != null) listener.onTransactionResult(Transaction.this, result);
                else listener.onTransactionError(Transaction.this, error);
            }
        });
    }

    /**
     * Bytes become Base64 strings, which fromJson reads back as Data.String. Null and any unlisted
     * Data type become JSONObject.NULL.
     */
    static Object toJson(Data d) throws JSONException {
        if (d instanceof Data.String) return ((Data.String) d).value;
        if (d instanceof Data.Integer) return ((Data.Integer) d).value;
        if (d instanceof Data.Double) return ((Data.Double) d).value;
        if (d instanceof Data.Boolean) return ((Data.Boolean) d).value;
        if (d instanceof Data.Bytes) return Base64.encodeToString(((Data.Bytes) d).value, Base64.NO_WRAP);
        if (d instanceof Data.Sequence) {
            JSONArray a = new JSONArray();
            for (Data v : ((Data.Sequence) d).getValues()) a.put(toJson(v));
            return a;
        }
        if (d instanceof Data.Dictionary) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, Data> e : ((Data.Dictionary) d).getEntries()) o.put(e.getKey(), toJson(e.getValue()));
            return o;
        }
        return JSONObject.NULL;
    }

    static Data fromJson(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            Data.Dictionary d = new Data.Dictionary();
            JSONObject j = (JSONObject) o;
            for (Iterator<String> k = j.keys(); k.hasNext(); ) {
                String key = k.next();
                d.put(key, fromJson(j.get(key)));
            }
            return d;
        }
        if (o instanceof JSONArray) {
            Data.Sequence s = new Data.Sequence();
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.length(); i++) s.add(fromJson(a.get(i)));
            return s;
        }
        // Integer and Long both become Data.Integer through intValue, so a Long outside the int
        // range wraps. Other numbers become doubles, and JSONObject.NULL becomes Data.Null.
        if (o instanceof Integer || o instanceof Long) return new Data.Integer(((Number) o).intValue());
        if (o instanceof Number) return new Data.Double(((Number) o).doubleValue());
        if (o instanceof Boolean) return new Data.Boolean((Boolean) o);
        if (o instanceof String) return new Data.String((String) o);
        return new Data.Null();
    }
}
