package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * Recognition in the cloud: the audio of a source (the microphone) is streamed into a
 * transaction, which is sent when the source closes (recording stopped); the listener then gets
 * the cloud's result or its error. One recognition at a time; cancel() drops the running one.
 * listen() also runs the microphone and ends the utterance itself: after END_SILENCE_MS without
 * voice once speech was heard (or without any voice from the start), or after MAX_MS.
 */
public class CloudRecognizer {

    public static final String COMMAND = "DICTATION";
    public static final int END_SILENCE_MS = 1200;
    public static final int MAX_MS = 10000;
    /** A chunk whose peak is above this level holds voice. */
    static final float VOICE_LEVEL = 0.05f;

    public interface Listener {
        void onResult(CloudRecognizer recognizer, CloudRecognitionResult result);

        void onError(CloudRecognizer recognizer, TransactionError error);
    }

    private final CloudServices cloudServices;
    private AudioSink<AudioChunk> sink;
    private Transaction transaction;
    private long lastVoiceAt;

    public CloudRecognizer(CloudServices cloudServices) {
        this.cloudServices = cloudServices;
    }

    public void startRecognition(String language, AudioSource<AudioChunk> source, final Listener listener) {
        cancel();
        Data.Dictionary settings = new Data.Dictionary();
        settings.put("language", language == null ? "eng-USA" : language);
        final Transaction t = new Transaction(COMMAND, settings, new Transaction.Listener() {
            @Override
            public void onTransactionResult(Transaction transaction, TransactionResult result) {
                done(transaction);
                listener.onResult(CloudRecognizer.this, new CloudRecognitionResult(result.getContents()));
            }

            @Override
            public void onTransactionError(Transaction transaction, TransactionError error) {
                done(transaction);
                listener.onError(CloudRecognizer.this, error);
            }
        });
        cloudServices.addTransaction(t);
        transaction = t;
        sink = new AudioSink<AudioChunk>(null) {
            @Override
            public void chunksAvailable(AudioSource<AudioChunk> audioSource) {
                for (AudioChunk c; (c = audioSource.getAudioChunkForSink(this)) != null; ) {
                    if (c.getPeak() > VOICE_LEVEL) lastVoiceAt = SystemClock.uptimeMillis();
                    t.addAudio(c);
                }
            }

            @Override
            public void sourceClosed(AudioSource<AudioChunk> audioSource) {
                chunksAvailable(audioSource);
                disconnectAudioSource();
                t.finish();
            }

            @Override
            public void framesDropped(AudioSource<AudioChunk> audioSource) {
            }
        };
        sink.connectAudioSource(source);
    }

    /** Records the microphone into a recognition and stops it when the speaker is done. */
    public void listen(String language, final RecorderSource<AudioChunk> mic, Listener listener) {
        startRecognition(language, mic, listener);
        final Transaction t = transaction;
        final long startedAt = SystemClock.uptimeMillis();
        lastVoiceAt = startedAt;
        Looper looper = Looper.myLooper();
        final Handler h = new Handler(looper != null ? looper : Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (transaction != t || !mic.isRecording()) return;
                long now = SystemClock.uptimeMillis();
                if (now - lastVoiceAt >= END_SILENCE_MS || now - startedAt >= MAX_MS) {
                    mic.stopRecording();
                } else {
                    h.postDelayed(this, 100);
                }
            }
        }, 100);
        if (!mic.startRecording(null, null)) {
            cancel();
            listener.onError(this, new TransactionError(0, "microphone unavailable"));
        }
    }

    public boolean isRecognizing() {
        return transaction != null;
    }

    public void cancel() {
        if (sink != null) sink.disconnectAudioSource();
        if (transaction != null) transaction.cancel();
        sink = null;
        transaction = null;
    }

    private void done(Transaction t) {
        if (transaction == t) {
            transaction = null;
            sink = null;
        }
    }
}
