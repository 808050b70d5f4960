package dorsafen.otv.sdk.drm;

import android.util.Base64;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.statistics.OTVEvent;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;

/**
 * @hide
 */
@Keep
public abstract class OTVCustomerSSMCallback implements OTVMediaDrmCallback {

    /**
     * Indicate this is the first time obtaining a license for the current asset.
     */
    @Keep
    private boolean mIsNewSession = true;

    /** @hide */
    @Keep
    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) {
        OTVLog.i("OTVCustomerSSMCallback", "Enter");

        String licenseServerUrl = keyRequest.getLicenseServerUrl().isEmpty() ? "" : keyRequest.getLicenseServerUrl();
        OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_start",
                OTVEvent.buildEventExtraJson(licenseServerUrl, null));
        // The request type is "license-request" until a first non-null license arrives, then
        // "license-renewal" for every later call on this instance.
        OTVSSMLicenseResponse licenseResponse = getLicense(uuid.toString(), keyRequest.getData(),
                mIsNewSession ? "license-request" : "license-renewal");
        // The success event is recorded even when the implementation returned a null license, so a
        // failure shows only as the null return.
        OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_success",
                OTVEvent.buildEventExtraJson(licenseServerUrl, null));
        // The flag flips only once a license was obtained, so a failed first attempt is retried as
        // a new request rather than a renewal. Nothing here sets it back to true.
        if(mIsNewSession && licenseResponse.getLicense() != null) {
            mIsNewSession = false;
        }

        OTVLog.i("OTVCustomerSSMCallback", "Leave");
        // May return null when the implementation could not get a license; no exception is thrown
        // in that case.
        return licenseResponse.getLicense();
    }

    /**
     * Indicate it's get the license successfully.
     * The custom implementation should construct an OTVSSMLicenseResponse instance with the
     * license setting successfully.
     * If it's not able to get the license, the response should carry a null license.
     * The implementation should consider the failure from the network, such as timeout.
     *
     * @param assetId The DRM scheme UUID as a string.
     * @param sPrep The key request data to be sent to the license server.
     * @param drmRequestType One of "license-request" or "license-renewal". It's used for new license request and renewal.
     * @return the license of some content when it's successfully.
     */
    @Keep
    public abstract OTVSSMLicenseResponse getLicense(String assetId, byte[] sPrep, String drmRequestType);

    /** @hide */
    @Keep
    @Override
    public final byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request)
            throws MediaDrmCallbackException {
        OTVLog.i("OTVCustomerSSMCallback", "Enter");
        // The signed request goes in the query string, joined with "&", so the default URL is
        // expected to already carry a query part. The POST body is empty.
        String provServerUrl = request.getDefaultUrl() + "&signedRequest=" + Util.fromUtf8Bytes(request.getData());
        OTVLog.i("OTVCustomerSSMCallback", "provision server url: " + provServerUrl);
        try {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_start",
                    OTVEvent.buildEventExtraJson(provServerUrl, null));
            byte[] response = executePost(provServerUrl, Util.EMPTY_BYTE_ARRAY, null);
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_success",
                    OTVEvent.buildEventExtraJson(provServerUrl, null));
            OTVLog.i("OTVCustomerSSMCallback", "Leave");
            return response;
        } catch (IOException e) {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_failure",
                    OTVEvent.buildEventExtraJson(provServerUrl, e.getMessage()));
            OTVLog.e("OTVCustomerSSMCallback", e.getMessage(), e);
            // Only IOException is handled; it is logged and replaced by a generic
            // ProvisionException cause, so callers get no request details.
            throw new MediaDrmCallbackException(
                    /* dataSpec= */ null,
                    /* uriAfterRedirects= */ null,
                    /* responseHeaders= */ null,
                    /* bytesLoaded= */ 0,
                    /* cause= */ new ProvisionException("Provision failure"));
        }
    }

    /**
     * This method makes a network POST request to a license or provisioning server using {@link DefaultHttpDataSource}.
     *
     * @param url The url of the network request.
     * @param keyRequest The request data.
     * @param requestProperties Request properties that should be attached to the request.
     * @return The response data.
     * @throws IOException If an error occurred making the request.
     * @hide
     */
    @Keep
    protected byte[] executePost(String url, byte[] keyRequest, Map requestProperties) throws IOException {
        OTVLog.i("OTVCustomerSSMCallback", "Enter with licenseServerUrl = " + url);
        OTVLog.i("OTVCustomerSSMCallback", "payload: " + Base64.encodeToString(keyRequest, Base64.NO_WRAP));
        // A new data source is built for every call, always with the user agent "OTVSDK".
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent("OTVSDK");
        HttpDataSource dataSource = factory.createDataSource();

        if (requestProperties != null) {
            // The raw map is cast to String entries; a non-String key or value fails here with
            // ClassCastException.
            for (Map.Entry<String, String> property : ((Set<Map.Entry<String, String>>)requestProperties.entrySet())) {
                // Header values may carry authorization tokens, so only the name is logged.
                OTVLog.d("OTVCustomerSSMCallback", property.getKey() + " = <hidden>");
                dataSource.setRequestProperty(property.getKey(), property.getValue());
            }
        }

        // Headers are set both on the data source and on the DataSpec. Null properties become an
        // empty header map.
        DataSpec dataSpec = new DataSpec.Builder()
                .setUri(url)
                .setHttpRequestHeaders(requestProperties != null ? requestProperties : Collections.EMPTY_MAP)
                .setHttpMethod(DataSpec.HTTP_METHOD_POST)
                .setHttpBody(keyRequest)
                .setFlags(DataSpec.FLAG_ALLOW_GZIP)
                .build();

        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        byte[] response;
        try {
            // The whole response body is read into memory before returning.
            response = Util.toByteArray(inputStream);
        } catch (IOException e) {
            OTVLog.e("OTVCustomerSSMCallback", "throw exception " + e.getMessage());
            // Rethrown so callers can record the failure and wrap it.
            throw e;
        } finally {
            try {
                // A close failure is only logged, so a response that was fully read is still
                // returned.
                inputStream.close();
            } catch (IOException e) {
                OTVLog.e("OTVCustomerSSMCallback", "get exception " + e.getMessage());
            }
        }
        OTVLog.i("OTVCustomerSSMCallback", "Leave");
        return response;
    }
}
