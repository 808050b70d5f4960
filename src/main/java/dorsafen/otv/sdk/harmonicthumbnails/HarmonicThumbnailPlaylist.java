package dorsafen.otv.sdk.harmonicthumbnails;

import androidx.annotation.Keep;

/**
 * Defines a collection of Harmonic Thumbnails.
 *
 */
@Keep
public class HarmonicThumbnailPlaylist {
}
