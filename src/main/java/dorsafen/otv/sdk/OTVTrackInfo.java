/*
 * Describes one media track, built through the nested Builder, which collects type, encode type,
 * name, language, active flag, characteristics, video variants, MIME type and audio channel count
 * and hands them to the private constructor in one step. The ExoPlayer TrackGroup and index the
 * track belongs to are not part of the builder; package code attaches them afterwards with
 * setExoTrackGroup, and until then they stay null and -1.
 */
package dorsafen.otv.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Collections;
import java.util.List;

@Keep
public class OTVTrackInfo {

  @Keep private final int mType;
  @Keep private final int mEncodeType;
  @Keep private final String mName;
  @Keep private final String mLanguage;
  @Keep private boolean mActive;
  @Keep private String mCharacteristics;
  /**
   * Holds the builder's unmodifiable view or null; the getter wraps it again before returning it.
   */
  @Keep private final List mVideoTrackInfos;
  @Keep private TrackGroup mExoTrackGroup = null;
  /**
   * Stays -1 until setExoTrackGroup runs, alongside a null group.
   */
  @Keep private int mExoTrackIndex = -1;
  @Keep private String mSampleMimeType;
  /**
   * -1 when no channel count was given to the builder.
   */
  @Keep private int mAudioChannelCount = -1;

  /**
   * Copies every builder field except the ExoPlayer link, which starts unset.
   */
  @Keep
  private OTVTrackInfo(Builder builder) {
    mType = builder.mType;
    mEncodeType = builder.mEncodeType;
    mName = builder.mName;
    mLanguage = builder.mLanguage;
    mActive = builder.mActive;
    mCharacteristics = builder.mCharacteristics;
    mVideoTrackInfos = builder.mVideoTrackInfos;
    mSampleMimeType = builder.mSampleMimeType;
    mAudioChannelCount = builder.mAudioChannelCount;
  }

  /**
   * Returns the type of the track.
   */
  @Keep
  public int getTrackType() {
    return mType;
  }

  @Keep
  public int getEncodeType() {
    return mEncodeType;
  }

  /**
   * Returns the name of the track.
   */
  @Keep
  public String getName() {
    return mName;
  }

  /**
   * Returns the language of the track.
   */
  @Keep
  public String getLanguage() {
    return mLanguage;
  }

  /**
   * Deprecated - see {@link #isActive()}.
   */
  @Keep
  @Deprecated
  public boolean getActive() {
    return isActive();
  }

  /**
   * Returns the active status of the track.
   */
  @Keep
  public boolean isActive() {
    return mActive;
  }

  @Keep
  public String getCharacteristics() {
    return mCharacteristics;
  }

  /**
   * Returns a list of variant video representations for the track. May be null if information about
   * variant video representations is unavailable.
   */
  @Keep
  @Nullable
  public List getVideoTrackInfos() {
    // A null list stays null rather than becoming an empty list, so callers must check for it.
    return mVideoTrackInfos != null ? Collections.unmodifiableList(mVideoTrackInfos) : null;
  }

  @Keep
  @NonNull
  @Override
  public String toString() {
    // Leaves out the video variants and the ExoPlayer link.
    return String.format(
            "Name: %s, Type: %s, Encode Type: %s, Language: %s, MIME type: %s, Audio channels: %s, Characteristics: %s, Active: %s",
            mName,
            mType,
            mEncodeType,
            mLanguage,
            mSampleMimeType,
            mAudioChannelCount,
            mCharacteristics,
            mActive);
  }

  @Keep
  TrackGroup getExoTrackGroup() {
    return mExoTrackGroup;
  }

  @Keep
  int getExoTrackIndex() {
    return mExoTrackIndex;
  }

  /**
   * Group and index are always stored together, so the two getters read back a matching pair.
   */
  @Keep
  void setExoTrackGroup(TrackGroup trackGroup, int index) {
    mExoTrackGroup = trackGroup;
    mExoTrackIndex = index;
  }

  /** Builder class to initialise the OTVTrackInfo object */
  @SuppressWarnings("HiddenField")
  @Keep
  public static class Builder {
    @Keep private int mType;
    @Keep private int mEncodeType;
    @Keep private String mName;
    @Keep private String mLanguage;
    @Keep private boolean mActive;
    /**
     * Characteristics default to an empty string, while name, language and MIME type stay null
     * unless set.
     */
    @Keep private String mCharacteristics = "";
    @Keep private List mVideoTrackInfos;
    @Keep private String mSampleMimeType;
    @Keep private int mAudioChannelCount = -1;

    @Keep
    public Builder() {}

    @Keep
    public OTVTrackInfo build() {
      // Each setter returns this so calls chain; build can run repeatedly and each call creates a
      // new track from the builder's current values.
      return new OTVTrackInfo(this);
    }

    @Keep
    public Builder setTrackType(int type) {
      mType = type;
      return this;
    }

    @Keep
    public Builder setEncodeType(int encodeType) {
      mEncodeType = encodeType;
      return this;
    }

    @Keep
    public Builder setName(String name) {
      mName = name;
      return this;
    }

    @Keep
    public Builder setLanguage(String language) {
      mLanguage = language;
      return this;
    }

    @Keep
    public Builder setActive(boolean active) {
      mActive = active;
      return this;
    }

    @Keep
    public Builder setCharacteristics(String characteristics) {
      mCharacteristics = characteristics;
      return this;
    }

    @Keep
    public Builder setVideoTrackInfos(@Nullable List videoTrackInfos) {
      // The unmodifiable view still reflects later changes the caller makes to its own list.
      mVideoTrackInfos =
              videoTrackInfos != null ? Collections.unmodifiableList(videoTrackInfos) : null;
      return this;
    }

    @Keep
    public Builder setSampleMimeType(String sampleMimeType) {
      mSampleMimeType = sampleMimeType;
      return this;
    }

    @Keep
    public Builder setAudioChannelCount(int audioChannelCount) {
      mAudioChannelCount = audioChannelCount;
      return this;
    }
  }
}
