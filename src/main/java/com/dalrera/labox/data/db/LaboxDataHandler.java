/*
 * Stores and reads a TV guide app's local SQLite data: the channel lineup, guide airings,
 * favorites, "what's new" rows, config messages, and account and DVR box rows. A single lazily
 * created instance wraps LaboxDBManager, and every method asks it for the writable database. Most
 * writes run in a transaction that commits only when setTransactionSuccessful is reached, so an
 * exception rolls back the whole batch. Channel writes stamp each touched row with one update_date
 * per call, so untouched rows can then be deleted or marked unauthorized, and is_favorite is
 * recomputed from TBL_FAV_CHANNELS after lineup or favorite changes. Airings are written through
 * one cached compiled REPLACE statement and read back with their JSON columns parsed by Gson,
 * while account text columns pass through encrypt on write and decrypt on read.
 */
package com.dalrera.labox.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.pojo.LAccount;
import com.dalrera.labox.common.pojo.LDvrBox;
import com.dalrera.labox.common.pojo.LRecentChannel;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.common.stubs.FavoritesStub;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideLoadedInfo;
import com.dalrera.labox.data.localdata.daoentity.GuideLoadedListConverter;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean;
import com.dalrera.labox.guide.task.pojo.LRqAuthorizedChannels;
import com.dalrera.labox.guide.task.pojo.LRqGuideAiring;
import com.dalrera.labox.guide.task.pojo.LRqGuideChannel;
import com.dalrera.labox.login.task.pojo.LRqAccount;
import com.dalrera.labox.login.task.pojo.LRqDeviceService;
import com.dalrera.labox.login.task.pojo.LRqDvrBox;
import com.dalrera.labox.settings.task.pojo.LRqFavoriteChannel;
import com.dalrera.labox.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.strings.StringDecoder;
import app.strings.StringDecoderTable;

@Keep
public class LaboxDataHandler {

    @Keep
    private static final String TAG = "LaboxDataHandler";
    /**
     * Shared instance, set by the first get() call and returned unchanged afterwards, so the
     * context passed to later calls is not used.
     */
    @Keep
    private static LaboxDataHandler mInstance;

    @Keep
    private LaboxDBManager mDBHandle;
    /**
     * Compiled on the first insertAirings call and reused for every later airing, so the 26 bound
     * values are reset per row rather than recompiled.
     */
    @Keep
    private SQLiteStatement sqlInsertAiring;
    /**
     * REPLACE lets an incoming airing take the place of an existing row that clashes with a unique
     * or primary key constraint of the table. The column order here must match bind indices 1 to
     * 26 in insertAirings, and adding a column means adding both a placeholder and a bind call.
     */
    @Keep
    private String SQL_STMT_AIRINGS = "REPLACE INTO TBL_GUIDE_AIRINGS"
            + "(channel_number,call_sign,asset_id,unique_id,duration,program_id,program_tms_id,showcard_id,"
            + "title,program_type,tv_rating,sap_language,start_time,end_time,is_series,is_startoverable,"
            + "startover_asset,startover_begin,startover_end,imdb_id,imdb_rating,subtitle_language,movie_info,"
            + "episode_info,qualifiers,advisories) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Keeps only the application context, so the singleton does not hold on to the Activity or
     * Service that first asked for it.
     */
    @Keep
    private LaboxDataHandler(Context context) {
        if (mDBHandle == null) {
            mDBHandle = new LaboxDBManager(context.getApplicationContext());
        }
    }

    @Keep
    static public LaboxDataHandler get(Context context) {
        if (mInstance == null) {
            new StringBuilder().append(TAG).append(" no instance of labox data handler. creating a new one");
            mInstance = new LaboxDataHandler(context);
        }

        return mInstance;
    }

    /**
     * SQLiteOpenHelper hands back the same open database object on repeated calls. This lets
     * insertAirings compile its statement on a handle that is already inside the transaction begun
     * by its caller.
     */
    @Keep
    private SQLiteDatabase getDBManager() {
        return mDBHandle.getWritableDatabase();
    }

    @Keep
    private String encrypt(String value) {
        return encryptValue(value);
    }

    @Keep
    private String decrypt(String value) {
        return decryptValue(value);
    }

    /**
     * Writes every airing of every channel in one transaction. The exception is not rethrown: a
     * failure is logged, Utils.fetchingFailed is set to true and the whole batch rolls back, so
     * callers must check that flag instead of catching.
     */
    @Keep
    public void insertGuideAiringsBatch(List<LRqGuideChannel> guideChannels) {
        new StringBuilder().append(TAG).append(" inserting guide airings batch");
        SQLiteDatabase db = getDBManager();
        db.beginTransaction();

        try {
            // One UTC formatter is built per batch and passed to every airing, which uses it to
            // turn "yyyyMMdd'T'HHmmss'Z'" time strings into epoch values.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            for (LRqGuideChannel guideChannel : guideChannels) {
                for (LRqGuideAiring guideAiring : guideChannel.getAirings()) {
                    insertAirings(guideAiring, guideChannel.getCallsign(),
                            guideChannel.getChannelPosition(), sdf);
                }
            }

            // Reached only when every airing was bound and inserted; otherwise endTransaction
            // below discards all rows of this batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            new StringBuilder().append(TAG)
                    .append(" inserting guide airings batch threw an exception with message : ")
                    .append(e.getMessage());
            // Shared failure flag that callers read; it is never reset here, only set.
            Utils.fetchingFailed = true;
        } finally {
            // The checks stop endTransaction from being called when the database was closed or no
            // transaction is active, because Android throws in that case.
            if (db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Marks which lineup rows have guide data: for a list of 2 and 5 the SQL reads "position IN
     * (2,5)", so those rows get has_airings 1 and every other row gets 0. A null or empty list
     * leaves the column as it was, and fetchAllChannels relies on this column to pick its rows.
     */
    @Keep
    public void checkAndUpdateChannelList(List<Integer> channels) {
        new StringBuilder().append(TAG).append("check and update the channel list.");

        if(channels != null && !channels.isEmpty()) {
            String SQL_UPDATE_CHANNELS = "UPDATE TBL_CHANNEL_LINEUP SET has_airings = CASE WHEN position IN (" + TextUtils.join(",", channels) + ") THEN 1 ELSE 0 END";

            SQLiteDatabase db = getDBManager();
            db.execSQL(SQL_UPDATE_CHANNELS);
        }
    }

    /**
     * Merges a full lineup keyed by position. Every row written in this call gets the same timeMs
     * stamp, and rows without that stamp are then deleted. For example, stored positions 1, 2 and
     * 3 with a batch of 1, 3 and 4 update 1 and 3, insert 4 and delete 2. There is no catch, so an
     * exception rolls back the transaction and propagates to the caller.
     */
    @Keep
    public void insertAllChannels(List<LRqGuideChannel> guideChannels) {
        new StringBuilder().append(TAG).append(" inserting all channels in the database.");
        SQLiteDatabase db = getDBManager();
        db.beginTransaction();
        try {
            long timeMs = System.currentTimeMillis();
            for (LRqGuideChannel guideChannel : guideChannels) {
                ContentValues values = new ContentValues();
                values.put("tribune_id", guideChannel.getTribuneId());
                values.put("call_sign", guideChannel.getCallsign());
                values.put("description", guideChannel.getDescription());
                values.put("is_ppv", guideChannel.isPPV() ? 1 : 0);
                values.put("is_recordable", guideChannel.isRecordable() ? 1 : 0);
                values.put("update_date", timeMs);
                // The update does not set position; it is added to the values only when no row
                // matched, so a new row is inserted with its key. If two channels in the list
                // share a position, the later one overwrites the earlier one.
                int rowsAffected = db.update("TBL_CHANNEL_LINEUP", values, "position=" + guideChannel.getChannelPosition(), null);
                if (rowsAffected == 0) {
                    values.put("position", guideChannel.getChannelPosition());
                    db.insert("TBL_CHANNEL_LINEUP", null, values);
                }
            }

            //Delete the records which are not updated.
            db.delete("TBL_CHANNEL_LINEUP", "update_date<>" + timeMs, null);
            // Runs inside the same transaction, so newly inserted rows get their is_favorite flag
            // before the commit.
            updateChannelFavoriteStatus(db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Marks each listed channel authorized, matching lineup rows by position against the channel
     * number, and copies its capability flags. Every row not touched in this call is then set
     * unauthorized. A channel with no lineup row updates nothing and is silently skipped.
     */
    @Keep
    public void updateAuthorizedChannels(List<LRqAuthorizedChannels> channels) {
        new StringBuilder().append(TAG).append(" updating authorized channels");
        SQLiteDatabase db = getDBManager();
        db.beginTransaction();
        try {
            long timeMs = System.currentTimeMillis();
            for (LRqAuthorizedChannels channel : channels) {
                ContentValues values = new ContentValues();
                values.put("is_authorized", 1);
                values.put("is_ooh_streamable", channel.isOohStreamable() ? 1 : 0);
                values.put("is_inh_streamable", channel.isInHomeStreamable() ? 1 : 0);
                values.put("is_recordable", channel.isRecordable() ? 1 : 0);
                values.put("is_interactive", channel.isInteractive() ? 1 : 0);
                values.put("is_music", channel.isMusic() ? 1 : 0);
                values.put("is_ppv", channel.isPPV() ? 1 : 0);
                // Stored exactly as the getter returns it, with no mapping to 1 or 0, and read
                // back as a string by _getChannels.
                values.put("is_dvr_ooh_streamable", channel.IsDvrOohStreamable());
                values.put("is_streamable", channel.isStreamable() ? 1 : 0);
                values.put("update_date", timeMs);
                String WHERE = "position=" + channel.getChannelNumber();
                db.update("TBL_CHANNEL_LINEUP", values, WHERE, null);
            }

            // Rows whose update_date differs from this call's stamp were not in the list, so they
            // lose authorization. Their other flags keep their earlier values.
            ContentValues values = new ContentValues();
            values.put("is_authorized", 0);
            String WHERE = "update_date<>" + timeMs;
            db.update("TBL_CHANNEL_LINEUP", values, WHERE, null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Binds one airing to the cached statement and executes it. The statement comes from whatever
     * handle getDBManager returns, so it joins the caller's open transaction. On Android
     * bindString throws IllegalArgumentException for null, so any string getter that returns null
     * aborts the call.
     */
    @Keep
    private void insertAirings(LRqGuideAiring guideAiring, String call_sign, long channel_position,
                               SimpleDateFormat sdf) {
        new StringBuilder().append(TAG).append(" inserting airings");
        if (sqlInsertAiring == null) {
            sqlInsertAiring = getDBManager().compileStatement(SQL_STMT_AIRINGS);
        }

        long startTime = guideAiring.getStartTime(sdf);
        int duration = guideAiring.getDuration();
        // Duration is in minutes: 30 minutes adds 1,800,000 ms to the start. The product is
        // computed in int before widening, so it is exact only for durations up to 35,791 minutes.
        long endTime = startTime + (duration * 60000);
        // Clears the previous airing's values so nothing carries over into this row.
        sqlInsertAiring.clearBindings();

        sqlInsertAiring.bindLong(1, channel_position);
        sqlInsertAiring.bindString(2, call_sign);
        sqlInsertAiring.bindLong(3, guideAiring.getId());
        sqlInsertAiring.bindLong(4, guideAiring.getAiringUniqueId(channel_position));
        sqlInsertAiring.bindLong(5, duration);
        sqlInsertAiring.bindLong(6, guideAiring.getProgramId());
        sqlInsertAiring.bindString(7, guideAiring.getProgramTmsId());
        sqlInsertAiring.bindLong(8, guideAiring.getShowcardId());
        sqlInsertAiring.bindString(9, guideAiring.getTitle());
        sqlInsertAiring.bindString(10, guideAiring.getProgramType());
        sqlInsertAiring.bindString(11, guideAiring.getTvRating());
        sqlInsertAiring.bindString(12, guideAiring.getSapLanguage());
        sqlInsertAiring.bindLong(13, startTime);
        sqlInsertAiring.bindLong(14, endTime);
        sqlInsertAiring.bindLong(15, guideAiring.isSeries() ? 1 : 0);
        sqlInsertAiring.bindLong(16, guideAiring.isStartOverable() ? 1 : 0);
        sqlInsertAiring.bindString(17, guideAiring.getStartOverAsset());
        sqlInsertAiring.bindLong(18, guideAiring.getStartOverBegin(sdf));
        sqlInsertAiring.bindLong(19, guideAiring.getStartOverEnd(sdf));
        sqlInsertAiring.bindString(20, guideAiring.getImdbId());
        sqlInsertAiring.bindDouble(21, guideAiring.getImdbRating());
        sqlInsertAiring.bindString(22, guideAiring.getSubtitledLanguage());
        sqlInsertAiring.bindString(23, guideAiring.getMovieInfo());
        sqlInsertAiring.bindString(24, guideAiring.getEpisodeInfo());
        sqlInsertAiring.bindString(25, guideAiring.getQualifiers());
        sqlInsertAiring.bindString(26, guideAiring.getAdvisories());

        // With REPLACE, a conflicting row is deleted and this one is inserted in its place, not
        // merged with it.
        sqlInsertAiring.executeInsert();
    }

    /**
     * Updates only the row with _id 1. If that row does not exist the update touches nothing and
     * no row is created; the only insert into this table is in updateWhatsNewDate.
     */
    @Keep
    public void updateWhatsNew(String whatsNew) {
        new StringBuilder().append(TAG).append(" update whats new");
        SQLiteDatabase db = getDBManager();
        db.beginTransaction();
        int whatsNewID = 1;
        try {
            ContentValues values = new ContentValues();
            values.put("release_name", whatsNew);
            db.update("TBL_WHATS_NEW", values, "_id = ?", new String[]{String.valueOf(whatsNewID)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Joins release_name from all rows in the order the query returns them, with no separator, and
     * returns an empty string when the table has no rows.
     */
    @Keep
    public String getWhatsNewMessages() {
        new StringBuilder().append(TAG).append(" get whats new messages");
        SQLiteDatabase db = getDBManager();

        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_WHATS_NEW", new String[]{"release_name", "date"},
                    null, null, null, null, null));

            if (cursor.getCount() == 0) {
                return new String();
            }

            String whatsNewVersion = "";
            while (cursor.moveToNext()) {
                whatsNewVersion = whatsNewVersion + cursor.getString("release_name");
            }

            return whatsNewVersion;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * An empty cachedDate means no row has been stored yet, so a new row is inserted. Otherwise
     * row _id 1 is updated, and a null new date leaves it unchanged. cachedDate must not be null
     * because equals is called on it.
     */
    @Keep
    public void updateWhatsNewDate(String newWhatsNewDate, String cachedDate) {
        new StringBuilder().append(TAG).append(" update whats new date");
        SQLiteDatabase db = getDBManager();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("date", newWhatsNewDate);

            if (cachedDate.equals(""))
                db.insert("TBL_WHATS_NEW", null, values);
            else {
                if (newWhatsNewDate != null) {
                    db.update("TBL_WHATS_NEW", values, "_id = ?", new String[]{"1"});
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Like getWhatsNewMessages but with the date column. With several rows, their dates are joined
     * into one string.
     */
    @Keep
    public String getWhatsNewDate() {
        new StringBuilder().append(TAG).append(" get whats new date");
        SQLiteDatabase db = getDBManager();

        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_WHATS_NEW", new String[]{"date"},
                    null, null, null, null, null));

            if (cursor.getCount() == 0) {
                return new String();
            }

            String whatsNewVersion = "";
            while (cursor.moveToNext()) {
                whatsNewVersion = whatsNewVersion + cursor.getString("date");
            }

            return whatsNewVersion;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the timestamp from the last row read, or 0 when the table is empty.
     * saveGuideLoadedInfo keeps at most one row, so normally that row's value is returned.
     */
    @Keep
    public long getGuideDataDownloadedTimeStamp() {
        new StringBuilder().append(TAG).append(" get guide data downloaded time stamp.");
        long lastGuideDownloadedTimestamp = 0;

        SQLiteDatabase db = getDBManager();
        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_GUIDE_LOADED_INFO", new String[]{"cached_date",
                    "lineup_id", "cached_days", "last_guide_downloaded_timestamp"}, null, null,
                    null, null, null));

            if (cursor.getCount() == 0) {
                return lastGuideDownloadedTimestamp;
            }

            while (cursor.moveToNext()) {
                lastGuideDownloadedTimestamp = cursor.getLong("last_guide_downloaded_timestamp", 0L);
            }

            return lastGuideDownloadedTimestamp;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deleting all rows before the insert, in one transaction, keeps the table at a single row.
     * Readers such as getGuideLoadedInfo and getGuideDataDownloadedTimeStamp depend on this.
     */
    @Keep
    public void saveGuideLoadedInfo(GuideLoadedInfo info) {
        new StringBuilder().append(TAG).append(" save guide loaded info");
        SQLiteDatabase db = getDBManager();
        db.beginTransaction();
        GuideLoadedListConverter guideLoadedListConverter = new GuideLoadedListConverter();
        try {
            // Delete Stored Data
            db.delete("TBL_GUIDE_LOADED_INFO", null, null);

            ContentValues values = new ContentValues();
            values.put("cached_date", info.getCachedDate());
            values.put("lineup_id", info.getCachedLineup());
            // The cached-days list goes through GuideLoadedListConverter into one column;
            // getGuideLoadedInfo uses the same converter's convertToEntityProperty to read it
            // back.
            values.put("cached_days", guideLoadedListConverter.convertToDatabaseValue(info.getCachedDays()));
            values.put("last_guide_downloaded_timestamp", info.getLastDownloadedGuideTimeStamp());

            // Insert new row
            db.insert("TBL_GUIDE_LOADED_INFO", null, values);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears airings and the load info but keeps the channel lineup and favorites. No transaction
     * is used, so each delete commits on its own.
     */
    @Keep
    public void clearGuideAiringsAndInfo() {
        new StringBuilder().append(TAG).append(" clearing guide airings and info");
        SQLiteDatabase db = getDBManager();

        // Delete all rows
        db.delete("TBL_GUIDE_LOADED_INFO", null, null);
        db.delete("TBL_GUIDE_AIRINGS", null, null);
    }

    /**
     * Same as clearGuideAiringsAndInfo plus the whole channel lineup; TBL_FAV_CHANNELS is kept, so
     * favorites come back when a lineup is stored again.
     */
    @Keep
    public void clearGuideData() {
        new StringBuilder().append(TAG).append(" clearing guide data");
        SQLiteDatabase db = getDBManager();

        // Delete all rows
        db.delete("TBL_GUIDE_AIRINGS", null, null);
        db.delete("TBL_CHANNEL_LINEUP", null, null);
        db.delete("TBL_GUIDE_LOADED_INFO", null, null);
    }

    /**
     * Returns null when nothing has been saved, otherwise builds the info from the first row,
     * which is the only row when saveGuideLoadedInfo wrote it.
     */
    @Keep
    public GuideLoadedInfo getGuideLoadedInfo() {
        new StringBuilder().append(TAG).append(" get guide loaded info");
        SQLiteDatabase db = getDBManager();
        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_GUIDE_LOADED_INFO", new String[]{"cached_date",
                    "lineup_id", "cached_days", "last_guide_downloaded_timestamp"},
                    null, null, null, null, null));

            if (cursor.getCount() == 0) {
                return null;
            }

            cursor.moveToFirst();
            final GuideLoadedListConverter converter = new GuideLoadedListConverter();

            GuideLoadedInfo info = new GuideLoadedInfo();
            info.setCachedDate(cursor.getString("cached_date"));
            info.setCachedLineup(cursor.getString("lineup_id"));
            info.setCachedDays(converter.convertToEntityProperty(cursor.getString("cached_days")));
            info.setLastDownloadedGuideTimeStamp(cursor.getLong("last_guide_downloaded_timestamp", 0L));

            return info;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * This method will insert the data for a channel's airings
     */
    @Keep
    public void insertChannelAirings(LRqGuideChannel guideChannel) {
        // Unlike insertGuideAiringsBatch there is no catch here: a failing airing rolls back this
        // channel's rows and the exception reaches the caller, and Utils.fetchingFailed is not
        // set.
        new StringBuilder().append(TAG).append(" insert channel airings");
        SQLiteDatabase db = getDBManager();

        db.beginTransaction();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Inserting channel's airing data
            for (LRqGuideAiring guideAiring : guideChannel.getAirings()) {
                insertAirings(guideAiring, guideChannel.getCallsign(),
                        guideChannel.getChannelPosition(), sdf);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the whole favorites set; a null list leaves no favorites. The lineup flags are
     * recomputed before the commit, and FavoritesStub.reset runs only when no exception was thrown
     * before it.
     */
    @Keep
    public void updateFavoriteChannels(List<LRqFavoriteChannel> favChannels) {
        new StringBuilder().append(TAG).append(" update favorite channels");
        SQLiteDatabase db = getDBManager();
        db.beginTransaction();
        try {
            // Delete all favorites
            db.delete("TBL_FAV_CHANNELS", null, null);

            // Inserting All favorites
            if (favChannels != null) {
                for (LRqFavoriteChannel channel : favChannels) {
                    ContentValues values = new ContentValues();
                    values.put("call_sign", channel.getCallSign());
                    db.insert("TBL_FAV_CHANNELS", null, values);
                }
            }

            updateChannelFavoriteStatus(db);
            db.setTransactionSuccessful();
            FavoritesStub.reset();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets is_favorite to 1 on every lineup row whose call sign is in TBL_FAV_CHANNELS and to 0 on
     * all others. Matching is by call sign, not position, so all lineup rows sharing a favorite
     * call sign are flagged.
     */
    @Keep
    private void updateChannelFavoriteStatus(SQLiteDatabase db) {
        new StringBuilder().append(TAG).append(" update channel favorite status");
        final String SQL_UPDATE_FAVORITE = "UPDATE TBL_CHANNEL_LINEUP SET is_favorite"
                + " = CASE WHEN call_sign IN (SELECT call_sign FROM "
                + "TBL_FAV_CHANNELS) THEN 1 ELSE 0 END";
        db.execSQL(SQL_UPDATE_FAVORITE);
    }

    /**
     * Shared reader for the lineup table: where and whereParams go straight to the query, a limit
     * of zero or less means no limit, and an empty list is returned when no row matches.
     * has_airings is used in filters but not copied into the result.
     */
    @Keep
    private List<GuideChannelLineup> _getChannels(String where,
                                                  List<String> whereParams, String orderBy, int limit) {
        new StringBuilder().append(TAG).append(" get channels");
        SQLiteDatabase db = getDBManager();
        LCursor cursor = null;
        try {
            cursor = new LCursor(db.query("TBL_CHANNEL_LINEUP",
                    new String[]{"tribune_id", "call_sign", "position",
                            "is_favorite", "is_recordable", "is_interactive", "is_music",
                            "is_ppv", "is_streamable", "is_authorized", "is_ooh_streamable",
                            "is_inh_streamable",
                            "is_dvr_ooh_streamable"},
                    where, whereParams == null ? null : whereParams.toArray(new String[0]), null, null, orderBy,
                    limit > 0 ? String.valueOf(limit) : null));

            if (cursor.getCount() == 0) {
                return new ArrayList();
            }

            // Variable for data which we want to retrieve
            List<GuideChannelLineup> channelLineups = new ArrayList();

            // For each row of the output of the query
            while (cursor.moveToNext()) {
                GuideChannelLineup channelLineup = new GuideChannelLineup();
                channelLineup.setTribuneId(cursor.getLong("tribune_id", 0L));
                channelLineup.setCallsign(cursor.getString("call_sign"));
                channelLineup.setChannelPosition(cursor.getInt("position", 0));
                channelLineup.setIsFavourite(cursor.getBoolean("is_favorite"));
                channelLineup.setIsRecordable(cursor.getBoolean("is_recordable"));
                channelLineup.setIsInteractive(cursor.getBoolean("is_interactive"));
                channelLineup.setIsMusic(cursor.getBoolean("is_music"));
                channelLineup.setIsPPV(cursor.getBoolean("is_ppv"));
                channelLineup.setIsStreamable(cursor.getBoolean("is_streamable"));
                channelLineup.setIsAuthorized(cursor.getBoolean("is_authorized"));
                channelLineup.setIsOohStreamable(cursor.getBoolean("is_ooh_streamable"));
                channelLineup.setInHomeStreamable(cursor.getBoolean("is_inh_streamable"));
                // Read as a string because updateAuthorizedChannels stores this flag without
                // turning it into 1 or 0.
                channelLineup.setIsDVROOHStreamable(cursor.getString(("is_dvr_ooh_streamable")));
                channelLineups.add(channelLineup);
            }

            return channelLineups;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shared reader for airings, built like _getChannels. The movie and episode columns hold JSON
     * that Gson turns into beans, and the qualifier and advisory columns hold JSON string arrays.
     * Gson returns null for a null JSON string, so a missing value gives a null field.
     */
    @Keep
    private List<GuideProgramAirings> _getAirings(String where,
                                                  List<String> whereParams, String orderBy, int limit) {
        new StringBuilder().append(TAG).append(" get airings");
        SQLiteDatabase db = getDBManager();
        LCursor cursor = null;
        try {
            cursor = new LCursor(db.query("TBL_GUIDE_AIRINGS",
                    new String[]{"channel_number", "call_sign", "asset_id",
                            "unique_id", "duration", "program_id", "program_tms_id",
                            "showcard_id", "title", "program_type", "tv_rating",
                            "sap_language", "start_time", "end_time", "is_series",
                            "is_startoverable", "is_reminder_set", "startover_asset",
                            "startover_begin", "startover_end",
                            "subtitle_language", "movie_info", "episode_info",
                            "qualifiers", "advisories"}, where,
                    whereParams == null ? null : whereParams.toArray(new String[0]), null, null, orderBy,
                    limit > 0 ? String.valueOf(limit) : null));
            if (cursor.getCount() == 0) {
                return new ArrayList();
            }

            // Variable for data which we want to retrieve
            List<GuideProgramAirings> guideAirings = new ArrayList();
            // For each row of the output of the query
            final Gson gson = new Gson();
            // A TypeToken subclass carries the List<String> element type, which a plain class
            // literal cannot express, so Gson builds a list of strings.
            final Type listType = new TypeToken<List<String>>() {
            }.getType();
            while (cursor.moveToNext()) {
                GuideProgramAirings guideProgramAirings = new GuideProgramAirings();
                guideProgramAirings.setChannelnumber(cursor.getInt("channel_number", 0));
                guideProgramAirings.setCallsign(cursor.getString("call_sign"));
                guideProgramAirings.setAiringUniqueId(cursor.getLong("unique_id", 0L));

                guideProgramAirings.setId(cursor.getLong("asset_id", 0L));
                guideProgramAirings.setStartTime(cursor.getLong("start_time", 0L));
                guideProgramAirings.setEndTime(cursor.getLong("end_time", 0L));
                guideProgramAirings.setDuration(cursor.getInt("duration", 0));
                guideProgramAirings.setProgramId(cursor.getInt("program_id", 0));
                guideProgramAirings.setProgramTmsId(cursor.getString("program_tms_id"));
                guideProgramAirings.setShowcardId(cursor.getInt("showcard_id", 0));
                guideProgramAirings.setTitle(cursor.getString("title"));
                guideProgramAirings.setProgramType(cursor.getString("program_type"));
                guideProgramAirings.setTvRating(cursor.getString("tv_rating"));
                guideProgramAirings.setSapLanguage(cursor.getString("sap_language"));
                guideProgramAirings.setSeries(cursor.getBoolean("is_series"));
                guideProgramAirings.setStartOverable(cursor.getBoolean("is_startoverable"));
                guideProgramAirings.setIsReminderSet(cursor.getBoolean("is_reminder_set"));
                guideProgramAirings.setStartOverAsset(cursor.getString("startover_asset"));
                guideProgramAirings.setStartOverBegin(cursor.getLong("startover_begin", 0L));
                guideProgramAirings.setStartOverEnd(cursor.getLong("startover_end", 0L));
                guideProgramAirings.setSubtitledLanguage(cursor.getString("subtitle_language"));
                guideProgramAirings.setMovieInfo(gson.fromJson(cursor.getString("movie_info"), GuideProgramMovieInfoBean.class));
                guideProgramAirings.setEpisodeInfo(gson.fromJson(cursor.getString("episode_info"), GuideProgramEpisodeInfoBean.class));
                guideProgramAirings.setQualifiers((List) gson.fromJson(cursor.getString("qualifiers"), listType));
                guideProgramAirings.setAdvisories((List) gson.fromJson(cursor.getString("advisories"), listType));
                guideAirings.add(guideProgramAirings);
            }

            return guideAirings;

        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns airings that overlap the window, ordered by start. For a window of 1000 to 2000, an
     * airing from 900 to 1100 is included, while one from 2000 to 2100 is not, because its start
     * is not below the end.
     */
    @Keep
    public List<GuideProgramAirings> fetchAiringsForPeriod(int channelNumber,
                                                           long startTime, long endTime) {
        new StringBuilder().append(TAG).append(" fetch airings for period");
        String where = "channel_number=" + channelNumber + " AND start_time < "
                + endTime + " AND end_time > " + startTime;
        return _getAirings(where, new ArrayList<>(), "start_time", 0);
    }

    /**
     * Picks the airing running at currentTime: start inclusive, end exclusive. Nothing is ordered,
     * so if rows overlap, the first row the query returns is used; null when nothing is airing.
     */
    @Keep
    public GuideProgramAirings fetchProgram(int channelNumber, long currentTime) {
        new StringBuilder().append(TAG).append(" fetch program");
        String where = "channel_number=" + channelNumber + " AND end_time > "
                + currentTime + " AND start_time <= " + currentTime;
        List<GuideProgramAirings> programs = _getAirings(where, null, null, 0);
        return (programs.size() > 0) ? programs.get(0) : null;
    }

    /**
     * Airings running now on channels that are authorized, not PPV, and streamable for the user's
     * location. Utils.isUserInHome chooses the in-home or out-of-home column on each call, and
     * results are ordered by channel number.
     */
    @Keep
    public List<GuideProgramAirings> fetchCurrentAuthorizedStreamableAirings() {
        new StringBuilder().append(TAG).append(" fetch current authorized streamable airings");
        long timeMs = System.currentTimeMillis();
        String where = "start_time <= " + timeMs
                + " AND end_time > " + timeMs + " AND channel_number IN"
                + " (SELECT position FROM TBL_CHANNEL_LINEUP"
                + " WHERE position=channel_number AND is_authorized"
                + "<>0 AND " + (Utils.isUserInHome() ? "is_inh_streamable" : "is_ooh_streamable") +
                "<>0 AND is_ppv=0)";
        return _getAirings(where, new ArrayList<>(), "channel_number", 0);
    }

    /**
     * Sorting by start time descending with a limit of 1 returns the airing that starts latest on
     * the channel, or null when the channel has none.
     */
    @Keep
    public GuideProgramAirings fetchLastProgramForChannel(int channelNumber) {
        new StringBuilder().append(TAG).append(" fetch last program for channel");
        String where = "channel_number=" + channelNumber;
        List<GuideProgramAirings> programs =
                _getAirings(where, null, "start_time DESC", 1);

        return (programs.size() > 0) ? programs.get(0) : null;
    }

    /**
     * end_time > currentTime keeps the airing in progress as well as all later ones, ordered by
     * start.
     */
    @Keep
    public List<GuideProgramAirings> fetchAiringsFromTime(int channelNumber, long currentTime) {
        new StringBuilder().append(TAG).append(" fetch airings from time");
        String where = "channel_number=" + channelNumber + " AND end_time > "
                + currentTime;
        return _getAirings(where, null, "start_time", 0);
    }

    /**
     * Prefers channels flagged by checkAndUpdateChannelList as having airings. Only when no row
     * has a nonzero has_airings does it fall back to the full lineup, both ordered by position.
     */
    @Keep
    public List<GuideChannelLineup> fetchAllChannels() {
        new StringBuilder().append(TAG).append(" fetch all channels");
        List<GuideChannelLineup> channelLineups =
                _getChannels("has_airings" + "<> 0", null, "position", 0);
        if(channelLineups.size()>0)
            return channelLineups;

        return _getChannels(null, null, "position", 0);
    }

    /**
     * Never returns null: an unknown channel number yields a new, empty GuideChannelLineup, so
     * callers must check its fields rather than test for null.
     */
    @Keep
    public GuideChannelLineup fetchChannelByChannelNumber(int channelNumber) {
        new StringBuilder().append(TAG).append(" fetch channel by channel number");
        String where = "position=" + channelNumber;
        List<GuideChannelLineup> channelLineups = _getChannels(where, null, null, 1);
        return (channelLineups.size() > 0) ? channelLineups.get(0) : new GuideChannelLineup();
    }

    /**
     * A null object leaves the stored messages as they are. Otherwise all old rows are removed and
     * each key/value pair is inserted in one transaction. A value that is not a JSON primitive can
     * make getAsString throw, which also rolls back the delete.
     */
    @Keep
    public void saveConfigMessages(JsonObject msgs) {
        new StringBuilder().append(TAG).append(" save config messages");
        if (msgs == null)
            return;

        SQLiteDatabase db = getDBManager();
        try {
            db.beginTransaction();
            //Clean the old records.
            db.delete("TBL_CONFIG_MSGS", null, null);

            for (Map.Entry<String, JsonElement> entry : msgs.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("msg_key", entry.getKey());
                values.put("message", entry.getValue().getAsString());
                db.insert("TBL_CONFIG_MSGS", null, values);
            }

            db.setTransactionSuccessful();
            // Runs before endTransaction commits, and only when every insert succeeded.
            MessageStub.reset();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Keys are lowercased on read, so lookups must use lowercase keys. Two stored keys that differ
     * only in case collapse into one entry, and the later row wins.
     */
    @Keep
    public Map getConfigMessages() {
        new StringBuilder().append(TAG).append(" get config messages");
        SQLiteDatabase db = getDBManager();
        LCursor cursor = null;

        try {
            // Calling a query of SQLiteDatabase class on the DB object
            cursor = new LCursor(db.query("TBL_CONFIG_MSGS", new String[]{"msg_key", "message"},
                    null, null, null, null, null));
            if (cursor.getCount() == 0) {
                return new HashMap();
            }

            // Variable for data which we want to retrieve
            Map configMsgs = new HashMap();

            while (cursor.moveToNext()) {
                configMsgs.put(cursor.getString("msg_key").toLowerCase(),
                        cursor.getString("message"));
            }

            return configMsgs;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only the row count is used, so no column list is needed.
     */
    @Keep
    public boolean isConfigMsgEmpty() {
        new StringBuilder().append(TAG).append(" is config message empty");
        SQLiteDatabase db = getDBManager();

        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_CONFIG_MSGS", null,
                    null, null, null, null, null));

            return cursor.getCount() == 0;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * For each recently watched channel, returns the program airing right now, leaving out
     * channels with nothing on.
     */
    @Keep
    public ArrayList<GuideProgramAirings> getRecentGuideAirings() {
        return filterRecentChannels(LibraryStub.getRecentChannels());
    }

    /**
     * Same as getRecentGuideAirings, but first drops recent channels that are not streamable for
     * the user's location.
     */
    @Keep
    public ArrayList<GuideProgramAirings> getRecentStreamableGuideAirings() {
        return filterRecentChannels(getStreamableRecentChannels(LibraryStub.getRecentChannels()));
    }

    /**
     * Keeps the order of the recent list and skips null entries and channels with no current
     * airing. Each lookup reads the clock again, so the instant can shift slightly between
     * channels.
     */
    @Keep
    private ArrayList<GuideProgramAirings> filterRecentChannels(List<LRecentChannel> recentChannels) {
        ArrayList<GuideProgramAirings> recentAirings = new ArrayList<>();

        if (recentChannels.size() > 0) {
            for (LRecentChannel channel : recentChannels) {
                if (channel != null) {
                    GuideProgramAirings program = fetchProgram(channel.getChannelPosition(), System.currentTimeMillis());
                    if (program != null) {
                        recentAirings.add(program);
                    }
                }
            }
        }

        return recentAirings;
    }

    @Keep
    public List<String> fetchFavorites() {
        new StringBuilder().append(TAG).append(" fetch favorites");
        SQLiteDatabase db = getDBManager();
        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_FAV_CHANNELS", new String[]{"call_sign"},
                    null, null, null, null, null));

            if (cursor.getCount() == 0) {
                return new ArrayList();
            }

            // Variable for data which we want to retrieve
            List<String> favChannels = new ArrayList<>();

            // For each row of the output of the query
            while (cursor.moveToNext()) {
                favChannels.add(cursor.getString("call_sign"));
            }

            return favChannels;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The call sign is bound as a parameter. String.valueOf turns a null argument into the text
     * "null", which is then matched literally. As with lookup by number, a miss returns an empty
     * lineup object.
     */
    @Keep
    public GuideChannelLineup fetchChannelByCallsign(String callsign) {
        new StringBuilder().append(TAG).append(" fetch channel by call sign");
        String where = "call_sign=?";
        List<GuideChannelLineup> channelLineups =
                _getChannels(where, Collections.singletonList(String.valueOf(callsign)), null, 1);
        return (channelLineups.size() > 0) ? channelLineups.get(0) : new GuideChannelLineup();
    }

    /**
     * The delete runs before the null check, so a null list still clears all stored boxes. The
     * user id here is stored as given, whereas TBL_ACCOUNT holds it encrypted.
     */
    @Keep
    private void updateDvrBoxes(SQLiteDatabase db, List<LRqDvrBox> boxes, String userId) {
        new StringBuilder().append(TAG).append(" update dvr boxes");
        //Delete all the existing dvr boxes.
        db.delete("TBL_DVR_BOXES", null, null);

        if (boxes == null)
            return;

        for (LRqDvrBox box : boxes) {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("name", box.getBoxName());
            values.put("model", box.getModel());
            values.put("serial_number", box.getSerialNumber());
            values.put("mac_address", box.getMacAddress());
            values.put("is_hd", box.isHd());

            db.insert("TBL_DVR_BOXES", null, values);
        }
    }

    /**
     * The update has no where clause, so it rewrites every TBL_ACCOUNT row and creates none. If
     * updateDeviceId has not yet inserted the row, the account fields are not saved, though the
     * DVR boxes are still replaced in the same transaction.
     */
    @Keep
    public void updateAccount(LRqAccount account, String userId) {
        new StringBuilder().append(TAG).append(" update account");
        if (account == null)
            return;

        SQLiteDatabase db = getDBManager();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("user_id", encrypt(userId));
            values.put("first_name", encrypt(account.getFirstName()));
            values.put("last_name", encrypt(account.getLastName()));
            values.put("line_up_id", encrypt(account.getLineupId()));
            values.put("customer_type", encrypt(account.getCustType()));
            // The numeric cidx is turned into text first because encrypt works on strings;
            // getAccountInfo decrypts it back as a string.
            values.put("cidx", encrypt(String.valueOf(account.getCidx())));
            values.put("has_dvr", account.isHasDvr());
            values.put("has_rec", account.isHasRec());
            values.put("has_caller_id", account.isHasCallerId());
            values.put("green_message", account.getGreenMessage());
            db.update("TBL_ACCOUNT", values, null, null);

            updateDvrBoxes(db, account.getBoxes(), userId);

            db.setTransactionSuccessful();
            AccountStub.resetAccountInfo();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when no account row exists, otherwise decrypts the text columns of the first
     * row. Device id and green message are stored in plain form, and the boxes come from a
     * separate query run while this cursor is still open.
     */
    @Keep
    public LAccount getAccountInfo() {
        new StringBuilder().append(TAG).append(" get account info");
        SQLiteDatabase db = getDBManager();
        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_ACCOUNT", new String[]{"cidx", "customer_type",
                            "first_name", "last_name", "line_up_id", "has_rec", "has_dvr",
                            "has_caller_id", "green_message", "device_id"},
                    null, null, null, null, null));

            if (cursor.getCount() == 0) {
                return null;
            }

            cursor.moveToFirst();

            final LAccount accountInformation = new LAccount();
            accountInformation.setFirstName(decrypt(cursor.getString("first_name")));
            accountInformation.setLastName(decrypt(cursor.getString("last_name")));
            accountInformation.setCustType(decrypt(cursor.getString("customer_type")));
            accountInformation.setCidx(decrypt(cursor.getString("cidx")));
            accountInformation.setLineupId(decrypt(cursor.getString("line_up_id")));
            accountInformation.setHasCallerId(cursor.getBoolean("has_caller_id"));
            accountInformation.setHasDvr(cursor.getBoolean("has_dvr"));
            accountInformation.setHasRec(cursor.getBoolean("has_rec"));
            accountInformation.setGreenMessage(cursor.getString("green_message"));
            accountInformation.setDeviceId(cursor.getString("device_id"));
            accountInformation.setBoxes(getDvrBoxes());

            return accountInformation;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only name and serial number are read back, so the other columns written by updateDvrBoxes
     * are not part of the returned boxes.
     */
    @Keep
    private List<LDvrBox> getDvrBoxes() {
        new StringBuilder().append(TAG).append(" get dvr boxes");
        SQLiteDatabase db = getDBManager();

        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_DVR_BOXES", new String[]{"name", "serial_number"},
                    null, null, null, null, null));

            if (cursor.getCount() == 0) {
                return new ArrayList();
            }

            List<LDvrBox> dvrBoxes = new ArrayList();

            while (cursor.moveToNext()) {
                String boxName = cursor.getString("name");
                String serialNumber = cursor.getString("serial_number");

                dvrBoxes.add(new LDvrBox(boxName, serialNumber));
            }

            return dvrBoxes;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets the device id on every existing account row. When there is none, it inserts the first
     * row with the encrypted user name, which makes this method the one that creates the row
     * updateAccount later fills.
     */
    @Keep
    public void updateDeviceId(LRqDeviceService deviceService) {
        new StringBuilder().append(TAG).append(" update device id");
        if (deviceService == null)
            return;

        SQLiteDatabase db = getDBManager();
        db.beginTransaction();

        try {
            ContentValues values = new ContentValues();
            values.put("device_id", deviceService.getId());
            String WHERE = null;
            int rowsAffected = db.update("TBL_ACCOUNT", values, WHERE, null);
            if (rowsAffected == 0) {
                values.put("user_id", encrypt(deviceService.getUsername()));

                db.insert("TBL_ACCOUNT", null, values);
            }

            db.setTransactionSuccessful();
            AccountStub.resetAccountInfo();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A channel counts as streamable when a lineup row with that position has a nonzero flag in
     * the column chosen for in-home or out-of-home use; a missing channel gives false.
     */
    @Keep
    public boolean checkIChannelStreamable(int channelNumber) {
        new StringBuilder().append(TAG).append(" check if channel is streamable");
        SQLiteDatabase db = getDBManager();
        String COL_TO_CHECK = Utils.isUserInHome() ? "is_inh_streamable" : "is_ooh_streamable";
        LCursor cursor = null;
        int count = 0;

        try {
            cursor = new LCursor(db.query("TBL_CHANNEL_LINEUP", new String[]{"position", COL_TO_CHECK}, "position == " + channelNumber
                            + " AND " + COL_TO_CHECK + "<>0",
                    null, null, null, null));

            count = cursor.getCount();
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }

        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares each recent channel against every lineup row, rewinding the cursor each time, so
     * the cost is recent channels times lineup rows. Matches keep the recent-list order, rows with
     * an empty call sign are dropped, and two lineup rows at one position both produce entries.
     */
    @Keep
    public List<LRecentChannel> getStreamableRecentChannels(List<LRecentChannel> recentChannels) {
        new StringBuilder().append(TAG).append(" get streamable recent channels");
        SQLiteDatabase db = getDBManager();
        String COL_TO_CHECK = Utils.isUserInHome() ? "is_inh_streamable" : "is_ooh_streamable";

        LCursor cursor = null;

        try {
            cursor = new LCursor(db.query("TBL_CHANNEL_LINEUP", new String[]{"call_sign", "position", COL_TO_CHECK},
                    null, null, null, null, null));

            List<LRecentChannel> streamableRecentChannels = new ArrayList<>();

            // For each row of the output of the query
            for (LRecentChannel channel : recentChannels) {
                // Rewinds for each recent channel. On an empty cursor the inner loop does not run,
                // so an empty list is returned.
                cursor.moveToFirst();
                for (int row = 0; row < cursor.getCount(); row++) {
                    if (channel.getChannelPosition() == cursor.getInt("position", 0)) {
                        String callSign = cursor.getString("call_sign");
                        int channelPosition = cursor.getInt("position", 0);
                        boolean isStreamable = cursor.getBoolean(COL_TO_CHECK);
                        if (!TextUtils.isEmpty(callSign) && isStreamable) {
                            streamableRecentChannels.add(new LRecentChannel(callSign, channelPosition));
                        }
                    }
                    cursor.moveToNext();
                }
            }

            return streamableRecentChannels;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Invokes a static String-to-String method whose class and method names are resolved from encoded strings.
    private static String decryptValue(String value) {
        try {
            // Class and method are looked up by reflection on each call. If the target method
            // throws, Method.invoke wraps the error in InvocationTargetException, and that wrapper
            // is what gets rethrown.
            return (String) Class.forName(StringDecoderTable.decode(10))
                    .getMethod(StringDecoder.decode(7), String.class).invoke(null, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Invokes a static String-to-String method whose class and method names are resolved from encoded strings.
    private static String encryptValue(String value) {
        try {
            // Same lookup as decryptValue, with a different method name taken from the decoder.
            return (String) Class.forName(StringDecoderTable.decode(10))
                    .getMethod(StringDecoder.decode(8), String.class).invoke(null, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked ones included, propagates
        // without being declared or wrapped. The RuntimeException return type lets callers write
        // "throw rethrow(e)" so the compiler sees the method end there.
        throw (T) thrown;
    }
}
