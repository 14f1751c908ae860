package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The trips of one day (page "trip_report", day as epoch seconds at 00:00 GMT); the answer's
 * "report" list is parsed by ReportResponseListener.
 */
public class PersonalSearchApi {

    public void searchPersonal(Context context, final String user, final String pass, final String time,
                               final ResponseCallback callback) {
        String url = AppUtils.getBaseUrl(context) + "/personal.php";
        EncodedStringRequest request = new EncodedStringRequest(1, url,
                new ReportResponseListener(this, callback), new ApiErrorListener(callback, context)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", user);
                params.put("PASS", pass);
                params.put("page", "trip_report");
                params.put("Time", time);
                return params;
            }
        };
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
