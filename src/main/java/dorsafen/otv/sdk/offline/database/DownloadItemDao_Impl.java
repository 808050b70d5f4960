/*
 * Persists OTVDownloadItem rows in the download_item table through Room and clears rows left
 * without stream keys or assets. The constructor builds the insert, delete and update adapters and
 * the reusable shared statements once against the given RoomDatabase. Each write method then runs
 * its statement inside a transaction: it begins, marks success, and ends in a finally block, so an
 * exception rolls the change back. Reads acquire a pooled RoomSQLiteQuery, run it through
 * DBUtil.query, map each cursor row to an OTVDownloadItem, and release both cursor and query in
 * finally.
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

import dorsafen.otv.sdk.offline.OTVDownloadItem;

@Keep
public final class DownloadItemDao_Impl extends DownloadItemDao {

    /**
     * Database that owns every statement, adapter and transaction used here; all methods go
     * through it.
     */
    @Keep
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT once and binds one item per call; used only by insertDownload.
     */
    @Keep
    private final EntityInsertionAdapter __insertionAdapterOfOTVDownloadItem;

    /**
     * Deletes by primary key only; used by deleteDownload.
     */
    @Keep
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOTVDownloadItem;

    /**
     * Rewrites every column of the row matched by id; used by updateDownload.
     */
    @Keep
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfOTVDownloadItem;

    @Keep
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    @Keep
    private final SharedSQLiteStatement __preparedStmtOfUpdateAllMatchingStates;

    /**
     * A SharedSQLiteStatement hands out one compiled statement reused across calls, so each
     * acquire must be paired with a release, as the delete methods below do in finally.
     */
    @Keep
    private final SharedSQLiteStatement __preparedStmtOfDeleteMediaInfoWithNoStreamKeys;

    @Keep
    private final SharedSQLiteStatement __preparedStmtOfDeleteAssetWithNoStreamKeys;

    @Keep
    private final SharedSQLiteStatement __preparedStmtOfDeleteItemsWithNoAsset;

    @Keep
    public DownloadItemDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOTVDownloadItem =
                new EntityInsertionAdapter<OTVDownloadItem>(__db) {
                    @Override
                    @Keep
                    public String createQuery() {
                        // OR IGNORE makes a constraint conflict skip the row instead of throwing.
                        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid:
                        // an item with id 0 gets the next free id, while an item with id 7 is
                        // stored as row 7, or ignored if row 7 already exists.
                        return "INSERT OR IGNORE INTO `download_item` (`id`,`uuid`,`uri`,`local_uri`,`private"
                                + "_metadata`,`content_type`,`start_time`,`time_elapsed`,`time_remaining`,`bitrate_estimate"
                                + "`,`bits_downloaded`,`progress`,`state`,`error_what`,`error_extra`) VALUES (nullif(?,"
                                + " 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    @Keep
                    public void bind(final SupportSQLiteStatement stmt,
                            final OTVDownloadItem value) {
                        // Bind indexes must follow the column order in createQuery, from id at 1
                        // to error_extra at 15; reordering either side silently stores values in
                        // the wrong columns.
                        stmt.bindLong(1, value.id);
                        // Nullable strings need bindNull, because bindString does not take null;
                        // the same pattern repeats for uri, local_uri and private_metadata.
                        if (value.uuid == null) {
                            stmt.bindNull(2);
                        } else {
                            stmt.bindString(2, value.uuid);
                        }
                        if (value.uri == null) {
                            stmt.bindNull(3);
                        } else {
                            stmt.bindString(3, value.uri);
                        }
                        if (value.mLocalURI == null) {
                            stmt.bindNull(4);
                        } else {
                            stmt.bindString(4, value.mLocalURI);
                        }
                        if (value.mPrivateMetadata == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, value.mPrivateMetadata);
                        }
                        stmt.bindLong(6, value.mContentType);
                        stmt.bindLong(7, value.mStartTime);
                        stmt.bindLong(8, value.mTimeElapsed);
                        stmt.bindLong(9, value.mTimeRemaining);
                        stmt.bindLong(10, value.mBitrateEstimate);
                        stmt.bindLong(11, value.mBitsDownloaded);
                        // The float progress is widened to double for binding; getDownloads reads
                        // it back with getFloat.
                        stmt.bindDouble(12, value.mProgress);
                        // State is stored as an integer through Converters, and getDownloads turns
                        // it back with intToOTVDownloadState, so both conversions must stay in
                        // step.
                        stmt.bindLong(13, Converters.fromOTVDownloadState(value.mState));
                        stmt.bindLong(14, value.mErrorWhat);
                        stmt.bindLong(15, value.mErrorExtra);
                    }
                };
        this.__deletionAdapterOfOTVDownloadItem = new EntityDeletionOrUpdateAdapter<OTVDownloadItem>(
                __db) {
            @Override
            @Keep
            public String createQuery() {
                // Only the id is matched, so the other fields of the item passed in have no effect
                // on which row is removed.
                return "DELETE FROM `download_item` WHERE `id` = ?";
            }

            @Override
            @Keep
            public void bind(final SupportSQLiteStatement stmt, final OTVDownloadItem value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfOTVDownloadItem = new EntityDeletionOrUpdateAdapter<OTVDownloadItem>(
                __db) {
            @Override
            @Keep
            public String createQuery() {
                // Every column, id included, is overwritten on the row whose id matches. OR IGNORE
                // means a constraint conflict leaves the row unchanged without error, and an id
                // with no row updates nothing.
                return "UPDATE OR IGNORE `download_item` SET `id` = ?,`uuid` = ?,`uri` = ?,`local_uri` "
                        + "= ?,`private_metadata` = ?,`content_type` = ?,`start_time` = ?,`time_elapsed`"
                        + " = ?,`time_remaining` = ?,`bitrate_estimate` = ?,`bits_downloaded` = ?"
                        + ",`progress` = ?,`state` = ?,`error_what` = ?,`error_extra` = ? WHERE "
                        + "`id` = ?";
            }

            @Override
            @Keep
            public void bind(final SupportSQLiteStatement stmt, final OTVDownloadItem value) {
                stmt.bindLong(1, value.id);
                if (value.uuid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uuid);
                }
                if (value.uri == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.uri);
                }
                if (value.mLocalURI == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.mLocalURI);
                }
                if (value.mPrivateMetadata == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.mPrivateMetadata);
                }
                stmt.bindLong(6, value.mContentType);
                stmt.bindLong(7, value.mStartTime);
                stmt.bindLong(8, value.mTimeElapsed);
                stmt.bindLong(9, value.mTimeRemaining);
                stmt.bindLong(10, value.mBitrateEstimate);
                stmt.bindLong(11, value.mBitsDownloaded);
                stmt.bindDouble(12, value.mProgress);
                stmt.bindLong(13, Converters.fromOTVDownloadState(value.mState));
                stmt.bindLong(14, value.mErrorWhat);
                stmt.bindLong(15, value.mErrorExtra);
                // The 16th parameter fills the WHERE clause; it is the same id bound at index 1,
                // so the row keeps its id.
                stmt.bindLong(16, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @Keep
            public String createQuery() {
                final String _query = "DELETE FROM download_item";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAllMatchingStates = new SharedSQLiteStatement(__db) {
            @Override
            @Keep
            public String createQuery() {
                final String _query = "UPDATE download_item SET state = ? WHERE state = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMediaInfoWithNoStreamKeys =
                new SharedSQLiteStatement(__db) {
                    @Override
                    @Keep
                    public String createQuery() {
                        // Removes media info whose asset has an empty stream_keys value. It must
                        // run before deleteAssetWithNoStreamKeys: once those assets are gone, the
                        // subquery no longer finds them and their media info would stay behind.
                        final String _query =
                                "DELETE FROM mediainfo WHERE downloadAssetId IN (SELECT id FROM downl"
                                        + "oad_assets WHERE stream_keys = \"\")";
                        return _query;
                    }
                };
        this.__preparedStmtOfDeleteAssetWithNoStreamKeys = new SharedSQLiteStatement(__db) {
            @Override
            @Keep
            public String createQuery() {
                // Only an exact empty-string match is deleted; a NULL stream_keys fails the =
                // comparison and the row is kept.
                final String _query = "DELETE FROM download_assets WHERE stream_keys = \"\"";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteItemsWithNoAsset = new SharedSQLiteStatement(__db) {
            @Override
            @Keep
            public String createQuery() {
                // Removes items that no asset row references. Run after asset deletion so items
                // orphaned by that step are removed as well.
                final String _query = "DELETE FROM download_item WHERE id NOT IN (SELECT downlo"
                        + "ad_item_id FROM download_assets)";
                return _query;
            }
        };
    }

    /**
     * Returns the new row id. Android's executeInsert yields -1 when OR IGNORE skipped the row, so
     * callers can detect a conflict. The 0L start value is never returned, because an exception
     * propagates out instead.
     */
    @Override
    @Keep
    public long insertDownload(final OTVDownloadItem item) {
        // Throws if called from within a suspending Room transaction, where this blocking call
        // must not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        long returnValue = 0L;
        try {
            returnValue = __insertionAdapterOfOTVDownloadItem.insertAndReturnId(item);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; when the insert
            // throws, it rolls back.
            __db.endTransaction();
        }
        return returnValue;
    }

    /**
     * The count of deleted rows from handle is discarded, so deleting an item whose id has no row
     * is a silent no-op.
     */
    @Override
    @Keep
    public void deleteDownload(final OTVDownloadItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfOTVDownloadItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    @Keep
    public void updateDownload(final OTVDownloadItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Applies the UPDATE OR IGNORE bound with this item's fields; the row is located by
            // item.id.
            __updateAdapterOfOTVDownloadItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wraps the superclass implementation in one outer transaction, so any transactions it opens
     * nest inside this one and commit together or roll back together.
     */
    @Override
    @Keep
    public void deleteDownloadsWithNoStreamKeys() {
        __db.beginTransaction();
        try {
            super.deleteDownloadsWithNoStreamKeys();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    @Keep
    public void deleteMediaInfoWithNoStreamKeys() {
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction, so it returns to the shared slot even when the delete throws.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt =
                __preparedStmtOfDeleteMediaInfoWithNoStreamKeys.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMediaInfoWithNoStreamKeys.release(_stmt);
        }
    }

    @Override
    @Keep
    public void deleteAssetWithNoStreamKeys() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt =
                __preparedStmtOfDeleteAssetWithNoStreamKeys.acquire();
        __db.beginTransaction();
        try {
            // Deletes every download_assets row with an empty stream_keys value in one statement;
            // the affected-row count is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAssetWithNoStreamKeys.release(_stmt);
        }
    }

    @Override
    @Keep
    public void deleteItemsWithNoAsset() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsWithNoAsset.acquire();
        __db.beginTransaction();
        try {
            // Runs the orphan-item delete; rows that still have an asset are untouched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteItemsWithNoAsset.release(_stmt);
        }
    }

    @Override
    @Keep
    public int getDownloadCountForUUID(final String uuid) {
        // A null uuid is bound as NULL, and uuid = NULL is never true in SQL, so the count for
        // null is always 0.
        final String _sql = "SELECT COUNT(*) FROM download_item WHERE uuid = ?";
        // Takes a pooled query sized for one bind argument; it goes back to the pool through
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row; the 0 fallback covers a cursor that is unexpectedly
            // empty.
            if (_cursor.moveToFirst()) {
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

    @Override
    @Keep
    public List getDownloads() {
        // No ORDER BY, so the list order is whatever SQLite returns and is not guaranteed.
        final String _sql = "SELECT * FROM download_item";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong data.
            final int _cursorIndexOfId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUri =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfMLocalURI =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
            final int _cursorIndexOfMPrivateMetadata =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "private_metadata");
            final int _cursorIndexOfMContentType =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfMStartTime =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfMTimeElapsed =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "time_elapsed");
            final int _cursorIndexOfMTimeRemaining =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "time_remaining");
            final int _cursorIndexOfMBitrateEstimate =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate_estimate");
            final int _cursorIndexOfMBitsDownloaded =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "bits_downloaded");
            final int _cursorIndexOfMProgress =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfMState =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfMErrorWhat =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "error_what");
            final int _cursorIndexOfMErrorExtra =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "error_extra");
            // Presizing from getCount avoids growing the list; an empty table yields an empty
            // list, not null.
            final List<OTVDownloadItem> _result =
                    new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final int _tmpMContentType;
                _tmpMContentType = _cursor.getInt(_cursorIndexOfMContentType);
                // The constructor takes only uuid, uri and content type; every other persisted
                // field is assigned directly afterward.
                final OTVDownloadItem _item =
                        new OTVDownloadItem(_tmpUuid, _tmpUri, _tmpMContentType);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id is set after construction so that a later updateDownload or
                // deleteDownload matches this row.
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfMLocalURI)) {
                    _item.mLocalURI = null;
                } else {
                    _item.mLocalURI = _cursor.getString(_cursorIndexOfMLocalURI);
                }
                if (_cursor.isNull(_cursorIndexOfMPrivateMetadata)) {
                    _item.mPrivateMetadata = null;
                } else {
                    _item.mPrivateMetadata = _cursor.getString(_cursorIndexOfMPrivateMetadata);
                }
                final long _tmpMStartTime;
                _tmpMStartTime = _cursor.getLong(_cursorIndexOfMStartTime);
                _item.mStartTime = _tmpMStartTime;
                final long _tmpMTimeElapsed;
                _tmpMTimeElapsed = _cursor.getLong(_cursorIndexOfMTimeElapsed);
                _item.mTimeElapsed = _tmpMTimeElapsed;
                final long _tmpMTimeRemaining;
                _tmpMTimeRemaining = _cursor.getLong(_cursorIndexOfMTimeRemaining);
                _item.mTimeRemaining = _tmpMTimeRemaining;
                final long _tmpMBitrateEstimate;
                _tmpMBitrateEstimate = _cursor.getLong(_cursorIndexOfMBitrateEstimate);
                _item.mBitrateEstimate = _tmpMBitrateEstimate;
                final long _tmpMBitsDownloaded;
                _tmpMBitsDownloaded = _cursor.getLong(_cursorIndexOfMBitsDownloaded);
                _item.mBitsDownloaded = _tmpMBitsDownloaded;
                final float _tmpMProgress;
                // Progress was bound as a double and is narrowed back to float here.
                _tmpMProgress = _cursor.getFloat(_cursorIndexOfMProgress);
                _item.mProgress = _tmpMProgress;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMState);
                // This reverses the fromOTVDownloadState conversion applied when binding.
                _item.mState = Converters.intToOTVDownloadState(_tmp);
                final int _tmpMErrorWhat;
                _tmpMErrorWhat = _cursor.getInt(_cursorIndexOfMErrorWhat);
                _item.mErrorWhat = _tmpMErrorWhat;
                final int _tmpMErrorExtra;
                _tmpMErrorExtra = _cursor.getInt(_cursorIndexOfMErrorExtra);
                _item.mErrorExtra = _tmpMErrorExtra;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns required converters.
     */
    @Keep
    public static List getRequiredConverters() {
        // Returns an empty list because no converter instances are registered; this class calls
        // Converters through static methods instead.
        return Collections.emptyList();
    }
}
