package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

/** Settings of a NcsCloudDataDownloader. */
public class NcsCloudDataDownloaderConfig {
}
