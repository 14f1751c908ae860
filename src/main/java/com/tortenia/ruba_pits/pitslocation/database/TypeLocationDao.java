/*
 * Reads and updates rows of the type_location table keyed by type_key: getTypeName looks up a name
 * and updateCount sets the count. One shared instance comes from getInstance.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TypeLocationDao {

    private static TypeLocationDao instance;
    private static DatabaseHelper dbHelper;
    private Context context;

    public TypeLocationDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    public static synchronized TypeLocationDao getInstance(Context context) {
        if (instance == null) instance = new TypeLocationDao(context.getApplicationContext());
        return instance;
    }

    public String getTypeName(String typeKey) {
        String selectQuery = "SELECT type_name FROM type_location WHERE type_key=?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(typeKey)});

        if (c == null) return null;

        c.moveToFirst();

        String typeName = "";

        // When several rows share the key the last one's name wins; with none, the result stays
        // empty text.
        while (!c.isAfterLast()) {

            typeName = c.getString(0);

            c.moveToNext();
        }
        c.close();
        return typeName;
    }

    public void updateCount(String typeKey, int count) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("count", count);

        // Sets count on every row with this key; with no matching row nothing changes.
        db.update("type_location", cv, "type_key=?", new String[]{String.valueOf(typeKey)});

        // Closes the helper's database; the next getReadableDatabase or getWritableDatabase call
        // reopens it.
        db.close();
    }

}
