package dorsafen.otv.sdk.prm;

import android.util.Pair;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A PRM callback interface. Enable 3rd party to execute PRM request.
 */
@Keep
public interface OTVPRMNonSilentCallback {

    /**
     * Execute initialize request. Data can be passed to the customer integrator server in order
     * to perform the initialization flow with PakServer.
     *
     * @param uniqueDeviceID Device ID
     * @param payload Initialization payload
     * @return If succeeded, a Pair with a String for the response and a List for the licenses
     * will be returned. If failed, an empty String will be returned in Pair,
     * with an empty List.
     */
    @Keep
    Pair<String, List> executeInitializeRequest(String uniqueDeviceID, String payload);


    /**
     * Return null to signal failure; the manager then fires error code 1 and notifies the
     * decryptor. On success, first and second are passed to setEntitlement.
     */
    @Keep
    Pair<String, String> executeKeyRequest(String deviceId, String contentId, String payload);


    /**
     * Optional to implement. The empty default makes a pre-delivery request import nothing. Each
     * map should carry "dcm", "dmm" and "signaling".
     */
    @Keep
    default List<Map<String, String>> executePredeliveryKeyRequest(String deviceId, String contentId, String payload) {
        return Collections.emptyList();
    }


    /**
     * Get the client protected private data which is used in initialization request.
     *
     * @return the client protected private data
     */
    @Keep
    String getInitializationClientProtectedPrivateData();

    /**
     * Get the client protected private data which is used in license request.
     *
     * @return the client protected private data
     */
    @Keep
    String getLicenseRequestClientProtectedPrivateData();
}
