/*
 * Holds the network statistics of a playback: bitrate selection history, requested and final
 * content URLs, download volume and bitrate, and the last HTTP error. It forwards each reported
 * change to registered OTVNetworkStatisticsListeners in registration order. AdaptiveStreaming is
 * an inner class, so its setters can notify through the outer listener list. ContentServer and
 * NetworkUsage are static, and their changes reach listeners only through urlChanged on the outer
 * object. reset clears every statistic but keeps the listeners.
 */
package dorsafen.otv.sdk.statistics;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

import dorsafen.otv.sdk.OTVLog;

@Keep
public class OTVNetworkStatistics {

    /**
     * Remembers the listener set through the deprecated setter, so that a later null call can
     * unregister it.
     */
    @Keep
    private OTVNetworkStatisticsListener mRememberedSingleNetworkStatisticsListener;
    @Keep
    private int mHttpErrorCode = 0;
    @Keep
    private String mHttpErrorMessage = "";
    @Keep
    private final AdaptiveStreaming mAdaptiveStreaming = new AdaptiveStreaming();
    @Keep
    private final ContentServer mContentServer = new ContentServer();
    @Keep
    private final NetworkUsage mNetworkUsage = new NetworkUsage();
    /**
     * Kept free of duplicates by the add check. Dispatch walks it in insertion order on the
     * caller's thread.
     */
    @Keep
    private final ArrayList mNetworkStatisticsListenersList;

    @Keep
    public OTVNetworkStatistics() {
        mNetworkStatisticsListenersList = new ArrayList();
    }

    @Keep
    public AdaptiveStreaming getAdaptiveStreaming() {
        return mAdaptiveStreaming;
    }

    @Keep
    public ContentServer getContentServer() {
        return mContentServer;
    }

    @Keep
    public OTVNetworkStatistics.NetworkUsage getUsage() {
        return mNetworkUsage;
    }

    @Deprecated
    @Keep
    public void setNetworkStatisticsListener(OTVNetworkStatisticsListener listener) {
        if (listener == null) {
            if (mRememberedSingleNetworkStatisticsListener != null)
                removeNetworkStatisticsListener(mRememberedSingleNetworkStatisticsListener);
        } else {
            addNetworkStatisticsListener(listener);
        }
        mRememberedSingleNetworkStatisticsListener = listener;
    }

    @Keep
    public void addNetworkStatisticsListener(@NonNull OTVNetworkStatisticsListener listener) {
        OTVLog.i("NetworkStatistics", "Enter");

        // contains compares with equals, so registering the same listener twice keeps a single
        // entry.
        if (!mNetworkStatisticsListenersList.contains(listener)) {
            mNetworkStatisticsListenersList.add(listener);
        }

        OTVLog.i("NetworkStatistics", "Leave");
    }

    @Keep
    public void removeNetworkStatisticsListener(OTVNetworkStatisticsListener listener) {
        OTVLog.i("NetworkStatistics", "Enter");
        // Removing a listener that was never added has no effect.
        mNetworkStatisticsListenersList.remove(listener);
        OTVLog.i("NetworkStatistics", "Leave");
    }

    @Keep
    public void urlChanged(String url, String finalUrl) {
        // Clears any stored HTTP error and updates the stored URLs before notifying, so listeners
        // that query getContentServer see the new values.
        resetHttpError();
        mContentServer.setUrl(url);
        mContentServer.setFinalUrl(finalUrl);
        dispatchUrlChanged(url, finalUrl);
    }

    @Keep
    public void httpErrorChanged(int errorCode, String errorMessage) {
        OTVLog.i("NetworkStatistics", "errorCode = " + errorCode + " errorMessage = " + errorMessage);
        mHttpErrorCode = errorCode;
        mHttpErrorMessage = errorMessage;
        dispatchErrorChanged(errorCode, errorMessage);
    }

    @Keep
    public void httpProcessingError(HTTPProcessing httpProcessing) {
        OTVLog.i("NetworkStatistics", "Http Processing error " + httpProcessing.toString());
        dispatchHttpProcessingError(httpProcessing);
    }

    @Keep
    private void dispatchUrlChanged(String url, String finalUrl) {
        for (OTVNetworkStatisticsListener l : (ArrayList<OTVNetworkStatisticsListener>) mNetworkStatisticsListenersList) {
            l.urlChanged(url, finalUrl);
        }
    }

    @Keep
    private void dispatchErrorChanged(int errorCode, String errorMessage) {
        for (OTVNetworkStatisticsListener l : (ArrayList<OTVNetworkStatisticsListener>) mNetworkStatisticsListenersList) {
            l.errorChanged(errorCode, errorMessage);
        }
    }

    @Keep
    private void dispatchHttpProcessingError(HTTPProcessing httpProcessing) {
        for (OTVNetworkStatisticsListener l : (ArrayList<OTVNetworkStatisticsListener>) mNetworkStatisticsListenersList) {
            l.httpProcessingError(httpProcessing);
        }
    }

    @Keep
    private void resetHttpError() {
        mHttpErrorCode = 0;
        mHttpErrorMessage = "";
    }

    @Keep
    public void reset() {
        mHttpErrorCode = 0;
        mHttpErrorMessage = "";
        mAdaptiveStreaming.reset();
        mContentServer.reset();
        mNetworkUsage.reset();
    }

    @Keep
    public int getError() {
        return 0;
    }

    @Keep
    public class AdaptiveStreaming {

        @Keep
        public AdaptiveStreaming() {
        }

        @Keep
        int mBitrateSwitches = 0;
        @Keep
        int mBitrateDowngrades = 0;
        /**
         * A running sum of each newly selected bitrate, used to compute the average.
         */
        @Keep
        long mTotalBitrates = 0L;
        @Keep
        int mSelectedBitrate;
        @Keep
        int[] mAvailableBitrates;

        @Keep
        public int getSelectedBitrate() {
            return mSelectedBitrate;
        }

        @Keep
        public int[] getAvailableBitrates() {
            return mAvailableBitrates;
        }

        @Keep
        public int getBitrateSwitches() {
            return mBitrateSwitches;
        }

        @Keep
        public int getBitrateDowngrades() {
            return mBitrateDowngrades;
        }

        @Keep
        public long getAverageBitrate() {
            // Selecting 1000, then 3000, then 2000 gives 3 switches, a total of 6000 and an
            // average of 2000. Before any switch the result is 0.
            return mBitrateSwitches == 0 ? mTotalBitrates : mTotalBitrates / mBitrateSwitches;
        }

        @Keep
        public void setSelectedBitrate(int bitrate) {
            // Repeating the current value is ignored. The first selection after a reset counts as
            // a switch from 0, never as a downgrade; in the example above, 3000 to 2000 is the
            // only downgrade.
            if (bitrate != mSelectedBitrate) {
                mBitrateSwitches++;
                mTotalBitrates += bitrate;
                if (bitrate < mSelectedBitrate)
                    mBitrateDowngrades++;
                mSelectedBitrate = bitrate;
                dispatchSelectedBitrateChanged(bitrate);
            }
        }

        @Keep
        public void setAvailableBitrates(int[] bitrates) {
            // Arrays.equals treats two nulls as equal and compares contents. The caller's array is
            // stored by reference, not copied.
            if (!Arrays.equals(bitrates, mAvailableBitrates)) {
                mAvailableBitrates = bitrates;
                dispatchAvailableBitratesChanged(bitrates);
            }
        }

        @Keep
        private void dispatchAvailableBitratesChanged(int[] bitrates) {
            for (OTVNetworkStatisticsListener l : (ArrayList<OTVNetworkStatisticsListener>) mNetworkStatisticsListenersList) {
                l.availableBitratesChanged(bitrates);
            }
        }

        @Keep
        private void dispatchSelectedBitrateChanged(int bitrate) {
            for (OTVNetworkStatisticsListener l : (ArrayList<OTVNetworkStatisticsListener>) mNetworkStatisticsListenersList) {
                l.selectedBitrateChanged(bitrate);
            }
        }

        @Keep
        void reset() {
            mSelectedBitrate = 0;
            mAvailableBitrates = null;
            mBitrateSwitches = 0;
            mBitrateDowngrades = 0;
            mTotalBitrates = 0L;
        }
    }

    @Keep
    public static class ContentServer {
        @Keep
        private String mUrl = "";
        @Keep
        private String mFinalUrl = "";

        @Keep
        public ContentServer() {
        }

        @Keep
        public String getUrl() {
            return mUrl;
        }

        @Keep
        public String getFinalUrl() {
            return mFinalUrl;
        }

        @Keep
        void setUrl(String aUrl) {
            mUrl = aUrl;
        }

        @Keep
        void setFinalUrl(String aUrl) {
            mFinalUrl = aUrl;
        }

        @Keep
        void reset() {
            mUrl = "";
            mFinalUrl = "";
        }

        @Keep
        public String getFinalIPAddress() {
            return "";
        }
    }

    /**
     * Tracks download totals and a moving average of download bitrate. It does not notify
     * listeners.
     */
    @Keep
    public static class NetworkUsage {
        @Keep
        private long mBytesDownloaded = 0L;
        @Keep
        private int mDownloadBitrate = 0;
        @Keep
        private int mBitrateAverage = 0;
        /**
         * Holds the latest download bitrates, oldest first, capped at five samples.
         */
        @Keep
        private ArrayDeque mDownloadBitrateHistory = new ArrayDeque();

        @Keep
        public NetworkUsage() {
        }

        @Keep
        public long getBytesDownloadedLong() {
            return mBytesDownloaded;
        }

        @Keep
        public int getDownloadBitrate() {
            return mDownloadBitrate;
        }

        @Keep
        public int getDownloadBitrateAverage() {
            return mBitrateAverage;
        }

        @Keep
        public void setBytesDownloaded(int bytesDownloaded) {
            // Adds to the running total rather than replacing it, so reporting 1000 and then 500
            // gives 1500.
            mBytesDownloaded = mBytesDownloaded + bytesDownloaded;
        }

        @Keep
        public void setDownloadBitrate(int aBitrate) {
            mDownloadBitrate = aBitrate;
            int maxHistorySize = 5;
            mDownloadBitrateHistory.add(aBitrate);
            // Once the window exceeds five samples, the oldest is dropped. After 100 through 600,
            // the window is 200 to 600 and the integer average is 2000 / 5 = 400.
            if (mDownloadBitrateHistory.size() > maxHistorySize)
                mDownloadBitrateHistory.remove();
            long sum = 0L;
            Integer[] dataArray = (Integer[]) mDownloadBitrateHistory.toArray(new Integer[0]);
            for (Integer data : dataArray) {
                sum += data;
            }
            mBitrateAverage = !mDownloadBitrateHistory.isEmpty() ? (int) (sum / (long) mDownloadBitrateHistory.size()) : 0;
            OTVLog.i("NetworkStatistics", "Average bitrate: " + mBitrateAverage);
        }

        @Keep
        void reset() {
            mBytesDownloaded = 0L;
            mDownloadBitrate = 0;
            mBitrateAverage = 0;
            // A fresh deque empties the averaging window, so the next sample starts a new average.
            mDownloadBitrateHistory = new ArrayDeque();
        }
    }
}
