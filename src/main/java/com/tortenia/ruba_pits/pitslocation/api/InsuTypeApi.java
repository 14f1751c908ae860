package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The incident (insurance) types for a manually entered accident (page "insu_type"); the callback
 * gets the JSON array text of {"id","name"} objects.
 */
public class InsuTypeApi {

    public void fetchInsuranceTypes(Context context, final String user, final String pass, final ResponseCallback callback) {
        String url = AppUtils.getBaseUrl(context) + "/personal.php";
        EncodedStringRequest request = new EncodedStringRequest(1, url, response -> {
            callback.hideProgress();
            try {
                callback.onSuccess(new JSONObject(response).getJSONArray("insu_type").toString());
            } catch (Exception e) {
                callback.onFailure(null);
            }
        }, new ApiErrorListener(callback, context)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("USER", user);
                params.put("PASS", pass);
                params.put("page", "insu_type");
                return params;
            }
        };
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
