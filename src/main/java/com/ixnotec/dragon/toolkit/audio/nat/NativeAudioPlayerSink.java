/*
 * Plays 16 kHz 16-bit PCM chunks through a NativeAudio player by queuing their sample arrays in
 * pendingBuffers and pushing them to the player in write passes. A pass runs whenever chunks
 * arrive, and also from a Handler loop that reschedules itself every 200 ms while audio is pending
 * or input hasn't ended, then every 400 ms once a drain is requested. Each pass fills the player
 * until it accepts no more, asks for audio when the queue empties, reports the first write as
 * started and reports chunks the player says it has played. Playback stops once input has ended,
 * the queue is empty and the player is stalled. Stopping resets the flags and the queue so a new
 * start can follow.
 */
package com.ixnotec.dragon.toolkit.audio.nat;

import android.os.Handler;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Native Audio implementation of a player sink.
 */
@Keep
final class NativeAudioPlayerSink extends PlayerSink {
    @Keep
    private LinkedList pendingBuffers = new LinkedList();
    @Keep
    private NativeAudio nativeAudio = new NativeAudio();
    @Keep
    private boolean inputEnded;
    @Keep
    private NativeAudio.Player player;
    @Keep
    private boolean playing;
    @Keep
    private boolean started;

    @Override
    @Keep
    protected final boolean isCodecSupported(final AudioType audioType) {
        return (audioType.encoding == AudioType.Encoding.PCM_16) && (audioType.frequency == 16000);
    }

    @Override
    @Keep
    protected final boolean startPlayingInternal(final AudioType audioType) {
        // A start while a player already exists fails rather than replacing it.
        if (this.player != null) {
            return false;
        } else {
            this.player = this.nativeAudio.createPlayer(audioType.frequency);
            if (this.player == null) {
                return false;
            } else if (!this.player.start()) {
                this.player.release();
                this.player = null;
                return false;
            } else {
                this.playing = true;

                // Schedule the first write pass
                final Handler handler = new Handler();
                // The Handler is bound to the calling thread's Looper, so this method must run on
                // a Looper thread, and every write pass runs there.
                handler.post(new Runnable() {
                    @Override
                    @Keep
                    public final void run() {
                        // Once stop has cleared the player or the playing flag, the loop ends
                        // without rescheduling.
                        if ((NativeAudioPlayerSink.this.player == null) || !NativeAudioPlayerSink.this
                                .playing) {
                            return;
                        }

                        final boolean wroteAudio = NativeAudioPlayerSink.this.writePendingAudio();
                        // Rechecked so that a stop during the pass or its callbacks ends the loop.
                        if (!NativeAudioPlayerSink.this.playing) {
                            return;
                        }

                        // For example, a pass that wrote nothing, with input ended and an empty
                        // queue, goes to drain. Any write, open input or queued buffer keeps the
                        // 200 ms cadence.
                        if (wroteAudio || !NativeAudioPlayerSink.this.inputEnded || !NativeAudioPlayerSink.this.pendingBuffers.isEmpty()) {
                            // We still have some audio pending so reschedule a new writing pass
                            handler.postDelayed(this, 200L);
                        } else {
                            // We don't have any more audio pending, request the player to drain its buffers
                            NativeAudioPlayerSink.this.requestDrain();
                            // requestDrain may have stopped playback, which clears playing, so the
                            // loop ends here.
                            if (!NativeAudioPlayerSink.this.playing) {
                                return;
                            }

                            // Schedule a new write pass in which we'll be notified if the player underrun
                            handler.postDelayed(this, 400L);
                        }
                    }
                });

                return true;
            }
        }
    }

    @Override
    @Keep
    protected final void stopPlayingInternal() {
        // Stopping when not playing does nothing; this also guards the player dereference below.
        if (!this.playing) {
            return;
        }

        // Clearing playing makes any pass already posted return at once. Resetting inputEnded and
        // started lets the next session loop until its own input ends and report started again.
        this.player.stop();
        this.player.release();
        this.player = null;
        this.playing = false;
        this.inputEnded = false;
        this.started = false;
        this.pendingBuffers.clear();
        // Listeners are notified only after all state is reset, so a start from the callback sees
        // a clean sink.
        this.handleStopped();
    }

    @Override
    @Keep
    protected final void newChunksInternal(final List list) {
        // Empty sample arrays are dropped here, so the queue only ever holds non-empty buffers. A
        // write pass then runs immediately, which does nothing unless playing.
        final Iterator<AudioChunk> iterator = (Iterator<AudioChunk>) list.iterator();
        while (iterator.hasNext()) {
            final short[] audioShorts = iterator.next().audioShorts;
            if (audioShorts.length > 0) {
                this.pendingBuffers.add(audioShorts);
            } else {
                Logger.warn(this, "Skipping empty audio chunk");
            }
        }

        // Try to write the audio right away without waiting for the next pass
        this.writePendingAudio();
    }

    @Override
    @Keep
    protected final void noNewChunksInternal() {
        // requestDrain dereferences the player, so it is only called while playing.
        if (this.playing) {
            this.requestDrain();
        }
    }

    @Keep
    private boolean writePendingAudio() {
        if (!this.playing) {
            return false;
        }

        // Counts the samples the player accepted during this pass; the loop stops at the first
        // error, full buffer or partial write.
        int totalWritten = 0;
        while (!this.pendingBuffers.isEmpty()) {
            final short[] samples = (short[]) pendingBuffers.remove();
            final int written = this.player.write(samples);
            // A negative result means an error; the buffer has already been removed and is not
            // re-queued, so its samples are dropped.
            if (written < 0) {
                // Error
                Logger.error(this, "Error writing audio buffer");
                break;
            } else if (written == 0) {
                // Player buffer full
                if (samples.length > 0) {
                    // A zero result means the player is full; the whole buffer goes back to the
                    // head of the queue for the next pass.
                    this.pendingBuffers.addFirst(samples);
                }
                break;
            } else {
                // Update total
                totalWritten += written;

                // Check if there are buffer remaining
                if (written < samples.length) {
                    // For example, 1600 samples with 1000 written re-queues a 600-sample copy of
                    // samples[1000..1599] at the head, so playback order is kept.
                    final short[] unwritten = new short[samples.length - written];
                    System.arraycopy(samples, written, unwritten, 0, unwritten.length);
                    pendingBuffers.addFirst(unwritten);
                    break;
                }
            }
        }

        // Check if its time to ask for pending audio
        if ((this.pendingBuffers.isEmpty())) {
            // Runs on every pass that leaves the queue empty, including one that wrote nothing.
            this.handleAudioNeeded(400);
        }

        // Notify if started
        if (!this.started && (totalWritten > 0)) {
            this.started = true;
            this.handleStarted();
        }

        // Check for played audio chunks
        if (totalWritten > 0) {
            // Played chunks are polled only after a pass that wrote something. getPlayedAudio is
            // called until it returns null, and the results are reported in one batch.
            final ArrayList<AudioChunk> list = new ArrayList<>();
            AudioChunk playedAudio;
            do {
                playedAudio = this.player.getPlayedAudio();
                if (playedAudio != null) {
                    list.add(playedAudio);
                }
            } while (playedAudio != null);

            if (!list.isEmpty()) {
                this.handleChunksPlayed(list);
            }
        }

        // The handler loop uses this result to keep the 200 ms cadence while writes are still
        // happening.
        return totalWritten > 0;
    }

    @Keep
    private void requestDrain() {
        // inputEnded stays true until stop resets it. Playback stops here only if the player is
        // stalled and nothing is queued; otherwise the handler loop retries later.
        this.inputEnded = true;
        if (this.player.isStalled() && this.pendingBuffers.isEmpty()) {
            stopPlayingInternal();
        }
    }

    protected NativeAudioPlayerSink() {
        super(null, null);
    }
}
