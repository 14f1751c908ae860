/*
 * Builds the POST form for a tag search: credentials, the page name and the search tags, plus the
 * owner's coordinates when both are known, with null values turned into empty strings.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class TagSearchRequest extends EncodedStringRequest {
    final TagSearcher owner;
    final String user, pass, searchTags;

    TagSearchRequest(
            TagSearcher searcher,
            int method,
            String URL,
            com.android.volley.Response.Listener<String> listener,
            com.android.volley.Response.ErrorListener errorListener,
            String user,
            String pass,
            String searchTags
    ) {
        super(method, URL, listener, errorListener);
        this.owner=searcher;
        this.user=user;
        this.pass=pass;
        this.searchTags=searchTags;
    }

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
        params.put("page", "search_tags_route");
        params.put("search_tags", searchTags);

        // "0" is TagSearcher's starting value; String.valueOf of a real reading gives forms such
        // as "0.0", so only the unset default is excluded.
        if(!owner.longitude.equals("0") && !owner.latitude.equals("0")){
            params.put("lon",owner.longitude);
            params.put("lat",owner.latitude);
        }

        // Runs last, so the coordinate and tag values are covered too.
        replaceNulls(params);

        return params;
    }
}
