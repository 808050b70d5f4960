package com.dalrera.labox.remote.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.util.DeviceUtils;
import com.dalrera.labox.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request strings sent to a box. Every command nests its fields in a top-level
 * "Params" object. Every builder returns null rather than throwing when org.json rejects a value.
 */
@Keep
public class RemoteCommandBuilder {

    @Keep
    private String TAG = getClass().getSimpleName();

    @Keep
    public RemoteCommandBuilder() {
    }

    /**
     * Get the Boxes, Keys, and Application Versions.
     *
     * @return a JSON message to get the version information, or null on failure
     */
    @Keep
    public String getVersionsCommand() {

        // This stays null unless every put succeeds, because the string is only assigned after the
        // whole object is built.
        String vRequestJsonStr = null;
        JSONObject vRequestJSONObject = new JSONObject();
        JSONObject vParamsJSONObject = new JSONObject();

        try {

            vParamsJSONObject.put("Action", "GetVersions");
            // With org.json, putting a null value removes the key, so a null device id leaves
            // "DeviceId" out of the message.
            vParamsJSONObject.put("DeviceId", getDeviceId());
            vParamsJSONObject.put("DeviceModel", getDeviceModel());
            vParamsJSONObject.put("DeviceSoftVersion", getSoftVersion());

            vRequestJSONObject.put("Params", vParamsJSONObject);

            vRequestJsonStr = vRequestJSONObject.toString();

        } catch (JSONException ex) {
            LCrashlyticsManager.logException(ex);
            new StringBuilder().append("getVersionsCommand() exception=")
                    .append(ex.getMessage());
        }

        return vRequestJsonStr;
    }


    /**
     * Send a button event click to a Box
     *
     * @param key the key type
     * @return a JSON key press message, or null on failure
     */
    @Keep
    public String getButtonEventCommand(String key) {

        // A single key is wrapped in a one-element array, so both overloads produce the same
        // message shape.
        String param[] = { key };

        return getButtonEventCommand( param );
    }


    /**
     * Sends the keys as one "Keys" array. A null or empty array returns null without building
     * anything.
     */
    @Keep
    public String getButtonEventCommand(String[] paramVarArgs) {

        String vRequestJsonStr = null;

        if (paramVarArgs != null && paramVarArgs.length >= 1) {

            JSONObject vRequestJSONObject = new JSONObject();
            JSONObject vParamsJSONObject = new JSONObject();
            JSONArray vKeysJSONArray = new JSONArray();

            try {
                int i = 0;
                int j = paramVarArgs.length;
                new StringBuilder().append(TAG)
                        .append("paramVarArgs.length=")
                        .append(j);

                // The array keeps the caller's key order.
                for (i = 0; i < j; i = 1 + i) {

                    new StringBuilder().append(TAG)
                            .append("param[")
                            .append(i)
                            .append("]=")
                            .append(paramVarArgs[i]);

                    vKeysJSONArray.put(paramVarArgs[i]);
                }

                vParamsJSONObject.put("Action", "PressKeys");
                // Every command here except GetVersions carries the constant token "LAN".
                vParamsJSONObject.put("Token", "LAN");
                vParamsJSONObject.put("DeviceId", getDeviceId());
                vParamsJSONObject.put("Keys", vKeysJSONArray);
                vRequestJSONObject.put("Params", vParamsJSONObject);

                vRequestJsonStr = vRequestJSONObject.toString();

            } catch (JSONException ex) {
                LCrashlyticsManager.logException(ex);
                new StringBuilder().append("getButtonEventCommand() exception=")
                        .append(ex.getMessage());
            }
        }

        return vRequestJsonStr;
    }


    /**
     * Watch a channel on TV
     *
     * @param channelName the name of the channel to watch
     * @return a JSON command launching live TV on the channel, or null on failure
     */
    @Keep
    public String watchOnTVCommand(String channelName) {

        String vRequestJsonStr = null;
        JSONObject vRequestJSONObject = new JSONObject();
        JSONObject vParamsJSONObject = new JSONObject();
        JSONArray vKeysJSONArray = new JSONArray();

        try {

            vParamsJSONObject.put("Action", "GotoApp");
            vParamsJSONObject.put("Token", "LAN");
            vParamsJSONObject.put("DeviceId", getDeviceId());
            vParamsJSONObject.put("AppName", "Live");
            // A null channelName drops "ChannelName" from the message, because org.json removes
            // keys put with null.
            vParamsJSONObject.put("ChannelName", channelName);

            vRequestJSONObject.put("Params", vParamsJSONObject);

            vRequestJsonStr = vRequestJSONObject.toString();

        } catch (JSONException ex) {
            LCrashlyticsManager.logException(ex);
            new StringBuilder().append("watchOnTVCommand() exception=")
                    .append(ex.getMessage());
        }

        return vRequestJsonStr;
    }


    /**
     * Watch a NonLinear Item / VOD / Non-Linear on TV
     *
     * @param assetId      id of the asset
     * @param assetType    context of the asset; for "vod" and "startover" the page referrer is appended to the id
     * @param pageReferrer the page referrer
     * @return a JSON command starting the VOD session, or null on failure
     */
    @Keep
    public String watchNonLinearItemCommand(String assetId, String assetType, String pageReferrer) {

        String vRequestJsonStr = null;
        JSONObject vRequestJSONObject = new JSONObject();
        JSONObject vParamsJSONObject = new JSONObject();
        JSONObject vVODItemJSONObject = new JSONObject();

        try {

            vVODItemJSONObject.put("Context", assetType );
            // assetType must not be null: equals is called on it, and the resulting
            // NullPointerException is not caught here. The match is case-sensitive, so "VOD" takes
            // the else branch.
            if ((assetType.equals("vod"))
                    || (assetType.equals("startover"))) {
                // For example, assetId "123" with pageReferrer "HOME" gives "123|HOME". A null
                // pageReferrer becomes the text "null" through string concatenation.
                vVODItemJSONObject.put("AssetId", (assetId + "|" + pageReferrer));
            } else {
                vVODItemJSONObject.put("AssetId", assetId);
            }
            vParamsJSONObject.put("Action", "SessionVODStartUs");
            vParamsJSONObject.put("Token", "LAN");
            vParamsJSONObject.put("DeviceId", getDeviceId());
            vParamsJSONObject.put("VODItem", vVODItemJSONObject);

            vRequestJSONObject.put("Params", vParamsJSONObject);

            vRequestJsonStr = vRequestJSONObject.toString();

        } catch (JSONException ex) {
            LCrashlyticsManager.logException(ex);
            new StringBuilder().append("watchNonLinearItemCommand() exception=")
                    .append(ex.getMessage());
        }
        return vRequestJsonStr;
    }


    /**
     * Get the current volume and mute states of the TV Box.
     *
     * @return a JSON volume request, or null on failure
     */
    @Keep
    public String getGetVolumeCommand() {

        String vRequestJsonStr = null;
        JSONObject vRequestJSONObject = new JSONObject();
        JSONObject vParamsJSONObject = new JSONObject();

        try {

            vParamsJSONObject.put("Action", "GetVolume");
            vParamsJSONObject.put("Token", "LAN");
            vParamsJSONObject.put("DeviceId", getDeviceId());
            vParamsJSONObject.put("DeviceModel", getDeviceModel());
            vParamsJSONObject.put("DeviceSoftVersion", getSoftVersion());
            vRequestJSONObject.put("Params", vParamsJSONObject);

            vRequestJsonStr = vRequestJSONObject.toString();

        } catch (JSONException ex) {
            LCrashlyticsManager.logException(ex);
            new StringBuilder().append("getGetVolumeCommand() exception=")
                    .append(ex.getMessage());
        }

        return vRequestJsonStr;
    }


    /**
     * Change the name of a TV Box.
     *
     * @param userFriendlyBoxName the friendly name of the box
     * @param boxIdNum            the id of the box
     * @return a JSON rename command, or null on failure
     */
    @Keep
    public String renameSTBBoxNameCommand(String userFriendlyBoxName, String boxIdNum) {

        String vRequestJsonStr = null;
        JSONObject vRequestJSONObject = new JSONObject();
        JSONObject vParamsJSONObject = new JSONObject();

        try {

            vParamsJSONObject.put("Token", "LAN");
            vParamsJSONObject.put("Action", "customFriendlyName");
            vParamsJSONObject.put("Value", userFriendlyBoxName);
            vParamsJSONObject.put("DeviceId", getDeviceId());
            // The box being renamed travels under lowercase "id", separately from this device's
            // "DeviceId".
            vParamsJSONObject.put("id", boxIdNum );

            vRequestJSONObject.put("Params", vParamsJSONObject);

            vRequestJsonStr = vRequestJSONObject.toString();

        } catch (JSONException ex) {
            LCrashlyticsManager.logException(ex);
            new StringBuilder().append("renameSTBBoxNameCommand() exception=")
                    .append(ex.getMessage());
        }

        return vRequestJsonStr;
    }



    /**
     * Ask the TV Box for current flash box names and ids
     *
     * @return a JSON flash box command, or null on failure
     */
    @Keep
    public String flashBoxNamesCommand() {

        String vRequestJsonStr = null;
        JSONObject vRequestJSONObject = new JSONObject();
        JSONObject vParamsJSONObject = new JSONObject();

        try {

            // Unlike the other commands, this one sends fixed model and version strings and no
            // DeviceId.
            vParamsJSONObject.put("Action", "GotoApp");
            vParamsJSONObject.put("Token", "LAN");
            vParamsJSONObject.put("DeviceModel", "VoiceControler");
            vParamsJSONObject.put("DeviceSoftVersion", "VC_1.0.0");
            vParamsJSONObject.put("AppName", "SmartVoice");

            vRequestJSONObject.put("Params", vParamsJSONObject);

            vRequestJsonStr = vRequestJSONObject.toString();

        } catch (JSONException ex) {
            LCrashlyticsManager.logException(ex);
            new StringBuilder().append("flashBoxNames() exception=")
                    .append(ex.getMessage());
        }

        return vRequestJsonStr;
    }


    /**
     * Get the session status info for the box
     *
     * @return a JSON session status request, or null on failure
     */
    @Keep
    public String getSessionStatusCommand() {

        String vRequestJsonStr = null;
        JSONObject vRequestJSONObject = new JSONObject();
        JSONObject vParamsJSONObject = new JSONObject();

        try {

            vParamsJSONObject.put("Action", "GetSessionsStatus");
            vParamsJSONObject.put("Token", "LAN");
            vParamsJSONObject.put("DeviceId", getDeviceId());
            vParamsJSONObject.put("DeviceModel", getDeviceModel());
            vParamsJSONObject.put("DeviceSoftVersion", getSoftVersion());

            vRequestJSONObject.put("Params", vParamsJSONObject);

            vRequestJsonStr = vRequestJSONObject.toString();

        } catch (JSONException ex) {
            LCrashlyticsManager.logException(ex);
            new StringBuilder().append("getSessionStatusCommand() exception=")
                    .append(ex.getMessage());
        }

        return vRequestJsonStr;
    }

    /**
     * The static field is read on each call, so every command carries its value at build time.
     */
    @Keep
    private static String getDeviceId(){

        return Utils.device_id;
    }


    @Keep
    private static String getDeviceModel(){

        return DeviceUtils.getDeviceName();
    }


    @Keep
    private static String getSoftVersion(){

        return DeviceUtils.getOsVersion();
    }

}
