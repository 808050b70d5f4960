/*
 * Keeps two static header maps, filled once when the class loads, that label request bodies as
 * JSON or as WebVTT text.
 */
package dorsafen.otv.sdk.harmonicthumbnails;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses WebVTT objects associated with Harmonic Thumbnails.
 *
 */
@Keep
public class HarmonicThumbnailParser {

	@Keep
	static Map requestHeaders;
	@Keep
	static Map webvttHeaders;
	
	static {
		requestHeaders = new HashMap();
		requestHeaders.put("Content-Type", "application/json");
		webvttHeaders = new HashMap();
		webvttHeaders.put("Content-Type", "text/vtt");
	}
}
