package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.google.gson.Gson;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One accident with its third parties and patients (page "accident_value"); the callback gets the
 * AccidentReport, or null when there is none.
 */
public class AccidentValueApi {

    public void fetchAccidentValue(Context context, final String user, final String pass, final String accidentId,
                                   final ResponseCallback callback) {
        String url = AppUtils.getBaseUrl(context) + "/personal.php";
        EncodedStringRequest request = new EncodedStringRequest(1, url, response -> {
            callback.hideProgress();
            try {
                JSONArray accidents = new JSONObject(response).getJSONArray("accident");
                callback.onSuccess(accidents.length() > 0 ? new Gson().fromJson(accidents.getJSONObject(0).toString(), AccidentReport.class) : null);
            } catch (Exception e) {
                callback.onFailure(null);
            }
        }, new ApiErrorListener(callback, context)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", user);
                params.put("PASS", pass);
                params.put("page", "accident_value");
                params.put("accident_id", accidentId == null ? "" : accidentId);
                return params;
            }
        };
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
