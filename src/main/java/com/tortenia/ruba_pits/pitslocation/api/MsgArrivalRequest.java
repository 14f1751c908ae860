/*
 * Builds the form body for the message arrival call: the credentials, page "msg_arrival" and the
 * message id. Null values are replaced with empty strings, so every key reaches the server.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class MsgArrivalRequest extends EncodedStringRequest {
    final MsgArrivalApi owner;
    final String user;
    final String pass;
    /**
     * Holds the constructor's thisId argument, which is sent as msg_id.
     */
    final String msgId;

    MsgArrivalRequest(MsgArrivalApi owner, int method, String url, final com.android.volley.Response.Listener listener,
                        final com.android.volley.Response.ErrorListener errorListener, String user, String pass, String thisId) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.user = user;
        this.pass = pass;
        this.msgId = thisId;
    }

    /**
     * Swaps null values for "". Putting an existing key is not a structural change, so the loop
     * over entrySet keeps going.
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
        params.put("page", "msg_arrival");
        // A null thisId, for example, goes out as msg_id="".
        params.put("msg_id", msgId);
        stripNulls(params);
        return params;
    }
}
