package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request for one page of the customer places.
 */
class GeoZoneRequest extends EncodedStringRequest {
    final GeoZoneApi owner;
    final String user, pass, start, limit, getAll;

    GeoZoneRequest(GeoZoneApi owner, int method, String url,
                   com.android.volley.Response.Listener<String> listener,
                   com.android.volley.Response.ErrorListener errorListener,
                   String user, String pass, String start, String limit, String getAll) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.user = user;
        this.pass = pass;
        this.start = start;
        this.limit = limit;
        this.getAll = getAll;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("USER", user);
        params.put("PASS", pass);
        params.put("page", "geozone_list");
        params.put("start", start);
        params.put("limit", limit);
        params.put("getAll", getAll);
        if (!owner.longitude.equals("0") && !owner.latitude.equals("0")) {
            params.put("lon", owner.longitude);
            params.put("lat", owner.latitude);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
            }
        }
        return params;
    }
}
