package com.tortenia.pits.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the single database file behind every store. All five tables are created together here.
 */
public class SampleDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "LocationSamples.db";
    // On change need to make sure old databases to upgrade
    static final int DATABASE_VERSION = 7;
    private static final String CREATE_LOCATIONS_TABLE = "CREATE TABLE locations (" +
            "_id INTEGER PRIMARY KEY," +
            "latitude TEXT," +
            "longitude TEXT," +
            "altitude TEXT," +
            "accuracy REAL," +
            "speed REAL," +
            "timestamp TEXT," +
            "gpsDate TEXT," +
            "satellites INTEGER," +
            "battery REAL," +
            "msg TEXT," +
            "Emergency INTEGER," +
            "her_accuracy REAL," +
            "ver_accuracy REAL," +
            "imei TEXT," +
            "msg_type TEXT," +
            "status TEXT," +
            "ygps TEXT," +
            "heading REAL," +
            "odometer REAL," +
            "extr1 TEXT," +
            "extr2 TEXT," +
            "extr3 TEXT " +
            ")";

    private static final String CREATE_GEOFENCE_TABLE = "CREATE TABLE geof (" +
            "_id INTEGER PRIMARY KEY," +
            "geof_alt REAL," +
            "geof_lon REAL," +
            "geof_name TEXT," +
            "geof_id TEXT " +
            ")";
    private static final String CREATE_STATUS_TABLE = "CREATE TABLE status (" +
            "_id INTEGER PRIMARY KEY," +
            "status_val TEXT," +
            "status_time TEXT " +
            ")";


    private static final String CREATE_WORK_TABLE = "CREATE TABLE work_time (" +
            "_id INTEGER PRIMARY KEY," +
            "date TEXT," +
            "start_time TEXT," +
            "end_time TEXT," +
            "start TEXT," +
            "end TEXT," +
            "totalwh TEXT," +
            "tz TEXT " +
            ")";

    private static final String CREATE_TABLE_REPORT = "CREATE TABLE table_report (" +
            "_id INTEGER PRIMARY KEY," +
            "report_text TEXT," +
            "type TEXT," +
            "lon TEXT," +
            "lat TEXT," +
            "report_type TEXT " +
            ")";

    public SampleDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_LOCATIONS_TABLE);
        db.execSQL(CREATE_GEOFENCE_TABLE);
        db.execSQL(CREATE_STATUS_TABLE);
        db.execSQL(CREATE_WORK_TABLE);
        db.execSQL(CREATE_TABLE_REPORT);


    }

    /**
     * A downgrade follows the same path as an upgrade, so it wipes the data too, where by default
     * SQLiteOpenHelper would throw.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Any version change drops every table and recreates it. Pending locations, statuses and work
     * times are lost. Bumping DATABASE_VERSION therefore erases local data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS locations");
        db.execSQL("DROP TABLE IF EXISTS geof");
        db.execSQL("DROP TABLE IF EXISTS status");
        db.execSQL("DROP TABLE IF EXISTS work_time");
        db.execSQL("DROP TABLE IF EXISTS table_report");
        this.onCreate(db);
    }

}
