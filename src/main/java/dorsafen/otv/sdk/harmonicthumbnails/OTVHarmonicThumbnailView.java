package dorsafen.otv.sdk.harmonicthumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.utility.SimpleHttpRequest;

/**
 * Harmonic Thumbnail View.
 */
@Keep
public class OTVHarmonicThumbnailView extends ImageView {

	@Keep
	private HarmonicThumbnail hThumbnail;
	@Keep
	private Map mImageProvider;
	
	@Keep
	private Bitmap thumbnailBitmap;
	@Keep
	private Bitmap finalBm;
	
	@Keep
	private final static Map imageRequestHeaders;

	protected OTVHarmonicThumbnailView() {
		super(null);
	}
	
	@Keep
	private class ThumbnailResponseHandler implements SimpleHttpRequest.ResponseHandler {
		@Keep
	@Override
	public void onSuccess(int statusCode, Map responseHeaders, byte[] responseBody) {
		// The image is decoded only when the cache has no entry for this URL. Otherwise finalBm
		// is taken from the cached image.
		if(mImageProvider.get(hThumbnail.getThumbnailUrl()) == null){
			thumbnailBitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
			if(thumbnailBitmap != null){
				if(hThumbnail.getLocation() != null){
					// Location is given as "x,y,width,height" of the crop area.
					String[] location = hThumbnail.getLocation().split(",");
					// A malformed location string, or a crop area outside the image, throws here.
					finalBm = Bitmap.createBitmap(thumbnailBitmap, Integer.parseInt(
						location[0]), Integer.parseInt(location[1]), Integer.parseInt(location[2]), 
						Integer.parseInt(location[3]));
					// Cropped entries cache the uncropped image, while the other path caches the
					// final image.
					mImageProvider.put(hThumbnail.getThumbnailUrl(), thumbnailBitmap);
				}else{
					// Scale large images down to the default thumbnail size.
					if(thumbnailBitmap.getWidth() > 320 
							&& thumbnailBitmap.getHeight() > 180){
						// Only images where both sides are over the limit are scaled, so 640x120
						// is kept. Aspect ratio is not kept: 640x480 becomes 320x180.
						finalBm =  Bitmap.createScaledBitmap(thumbnailBitmap, 
								320,
		    		    		180,
		    		    		false);
						OTVLog.d("OTVHarmonicView", "height " + finalBm.getHeight() + " width "+ finalBm.getWidth());
					}else{
						finalBm = thumbnailBitmap;
					}
					mImageProvider.put(hThumbnail.getThumbnailUrl(), finalBm);
				}
				OTVLog.d("OTVHarmonicView", "Thumbnail download completed");
			}else{
				OTVLog.w("OTVHarmonicView", "Thumbnail not found");
			}
		}else{
			Bitmap cachedBm = (Bitmap) mImageProvider.get(hThumbnail.getThumbnailUrl());
			if(hThumbnail.getLocation() != null){
				// Cropped entries cache the uncropped image, so crop it again.
				String[] location = hThumbnail.getLocation().split(",");
				finalBm = Bitmap.createBitmap(cachedBm, Integer.parseInt(
					location[0]), Integer.parseInt(location[1]), Integer.parseInt(location[2]), 
					Integer.parseInt(location[3]));
			}else{
				finalBm = cachedBm;
			}
		}
	}

	@Keep
	@Override
		public void onFailure(int statusCode, Map responseHeaders, byte[] responseBody, Throwable error) {
			OTVLog.e("OTVHarmonicView", "Thumbnail downlaod failed. "
					+ "Reason - " + statusCode  + "\n" + "Error message: " + error.getMessage());
    	}
    }
	
	static {
		imageRequestHeaders = new HashMap();
		imageRequestHeaders.put("Content-Type", "image/png");
	}

	/**
     * Gets the cropped image for this view
     * @return finalBm
     */
	@Keep
	public Bitmap getFinalBm(){
		return finalBm;
	}

}
