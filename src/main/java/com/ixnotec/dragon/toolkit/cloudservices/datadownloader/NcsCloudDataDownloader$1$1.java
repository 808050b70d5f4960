package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

/** The transaction of one download, with the token that says whether it is still the active one. */
final class NcsCloudDataDownloader$1$1 {
    final NcsCloudDataDownloader$1 outer;
    final NcsCloudDataDownloader.TransactionToken token;

    NcsCloudDataDownloader$1$1(NcsCloudDataDownloader$1 outer, NcsCloudDataDownloader.TransactionToken token) {
        this.outer = outer;
        this.token = token;
    }
}
