/*
 * Caches place records in the place_update table and turns rows back into CustomerItem objects. A
 * place is identified by the pair iid and customeroff_id: savePlace deletes any row with that pair
 * before inserting, so it acts as a replace, and findPlace and deletePlace use the same pair. The
 * place_fields column holds a JSON array that findPlace and getPlaces parse with Gson into TagItem
 * lists. getPlaces and deleteOldestPlaces each work on ten rows.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Place Dao class : sqlite query for insert , update , delete table places in sqlite
 **/
public class PlaceDao {
    private static PlaceDao instance;
    /**
     * Static, so each constructor call swaps the helper for all PlaceDao instances.
     */
    private static DatabaseHelper dbHelper;
    private Context context;

    // Context : application context
    public PlaceDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * get instance of placeDao
     *
     * @param context : application context
     * @return PlaceDao
     */
    public static synchronized PlaceDao getInstance(Context context) {
        if (instance == null) instance = new PlaceDao(context.getApplicationContext());
        return instance;
    }

    /**
     * find place
     *
     * @param iid,CustomerId : place id and customer offline id
     * @return CustomerItem : place
     */
    public CustomerItem findPlace(String iid, String CustomerId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String where = "iid=? AND "
                + "customeroff_id=?";

        String selectQuery = "SELECT * FROM place_update WHERE " + where;

        // String.valueOf turns a null id into the text "null", which then matches only rows
        // storing that text.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(iid), String.valueOf(CustomerId)});

        if (c == null) {
            return null;
        }

        c.moveToFirst();
        while (!c.isAfterLast()) {
            ArrayList<TagItem> tagItemList;

            // Column 15 is place_fields; Gson returns null for a null string, so a row with no
            // fields yields a null tag list.
            String fieldsList = c.getString(15);

            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic ArrayList<TagItem> type, which Gson needs
            // to build TagItem elements instead of maps.
            TypeToken<ArrayList<TagItem>> dataType = new TagListTypeTwo(this);
            tagItemList = gson.fromJson(fieldsList, dataType.getType());

            // Argument columns: 1 placeName, 2 placeId, 3 placeLon and 4 placeLat parsed to
            // double, 6 place_distance, 5 iid, 11 to 14 tell, email, website, fax, 17
            // loc_distance, 7 classification, 8 customerName, 9 customerPhone, 10 customeroff_id,
            // 16 place_gaccount, then the parsed tags.
            CustomerItem customerItem = new CustomerItem(
                    c.getString(1),
                    c.getString(2),
                    Double.parseDouble(c.getString(3)),
                    Double.parseDouble(c.getString(4)),
                    c.getDouble(6),
                    "",
                    c.getString(5),
                    c.getString(11),
                    c.getString(12),
                    c.getString(13),
                    c.getString(14),
                    c.getString(17),
                    c.getString(7),
                    c.getString(8),
                    c.getString(9),
                    null,
                    c.getString(10),
                    false,
                    c.getString(16),
                    tagItemList
            );

            c.moveToNext();
            // Only the first matching row is returned; the cursor is closed before leaving the
            // loop.
            c.close();

            return customerItem;
        }

        c.close();
        return null;
    }


    /**
     * get update places
     *
     * @return ArrayList<CustomerItem> : up to 10 place items
     */
    public ArrayList<CustomerItem> getPlaces() {
        // No ORDER BY, so which ten rows arrive is up to SQLite; a plain scan normally returns
        // them in _id order, the order deleteOldestPlaces removes them in.
        String selectQuery = "SELECT * FROM place_update LIMIT 10";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c == null) {
            return null;
        }
        ArrayList<CustomerItem> customers = new ArrayList<>();

        c.moveToFirst();
        while (!c.isAfterLast()) {
            ArrayList<TagItem> tagItemList;

            String fieldsList = c.getString(15);

            Gson gson = new Gson();
            TypeToken<ArrayList<TagItem>> dataType = new TagListTypeOne(this);
            // Uses the same column mapping as findPlace; a schema change must update both.
            tagItemList = gson.fromJson(fieldsList, dataType.getType());

            CustomerItem customerItem = new CustomerItem(
                    c.getString(1),
                    c.getString(2),
                    Double.parseDouble(c.getString(3)),
                    Double.parseDouble(c.getString(4)),
                    c.getDouble(6),
                    "",
                    c.getString(5),
                    c.getString(11),
                    c.getString(12),
                    c.getString(13),
                    c.getString(14),
                    c.getString(17),
                    c.getString(7),
                    c.getString(8),
                    c.getString(9),
                    null,
                    c.getString(10),
                    false,
                    c.getString(16),
                    tagItemList
            );

            customers.add(customerItem);

            c.moveToNext();
        }
        c.close();

        return customers;
    }

    /**
     * save placea in sqlite
     *
     * @param customerItem     : place
     * @param encryptedTagList : tag (fields) value
     */
    public void savePlace(CustomerItem customerItem, String encryptedTagList) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Removing any row with the same iid and customeroff_id first keeps at most one row per
        // pair, as long as every write goes through this method.
        deletePlace(customerItem.getIid(), customerItem.getCustomerOffId());

        ContentValues values = new ContentValues();

        values.put("placeName", customerItem.getPlaceName());
        values.put("placeId", customerItem.getPlaceId());
        values.put("placeLon", customerItem.getLon());
        values.put("placeLat", customerItem.getLat());
        values.put("iid", customerItem.getIid());
        values.put("place_distance", customerItem.getDistance());
        values.put("place_classificationid", customerItem.getClassificationId());
        values.put("customerName", customerItem.getCustomerName());
        values.put("customerPhone", customerItem.getCustomerPhone());
        values.put("customeroff_id", customerItem.getCustomerOffId());
        values.put("place_tell", customerItem.getTell());
        values.put("place_email", customerItem.getEmail());
        values.put("place_website", customerItem.getWebsite());
        values.put("place_fax", customerItem.getFax());
        // Stored as given; findPlace and getPlaces parse this column as a JSON array of TagItem,
        // so any other text makes those reads throw.
        values.put("place_fields", encryptedTagList);
        values.put("place_gaccount", customerItem.getGAccount());
        values.put("loc_distance", customerItem.getLocDistance());

        db.insert("place_update", null, values);
    }

    /**
     * delete oldest places
     *
     * @return true (success) / false (fail)
     */
    public boolean deleteOldestPlaces() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Removes the ten rows with the smallest _id, which normally are the earliest inserted
            // still stored.
            String delQuery = "_id in (select _id from place_update order by _id LIMIT 10);";

            db.delete("place_update", delQuery, null);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * delete place by id
     *
     * @param iid,CustomerId : place id and customer offline id
     * @return true (success) / false (fail)
     */
    public boolean deletePlace(String iid, String CustomerId) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String where = "iid=? AND "
                    + "customeroff_id=?";

            db.delete("place_update", where, new String[]{String.valueOf(iid), String.valueOf(CustomerId)});

            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
