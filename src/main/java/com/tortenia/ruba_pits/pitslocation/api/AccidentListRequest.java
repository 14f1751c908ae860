/*
 * Builds the form body for the accident list call: the credentials plus start and getAll, with
 * page fixed to "accident_list". Null arguments are sent as empty strings, so no key drops out of
 * the body.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class AccidentListRequest extends EncodedStringRequest {
    final AccidentListApi owner;
    final String user;
    final String pass;
    final String start;
    final String getAll;

    AccidentListRequest(AccidentListApi owner, int method, String url, final com.android.volley.Response.Listener listener,
                        final com.android.volley.Response.ErrorListener errorListener, String user, String pass, String start, String getAll) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.user = user;
        this.pass = pass;
        this.start = start;
        this.getAll = getAll;
    }

    /**
     * Swaps each null value for "". Only values change, which is not a structural change to the
     * HashMap, so iterating over entrySet while putting existing keys goes on normally.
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
        params.put("USER", user);
        params.put("PASS", pass);
        // This value is a literal, so stripNulls never has to replace it.
        params.put("page", "accident_list");
        // start and getAll are sent as given, and a null getAll, for example, goes out as "".
        params.put("start", start);
        params.put("getAll", getAll);
        stripNulls(params);
        return params;
    }
}
