/*
 * Builds the REQUEST_INFO parameter for a download transaction from the session's saved resume
 * point, then adds it to the transaction and finishes the transaction. Both steps first check that
 * the parent's token is still the downloader's activeToken. If a cancel or a newer download
 * intervenes, the transaction is never finished.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.cloudservices.DictionaryParam;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.oem.api.serial.SerialTaskRunner;

@Keep
final class RequestInfoJob extends SerialTaskRunner.BackgroundJob<DictionaryParam> {
    @Keep
    final DownloadTransaction parent;
    @Keep
    final Transaction transaction;

    @Keep
    RequestInfoJob(DownloadTransaction parent, Transaction transaction) {
        this.parent = parent;
        this.transaction = transaction;
    }

    @Override
    @Keep
    public final DictionaryParam compute() {
        NcsCloudDataDownloader.TransactionToken transactionToken = this.parent.session.downloader.activeToken;
        DownloadTransaction callback = this.parent;
        // This job is stale, so nothing is built from a resume point that may no longer match the
        // active download.
        if (transactionToken != callback.token) {
            return null;
        }
        NcsCloudDataDownloader.ResumePoint resumePoint = callback.session.resumePoint;
        NcsDownloadRequest ncsDownloadRequest = resumePoint.lastRequest;
        NcsDownloadRequest.TargetInfo targetInfo = ncsDownloadRequest.targetInfo;
        // The request's chunkSize is sent as max_num_items. Progress and versions come from the
        // resume point, not from the request.
        return new DictionaryParam("REQUEST_INFO", NcsCloudDataDownloader.buildRequestInfo(ncsDownloadRequest.id,
                ncsDownloadRequest.type, ncsDownloadRequest.chunkSize, resumePoint.currentNumItems,
                resumePoint.currentVersion, resumePoint.expectedVersion, targetInfo.userId, targetInfo.deviceId,
                targetInfo.applicationId));
    }

    @Override
    @Keep
    public final void onResult(DictionaryParam requestInfoParam) {
        // Checked again because the token can change after compute returns. On a mismatch the
        // transaction is left unfinished and the parameter is discarded.
        if (this.parent.session.downloader.activeToken == this.parent.token) {
            this.transaction.addParam(requestInfoParam);
            this.transaction.finish();
        }
    }
}
