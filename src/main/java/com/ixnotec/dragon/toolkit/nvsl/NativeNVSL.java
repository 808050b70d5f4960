/*
 * Declares the operations a native voiceprint backend provides: initialize and release,
 * configuration through setConfig, enrollment, verification and stopping keyed by an int session
 * id, and voiceprint creation, identification, recognition and enrollment over file paths at a
 * given sample rate. Apart from initialize and release, every method reports its outcome as a
 * boolean.
 */
package com.ixnotec.dragon.toolkit.nvsl;

import androidx.annotation.Keep;

import java.util.List;

@Keep
interface NativeNVSL {

    @Keep
    void initialize();

    @Keep
    boolean startEnrollment(int sessionId, int sampleRate, String filePath, NativeNVSL.NVSLAudioListener audioListener);

    @Keep
    boolean startVerification(int sessionId, int sampleRate, String filePath, String voiceprintPath, int threshold, int timeout, String configName, NativeNVSL.NVSLAudioListener audioListener);

    @Keep
    boolean stopRecognition(int sessionId, NativeNVSL.NVSLAudioListener audioListener, NativeNVSL.NVSLResultListener resultListener);

    @Keep
    boolean setConfig(NVSLConfig config);

    @Keep
    boolean createVoiceprint(String voiceprintPath, String filePath, int sampleRate, NativeNVSL.NVSLAudioListener audioListener);

    @Keep
    boolean identify(String filePath, List voiceprints, int sampleRate, NativeNVSL.NVSLAudioListener audioListener);

    @Keep
    boolean recognize(List audioFiles, int sessionId, int sampleRate, boolean continuous, int timeout, NativeNVSL.NVSLAudioListener audioListener, NativeNVSL.NVSLResultListener resultListener);

    @Keep
    boolean enroll(List audioFiles, int sampleRate, NativeNVSL.NVSLAudioListener audioListener);

    @Keep
    void release();

    /**
     * Both listener interfaces declare no methods, so here they only type the callback objects
     * passed into the calls above.
     */
    @Keep
    public interface NVSLResultListener {
    }

    @Keep
    public interface NVSLAudioListener {
    }
}
