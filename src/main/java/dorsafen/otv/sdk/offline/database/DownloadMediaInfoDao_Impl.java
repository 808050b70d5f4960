/*
 * Stores and reads media-info rows (bitrate, resolution, size estimate and downloaded bytes,
 * segment count, selected flag, uri) in the MediaInfo table through Room. The constructor builds
 * every statement and adapter once against the shared database. Each write method runs its
 * statement inside its own transaction, and the two reads bind a pooled query, walk the cursor and
 * release both in finally. Insert and update resolve conflicts with OR IGNORE, so a clash changes
 * no row instead of throwing. Rows belong to an asset through downloadAssetId, which
 * DownloadRepository sets on each object before inserting it.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorsafen.otv.sdk.offline.OTVDownloadMediaInfo;

@Keep
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadMediaInfoDao_Impl implements DownloadMediaInfoDao {
  // Every adapter and statement below is bound to this database, which also supplies the
  // transactions and the check against suspending transactions.
  @Keep
  private final RoomDatabase __db;

  @Keep
  private final EntityInsertionAdapter __insertionAdapterOfOTVDownloadMediaInfo;

  @Keep
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOTVDownloadMediaInfo;

  @Keep
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOTVDownloadMediaInfo;

  @Keep
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Compiled on first use and reused across calls, so each acquire must be matched by a release,
  // as deleteWithAssetId does in its finally block.
  @Keep
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithAssetId;

  @Keep
  public DownloadMediaInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOTVDownloadMediaInfo = new EntityInsertionAdapter<OTVDownloadMediaInfo>(__db) {
      @Override
      @Keep
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id: a new object
        // with mId 0 gets the next id, while mId 7 is inserted as row 7, or dropped by OR IGNORE
        // if a conflicting row already exists.
        return "INSERT OR IGNORE INTO `MediaInfo` (`infoid`,`downloadAssetId`,`bitrate`,`resolution`,`totalSizeEstimate`,`totalSizeDownloaded`,`numberOfSegmentsDownloaded`,`selected`,`uri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      @Keep
      public void bind(SupportSQLiteStatement stmt, OTVDownloadMediaInfo value) {
        // The bind indexes must follow the column order in the query above, so index 1 is infoid
        // and index 9 is uri.
        stmt.bindLong(1, value.mId);
        stmt.bindLong(2, value.mDownloadAssetId);
        stmt.bindLong(3, value.mBitrate);
        if (value.mResolution == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.mResolution);
        }
        stmt.bindLong(5, value.mTotalSizeInBytesEstimate);
        stmt.bindLong(6, value.mTotalSizeInBytesDownloaded);
        stmt.bindLong(7, value.mNumberOfSegmentsDownloaded);
        final int _tmp;
        // SQLite has no boolean type, so selected is stored as 1 or 0 and read back as true for
        // any nonzero value.
        _tmp = value.mSelected ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.mURI == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mURI);
        }
      }
    };
    this.__deletionAdapterOfOTVDownloadMediaInfo = new EntityDeletionOrUpdateAdapter<OTVDownloadMediaInfo>(__db) {
      @Override
      @Keep
      public String createQuery() {
        return "DELETE FROM `MediaInfo` WHERE `infoid` = ?";
      }

      @Override
      @Keep
      public void bind(SupportSQLiteStatement stmt, OTVDownloadMediaInfo value) {
        stmt.bindLong(1, value.mId);
      }
    };
    this.__updateAdapterOfOTVDownloadMediaInfo = new EntityDeletionOrUpdateAdapter<OTVDownloadMediaInfo>(__db) {
      @Override
      @Keep
      public String createQuery() {
        // The key in WHERE (index 10) is bound to the same mId as the SET infoid (index 1), so an
        // update rewrites the other columns but never moves a row to a new id.
        return "UPDATE OR IGNORE `MediaInfo` SET `infoid` = ?,`downloadAssetId` = ?,`bitrate` = ?,`resolution` = ?,`totalSizeEstimate` = ?,`totalSizeDownloaded` = ?,`numberOfSegmentsDownloaded` = ?,`selected` = ?,`uri` = ? WHERE `infoid` = ?";
      }

      @Override
      @Keep
      public void bind(SupportSQLiteStatement stmt, OTVDownloadMediaInfo value) {
        stmt.bindLong(1, value.mId);
        stmt.bindLong(2, value.mDownloadAssetId);
        stmt.bindLong(3, value.mBitrate);
        if (value.mResolution == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.mResolution);
        }
        stmt.bindLong(5, value.mTotalSizeInBytesEstimate);
        stmt.bindLong(6, value.mTotalSizeInBytesDownloaded);
        stmt.bindLong(7, value.mNumberOfSegmentsDownloaded);
        final int _tmp;
        _tmp = value.mSelected ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.mURI == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mURI);
        }
        stmt.bindLong(10, value.mId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @Keep
      public String createQuery() {
        // With no WHERE clause this clears every media-info row for every asset.
        final String _query = "DELETE FROM MediaInfo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithAssetId = new SharedSQLiteStatement(__db) {
      @Override
      @Keep
      public String createQuery() {
        final String _query = "DELETE FROM MediaInfo WHERE downloadAssetId = ?";
        return _query;
      }
    };
  }

  @Override
  @Keep
  public long insertMediaInfo(OTVDownloadMediaInfo mediaInfo) {
    // Room refuses blocking calls made inside a suspending transaction, so the check runs before
    // this method opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when OR IGNORE drops the row; addMediaInfos treats a negative
      // id as a failed insert and stops.
      long _result = __insertionAdapterOfOTVDownloadMediaInfo.insertAndReturnId(mediaInfo);
      // Without this mark, endTransaction in finally rolls the insert back, which is also what
      // happens when the insert throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @Keep
  public void updateMediaInfo(OTVDownloadMediaInfo mediaInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is thrown away, so an mId that matches no row updates nothing
      // and reports no error.
      __updateAdapterOfOTVDownloadMediaInfo.handle(mediaInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @Keep
  public void deleteWithAssetId(final long assetId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction begins, and the finally block releases
    // it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithAssetId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, assetId);
    __db.beginTransaction();
    try {
      // Deleting an asset id that has no rows removes nothing and is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithAssetId.release(_stmt);
    }
  }

  @Override
  @Keep
  public List<OTVDownloadMediaInfo> getMediaInfoByDownloadAssetId(final long downloadAssetId) {
    final String _sql = "SELECT * FROM MediaInfo WHERE downloadAssetId = ?";
    // Takes a pooled query sized for one argument; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadAssetId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "infoid");
      final int _cursorIndexOfDownloadAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadAssetId");
      final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfTotalSizeInBytesEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSizeEstimate");
      final int _cursorIndexOfTotalSizeInBytesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSizeDownloaded");
      final int _cursorIndexOfNumberOfSegmentsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSegmentsDownloaded");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfURI = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      // Sized to the row count; when no rows match, the caller gets an empty list, never null.
      final List<OTVDownloadMediaInfo> _result = new ArrayList<OTVDownloadMediaInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OTVDownloadMediaInfo _item;
        _item = new OTVDownloadMediaInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.mId = _tmpId;
        final long _tmpDownloadAssetId;
        _tmpDownloadAssetId = _cursor.getLong(_cursorIndexOfDownloadAssetId);
        _item.mDownloadAssetId = _tmpDownloadAssetId;
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfBitrate);
        _item.mBitrate = _tmpBitrate;
        // The null check keeps an SQL NULL resolution as a Java null, which the insert and update
        // binders write back as NULL.
        if (_cursor.isNull(_cursorIndexOfResolution)) {
          _item.mResolution = null;
        } else {
          _item.mResolution = _cursor.getString(_cursorIndexOfResolution);
        }
        final long _tmpTotalSizeInBytesEstimate;
        _tmpTotalSizeInBytesEstimate = _cursor.getLong(_cursorIndexOfTotalSizeInBytesEstimate);
        _item.mTotalSizeInBytesEstimate = _tmpTotalSizeInBytesEstimate;
        final long _tmpTotalSizeInBytesDownloaded;
        _tmpTotalSizeInBytesDownloaded = _cursor.getLong(_cursorIndexOfTotalSizeInBytesDownloaded);
        _item.mTotalSizeInBytesDownloaded = _tmpTotalSizeInBytesDownloaded;
        final int _tmpNumberOfSegmentsDownloaded;
        _tmpNumberOfSegmentsDownloaded = _cursor.getInt(_cursorIndexOfNumberOfSegmentsDownloaded);
        _item.mNumberOfSegmentsDownloaded = _tmpNumberOfSegmentsDownloaded;
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp != 0;
        _item.mSelected = _tmpSelected;
        if (_cursor.isNull(_cursorIndexOfURI)) {
          _item.mURI = null;
        } else {
          _item.mURI = _cursor.getString(_cursorIndexOfURI);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @Keep
  public int getMediaInfoCountWithId(final long mediaInfoId) {
    // DownloadRepository only checks whether this count is greater than zero to decide whether a
    // media info exists.
    final String _sql = "SELECT COUNT(*) FROM MediaInfo WHERE infoid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaInfoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, giving 0; the fallback to 0 covers a
      // cursor that has no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Keep
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a long, an int or a String.
    return Collections.emptyList();
  }
}
