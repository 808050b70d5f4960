package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

/** One download started by a NcsCloudDataDownloader: where it resumes and whom it tells. */
final class NcsCloudDataDownloader$1 {
    final NcsCloudDataDownloader handler;
    final NcsCloudDataDownloader.ResumePoint resumePoint;
    final NcsCloudDataDownloader.DownloadListener listeners;

    NcsCloudDataDownloader$1(NcsCloudDataDownloader handler, NcsCloudDataDownloader.ResumePoint resumePoint,
            NcsCloudDataDownloader.DownloadListener listeners) {
        this.handler = handler;
        this.resumePoint = resumePoint;
        this.listeners = listeners;
    }
}
