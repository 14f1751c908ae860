/*
 * Keeps the list of report types in the report_type table: getReportTypes reads every row into a
 * ReportType with both counters set to 0, and replaceReportTypes swaps the whole table for a new
 * list.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenia.ruba_pits.pitslocation.model.ReportType;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeDao {

    private static DatabaseHelper dbHelper;
    private static ReportTypeDao instance;
    private Context context;

    public ReportTypeDao(Context context) {
        this.context = context;
        dbHelper=new DatabaseHelper(context);
    }
    public static synchronized ReportTypeDao getInstance(Context providedContext){
        if(instance==null){
            instance=new ReportTypeDao(providedContext.getApplicationContext());
        }

        return instance;
    }
    public List<ReportType> getReportTypes() {
        String query = "SELECT * FROM " + "report_type";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor myCursor = db.rawQuery(query, null);
        if (myCursor == null) {
            return null;
        }
        ArrayList<ReportType> reportTypes = new ArrayList<>();

        // On an empty table the cursor starts after the last row, so an empty list is returned.
        myCursor.moveToFirst();

        while (!myCursor.isAfterLast()) {
            // Only columns 1 and 2 are read; the last two constructor arguments are fixed at 0.
            reportTypes.add(new ReportType
                    (myCursor.getString(1),
                            myCursor.getString(2),
                            0,
                            0
                    )
            );
            myCursor.moveToNext();
        }
        myCursor.close();

        return reportTypes;
    }
    public void replaceReportTypes(List<ReportType> pRecords) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Unlike the personal places, an empty list still deletes every stored type, leaving the
        // table empty.
        db.delete( "report_type",null,null);
        // The same ContentValues is reused; both keys are overwritten on each pass.
        ContentValues values = new ContentValues();
        for (int i=0;i<pRecords.size();i++){
            values.put("type_name", pRecords.get(i).getTypeName());
            values.put("type_id", pRecords.get(i).getTypeId());
            db.insert("report_type", null, values);
        }
    }
}
