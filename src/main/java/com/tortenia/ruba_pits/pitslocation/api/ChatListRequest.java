/*
 * Builds the form body for the chat list call: the credentials plus page "getAllChats". A null
 * user or pass is sent as an empty string rather than left out.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class ChatListRequest extends EncodedStringRequest {
    final ChatApi owner;
    final String user;
    final String pass;

    ChatListRequest(ChatApi owner, int method, String url, final com.android.volley.Response.Listener listener,
                    final com.android.volley.Response.ErrorListener errorListener, String user, String pass) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.user = user;
        this.pass = pass;
    }

    /**
     * Replaces null values with "". Putting an existing key changes no structure, so the loop over
     * entrySet is not disturbed.
     */
    private Map<String, String> stripNulls(Map<String, String> params) {
        for(Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
            }
        }
        return params;
    }

    // POST parameters of the request
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("USER", user);
        params.put("PASS", pass);
        // This is a literal, so after stripNulls only user and pass can have become empty.
        params.put("page", "getAllChats");
        stripNulls(params);
        return params;
    }
}
