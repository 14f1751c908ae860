/*
 * Holds credentials and a message list for the sendMessage_buffert page and supplies them as POST
 * form fields.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class SendMessageRequest extends EncodedStringRequest {
    final SendMessageApi owner;
    final String user,password,messageList;
    SendMessageRequest(SendMessageApi owner,
                       int method,
                       String url,
                       Listener<String> listener,
                       ErrorListener errorListener,
                       String USER,
                       String PASS,
                       String MESSAGES){
        super(method,url,listener,errorListener);
        this.owner = owner;
        user = USER;
        password = PASS;
        messageList = MESSAGES;
    }

    /**
     * Swaps null values for empty strings in place; only values of existing keys are rewritten, so
     * iterating the HashMap meanwhile is allowed.
     */
    private Map<String, String> replaceNullValues(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
            }
        }
        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> PairParam = new HashMap<String, String>();
        PairParam.put("page", "sendMessage_buffert");
        PairParam.put("USER", user);
        PairParam.put("PASS", password);
        // The message list is sent as one field value exactly as given; a null list becomes an
        // empty messagelist.
        PairParam.put("messagelist", messageList);
        // Changes the map in place, so the return value is not used.
        replaceNullValues(PairParam);
        return PairParam;
    }
}
