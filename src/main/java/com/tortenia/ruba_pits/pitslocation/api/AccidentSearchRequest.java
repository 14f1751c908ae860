package com.tortenia.ruba_pits.pitslocation.api;

import c.a.a.s.a_2;
import c.a.a.s.b_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the "accident_search" page with credentials and the search text.
 */
class AccidentSearchRequest extends EncodedStringRequest {
    final AccidentSearchApi2 owner;
    final String user,password,searchText;
    AccidentSearchRequest(AccidentSearchApi2 owner,
                          int method,
                          String url,b_2<String> listener,
                          a_2 errorListener,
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
     * Null values become "" so a null search text is sent as an empty field rather than dropped.
     * Keys are unchanged.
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
    protected Map<String, String> q() {
        Map<String, String> params = new HashMap<String,String>();
        params.put("USER",user);
        params.put("PASS",password);
        params.put("page","accident_search");
        params.put("search_text",searchText);
        replaceNullValues(params);
        return params;
    }
}
