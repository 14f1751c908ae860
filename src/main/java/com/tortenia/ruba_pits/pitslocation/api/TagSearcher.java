/*
 * Starts an asynchronous tag search: it stores the current longitude and latitude from
 * LocationService as strings for TagSearchRequest to read, then queues a POST to personal.php with
 * TagSearchListener and TagSearchErrorListener. It also provides the two-decimal rounding the
 * listener applies to distances, and deletes offline-location entries by id using the context
 * saved at search time.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.location.Location;

import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.database.OfflineLocDao;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TagSearcher {

    private Context context;

    /**
     * Stays "0" until a location is read; a search without a location reuses the coordinates from
     * an earlier search.
     */
    String longitude="0";
    String latitude="0";


    public  static double round(double value, int places) {

        if (places < 0) throw new IllegalArgumentException();

        // Example: round(2.71828, 2) uses factor 100, so 271.828 rounds to 272 and the result is
        // 2.72.
        long factor = (long) Math.pow(10, places);
        value=value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;

    }
    public String formatDistance(double value){
        DecimalFormat df=new DecimalFormat();
        df.setMaximumFractionDigits(2);
        double formattedDistance = round(value, 2);
        return String.valueOf(formattedDistance);
    }
    public void searchTags(Context c, String user, String pass, String tags, final ResponseCallback callback) {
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
        TagSearchRequest request = new TagSearchRequest(
                this,
                1, url,
                new TagSearchListener(this, callback),
                new TagSearchErrorListener(this, callback, c),
                user,
                pass,
                tags
        );
        RequestManager.getInstance(c).addToRequestQueue(request);
    }


    /**
     * Relies on the context saved by searchTags; TagSearchListener calls it after parsing a
     * response.
     */
    public void cacheOfflineIds(ArrayList<String> offlineLocIds) {
         OfflineLocDao.getInstance(context).deleteByOfflineIds(offlineLocIds);
    }
}
