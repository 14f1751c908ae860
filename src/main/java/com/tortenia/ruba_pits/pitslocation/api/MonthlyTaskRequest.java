/*
 * Carries credentials and the first and last dates of a month for the monthlytask page and
 * supplies them as POST form fields.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class MonthlyTaskRequest extends EncodedStringRequest {
    final PersonalFetcher owner;
    final String  user,password,firstDate,lastDate;
    MonthlyTaskRequest(PersonalFetcher owner,
                       int method,
                       String url,
                       Listener<String> listener,
                       ErrorListener errorListener,
                       String USER,
                       String PASS,
                       String FIRSTDATE,
                       String LASTDATE){
        super(method,url,listener,errorListener);
        this.owner = owner;
        user = USER;
        password = PASS;
        firstDate = FIRSTDATE;
        lastDate = LASTDATE;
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
        Map<String, String> PairParam = new HashMap<String, String>();
        PairParam.put("USER", user);
        PairParam.put("PASS", password);
        // The dates are sent exactly as given, with no formatting or check that the first precedes
        // the last.
        PairParam.put("firstDateOfMonth", firstDate);
        PairParam.put("lastDateOfMonth", lastDate);
        PairParam.put("page", "monthlytask");
        // A null date becomes an empty field value; the map is changed in place, so the return
        // value is ignored.
        replaceNullValues(PairParam);
        return PairParam;
    }
}
