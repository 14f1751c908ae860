/*
 * Builds the POST form for a geozone text search: credentials, the page name and the search text,
 * plus the searcher's longitude and latitude when both are set. Null values become empty strings
 * before the map is returned.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class GeoZoneSearchRequest extends EncodedStringRequest {
    final GeoZoneSearcher owner;
    final String user, pass, searchText;

    GeoZoneSearchRequest(
            GeoZoneSearcher searcher,
            int method,
            String URL,
            com.android.volley.Response.Listener<String> listener,
            com.android.volley.Response.ErrorListener errorListener,
            String user,
            String pass,
            String searchText
    ) {
        super(method, URL, listener, errorListener);
        this.owner=searcher;
        this.user=user;
        this.pass=pass;
        this.searchText=searchText;
    }

    /**
     * Replaces null values with empty strings in place and returns the same map.
     */
    private Map<String, String> replaceNulls(Map<String, String> map) {
        for (Map.Entry<String, String> entry: map.entrySet()) {
            if (entry.getValue() == null) {
                map.put(entry.getKey(), "");
            }
        }
        return map;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();

        params.put("USER", user);
        params.put("PASS", pass);
        params.put("page", "search_geozone_route");
        params.put("search_text", searchText);

        // "0" is the searcher's starting value, meaning no location has been read; lat and lon are
        // sent only when both differ from it.
        if(!owner.longitude.equals("0") && !owner.latitude.equals("0")){
            params.put("lon",owner.longitude);
            params.put("lat",owner.latitude);
        }

        replaceNulls(params);

        return params;
    }
}
