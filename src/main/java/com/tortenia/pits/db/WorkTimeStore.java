package com.tortenia.pits.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * This store has no singleton. Every new instance replaces the static helper shared by all
 * WorkTimeStore objects.
 */
public class WorkTimeStore {

    private Context context;

    private static SampleDbHelper dbHelper ;

    public WorkTimeStore(Context context)    {
        this.context = context;

        WorkTimeStore.dbHelper =   new SampleDbHelper(context);


    }


    /**
     * Columns 1 to 7 are passed in schema order: date, start_time, end_time, start, end, totalwh,
     * tz.
     */
    public List<WorkHourRecord> getAllWorkTimes() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String query = "SELECT * FROM work_time";

        Cursor cursor = db.rawQuery(query, null);
        if( cursor == null ) {
            return null;
        }

        List<WorkHourRecord> geofenceZones = new ArrayList<WorkHourRecord>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            WorkHourRecord WorkTimeRecord =  new WorkHourRecord(
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7));

            geofenceZones.add( WorkTimeRecord);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return geofenceZones;
    }


    /**
     * Replaces all work-time rows. If the delete fails, the new rows are added next to the old
     * ones. The values object is reused, but every key is overwritten on each pass.
     */
    public void replaceAll(List<WorkHourRecord> geofenceZones) {

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try{
            db.delete("work_time",null,null);
        }catch (Exception e){}

        ContentValues values = new ContentValues();
        int i = 0;

        for (i = 0; i < geofenceZones.size(); i++){
            values.put("date", geofenceZones.get(i).getDate());
            values.put("start_time", geofenceZones.get(i).getStartDate());
            values.put("end_time", geofenceZones.get(i).getEndDate());
            values.put("start", geofenceZones.get(i).getStart());
            values.put("end", geofenceZones.get(i).getEnd());
            values.put("totalwh", geofenceZones.get(i).getTotalWh());
            values.put("tz", geofenceZones.get(i).getTz());
            db.insert("work_time", null, values);
        }
        db.close();

    }

    public List<WorkHourRecord> getAll() {
        return getAllWorkTimes();
    }

    public void saveAll(List<WorkHourRecord> records) {
        replaceAll(records);
    }
}
