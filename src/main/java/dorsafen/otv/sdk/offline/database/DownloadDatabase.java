/*
 * Room database for offline downloads, with three entity tables each reached through its own DAO
 * and download states stored through Converters. getDatabase lazily builds one shared instance
 * with double-checked locking, so every caller in the process gets the same database.
 */
package dorsafen.otv.sdk.offline.database;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dorsafen.otv.sdk.offline.OTVDownloadAsset;
import dorsafen.otv.sdk.offline.OTVDownloadItem;
import dorsafen.otv.sdk.offline.OTVDownloadMediaInfo;

/** The downloads database (schema version 2): items, their assets and the assets' media infos. */
@Keep
@Database(entities = {OTVDownloadItem.class, OTVDownloadMediaInfo.class, OTVDownloadAsset.class}, version = 2)
@TypeConverters(Converters.class)
public abstract class DownloadDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "otv_downloads.db";
    // volatile, so a thread that sees a non-null sInstance also sees the fully built database that
    // the double check relies on.
    private static volatile DownloadDatabase sInstance;

    @Keep
    public abstract DownloadItemDao downloadItemDao();

    @Keep
    public abstract DownloadMediaInfoDao downloadMediaInfoDao();

    @Keep
    public abstract DownloadAssetDao downloadAssetDao();

    /** One database per process, opened on the application context. */
    @Keep
    public static DownloadDatabase getDatabase(Context context) {
        // The first check skips the lock once the database exists; the second, inside the lock,
        // stops two racing first callers from each building one.
        if (sInstance == null) {
            synchronized (DownloadDatabase.class) {
                if (sInstance == null) {
                    // The application context keeps the process-wide instance from holding an
                    // activity, and the context passed to later calls is ignored.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            DownloadDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return sInstance;
    }
}
