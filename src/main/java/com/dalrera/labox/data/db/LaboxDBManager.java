/*
 * Creates the app's SQLite store the first time it is opened by running every statement in
 * CREATE_TABLES, in order, on a fresh database. The keys give the line-up one row per position,
 * the airings one row per channel and unique id, and the loaded-days record one row per line-up.
 */
package com.dalrera.labox.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Keep;

/**
 * Opens the app's local store and makes its tables: the guide's line-up, airings and loaded-days
 * record, favourite channels, what's-new record, config messages, account and DVR boxes. The
 * columns are the ones that {@link LaboxDataHandler} reads and writes.
 */
@Keep
class LaboxDBManager extends SQLiteOpenHelper {

    @Keep
    static final String DB_NAME = "labox.db";
    @Keep
    static final int DB_VERSION = 1;

    /**
     * Statements run from top to bottom, so the index has to stay after the airings table it
     * covers. Flags are INTEGER with a default of 0, except is_dvr_ooh_streamable, which is TEXT;
     * LCursor.getBoolean reads both kinds, taking "true" or "1" from text. TBL_FAV_CHANNELS has no
     * key, so the table itself does not stop a call sign from being stored twice.
     */
    @Keep
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE TBL_CHANNEL_LINEUP (position INTEGER PRIMARY KEY, tribune_id INTEGER,"
                    + " call_sign TEXT, description TEXT, is_favorite INTEGER DEFAULT 0,"
                    + " is_recordable INTEGER DEFAULT 0, is_interactive INTEGER DEFAULT 0,"
                    + " is_music INTEGER DEFAULT 0, is_ppv INTEGER DEFAULT 0,"
                    + " is_streamable INTEGER DEFAULT 0, is_authorized INTEGER DEFAULT 0,"
                    + " is_ooh_streamable INTEGER DEFAULT 0, is_inh_streamable INTEGER DEFAULT 0,"
                    + " is_dvr_ooh_streamable TEXT, has_airings INTEGER DEFAULT 0, update_date INTEGER)",
            // REPLACE INTO on an airing already stored (same channel and unique id) overwrites it.
            "CREATE TABLE TBL_GUIDE_AIRINGS (channel_number INTEGER, call_sign TEXT,"
                    + " asset_id INTEGER, unique_id INTEGER, duration INTEGER, program_id INTEGER,"
                    + " program_tms_id TEXT, showcard_id INTEGER, title TEXT, program_type TEXT,"
                    + " tv_rating TEXT, sap_language TEXT, start_time INTEGER, end_time INTEGER,"
                    + " is_series INTEGER DEFAULT 0, is_startoverable INTEGER DEFAULT 0,"
                    + " is_reminder_set INTEGER DEFAULT 0, startover_asset TEXT,"
                    + " startover_begin INTEGER, startover_end INTEGER, imdb_id TEXT, imdb_rating REAL,"
                    + " subtitle_language TEXT, movie_info TEXT, episode_info TEXT, qualifiers TEXT,"
                    + " advisories TEXT, PRIMARY KEY (channel_number, unique_id))",
            "CREATE INDEX IDX_GUIDE_AIRINGS_TIME ON TBL_GUIDE_AIRINGS (channel_number, start_time)",
            "CREATE TABLE TBL_GUIDE_LOADED_INFO (cached_date TEXT, lineup_id TEXT PRIMARY KEY, cached_days TEXT,"
                    + " last_guide_downloaded_timestamp INTEGER)",
            "CREATE TABLE TBL_FAV_CHANNELS (call_sign TEXT)",
            "CREATE TABLE TBL_WHATS_NEW (_id INTEGER PRIMARY KEY AUTOINCREMENT, release_name TEXT, date TEXT)",
            "CREATE TABLE TBL_CONFIG_MSGS (msg_key TEXT, message TEXT)",
            "CREATE TABLE TBL_ACCOUNT (user_id TEXT, first_name TEXT, last_name TEXT,"
                    + " line_up_id TEXT, customer_type TEXT, cidx TEXT, has_dvr INTEGER DEFAULT 0,"
                    + " has_rec INTEGER DEFAULT 0, has_caller_id INTEGER DEFAULT 0,"
                    + " green_message TEXT, device_id TEXT)",
            "CREATE TABLE TBL_DVR_BOXES (user_id TEXT, name TEXT, model TEXT, serial_number TEXT,"
                    + " mac_address TEXT, is_hd INTEGER DEFAULT 0)",
    };

    @Keep
    LaboxDBManager(Context context) {
        // Passing no cursor factory uses the default one. The file is only created or opened on
        // the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    @Keep
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when no database file exists yet, so an edit to
        // CREATE_TABLES reaches only a newly created store; an existing store goes through
        // onUpgrade when DB_VERSION is raised.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    @Keep
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version so far.
    }
}
