/*
 * Packages credentials and a route id for the show_customer_route page and supplies them as POST
 * form fields.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class CustomerRouteRequest extends EncodedStringRequest {
    final CustomerRouteApi owner;
    final String user,password,routeId;
    CustomerRouteRequest(CustomerRouteApi owner,
                         int method,
                         String url,
                         Listener<String> listener,
                         ErrorListener errorListener,
                         String USER,
                         String PASS,
                         String ROUTEID){
        super(method,url,listener,errorListener);
        this.owner = owner;
        user = USER;
        password = PASS;
        routeId = ROUTEID;
    }

    /**
     * Replaces every null value with an empty string in place; only existing keys are rewritten,
     * so the iteration over the HashMap stays valid.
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
        // For example, a null route id is sent as routeid with an empty value rather than being
        // omitted.
        Map<String, String> params = new HashMap<String,String>();
        params.put("USER",user);
        params.put("PASS",password);
        params.put("routeid",routeId);
        params.put("page","show_customer_route");
        // The map is changed in place, so the returned reference can be ignored.
        replaceNullValues(params);
        return params;
    }
}
