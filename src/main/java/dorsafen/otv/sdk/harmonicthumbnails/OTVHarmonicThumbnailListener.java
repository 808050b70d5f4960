package dorsafen.otv.sdk.harmonicthumbnails;

import androidx.annotation.Keep;

/**
 * Listener for Harmonic Thumbnail events.
 * 
 */
@Keep
public interface OTVHarmonicThumbnailListener {
}
