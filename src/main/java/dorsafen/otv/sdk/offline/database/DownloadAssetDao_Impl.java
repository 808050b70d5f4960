/*
 * Carries out DownloadAssetDao with prepared SQLite statements: writes go through Room adapters
 * inside a transaction, and reads map cursor columns onto a new OTVDownloadAsset. Insert and
 * update share bindAsset, which binds the eight columns in table order, and update then binds the
 * id again for its WHERE clause. Each write checks it isn't inside a suspending transaction, opens
 * a transaction, marks it successful only after the statement ran, and ends it in finally, so a
 * throw leaves the table unchanged.
 */
package dorsafen.otv.sdk.offline.database;

import android.database.Cursor;

import androidx.annotation.Keep;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import dorsafen.otv.sdk.offline.OTVDownloadAsset;

/** Room DAO for the download_assets table, in the form Room generates for DownloadAssetDao. */
@Keep
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadAssetDao_Impl implements DownloadAssetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OTVDownloadAsset> __insertionAdapterOfOTVDownloadAsset;

  private final EntityDeletionOrUpdateAdapter<OTVDownloadAsset> __updateAdapterOfOTVDownloadAsset;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWithItemId;

  @Keep
  public DownloadAssetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOTVDownloadAsset = new EntityInsertionAdapter<OTVDownloadAsset>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, leaving the id to the database, while a nonzero
        // mId is inserted as given. OR IGNORE skips a row that would break a constraint instead of
        // throwing.
        return "INSERT OR IGNORE INTO `download_assets` (`id`,`download_item_id`,`duration`,`stream_keys`,`is_protected`,`offline_keyset_id`,`prm_content_id`,`prm_syntax`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OTVDownloadAsset value) {
        bindAsset(stmt, value);
      }
    };
    this.__updateAdapterOfOTVDownloadAsset = new EntityDeletionOrUpdateAdapter<OTVDownloadAsset>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is set on the row whose id is the ninth argument; OR IGNORE
        // leaves the row unchanged without an error on a constraint clash.
        return "UPDATE OR IGNORE `download_assets` SET `id` = ?,`download_item_id` = ?,`duration` = ?,`stream_keys` = ?,`is_protected` = ?,`offline_keyset_id` = ?,`prm_content_id` = ?,`prm_syntax` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OTVDownloadAsset value) {
        bindAsset(stmt, value);
        // Parameter 9 is the WHERE id, since bindAsset fills only parameters 1 to 8.
        stmt.bindLong(9, value.mId);
      }
    };
    // Compiled once and reused; acquire hands out the cached statement when no other caller holds
    // it.
    this.__preparedStmtOfDeleteWithItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM download_assets WHERE download_item_id = ?";
      }
    };
  }

  // Parameter order must match the column list of both queries, from 1 id through 8 prm_syntax.
  // Null strings and a null keyset blob bind SQL NULL, and the boolean is stored as 1 or 0.
  private static void bindAsset(SupportSQLiteStatement stmt, OTVDownloadAsset value) {
    stmt.bindLong(1, value.mId);
    stmt.bindLong(2, value.mDownloadItemId);
    stmt.bindLong(3, value.mDuration);
    if (value.mStreamKeys == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.mStreamKeys);
    }
    stmt.bindLong(5, value.mIsProtected ? 1 : 0);
    if (value.mOfflineKeysetId == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindBlob(6, value.mOfflineKeysetId);
    }
    if (value.mPrmContentId == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.mPrmContentId);
    }
    if (value.mPrmSyntax == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.mPrmSyntax);
    }
  }

  @Override
  public long insertAsset(OTVDownloadAsset asset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the inserted row's rowid, or -1 if OR IGNORE skipped it.
      long _result = __insertionAdapterOfOTVDownloadAsset.insertAndReturnId(asset);
      // Without this mark, endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAsset(OTVDownloadAsset asset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds through bindAsset and executes the UPDATE inside the open transaction.
      __updateAdapterOfOTVDownloadAsset.handle(asset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWithItemId(final long downloadItemId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins and released in finally,
    // so it is free for the next caller even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithItemId.acquire();
    _stmt.bindLong(1, downloadItemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithItemId.release(_stmt);
    }
  }

  @Override
  public OTVDownloadAsset getDownloadAssetByDownloadItemId(final long downloadItemId) {
    final String _sql = "SELECT * FROM download_assets WHERE download_item_id = ?";
    // Takes the SQL with its argument count of 1 and may reuse a pooled query object; release in
    // finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, downloadItemId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor isn't copied into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name and throw if a column is missing, so the mapping
      // doesn't depend on the column order of SELECT *.
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMDownloadItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_item_id");
      final int _cursorIndexOfMDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMStreamKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_keys");
      final int _cursorIndexOfMIsProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_protected");
      final int _cursorIndexOfMOfflineKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_keyset_id");
      final int _cursorIndexOfMPrmContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "prm_content_id");
      final int _cursorIndexOfMPrmSyntax = CursorUtil.getColumnIndexOrThrow(_cursor, "prm_syntax");
      final OTVDownloadAsset _result;
      // Only the first row is read, and no row gives null; if several rows share the item id, the
      // first one the query returns wins.
      if (_cursor.moveToFirst()) {
        _result = new OTVDownloadAsset();
        _result.mId = _cursor.getLong(_cursorIndexOfMId);
        _result.mDownloadItemId = _cursor.getLong(_cursorIndexOfMDownloadItemId);
        _result.mDuration = _cursor.getLong(_cursorIndexOfMDuration);
        // Nullable columns map SQL NULL to null, and is_protected below reads any nonzero int as
        // true.
        _result.mStreamKeys = _cursor.isNull(_cursorIndexOfMStreamKeys) ? null : _cursor.getString(_cursorIndexOfMStreamKeys);
        _result.mIsProtected = _cursor.getInt(_cursorIndexOfMIsProtected) != 0;
        _result.mOfflineKeysetId = _cursor.isNull(_cursorIndexOfMOfflineKeysetId) ? null : _cursor.getBlob(_cursorIndexOfMOfflineKeysetId);
        _result.mPrmContentId = _cursor.isNull(_cursorIndexOfMPrmContentId) ? null : _cursor.getString(_cursorIndexOfMPrmContentId);
        _result.mPrmSyntax = _cursor.isNull(_cursorIndexOfMPrmSyntax) ? null : _cursor.getString(_cursorIndexOfMPrmSyntax);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAssetCountWithId(final long id) {
    final String _sql = "SELECT COUNT(*) FROM download_assets WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns exactly one row; the 0 covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converters for this DAO, because every column it binds or reads is a
  // primitive, a string or a blob.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
