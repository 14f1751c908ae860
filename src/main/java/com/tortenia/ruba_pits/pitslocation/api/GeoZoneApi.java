package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.location.Location;

import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;

/**
 * Loads the user's customer places page by page (page "geozone_list"): offset and limit give the
 * window, loadAll "1" asks for the whole list. The reply has the same "geozone" rows as the
 * search, so it is parsed by the same listener.
 */
public class GeoZoneApi extends GeoZoneSearcher {

    public void fetchGeoZones(Context c, String user, String pass, String offset, String limit, String loadAll, final ResponseCallback callback) {
        this.context = c;
        LocationService locationService = LocationService.getInstance();
        if (locationService != null) {
            Location loc = locationService.getLocation();
            if (loc != null) {
                longitude = String.valueOf(loc.getLongitude());
                latitude = String.valueOf(loc.getLatitude());
            }
        }
        String url = AppUtils.getBaseUrl(c) + "/personal.php";
        GeoZoneRequest request = new GeoZoneRequest(this, 1, url,
                new GeozoneResponseListener(this, callback),
                new GeozoneErrorListener(this, callback, c),
                user, pass, offset, limit, loadAll);
        RequestManager.getInstance(c).addToRequestQueue(request);
    }
}
