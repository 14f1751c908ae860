package com.tortenia.pits.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * Keeps status values keyed by their time in the status table.
 */
public class StatusStore {

    private static StatusStore instance;

    private Context context;

    private static SampleDbHelper dbHelper ;

    public StatusStore(Context context)    {
        this.context = context;

        StatusStore.dbHelper =   new SampleDbHelper(context);


    }
    public static synchronized StatusStore getInstance(Context context) {
        if (instance == null)
            instance = new StatusStore(context.getApplicationContext());

        return instance;
    }


    /**
     * Deletes only rows that match both the value and the time. It returns 0 only when an
     * exception is thrown; when no row matches, it still returns 1.
     */
    public int deleteStatus(String status_val, String status_time) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.delete("status", "status_val=? AND status_time=?",
                    new String[]{String.valueOf(status_val), String.valueOf(status_time)});
            return 1;
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * Maps status_time to status_val, so two statuses with the same time keep only the later row.
     * A failure partway returns a partial map.
     */
    public HashMap<String,String> getAllStatuses() {
        HashMap<String,String> status = new HashMap<>(20);
        try {
            SQLiteDatabase db;
            db = this.dbHelper.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT * FROM status", null);
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                status.put(cursor.getString(2), cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
            // Closing here shuts the shared helper's connection for every user of it.
            db.close();
        } catch (Exception e){}
        return status;
    }
    public int countStatuses() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM status", null);

        if( cursor == null ) {
            return 0;
        } else{
            int ct = cursor.getCount();
            cursor.close();
            return ct;
        }

    }
    public void insertStatus(String status_val,  String status_time) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("status_val", status_val);
            values.put("status_time", status_time);
            db.insert("status", null, values);
            db.close();
        } catch (Exception ex){}
    }




}
