/*
 * Keeps locations created while offline in the offline_loc table. saveOfflineLocation stores name,
 * offline id, type and coordinates from a CustomerItem, getOfflineLocations rebuilds CustomerItem
 * objects from every row, and deleteByOfflineIds removes rows matching any id in a list. One
 * shared instance comes from getInstance, built on the application context.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

public class OfflineLocDao {
    private static OfflineLocDao instance;
    /**
     * Static, so each constructor call replaces the helper used by every instance.
     */
    private static DatabaseHelper dbHelper;
    private Context context;

    public OfflineLocDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    public static synchronized OfflineLocDao getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineLocDao(context.getApplicationContext());
        }
        return instance;
    }

    /*
     * delete location by offline id
     * @locationOfflineIds: ArrayList<String> (offline Ids)
     * @return 1: done successfully
     * @return 0: failed to process operation
     */
    public int deleteByOfflineIds(ArrayList<String> locationOfflineIds) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // An empty list deletes nothing and still reports success; a null list throws inside
            // the try and yields 0.
            if (locationOfflineIds.isEmpty()) return 1;
            String offIds = "";
            String[] offIdArgs = new String[locationOfflineIds.size()];
            for (int i = 0; i < locationOfflineIds.size(); i++) {
                // Builds one OR clause with a placeholder per id: three ids give "loc_offlineid =?
                // or loc_offlineid =? or loc_offlineid =?" with the ids bound in list order.
                offIds += "loc_offlineid =?";
                offIdArgs[i] = String.valueOf(locationOfflineIds.get(i));
                if (i != locationOfflineIds.size() - 1) offIds += " or ";
            }

            db.delete("offline_loc", offIds, offIdArgs);

            // 1 means no exception was thrown, not that any row matched.
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /*
     * get offline locations from sqlite db
     * @return: ArrayList<CustomerItem>
     */
    public ArrayList<CustomerItem> getOfflineLocations() {
        String selectQuery = "SELECT * FROM offline_loc ";
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c == null) {
            return null;
        }
        ArrayList<CustomerItem> locationItemList = new ArrayList<>();

        c.moveToFirst();

        ReplayDao replayDao = ReplayDao.getInstance(context);

        while (!c.isAfterLast()) {

            // Filled from columns 1 loc_name, 3 loc_type, 4 loc_lon, 5 loc_lat and 2
            // loc_offlineid, which is passed twice; every other argument is a fixed value.
            CustomerItem customerItem = new CustomerItem(
                    c.getString(1),
                    c.getString(3),
                    c.getDouble(4),
                    c.getDouble(5),
                    0.0,
                    "0",
                    c.getString(2),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    c.getString(2),
                    true,
                    "",
                    null
            );

            locationItemList.add(customerItem);

            c.moveToNext();
        }
        c.close();

        return locationItemList;
    }

    /*
     * save offline location in sqlite (use while offline)
     * @customerItem: CustomerItem
     */
    public void saveOfflineLocation(CustomerItem customerItem) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("loc_name", customerItem.getPlaceName());
        values.put("loc_offlineid", customerItem.getCustomerOffId());
        values.put("loc_type", customerItem.getPlaceId());
        values.put("loc_lon", customerItem.getLon());
        values.put("loc_lat", customerItem.getLat());

        // insert returns -1 on failure instead of throwing; that case is only logged and the
        // method returns normally. Nothing here prevents two rows with the same offline id.
        long insert = db.insert("offline_loc", null, values);

        if (insert == -1) {
            Log.d("InsertOfflineLoc", "insert: " + insert);
        }
    }

}
