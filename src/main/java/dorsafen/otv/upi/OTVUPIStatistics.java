/*
 * Holds playback and network statistics as plain mutable values reached through a fixed tree:
 * getNetwork() leads to AdaptiveStreaming, NetworkUsage and ContentServer, and getPlayback() leads
 * to Player and Rendering. Every holder in that tree is a static final field, so all
 * OTVUPIStatistics, Network and Playback instances hand out the same five objects, and a value set
 * through one is read through every other. Setters store what they receive with no range checks.
 * Only the bitrate array and the resolution pair are converted on the way in.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

@Keep
public class OTVUPIStatistics
{
    @SuppressWarnings("unused")
    @Keep
    // The statistics contained in the nested AdaptiveStreaming class provide information about
    // adaptive streaming. They provide a thorough insight on the available bitrates (the qualities
    // which adaptive streaming can switch between), the ones which were selected by adaptive streaming
    // logic and its performance (like, average bitrate, number of switches or downgrades).
    public static class AdaptiveStreaming
    {
        @SuppressWarnings("unused")
        @Keep
        public AdaptiveStreaming() {}

        /**
         * Starts as an empty array rather than null, and setAvailableBitrates keeps it non-null,
         * so readers can iterate it without a null check.
         */
        @SuppressWarnings("FieldCanBeLocal")
        @Keep
        private int[] mAvailableBitrates = {};

        /**
         * Returns the stored array itself, not a copy, so writes into the returned array change
         * the stored statistics.
         */
        @SuppressWarnings("unused")
        @Keep
        public int[] getAvailableBitrates()
        {
            return mAvailableBitrates;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setAvailableBitrates(@Nullable int[] availableBitrates)
        {
            // A null argument is turned into a zero-length array, so getAvailableBitrates never
            // returns null.
            if (availableBitrates != null)
            {
                // The clone detaches the stored array from the caller's: after setting {1, 2} and
                // then changing the caller's first element to 9, getAvailableBitrates still yields
                // {1, 2}.
                mAvailableBitrates = availableBitrates.clone();
            }
            else
            {
                mAvailableBitrates = new int[0];
            }
        }

        /**
         * Defaults to 0 until setSelectedBitrate is called; nothing checks that it matches an
         * entry of mAvailableBitrates.
         */
        @Keep
        private int mSelectedBitrate = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getSelectedBitrate()
        {
            return mSelectedBitrate;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setSelectedBitrate(int selectedBitrate)
        {
            mSelectedBitrate = selectedBitrate;
        }

        /**
         * This class never counts switches itself; the value is whatever the last
         * setBitrateSwitches call passed, 0 before any call.
         */
        @Keep
        private int mBitrateSwitches = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getBitrateSwitches()
        {
            return mBitrateSwitches;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setBitrateSwitches(int bitrateSwitches)
        {
            mBitrateSwitches = bitrateSwitches;
        }

        /**
         * Set from outside like the switch count and never compared with mBitrateSwitches, so
         * nothing keeps downgrades at or below switches.
         */
        @Keep
        private int mBitrateDowngrades = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getBitrateDowngrades()
        {
            return mBitrateDowngrades;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setBitrateDowngrades(int bitrateDowngrades)
        {
            mBitrateDowngrades = bitrateDowngrades;
        }

        /**
         * Held as a long, unlike the int bitrates beside it, and never derived from
         * mSelectedBitrate or mAvailableBitrates; it changes only through setAverageBitrate.
         */
        @Keep
        private long mAverageBitrate = 0;

        @SuppressWarnings("unused")
        @Keep
        public long getAverageBitrate()
        {
            return mAverageBitrate;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setAverageBitrate(long averageBitrate)
        {
            mAverageBitrate = averageBitrate;
        }
    }

    @SuppressWarnings("unused")
    @Keep
    // This class exposes statistics related to network usage performed in order to
    // fetch the stream.
    public static class NetworkUsage
    {
        @SuppressWarnings("unused")
        @Keep
        public NetworkUsage() {}

        /**
         * A long, so totals beyond the int range fit; it holds whatever setBytesDownloaded last
         * stored and is never incremented here.
         */
        @Keep
        private long mBytesDownloaded = 0;

        @SuppressWarnings("unused")
        @Keep
        public long getBytesDownloaded()
        {
            return mBytesDownloaded;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setBytesDownloaded(long bytesDownloaded)
        {
            mBytesDownloaded = bytesDownloaded;
        }

        @Keep
        private int mDownloadBitrate = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getDownloadBitrate()
        {
            return mDownloadBitrate;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setDownloadBitrate(int downloadBitrate)
        {
            mDownloadBitrate = downloadBitrate;
        }

        @Keep
        private int mDownloadBitrateAverage = 0;

        @SuppressWarnings("unused")
        @Keep
        public void setDownloadBitrateAverage(int downloadBitrateAverage)
        {
            mDownloadBitrateAverage = downloadBitrateAverage;
        }
    }

    @SuppressWarnings("unused")
    @Keep
    public static class ContentServer
    {
        @SuppressWarnings("unused")
        @Keep
        public ContentServer() {}

        /**
         * Starts as an empty string, but the setters in this class store their argument as is, so
         * after a null is passed the matching getter returns null.
         */
        @Keep
        private String mFinalIPAddress = "";

        @SuppressWarnings("unused")
        @Keep
        public String getFinalIPAddress()
        {
            return mFinalIPAddress;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setFinalIPAddress(String finalIPAddress)
        {
            mFinalIPAddress = finalIPAddress;
        }

        @Keep
        private String mFinalURL = "";

        @SuppressWarnings("unused")
        @Keep
        public String getFinalURL()
        {
            return mFinalURL;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setFinalURL(String finalURL)
        {
            mFinalURL = finalURL;
        }

        @SuppressWarnings("WeakerAccess")
        @Keep
        private String mURL = "";

        @SuppressWarnings("unused")
        @Keep
        public String getURL()
        {
            return mURL;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setURL(String URL)
        {
            mURL = URL;
        }
    }

    @SuppressWarnings("unused")
    @Keep
    // This class exposes statistical information related to the network usage performed
    // in order to fetch the stream.
    public static class Network
    {
        /**
         * The constructor sets nothing: the three holders below are static, so every Network
         * returns the same objects whichever instance is asked.
         */
        @Keep
        public Network() {}

        /**
         * Created once when the class is initialized and never replaced, so a caller holding the
         * returned reference still sees every later update.
         */
        @Keep
        private static final AdaptiveStreaming mAdaptiveStreaming = new AdaptiveStreaming();

        @SuppressWarnings("unused")
        @Keep
        public AdaptiveStreaming getAdaptiveStreaming()
        {
            return mAdaptiveStreaming;
        }

        @Keep
        private static final NetworkUsage mNetworkUsage = new NetworkUsage();

        @SuppressWarnings("unused")
        @Keep
        public NetworkUsage getNetworkUsage()
        {
            return mNetworkUsage;
        }

        @Keep
        private static final ContentServer mContentServer = new ContentServer();

        @SuppressWarnings("unused")
        @Keep
        public ContentServer getContentServer()
        {
            return mContentServer;
        }
    }

    @SuppressWarnings("unused")
    @Keep
    public static class Rendering
    {
        @Keep
        public Rendering() {}

        /**
         * The four rendering counters are independent fields, each stored exactly as its setter
         * receives it.
         */
        @Keep
        private int mFrameDrops = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getFrameDrops()
        {
            return mFrameDrops;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setFrameDrops(int frameDrops)
        {
            mFrameDrops = frameDrops;
        }

        /**
         * Stored as given and not computed from mFrameDrops; both must be set separately to stay
         * consistent.
         */
        @Keep
        private int mFrameDropsPerSecond = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getFrameDropsPerSecond()
        {
            return mFrameDropsPerSecond;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setFrameDropsPerSecond(int frameDropsPerSecond) {
            this.mFrameDropsPerSecond = frameDropsPerSecond;
        }

        @Keep
        private int mFramesPerSecond = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getFramesPerSecond() {
            return mFramesPerSecond;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setFramesPerSecond(int framesPerSecond) {
            this.mFramesPerSecond = framesPerSecond;
        }

        /**
         * Kept apart from mFramesPerSecond; neither setter reads or adjusts the other.
         */
        @Keep
        private int mFramesPerSecondNominal = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getFramesPerSecondNominal() {
            return mFramesPerSecondNominal;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setFramesPerSecondNominal(int framesPerSecondNominal) {
            this.mFramesPerSecondNominal = framesPerSecondNominal;
        }
    }

    @SuppressWarnings("unused")
    @Keep
    public static class Player
    {
        @SuppressWarnings("unused")
        @Keep
        public Player() {}

        @Keep
        private long mBufferedDurationMs = 0;

        @SuppressWarnings("unused")
        @Keep
        public long getBufferedDurationMs()
        {
            return mBufferedDurationMs;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setBufferedDurationMs(long bufferedDurationMs)
        {
            mBufferedDurationMs = bufferedDurationMs;
        }

        /**
         * Width and height are stored as two ints and joined into a Pair only by
         * getSelectedResolution, so before any set the getter yields (0, 0).
         */
        @Keep
        private int mSelectedResolutionWidth = 0;

        @Keep
        private int mSelectedResolutionHeight = 0;

        @SuppressWarnings("unused")
        @Keep
        public Pair getSelectedResolution()
        {
            // Builds a new Pair on every call, boxing the two ints, so each caller gets its own
            // Pair.
            return new Pair(mSelectedResolutionWidth, mSelectedResolutionHeight);
        }

        @SuppressWarnings("unused")
        @Keep
        public void setSelectedResolution(Pair widthHeight)
        {
            // widthHeight must be non-null with Integer values in first and second: the casts
            // unbox them, so a null part throws NullPointerException and another type throws
            // ClassCastException. Example: a Pair of 1280 and 720 stores width 1280 and height
            // 720.
            mSelectedResolutionWidth = (int) widthHeight.first;
            mSelectedResolutionHeight = (int) widthHeight.second;
        }

        @Keep
        private int mStreamBitrate = 0;

        @SuppressWarnings("unused")
        @Keep
        public int getStreamBitrate()
        {
            return mStreamBitrate;
        }

        @SuppressWarnings("unused")
        @Keep
        public void setStreamBitrate(int streamBitrate)
        {
            mStreamBitrate = streamBitrate;
        }
    }

    @SuppressWarnings("unused")
    @Keep
    // This class exposes statistical information related to the rendering of the stream
    // and to its playback in general.
    public static class Playback
    {
        /**
         * As with Network, the holders are static, so every Playback shares one Player and one
         * Rendering.
         */
        @Keep
        public Playback() {}

        @Keep
        private static final Player mPlayer = new Player();

        @SuppressWarnings("unused")
        @Keep
        public Player getPlayer()
        {
            return mPlayer;
        }

        @Keep
        private static final Rendering mRendering = new Rendering();

        @SuppressWarnings("unused")
        @Keep
        public Rendering getRendering()
        {
            return mRendering;
        }
    }

    /**
     * Static, so getNetwork on any OTVUPIStatistics instance returns this one Network.
     */
    @Keep
    private static final Network mNetwork = new Network();

    @SuppressWarnings("unused")
    @Keep
    public Network getNetwork()
    {
        return mNetwork;
    }

    /**
     * Static as well, so getPlayback on any instance returns this one Playback.
     */
    @Keep
    private static final Playback mPlayback = new Playback();

    @SuppressWarnings("unused")
    @Keep
    public Playback getPlayback()
    {
        return mPlayback;
    }
}
