/*
 * Runs download commands on the given looper, picking the work by message.what and the payload in
 * message.obj. Prepare (16) and recover (17 is start; 20 is recover) build a DASH or HLS
 * downloader from the item's content type and add it to the shared list. Start, pause, resume and
 * remove look the downloader up in that list by the item's UUID. License renewal (22) writes its
 * result into the params and releases their semaphore, so a waiting caller can read it. Messages
 * with other codes are only logged. The list belongs to the constructor's caller, and this handler
 * changes it only on its looper thread.
 */
package dorsafen.otv.sdk.offline.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.drm.OTVMediaDrmCallback;
import dorsafen.otv.sdk.offline.OTVDownloadItem;
import dorsafen.otv.sdk.offline.OTVDownloadListener;

@Keep
class DownloadMessageHandler extends Handler {
    @Keep
    private final Context mContext;
    @Keep
    private final OTVDownloadListener mInternalListener;
    /**
     * Shared with the caller, so adds and removes here are seen by whoever built this handler.
     */
    @Keep
    private final List<DownloadItemImpl> mStreamDownloaders;

    @Keep
    public DownloadMessageHandler(Context context, Looper looper, OTVDownloadListener internalListener, List<DownloadItemImpl> streamDownloaders) {
        super(looper);
        mContext = context;
        mInternalListener = internalListener;
        mStreamDownloaders = streamDownloaders;
    }

    @Keep
    @Override
    public void handleMessage(Message message) {
        OTVLog.i("DownloadMessageHandler", "Enter with msg.what = " + message.what);
        switch (message.what) {
            // Codes 16 and 22 carry DownloadPreparationParams; every other handled code carries an
            // OTVDownloadItem. A wrong payload type fails with ClassCastException.
            case 16:
                handlePrepareMessage((DownloadPreparationParams) message.obj);
                break;
            case 17:
                // The whole Message is passed so that arg2 can reach startDownload unchanged.
                handleStartDownloadMessage((OTVDownloadItem) message.obj, message);
                break;
            case 18:
                handlePauseDownloadMessage((OTVDownloadItem) message.obj);
                break;
            case 19:
                handleRemoveDownloadMessage((OTVDownloadItem) message.obj);
                break;
            case 20:
                handleRecoverDownloadMessage((OTVDownloadItem) message.obj);
                break;
            case 21:
                handleResumeDownloadMessage((OTVDownloadItem) message.obj);
                break;
            case 22:
                handleDownloadLicenseMessage((DownloadPreparationParams) message.obj);
                break;
        }
        OTVLog.i("DownloadMessageHandler", "Leave");
    }

    @Keep
    private void handleResumeDownloadMessage(OTVDownloadItem dlItem) {
        // An unknown UUID is logged and the command is dropped, with no error reported.
        DownloadItemImpl streamDownloader = getDownloaderByUUID(dlItem.getUUID(), mStreamDownloaders);
        if (streamDownloader == null) {
            OTVLog.i("DownloadMessageHandler", "no valid streamDownloader, should not happen ...");
            return;
        }
        streamDownloader.resumeDownload();
    }

    @Keep
    private void handleRecoverDownloadMessage(OTVDownloadItem dlItem) {
        // Recovery passes no DRM callback and calls setupDownloadItemImp instead of loadManifest,
        // unlike prepare.
        DownloadItemImpl item = createDownloadItemImpl(dlItem, null);

        if (item != null) {
            // Added to the list so later start, pause, resume and remove messages can find it by
            // UUID.
            mStreamDownloaders.add(item);

            item.setupDownloadItemImp();
        } else {

            OTVLog.w("DownloadMessageHandler", "Content type not supported");

        }
    }

    @Keep
    private void handleRemoveDownloadMessage(OTVDownloadItem dlItem) {
        DownloadItemImpl streamDownloader = getDownloaderByUUID(dlItem.getUUID(), mStreamDownloaders);
        if (streamDownloader == null) {
            OTVLog.i("DownloadMessageHandler", "no valid streamDownloader, should not happen ...");
            return;
        }
        streamDownloader.removeDownload();
        // The downloader leaves the list only after removeDownload returns. Later messages for the
        // same UUID then miss and are logged.
        mStreamDownloaders.remove(streamDownloader);
    }

    @Keep
    private void handlePrepareMessage(DownloadPreparationParams param) {
        OTVDownloadItem dlItem = param.downloadItem;
        // Here the params' DRM callback is handed on, while recovery passes null.
        DownloadItemImpl item = createDownloadItemImpl(dlItem, param.mediaDrmCallback);

        if (item != null) {
            mStreamDownloaders.add(item);

            // Prepare goes on to loadManifest, which leads to handlePreparedEvent in the
            // stream-specific class.
            item.loadManifest();
        } else {
            OTVLog.w("DownloadMessageHandler", "Could not recover download");
        }
    }

    @Keep
    private void handleStartDownloadMessage(OTVDownloadItem dlItem, Message message) {
        DownloadItemImpl streamDownloader = getDownloaderByUUID(dlItem.getUUID(), mStreamDownloaders);
        if (streamDownloader == null) {
            OTVLog.i("DownloadMessageHandler", "no valid streamDownloader, should not happen ...");
            return;
        }
        streamDownloader.startDownload(message.arg2);
    }

    @Keep
    private void handlePauseDownloadMessage(OTVDownloadItem dlItem) {
        DownloadItemImpl streamDownloader = getDownloaderByUUID(dlItem.getUUID(), mStreamDownloaders);
        if (streamDownloader == null) {
            OTVLog.i("DownloadMessageHandler", "no valid streamDownloader, should not happen ...");
            return;
        }
        streamDownloader.pauseDownload();
    }

    @Keep
    private DownloadItemImpl getDownloaderByUUID(String uuid, List<DownloadItemImpl> streamDownloaders) {
        for (DownloadItemImpl streamDownloader : streamDownloaders) {
            if (streamDownloader.getDlItem().getUUID().equals(uuid))
                return streamDownloader;
        }
        return null;
    }

    @Keep
    protected DownloadItemImpl createDownloadItemImpl(OTVDownloadItem dlItem, @Nullable OTVMediaDrmCallback mediaDrmCallback) {
        DownloadItemImpl item = null;
        // content type 1 is DASH, 0 is HLS
        if (dlItem.getContentType() == 1) {
            item = new DashDownloadItemImpl(mContext, dlItem, mediaDrmCallback, this.mInternalListener);
        } else if (dlItem.getContentType() == 0) {
            item = new HlsDownloadItemImpl(mContext, dlItem, mediaDrmCallback, this.mInternalListener);
        } else {
            OTVLog.w("DownloadMessageHandler", "Create download item failed for content type " + dlItem.getContentType());
        }
        return item;
    }

    @Keep
    private void handleDownloadLicenseMessage(DownloadPreparationParams param) {
        OTVDownloadItem dlItem = param.downloadItem;
        DownloadItemImpl streamDownloader = getDownloaderByUUID(dlItem.getUUID(), mStreamDownloaders);
        if (streamDownloader == null) {
            OTVLog.i("DownloadMessageHandler", "no valid streamDownloader, should not happen ...");
        } else {
            // mResult is written only when a downloader is found; otherwise it keeps whatever
            // value the caller set, false by default.
            param.mResult = streamDownloader.renewLicense(param.mediaDrmCallback);
        }
        // Released whether or not a downloader was found, so a thread blocked on the semaphore
        // after posting code 22 is not left waiting for an unknown UUID.
        if (param.mSemaphore != null) {
            param.mSemaphore.release();
        }
    }
}
