package dorsafen.otv.sdk;

import androidx.annotation.Keep;

/** Told the stream's manifest text when the timeline's manifest changes. */
@Keep
public interface OTVMetadataListener {
    @Keep
    void onMetadataChanged(String manifest);
}
