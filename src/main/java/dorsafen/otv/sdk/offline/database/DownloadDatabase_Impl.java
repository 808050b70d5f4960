/*
 * Builds, opens and checks the SQLite schema for downloads: three tables chained by foreign keys,
 * where each MediaInfo row points at a download_assets row and each download_assets row points at
 * a download_item row. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens
 * and validates those tables, then hands it to the configured helper factory. clearAllTables
 * empties all three inside one transaction. The three DAO getters each lazily build one shared
 * instance, guarded by this object's lock. The invalidation tracker watches the same three table
 * names.
 */
package dorsafen.otv.sdk.offline.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * Stays null until downloadItemDao() first runs; it is volatile so the unlocked null check in
   * the getter sees a fully built instance published by another thread.
   */
  @Keep
  private volatile DownloadItemDao _downloadItemDao;

  /**
   * Same lazy, volatile pattern as _downloadItemDao, filled by downloadMediaInfoDao().
   */
  @Keep
  private volatile DownloadMediaInfoDao _downloadMediaInfoDao;

  /**
   * Same lazy, volatile pattern, filled by downloadAssetDao().
   */
  @Keep
  private volatile DownloadAssetDao _downloadAssetDao;

  @Keep
  public DownloadDatabase_Impl() {
  }

  @Override
  @Keep
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 2. The first hash string passed after it must equal
    // the one written into room_master_table in createAllTables, because RoomOpenHelper compares
    // the stored value with it to decide whether the file on disk matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      @Keep
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The nullable columns here (local_uri, private_metadata, state) must match the columns
        // given notNull false in onValidateSchema. Any change to a column in this statement needs
        // the same change there, or the next open reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `uri` TEXT NOT NULL, `local_uri` TEXT, `private_metadata` TEXT, `content_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `time_elapsed` INTEGER NOT NULL, `time_remaining` INTEGER NOT NULL, `bitrate_estimate` INTEGER NOT NULL, `bits_downloaded` INTEGER NOT NULL, `progress` REAL NOT NULL, `state` INTEGER, `error_what` INTEGER NOT NULL, `error_extra` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaInfo` (`infoid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadAssetId` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `resolution` TEXT, `totalSizeEstimate` INTEGER NOT NULL, `totalSizeDownloaded` INTEGER NOT NULL, `numberOfSegmentsDownloaded` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `uri` TEXT, FOREIGN KEY(`downloadAssetId`) REFERENCES `download_assets`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexes the child key of the foreign key, so SQLite can find the MediaInfo rows of an
        // asset without scanning the whole table when that asset is updated or deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MediaInfo_downloadAssetId` ON `MediaInfo` (`downloadAssetId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_assets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `download_item_id` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `stream_keys` TEXT, `is_protected` INTEGER NOT NULL, `offline_keyset_id` BLOB, `prm_content_id` TEXT, `prm_syntax` TEXT, FOREIGN KEY(`download_item_id`) REFERENCES `download_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_download_assets_download_item_id` ON `download_assets` (`download_item_id`)");
        // Room keeps its identity hash in a single row with the fixed id 42. INSERT OR REPLACE
        // overwrites that row if it is already there, instead of failing on the duplicate id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '897219fde5c1790039e5402a83c0b85b')");
      }

      @Override
      @Keep
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the tables are gone, every registered callback is told about the destructive
        // migration. mCallbacks may be null when none were registered, so it is checked first.
        _db.execSQL("DROP TABLE IF EXISTS `download_item`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `download_assets`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      @Keep
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      @Keep
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before anything else, so later base-class calls made from the
        // callbacks below already use the open database.
        mDatabase = _db;
        // SQLite turns foreign key enforcement off on each new connection, so it is switched on at
        // every open. Without this, the download_assets and MediaInfo references would not be
        // checked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      @Keep
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs; this schema declares no
        // FTS tables, and the shadow table map in createInvalidationTracker is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      @Keep
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      @Keep
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds on disk. Column arguments are name, type, notNull, primary key position, default
        // value and origin. For example, id is INTEGER, notNull true, position 1, while local_uri
        // is TEXT, notNull false, position 0.
        final HashMap<String, TableInfo.Column> _columnsDownloadItem = new HashMap<String, TableInfo.Column>(15);
        _columnsDownloadItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("local_uri", new TableInfo.Column("local_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("private_metadata", new TableInfo.Column("private_metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("time_elapsed", new TableInfo.Column("time_elapsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("time_remaining", new TableInfo.Column("time_remaining", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("bitrate_estimate", new TableInfo.Column("bitrate_estimate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("bits_downloaded", new TableInfo.Column("bits_downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("error_what", new TableInfo.Column("error_what", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadItem.put("error_extra", new TableInfo.Column("error_extra", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // download_item declares no foreign keys and no indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadItem = new TableInfo("download_item", _columnsDownloadItem, _foreignKeysDownloadItem, _indicesDownloadItem);
        final TableInfo _existingDownloadItem = TableInfo.read(_db, "download_item");
        // The check returns at the first table that differs, so later tables are not checked. The
        // message holds both the expected and the found dumps for diagnosis.
        if (!_infoDownloadItem.equals(_existingDownloadItem)) {
          return new RoomOpenHelper.ValidationResult(false, "download_item(dorsafen.otv.sdk.offline.OTVDownloadItem).\n"
                  + " Expected:\n" + _infoDownloadItem + "\n"
                  + " Found:\n" + _existingDownloadItem);
        }
        final HashMap<String, TableInfo.Column> _columnsMediaInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsMediaInfo.put("infoid", new TableInfo.Column("infoid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("downloadAssetId", new TableInfo.Column("downloadAssetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("totalSizeEstimate", new TableInfo.Column("totalSizeEstimate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("totalSizeDownloaded", new TableInfo.Column("totalSizeDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("numberOfSegmentsDownloaded", new TableInfo.Column("numberOfSegmentsDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaInfo.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaInfo = new HashSet<TableInfo.ForeignKey>(1);
        // Mirrors the CREATE statement: child column downloadAssetId refers to download_assets.id,
        // with NO ACTION on update and on delete. The index is expected as non-unique and
        // ascending.
        _foreignKeysMediaInfo.add(new TableInfo.ForeignKey("download_assets", "NO ACTION", "NO ACTION", Arrays.asList("downloadAssetId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMediaInfo = new HashSet<TableInfo.Index>(1);
        _indicesMediaInfo.add(new TableInfo.Index("index_MediaInfo_downloadAssetId", false, Arrays.asList("downloadAssetId"), Arrays.asList("ASC")));
        final TableInfo _infoMediaInfo = new TableInfo("MediaInfo", _columnsMediaInfo, _foreignKeysMediaInfo, _indicesMediaInfo);
        final TableInfo _existingMediaInfo = TableInfo.read(_db, "MediaInfo");
        if (!_infoMediaInfo.equals(_existingMediaInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "MediaInfo(dorsafen.otv.sdk.offline.OTVDownloadMediaInfo).\n"
                  + " Expected:\n" + _infoMediaInfo + "\n"
                  + " Found:\n" + _existingMediaInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadAssets = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloadAssets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadAssets.put("download_item_id", new TableInfo.Column("download_item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadAssets.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadAssets.put("stream_keys", new TableInfo.Column("stream_keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadAssets.put("is_protected", new TableInfo.Column("is_protected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadAssets.put("offline_keyset_id", new TableInfo.Column("offline_keyset_id", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadAssets.put("prm_content_id", new TableInfo.Column("prm_content_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadAssets.put("prm_syntax", new TableInfo.Column("prm_syntax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadAssets = new HashSet<TableInfo.ForeignKey>(1);
        // Each asset row must point at an existing download_item.id, with the same NO ACTION rules
        // as MediaInfo.
        _foreignKeysDownloadAssets.add(new TableInfo.ForeignKey("download_item", "NO ACTION", "NO ACTION", Arrays.asList("download_item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDownloadAssets = new HashSet<TableInfo.Index>(1);
        _indicesDownloadAssets.add(new TableInfo.Index("index_download_assets_download_item_id", false, Arrays.asList("download_item_id"), Arrays.asList("ASC")));
        final TableInfo _infoDownloadAssets = new TableInfo("download_assets", _columnsDownloadAssets, _foreignKeysDownloadAssets, _indicesDownloadAssets);
        final TableInfo _existingDownloadAssets = TableInfo.read(_db, "download_assets");
        if (!_infoDownloadAssets.equals(_existingDownloadAssets)) {
          return new RoomOpenHelper.ValidationResult(false, "download_assets(dorsafen.otv.sdk.offline.OTVDownloadAsset).\n"
                  + " Expected:\n" + _infoDownloadAssets + "\n"
                  + " Found:\n" + _existingDownloadAssets);
        }
        // Reached only when all three tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "897219fde5c1790039e5402a83c0b85b", "d9f0478d71c21fdd9100f9278d2a2e0d");
    // Only the context, the database name and the lifecycle callback are passed on. The factory
    // from the configuration decides which SQLite helper actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, unless the database was configured to allow
    // main-thread queries, since the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks are postponed until commit, so no check can fail partway through the
      // deletes. Children are still deleted before parents: MediaInfo, then download_assets, then
      // download_item.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `MediaInfo`");
      _db.execSQL("DELETE FROM `download_assets`");
      _db.execSQL("DELETE FROM `download_item`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a failing DELETE rolls the transaction back instead of
      // leaving it open; the changes are kept only if setTransactionSuccessful was reached.
      super.endTransaction();
    }
  }

  @Override
  @Keep
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the created tables exactly, or writes to a missing name go unreported
    // to observers. There are no views and no shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_item","MediaInfo","download_assets");
  }

  @Override
  @Keep
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes its implementation reports needing, so the base
    // class can check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadItemDao.class, DownloadItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadMediaInfoDao.class, DownloadMediaInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadAssetDao.class, DownloadAssetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @Keep
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set: no auto-migration specs are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @Keep
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list, so no automatic migrations are registered from here.
    return Arrays.asList();
  }

  @Override
  @Keep
  public DownloadItemDao downloadItemDao() {
    // Fast path without the lock once the instance exists. Inside the lock the field is checked
    // again, so two threads that both saw null still create only one instance. All three getters
    // lock on this object.
    if (_downloadItemDao != null) {
      return _downloadItemDao;
    } else {
      synchronized(this) {
        if(_downloadItemDao == null) {
          _downloadItemDao = new DownloadItemDao_Impl(this);
        }
        return _downloadItemDao;
      }
    }
  }

  @Override
  @Keep
  public DownloadMediaInfoDao downloadMediaInfoDao() {
    if (_downloadMediaInfoDao != null) {
      return _downloadMediaInfoDao;
    } else {
      synchronized(this) {
        if(_downloadMediaInfoDao == null) {
          _downloadMediaInfoDao = new DownloadMediaInfoDao_Impl(this);
        }
        return _downloadMediaInfoDao;
      }
    }
  }

  @Override
  @Keep
  public DownloadAssetDao downloadAssetDao() {
    if (_downloadAssetDao != null) {
      return _downloadAssetDao;
    } else {
      synchronized(this) {
        if(_downloadAssetDao == null) {
          _downloadAssetDao = new DownloadAssetDao_Impl(this);
        }
        return _downloadAssetDao;
      }
    }
  }
}
