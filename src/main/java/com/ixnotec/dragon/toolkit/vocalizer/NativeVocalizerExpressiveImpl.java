/*
 * Wraps one engine from the dmt_vex library behind NativeVocalizer, tracked by a native handle
 * where 0 means no engine. Given a voice name and a nonzero gender, create asks the library for
 * installed models and uses the first whose name and gender match, ignoring case, in place of
 * resourcePath; it then builds the engine and turns its rate code into a 16-bit PCM AudioType.
 * Resources are kept in a tag-to-handle map that release frees before destroying the engine. speak
 * stores the text, a fresh marker list and a sample buffer sized from audioType, so it needs a
 * successful create first.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
class NativeVocalizerExpressiveImpl implements NativeVocalizer {
    @Keep
    private FileManager fileManager;
    /**
     * False when the library failed to load at class initialisation; native calls then throw
     * UnsatisfiedLinkError.
     */
    @Keep
    static boolean loaded;
    @Keep
    private NativeVocalizer.SpeakListener speakListener;
    /**
     * The text of the current utterance, replaced by each speak.
     */
    @Keep
    private String text;
    /**
     * New empty list for each speak.
     */
    @Keep
    private ArrayList markers;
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
     * Maps tag names to native resource handles stored as Long.
     */
    @Keep
    private HashMap loadedResources;
    /**
     * Fills models with VocalizerModelJni entries whose name, gender and path create reads; a 0
     * return means success.
     */
    @Keep
    public native int getVocalizerModels(FileManager fileManager, List models);

    /**
     * Writes the engine into engineHandle[0]; create needs both a 0 return and a nonzero handle.
     */
    @Keep
    public native int vocalizerCreate(long[] engineHandle, FileManager fileManager, String voiceName, String resourcePath, int frequencySource, OutputDeviceListener outputDeviceListener);

    @Keep
    public native int vocalizerLoadResource(long engineHandle, String tagName, String resourcePath, long[] resourceHandle);

    @Keep
    public native int vocalizerSpeak(long engineHandle, String text, boolean useTags, int sentenceBoundary, int markerInterval, int voiceIndex, int chunkDurationMs);

    @Keep
    public native int vocalizerGetAudioFrequency(long engineHandle);

    @Keep
    public native void vocalizerCancel(long engineHandle);

    @Keep
    public native void vocalizerReleaseResource(long engineHandle, long resourceHandle);

    @Keep
    public native void vocalizerDestroy(long engineHandle);

    @Keep
    public class MarkerInfo {
        public MarkerInfo() {
        }
    }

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
            System.loadLibrary("dmt_vex");
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }

    @Override // com.ixnotec.dragon.toolkit.vocalizer.NativeVocalizer
    @Keep
    public final AudioType create(String voiceName, String resourcePath, int frequencySource, int vocalizerGender) {
        String diskPath;
        // Frees any earlier engine and its resources before the handle is replaced.
        release();
        this.audioType = null;
        Logger.info(this, "DEBUG_ADR: init: " + voiceName + " - " + resourcePath + " - " + frequencySource + " - " + vocalizerGender);
        // Without a voice name, or with gender 0, no models are queried and resourcePath is used
        // as given.
        if (voiceName == null || vocalizerGender == 0) {
            diskPath = null;
        } else {
            List<VocalizerModelJni> models = new ArrayList<>();
            int status = getVocalizerModels(this.fileManager, models);
            if (status == 0) {
                // Gender 1 selects male; any other nonzero value selects female.
                String targetGender = vocalizerGender == 1 ? "male" : "female";
                Iterator<VocalizerModelJni> it = models.iterator();
                // Takes the first model matching both fields, so a voice named "Ava" with gender 2
                // matches a model named "ava" with gender "Female"; if none match, diskPath stays
                // null.
                while (true) {
                    if (!it.hasNext()) {
                        diskPath = null;
                        break;
                    }
                    VocalizerModelJni model = it.next();
                    if (model.name.equalsIgnoreCase(voiceName) && model.gender.equalsIgnoreCase(targetGender)) {
                        diskPath = model.path;
                        break;
                    }
                }
            } else {
                // A nonzero status from the model query falls back to resourcePath.
                diskPath = null;
            }
        }
        // A voice name alone is enough here, so a name with gender 0 still builds an engine from
        // resourcePath.
        if ((voiceName != null && voiceName.length() > 0) || (resourcePath != null && resourcePath.length() > 0)) {
            long[] engineHandle = new long[1];
            // A matched model path takes priority over resourcePath.
            int rc = vocalizerCreate(engineHandle, this.fileManager, voiceName, diskPath != null ? diskPath : resourcePath, frequencySource, new OutputDeviceListener() {
            });
            if (rc == 0 && engineHandle[0] != 0) {
                this.nativeHandle = engineHandle[0];
                // The code maps to a rate; for example 16 gives 16000 Hz and 8 gives 8000 Hz.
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
                    // Any other code destroys the new engine and returns null, so a live handle
                    // always has an audioType.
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
            // The handle leaves the map before it is freed; with no engine the map is left alone.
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
    public final boolean speak(String text, boolean useTags, int sentenceBoundary, int markerInterval, int voiceIndex, int chunkDurationMs, NativeVocalizer.SpeakListener listener) {
        if (this.nativeHandle != 0) {
            this.text = text;
            this.speakListener = listener;
            this.bufferPos = 0;
            // Converts chunkDurationMs to a sample count at the engine rate; audioType is non-null
            // because a live handle implies a successful create.
            this.bufferSize = this.audioType.getSampleCount(chunkDurationMs);
            this.buffer = new short[this.bufferSize];
            // Text, listener, buffer and markers are replaced before synthesis starts, so nothing
            // from the previous utterance carries over.
            this.markers = new ArrayList();
            int rc = vocalizerSpeak(this.nativeHandle, text, useTags, sentenceBoundary, markerInterval, voiceIndex, chunkDurationMs);
            // On a nonzero status the call returns false, but the stored text, listener, buffer
            // and markers stay set.
            if (rc == 0) {
                return true;
            }
        }
        return false;
    }
}
