/*
 * Stores call records in the call table and reads or deletes them ten rows at a time. getInstance
 * hands out one shared instance built on the application context. getCalls takes up to ten rows
 * with no ORDER BY, while deleteOldestCalls removes the ten lowest _id values, so the two touch
 * the same rows only when the read returns rows in _id order.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenia.ruba_pits.pitslocation.accident.Call;

import java.util.ArrayList;

public class CallDao {

    private static CallDao instance;
    /**
     * Static, so each constructor call replaces the helper every CallDao instance uses.
     */
    private static DatabaseHelper dbHelper;
    private Context context;

    public CallDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    public static synchronized CallDao getInstance(Context context) {
        if (instance == null) {
            instance = new CallDao(context.getApplicationContext());
        }
        return instance;
    }

    public boolean deleteOldestCalls() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Deletes the ten smallest _id values; new rows normally get an id above the current
            // largest, so these are the earliest rows still stored.
            String delQuery = "_id in (select _id from call order by _id LIMIT 10);";

            db.delete("call", delQuery, null);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*
     * insert call in table call
     * @call: class call {@link Call}
     * @return true
     */
    public boolean insertCall(Call call) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("call_task_id", call.getTaskId());
        values.put("customer_id", call.getCustomerId());
        values.put("call_duration", call.getDuration());
        values.put("call_time", call.getTime());
        values.put("custoer_phone", call.getCustomerPhone());

        db.insert("call", null, values);
        // True even when the row was not written, since insert signals failure by returning -1
        // rather than throwing.
        return true;
    }

    /*
     * select call from sqlite db
     * @return ArrayList of class Call: ArrayList<Call>
     */
    public ArrayList<Call> getCalls() {

        String selectQuery = "SELECT * FROM call LIMIT 10 ";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c == null) {
            return null;
        }
        ArrayList<Call> Calls = new ArrayList<>();

        c.moveToFirst();
        while (!c.isAfterLast()) {

            // Columns by index: 1 call_task_id, 2 customer_id, 3 call_duration, 4 call_time, 5
            // custoer_phone; the _id at 0 is not passed on.
            Call call = new Call(
                    c.getString(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5)
            );

            Calls.add(call);

            c.moveToNext();
        }

        c.close();
        return Calls;
    }

}
