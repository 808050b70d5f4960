/*
 * Declares Room access to the mediainfo table, keyed mainly by downloadAssetId, for inserting,
 * updating, listing, counting and deleting media info rows.
 */
package dorsafen.otv.sdk.offline.database;

import androidx.annotation.Keep;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import dorsafen.otv.sdk.offline.OTVDownloadMediaInfo;

@Keep
@Dao
public interface DownloadMediaInfoDao {
    @Keep
    @Insert
    long insertMediaInfo(OTVDownloadMediaInfo mediaInfo);

    @Keep
    @Update
    void updateMediaInfo(OTVDownloadMediaInfo mediaInfo);

    @Keep
    @Query("SELECT * FROM mediainfo WHERE downloadAssetId = :assetId")
    List<OTVDownloadMediaInfo> getMediaInfoByDownloadAssetId(long assetId);

    /**
     * Returns 0 when no row has the id, so callers can test whether it exists.
     */
    @Keep
    @Query("SELECT count(*) FROM mediainfo WHERE id = :id")
    int getMediaInfoCountWithId(long id);

    @Keep
    @Query("DELETE FROM mediainfo WHERE downloadAssetId = :assetId")
    void deleteWithAssetId(long assetId);
}
