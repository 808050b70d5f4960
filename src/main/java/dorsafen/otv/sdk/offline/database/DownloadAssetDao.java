/*
 * Declares Room access to the download_assets table, looked up by row id or by the owning download
 * item's id; DownloadAssetDao_Impl carries it out.
 */
package dorsafen.otv.sdk.offline.database;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import dorsafen.otv.sdk.offline.OTVDownloadAsset;

@Keep
@Dao
public interface DownloadAssetDao {
    /**
     * Returns the new row id, or -1 when the Impl's INSERT OR IGNORE skips the row.
     */
    @Keep
    @Insert
    long insertAsset(OTVDownloadAsset asset);

    @Keep
    @Update
    void updateAsset(OTVDownloadAsset asset);

    /** The asset of a download item, or null when it has none. */
    @Keep
    @Query("SELECT * FROM download_assets WHERE download_item_id = :downloadItemId")
    OTVDownloadAsset getDownloadAssetByDownloadItemId(long downloadItemId);

    /**
     * Counts rows with this id; 0 means no such asset.
     */
    @Keep
    @Query("SELECT COUNT(*) FROM download_assets WHERE id = :id")
    int getAssetCountWithId(long id);

    /**
     * Removes every asset row of the item, and nothing if it has none.
     */
    @Keep
    @Query("DELETE FROM download_assets WHERE download_item_id = :downloadItemId")
    void deleteWithItemId(long downloadItemId);
}
