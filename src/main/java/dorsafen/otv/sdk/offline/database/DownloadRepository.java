package dorsafen.otv.sdk.offline.database;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.List;

import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.offline.OTVDownloadAsset;
import dorsafen.otv.sdk.offline.OTVDownloadItem;
import dorsafen.otv.sdk.offline.OTVDownloadMediaInfo;

/**
 * Keeps the item, asset and media info tables linked by ids. Each stage writes the id it receives
 * back into the in-memory object, which later updates and deletes rely on.
 */
@Keep
public class DownloadRepository {
    private static final String CLASS_NAME = "DownloadRepository";
    @Keep
    private DownloadItemDao mDownloadItemDao;
    @Keep
    private DownloadAssetDao mDownloadAssetDao;
    @Keep
    private DownloadMediaInfoDao mMediaInfoDao;

    @Keep
    public DownloadRepository(Context context) {
        // All three DAOs come from the one database instance that getDatabase returns.
        DownloadDatabase db = DownloadDatabase.getDatabase(context);
        this.mDownloadItemDao = db.downloadItemDao();
        this.mDownloadAssetDao = db.downloadAssetDao();
        this.mMediaInfoDao = db.downloadMediaInfoDao();
    }

    /**
     * Insert a Download Item to Database, if Download Item (with the same UUID) has existed in
     * Database,
     * function will no insert with return false
     * if Download Item insertion failed, function will return false
     *
     * @param item the Download Item need insert to Database
     * @return true if Download Item and Asset were inserted. false vice versa
     */
    @Keep
    public boolean insertDownloadItem(OTVDownloadItem item) {
        OTVLog.d(CLASS_NAME, "Enter" + " with uri = " + item.uri);
        // Duplicates are detected by uuid, not by row id.
        if (downloadItemExists(item.uuid)) {
            OTVLog.w(CLASS_NAME, "Leave with download item has existed");
            return false;
        }

        long downloadId = mDownloadItemDao.insertDownload(item);
        /* update Download Item ID for the Download Item Object */
        item.id = (downloadId);

        OTVDownloadAsset asset = item.getAsset();
        boolean result = false;
        // Ids of 0 or below, including -1 from an ignored insert, count as failure, and then no
        // asset or media info is written.
        if (downloadId > 0 && asset != null) {
            long assetId;
            /* update Download ID for obtained Download Asset */
            asset.mDownloadItemId = (downloadId);

            // The asset id is not checked here; addMediaInfos treats a value of 0 or below as
            // failure.
            assetId = mDownloadAssetDao.insertAsset(asset);
            /* update Asset ID for the Asset Object */
            asset.mId = (assetId);

            /* the result of adding Media Infos does not affect the return value */
            addMediaInfos(asset, assetId);
            result = assetId > 0;

        } else {
            OTVLog.w(CLASS_NAME, "insert Download Item to DB failed!");
        }

        OTVLog.d(CLASS_NAME, "Leave - " + result);
        return result;
    }

    /**
     * add Media Info (Bitrate, Resolution, etc.) into a specific Download Asset in Database
     * If a specific Media Info has been existed in Database, function will ignore to Insert it.
     *
     * @param asset   the Download Asset that have Media Info
     * @param assetId the ID of Download Asset in Database
     * @return true if Insertion success. false vice versa
     */
    @Keep
    private boolean addMediaInfos(OTVDownloadAsset asset, long assetId) {
        // A null or empty media info array counts as success. On the first failed insert the loop
        // stops. Rows already inserted stay, and the remaining infos keep their old ids.
        OTVLog.d(CLASS_NAME, "Enter");
        OTVDownloadMediaInfo[] mediaInfos;
        long infoId;
        boolean result = true;
        mediaInfos = asset.getMediaInfo();
        if (assetId > 0) {
            if (mediaInfos != null && mediaInfos.length > 0) {
                for (OTVDownloadMediaInfo mediaInfo : mediaInfos) {
                    // The link to the asset is set before insertion so the row is stored under the
                    // right asset.
                    mediaInfo.mDownloadAssetId = (assetId);
                    infoId = mMediaInfoDao.insertMediaInfo(mediaInfo);
                    if (infoId < 0) {
                        result = false;
                        OTVLog.e(CLASS_NAME, "insert Media Info to DB failed!");
                        break;
                    }
                    // The id is written back so that mediaInfoExists can later find this row.
                    mediaInfo.mId = (infoId);
                }
            }
        } else {
            result = false;
            OTVLog.w(CLASS_NAME, "insert Asset to DB failed!");
        }

        OTVLog.d(CLASS_NAME, "Leave - " + result);
        return result;
    }

    /**
     * Update  a specific Download Item in Database with new value. function will check
     * existence of that with UUID. If Download Item did not exist in Database, updating will
     * return false
     *
     * @param item the Download Item that need update
     * @return true if Update value success, false vice versa
     */
    @Keep
    public boolean updateDownloadItem(OTVDownloadItem item) {
        OTVLog.d(CLASS_NAME, "Enter");

        // Existence is checked by uuid; which row the DAO update then touches is decided by the
        // DAO.
        if (!downloadItemExists(item.uuid)) {
            OTVLog.w(CLASS_NAME, "Leave with download item does not exist");
            return false;
        }

        mDownloadItemDao.updateDownload(item);
        OTVLog.d(CLASS_NAME, "Leave");
        return true;
    }

    /**
     * Update  a specific Media Info  in Database with new value. function will check
     * existence of that with Media Info ID and Asset ID. If Media Info did not exist in Database
     * , updating will
     * return false
     *
     * @param item Download Item that have Media Info that need update
     * @return true if Update value success, false vice versa
     */
    @Keep
    public boolean updateMediaInfo(OTVDownloadItem item) {
        OTVLog.d(CLASS_NAME, "Enter");
        boolean result = true;
        OTVDownloadMediaInfo[] mediaInfos;

        if (!downloadItemExists(item.uuid)) {
            OTVLog.w(CLASS_NAME, "Leave with download item does not exist");
            return false;
        }

        OTVDownloadAsset asset = item.getAsset();
        if (asset == null) {
            OTVLog.w(CLASS_NAME, "Leave with Asset is invalid");
            return false;
        }

        if (!downloadAssetExists(asset.mId)) {
            OTVLog.e(CLASS_NAME, "Leave with assetID does not exist");
            return false;
        }

        // Only selected media infos are written; unselected ones are skipped even if they changed.
        // If a selected info is missing, the method returns false, but infos already updated stay
        // updated.
        mediaInfos = asset.getMediaInfo();
        if(mediaInfos != null) {
            for (OTVDownloadMediaInfo mediaInfo : mediaInfos) {
                if (mediaInfo.mSelected) {
                    if (!mediaInfoExists(mediaInfo.mId)) {
                        OTVLog.e(CLASS_NAME, "Leave - The media info does not exist with " +
                                "assetId = " + mediaInfo.mDownloadAssetId);
                        return false;
                    }
                    mMediaInfoDao.updateMediaInfo(mediaInfo);
                }
            }
        }

        OTVLog.d(CLASS_NAME, "Leave - " + result);
        return result;
    }

    /**
     * Update  a specific Asset in Database with new value. function will check
     * existence of that. If Asset did not exist in Database, updating will return false
     *
     * @param item Download Item whose Asset needs update
     * @return true if Update value success, false vice versa
     */
    @Keep
    public boolean updateAsset(OTVDownloadItem item) {
        OTVLog.d(CLASS_NAME, "Enter");

        if (!downloadItemExists(item.uuid)) {
            OTVLog.w(CLASS_NAME, "Leave with download item does not exist");
            return false;
        }

        // Both the item and its asset must already be stored; the asset is looked up by the id
        // held on the object.
        if (item.getAsset() == null || !downloadAssetExists(item.getAsset().mId)) {
            OTVLog.w(CLASS_NAME, "Leave with assetID does not exist");
            return false;
        }

        mDownloadAssetDao.updateAsset(item.getAsset());

        return true;
    }

    /**
     * Delete a specific Download Item in Database. function will check existence of that,
     * if Download Item did not exist in Database, function will return false. If Download Item has
     * existed, function will delete that Download Item, Asset and Media Info out of the Database
     *
     * @param item Download Item that need remove out of Database
     * @return true if delete success, false vice versa
     */
    @Keep
    public boolean deleteDownloadItem(OTVDownloadItem item) {
        long itemId;
        long assetId;

        if (!downloadItemExists(item.uuid)) {
            OTVLog.w(CLASS_NAME, "Leave with download item does not exist");
            return false;
        }

        // Both ids come from the in-memory object, so they must be the ones written back at insert
        // or loaded by getDownloadItems. Rows are removed from the most dependent upward: media
        // infos, then asset, then item.
        itemId = item.id;

        /* delete Media Infos which related Download Item */
        if (item.mAsset != null) {
            assetId = item.mAsset.mId;
            mMediaInfoDao.deleteWithAssetId(assetId);
        }
        /* delete Download Asset which related Download Item */
        mDownloadAssetDao.deleteWithItemId(itemId);
        /* delete Download Item */
        mDownloadItemDao.deleteDownload(item);

        return true;
    }

    /**
     * Check existence of Download Item in Database by checking UUID
     *
     * @param uuid UUID need to check
     * @return true if existed, false vice versa
     */
    @Keep
    private boolean downloadItemExists(String uuid) {
        OTVLog.d(CLASS_NAME, "Enter");
        boolean result;
        // Any count above zero counts as existing, so duplicate uuids would still report true.
        result = (mDownloadItemDao.getDownloadCountForUUID(uuid) > 0);
        OTVLog.d(CLASS_NAME, "Leave - " + result);
        return result;
    }

    /**
     * Check existence of Asset in Database by checking ID
     *
     * @param assetId the ID of Asset
     * @return true if existed, false vice versa
     */
    @Keep
    private boolean downloadAssetExists(long assetId) {
        OTVLog.d(CLASS_NAME, "Enter");
        boolean result;
        result = (mDownloadAssetDao.getAssetCountWithId(assetId) > 0);
        OTVLog.d(CLASS_NAME, "Leave - " + result);
        return result;
    }

    /**
     * Check existence of Media Info in Database by checking ID
     *
     * @param mediaInfoId the ID of Media Info
     * @return true if existed, false vice versa
     */
    @Keep
    private boolean mediaInfoExists(long mediaInfoId) {
        OTVLog.d(CLASS_NAME, "Enter");
        boolean result;
        result = (mMediaInfoDao.getMediaInfoCountWithId(mediaInfoId) > 0);
        OTVLog.d(CLASS_NAME, "Leave - " + result);
        return result;
    }

    /**
     * Delete the Download Items that have no stream keys out of Database
     */
    @Keep
    public void removeDownloadsWithoutStreamKeys() {
        mDownloadItemDao.deleteDownloadsWithNoStreamKeys();
    }

    /**
     * Get all Download Item, Asset and Media Info out of Database and pass to a List
     *
     * @return List: List contains all Download Item out of Database
     */
    @Keep
    public List<OTVDownloadItem> getDownloadItems() {
        OTVLog.d(CLASS_NAME, "Enter");
        List<OTVDownloadItem> downloadItemList = mDownloadItemDao.getDownloads();
        OTVDownloadAsset asset;
        List<OTVDownloadMediaInfo> infoList;

        // Each item is rebuilt with its asset and that asset's media infos, taken from the asset's
        // id.
        for (OTVDownloadItem item : downloadItemList) {
            asset = mDownloadAssetDao.getDownloadAssetByDownloadItemId(item.id);
            if (asset != null) {
                infoList = mMediaInfoDao.getMediaInfoByDownloadAssetId(asset.mId);
                // No stored media infos gives a zero-length array, not null.
                asset.mMediasInfo = (infoList.toArray(new OTVDownloadMediaInfo[0]));
            }
            item.mAsset = (asset);
        }

        OTVLog.d(CLASS_NAME, "Leave");
        return downloadItemList;
    }
}
