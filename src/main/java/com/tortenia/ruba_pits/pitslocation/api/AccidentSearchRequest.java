/*
 * Carries the credentials and search text of an accident search and supplies them as POST form
 * fields to Volley.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class AccidentSearchRequest extends EncodedStringRequest {
    final AccidentReportSearchApi owner;
    final String user,password,searchText;
    AccidentSearchRequest(AccidentReportSearchApi owner,
                          int method,
                          String url,Listener<String> listener,
                          ErrorListener errorListener,
                          String USER,
                          String PASS,
                          String SEARCHTEXT){
        super(method,url,listener,errorListener);
        this.owner = owner;
        user = USER;
        password = PASS;
        searchText = SEARCHTEXT;
    }

    /**
     * Replaces each null value with an empty string in place; only values of existing keys change,
     * so the HashMap iteration is not disturbed.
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
        // For example a null search text is sent as search_text with an empty value, while page is
        // always accident_search.
        Map<String, String> params = new HashMap<String,String>();
        params.put("USER",user);
        params.put("PASS",password);
        params.put("page","accident_search");
        params.put("search_text",searchText);
        // Its return value is ignored because the map is modified in place.
        replaceNullValues(params);
        return params;
    }
}
