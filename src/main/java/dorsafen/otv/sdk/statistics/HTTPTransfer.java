/*
 * Holds a payload size in bytes, set through its setter after no-argument construction.
 */
package dorsafen.otv.sdk.statistics;

import androidx.annotation.Keep;

@Keep
public class HTTPTransfer {
    @Keep
    private int mPayloadSize;

    @Keep
    public HTTPTransfer() {}

    @Keep
    public void setPayloadSize(int payloadSize) {
        mPayloadSize = payloadSize;
    }
}
