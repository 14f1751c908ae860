/*
 * Stores the user's personal places in the place_personal table and reads them back as
 * CustomerItem objects. getPersonalPlaces decodes each row's tag list from JSON and, when the
 * tracking service has a current location, replaces the stored distance with a fresh one.
 * replacePersonalPlaces rewrites the table from a list and then rebuilds the geofence zone store
 * from the same list, while clearUserData empties this and other user tables and the zone store.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;

import com.tortenia.pits.LocationService;
import com.tortenia.pits.db.GeofenceStore;
import com.tortenia.pits.db.GeofenceZone;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagRecord;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;
import java.util.List;

public class PersonalPlaceDao {
    /**
     * Static, so each constructor call replaces the helper that every instance uses.
     */
    private static DatabaseHelper dbHelper;
    private static PersonalPlaceDao instance;
    private static Context zoneContext;

    //region constructor
    public PersonalPlaceDao(Context context)
    {
        dbHelper = new DatabaseHelper(context);
        zoneContext = context.getApplicationContext();
    }
    public static synchronized PersonalPlaceDao getInstance(Context providedContext)
    {
        // Lazy singleton guarded by synchronized; a later call's context is ignored once the
        // instance exists.
        if(instance == null)
        {
            instance = new PersonalPlaceDao(providedContext);
        }
        return instance;
    }
    //endregion

    public ArrayList<CustomerItem> getPersonalPlaces() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM place_personal";

        Cursor myCursor = db.rawQuery(query, null);
        if (myCursor == null)
            return null;

        ArrayList<CustomerItem> customerItems = new ArrayList<>();

        // An empty result leaves the cursor after the last row, so the loop is skipped and an
        // empty list is returned.
        myCursor.moveToFirst();

        while (!myCursor.isAfterLast()){
            ArrayList<TagItem> tags;
            // Column 15 holds the tags as JSON, decoded through PlaceTagListType into a list of
            // TagItem.
            String tagList=myCursor.getString(15);
            tags = new Gson().fromJson(tagList, new PlaceTagListType(this).getType());
            LocationService service = LocationService.getInstance();
            // The stored distance from column 6 stays unless both the service and its current
            // location exist.
            double distanceInKms = myCursor.getDouble(6);
            if (service!=null){
                Location currentLoc=service.getCurrentLocation();
                if (currentLoc!=null){
                    // Column 4 is taken as latitude and column 3 as longitude. distanceTo gives
                    // metres, divided by 1000 for kilometres and passed through formatTwoDecimals
                    // before parsing back: 1534.7 m gives 1.5347 before formatting.
                    Location destinationLoc=new Location("loc_customer");
                    destinationLoc.setLatitude(Double.parseDouble(myCursor.getString(4)));
                    destinationLoc.setLongitude(Double.parseDouble(myCursor.getString(3)));
                    distanceInKms=Double.parseDouble(AppUtils.formatTwoDecimals(currentLoc.distanceTo(destinationLoc)/1000));
                }
            }

            // Arguments are positional: column 3 goes third and column 4 fourth, the distance
            // fifth, and the sixth, sixteenth and eighteenth are fixed as an empty string, null
            // and false.
            customerItems.add(new CustomerItem
                (
                     myCursor.getString(1),
                     myCursor.getString(2),
                             Double.parseDouble(myCursor.getString(3)),
                             Double.parseDouble(myCursor.getString(4)),
                     distanceInKms,
                     "",
                     myCursor.getString(5),
                     myCursor.getString(11),
                     myCursor.getString(12),
                     myCursor.getString(13),
                     myCursor.getString(14),
                     myCursor.getString(17),
                     myCursor.getString(7),
                     myCursor.getString(8),
                     myCursor.getString(9),
                     null,
                     myCursor.getString(10),
                     false,
                     myCursor.getString(16),
                     tags

                )
            );
            myCursor.moveToNext();

        }
        myCursor.close();
        return customerItems;
    }

    public void replacePersonalPlaces(List<CustomerItem> pRecords) {

        Log.d("Insert Place Personal ","insert places data: "+pRecords.size());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An empty list returns before the delete, so the stored places and geofence zones are
        // kept rather than wiped.
        if (pRecords.size()==0){
            return;
        }

        // Every row is deleted before inserting, so afterwards the table holds only the given
        // places.
        db.delete("place_personal",null,null);
        // One ContentValues is reused; all 17 keys are put again on each pass, so nothing carries
        // over from the previous place.
        ContentValues values = new ContentValues();
        for (int i=0;i<pRecords.size();i++){
            // Tags from all tag records of the place are flattened into one list and stored as
            // JSON in place_fields; a place with no records stores an empty JSON array.
            ArrayList<TagItem> itemsHolder = new ArrayList<>();
            ArrayList<TagRecord> tagRecordsArray= pRecords.get(i).getTagRecords();
            if(tagRecordsArray!=null)
			{
                for (int k = 0; k < tagRecordsArray.size(); k++)
				{
                    itemsHolder.addAll(tagRecordsArray.get(k).getTags());
                }
            }
            String tagItemArray=new Gson().toJson(itemsHolder);
            values.put("placeName", pRecords.get(i).getPlaceName());
            values.put("placeId", pRecords.get(i).getPlaceId());
            values.put("placeLon", pRecords.get(i).getPlaceLon());
            values.put("placeLat", pRecords.get(i).getPlaceLat());
            values.put("iid", pRecords.get(i).getIid());
            values.put("place_distance", pRecords.get(i).getPlaceDistance());
            values.put("place_classificationid", pRecords.get(i).getClassificationId());
            values.put("customerName",pRecords.get(i).getCustomerName());
            values.put("customerPhone", pRecords.get(i).getCustomerPhone());
            values.put("customeroff_id", pRecords.get(i).getCustomerOffId());
            values.put("place_tell", pRecords.get(i).getPlaceTel());
            values.put("place_email", pRecords.get(i).getPlaceEmail());
            values.put("place_website", pRecords.get(i).getPlaceWebsite());
            values.put("place_fax", pRecords.get(i).getPlaceFax());
            values.put("place_fields", tagItemArray);
            values.put("place_gaccount", pRecords.get(i).getGAccount());
            values.put("loc_distance", pRecords.get(i).getLocDistance());

            long res = db.insert("place_personal",null,values);
            // insert returns -1 on failure; the row is only logged and the loop goes on to the
            // next place.
            if (res==-1)
            {
                Log.d("DB ","insert: -1");

            }
        }
        // The same places fill the geof table in which the tracking service looks for customers
        // near the user (the nearby-customer alarm).
        ArrayList<GeofenceZone> zones = new ArrayList<>();
        for (CustomerItem item : pRecords) {
            zones.add(new GeofenceZone(item.getPlaceName(), item.getGeoId(),
                    String.valueOf(item.getPlaceLat()), String.valueOf(item.getPlaceLon())));
        }
        GeofenceStore.getInstance(zoneContext).replaceAll(zones);
    }
    public void clearUserData() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("place_personal" ,null,null);
        db.delete("report" ,null,null);
        db.delete("replay" ,null,null);
        db.delete("type_location" ,null,null);
        db.delete("place_update" ,null,null);
        db.delete("task" ,null,null);
        // The zone store is emptied as well, since replacePersonalPlaces fills it from these same
        // places.
        GeofenceStore.getInstance(zoneContext).replaceAll(new ArrayList<GeofenceZone>());
    }
}
