// Stand-in for the DRM client's native engine, which no registry serves: only the members
// MediaStream calls. It keeps options, provisioning, licences and open streams in memory; a stream
// renders from its own URL (no descrambling) and the engine fires no events.
package com.obteria.cws;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class MediaEngine {
    private final Map<MediaOption, Integer> options = new HashMap<>();
    private final Set<String> licences = new HashSet<>();
    private final Map<Long, String> streams = new HashMap<>();
    private final String deviceId = UUID.randomUUID().toString();
    private byte[] provisioning;
    private long nextHandle = 1;

    void load(Context context) throws IOException {
    }

    String getVersionString() {
        return "DRM client engine stand-in 1.0";
    }

    synchronized void setOptionInt(MediaOption option, int value) {
        options.put(option, value);
    }

    synchronized int getOptionInt(MediaOption option) {
        Integer value = options.get(option);
        return value == null ? 0 : value;
    }

    String getContentHeader(String url, int urlType) {
        return "";
    }

    MediaContentHeaderInfo getContentHeaderInfo(String url, int urlType) {
        return new MediaContentHeaderInfo(url);
    }

    String getDeviceId(DeviceIdCallback callback, Object unused) {
        return deviceId;
    }

    synchronized void provision(byte[] data) {
        provisioning = data;
    }

    synchronized boolean isProvisioned() {
        return provisioning != null && provisioning.length > 0;
    }

    synchronized String getProvisioningData() {
        return isProvisioned() ? new String(provisioning) : "";
    }

    synchronized MediaContentLicenseRights getLicenseState(String kid, int licenseRightType) {
        boolean held = licences.contains(kid);
        int counts = held ? MediaContentLicenseRights.LICENSE_COUNT_UNRESTRICTED : MediaContentLicenseRights.LICENSE_COUNT_NORIGHTS;
        long span = held ? MediaContentLicenseRights.LICENSE_TIMESPAN_UNRESTRICTED : MediaContentLicenseRights.LICENSE_TIMESPAN_NORIGHTS;
        return new MediaContentLicenseRights(held, counts, counts, span, span, 0, kid, false, false, false, false);
    }

    synchronized void acquireLicense(String kid, LicenseResultCallback result, LicenseCallback licence,
                                     LicenseErrorCallback error, DefaultListener listener, String set) throws MediaException {
        if (kid == null || kid.isEmpty()) throw new MediaException(MediaResult.INVALID_PARAMETER);
        licences.add(kid);
    }

    synchronized void acquireServiceLicense(String serviceId, String userId, String tokenType, UrlLicenseResultCallback result,
                                            UrlLicenseCallback licence, UrlLicenseErrorCallback error,
                                            DefaultListener listener, String set) throws MediaException {
        if (serviceId == null || serviceId.isEmpty()) throw new MediaException(MediaResult.INVALID_PARAMETER);
        licences.add(serviceId);
    }

    synchronized void deleteLicenseStore() {
        licences.clear();
    }

    synchronized int deleteLicenseUsingKId(String kid) {
        return licences.remove(kid) ? 1 : 0;
    }

    void startCleanLicenseStore(CleanStoreCallback callback, DefaultListener listener) throws MediaException {
    }

    void cancelCleanLicenseStore() {
    }

    void detectRoot() {
    }

    void verifyIV() {
    }

    void perfReport(boolean reset) {
    }

    void setState(int state, long value) {
    }

    synchronized StreamSession openStream(String url, RenderCallback render, OpenStreamListener listener,
                                          OpenEventCallback events, DefaultListener defaults, String option) throws MediaException {
        if (url == null || url.isEmpty()) throw new MediaException(MediaResult.INVALID_PARAMETER);
        long handle = nextHandle++;
        streams.put(handle, url);
        return new StreamSession(handle, url);
    }

    synchronized void closeStream(long handle) {
        streams.remove(handle);
    }

    private synchronized void checkOpen(long handle) throws MediaException {
        if (!streams.containsKey(handle)) throw new MediaException(MediaResult.STREAM_NOT_OPEN);
    }

    void forceReconnect(long handle) throws MediaException {
        checkOpen(handle);
    }

    int getBitRate(long handle) throws MediaException {
        checkOpen(handle);
        return 0;
    }

    long getDuration(long handle) throws MediaException {
        checkOpen(handle);
        return 0;
    }

    long getPosition(long handle) throws MediaException {
        checkOpen(handle);
        return 0;
    }

    /** No output is restricted: every level 0, Miracast allowed. */
    MediaOutputRestrictions getOutputRestrictions(long handle) throws MediaException {
        checkOpen(handle);
        return new MediaOutputRestrictions(0, 0, 0, 0, 0, true);
    }

    void processUrlResponse(long handle, byte[] response) throws MediaException {
        checkOpen(handle);
    }

    void sendUrlRequest(long handle, SendUrlRequestCallback callback, String url, String postContentType,
                        byte[] postData) throws MediaException {
        checkOpen(handle);
    }
}
