/*
 * Sets up DRM-protected HLS playback and hands the unlocked stream to the player. irdatoCall sets
 * the stream options, builds license custom data with putObteriaSampleData, turns it into XML with
 * getObteriaSampleData and opens the shared m_MediaStream with an inner observer. The observer
 * then gets callbacks from the stream. It relays license requests as HTTP POSTs and feeds each
 * reply back through processUrlResponse, logs DRM events, and in render opens mVisualOnPlayer at
 * mManifestUrlString and mPosition. Those two fields are only set by irdatoCall and
 * setManifestUrl, so one of them must run before render can use real values.
 */
package com.dalrera.labox.fullinfo.presentation.player;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.player.presentation.LicenseServerCustomData;
import com.dalrera.labox.player.presentation.OptimumVideoOutputConnector;
import com.dalrera.labox.util.NewVisualOnPlayer;
import com.dalrera.labox.util.Utils;
import com.obteria.cws.MediaEventData;
import com.obteria.cws.MediaEventType;
import com.obteria.cws.MediaException;
import com.obteria.cws.MediaOption;
import com.obteria.cws.MediaOutputRestrictions;
import com.obteria.cws.MediaStream;
import com.obteria.cws.MediaStreamObserver;
import com.obteria.cws.MediaUrlType;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class NewDrmHelper {


    private String TAG = NewDrmHelper.class.getSimpleName();
    private NewVisualOnPlayer mVisualOnPlayer;
    private Context mContext;
    /**
     * One stream object for the whole helper; irdatoCall closes it if it is open and reopens it
     * instead of creating a new one. The observer's eventNotify can set this field to null.
     */
    private MediaStream m_MediaStream = new MediaStream();

    /**
     * Empty until irdatoCall or setManifestUrl stores a URL; render passes this value to
     * openPlayer.
     */
    private String mManifestUrlString = "";
    /**
     * Start position handed to openPlayer in render, parsed from the string argument of
     * irdatoCall.
     */
    private long mPosition = 0;
    private PlayerFragment playerFragment;
    /**
     * Compared case-insensitively with "DVR_SCHEDULE" and "DVR_RECORD" to decide whether a failed
     * open is also reported to the fragment.
     */
    private String mModuleType;

    /**
     * The player reference is read from the fragment once, here, so a player the fragment creates
     * later is not seen by this helper.
     */
    public NewDrmHelper(Context context, PlayerFragment playerFragment, String moduleType) {
        mContext = context;
        mVisualOnPlayer = playerFragment.getVisualOnPlayer();
        this.playerFragment = playerFragment;
        this.mModuleType = moduleType;
    }

    public String getManifestUrl() {
        return mManifestUrlString;
    }

    public void setManifestUrl(String manifestUrl) {
        this.mManifestUrlString = manifestUrl;
    }

    public MediaStream getMediaStream() {
        return m_MediaStream;
    }

    /**
     * Stores the URL and position for render, then configures and opens the stream. No exception
     * escapes: every failure is sent to the crash log and printed, and the caller gets no result
     * value.
     */
    public void irdatoCall(String streamingUrl, String position, String sessionId, String callSign) {
        Logger.i(TAG, "irdatoCall streamingUrl: " + streamingUrl);
        mManifestUrlString = streamingUrl;
        mPosition = Utils.parseInteger(position);
        try {
            // These options are set through static calls with the context and are set again on
            // every call, before the stream is opened.
            MediaStream.setOptionInt(this.mContext, MediaOption.ENABLE_DIRECT_INTEGRATION, 1);
            MediaStream.setOptionInt(this.mContext, MediaOption.ENABLE_HTTPS,  0);
            MediaStream.setOptionInt(this.mContext, MediaOption.INITIAL_RATE_LOCK_COUNT,  50000);
            MediaStream.setOptionInt(this.mContext, MediaOption.NO_SIGNATURE_REQUIRED, 1);

            // render=true lets the observer's render open the player; the null override means
            // license requests go to the URL the stream supplies.
            MediaStreamObserverImpl observer = new MediaStreamObserverImpl(mContext, true, MediaUrlType.HLS, null);
            MediaStream.setOptionInt(this.mContext, MediaOption.OBTERIA_RIGHTS, 0);
            // Closing first lets a repeated irdatoCall reuse the same stream object without
            // leaving the earlier session open.
            if (m_MediaStream.isOpen())
                m_MediaStream.close();

            // Custom data is built first and then serialized, so the last argument is the XML
            // string, not the object.
            m_MediaStream.open(this.mContext, observer, MediaUrlType.HLS, this.mManifestUrlString, getObteriaSampleData(putObteriaSampleData(sessionId, callSign)));
        } catch (MediaException ex) {
            // Only the two DVR module types report the failure: the error code is taken from the
            // localized "player_streaming_stops" message via Utils.getErrorCode, and the
            // MediaException result value is sent with it.
            if (!TextUtils.isEmpty(mModuleType) && (mModuleType.equalsIgnoreCase("DVR_SCHEDULE") || mModuleType.equalsIgnoreCase("DVR_RECORD"))) {
                String errorTitle = MessageStub.getMessage(mContext, "player_streaming_stops");
                String errorCode = Utils.getErrorCode(errorTitle).trim();
                playerFragment.fetchLogSessionDVRStreamingApi(errorCode, String.valueOf(ex.getResult().value()));
            }
            LCrashlyticsManager.logException(ex);
            ex.printStackTrace();
        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);
            ex.printStackTrace();
        } finally {
            // Runs whether open succeeded or threw, so after each call this helper holds neither
            // the context nor the player reference.
            mContext = null;
            mVisualOnPlayer = null;
        }
    }

    /**
     * Fills a custom-data object with session, user, token, device details and one output
     * connector. If any setter throws, the exception is logged and the partly filled object is
     * still returned.
     */
    public LicenseServerCustomData putObteriaSampleData(String sessionId, String callSign) {
        Logger.d(TAG, "LicenseServerCustomData enter ");
        LicenseServerCustomData licenseServerCustomData = new LicenseServerCustomData();
        try {
            OptimumVideoOutputConnector optimumVideoOutputConnector = new OptimumVideoOutputConnector();
            List<OptimumVideoOutputConnector> optimumVideoOutputConnectorList = new ArrayList<OptimumVideoOutputConnector>();

            // A null session id is replaced by the fixed value "1234", so the XML always has a
            // session id.
            licenseServerCustomData.setSessionId((sessionId != null) ? sessionId : "1234");
            licenseServerCustomData.setOptimumId(Utils.getUserName());
            licenseServerCustomData.setAuthToken(Utils.access_token);
            licenseServerCustomData.Platform("Android");
            licenseServerCustomData.setClientId("ClientID");
            licenseServerCustomData.setOperatingSystemVersion(Build.VERSION.RELEASE);
            licenseServerCustomData.Manufacturer(Build.VERSION.RELEASE);
            licenseServerCustomData.Brand(Build.BRAND);
            licenseServerCustomData.setModel(Build.MODEL);
            licenseServerCustomData.setCallSign(callSign);
            optimumVideoOutputConnector.Init("Embedded", false, false);
            optimumVideoOutputConnectorList.add(optimumVideoOutputConnector);
            // The count is set by hand to match the one connector added above; both the count and
            // the list are written to the XML, so they must change together.
            licenseServerCustomData.setconnectorCount(1);
            licenseServerCustomData.setConnectorList(optimumVideoOutputConnectorList);
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            Logger.d("LivePlayer", "putObteriaSampleData :" + e);
            e.printStackTrace();
        }
        Logger.d(TAG, "LicenseServerCustomData exit ");
        return licenseServerCustomData;

    }

    /**
     * Writes the custom data as an XML document with a fixed element order. Platform,
     * OperatingSystemVersion, Manufacturer, Brand and Model are read from constants and Build
     * here, not from the object. If serializing throws, the exception is logged and whatever was
     * written before the failure is returned, which may be incomplete XML or an empty string.
     */
    private String getObteriaSampleData(LicenseServerCustomData licenseServerCustomData) throws Exception {
        Logger.d(TAG, "getObteriaSampleData enter ");
        final XmlSerializer xmls = Xml.newSerializer();
        StringWriter xmlSW = new StringWriter();
        try {
            xmls.setOutput(xmlSW);
            // Declares UTF-8 with standalone="yes" in the XML header.
            xmls.startDocument("UTF-8", true);
            xmls.startTag("", "LicenseServerCustomData");
            xmls.startTag("", "SessionId");
            xmls.text(licenseServerCustomData.getSessionId());
            xmls.endTag("", "SessionId");
            xmls.startTag("", "OptimumId");
            xmls.text(licenseServerCustomData.getOptimumId());
            xmls.endTag("", "OptimumId");
            xmls.startTag("", "AuthToken");
            xmls.text(licenseServerCustomData.getAuthToken());
            xmls.endTag("", "AuthToken");
            xmls.startTag("", "CallSign");
            xmls.text(licenseServerCustomData.getCallSign());
            xmls.endTag("", "CallSign");
            xmls.startTag("", "Platform");
            xmls.text("Android");
            xmls.endTag("", "Platform");
            xmls.startTag("", "OperatingSystemVersion");
            xmls.text(Build.VERSION.RELEASE);
            xmls.endTag("", "OperatingSystemVersion");
            xmls.startTag("", "Manufacturer");
            xmls.text(Build.MANUFACTURER);
            xmls.endTag("", "Manufacturer");
            xmls.startTag("", "Brand");
            xmls.text(Build.BRAND);
            xmls.endTag("", "Brand");
            xmls.startTag("", "Model");
            xmls.text(Build.MODEL);
            xmls.endTag("", "Model");
            xmls.startTag("", "ConnectorCount");
            xmls.text(Integer.toString(licenseServerCustomData.getconnectorCount()));
            xmls.endTag("", "ConnectorCount");
            xmls.startTag("", "ConnectorList");
            // One OptimumVideoOutputConnector element per list entry; with the list from
            // putObteriaSampleData that is a single element.
            for (OptimumVideoOutputConnector optimumVideoOutputConnector : licenseServerCustomData.getConnectorList()) {
                xmls.startTag("", "OptimumVideoOutputConnector");
                boolean canEnableCgmsa = optimumVideoOutputConnector.getCanEnableCgmsa();
                // Boolean.toString gives "true" or "false", the text written inside the flag
                // elements.
                String strCgmsa = new Boolean(canEnableCgmsa).toString();
                boolean canEnableHdcp = optimumVideoOutputConnector.getCanEnableHdcp();
                String strHdcp = new Boolean(canEnableHdcp).toString();
                xmls.startTag("", "CanEnableCgmsa");
                xmls.text(strCgmsa);
                xmls.endTag("", "CanEnableCgmsa");
                xmls.startTag("", "CanEnableHdcp");
                xmls.text(strHdcp);
                xmls.endTag("", "CanEnableHdcp");
                xmls.startTag("", "ConnectorType");
                xmls.text(optimumVideoOutputConnector.getConnectorType());
                xmls.endTag("", "ConnectorType");
                xmls.endTag("", "OptimumVideoOutputConnector");
            }
            xmls.endTag("", "ConnectorList");
            xmls.endTag("", "LicenseServerCustomData");
            xmls.endDocument();
            Logger.d(TAG, "getObteriaSampleData exit ");
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
            Logger.e(TAG, e.getMessage());
        }

        return xmlSW.toString();
    }

    /**
     * Stream callback handler: it carries license traffic between the stream and the license
     * server and starts playback.
     */
    private class MediaStreamObserverImpl implements MediaStreamObserver {

        private Context mContext;
        /**
         * Ensures cancelCleanLicenseStore is requested at most once per observer.
         */
        private boolean m_cancelSent = false;
        /**
         * Starts true; set false when the cancel request throws, or when maintenance still reaches
         * its total after a cancel was sent.
         */
        private boolean m_success = true;
        /**
         * Off by default and changed only through setEnableCancelCleanStore; while off,
         * maintenance progress events are only logged.
         */
        private boolean m_enableCancelCleanStore = false;
        private boolean m_render = false;
        private MediaUrlType m_urlType = MediaUrlType.HLS;
        private String m_licenseOverrideUrl = null;

        public MediaStreamObserverImpl(Context context, boolean render, MediaUrlType urlType, String licenseOverrideUrl) {
            commonInit(context, render, urlType, licenseOverrideUrl);
        }

        public void commonInit(Context context, boolean render, MediaUrlType urlType, String licenseOverrideUrl) {
            mContext = context;
            m_render = render;
            m_urlType = urlType;
            m_licenseOverrideUrl = licenseOverrideUrl;
        }

        public void setEnableCancelCleanStore(boolean enableCancelCleanStore) {
            m_enableCancelCleanStore = enableCancelCleanStore;
        }

        public boolean isSuccess() {
            return m_success;
        }

        // MediaStreamObserver ---------------------------------------------

        @Override
        public boolean sendUrlRequest(MediaStream stream, String headers, String url, byte requestBytes[]) {
            // Posts the stream's request bytes to the server and passes the reply body back
            // through processUrlResponse. Returns false only when processUrlResponse throws.
            Logger.d(TAG, "sendUrlRequest enter ");
            byte result[] = null;
            String serverURL = url;

            // An override URL, when given, replaces the URL from the stream for every request.
            if (m_licenseOverrideUrl != null) {
                serverURL = m_licenseOverrideUrl;
            }

            Log.v(TAG,"CV sendUrlRequest URL " + serverURL + "\n");

            try {
                URL httpurl = new URL(serverURL);
                HttpURLConnection connection = (HttpURLConnection) httpurl.openConnection();
                connection.setConnectTimeout(60000 /*milliseconds*/);
                connection.setReadTimeout(60000 /*milliseconds*/);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/octet-stream");

                // CR becomes LF before splitting, so "A: b\r\nC: d:e" splits into "A: b", "", "C:
                // d:e". The empty piece is skipped, and the split limit of 2 keeps the later
                // colon, so the headers are A=b and C="d:e".
                String tmp = headers.replace("\r", "\n");
                String headersArray[] = tmp.split("\n");

                for (String header : headersArray) {
                    if (header.length() > 0) {
                        if (header.contains(":")) {
                            String nameValue[] = header.split(":", 2);

                            if (nameValue.length == 2) {
                                connection.setRequestProperty(nameValue[0].trim(), nameValue[1].trim());
                            }
                        }
                    }
                }
                connection.setDoOutput(true);
                DataOutputStream printout = new DataOutputStream(connection.getOutputStream());
                printout.write(requestBytes, 0, requestBytes.length);
                printout.flush();
                printout.close();
                // getInputStream throws for error status codes, so a 4xx or 5xx reply goes to the
                // catch block instead of being read as a body.
                int responseCode = connection.getResponseCode();
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                // Reads the body 50 bytes at a time until read returns -1, collecting it all in
                // memory.
                byte[] buffer = new byte[ 50 ];
                int len;

                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1)
                {
                    byteArrayOutputStream.write(buffer, 0, len);
                }

                result = byteArrayOutputStream.toByteArray();
                inputStream.close();

                Log.v(TAG,"CV sendUrlRequest serverresponseCode " + responseCode + "\n");
                connection.disconnect();

            }
            catch (Exception e)
            {
                LCrashlyticsManager.logException(e);
                e.printStackTrace();

                Log.v(TAG,"CV sendUrlRequest exception raised\n\n");
                // Any failure while sending or reading replaces the reply with these literal
                // bytes, so the stream always gets a response to process.
                result = "Response failure".getBytes();
            }
            try
            {
                // The return value reflects only whether the stream accepted the reply. If it
                // accepts the substituted failure bytes, the method still returns true.
                stream.processUrlResponse(result);
            }
            catch (MediaException e)
            {
                LCrashlyticsManager.logException(e);
                Logger.e(TAG, "processUrlResponse failed ");
                e.printStackTrace();
                Logger.d(TAG, "sendUrlRequest exit ");
                return false;
            }

            Logger.d(TAG, "sendUrlRequest exit ");
            return true;
        }

        @Override
        public void eventNotify(MediaStream stream, MediaEventType eventType, MediaEventData eventData) {
            Logger.d(TAG, "eventNotify enter ");
            Log.v(TAG, "Event Notify: " + eventType.toString() + " -- " + eventData.getResult1() + ":" + eventData.getResult2() + ":" + eventData.getResult3() + ":" + eventData.getString() + "\n");

            if (m_enableCancelCleanStore && (eventType == MediaEventType.DRM_MAINTENANCE_PROGRESS)) {
                // Result2 is compared with Result3/3 in integer division. With Result3=9 the limit
                // is 3, so the cancel is sent once Result2 reaches 4; with Result3=2 the limit is
                // 0 and any positive Result2 sends it.
                if (!m_cancelSent && eventData.getResult2() > eventData.getResult3() / 3) {
                    try {
                        m_MediaStream.cancelCleanLicenseStore(mContext);
                    } catch (MediaException ex) {
                        LCrashlyticsManager.logException(ex);
                        ex.printStackTrace();

                        m_success = false;
                    } finally {
                        mContext = null;
                        m_MediaStream = null;
                    }
                    m_cancelSent = true;
                }
                // Progress that reaches its total after a cancel was sent marks the observer as
                // failed.
                if (m_cancelSent && eventData.getResult2() == eventData.getResult3()) {
                    m_success = false;
                }
            }
            else if (eventType == MediaEventType.EXTERNAL_DISPLAY_RESTRICTION_CHANGED) {
                // The restrictions are read only to be logged; playback is not changed.
                try {
                    MediaOutputRestrictions rc = stream.getOutputRestrictions();
                    String string = "Output Restrictions:\n";
                    string += "   AV: " + rc.getAnalogVideo() + "\n";
                    string += "  CDV: " + rc.getCompressedDigitalVideo() + "\n";
                    string += "  UDV: " + rc.getUncompressedDigitalVideo() + "\n";
                    string += "  CDA: " + rc.getCompressedDigitalAudio() + "\n";
                    string += "  UDA: " + rc.getUncompressedDigitalAudio() + "\n";
                    Log.v(TAG, string);
                }
                catch (MediaException ex) {
                    LCrashlyticsManager.logException(ex);
                    Logger.d(TAG, "MediaException");
                    ex.printStackTrace();
                }
            }
            else if (eventType == MediaEventType.PROVISION_NEEDED) {
                Logger.d(TAG, "PROVISION_NEEDED");
            }
            Logger.d(TAG, "eventNotify exit ");
        }

        @Override
        public void render(String renderUrl) {
            Logger.d(TAG, "render enter ");
            mVisualOnPlayer.initPlayer();
            if (m_render) {
                Log.v(TAG, "MediaStreamObserver.render(\"" + renderUrl + "\") was called");
                if (mVisualOnPlayer != null) {
                    try {
                        Logger.i("VOD book: render" + mPosition);
                        mVisualOnPlayer.openPlayer(mManifestUrlString, mPosition);
                    } catch (Exception e) {
                        LCrashlyticsManager.logException(e);
                        Logger.e(TAG, "MediaStreamObserver render exception");
                        e.printStackTrace();
                    }
                }
                Logger.d(TAG, "render exit ");
            }
        }

        @Override
        public void deviceIdChanged(String previousDeviceId, String newDeviceId) {
            Log.v(TAG, "Device ID Change Detected.\nPrevious Device ID:" + previousDeviceId + "\nNew Device ID:" + newDeviceId + "\n");
        }
    }

}
