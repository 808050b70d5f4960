package dorsafen.otv.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

/** Configuration for full player settings object. */
@Keep
public final class OTVPlayerConfiguration implements Parcelable {

    @Keep
    public static final Creator<OTVPlayerConfiguration> CREATOR =
        new Creator<OTVPlayerConfiguration>() {
            @Override
            @Keep
            public OTVPlayerConfiguration createFromParcel(Parcel parcel) {
                // The Parcel constructor expects exactly the layout written by writeToParcel; a
                // parcel from any other writer is misread.
                return new OTVPlayerConfiguration(parcel);
            }

            @Override
            @Keep
            public OTVPlayerConfiguration[] newArray(int size) {
                // The platform fills the slots; until then every element is null.
                return new OTVPlayerConfiguration[size];
            }
        };

    /**
     * The fields are final and every nested field is final and primitive or String, so a
     * configuration cannot change after construction.
     */
    @Keep public final OTVAbrConfiguration                  abr;
    @Keep public final OTVHttpDataSourceConfiguration       httpDataSource;
    @Keep public final OTVDashLiveStartConfiguration        dashLiveStart;
    @Keep public final OTVHlsLiveStartConfiguration         hlsLiveStart;
    @Keep public final OTVTrackSelectorConfiguration        trackSelector;
    @Keep public final OTVBufferingControlConfiguration     bufferingControl;
    @Keep public final OTVLiveConfiguration                 liveConfiguration;
    @Keep public final OTVLivePlaybackSpeedControl          livePlaybackSpeedControl;
    /**
     * These four values live directly on this class, not in a nested group, and are copied
     * straight from the builder in both constructors.
     */
    @Keep public final boolean                              overrideKeepScreenOn;
    @Keep public final float                                thumbnailsPerMinute;
    @Keep public final boolean                              keepThumbnailsSpaced;
    @Keep public final float                                thumbnailsMaximumMemoryMB;

    /**
     * OTVPlayerConfiguration constructor.
     *
     * @param parcel    Parcel written by {@link #writeToParcel}, read back in the same order.
     */
    @Keep
    OTVPlayerConfiguration(Parcel parcel) {
        // Restored values go through the public setters rather than being assigned to fields. A
        // parcelled configuration therefore takes the same path into the nested objects as one
        // made with build(). Each setter also calls OTVLog.i, so every unparcel logs one line per
        // value, 58 lines in all.
        Builder b = new Builder();

        // Every read here must match writeToParcel value for value and type for type, because a
        // Parcel carries no field names. The first two booleans and the ABR values come from three
        // different nested objects, so this order follows writeToParcel, not the Builder's field
        // grouping. Inserting, dropping or retyping one value shifts every later read onto the
        // wrong field, and no error is raised here.
        b.setAllowCrossProtocolRedirects(parcel.readInt() == 1)
            .setLivePresentationDelayOverridesManifest(parcel.readInt() == 1)
            .setInitialAbrStrategy(parcel.readInt())
            .setBufferedFractionToLiveEdgeForQualityIncrease(parcel.readFloat())
            .setBandwidthFraction(parcel.readFloat())
            .setMinDurationForQualityIncreaseMs(parcel.readInt())
            .setMaxDurationForQualityDecreaseMs(parcel.readInt())
            .setMinDurationToRetainAfterDiscardMs(parcel.readInt())
            .setConnectTimeoutMillis(parcel.readInt())
            .setReadTimeoutMillis(parcel.readInt())
            .setMinimumLoadableRetryCount(parcel.readInt())
            .setLivePresentationDelayMs(parcel.readLong())
            .setStartSegmentIndex(parcel.readInt());

        b.setMinVideoWidth(parcel.readInt())
            .setMaxVideoWidth(parcel.readInt())
            .setMinVideoHeight(parcel.readInt())
            .setMaxVideoHeight(parcel.readInt())
            .setMinVideoBitrate(parcel.readInt())
            .setMaxVideoBitrate(parcel.readInt())
            .setMinVideoFrameRate(parcel.readInt())
            .setMaxVideoFrameRate(parcel.readInt());

        b.setMaxAudioBitrate(parcel.readInt())
            .setMaxAudioChannelCount(parcel.readInt())
            .setAllowAudioMixedChannelCountAdaptiveness(parcel.readInt() == 1)
            .setAllowAudioMixedMimeTypeAdaptiveness(parcel.readInt() == 1)
            .setExceedAudioConstraintsIfNecessary(parcel.readInt() == 1)
            .setConstrainAudioChannelCountToDeviceCapabilities(parcel.readInt() == 1)
            .setAllowAudioMixedSampleRateAdaptiveness(parcel.readInt() == 1);

        b.setTunnelingEnabled(parcel.readInt() == 1)
            .setViewportWidth(parcel.readInt())
            .setViewportHeight(parcel.readInt())
            .setViewportOrientationChange(parcel.readInt() == 1)
            .setPreferredAudioLanguage(parcel.readString())
            .setPreferredTextLanguage(parcel.readString())
            .setAutoVideoTrackSwitch(parcel.readInt() == 1)
            .setVideoTrackLabel(parcel.readString())
            .setPreferredVideoTrack(parcel.readInt())
            .setDisableLoadingIFrameOnlyTracks(parcel.readInt() == 1);

        b.setMinBufferMs(parcel.readInt())
            .setMaxBufferMs(parcel.readInt())
            .setBufferForPlaybackMs(parcel.readInt())
            .setBufferForPlaybackAfterRebufferMs(parcel.readInt());

        b.setLiveTargetOffsetMs(parcel.readLong())
            .setLiveMinOffsetMs(parcel.readLong())
            .setLiveMaxOffsetMs(parcel.readLong())
            .setLiveMinPlaybackSpeed(parcel.readFloat())
            .setLiveMaxPlaybackSpeed(parcel.readFloat());

        b.setFallbackMinPlaybackSpeed(parcel.readFloat())
            .setFallbackMaxPlaybackSpeed(parcel.readFloat())
            .setMinUpdateIntervalMs(parcel.readLong())
            .setProportionalControlFactor(parcel.readFloat())
            .setMaxLiveOffsetErrorMsForUnitSpeed(parcel.readLong())
            .setTargetLiveOffsetIncrementOnRebufferMs(parcel.readLong())
            .setMinPossibleLiveOffsetSmoothingFactor(parcel.readFloat());

        b.setOverrideKeepScreenOn(parcel.readInt() == 1)
            .setThumbnailsPerMinute(parcel.readFloat())
            .setKeepThumbnailsSpaced(parcel.readInt() == 1)
            .setThumbnailsMaximumMemory(parcel.readFloat());

        // These assignments repeat those in the private Builder constructor. The two constructors
        // must stay identical, or a configuration would change on its way through a Parcel.
        abr =                           new OTVAbrConfiguration(b);
        httpDataSource =                new OTVHttpDataSourceConfiguration(b);
        dashLiveStart =                 new OTVDashLiveStartConfiguration(b);
        hlsLiveStart =                  new OTVHlsLiveStartConfiguration(b);
        trackSelector =                 new OTVTrackSelectorConfiguration(b);
        bufferingControl =              new OTVBufferingControlConfiguration(b);
        liveConfiguration =             new OTVLiveConfiguration(b);
        livePlaybackSpeedControl =      new OTVLivePlaybackSpeedControl(b);
        overrideKeepScreenOn =          b.overrideKeepScreenOn;
        thumbnailsPerMinute =           b.thumbnailsPerMinute;
        keepThumbnailsSpaced =          b.keepThumbnailsSpaced;
        thumbnailsMaximumMemoryMB =     b.thumbnailsMaximumMemoryMB;
    }

    @Override
    @Keep
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, only ints, longs, floats and strings.
        return 0;
    }

    @Override
    @Keep
    public void writeToParcel(Parcel parcel, int flags) {
        // This write sequence is the parcel layout: 58 values in all, made of 38 ints (13 of them
        // booleans as 1 or 0), 7 longs, 10 floats and 3 strings. Any change here needs the same
        // change at the same position in the Parcel constructor. Writing a long where an int is
        // read, or the reverse, puts every following value out of step.
        parcel.writeInt(httpDataSource.allowCrossProtocolRedirects ? 1 : 0);
        parcel.writeInt(dashLiveStart.livePresentationDelayOverridesManifest ? 1 : 0);
        parcel.writeInt(abr.initialAbrStrategy);
        parcel.writeFloat(abr.bufferedFractionToLiveEdgeForQualityIncrease);
        parcel.writeFloat(abr.bandwidthFraction);
        parcel.writeInt(abr.minDurationForQualityIncreaseMs);
        parcel.writeInt(abr.maxDurationForQualityDecreaseMs);
        parcel.writeInt(abr.minDurationToRetainAfterDiscardMs);
        parcel.writeInt(httpDataSource.connectTimeoutMillis);
        parcel.writeInt(httpDataSource.readTimeoutMillis);
        parcel.writeInt(httpDataSource.minimumLoadableRetryCount);
        // The long is written whole, so the unset value -9223372036854775807 comes back unchanged.
        // Narrowing it to int would keep only its low 32 bits and give 1, a real-looking delay.
        parcel.writeLong(dashLiveStart.livePresentationDelayMs);
        parcel.writeInt(hlsLiveStart.startSegmentIndex);
        parcel.writeInt(trackSelector.minVideoWidth);
        parcel.writeInt(trackSelector.maxVideoWidth);
        parcel.writeInt(trackSelector.minVideoHeight);
        parcel.writeInt(trackSelector.maxVideoHeight);
        parcel.writeInt(trackSelector.minVideoBitrate);
        parcel.writeInt(trackSelector.maxVideoBitrate);
        parcel.writeInt(trackSelector.minVideoFrameRate);
        parcel.writeInt(trackSelector.maxVideoFrameRate);
        parcel.writeInt(trackSelector.maxAudioBitrate);
        parcel.writeInt(trackSelector.maxAudioChannelCount);
        parcel.writeInt(trackSelector.allowAudioMixedChannelCountAdaptiveness ? 1 : 0);
        parcel.writeInt(trackSelector.allowAudioMixedMimeTypeAdaptiveness ? 1 : 0);
        parcel.writeInt(trackSelector.exceedAudioConstraintsIfNecessary ? 1 : 0);
        parcel.writeInt(trackSelector.constrainAudioChannelCountToDeviceCapabilities ? 1 : 0);
        parcel.writeInt(trackSelector.allowAudioMixedSampleRateAdaptiveness ? 1 : 0);
        parcel.writeInt(trackSelector.tunnelingEnabled ? 1 : 0);
        // The unset viewport value -2147483647 is an ordinary int here and is read back unchanged.
        parcel.writeInt(trackSelector.viewportWidth);
        parcel.writeInt(trackSelector.viewportHeight);
        parcel.writeInt(trackSelector.viewportOrientationChange ? 1 : 0);
        // writeString accepts null, so the null defaults of both preferred languages need no
        // special marker in the layout.
        parcel.writeString(trackSelector.preferredAudioLanguage);
        parcel.writeString(trackSelector.preferredTextLanguage);
        parcel.writeInt(trackSelector.autoVideoTrackSwitch ? 1 : 0);
        // The label is written as a string in the same way, and a null label would survive the
        // round trip as null.
        parcel.writeString(trackSelector.videoTrackLabel);
        parcel.writeInt(trackSelector.preferredVideoTrack);
        parcel.writeInt(trackSelector.disableLoadingIFrameOnlyTracks ? 1 : 0);
        parcel.writeInt(bufferingControl.minBufferMs);
        parcel.writeInt(bufferingControl.maxBufferMs);
        parcel.writeInt(bufferingControl.bufferForPlaybackMs);
        parcel.writeInt(bufferingControl.bufferForPlaybackAfterRebufferMs);
        // The three live offsets are longs on both sides, so their unset value round-trips
        // exactly.
        parcel.writeLong(liveConfiguration.liveTargetOffsetMs);
        parcel.writeLong(liveConfiguration.liveMinOffsetMs);
        parcel.writeLong(liveConfiguration.liveMaxOffsetMs);
        // writeFloat and readFloat keep every bit, so the unset value -3.4028235E38f of both live
        // speeds is restored exactly.
        parcel.writeFloat(liveConfiguration.liveMinPlaybackSpeed);
        parcel.writeFloat(liveConfiguration.liveMaxPlaybackSpeed);
        parcel.writeFloat(livePlaybackSpeedControl.fallbackMinPlaybackSpeed);
        parcel.writeFloat(livePlaybackSpeedControl.fallbackMaxPlaybackSpeed);
        parcel.writeLong(livePlaybackSpeedControl.minUpdateIntervalMs);
        parcel.writeFloat(livePlaybackSpeedControl.proportionalControlFactor);
        parcel.writeLong(livePlaybackSpeedControl.maxLiveOffsetErrorMsForUnitSpeed);
        parcel.writeLong(livePlaybackSpeedControl.targetLiveOffsetIncrementOnRebufferMs);
        parcel.writeFloat(livePlaybackSpeedControl.minPossibleLiveOffsetSmoothingFactor);
        // The last four values are the fields held directly on this class. They must stay last, in
        // this order, to match the Parcel constructor.
        parcel.writeInt(overrideKeepScreenOn ? 1 : 0);
        parcel.writeFloat(thumbnailsPerMinute);
        parcel.writeInt(keepThumbnailsSpaced ? 1 : 0);
        parcel.writeFloat(thumbnailsMaximumMemoryMB);
    }

    /**
     * OTVPlayerConfiguration constructor - private
     *
     * @param b         Builder object
     */
    @Keep
    private OTVPlayerConfiguration(@NonNull Builder b) {
        // Each nested object copies the builder's values at this moment. All copied fields are
        // primitives or Strings, so later setter calls on the same builder leave this
        // configuration unchanged.
        abr =                           new OTVAbrConfiguration(b);
        httpDataSource =                new OTVHttpDataSourceConfiguration(b);
        dashLiveStart =                 new OTVDashLiveStartConfiguration(b);
        hlsLiveStart =                  new OTVHlsLiveStartConfiguration(b);
        trackSelector =                 new OTVTrackSelectorConfiguration(b);
        bufferingControl =              new OTVBufferingControlConfiguration(b);
        liveConfiguration =             new OTVLiveConfiguration(b);
        livePlaybackSpeedControl =      new OTVLivePlaybackSpeedControl(b);
        overrideKeepScreenOn =          b.overrideKeepScreenOn;
        thumbnailsPerMinute =           b.thumbnailsPerMinute;
        keepThumbnailsSpaced =          b.keepThumbnailsSpaced;
        thumbnailsMaximumMemoryMB =     b.thumbnailsMaximumMemoryMB;
    }

    /** Builder class */
    @Keep
    public static final class Builder {
        /**
         * Any int is accepted here, and 0 is stored unless a setter replaces it.
         */
        @Keep private int                                   initialAbrStrategy = 0;
        /**
         * ABR durations are int milliseconds: 10000 is 10 s, and both 25000 defaults are 25 s.
         */
        @Keep private int                                   minDurationForQualityIncreaseMs = 10000;
        @Keep private int                                   maxDurationForQualityDecreaseMs = 25000;
        @Keep private int                                   minDurationToRetainAfterDiscardMs = 25000;
        /**
         * These are float fractions, 0.95 and 0.75 by default, and no setter restricts them to a
         * range.
         */
        @Keep private float                                 bandwidthFraction = 0.95f;
        @Keep private float                                 bufferedFractionToLiveEdgeForQualityIncrease = 0.75f;

        /**
         * Both timeouts default to 8000 ms, that is 8 s each. As int milliseconds they cannot
         * exceed 2147483647 ms, about 24.8 days.
         */
        @Keep private int                                   connectTimeoutMillis = 8000;
        @Keep private int                                   readTimeoutMillis = 8000;
        @Keep private boolean                               allowCrossProtocolRedirects = false;
        /**
         * The default is 3 retries, and any int is accepted.
         */
        @Keep private int                                   minimumLoadableRetryCount = 3;

        @Keep private long                                  livePresentationDelayMs = C.TIME_UNSET;
        /**
         * false by default; the setter's description ties this flag to the value of
         * setLivePresentationDelayMs.
         */
        @Keep private boolean                               livePresentationDelayOverridesManifest = false;

        /**
         * The default is 3 segments. By the setter's description, with 6 s segments playback would
         * start 18 s behind the live edge.
         */
        @Keep private int                                   startSegmentIndex = 3;

        /**
         * Integer.MAX_VALUE for the maxima and 0 for the minima give the "no maximum" and "no
         * minimum" defaults described on the setters.
         */
        @Keep private int                                   maxVideoWidth = Integer.MAX_VALUE;
        @Keep private int                                   maxVideoHeight = Integer.MAX_VALUE;
        @Keep private int                                   minVideoWidth = 0;
        @Keep private int                                   minVideoHeight = 0;
        @Keep private int                                   maxVideoFrameRate = Integer.MAX_VALUE;
        @Keep private int                                   minVideoFrameRate = 0;
        @Keep private int                                   maxVideoBitrate = Integer.MAX_VALUE;
        @Keep private int                                   minVideoBitrate = 0;

        /**
         * Both audio limits default to Integer.MAX_VALUE, the "no maximum" default described on
         * their setters.
         */
        @Keep private int                                   maxAudioChannelCount = Integer.MAX_VALUE;
        @Keep private int                                   maxAudioBitrate = Integer.MAX_VALUE;
        /**
         * Only these two audio flags default to true; the three mixed-adaptiveness flags default
         * to false.
         */
        @Keep private boolean                               exceedAudioConstraintsIfNecessary = true;
        @Keep private boolean                               constrainAudioChannelCountToDeviceCapabilities = true;
        @Keep private boolean                               allowAudioMixedMimeTypeAdaptiveness = false;
        @Keep private boolean                               allowAudioMixedSampleRateAdaptiveness = false;
        @Keep private boolean                               allowAudioMixedChannelCountAdaptiveness = false;

        @Keep private boolean                               tunnelingEnabled = false;

        @Keep private int                                   viewportWidth = -2147483647; // INT32_MIN + 1, unset
        @Keep private int                                   viewportHeight = -2147483647; // INT32_MIN + 1, unset
        /**
         * Orientation change defaults to true, unlike the unset width and height above.
         */
        @Keep private boolean                               viewportOrientationChange = true;

        /**
         * Minimum and maximum buffer both default to 50000 ms (50 s). The playback thresholds are
         * 2500 ms (2.5 s) and 5000 ms (5 s), so by the setter descriptions a resume after a stall
         * needs twice as much buffered media as a start after a seek.
         */
        @Keep private int                                   minBufferMs = 50000;
        @Keep private int                                   maxBufferMs = 50000;
        @Keep private int                                   bufferForPlaybackMs = 2500;
        @Keep private int                                   bufferForPlaybackAfterRebufferMs = 5000;

        @Keep private String                                preferredAudioLanguage = null;
        @Keep private String                                preferredTextLanguage = null;
        @Keep private boolean                               disableLoadingIFrameOnlyTracks = false;

        @Keep private long                                  liveTargetOffsetMs = C.TIME_UNSET;
        @Keep private long                                  liveMinOffsetMs = C.TIME_UNSET;
        @Keep private long                                  liveMaxOffsetMs = C.TIME_UNSET;
        @Keep private float                                 liveMinPlaybackSpeed = C.RATE_UNSET;
        @Keep private float                                 liveMaxPlaybackSpeed = C.RATE_UNSET;

        /**
         * Both fallback speeds default to 1.0f, so the default fallback range holds only normal
         * speed.
         */
        @Keep private float                                 fallbackMinPlaybackSpeed = 1.0f;
        @Keep private float                                 fallbackMaxPlaybackSpeed = 1.0f;
        /**
         * By the setter's description, 1000 ms allows at most one speed update per second.
         */
        @Keep private long                                  minUpdateIntervalMs = 1000;
        @Keep private float                                 proportionalControlFactor = 0.1f;
        /**
         * By the setter's description, unit speed is used while the offset error is within 20 ms.
         */
        @Keep private long                                  maxLiveOffsetErrorMsForUnitSpeed = 20L;
        /**
         * By the setter's description, each rebuffer adds 500 ms to the target offset, so four
         * rebuffers add 2000 ms.
         */
        @Keep private long                                  targetLiveOffsetIncrementOnRebufferMs = 500L;
        /**
         * 0.999 lies inside the 0 to 1 inclusive range given on the setter.
         */
        @Keep private float                                 minPossibleLiveOffsetSmoothingFactor = 0.999f;

        /**
         * Automatic video track switching is on by default, with preferred track index 0.
         */
        @Keep private boolean                               autoVideoTrackSwitch = true;
        @Keep private String                                videoTrackLabel = "";
        @Keep private int                                   preferredVideoTrack = 0;

        /**
         * All four thumbnail and screen values default to off or 0.0f, as the setter descriptions
         * state.
         */
        @Keep private boolean                               overrideKeepScreenOn = false;
        @Keep private float                                 thumbnailsPerMinute = 0.0f;
        @Keep private boolean                               keepThumbnailsSpaced = false;
        @Keep private float                                 thumbnailsMaximumMemoryMB = 0.0f;

        /**
         * A new builder starts with every field at the defaults declared above.
         */
        @Keep
        public Builder() {}

        /*
         * Set Video & Audio rendition selection strategy.
         *
         * @param strategy   The initial ABR strategy.
         *
         * @return      This object to support chaining of method invocations.
         */
        @Keep
        public Builder setInitialAbrStrategy(int strategy) {
            // Every setter logs its argument through OTVLog.i before storing it. String
            // concatenation prints a null argument as "null" and does not throw.
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + strategy);
            initialAbrStrategy = strategy;
            return this;
        }

        /**
         * Sets the minimum duration for which the video renderer can buffer ahead before an
         * increase in selected bitrate is allowed.
         *
         * @param minDurationForQualityIncreaseMs The minimum duration for which the video renderer
         *     can buffer ahead before an increase in selected bitrate is allowed, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinDurationForQualityIncreaseMs(int minDurationForQualityIncreaseMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minDurationForQualityIncreaseMs);
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            return this;
        }

        /**
         * Sets the maximum duration for which the video renderer can buffer ahead when
         * a lower-quality bitrate is selected.
         *
         * @param maxDurationForQualityDecreaseMs The maximum duration for which the video renderer
         *     can buffer ahead when a lower-quality bitrate is selected, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxDurationForQualityDecreaseMs(int maxDurationForQualityDecreaseMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxDurationForQualityDecreaseMs);
            this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
            return this;
        }

        /**
         * Sets the minimum duration of media that we hope to be able to retain in the buffer
         * after discarding a chunk of media below the desired bitrate.
         *
         * @param minDurationToRetainAfterDiscardMs The minimum duration of media that we hope to be
         *     able to retain in the buffer after discarding a chunk of media below the desired
         *     bitrate, in milliseconds.
         * @return This object to support chaining of method invocations.
         **/
        @Keep
        public Builder setMinDurationToRetainAfterDiscardMs(int minDurationToRetainAfterDiscardMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minDurationToRetainAfterDiscardMs);
            this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
            return this;
        }

        /**
         * See {@link OTVAbrConfiguration#bandwidthFraction}.
         *
         * @param bandwidthFraction See {@link OTVAbrConfiguration#bandwidthFraction}
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setBandwidthFraction(float bandwidthFraction) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + bandwidthFraction);
            this.bandwidthFraction = bandwidthFraction;
            return this;
        }

        /**
         * See {@link OTVAbrConfiguration#bufferedFractionToLiveEdgeForQualityIncrease}.
         *
         * @param bufferedFractionToLiveEdgeForQualityIncrease See {@link OTVAbrConfiguration#bufferedFractionToLiveEdgeForQualityIncrease}.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setBufferedFractionToLiveEdgeForQualityIncrease(float bufferedFractionToLiveEdgeForQualityIncrease) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + bufferedFractionToLiveEdgeForQualityIncrease);
            this.bufferedFractionToLiveEdgeForQualityIncrease = bufferedFractionToLiveEdgeForQualityIncrease;
            return this;
        }

        /**
         * Sets the connection timeout, in milliseconds.
         *
         * @param connectTimeoutMillis The connection timeout, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setConnectTimeoutMillis(int connectTimeoutMillis) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + connectTimeoutMillis);
            this.connectTimeoutMillis = connectTimeoutMillis;
            return this;
        }

        /**
         * Sets the read timeout, in milliseconds.
         *
         * @param readTimeoutMillis The read timeout, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setReadTimeoutMillis(int readTimeoutMillis) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + readTimeoutMillis);
            this.readTimeoutMillis = readTimeoutMillis;
            return this;
        }

        /**
         * Sets whether cross protocol redirects (i.e. redirects from HTTP to HTTPS
         * and vice versa) are enabled.
         *
         * @param allowCrossProtocolRedirects Whether cross protocol redirects are enabled.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setAllowCrossProtocolRedirects(boolean allowCrossProtocolRedirects) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + allowCrossProtocolRedirects);
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
            return this;
        }

        /**
         * Sets the minimum number of times to retry if a loading error occurs.
         *
         * @param minimumLoadableRetryCount The minimum number of times to retry if a loading error
         *     occurs.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinimumLoadableRetryCount(int minimumLoadableRetryCount) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minimumLoadableRetryCount);
            this.minimumLoadableRetryCount = minimumLoadableRetryCount;
            return this;
        }

        /**
         * Sets the target offset of the live stream from the live edge that the player should
         * start playback with.
         *
         * @param livePresentationDelayMs The LivePresentationDelay in milliseconds. See {@link OTVDashLiveStartConfiguration}
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setLivePresentationDelayMs(long livePresentationDelayMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + livePresentationDelayMs);
            this.livePresentationDelayMs = livePresentationDelayMs;
            return this;
        }

        /**
         * Sets whether the {@link #setLivePresentationDelayMs} value overrides the value specified
         * in received media, for example, media manifests in DASH.
         *
         * @param livePresentationDelayOverridesManifest Whether the {@link #setLivePresentationDelayMs}
         *     value overrides the value specified in received media.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setLivePresentationDelayOverridesManifest(boolean livePresentationDelayOverridesManifest) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + livePresentationDelayOverridesManifest);
            this.livePresentationDelayOverridesManifest = livePresentationDelayOverridesManifest;
            return this;
        }

        /**
         * HLS: Sets the target offset to start playback with for live streams, in media sequence segments.
         * For example, if {@code startSegmentIndex=3} and each segment is 5 second then the target
         * offset from the live edge that playback should start with would be 15 seconds.
         *
         * @param startSegmentIndex The target offset in media sequence segments
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setStartSegmentIndex(int startSegmentIndex) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + startSegmentIndex);
            this.startSegmentIndex = startSegmentIndex;
            return this;
        }

        /**
         * Sets the maximum allowed video width.
         * <p>
         * By default, There is no maximum width.
         *
         * @param maxVideoWidth Maximum allowed width in pixels.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxVideoWidth(int maxVideoWidth) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxVideoWidth);
            this.maxVideoWidth = maxVideoWidth;
            return this;
        }

        /**
         * Sets the maximum allowed video height.
         * <p>
         * By default, There is no maximum height.
         *
         * @param maxVideoHeight Maximum allowed height in pixels.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxVideoHeight(int maxVideoHeight) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxVideoHeight);
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        /**
         * Sets the minimum allowed video width.
         * <p>
         * By default, There is no minimum width.
         *
         * @param minVideoWidth Minimum allowed width in pixels.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinVideoWidth(int minVideoWidth) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minVideoWidth);
            this.minVideoWidth = minVideoWidth;
            return this;
        }

        /**
         * Sets the minimum allowed video height.
         * <p>
         * By default, There is no minimum height.
         *
         * @param minVideoHeight Minimum allowed height in pixels.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinVideoHeight(int minVideoHeight) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minVideoHeight);
            this.minVideoHeight = minVideoHeight;
            return this;
        }

        /**
         * Sets the maximum allowed video framerate.
         * <p>
         * By default, There is no maximum framerate.
         *
         * @param maxVideoFrameRate Framerate in fps that an application desires.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxVideoFrameRate(int maxVideoFrameRate) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxVideoFrameRate);
            this.maxVideoFrameRate = maxVideoFrameRate;
            return this;
        }

        /**
         * Sets the minimum allowed video framerate.
         * <p>
         * By default, There is no minimum framerate.
         *
         * @param minVideoFrameRate Framerate in fps.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinVideoFrameRate(int minVideoFrameRate) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minVideoFrameRate);
            this.minVideoFrameRate = minVideoFrameRate;
            return this;
        }

        /**
         * Sets the maximum allowed video bitrate in bits per second.
         * <p>
         * By default, There is no maximum video bitrate.
         *
         * @param maxVideoBitrate Bitrate in bits per second.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxVideoBitrate(int maxVideoBitrate) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxVideoBitrate);
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        /**
         * Sets the minimum allowed video bitrate in bits per second.
         * <p>
         * By default, There is no minimum video bitrate.
         *
         * @param minVideoBitrate Bitrate in bits per second.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinVideoBitrate(int minVideoBitrate) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minVideoBitrate);
            this.minVideoBitrate = minVideoBitrate;
            return this;
        }

        /**
         * Sets the maximum allowed audio channel count.
         * <p>
         * By default, There is no maximum audio channel count.
         *
         * @param maxAudioChannelCount Maximum allowed audio channel count
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxAudioChannelCount(int maxAudioChannelCount) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxAudioChannelCount);
            this.maxAudioChannelCount = maxAudioChannelCount;
            return this;
        }

        /**
         * Sets the maximum allowed audio bitrate.
         * <p>
         * By default, There is no maximum audio bitrate.
         *
         * @param maxAudioBitrate Maximum allowed audio bitrate.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxAudioBitrate(int maxAudioBitrate) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxAudioBitrate);
            this.maxAudioBitrate = maxAudioBitrate;
            return this;
        }

        /**
         * Sets whether we should exceed audio constraints if there is no other choice.
         * <p>
         * By default, true
         *
         * @param exceedAudioConstraintsIfNecessary Whether to go beyond audio constraints.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setExceedAudioConstraintsIfNecessary(boolean exceedAudioConstraintsIfNecessary) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + exceedAudioConstraintsIfNecessary);
            this.exceedAudioConstraintsIfNecessary = exceedAudioConstraintsIfNecessary;
            return this;
        }

        /**
         * Sets whether to constrain the audio channel counts to the capabilities of the device on which
         * the app is running.
         * <p>
         * By default, true
         *
         * @param constrainAudioChannelCountToDeviceCapabilities Whether to constrain audio channel count to the capabilities of the device.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setConstrainAudioChannelCountToDeviceCapabilities(boolean constrainAudioChannelCountToDeviceCapabilities) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + constrainAudioChannelCountToDeviceCapabilities);
            this.constrainAudioChannelCountToDeviceCapabilities = constrainAudioChannelCountToDeviceCapabilities;
            return this;
        }

        /**
         * Sets whether to allow adaptive audio selections containing mixed MIME types.
         * <p>
         * By default, false
         *
         * @param allowAudioMixedMimeTypeAdaptiveness Whether to allow adaptive selections containing mixed MIME type.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setAllowAudioMixedMimeTypeAdaptiveness(boolean allowAudioMixedMimeTypeAdaptiveness) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + allowAudioMixedMimeTypeAdaptiveness);
            this.allowAudioMixedMimeTypeAdaptiveness = allowAudioMixedMimeTypeAdaptiveness;
            return this;
        }

        /**
         * Sets whether to allow adaptive audio selections containing mixed sample rates.
         * <p>
         * By default, false
         *
         * @param allowAudioMixedSampleRateAdaptiveness Whether to allow adaptive selections containing mixed sample rates.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setAllowAudioMixedSampleRateAdaptiveness(boolean allowAudioMixedSampleRateAdaptiveness) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + allowAudioMixedSampleRateAdaptiveness);
            this.allowAudioMixedSampleRateAdaptiveness = allowAudioMixedSampleRateAdaptiveness;
            return this;
        }

        /**
         * Sets whether to allow adaptive audio selections containing mixed channel count.
         * <p>
         * By default, false
         *
         * @param allowAudioMixedChannelCountAdaptiveness Whether to allow adaptive selections containing mixed channel counts.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setAllowAudioMixedChannelCountAdaptiveness(boolean allowAudioMixedChannelCountAdaptiveness) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + allowAudioMixedChannelCountAdaptiveness);
            this.allowAudioMixedChannelCountAdaptiveness = allowAudioMixedChannelCountAdaptiveness;
            return this;
        }

        /**
         * Sets whether to enable tunneling (if supported by the renderers) and if available.
         *
         * @param tunnelingEnabled Whether to enable tunneling.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setTunnelingEnabled(boolean tunnelingEnabled) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + tunnelingEnabled);
            this.tunnelingEnabled = tunnelingEnabled;
            return this;
        }

        /**
         * Sets the viewport width used for video track selection.
         *
         * @param viewportWidth Viewport Width.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setViewportWidth(int viewportWidth) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + viewportWidth);
            this.viewportWidth = viewportWidth;
            return this;
        }

        /**
         * Sets the viewport height used for video track selection.
         *
         * @param viewportHeight Viewport Height.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setViewportHeight(int viewportHeight) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + viewportHeight);
            this.viewportHeight = viewportHeight;
            return this;
        }

        /**
         * Sets whether the viewport may change orientation.
         *
         * @param viewportOrientationChange Viewport orientation change.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setViewportOrientationChange(boolean viewportOrientationChange) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + viewportOrientationChange);
            this.viewportOrientationChange = viewportOrientationChange;
            return this;
        }

        /**
         * Sets whether to disable video tracks which only define I frames.
         *
         * @param disableLoadingIFrameOnlyTracks Disable video tracks which only define I frames.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setDisableLoadingIFrameOnlyTracks(boolean disableLoadingIFrameOnlyTracks) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + disableLoadingIFrameOnlyTracks);
            this.disableLoadingIFrameOnlyTracks = disableLoadingIFrameOnlyTracks;
            return this;
        }

        /**
         * Sets the minimum duration for which the player must buffer while buffering
         * before the player becomes ready.
         * @param minBufferMs The minimum duration for which the player must buffer, in milliseconds
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinBufferMs(int minBufferMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minBufferMs);
            this.minBufferMs = minBufferMs;
            return this;
        }

        /**
         * Sets the maximum duration for which the player will attempt to buffer media, in
         * milliseconds, for playback times after the current playback position.
         *
         * @param maxBufferMs The maximum duration for which the player will attempt to buffer media,
         *     in milliseconds, for playback times after the current playback position.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxBufferMs(int maxBufferMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxBufferMs);
            this.maxBufferMs = maxBufferMs;
            return this;
        }

        /**
         * Sets the minimum duration of media that needs to be buffered for playback to start or resume
         * after user action that could cause playback to stall, such as seeking.
         *
         * @param bufferForPlaybackMs The minimum duration of media that needs to be buffered for playback
         *     to start after user action that could cause playback to stall, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setBufferForPlaybackMs(int bufferForPlaybackMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + bufferForPlaybackMs);
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            return this;
        }

        /**
         * Sets the default duration of media that needs to be buffered for playback to start or resume
         * after a stall, in milliseconds
         *
         * @param bufferForPlaybackAfterRebufferMs The default duration of media that needs to be
         *     buffered for playback to start after a stall, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setBufferForPlaybackAfterRebufferMs(int bufferForPlaybackAfterRebufferMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + bufferForPlaybackAfterRebufferMs);
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        /**
         * Sets the target offset from the live edge for live playback, in milliseconds.
         *
         * @param liveTargetOffsetMs The target offset for live playback, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setLiveTargetOffsetMs(long liveTargetOffsetMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + liveTargetOffsetMs);
            this.liveTargetOffsetMs = liveTargetOffsetMs;
            return this;
        }

        /**
         * Sets the minimum allowed offset from the live edge for live playback, in milliseconds.
         *
         * @param minOffsetMs The minimum allowed offset for live playback, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setLiveMinOffsetMs(long minOffsetMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minOffsetMs);
            this.liveMinOffsetMs = minOffsetMs;
            return this;
        }

        /**
         * Sets the maximum allowed offset from the live edge for live playback, in milliseconds.
         *
         * @param maxOffsetMs The maximum allowed offset for live playback, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setLiveMaxOffsetMs(long maxOffsetMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxOffsetMs);
            this.liveMaxOffsetMs = maxOffsetMs;
            return this;
        }

        /**
         * Sets the minimum factor by which playback can be sped up for live streams.
         *
         * @param minPlaybackSpeed The minimum factor by which playback is sped up for live streams.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setLiveMinPlaybackSpeed(float minPlaybackSpeed) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minPlaybackSpeed);
            this.liveMinPlaybackSpeed = minPlaybackSpeed;
            return this;
        }

        /**
         * Sets the maximum factor by which playback can be sped up for live streams.
         *
         * @param maxPlaybackSpeed The maximum factor by which playback can be sped up for live streams.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setLiveMaxPlaybackSpeed(float maxPlaybackSpeed) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxPlaybackSpeed);
            this.liveMaxPlaybackSpeed = maxPlaybackSpeed;
            return this;
        }

        /**
         * Sets the fallback minimum playback speed for live streams.
         *
         * @param fallbackMinPlaybackSpeed The fallback minimum playback speed.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setFallbackMinPlaybackSpeed(float fallbackMinPlaybackSpeed) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + fallbackMinPlaybackSpeed);
            this.fallbackMinPlaybackSpeed = fallbackMinPlaybackSpeed;
            return this;
        }

        /**
         * Sets the fallback maximum playback speed for live streams.
         *
         * @param fallbackMaxPlaybackSpeed The fallback maximum playback speed.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setFallbackMaxPlaybackSpeed(float fallbackMaxPlaybackSpeed) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + fallbackMaxPlaybackSpeed);
            this.fallbackMaxPlaybackSpeed = fallbackMaxPlaybackSpeed;
            return this;
        }

        /**
         * Sets the minimum interval between playback speed updates, in milliseconds.
         *
         * @param minUpdateIntervalMs The minimum update interval, in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinUpdateIntervalMs(long minUpdateIntervalMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minUpdateIntervalMs);
            this.minUpdateIntervalMs = minUpdateIntervalMs;
            return this;
        }

        /**
         * Sets the proportional control factor used to adjust the playback speed.
         *
         * @param proportionalControlFactor The proportional control factor.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setProportionalControlFactor(float proportionalControlFactor) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + proportionalControlFactor);
            this.proportionalControlFactor = proportionalControlFactor;
            return this;
        }

        /**
         * Sets the maximum difference between the current live offset and the target offset, in
         * milliseconds, for which unit speed (1.0f) is used.
         *
         * @param maxLiveOffsetErrorMsForUnitSpeed The maximum permitted error for a playback speed of 1.0,
         *     in milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMaxLiveOffsetErrorMsForUnitSpeed(long maxLiveOffsetErrorMsForUnitSpeed) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + maxLiveOffsetErrorMsForUnitSpeed);
            this.maxLiveOffsetErrorMsForUnitSpeed = maxLiveOffsetErrorMsForUnitSpeed;
            return this;
        }

        /**
         * Sets the increment applied to the target live offset each time a rebuffer occurs.
         *
         * @param targetLiveOffsetIncrementOnRebufferMs The increment to add each time a rebuffer occurs, in
         *     milliseconds.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setTargetLiveOffsetIncrementOnRebufferMs(long targetLiveOffsetIncrementOnRebufferMs) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + targetLiveOffsetIncrementOnRebufferMs);
            this.targetLiveOffsetIncrementOnRebufferMs = targetLiveOffsetIncrementOnRebufferMs;
            return this;
        }

        /**
         * Sets the minimum possible smoothing factor used for the live offset.
         *
         * @param minPossibleSmoothingFactor The minimum possible value for the smoothing factor,
         *     between 0 and 1, inclusive.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setMinPossibleLiveOffsetSmoothingFactor(float minPossibleSmoothingFactor) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + minPossibleSmoothingFactor);
            this.minPossibleLiveOffsetSmoothingFactor = minPossibleSmoothingFactor;
            return this;
        }

        /**
         * Sets whether video tracks are switched automatically.
         *
         * @param autoVideoTrackSwitch Should auto switch be used for video tracks?
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setAutoVideoTrackSwitch(boolean autoVideoTrackSwitch) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + autoVideoTrackSwitch);
            this.autoVideoTrackSwitch = autoVideoTrackSwitch;
            return this;
        }

        /**
         * Sets the label of a specific video track to be selected.
         *
         * @param videoTrackLabel A string label of the video track.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setVideoTrackLabel(String videoTrackLabel) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + videoTrackLabel);
            this.videoTrackLabel = videoTrackLabel;
            return this;
        }

        /**
         * Sets the index of a specific video track to be selected.
         *
         * @param preferredVideoTrack An integer index of the video track.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setPreferredVideoTrack(int preferredVideoTrack) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + preferredVideoTrack);
            this.preferredVideoTrack = preferredVideoTrack;
            return this;
        }

        /**
         * Sets the preferred audio language.
         *
         * @param preferredAudioLanguage Preferred audio language, or {@code null} for none.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setPreferredAudioLanguage(@Nullable String preferredAudioLanguage) {
            // null is accepted and stored as given; it means no preferred language.
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + preferredAudioLanguage);
            this.preferredAudioLanguage = preferredAudioLanguage;
            return this;
        }

        /**
         * Sets the preferred language for text and caption tracks.
         *
         * @param preferredTextLanguage Preferred text language, or {@code null} for none.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setPreferredTextLanguage(@Nullable String preferredTextLanguage) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + preferredTextLanguage);
            this.preferredTextLanguage = preferredTextLanguage;
            return this;
        }

        /**
         * Sets whether the keep-screen-on behaviour should be overridden.
         *
         * @param overrideKeepScreenOn Should keep screen on be overriden?
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setOverrideKeepScreenOn(boolean overrideKeepScreenOn) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + overrideKeepScreenOn);
            this.overrideKeepScreenOn = overrideKeepScreenOn;
            return this;
        }

        /**
         * Sets number of requested generated thumbnails per minute of video. Default value is 0.
         *
         * @param thumbnailsPerMinute Thumbnails per minute.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setThumbnailsPerMinute(float thumbnailsPerMinute) {
            // The value is stored as given; negative or fractional counts are not rejected.
            OTVLog.i("OTVPlayerConfigBuilder", "Enter & Leave with: " + thumbnailsPerMinute);
            this.thumbnailsPerMinute = thumbnailsPerMinute;
            return this;
        }

        /**
         * Controls how the thumbnails are generated. Default value is {@code false}.
         *
         * @param keepThumbnailsSpaced Controls whether the thumbnails should be spaced throughout the
         *     currently buffered parts of the stream.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setKeepThumbnailsSpaced(boolean keepThumbnailsSpaced) {
            OTVLog.i("OTVPlayerConfigBuilder", "Enter and Leave: " + keepThumbnailsSpaced);
            this.keepThumbnailsSpaced = keepThumbnailsSpaced;
            return this;
        }

        /**
         * Maximum memory available for saving generated thumbnails, in Megabytes. Default value is 0.
         * @param thumbnailsMaximumMemoryMB Maximum memory available, Megabytes.
         * @return This object to support chaining of method invocations.
         */
        @Keep
        public Builder setThumbnailsMaximumMemory(float thumbnailsMaximumMemoryMB) {
            // The setter name has no MB suffix, but the stored field and the parcel value are in
            // megabytes.
            OTVLog.i("OTVPlayerConfigBuilder", "Enter & Leave with: " + thumbnailsMaximumMemoryMB);
            this.thumbnailsMaximumMemoryMB = thumbnailsMaximumMemoryMB;
            return this;
        }

        /** @return A new configuration built from this builder. */
        @Keep
        public OTVPlayerConfiguration build() {
            // Each call returns a new configuration built from the builder's current values, and
            // the builder stays usable afterwards. No value is checked: a minimum above its
            // maximum, or a negative timeout, is passed on exactly as given.
            return new OTVPlayerConfiguration(this);
        }
    }

    /** Configuration for HTTP data source. */
    @Keep
    public static final class OTVHttpDataSourceConfiguration {
        /**
         * Holds an immutable copy of the builder's HTTP values, taken when the enclosing
         * configuration is constructed.
         */
        @Keep public final int        connectTimeoutMillis;
        @Keep public final int        readTimeoutMillis;
        @Keep public final boolean    allowCrossProtocolRedirects;
        @Keep public final int        minimumLoadableRetryCount;

        /**
         * The constructor is private, but Java lets the enclosing class call it. Instances
         * therefore come only from OTVPlayerConfiguration's two constructors, always from a
         * Builder.
         */
        @Keep
        private OTVHttpDataSourceConfiguration(@NonNull Builder b) {
            connectTimeoutMillis = b.connectTimeoutMillis;
            readTimeoutMillis = b.readTimeoutMillis;
            allowCrossProtocolRedirects = b.allowCrossProtocolRedirects;
            minimumLoadableRetryCount = b.minimumLoadableRetryCount;
        }
    }

    /** Configuration for Adaptive Bitrate (ABR). */
    @Keep
    public static final class OTVAbrConfiguration {
        /**
         * Holds an immutable copy of the builder's ABR values; the Parcel layout reads and writes
         * them in a different order from this field list.
         */
        @Keep public final int    initialAbrStrategy;
        @Keep public final int    minDurationForQualityIncreaseMs;
        @Keep public final int    maxDurationForQualityDecreaseMs;
        @Keep public final int    minDurationToRetainAfterDiscardMs;
        @Keep public final float  bandwidthFraction;
        @Keep public final float  bufferedFractionToLiveEdgeForQualityIncrease;

        /**
         * Only the enclosing class can call this private constructor, and it does so only from a
         * Builder.
         */
        @Keep
        private OTVAbrConfiguration(@NonNull Builder b) {
            initialAbrStrategy =                    b.initialAbrStrategy;
            minDurationForQualityIncreaseMs =       b.minDurationForQualityIncreaseMs;
            maxDurationForQualityDecreaseMs =       b.maxDurationForQualityDecreaseMs;
            minDurationToRetainAfterDiscardMs =     b.minDurationToRetainAfterDiscardMs;
            bandwidthFraction =                     b.bandwidthFraction;
            bufferedFractionToLiveEdgeForQualityIncrease =  b.bufferedFractionToLiveEdgeForQualityIncrease;
        }
    }

    /** Configuration for DASH Live Stream Start. */
    @Keep
    public static final class OTVDashLiveStartConfiguration {
        /**
         * The delay keeps the builder's unset sentinel as is; this class does not interpret or
         * replace it.
         */
        @Keep public final long       livePresentationDelayMs;
        @Keep public final boolean    livePresentationDelayOverridesManifest;

        @Keep
        private OTVDashLiveStartConfiguration(@NonNull Builder b) {
           livePresentationDelayMs = b.livePresentationDelayMs;
           livePresentationDelayOverridesManifest = b.livePresentationDelayOverridesManifest;
        }
    }

    /** Configuration for HLS Live Stream Start. */
    @Keep
    public static final class OTVHlsLiveStartConfiguration {
        /**
         * A single value, copied unchanged; its meaning is described on
         * Builder.setStartSegmentIndex.
         */
        @Keep public final int   startSegmentIndex;

        @Keep
        private OTVHlsLiveStartConfiguration(@NonNull Builder b) {
            startSegmentIndex = b.startSegmentIndex;
        }
    }

    /** Configuration for Track Selector. */
    @Keep
    public static final class OTVTrackSelectorConfiguration {
        /**
         * The video limits keep the builder's Integer.MAX_VALUE and 0 defaults; no ordering
         * between minimum and maximum is checked.
         */
        @Keep public final int        maxVideoWidth;
        @Keep public final int        maxVideoHeight;
        @Keep public final int        minVideoWidth;
        @Keep public final int        minVideoHeight;
        @Keep public final int        maxVideoFrameRate;
        @Keep public final int        minVideoFrameRate;
        @Keep public final int        maxVideoBitrate;
        @Keep public final int        minVideoBitrate;

        @Keep public final int        maxAudioChannelCount;
        @Keep public final int        maxAudioBitrate;
        @Keep public final boolean    exceedAudioConstraintsIfNecessary;
        @Keep public final boolean    constrainAudioChannelCountToDeviceCapabilities;
        @Keep public final boolean    allowAudioMixedMimeTypeAdaptiveness;
        @Keep public final boolean    allowAudioMixedSampleRateAdaptiveness;
        @Keep public final boolean    allowAudioMixedChannelCountAdaptiveness;

        @Keep public final boolean    tunnelingEnabled;

        @Keep public final int        viewportWidth;
        @Keep public final int        viewportHeight;
        @Keep public final boolean    viewportOrientationChange;

        /**
         * Both languages and the label may be null; each is copied by reference, and Strings are
         * immutable.
         */
        @Keep public final String     preferredAudioLanguage;
        @Keep public final String     preferredTextLanguage;
        @Keep public final boolean    autoVideoTrackSwitch;
        @Keep public final String     videoTrackLabel;
        @Keep public final int        preferredVideoTrack;
        @Keep public final boolean    disableLoadingIFrameOnlyTracks;

        /**
         * This copies 23 values. Each needs a matching write and read in the parcel code, and
         * those are spread across four groups there.
         */
        @Keep
        private OTVTrackSelectorConfiguration(@NonNull Builder b) {
            maxVideoWidth =                                     b.maxVideoWidth;
            maxVideoHeight =                                    b.maxVideoHeight;
            minVideoWidth =                                     b.minVideoWidth;
            minVideoHeight =                                    b.minVideoHeight;
            maxVideoFrameRate =                                 b.maxVideoFrameRate;
            minVideoFrameRate =                                 b.minVideoFrameRate;
            maxVideoBitrate =                                   b.maxVideoBitrate;
            minVideoBitrate =                                   b.minVideoBitrate;

            maxAudioChannelCount =                              b.maxAudioChannelCount;
            maxAudioBitrate =                                   b.maxAudioBitrate;
            exceedAudioConstraintsIfNecessary =                 b.exceedAudioConstraintsIfNecessary;
            constrainAudioChannelCountToDeviceCapabilities =    b.constrainAudioChannelCountToDeviceCapabilities;
            allowAudioMixedMimeTypeAdaptiveness =               b.allowAudioMixedMimeTypeAdaptiveness;
            allowAudioMixedSampleRateAdaptiveness =             b.allowAudioMixedSampleRateAdaptiveness;
            allowAudioMixedChannelCountAdaptiveness =           b.allowAudioMixedChannelCountAdaptiveness;

            tunnelingEnabled =                                  b.tunnelingEnabled;

            viewportWidth =                                     b.viewportWidth;
            viewportHeight =                                    b.viewportHeight;
            viewportOrientationChange =                         b.viewportOrientationChange;

            preferredAudioLanguage =                            b.preferredAudioLanguage;
            preferredTextLanguage =                             b.preferredTextLanguage;
            autoVideoTrackSwitch =                              b.autoVideoTrackSwitch;
            videoTrackLabel =                                   b.videoTrackLabel;
            preferredVideoTrack =                               b.preferredVideoTrack;
            disableLoadingIFrameOnlyTracks =                    b.disableLoadingIFrameOnlyTracks;
        }
    }

    /** Configuration for LoadControl to buffer. */
    @Keep
    public static final class OTVBufferingControlConfiguration {
        /**
         * Buffer values are copied as given; the builder does not enforce minBufferMs <=
         * maxBufferMs.
         */
        @Keep public final int        minBufferMs;
        @Keep public final int        maxBufferMs;
        @Keep public final int        bufferForPlaybackMs;
        @Keep public final int        bufferForPlaybackAfterRebufferMs;

        @Keep
        private OTVBufferingControlConfiguration(@NonNull Builder b) {
            minBufferMs = b.minBufferMs;
            maxBufferMs = b.maxBufferMs;
            bufferForPlaybackMs = b.bufferForPlaybackMs;
            bufferForPlaybackAfterRebufferMs = b.bufferForPlaybackAfterRebufferMs;
        }
    }

    /** Configuration for player to play and seek live streams. */
    @Keep
    public static final class OTVLiveConfiguration {
        /**
         * These live offsets and speeds may still hold the builder's unset sentinels; this class
         * passes them on unchanged.
         */
        @Keep public final long       liveTargetOffsetMs;
        @Keep public final long       liveMinOffsetMs;
        @Keep public final long       liveMaxOffsetMs;
        @Keep public final float      liveMinPlaybackSpeed;
        @Keep public final float      liveMaxPlaybackSpeed;

        @Keep
        private OTVLiveConfiguration(@NonNull Builder b) {
            liveTargetOffsetMs = b.liveTargetOffsetMs;
            liveMinOffsetMs = b.liveMinOffsetMs;
            liveMaxOffsetMs = b.liveMaxOffsetMs;
            liveMinPlaybackSpeed = b.liveMinPlaybackSpeed;
            liveMaxPlaybackSpeed = b.liveMaxPlaybackSpeed;
        }
    }

    /** Configuration for player to control live streams playback. */
    @Keep
    public static final class OTVLivePlaybackSpeedControl {
        /**
         * Holds an immutable copy of the live speed control values; none of them has an unset
         * sentinel, and all have concrete defaults in the Builder.
         */
        @Keep public final float      fallbackMinPlaybackSpeed;
        @Keep public final float      fallbackMaxPlaybackSpeed;
        @Keep public final long       minUpdateIntervalMs;
        @Keep public final float      proportionalControlFactor;
        @Keep public final long       maxLiveOffsetErrorMsForUnitSpeed;
        @Keep public final long       targetLiveOffsetIncrementOnRebufferMs;
        @Keep public final float      minPossibleLiveOffsetSmoothingFactor;

        @Keep
        private OTVLivePlaybackSpeedControl(@NonNull Builder b) {
            fallbackMinPlaybackSpeed = b.fallbackMinPlaybackSpeed;
            fallbackMaxPlaybackSpeed = b.fallbackMaxPlaybackSpeed;
            minUpdateIntervalMs = b.minUpdateIntervalMs;
            proportionalControlFactor = b.proportionalControlFactor;
            maxLiveOffsetErrorMsForUnitSpeed = b.maxLiveOffsetErrorMsForUnitSpeed;
            targetLiveOffsetIncrementOnRebufferMs = b.targetLiveOffsetIncrementOnRebufferMs;
            minPossibleLiveOffsetSmoothingFactor = b.minPossibleLiveOffsetSmoothingFactor;
        }
    }
}
