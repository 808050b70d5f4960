package dorsafen.otv.sdk;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/** Information about a specific variant video representation for a {@link OTVTrackInfo} track. */
@Keep
@SuppressWarnings({"unused", "MagicNumber"})
public class OTVVideoTrackInfo {

  /**
   * Bitrate in bits per second.
   */
  @Keep private final int bitrate;

  /**
   * The width of the video in pixels.
   */
  @Keep private final int width;

  /**
   * The height of the video in pixels.
   */
  @Keep private final int height;

  /**
   * The frames per second of the video.
   */
  @Keep private final float frameRate;

  /**
   * The video codecs of the variant, or {@code null} if unknown.
   */
  @Keep @Nullable private final String codecs;

  /**
   * The width to height ratio of pixels in the video.
   */
  @Keep private final float pixelWidthHeightRatio;

  // Values are stored as given, without range checks. Codecs may be null.
  @Keep
  public OTVVideoTrackInfo(int bitrate, int width, int height, float frameRate, @Nullable String codecs, float pixelWidthHeightRatio) {
    this.bitrate = bitrate;
    this.width = width;
    this.height = height;
    this.frameRate = frameRate;
    this.codecs = codecs;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
  }

  // Bits per second, as passed to the constructor.
  @Keep
  public int getBitrate() {
    return bitrate;
  }
}
