package dorsafen.otv.sdk.harmonicthumbnails;

import androidx.annotation.Keep;

/**
 * Represents a thumbnail extracted from a WebVTT.
 *
 */
@Keep
public class HarmonicThumbnail {


    @Keep
    private String thumbnailUrl;
    /**
     * Crop area as comma-separated x,y,width,height. When null, the whole image is used and scaled
     * down if large.
     */
    @Keep
    private String location;

    /**
     * Gets the URL to the thumbnail
     * @return thumbnailUrl
     */
    @Keep
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

    /**
     * Gets the position and dimension of cropping within the thumbnail.
     * @return location
     */
    @Keep
	public String getLocation() {
		return location;
	}

}
