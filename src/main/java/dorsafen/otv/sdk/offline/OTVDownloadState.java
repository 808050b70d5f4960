package dorsafen.otv.sdk.offline;

import androidx.annotation.Keep;

/** The state of a download item, stored and parcelled as its value. */
@Keep
public enum OTVDownloadState {
    STATE_PREPARING(0),
    STATE_PREPARED(1),
    STATE_FAILED(2);

    private final int mValue;

    OTVDownloadState(int value) {
        mValue = value;
    }

    @Keep
    public int getValue() {
        return mValue;
    }

    /** An unknown value reads as STATE_FAILED. */
    @Keep
    public static OTVDownloadState fromValue(int value) {
        for (OTVDownloadState s : values()) {
            if (s.mValue == value) return s;
        }
        return STATE_FAILED;
    }
}
