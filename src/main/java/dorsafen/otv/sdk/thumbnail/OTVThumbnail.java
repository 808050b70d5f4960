package dorsafen.otv.sdk.thumbnail;

import androidx.annotation.Keep;

/**
 * OTVThumbnail holds a thumbnail's start time and image data.
 */
@Keep
public class OTVThumbnail
{
    /**
     * Time stamp
     */
    @Keep
    protected long startTime;

    /**
     * Thumbnail Data
     */
    @Keep
    protected byte[] imageData;

    /**
     * Constructor
     * @param startTime
     * @param imageData
     */
    @Keep
    public OTVThumbnail(long startTime, byte[] imageData)
    {
        this.startTime = startTime;
        // A copy is kept, so later changes to the caller's array do not affect this thumbnail. A
        // null array throws here.
        this.imageData = imageData.clone();

    }

    /**
     *
     * @return ThumbnailData
     */
    @Keep
    public byte[] getImageData()
    {
        // Returns the internal array, so changes made by the caller show up here.
        return imageData;
    }
}
