/*
 * Defines the SQLite schema of Data.db: nine tables, each keyed by an _id INTEGER PRIMARY KEY.
 * onCreate builds them on first open, and any change of the schema version, up or down, drops
 * every table and runs onCreate again, so all stored rows are lost. The DAO classes in this
 * package read cursors by column position, so the column order written here fixes the indices they
 * use.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Database file name and schema version; changing the version makes SQLiteOpenHelper call
        // onUpgrade or onDowngrade on the next open, which wipes all tables.
        super(context, "Data.db", null, 21);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // place_personal has the same eighteen columns as place_update; PlaceDao reads
        // place_update by index, from 1 placeName to 17 loc_distance, so inserting or moving a
        // column shifts those indices.
        String CREATE_PLACE_TABLE = "CREATE TABLE place_personal (_id INTEGER PRIMARY KEY," +
                "placeName TEXT," +
                "placeId TEXT," +
                "placeLon TEXT," +
                "placeLat TEXT," +
                "iid TEXT," +
                "place_distance REAL," +
                "place_classificationid TEXT," +
                "customerName TEXT," +
                "customerPhone TEXT," +
                "customeroff_id TEXT," +
                "place_tell TEXT," +
                "place_email TEXT," +
                "place_website TEXT," +
                "place_fax TEXT," +
                "place_fields TEXT," +
                "place_gaccount TEXT," +
                "loc_distance TEXT " +
                ")";
        db.execSQL(CREATE_PLACE_TABLE);

        String CREATE_REPORT_TABLE = "CREATE TABLE report (_id INTEGER PRIMARY KEY," +
                "createdTime REAL," +
                "report TEXT," +
                "msg_id TEXT," +
                "customer TEXT," +
                "report_type TEXT," +
                "total REAL," +
                "type TEXT " +
                ")";
        db.execSQL(CREATE_REPORT_TABLE);

        // ReplayDao reads this table by position: 1 msg, 2 time, 3 image, 4 msg_id, 5
        // msg_offlineid, 6 rep_userid, 7 img_type. time is also the only key its delete methods
        // match on.
        String CREATE_REPLAY_TABLE = "CREATE TABLE replay (_id INTEGER PRIMARY KEY," +
                "msg TEXT," +
                "time REAL," +
                "image BLOB," +
                "msg_id TEXT," +
                "msg_offlineid TEXT," +
                "rep_userid TEXT," +
                "img_type TEXT " +
                ")";
        db.execSQL(CREATE_REPLAY_TABLE);

        // TypeLocationDao looks rows up by type_key and writes whole numbers into the REAL count
        // column.
        String CREATE_TYPE_TABLE = "CREATE TABLE type_location (_id INTEGER PRIMARY KEY," +
                "type_name TEXT," +
                "type_key TEXT," +
                "type_image REAL," +
                "count REAL " +
                ")";
        db.execSQL(CREATE_TYPE_TABLE);

        String CREATE_REPORT_TYPE_TABLE = "CREATE TABLE report_type (_id INTEGER PRIMARY KEY," +
                "type_name TEXT," +
                "type_id TEXT " +
                ")";
        db.execSQL(CREATE_REPORT_TYPE_TABLE);

        // OfflineLocDao deletes from this table by loc_offlineid and reads its columns by
        // position, 1 to 5.
        String CREATE_OFFLINE_LOC_TABLE = "CREATE TABLE offline_loc (_id INTEGER PRIMARY KEY," +
                "loc_name TEXT," +
                "loc_offlineid TEXT," +
                "loc_type TEXT," +
                "loc_lon REAL," +
                "loc_lat REAL " +
                ")";
        db.execSQL(CREATE_OFFLINE_LOC_TABLE);

        String CREATE_PLACE_UPDATE_TABLE = "CREATE TABLE place_update (_id INTEGER PRIMARY KEY," +
                "placeName TEXT," +
                "placeId TEXT," +
                "placeLon TEXT," +
                "placeLat TEXT," +
                "iid TEXT," +
                "place_distance REAL," +
                "place_classificationid TEXT," +
                "customerName TEXT," +
                "customerPhone TEXT," +
                "customeroff_id TEXT," +
                "place_tell TEXT," +
                "place_email TEXT," +
                "place_website TEXT," +
                "place_fax TEXT," +
                "place_fields TEXT," +
                "place_gaccount TEXT," +
                "loc_distance TEXT " +
                ")";
        db.execSQL(CREATE_PLACE_UPDATE_TABLE);

        String CREATE_TASK_TABLE = "CREATE TABLE task (_id INTEGER PRIMARY KEY," +
                "task_id TEXT," +
                "task_time TEXT," +
                "task_customer TEXT," +
                "task_done TEXT," +
                "task_skip TEXT " +
                ")";
        db.execSQL(CREATE_TASK_TABLE);

        // CallDao writes the phone column under the exact name custoer_phone, so a rename must
        // change both places.
        String CREATE_CALL_TABLE = "CREATE TABLE call (_id INTEGER PRIMARY KEY," +
                "call_task_id TEXT," +
                "customer_id TEXT," +
                "call_duration TEXT," +
                "call_time TEXT," +
                "custoer_phone TEXT " +
                ")";
        db.execSQL(CREATE_CALL_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // IF EXISTS lets each drop succeed on a database that lacks some of these tables.
        String DROP_PLACE_TABLE = "DROP TABLE IF EXISTS place_personal";
        sqLiteDatabase.execSQL(DROP_PLACE_TABLE);

        String DROP_REPORT_TABLE = "DROP TABLE IF EXISTS report";
        sqLiteDatabase.execSQL(DROP_REPORT_TABLE);

        String DROP_REPLAY_TABLE = "DROP TABLE IF EXISTS replay";
        sqLiteDatabase.execSQL(DROP_REPLAY_TABLE);

        String DROP_TYPE_TABLE = "DROP TABLE IF EXISTS type_location";
        sqLiteDatabase.execSQL(DROP_TYPE_TABLE);

        String DROP_REPORT_TYPE_TABLE = "DROP TABLE IF EXISTS report_type";
        sqLiteDatabase.execSQL(DROP_REPORT_TYPE_TABLE);

        String DROP_OFFLINE_LOC_TABLE = "DROP TABLE IF EXISTS offline_loc";
        sqLiteDatabase.execSQL(DROP_OFFLINE_LOC_TABLE);

        String DROP_PLACE_UPDATE_TABLE = "DROP TABLE IF EXISTS place_update";
        sqLiteDatabase.execSQL(DROP_PLACE_UPDATE_TABLE);

        String DROP_TASK_TABLE = "DROP TABLE IF EXISTS task";
        sqLiteDatabase.execSQL(DROP_TASK_TABLE);

        String DROP_Call_TABLE = "DROP TABLE IF EXISTS call";
        sqLiteDatabase.execSQL(DROP_Call_TABLE);

        // Each table onCreate creates must be dropped above first, or its CREATE TABLE throws on
        // the existing table and opening the database fails.
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; routing it to onUpgrade turns a lower
        // version into the same drop-and-recreate.
        onUpgrade(db, oldVersion, newVersion);
    }
}
