package com.tortenia.ruba_pits.pitslocation.ui.customers;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.api.EncodedStringRequest;
import com.tortenia.ruba_pits.pitslocation.model.request.ClientDetailsRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a customer (page "add_customer"): the user's credentials and every field of the
 * ClientDetailsRequest under its own name (supervisorName, customerName, taxNo, accountNo,
 * locationType, phone, lat, lot, places). The reply "1" means saved.
 */
class CustomerRequest extends EncodedStringRequest {
    private final SharedPreferences prefs;
    private final ClientDetailsRequest details;

    CustomerRequest(Context context, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, ClientDetailsRequest details) {
        super(method, url, listener, errorListener);
        this.prefs = DeviceUtils.getEncryptedPreferences(context);
        this.details = details;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("USER", prefs.getString("userName", ""));
        params.put("PASS", prefs.getString("password", ""));
        params.put("page", "add_customer");
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(details).getAsJsonObject().entrySet()) {
            params.put(field.getKey(), field.getValue().getAsString());
        }
        return params;
    }
}
