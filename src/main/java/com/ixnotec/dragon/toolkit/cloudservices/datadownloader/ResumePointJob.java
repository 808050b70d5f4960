/*
 * Turns a download transaction's response into the next ResumePoint and hands it to the session
 * listener. compute parses the response. onResult then checks that the parent's token is still
 * active, clears activeToken, and calls onError when there is no result or onSuccess otherwise,
 * passing the new resume point in both cases.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.serial.SerialTaskRunner;

import java.util.Objects;

@Keep
final class ResumePointJob extends SerialTaskRunner.BackgroundJob<NcsCloudDataDownloader.ResumePoint> {
    @Keep
    final DownloadTransaction parent;
    @Keep
    final TransactionResult result;

    @Keep
    ResumePointJob(DownloadTransaction parent, TransactionResult transactionResult) {
        this.parent = parent;
        this.result = transactionResult;
    }

    @Override
    @Keep
    public final NcsCloudDataDownloader.ResumePoint compute() {
        return parseResumePoint();
    }

    @Override
    @Keep
    public final void onResult(NcsCloudDataDownloader.ResumePoint resumePoint) {
        Objects.toString(resumePoint);
        NcsCloudDataDownloader.TransactionToken transactionToken = this.parent.session.downloader.activeToken;
        DownloadTransaction callback = this.parent;
        if (transactionToken != callback.token) {
            return;
        }
        // Cleared before the listener runs, so the download already counts as finished during the
        // callback and a later cancel has nothing to cancel.
        callback.session.downloader.activeToken = null;
        if (this.result == null) {
            this.parent.session.listener.onError(this.parent.session.downloader, null, resumePoint);
        } else {
            // onSuccess is chosen whenever a result exists, even if parsing failed and resumePoint
            // is therefore null.
            this.parent.session.listener.onSuccess(this.parent.session.downloader, this.result, resumePoint);
        }
    }

    @Keep
    private NcsCloudDataDownloader.ResumePoint parseResumePoint() {
        if (this.parent.session.downloader.activeToken != this.parent.token) {
            return null;
        }
        try {
            Data.Dictionary responseData = this.result.getContents();
            // Example: the stored version is 3 and the item count is 40, and the response has
            // latest_version 5 and ten data items. If actions contains "complete", the new point
            // has version 5, expected 5 and 50 items. Without "complete", the version stays 3
            // while expected becomes 5.
            int newVersion = responseData.getInt("latest_version").value;
            Data.Sequence requestedActions = responseData.getSequence("actions");
            Data.Sequence requestedData = responseData.getSequence("data");
            boolean completed = false;
            int currentVersion = this.parent.session.resumePoint.currentVersion;
            for (int i = 0; i < requestedActions.size(); i++) {
                if (requestedActions.getString(i).value.equals("complete")) {
                    completed = true;
                }
            }
            if (completed) {
                currentVersion = newVersion;
            }
            // The total item count is not read from the response; Integer.MAX_VALUE is stored for
            // it.
            return new NcsCloudDataDownloader.ResumePoint(this.parent.session.resumePoint.lastRequest, currentVersion, newVersion, this.parent.session.resumePoint.currentNumItems + requestedData.size(), Integer.MAX_VALUE);
        } catch (Exception ex) {
            Logger.error(this, "Error parsing the transaction result when downloading data", ex);
            return null;
        }
    }
}
