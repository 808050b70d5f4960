/*
 * Tracks one in-flight cloud download and the progress needed to resume it. The activeToken field
 * is the shared marker: background jobs in this package compare their own token with it by
 * identity and drop their work when the two differ. cancel clears it on the handler's looper, and
 * a finished ResumePointJob clears it before reporting. ResumePoint records the request sent and
 * how far the versions and item counts got, and buildRequestInfo turns those numbers into the
 * REQUEST_INFO dictionary for the next request.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.oem.api.serial.SerialTaskRunner;

import org.json.JSONObject;

@Keep
public class NcsCloudDataDownloader {

    @Keep
    CloudServices cloudServices;

    @Keep
    NcsCloudDataDownloaderConfig config;
    @Keep
    SerialTaskRunner taskRunner;
    @Keep
    private NMTHandler handler;
    @Keep
    TransactionToken activeToken;

    @Keep
    public interface DownloadListener {
        @Keep
        void onError(NcsCloudDataDownloader ncsCloudDataDownloader, TransactionError transactionError, ResumePoint resumePoint);

        @Keep
        void onSuccess(NcsCloudDataDownloader ncsCloudDataDownloader, TransactionResult transactionResult, ResumePoint resumePoint);
    }

    @Keep
    public static class ResumePoint implements JSONCompliant {
        @Keep
        final NcsDownloadRequest lastRequest;
        @Keep
        final int currentVersion;
        @Keep
        final int expectedVersion;
        @Keep
        final int currentNumItems;
        @Keep
        final int totalNumItems;

        @Keep
        ResumePoint(NcsDownloadRequest lastRequest, int currentVersion, int expectedVersion, int currentNumItems, int totalNumItems) {
            this.lastRequest = lastRequest;
            this.currentVersion = currentVersion;
            this.expectedVersion = expectedVersion;
            this.currentNumItems = currentNumItems;
            this.totalNumItems = totalNumItems;
        }

        @Override
        @Keep
        public final String toString() {
            return "[request:" + this.lastRequest + ", currentVersion:" + this.currentVersion + ", expectedVersion:" + this.expectedVersion + ", currentNumItems:" + this.currentNumItems + ", totalNumItems:" + this.totalNumItems + "]";
        }

        @Override
        @Keep
        public JSONObject toJSON() {
            JsonBuilder builder = new JsonBuilder();
            builder.putCompliant("rp_request", this.lastRequest);
            builder.putValue("rp_cur_version", Integer.valueOf(this.currentVersion));
            builder.putValue("rp_exp_version", Integer.valueOf(this.expectedVersion));
            builder.putValue("rp_cur_num_items", Integer.valueOf(this.currentNumItems));
            builder.putValue("rp_tot_num_items", Integer.valueOf(this.totalNumItems));
            return builder;
        }

    }

    @Keep
    static final class TransactionToken {
        @Keep
        Transaction transaction;

        @Keep
        TransactionToken(byte unused) {
            this();
        }

        @Keep
        private TransactionToken() {
        }
    }

    /** Builds the REQUEST_INFO dictionary sent with a download transaction. */
    @Keep
    static Data.Dictionary buildRequestInfo(String id, String type, int maxNumItems, int currentNumItems,
            int currentVersion, int expectedVersion, String userId, String deviceId, String applicationId) {
        // Counts and versions are stored as given. For example, maxNumItems 50, currentNumItems
        // 100, currentVersion 3 and expectedVersion 5 produce those four numbers under their keys.
        Data.Dictionary requestInfo = new Data.Dictionary();
        requestInfo.put("id", id);
        requestInfo.put("type", type);
        requestInfo.put("max_num_items", maxNumItems);
        requestInfo.put("current_num_items", currentNumItems);
        requestInfo.put("current_version", currentVersion);
        requestInfo.put("expected_version", expectedVersion);
        // target_info is always added, even when all three ids are null, in which case it is an
        // empty dictionary. A null id is left out rather than stored.
        Data.Dictionary targetInfoDataDict = new Data.Dictionary();
        if (userId != null) {
            targetInfoDataDict.put("user_id", userId);
        }
        if (deviceId != null) {
            targetInfoDataDict.put("device_id", deviceId);
        }
        if (applicationId != null) {
            targetInfoDataDict.put("application_id", applicationId);
        }
        requestInfo.put("target_info", targetInfoDataDict);
        return requestInfo;
    }

    @Keep
    public void cancel() {
        // The check and the clearing run later on the handler's looper, so cancel returns before
        // the transaction is actually cancelled.
        this.handler.postToLooper(new Runnable() {
            @Override
            @Keep
            public final void run() {
                if (NcsCloudDataDownloader.this.activeToken != null) {
                    if (NcsCloudDataDownloader.this.activeToken.transaction != null) {
                        NcsCloudDataDownloader.this.activeToken.transaction.cancel();
                    }
                    // The token is cleared even when no transaction is attached yet, so pending
                    // jobs see a mismatch, do nothing, and the listener gets no callback for this
                    // download.
                    NcsCloudDataDownloader.this.activeToken = null;
                }
            }
        });
    }
}
