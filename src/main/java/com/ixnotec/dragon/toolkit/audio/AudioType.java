package com.ixnotec.dragon.toolkit.audio;

import org.json.JSONException;
import org.json.JSONObject;

/** The format of a stream of audio: its encoding and its sample rate (Hz). */
public final class AudioType {

    public enum Encoding {
        PCM_16, SPEEX, OPUS, UNKNOWN
    }

    public static final AudioType UNKNOWN = new AudioType(Encoding.UNKNOWN, 0);

    public final Encoding encoding;
    public final int frequency;

    public AudioType(Encoding encoding, int frequency) {
        this.encoding = encoding;
        this.frequency = frequency;
    }

    /** Samples in a stretch of the given length (ms). */
    public int getSampleCount(int durationMs) {
        return (int) ((long) frequency * durationMs / 1000);
    }

    /** Length (ms) of the given number of samples. */
    public int getDuration(int sampleCount) {
        return frequency == 0 ? 0 : (int) ((long) sampleCount * 1000 / frequency);
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("encoding", encoding.name());
            json.put("frequency", frequency);
        } catch (JSONException e) {
            // both keys are plain values
        }
        return json;
    }

    public static AudioType fromJSON(JSONObject json) throws JSONException {
        return new AudioType(Encoding.valueOf(json.getString("encoding")), json.getInt("frequency"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioType && ((AudioType) o).encoding == encoding && ((AudioType) o).frequency == frequency;
    }

    @Override
    public int hashCode() {
        return encoding.hashCode() * 31 + frequency;
    }

    @Override
    public String toString() {
        return encoding + "/" + frequency;
    }
}
