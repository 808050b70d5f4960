/*
 * Declares the queries on the download tables: plain read, update, insert and delete of
 * download_item rows, a per-uuid count, and a cleanup that removes assets without stream keys
 * along with their dependents, all inside one transaction.
 */
package dorsafen.otv.sdk.offline.database;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import dorsafen.otv.sdk.offline.OTVDownloadItem;

@Keep
@Dao
public abstract class DownloadItemDao {
    @Keep
    public DownloadItemDao() {
    }

    @Keep
    @Query("Select * from download_item")
    public abstract List<OTVDownloadItem> getDownloads();

    @Keep
    @Update
    public abstract void updateDownload(OTVDownloadItem downloadItem);

    @Keep
    @Insert
    public abstract long insertDownload(OTVDownloadItem downloadItem);

    @Keep
    @Delete
    public abstract void deleteDownload(OTVDownloadItem downloadItem);

    /**
     * An item with no download_assets row, including one that never had an asset, is deleted.
     */
    @Keep
    @Query("Delete from download_item where id NOT IN (Select download_item_id from download_assets)")
    public abstract void deleteItemsWithNoAsset();

    /**
     * Returns 0 when no row has that uuid.
     */
    @Keep
    @Query("SELECT COUNT(*) FROM download_item WHERE uuid = :uuid")
    public abstract int getDownloadCountForUUID(String uuid);

    @Keep
    @Query("Delete from MediaInfo where downloadAssetId IN (Select id from download_assets where stream_keys is null)")
    public abstract void deleteMediaInfoWithNoStreamKeys();

    @Keep
    @Query("Delete from download_assets where stream_keys is null")
    public abstract void deleteAssetWithNoStreamKeys();

    @Keep
    @Transaction
    public void deleteDownloadsWithNoStreamKeys() {
        // The order follows the foreign keys: MediaInfo rows point at assets and assets point at
        // items, so children go first. Run in reverse, the enforced NO ACTION keys would reject
        // the delete.
        deleteMediaInfoWithNoStreamKeys();
        deleteAssetWithNoStreamKeys();
        deleteItemsWithNoAsset();
    }
}
