package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request with page "get_personal": the users one can chat with.
 */
class UserListRequest extends EncodedStringRequest {
    final PersonalListApi owner;
    final String user;
    final String pass;

    UserListRequest(PersonalListApi owner, int method, String url, com.android.volley.Response.Listener<String> listener,
                    com.android.volley.Response.ErrorListener errorListener, String user, String pass) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.user = user;
        this.pass = pass;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("USER", user);
        params.put("PASS", pass);
        params.put("page", "get_personal");
        return params;
    }
}
