package com.tortenia.pits.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the geofence zones in the geof table and finds the ones inside a box around a position.
 */
public class GeofenceStore {

    private static GeofenceStore instance;

    private Context context;

    /**
     * The helper is static and shared by every instance, and each constructor call replaces it.
     */
    private static SampleDbHelper dbHelper ;

    public GeofenceStore(Context context)    {
        this.context = context;

        this.dbHelper =   new SampleDbHelper(context);


    }
    public static synchronized GeofenceStore getInstance(Context context) {
        if (instance == null)
            instance = new GeofenceStore(context.getApplicationContext());

        return instance;
    }

    /**
     * Finds zones inside a square box whose sides are distance meters from the centre. Rows with
     * latitude strictly between south and north and longitude strictly between west and east are
     * returned. The box is not wrapped across the antimeridian.
     */
    public ArrayList<GeofenceZone> findNearby(Location location, double distance) {

        PointF storeLatLong = new PointF((float) location.getLatitude(),
                (float) location.getLongitude());


        // Multiplying by 1L only widens the value; the distance is used as given in meters.
        double squareSizeMeters = distance * 1L;
        PointF    northPoint  = destinationPoint(storeLatLong, squareSizeMeters,   0);
        PointF eastPoint  = destinationPoint(storeLatLong, squareSizeMeters,  90);
        PointF southPoint  = destinationPoint(storeLatLong, squareSizeMeters, 180);
        PointF westPoint  = destinationPoint(storeLatLong, squareSizeMeters, 270);

        // In these PointF values, x holds latitude and y holds longitude. The north and south
        // limits take x, and the east and west limits take y.
        float north = northPoint.x;
        float east = eastPoint.y;
        float south = southPoint.x;
        float west = westPoint.y;

        // geof_alt holds latitude, as replaceAll writes getLatitude into it.
        String query = " WHERE " +
                "geof_alt > "+south+" AND geof_alt < "+north+" "+
                "AND geof_lon < "+east+" AND " +
                "geof_lon > "+west;

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM geof "+query, null);

        ArrayList<GeofenceZone> fences = new ArrayList<GeofenceZone>();
        cursor.moveToFirst();
        String names = "";
        while (!cursor.isAfterLast()) {
            names +="  , "+cursor.getString(3);
            // Columns are read by index: 3 is geof_name, 4 is geof_id, 1 is latitude and 2 is
            // longitude. Reordering the table schema breaks this mapping.
            fences.add( new GeofenceZone(
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(1),
                    cursor.getString(2)));
            cursor.moveToNext();
        }

        cursor.close();

        return fences;
    }

    // Point reached from a start (lat, lon in degrees) after a distance in meters along a bearing in degrees
    public static PointF destinationPoint(PointF location, double distanceMeters, double bearingDegrees) {
        double R = 6371000.0;
        double lat = Math.toRadians(location.x);
        double lon = Math.toRadians(location.y);
        double d = distanceMeters / R;
        double brng = Math.toRadians(bearingDegrees);
        double destLat = Math.asin(Math.sin(lat)*Math.cos(d) + Math.cos(lat)*Math.sin(d)*Math.cos(brng));
        double destLon = lon + Math.atan2(Math.sin(brng)*Math.sin(d)*Math.cos(lat), Math.cos(d)-Math.sin(lat)*Math.sin(destLat));
        // This normalises the longitude into [-π, π). For example, 190° becomes -170°.
        destLon = (destLon+Math.PI) % (2*Math.PI) - Math.PI;

        double resultLat = Math.toDegrees(destLat);
        double resultLon = Math.toDegrees(destLon);
        return new PointF((float) resultLat, (float) resultLon);
    }



    /**
     * Clears the table, then inserts every zone. An empty list leaves the table empty. The values
     * object is reused, but every key is overwritten on each pass.
     */
    public void replaceAll(List<GeofenceZone> geofenceZones) {

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();


        db.delete("geof",null,null);
        ContentValues values = new ContentValues();

        for (int i = 0; i < geofenceZones.size(); i++){
            values.put("geof_alt", geofenceZones.get(i).getLatitude());
            values.put("geof_lon", geofenceZones.get(i).getLongitude());
            values.put("geof_name", geofenceZones.get(i).getName());
            values.put("geof_id", geofenceZones.get(i).getId());
            db.insert("geof", null, values);
        }
        // This closes the shared database, and later calls reopen it through the helper.
        db.close();

    }


}
