package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.google.gson.Gson;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A vehicle's insurance information by plate number and chassis number (page "car_info"); the
 * callback gets the PolicyInfo, or null when none is found.
 */
public class CarInfoApi {

    public void fetchCarInfo(Context context, final String user, final String pass, final String plateNumber,
                             final String chassisNo, final ResponseCallback callback) {
        String url = AppUtils.getBaseUrl(context) + "/personal.php";
        EncodedStringRequest request = new EncodedStringRequest(1, url, response -> {
            callback.hideProgress();
            try {
                JSONArray cars = new JSONObject(response).getJSONArray("car_info");
                callback.onSuccess(cars.length() > 0 ? new Gson().fromJson(cars.getJSONObject(0).toString(), PolicyInfo.class) : null);
            } catch (Exception e) {
                callback.onFailure(null);
            }
        }, new ApiErrorListener(callback, context)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", user);
                params.put("PASS", pass);
                params.put("page", "car_info");
                params.put("plate_number", plateNumber == null ? "" : plateNumber);
                params.put("chassis_no", chassisNo == null ? "" : chassisNo);
                return params;
            }
        };
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
