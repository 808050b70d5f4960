/*
 * Bundles a download item and DRM callback for handler messages; license renewal also returns its
 * result through mResult and mSemaphore.
 */
package dorsafen.otv.sdk.offline.impl;

import androidx.annotation.Keep;

import java.util.concurrent.Semaphore;

import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;
import dorsafen.otv.sdk.offline.OTVDownloadItem;

@Keep
class DownloadPreparationParams {
    @Keep
    OTVDownloadItem downloadItem;
    @Keep
    OTVMediaDrmCallback mediaDrmCallback;
    @Keep
    Semaphore mSemaphore;
    @Keep
    boolean mResult;
}
