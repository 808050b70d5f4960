package dorsafen.otv.sdk.prm;

import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.statistics.OTVEvent;
import dorsafen.otv.sdk.statistics.OTVEventTimeline;
import dorsafen.otv.sdk.utility.SimpleHttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sample NonSilent callback that talks to a PRM server over HTTP with JSON requests.
 * You can modify the code inside to match your PRM server
 */
@Keep public class OTVSSPPRMNonSilentCallback implements OTVPRMNonSilentCallback {

    /**
     * Server url for the initialization (provisioning) request
     */
    @Keep private String mPrmInitializationServerUrl;

    /**
     * Server url for the key request
     */
    @Keep private String mPrmKeyRequestServerUrl;

    /**
     * Extra request headers, merged over the JSON defaults on every request built by
     * generateHeader.
     */
    @Keep protected Map mKeyRequestProperties;

    /**
     * Client protected private data for initialization request
     */
    @Keep private String mInitializationClientProtectedPrivateData;

    /**
     * Client protected private data for key request
     */
    @Keep private String mLicenseRequestClientProtectedPrivateData;

    /**
     * Initialization client protected private data
     * @return the Client protected private data
     */
    @Keep @Override public String getInitializationClientProtectedPrivateData() {
        return mInitializationClientProtectedPrivateData;
    }

    /**
     * Execute initialization request Http call to PRM server
     * The request body is a JSON object with "challenge" and "challengeType" fields.
     * The response is expected to carry "secrets" and optionally "entitlements"
     * (an array of objects with "dcm", "dmm" and "signaling").
     * @param deviceUniqueID device Unique ID
     * @param challengeStr challenge string
     * @return a pair object contains initialization payload and predelivery licences
     */
    @SneakyThrows
    @Keep @Override public Pair executeInitializeRequest(String deviceUniqueID, String challengeStr) {
        OTVLog.i("OTVSSPPRMNonSilentCB", "Enter with deviceID = " + deviceUniqueID +
                " payload = " + challengeStr);

        // Body is {"challenge":"<challengeStr>","challengeType":"wbc"}; the same shape is used for
        // all three requests.
        final String requestData = buildJsonRequestString(challengeStr);
        SimpleHttpRequest httpRequest = createHttpPostObject(this.mPrmInitializationServerUrl, generateHeader(),
                requestData.getBytes());

        OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_start",
                OTVEvent.buildEventExtraJson(this.mPrmInitializationServerUrl,null));
        httpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.POST);
        // The failure event and log are written before throwing, because the exception carries no
        // detail. @SneakyThrows lets this checked IOException escape without a throws clause.
        if(httpRequest.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_failure",
                    OTVEvent.buildEventExtraJson(this.mPrmInitializationServerUrl,"Response code: " + httpRequest.getResponseCode()));

            OTVLog.e("OTVSSPPRMNonSilentCB", "Get Http error code: " + httpRequest.getResponseCode());
            throw new IOException();
        }
        JSONObject responseJson = generateJSObjWithResponse(httpRequest.getResponseData());
        // A missing "secrets" still returns a Pair, with "" as the payload rather than null. The
        // licence list stays null only when the response had no body.
        String initializationPayload = "";
        List predeliveryLicenseEntries = null;
        if (responseJson != null) {
            OTVLog.d("OTVSSPPRMNonSilentCB", "responseJson = " + responseJson.toString());
            Map<String, String> initializationInfo = parseInitializeResponse(responseJson);
            // parseInitializeResponse adds the key only when "secrets" could be read, so
            // containsKey distinguishes a good response from a missing field.
            if(initializationInfo.containsKey("secrets"))
            {
                initializationPayload = initializationInfo.get("secrets");

                OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_success",
                        OTVEvent.buildEventExtraJson(this.mPrmInitializationServerUrl,null));
            }
            else
            {
                OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_failure",
                        OTVEvent.buildEventExtraJson(this.mPrmInitializationServerUrl,responseJson.toString()));
                OTVLog.w("OTVSSPPRMNonSilentCB", "Get initializationPayload failed");
            }

            // Predelivered licences are parsed even when "secrets" is absent, so the list may be
            // non-empty alongside an empty payload.
            predeliveryLicenseEntries = generateLicensesForPreDelivery(responseJson);

            OTVLog.d("OTVSSPPRMNonSilentCB", " Get initializationPayload:" + initializationPayload);
        }
        else
        {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "provision_request_failure",
                    OTVEvent.buildEventExtraJson(this.mPrmInitializationServerUrl,"Empty provisioning response"));
        }

        OTVLog.i("OTVSSPPRMNonSilentCB", "Leave");
        return new Pair<>(initializationPayload, predeliveryLicenseEntries);
    }

    /**
     * License Request client protected private data
     * @return the Client protected private data
     */
    @Keep @Override public String getLicenseRequestClientProtectedPrivateData() {
        return mLicenseRequestClientProtectedPrivateData;
    }

    /**
     * Execute key request Http call to PRM server for requesting licence
     * The request body is a JSON object with "challenge" and "challengeType" fields.
     * The response is expected to carry "status" ("OK" on success) and "entitlements",
     * whose first entry provides "dcm" and "dmm".
     * @param deviceUniqueID device unique ID
     * @param contentId content ID
     * @param challengeStr challenge string
     * @return a pair of dcm and dmm, or null on failure
     */
    @SneakyThrows
    @Keep @Override public Pair executeKeyRequest(String deviceUniqueID, String contentId, String challengeStr) {
        OTVLog.i("OTVSSPPRMNonSilentCB", "Enter with DeviceID = " + deviceUniqueID +
                " contentID = " + contentId +" Payload = " + challengeStr);

        // Stays null unless the response has status "OK" and a readable first entitlement.
        Pair keyRequestResult = null;
        final String requestContent = buildJsonRequestString(challengeStr);
        SimpleHttpRequest simpleHttpRequest = createHttpPostObject(this.mPrmKeyRequestServerUrl,generateHeader(),requestContent.getBytes());

        OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_start",
                OTVEvent.buildEventExtraJson(this.mPrmKeyRequestServerUrl,null));
        simpleHttpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.POST);
        if(simpleHttpRequest.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_failure",
                    OTVEvent.buildEventExtraJson(this.mPrmKeyRequestServerUrl,"Response code:" + simpleHttpRequest.getResponseCode()));

            OTVLog.e("OTVSSPPRMNonSilentCB", "Get Http error code:" + simpleHttpRequest.getResponseCode());
            throw new IOException();
        }
        JSONObject responseJSObj = generateJSObjWithResponse(simpleHttpRequest.getResponseData());

        if(null!=responseJSObj) {
            // An empty body has already become an empty JSONObject here, so it fails on the
            // missing "status"; parseLicenseResponse logs its own failure event, so only success
            // is recorded here.
            keyRequestResult = parseLicenseResponse(responseJSObj);

            if(keyRequestResult != null)
            {
                OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_success",
                        OTVEvent.buildEventExtraJson(this.mPrmKeyRequestServerUrl,null));
            }
        }
        else
        {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_failure",
                    OTVEvent.buildEventExtraJson(this.mPrmKeyRequestServerUrl,"Empty key request response"));
        }

        OTVLog.i("OTVSSPPRMNonSilentCB", "Leave");
        return keyRequestResult;
    }

    /**
     * Execute predelivery key request Http call to PRM server for requesting predelivery licences
     * See executeKeyRequest for the request and response format
     * @param deviceUniqueID device unique ID
     * @param contentID content ID
     * @param initializationPayload payload string
     * @return predelivery licences
     */
    @SneakyThrows
    @Keep @Override public List executePredeliveryKeyRequest(String deviceUniqueID, String contentID, String initializationPayload) {
        OTVLog.i("OTVSSPPRMNonSilentCB", "Enter with DeviceID= " + deviceUniqueID +
                " contentID = " + contentID +" Payload = " + initializationPayload);

        List parseLicenseResponse = null;

        final String jsonContent = buildJsonRequestString(initializationPayload);

        // Predelivery licences are requested from the initialization server, with the
        // initialization payload sent as the challenge. Unlike the other two requests, no timeline
        // events are recorded.
        SimpleHttpRequest simpleHttpRequest = createHttpPostObject(mPrmInitializationServerUrl, generateHeader(), jsonContent.getBytes());
        simpleHttpRequest.makeRequest(SimpleHttpRequest.HTTP_METHOD.POST);

        if(simpleHttpRequest.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
            OTVLog.e("OTVSSPPRMNonSilentCB", "Get Http response error code:" + simpleHttpRequest.getResponseCode());
            throw new IOException("Response code: " + simpleHttpRequest.getResponseCode());
        }

        JSONObject downloadedJSObj = generateJSObjWithResponse(simpleHttpRequest.getResponseData());

        // A null response body skips parsing and returns null rather than throwing.
        if(null!=downloadedJSObj) {

            parseLicenseResponse = generateLicensesForPreDelivery(downloadedJSObj);

            // No entitlements, an error body, or a parse error all give an empty list, and each is
            // reported to the caller as an IOException.
            if(parseLicenseResponse.isEmpty())
            {
                OTVLog.w("OTVSSPPRMNonSilentCB", "Didn't get predelivery licences: " + downloadedJSObj.toString());
                throw new IOException("Didn't get predelivery licences: " + downloadedJSObj.toString());
            }
        }

        OTVLog.i("OTVSSPPRMNonSilentCB", "Leave with " + parseLicenseResponse + " predelivery licences");

        return parseLicenseResponse;
    }


    /**
     * Returns a map holding "secrets" only when that field was present; otherwise the map is empty
     * and the error is just logged.
     */
    @Keep private Map parseInitializeResponse(@NonNull JSONObject jsonObject) {
        Map secrets = new HashMap();
        try {
            secrets.put("secrets",jsonObject.getString("secrets"));
        } catch (JSONException e) {
            OTVLog.e("OTVSSPPRMNonSilentCB", "Error: " + e.getMessage());
        }
        return secrets;
    }

    /**
     * Parses the JSON response from the license server.
     * Response format is described on executeKeyRequest.
     *
     * @param jsonObj the jsonObject that contains the json response.
     */
    @Keep private Pair parseLicenseResponse(@NonNull JSONObject jsonObj) {
        Pair keyRequestResult = null;
        String dcm;
        String dmm;
        try {
            // A missing "status", "entitlements", "dcm" or "dmm" throws JSONException, which the
            // catch turns into a key_request_failure event and a null result.
            String status = jsonObj.getString("status");
            OTVLog.d("OTVSSPPRMNonSilentCB", "status " + status);
            // The comparison is exact and case-sensitive; any other status is logged with the
            // whole response body and yields null.
            if (status.equals("OK")) {
                // Android's getString coerces non-string values to their JSON text, so
                // "entitlements" may arrive either as a JSON array or as a string holding one;
                // both are re-parsed the same way.
                String entitlements = jsonObj.getString("entitlements");
                JSONArray jsonArray = new JSONArray(entitlements);
                // Only the first entitlement is used and any others are ignored. An empty array
                // makes getJSONObject throw, which is caught below and recorded as a parsing
                // failure.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (null != jsonObject) {
                    dcm = jsonObject.getString("dcm");
                    dmm = jsonObject.getString("dmm");

                    OTVLog.d("OTVSSPPRMNonSilentCB", "dcm = " + dcm + " dmm = " + dmm);
                    keyRequestResult = new Pair(dcm,dmm);
                }
                else
                {
                    OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_failure",
                            OTVEvent.buildEventExtraJson(this.mPrmKeyRequestServerUrl,"No entitlement object"));
                }
            }
            else
            {
                OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_failure",
                        OTVEvent.buildEventExtraJson(this.mPrmKeyRequestServerUrl,jsonObj.toString()));
            }

        } catch (JSONException e) {
            OTVEventTimeline.addToTimeline("LICENCE_REQUEST", "key_request_failure",
                    OTVEvent.buildEventExtraJson(this.mPrmKeyRequestServerUrl,"License parsing error: " + e.getMessage()));

            OTVLog.e("OTVSSPPRMNonSilentCB", "Error parsing license info from Json response: " + e.getMessage());
        }

        return keyRequestResult;
    }

    /**
     * Content-Type and Accept are set first so that entries in mKeyRequestProperties with the same
     * exact key replace them; keys are compared case-sensitively, so "content-type" would be added
     * alongside rather than replacing.
     */
    @Keep private Map generateHeader() {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");

        headers.putAll(mKeyRequestProperties);

        return headers;
    }

    @Keep private JSONObject generateJSObjWithResponse(byte[] rawResponse) {
        JSONObject jsonObj = null;
        if (null != rawResponse) {
            // Decoded with the platform default charset, matching the getBytes() calls that encode
            // the request bodies.
            final String response = new String(rawResponse);
            OTVLog.d("OTVSSPPRMNonSilentCB", "response = " + response);
            jsonObj = createJSONObject(response);
        }
        return jsonObj;
    }

    /**
     * Create Http POST request object
     * Override this function if you use http other than post format
     * @param url server url
     * @param headerMap request headers
     * @param requestData request body
     * @return the request object
     */
    @Keep protected SimpleHttpRequest createHttpPostObject(String url, @NonNull Map headerMap, byte[] requestData)
    {
        // Subclasses may override this to change the transport; the caller still invokes
        // makeRequest with POST.
        return new SimpleHttpRequest(url,headerMap,requestData);
    }

    /**
     * Create Json object from json string
     * Override this function if you use other source rather than json string
     * @param stringFormat json string, an empty string gives an empty object
     * @return the created object
     */
    @SneakyThrows
    @Keep protected JSONObject createJSONObject(String stringFormat)
    {
        JSONObject createdJObj;
        // new JSONObject("") would throw, so an empty string yields an empty object instead.
        // Malformed text throws JSONException out through @SneakyThrows.
        if(stringFormat.isEmpty())
        {
            createdJObj = new JSONObject();
        }
        else
        {
            createdJObj = new JSONObject(stringFormat);
        }

        return createdJObj;
    }

    @Keep
    private String buildJsonRequestString(String challenge) {
        // If building the JSON fails, "" is returned and sent as the request body.
        String jsonRequestContent = "";
        try {
            JSONObject jsonObj = createJSONObject("");
            jsonObj.put("challenge", challenge);
            jsonObj.put("challengeType", "wbc");
            jsonRequestContent = jsonObj.toString();
            OTVLog.d("OTVSSPPRMNonSilentCB", "request content: " + jsonRequestContent);
        } catch (JSONException e) {
            OTVLog.e("OTVSSPPRMNonSilentCB", "Error whilst building json request: " + e.getMessage());
        }
        return jsonRequestContent;
    }

    @Keep
    @NonNull
    private List generateLicensesForPreDelivery(@NonNull JSONObject jsonObj) {
        OTVLog.d("OTVSSPPRMNonSilentCB", "Import license for pre delivery");
        OTVLog.d("OTVSSPPRMNonSilentCB", "Import JSON content: " + jsonObj.toString());
        OTVLog.d("OTVSSPPRMNonSilentCB", "Client private data: " + getLicenseRequestClientProtectedPrivateData());

        HashMap<String, String> entry;
        List<HashMap<String, String>> licenses = new ArrayList<>();
        try {

            // Each entitlement must have "dcm", "dmm" and "signaling". The first one missing a
            // field stops the loop, and the entries already added are still returned.
            if(jsonObj.has("entitlements"))
            {
                String entitlements = jsonObj.getString("entitlements");
                JSONArray jsonArray = new JSONArray(entitlements);
                // Each entry is a map with exactly the keys "dcm", "dmm" and "signaling".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    entry = new HashMap<>();
                    entry.put("dcm", jsonObject.getString("dcm"));
                    entry.put("dmm", jsonObject.getString("dmm"));
                    entry.put("signaling", jsonObject.getString("signaling"));
                    licenses.add(entry);
                }
            }
            else
            {
                // Without entitlements, "status" and "errorCode" are logged only for diagnosis,
                // and the returned list is empty.
                if(jsonObj.has("status"))
                {
                    OTVLog.w("OTVSSPPRMNonSilentCB", "status:" + jsonObj.getString("status"));
                }
                if(jsonObj.has("errorCode"))
                {
                    OTVLog.w("OTVSSPPRMNonSilentCB", "error code:" + jsonObj.getString("errorCode"));
                }
            }
        }
        catch (JSONException e) {
            OTVLog.e("OTVSSPPRMNonSilentCB", "Got Exception when parsing response: " + e.getMessage());
        }

        OTVLog.d("OTVSSPPRMNonSilentCB", "import license" + licenses.toString());
        return licenses;
    }
}
