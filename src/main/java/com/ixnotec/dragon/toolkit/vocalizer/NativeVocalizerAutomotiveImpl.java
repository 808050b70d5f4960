/*
 * Wraps one engine from the dmt_vfa library behind NativeVocalizer, tracked by a native handle
 * where 0 means no engine. create releases any earlier engine, builds a new one and turns its rate
 * code into a 16-bit PCM AudioType. loadResource and releaseResource keep a map from tag to native
 * resource handle, and release frees every mapped resource before destroying the engine. speak
 * sizes a sample buffer from audioType, so it needs a successful create first; every method except
 * create returns false or does nothing when no engine is live.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Keep
class NativeVocalizerAutomotiveImpl implements NativeVocalizer {
    @Keep
    private FileManager fileManager;
    /**
     * Stays false if the library failed to load during class initialisation; the native methods
     * then throw UnsatisfiedLinkError when called.
     */
    @Keep
    static boolean loaded;
    @Keep
    private NativeVocalizer.SpeakListener speakListener;
    /**
     * Nonzero only between a successful create and release.
     */
    @Keep
    private long nativeHandle;
    @Keep
    private AudioType audioType;
    @Keep
    private int bufferPos;
    @Keep
    private int bufferSize;
    @Keep
    private short[] buffer;
    /**
     * Maps tag names to native resource handles stored as Long, so each tag is loaded at most once
     * per engine.
     */
    @Keep
    private HashMap loadedResources;
    /**
     * Writes the new engine into engineHandle[0]; create needs both a 0 return and a nonzero
     * handle.
     */
    @Keep
    public native int vocalizerCreate(long[] engineHandle, FileManager fileManager, String modelPath, String resourcePath, int loadFlags, OutputDeviceListener outputDeviceListener);

    @Keep
    public native int vocalizerLoadResource(long engineHandle, String tagName, String resourcePath, long[] resourceHandle);

    @Keep
    public native int vocalizerSpeak(long engineHandle, String text, int marker, int frequency, int bufferDuration);

    /**
     * Returns a rate code that create turns into a sample rate.
     */
    @Keep
    public native int vocalizerGetAudioFrequency(long engineHandle);

    @Keep
    public native void vocalizerCancel(long engineHandle);

    @Keep
    public native void vocalizerReleaseResource(long engineHandle, long resourceHandle);

    @Keep
    public native void vocalizerDestroy(long engineHandle);

    @Keep
    public class Status {
        public Status() {
        }
    }

    @Keep
    public interface OutputDeviceListener {
    }

    static {
        // Starts true and is cleared only when loading throws UnsatisfiedLinkError.
        loaded = true;
        try {
            System.loadLibrary("dmt_vfa");
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }

    @Override // com.ixnotec.dragon.toolkit.vocalizer.NativeVocalizer
    @Keep
    public final AudioType create(String modelPath, String resourcePath, int loadFlags, int vocalizerGender) {
        // Frees the earlier engine and its resources before a new handle replaces it.
        release();
        this.audioType = null;
        // At least one non-empty path is needed; with both null or empty, no engine is made and
        // null is returned.
        if ((modelPath != null && modelPath.length() > 0) || (resourcePath != null && resourcePath.length() > 0)) {
            long[] engineHandle = new long[1];
            int rc = vocalizerCreate(engineHandle, this.fileManager, modelPath, resourcePath, loadFlags, new OutputDeviceListener() {
            });
            if (rc == 0 && engineHandle[0] != 0) {
                this.nativeHandle = engineHandle[0];
                // The code maps to a rate; for example 22 gives 22050 Hz and 11 gives 11025 Hz.
                switch (vocalizerGetAudioFrequency(this.nativeHandle)) {
                    case 8:
                        this.audioType = new AudioType(AudioType.Encoding.PCM_16, 8000);
                        break;
                    case 11:
                        this.audioType = new AudioType(AudioType.Encoding.PCM_16, 11025);
                        break;
                    case 16:
                        this.audioType = new AudioType(AudioType.Encoding.PCM_16, 16000);
                        break;
                    case 22:
                        this.audioType = new AudioType(AudioType.Encoding.PCM_16, 22050);
                        break;
                    // Any other code destroys the new engine and returns null, so a nonzero handle
                    // always comes with a non-null audioType.
                    default:
                        Logger.error(this, "Unable to create native Vocalizer (invalid model frequency).");
                        vocalizerDestroy(this.nativeHandle);
                        this.nativeHandle = 0L;
                        break;
                }
            } else {
                Logger.error(this, "Unable to create native Vocalizer (error status = " + rc + ").");
            }
        }
        return this.audioType;
    }

    @Override // com.ixnotec.dragon.toolkit.vocalizer.NativeVocalizer
    @Keep
    public final void cancel() {
        if (this.nativeHandle != 0) {
            vocalizerCancel(this.nativeHandle);
        }
    }

    @Override // com.ixnotec.dragon.toolkit.vocalizer.NativeVocalizer
    @Keep
    public final void release() {
        if (this.nativeHandle != 0) {
            // Resources are released while the engine handle is still valid, then the map is
            // emptied and the engine destroyed.
            for (Map.Entry entry : (Set<Map.Entry>) this.loadedResources.entrySet()) {
                vocalizerReleaseResource(this.nativeHandle, (Long) entry.getValue());
            }
            this.loadedResources.clear();
            vocalizerDestroy(this.nativeHandle);
            this.nativeHandle = 0L;
        }
    }

    @Override // com.ixnotec.dragon.toolkit.vocalizer.NativeVocalizer
    @Keep
    public final boolean loadResource(String tagName, String resourcePath) {
        // A tag already in the map is refused whatever its path; with no engine the call returns
        // false without logging.
        if (!this.loadedResources.containsKey(tagName)) {
            if (this.nativeHandle != 0) {
                long[] resourceHandle = new long[1];
                int rc = vocalizerLoadResource(this.nativeHandle, tagName, resourcePath, resourceHandle);
                // Both a 0 status and a nonzero handle are needed before the tag is recorded.
                if (rc == 0 && resourceHandle[0] != 0) {
                    this.loadedResources.put(tagName, Long.valueOf(resourceHandle[0]));
                    return true;
                }
                Logger.warn(this, "Unable to load resource (error status = " + rc + ").");
            }
        } else {
            Logger.warn(this, "This resource is already loaded.");
        }
        return false;
    }

    @Override // com.ixnotec.dragon.toolkit.vocalizer.NativeVocalizer
    @Keep
    public final void releaseResource(String tagName) {
        if (this.nativeHandle != 0) {
            // The handle leaves the map before it is freed, so the map never lists a freed
            // resource; with no engine the map is left alone.
            Long resourceHandle = (Long) this.loadedResources.remove(tagName);
            if (resourceHandle != null) {
                vocalizerReleaseResource(this.nativeHandle, resourceHandle.longValue());
            } else {
                Logger.warn(this, "The vocalizer resource was never loaded or has already been released: " + tagName);
            }
        }
    }

    @Override // com.ixnotec.dragon.toolkit.vocalizer.NativeVocalizer
    @Keep
    public final boolean speak(String text, boolean useXML, int marker, int codecType, int frequency, int bufferDuration, NativeVocalizer.SpeakListener listener) {
        if (this.nativeHandle != 0) {
            this.speakListener = listener;
            this.bufferPos = 0;
            // Holds bufferDuration worth of samples at the engine rate; audioType is non-null here
            // because a live handle implies a successful create.
            this.bufferSize = this.audioType.getSampleCount(bufferDuration);
            this.buffer = new short[this.bufferSize];
            // On a nonzero status the call returns false, but the listener and new buffer stay
            // set.
            int rc = vocalizerSpeak(this.nativeHandle, text, marker, frequency, bufferDuration);
            if (rc == 0) {
                return true;
            }
        }
        return false;
    }
}
