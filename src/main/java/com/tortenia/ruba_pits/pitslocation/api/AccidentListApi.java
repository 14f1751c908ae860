/*
 * Queues a POST to personal.php that fetches the accident list, with separate listener classes for
 * the parsed result and for errors. start and getAll are passed through unchanged to the form
 * body.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

public class AccidentListApi {
    public void loadAccidentList(final Context context, final String user, final String pass, final String start, final String getAll, final ResponseCallback callback) {
        String url =  AppUtils.getBaseUrl(context) + "/personal.php";

        AccidentListRequest request = new AccidentListRequest(this, 1, url,
                new AccidentListResponseListener(this, callback),
                new AccidentListErrorListener(this, callback, context), user, pass, start, getAll);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
