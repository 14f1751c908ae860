/*
 * Holds the credentials and customer list for a buffer_customer call and exposes them as POST form
 * parameters.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class BufferCustomerRequest extends EncodedStringRequest {
    final BufferCustomerApi owner;
    final String user,password,customerList;
    BufferCustomerRequest(BufferCustomerApi owner, int method,
                          String url,
                          Listener<String> listener,
                          ErrorListener errorListener,
                          String USER,
                          String PASS,
                          String CUSTOMERLIST){
        super(method,url,listener,errorListener);
        this.owner = owner;
        user = USER;
        password = PASS;
        customerList = CUSTOMERLIST;
    }

    /**
     * Swaps null values for empty strings in place; it only rewrites values of present keys, so
     * iterating the HashMap meanwhile is allowed.
     */
    private Map<String, String> replaceNullValues(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
            }
        }
        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley asks getParams for the form body; with customerList null the request sends
        // customerlist with an empty value.
        Map<String, String> PairParam = new HashMap<String, String>();
        PairParam.put("page", "buffer_customer");
        PairParam.put("USER", user);
        PairParam.put("PASS", password);
        PairParam.put("customerlist", customerList);
        // Works on the map in place, so its return value is not needed.
        replaceNullValues(PairParam);
        return PairParam;
    }
}
