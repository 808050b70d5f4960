package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

/** The transaction of one download, with the token that says whether it is still the active one. */
final class DownloadTransaction {
    final DownloadSession session;
    final NcsCloudDataDownloader.TransactionToken token;

    DownloadTransaction(DownloadSession session, NcsCloudDataDownloader.TransactionToken token) {
        this.session = session;
        this.token = token;
    }
}
