package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

/** One download started by a NcsCloudDataDownloader: where it resumes and whom it tells. */
final class DownloadSession {
    final NcsCloudDataDownloader downloader;
    final NcsCloudDataDownloader.ResumePoint resumePoint;
    final NcsCloudDataDownloader.DownloadListener listener;

    DownloadSession(NcsCloudDataDownloader downloader, NcsCloudDataDownloader.ResumePoint resumePoint,
            NcsCloudDataDownloader.DownloadListener listener) {
        this.downloader = downloader;
        this.resumePoint = resumePoint;
        this.listener = listener;
    }
}
