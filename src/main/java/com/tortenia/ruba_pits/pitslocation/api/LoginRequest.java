package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the login to loginclean_personal2.php: the credentials, the device id, the push token
 * (empty when none is known yet) and the caller's flag ("1" when the push registration sends it).
 */
class LoginRequest extends EncodedStringRequest {
    final LoginApi owner;
    final Context context;
    final String user, password, deviceId, token;
    final boolean first;

    LoginRequest(LoginApi owner, int method, String url, Listener<String> listener, ErrorListener errorListener,
                 Context context, String USER, String PASS, String bazName, boolean first, String friebaseToken) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.context = context;
        user = USER;
        password = PASS;
        deviceId = bazName;
        this.first = first;
        token = friebaseToken;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("USER", user);
        params.put("PASS", password);
        params.put("imei", deviceId == null ? "" : deviceId);
        params.put("token", token == null ? "" : token);
        params.put("first", first ? "1" : "0");
        return params;
    }
}
