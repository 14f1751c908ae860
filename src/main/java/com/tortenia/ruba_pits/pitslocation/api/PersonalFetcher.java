/*
 * Queues a POST to personal.php that carries credentials and a start and end date through
 * MonthlyTaskRequest; its two listeners deliver the answer or the error to the given
 * ResponseCallback.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

public class PersonalFetcher {

    public void fetch(Context c, String user, String pass, String startDate, String endDate, final ResponseCallback callback) {
        String url=AppUtils.getBaseUrl(c)+"/personal.php";
        MonthlyTaskRequest request =
                new MonthlyTaskRequest(this, 1, url,
                new MonthlyReportResponseListener(this, callback), new MonthlyTaskErrorListener(
                        this, callback, c
                ), user, pass, startDate, endDate);
        RequestManager.getInstance(c).addToRequestQueue(request);
    }
}
