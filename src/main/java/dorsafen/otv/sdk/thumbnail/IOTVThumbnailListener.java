package dorsafen.otv.sdk.thumbnail;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * IOTVThumbnailListener is the Interface for the thumbnail events.
 */
@Keep
public interface IOTVThumbnailListener
{
    /**
     * Errors from thumbnail playback are reported here.
     * @param what
     */
    @Keep
    void error(int what );

    /**
     * No Thumbnails can be generated since stream has no iframe video tracks available
     */
    @Keep
    void noThumbnails();

    /**
     * Thumbnail preparation is in progress
     */
    @Keep
    void preparing();

    /**
     * ABR tracks has been prepared and parsed into static thumbnails.
     * @param abr
     */
    @Keep
    void prepared(@NonNull OTVThumbnailView abr);

    /**
     * Iframe track is ready to be played.
     * @param iFrame
     */
    @Keep
    void prepared(@NonNull OTVIFrameThumbnailView iFrame);

    /**
     * ABR thumbnails, generated are dispatched by this event.
     * Updates include a List which aggregates time tags and image data, and how many of the oldest thumbnails to remove.
     */
    @Keep
    void thumbnailsUpdate(List thumbnails, int removeCount);
}
