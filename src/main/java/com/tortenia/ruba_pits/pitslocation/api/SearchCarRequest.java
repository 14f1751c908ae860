/*
 * Builds the form body for AccidentSearchApi's car search: page "search_car" and the search text,
 * with no user or password fields. A null search text is sent as an empty string.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class SearchCarRequest extends EncodedStringRequest {
    final AccidentSearchApi owner;
    final String searchText;

    SearchCarRequest(AccidentSearchApi owner, int method, String url, final com.android.volley.Response.Listener listener,
                       final com.android.volley.Response.ErrorListener errorListener, String searchText) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.searchText = searchText;
    }

    /**
     * Replaces null values with "". Only values change, so iteration over entrySet is not
     * disturbed.
     */
    private Map<String, String> stripNulls(Map<String, String> params) {
        for(Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
            }
        }
        return params;
    }

    // POST parameters of the request
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "search_car");
        // The text is not trimmed or checked here and goes out exactly as passed in.
        params.put("search_text", searchText);
        stripNulls(params);
        return params;
    }
}
