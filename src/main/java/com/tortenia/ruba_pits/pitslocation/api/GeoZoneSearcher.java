/*
 * Starts an asynchronous geozone search. It records the device's current coordinates from
 * LocationService as strings, which GeoZoneSearchRequest reads when it builds its form, and queues
 * a POST to personal.php through RequestManager. Responses go to GeozoneResponseListener and
 * errors to GeozoneErrorListener. It also rounds distances to two decimals and deletes stored
 * offline locations by id, using the context saved by the last search.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.location.Location;

import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.database.OfflineLocDao;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GeoZoneSearcher {

    Context context;
    /**
     * Stays "0" until a location is read; a later search with no location keeps the previous
     * values.
     */
    String longitude="0";
    String latitude="0";
    public  static double round(double value, int places) {

        if (places < 0) throw new IllegalArgumentException();

        // Example: round(3.14159, 2) scales to 314.159, Math.round gives 314, and the result is
        // 3.14.
        long factor = (long) Math.pow(10, places);
        value=value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;

    }
    public String formatDistance(double value){
        DecimalFormat df=new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // The returned text is String.valueOf of the rounded double, so 2.0 gives "2.0" and
        // 3.14159 gives "3.14".
        double formattedDistance = round(value, 2);
        return String.valueOf(formattedDistance);
    }
    public void searchGeoZones(Context c, String user, String pass, String text, final ResponseCallback callback) {
        this.context=c;
        LocationService locationService=LocationService.getInstance();
        if (locationService!=null) {
            Location loc=locationService.getLocation();
            if(loc!=null) {
                longitude = String.valueOf(loc.getLongitude());
                latitude=String.valueOf(loc.getLatitude());
            }
        }

        String url= AppUtils.getBaseUrl(c)+"/personal.php";
        GeoZoneSearchRequest request = new GeoZoneSearchRequest(
                this,
                1, url,
                new GeozoneResponseListener(this, callback),
                new GeozoneErrorListener(this, callback, c),
                user,
                pass,
                text
        );
        RequestManager.getInstance(c).addToRequestQueue(request);
    }


    /**
     * Uses the context saved by searchGeoZones, so it must run after a search has started.
     */
    public void cacheOfflineIds(ArrayList<String> offlineLocIds) {
         OfflineLocDao.getInstance(context).deleteByOfflineIds(offlineLocIds);
    }
}
