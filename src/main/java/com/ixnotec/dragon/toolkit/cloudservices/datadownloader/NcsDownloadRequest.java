/*
 * Describes one data download by id, type, chunk size and target user, device and application.
 * Value equality over all six fields lets an equal request be matched as the same download. toJSON
 * writes the same fields under snake_case keys.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;

import org.json.JSONObject;

import java.util.Objects;

/** What to download (id and type), in chunks of chunkSize items, for whom; equal requests resume each other. */
public class NcsDownloadRequest implements JSONCompliant {

    /** Whose data it is; null ids are not sent. */
    public static class TargetInfo {
        final String userId;
        final String deviceId;
        final String applicationId;

        public TargetInfo(String userId, String deviceId, String applicationId) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.applicationId = applicationId;
        }
    }

    final String id;
    final String type;
    final int chunkSize;
    final TargetInfo targetInfo;

    public NcsDownloadRequest(String id, String type, int chunkSize, TargetInfo targetInfo) {
        this.id = id;
        this.type = type;
        this.chunkSize = chunkSize;
        // A null target becomes one with all ids null, so equals, hashCode and toJSON can read its
        // fields without null checks.
        this.targetInfo = targetInfo != null ? targetInfo : new TargetInfo(null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NcsDownloadRequest)) return false;
        NcsDownloadRequest r = (NcsDownloadRequest) o;
        // The ids are compared by value, so two separately built TargetInfo objects with the same
        // ids match; hashCode hashes the same six fields so that equal requests hash alike.
        return chunkSize == r.chunkSize && Objects.equals(id, r.id) && Objects.equals(type, r.type)
                && Objects.equals(targetInfo.userId, r.targetInfo.userId)
                && Objects.equals(targetInfo.deviceId, r.targetInfo.deviceId)
                && Objects.equals(targetInfo.applicationId, r.targetInfo.applicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, chunkSize, targetInfo.userId, targetInfo.deviceId, targetInfo.applicationId);
    }

    @Override
    public String toString() {
        // Target ids are left out of the text, so requests for different users can print the same.
        return "[id:" + id + ", type:" + type + ", chunkSize:" + chunkSize + "]";
    }

    @Override
    public JSONObject toJSON() {
        JsonBuilder builder = new JsonBuilder();
        builder.putValue("id", id);
        builder.putValue("type", type);
        builder.putValue("chunk_size", Integer.valueOf(chunkSize));
        builder.putValue("user_id", targetInfo.userId);
        builder.putValue("device_id", targetInfo.deviceId);
        builder.putValue("application_id", targetInfo.applicationId);
        // The builder itself is returned as the JSONObject.
        return builder;
    }
}
