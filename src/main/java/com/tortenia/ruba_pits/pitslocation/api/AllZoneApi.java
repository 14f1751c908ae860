package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortenia.ruba_pits.pitslocation.accident.ZoneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the zones a customer can belong to (page from the caller's map, "get_zone"). The map
 * holds "url", "user", "password", "page" and "imei"; the listener gets the zones, or an empty
 * list when the request fails.
 */
public class AllZoneApi {
    private final Context context;

    public interface ZonesListener {
        void onZonesLoaded(ArrayList<ZoneInfo> zones);
    }

    public AllZoneApi(Context context) {
        this.context = context;
    }

    public void fetchAllZones(final Map<String, String> request, final ZonesListener listener) {
        EncodedStringRequest zoneRequest = new EncodedStringRequest(1, request.get("url"), response -> {
            ArrayList<ZoneInfo> zones = new ArrayList<>();
            try {
                zones = new Gson().fromJson(new JSONObject(response).getJSONArray("get_zone").toString(),
                        new TypeToken<ArrayList<ZoneInfo>>() { }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onZonesLoaded(zones);
        }, error -> listener.onZonesLoaded(new ArrayList<>())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", request.get("user"));
                params.put("PASS", request.get("password"));
                params.put("page", request.get("page"));
                params.put("imei", request.get("imei"));
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        params.put(entry.getKey(), "");
                    }
                }
                return params;
            }
        };
        RequestManager.getInstance(context).addToRequestQueue(zoneRequest);
    }
}
