/*
 * Starts an asynchronous POST search of accident reports by text and routes the outcome to a
 * ResponseCallback through paired success and error listeners.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

public class AccidentReportSearchApi {
    String startIndex = "0",endIndex = "0";
    private Context context;

    public void searchAccident(
            Context context,
            String user,
            String PASS,
            String SEARCHTEXT,
            ResponseCallback callback){
        this.context = context;
        String BaseURL = AppUtils.getBaseUrl(context);
        BaseURL+="/personal.php";
        // Method 1 is Volley's POST code; the page field set by the request selects the accident
        // search on the shared personal.php endpoint.
        AccidentSearchRequest request = new AccidentSearchRequest(
                this,
                1,
                BaseURL,
                new AccidentResponseListener(this,callback),
                new AccidentSearchErrorListener(this,callback,context),
                user,
                PASS,
                SEARCHTEXT

        );
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
