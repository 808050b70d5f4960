package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

/** One download started by a NcsCloudDataDownloader: where it resumes and whom it tells. */
final class DownloadSession {
    final NcsCloudDataDownloader handler;
    final NcsCloudDataDownloader.ResumePoint resumePoint;
    final NcsCloudDataDownloader.DownloadListener listeners;

    DownloadSession(NcsCloudDataDownloader handler, NcsCloudDataDownloader.ResumePoint resumePoint,
            NcsCloudDataDownloader.DownloadListener listeners) {
        this.handler = handler;
        this.resumePoint = resumePoint;
        this.listeners = listeners;
    }
}
