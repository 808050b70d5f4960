package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

/** The transaction of one download, with the token that says whether it is still the active one. */
final class DownloadTransaction {
    final DownloadSession outer;
    final NcsCloudDataDownloader.TransactionToken token;

    DownloadTransaction(DownloadSession outer, NcsCloudDataDownloader.TransactionToken token) {
        this.outer = outer;
        this.token = token;
    }
}
