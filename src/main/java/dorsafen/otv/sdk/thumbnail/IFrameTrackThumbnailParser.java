package dorsafen.otv.sdk.thumbnail;

import android.util.Pair;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorsafen.otv.sdk.OTVLog;

/**
 * Parses through a HLS manifest.
 * Returns a boolean on whether the HLS manifest has an IFrame video track.
 */
@Keep
public class IFrameTrackThumbnailParser
{
	@Keep
	private boolean mHasIFrameTracks = false;
	@Keep
	private List mIframeBitrateList = new ArrayList<>();

	/**
	 * Exoplayers manifest object.
	 * It would depend on the associated files of exo-player and should follow closely since
	 * the object might change on exoplayer's updates.
	 */
	@Keep
	private Object mManifest = null;

	/**
	 * Bitrate to reduced resolution mapping, used when an IFrame track carries no resolution.
	 */
	@Keep
	private HashMap mBitrateResolutionMapping = new HashMap();

	/**
	 * Mapping of existing key values to thumbnail aspect ratio
	 */
	@Keep
	private HashMap IFrameThumbnailHashMap = new HashMap<Pair<Integer, Integer>, Pair<Integer, Integer>>();

	/**
	 * Constructor
	 */
	@Keep
	public IFrameTrackThumbnailParser()
	{
		// Keys are reduced width:height ratios and values are the thumbnail size in pixels, for
		// example a 16:9 track gets 320x180.
		IFrameThumbnailHashMap.put(new Pair<Integer,Integer>(4,3),new Pair<Integer,Integer>(320,240));
		IFrameThumbnailHashMap.put(new Pair<Integer,Integer>(5,4),new Pair<Integer,Integer>(320,256));
		IFrameThumbnailHashMap.put(new Pair<Integer,Integer>(11,5),new Pair<Integer,Integer>(363,165));
		IFrameThumbnailHashMap.put(new Pair<Integer,Integer>(16,9),new Pair<Integer,Integer>(320,180));
		IFrameThumbnailHashMap.put(new Pair<Integer,Integer>(2,1),new Pair<Integer,Integer>(360,180));
		IFrameThumbnailHashMap.put(new Pair<Integer,Integer>(37,20),new Pair<Integer,Integer>(370,200));
		IFrameThumbnailHashMap.put(new Pair<Integer,Integer>(47,20),new Pair<Integer,Integer>(470,200));
		OTVLog.d( "IFTNlParser", "Enter" );
		OTVLog.d( "IFTNlParser", "Leave" );
	}

	/**
	 * Calculates the greatest common factor of two values.
	 * @param a
	 * @param b
	 * @return Greatest common factor of the two values.
	 */
	@Keep
	private int greatestCommonFactor( int a,  int b)
	{
		if (b == 0)
			return a;

		// Euclid's algorithm. Example: gcf(1920,1080) goes through 1080,840,240,120 and returns
		// 120.
		return greatestCommonFactor(b, a % b);
	}

	/**
	 * Parses through the manifest to detect if the stream has IFrame video tracks available.
	 * @param manifest Exoplayer manifest.
	 * @param listener ThumbnailListener.
	 */
	@Keep
	public void parse(Object manifest, IOTVThumbnailListener listener)
	{

		OTVLog.d( "IFTNlParser", "Enter" );

		mManifest = manifest;
		// The manifest must be an HlsManifest, or this cast throws.
		HlsManifest hlsManifest = (HlsManifest)manifest;

		for (HlsMultivariantPlaylist.Variant variant : hlsManifest.multivariantPlaylist.variants)
		{
			if(variant.format.height > 0 && variant.format.width > 0)
			{
				int commonFactor = greatestCommonFactor(variant.format.width, variant.format.height);
				// Example: 1920x1080 at gcf 120 is stored as 16:9 under that variant's bitrate.
				mBitrateResolutionMapping.put(variant.format.bitrate, new Pair<Integer, Integer>(variant.format.width / commonFactor, variant.format.height / commonFactor));
			}

			// C.ROLE_FLAG_TRICK_PLAY marks a trick-play (IFrame only) track
			if (variant.format.roleFlags == C.ROLE_FLAG_TRICK_PLAY)
			{
				mIframeBitrateList.add(variant.format.bitrate);
				mHasIFrameTracks = true;
				// Every IFrame track's bitrate is recorded, and the loop goes on through all
				// variants.
			}
		}

		if(mHasIFrameTracks)
		{
			listener.preparing();
		}
		else
		{
			listener.noThumbnails();
		}

		OTVLog.d( "IFTNlParser", "Leave" );
	}

	/**
	 * Returns thumbnail manifest uri
	 * @param bitrate Sets iframe track URI based on bitrate
	 * @return  Returns the exact url of the uri.
	 */
	@Keep
	public String getThumbnailUri(int bitrate)
	{
		String returnString = "";
		// The requested bitrate is first snapped to a recorded IFrame bitrate, so an exact match
		// is not needed.
		bitrate = getNearestBitrate(bitrate);

		if (mManifest != null)
		{
			HlsManifest hlsManifest = (HlsManifest)mManifest;

			for (HlsMultivariantPlaylist.Variant variant : hlsManifest.multivariantPlaylist.variants)
			{
				if (variant.format.roleFlags == C.ROLE_FLAG_TRICK_PLAY && variant.format.bitrate == bitrate)
				{
					returnString = variant.url.toString();
					break;
				}
			}
		}
		// Returns an empty string when there is no manifest or no matching IFrame variant.
		return returnString;
	}

	/**
	 * Returns aspect ratio of video
	 * @param bitrate Returns the thumbnail aspect ratio based on bitrate
	 * @return
	 */
	@Keep
	public Pair getAspectRatio(int bitrate)
	{
		Pair thumbnailResolution = null;
		bitrate = getNearestBitrate(bitrate);

		if(mManifest != null)
		{
			HlsManifest hlsManifest = (HlsManifest)mManifest;

			for (HlsMultivariantPlaylist.Variant variant : hlsManifest.multivariantPlaylist.variants)
			{
				if (variant.format.roleFlags == C.ROLE_FLAG_TRICK_PLAY && variant.format.bitrate == bitrate)
				{
					if(variant.format.width > 0 && variant.format.height > 0)
					{
						int commonFactor = greatestCommonFactor(variant.format.width, variant.format.height);
						OTVLog.d( "IFTNlParser", variant.format.height + " " + variant.format.width + " " + commonFactor);
						thumbnailResolution = (Pair)IFrameThumbnailHashMap.get(new Pair<Integer,Integer>(variant.format.width/commonFactor,variant.format.height/commonFactor));
					}
					else
					{
						// The track has no resolution, so the ratio stored for a variant with the
						// same bitrate is used instead.
						thumbnailResolution = (Pair)IFrameThumbnailHashMap.get(mBitrateResolutionMapping.get(bitrate));
					}
					break;
				}
			}
		}

		if(thumbnailResolution == null)
		{
			// Ratios missing from the table, and lookups that fail, fall back to 320x180.
			thumbnailResolution = new Pair<Integer, Integer>(320,180);
		}

		return thumbnailResolution;
	}

	/**
	 *
	 * @param bitrate
	 * @return Obtain the nearest bitrate for the current iframe track bitrate
	 */
	@Keep
	private int getNearestBitrate(int bitrate)
	{
		// Expects parse() to have recorded at least one IFrame bitrate. On ties, the earlier entry
		// wins.
		int minDiff = Math.abs(((Integer)mIframeBitrateList.get(0)) - bitrate);
		int currentIndex = 0;
		for (int i = 1; i < mIframeBitrateList.size(); i++)
		{
			int difference = Math.abs(((Integer)mIframeBitrateList.get(i)) - bitrate);
			if (difference < minDiff)
			{
				minDiff = difference;
				currentIndex = i;
			}
		}

		return (int)mIframeBitrateList.get(currentIndex);
	}

	/**
	 * Does the stream have an iframe video track available for thumbnail generation.
	 * @return
	 */
	@Keep
	public boolean hasIFrameTracks()
	{
		return mHasIFrameTracks;
	}
}
