/*
 * Stores reports in the local report table and reads them back as ReportData for a time range.
 * Deletes are by message id, single or batched into one OR clause, and return 1 on success or 0
 * when any exception is caught. getReportsBetween formats each row's createdTime as a date string
 * and asks ReplayDao for the reply count of the row's message id, so that store is read once per
 * row.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReportDao {
    private static DatabaseHelper dbHelper;
    private static ReportDao instance;
    private Context context;

    public ReportDao(Context context) {
        this.context = context;
        dbHelper=new DatabaseHelper(context);
    }
    public static synchronized ReportDao getInstance(Context providedContext){
        if(instance==null){
            // Built with the application context, which is also what getReportsBetween passes to
            // ReplayDao.
            instance=new ReportDao(providedContext.getApplicationContext());
        }

        return instance;
    }
    public int deleteReportByMsgId(String msgId) {

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Returns 1 even when no row matched; only an exception yields 0.
            db.delete( "report","msg_id=?",  new String[]{String.valueOf(msgId)});
            return 1;

        }catch (Exception e){
            return 0;
        }
    }
    public int deleteReportsByMsgIds(ArrayList<String> msgIkds) {

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // An empty where clause would delete every report
            if (msgIkds.isEmpty()) {
                return 1;
            }

            // Builds one placeholder per id joined by or: ids a, b and c give "msg_id =? or msg_id
            // =? or msg_id =?" with the ids as arguments.
            String whereClause="";
            String[] whereArgs = new String[msgIkds.size()];
            for (int j = 0; j < msgIkds.size(); j++) {
                whereClause+= "msg_id =?";
                whereArgs[j] = String.valueOf(msgIkds.get(j));
                if (j!=msgIkds.size()-1) {
                    whereClause += " or ";
                }
            }



            db.delete( "report",whereClause,  whereArgs);
            return 1;

        }catch (Exception e){
            return 0;
        }
    }
    public ArrayList<ReportData> getReportsBetween (long from,long to){
        // BETWEEN includes both ends, so rows with createdTime equal to from or to are returned;
        // the bounds are concatenated as numbers into the SQL.
        String query="SELECT * FROM report WHERE createdTime between "+from+" and "+to;
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        Cursor myCursor=db.rawQuery(query,null);
        if  (myCursor==null){
            return null;
        }
        ArrayList<ReportData> reports = new ArrayList<>();

        myCursor.moveToFirst();

        ReplayDao mReplayDao = ReplayDao.getInstance(context);

        while (!myCursor.isAfterLast()){
            // Column 3 holds the message id, used both for the reply count and as the report's msg
            // id.
            String reply=mReplayDao.countReplays(myCursor.getString(3));

            String timeStamp="";
            long lTime= 0;
            // createdTime is read as a long, falling back to parsing the text; if both fail the
            // time stays 0, which formats as the epoch in the device time zone.
            try {
                lTime = myCursor.getLong(1);
            }catch (Exception e){
                try {
                    lTime = Long.parseLong(myCursor.getString(1));
                }catch (Exception e1){

                }
            }
            // The value is taken as seconds and multiplied by 1000 for Date: 90 becomes 90000 ms.
            Date date=new Date (lTime*1000);
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("en-US"));
            timeStamp=sdf.format(date);
            // Only columns 2, 4, 5, 6 and 7 and the reply count come from the row; the other
            // arguments are fixed values such as "0", "" and true.
            reports.add(new ReportData(timeStamp,
                    myCursor.getString(2),
                    "0",
                    "0",
                    "0",
                    myCursor.getString(5),
                    "0",
                    "",
                    "",
                    "",
                    myCursor.getString(6),
                    "0",
                    myCursor.getString(7),
                    myCursor.getString(4),
                    reply,
                    "0",
                    "0",
                    true,
                    myCursor.getString(3),//msg id
                    "0",
                    "0",
                    "0",
                    "0",
                    0,
                    "0",
                    "0"
            ));
            myCursor.moveToNext();
        }
        myCursor.close();

        return reports;
    }
    public void insertReport(ReportData reportData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("createdTime", reportData.getCreatedTime());
        values.put("report", reportData.getReport());
        values.put("msg_id", reportData.getMsgId());
        values.put("customer", reportData.getCustomer());
        values.put("report_type", reportData.getReportType());
        values.put("total", reportData.getTotal());
        values.put("type", reportData.getType());

        db.insert("report", null, values);
    }

}
