package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

/**
 * Policy and vehicle search (page "search_car"). The request carries only the search text, so the
 * user and password arguments are not sent.
 */
public class AccidentSearchApi {

    public void searchAccidents(Context context, String user, String pass, String searchText, ResponseCallback callback) {
        String url = AppUtils.getBaseUrl(context) + "/personal.php";
        SearchCarRequest request = new SearchCarRequest(this, 1, url,
                new SearchCarResponseListener(this, callback),
                new ApiErrorListener(callback, context), searchText);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
