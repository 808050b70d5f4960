/*
 * Bundles one HTTP exchange into a value object: its timing, URL, payload size, status code, MIME
 * type and, optionally, the response body. The timing values go into a TimeRange and the size into
 * an HTTPTransfer. The object is handed to listeners through
 * OTVNetworkStatistics.httpProcessingError.
 */
package dorsafen.otv.sdk.statistics;

import androidx.annotation.Keep;

@Keep
public class HTTPProcessing {
    @Keep
    private TimeRange mTimeRange;
    @Keep
    private String mUrl;
    @Keep
    private HTTPTransfer mHttpTransfer;
    @Keep
    private int mHttpStatus = 0;
    @Keep
    private String mMimeType;
    @Keep
    private byte[] mResponseBody;

    @Keep
    public HTTPProcessing(long startTimeStamp, long endTimeStamp, long aTimeToServerMS, int aPayloadSizeBytes, String aUrl, int aHttpResponseCode, String aMimeType) {
        mTimeRange = new TimeRange();
        mHttpTransfer = new HTTPTransfer();
        mTimeRange.setStartTime(startTimeStamp);
        mTimeRange.setEndTime(endTimeStamp);
        mTimeRange.setDuration(aTimeToServerMS);
        mUrl = aUrl;
        mHttpTransfer.setPayloadSize(aPayloadSizeBytes);
        mHttpStatus = aHttpResponseCode;
        mMimeType = aMimeType;
    }

    @Keep
    public HTTPProcessing(long startTimeStamp, long endTimeStamp, long aTimeToServerMS, int aPayloadSizeBytes, String aUrl, int aHttpResponseCode, String aMimeType, byte[] body) {
        // Delegates so the shared fields are set first, then keeps a reference to the caller's
        // body array without copying it.
        this(startTimeStamp, endTimeStamp, aTimeToServerMS, aPayloadSizeBytes, aUrl, aHttpResponseCode, aMimeType);
        mResponseBody = body;
    }
}
