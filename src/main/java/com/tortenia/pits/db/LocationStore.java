package com.tortenia.pits.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.services.LocationRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores location records that are waiting for upload and builds upload batches from them.
 */
public class LocationStore {

    private static LocationStore instance;

   private Context context;

    private static SampleDbHelper dbHelper ;

    public LocationStore(Context context)    {
        this.context = context;

       LocationStore.dbHelper =   new SampleDbHelper(context);


    }
    public static synchronized LocationStore getInstance(Context context) {
        if (instance == null)
            instance = new LocationStore(context.getApplicationContext());

        return instance;
    }




    public int countAll() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM locations", null);

        if( cursor == null ) {
            return 0;
        } else{
            int ct = cursor.getCount();
            cursor.close();
            return ct;
        }

    }

    /**
     * Deletes each sent row by its machineDate timestamp. An item with no machineDate is skipped,
     * and the loop goes on. It always returns 1.
     */
    public int deleteSent(JSONArray payload) {

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        for(int i=0; i<payload.length(); i++){
            try {
                db.delete("locations","timestamp=?",new String[]{payload.getJSONObject(i).getString("machineDate")});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }
    /**
     * Turns an empty string into "0". A null input would throw, so callers pass String.valueOf
     * output, which turns null into "null".
     */
    public String orZero(String inpt){
        if(inpt.isEmpty()){
            return "0";
        }else
            return inpt;
    }

    /**
     * A record whose timestamp is already stored is skipped, which keeps timestamps unique as the
     * row key used for deletion. Both the her_accuracy and ver_accuracy arguments are ignored; "0"
     * is stored for each.
     */
    public void save(LocationRecord record, String her_accuracy, int ver_accuracy ) {
        if (countByTimestamp(record.getTimestamp()) == 0) {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("latitude", record.getLatitude());
            values.put("longitude", record.getLongitude());
            values.put("altitude", record.getAltitude());
            values.put("accuracy", record.getAccuracy());
            values.put("speed", record.getSpeed());
            values.put("timestamp", record.getTimestamp());
            values.put("gpsDate", record.getGpsDate());
            values.put("satellites", record.getSatellites());
            values.put("battery", record.getBattery());
            values.put("msg", record.getMsg());
            values.put("Emergency", record.getEmergency());
            values.put("her_accuracy", "0");
            values.put("ver_accuracy", "0");
            values.put("imei", record.getImei());
            values.put("msg_type", record.getMsgType());
            values.put("status", record.getStatus());
            values.put("ygps", record.getYgps());
            values.put("heading", record.getHeading());
            values.put("odometer", record.getOdometer());
            values.put("extr1", record.getExtr1());
            values.put("extr2", record.getExtr2());
            values.put("extr3", record.getExtr3());
            db.insert("locations", null, values);
        }
    }


    public int countGeofenceEvents() {
        // Counts stored messages of type -5 whose msg contains "geof,1,".
        String query = "SELECT * FROM locations where msg_type=\"-5\" and msg LIKE '%geof,1,%'";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        if( cursor == null ) {
            return 0;
        } else{
            int ct = cursor.getCount();
            cursor.close();
            return ct;
        }
    }

    public int countByTimestamp(String timestamp) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM locations WHERE timestamp=?", new String[]{String.valueOf(timestamp)});

        if( cursor == null ) {
            return 0;
        } else{
            int ct = cursor.getCount();
            cursor.close();
            return ct;
        }

    }



    /**
     * Builds at most 10 rows per batch, in SQLite's default row order. Any exception ends the
     * batch early and returns only the items built so far, possibly none.
     */
    public JSONArray toUploadJson() {
        JSONArray result = new JSONArray();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            String query = "SELECT * FROM locations LIMIT 10";

            cursor = db.rawQuery(query, null);
            if( cursor == null ) {
                return null;
            }

            cursor.moveToFirst();
            SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);

            // Sent as y_username in the form "name,admin". When both preferences are missing, this
            // gives "," and not "0".
            String username = prefs.getString("name", "")+","+prefs.getString("admin", "");
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();

                // Values are read by column position in CREATE_LOCATIONS_TABLE, counting _id as 0.
                // For example, 6 is timestamp and 14 is imei, and imei fills both deviceId and
                // userId.
                item.put("lat", orZero(String.valueOf(cursor.getString(1))));
                item.put("lon", orZero(String.valueOf(cursor.getString(2))));
                item.put("alt",orZero(String.valueOf(cursor.getString(3))));
                item.put("accuracy", orZero(String.valueOf(cursor.getString(4))));
                item.put("speed", orZero(String.valueOf(cursor.getString(5))));
                item.put("machineDate", orZero(String.valueOf(cursor.getString(6))));
                item.put("gpsDate", orZero(String.valueOf(cursor.getString(7))));
                item.put("satellites", orZero(String.valueOf(cursor.getString(8))));
                item.put("battery", orZero(String.valueOf(cursor.getString(9))));
                item.put("msg",  orZero(String.valueOf(cursor.getString(10))));
                item.put("Emergency", orZero(String.valueOf(cursor.getString(11))));
                item.put("her_accuracy", "0");
                item.put("ver_accuracy", "0");
                item.put("type", orZero(String.valueOf(cursor.getString(15))));
                item.put("deviceId", orZero(String.valueOf(cursor.getString(14))));
                item.put("userId", orZero(String.valueOf(cursor.getString(14))));
                item.put("status", orZero(String.valueOf(cursor.getString(16))));
                item.put("y_gps", orZero(String.valueOf(cursor.getString(17))));
                item.put("y_heading", orZero(String.valueOf(cursor.getString(18))));
                item.put("y_username", orZero(username));
                item.put("z_odometer", orZero(String.valueOf(cursor.getString(19))));
                item.put("extr1", orZero(String.valueOf(cursor.getString(20))));
                item.put("extr2", orZero(String.valueOf(cursor.getString(21))));
                item.put("extr3", orZero(String.valueOf(cursor.getString(22))));
                item.put("extr4", "0");
                item.put("extr5", "0");


                result.put(item);
                cursor.moveToNext();
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** The next batch of stored rows waiting for upload (see toUploadJson). */
    public JSONArray getPendingLocations() {
        return toUploadJson();
    }
}
