/*
 * Callbacks for OTVNetworkStatistics changes; httpProcessingError defaults to doing nothing, so
 * implementers override it only when needed.
 */
package dorsafen.otv.sdk.statistics;

import androidx.annotation.Keep;

@Keep
public interface OTVNetworkStatisticsListener {
    @Keep
    void selectedBitrateChanged(int selectedBitrate);
    @Keep
    void availableBitratesChanged(int[] availableBitrates);
    @Keep
    void urlChanged(String url, String finalUrl);
    @Keep
    void errorChanged(int errorCode, String errorMessage);
    @Keep
    default void httpProcessingError(HTTPProcessing httpProcessing) {}
}
