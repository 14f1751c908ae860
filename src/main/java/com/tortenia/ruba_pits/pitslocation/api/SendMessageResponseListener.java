/*
 * Forwards the server's raw reply to onSuccess without parsing it, after hiding the progress
 * indicator, so the callback interprets the text itself.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.Listener;
import com.google.gson.JsonSyntaxException;

class SendMessageResponseListener implements Listener<String> {
    final SendMessageApi owner;
    final ResponseCallback callback;

    SendMessageResponseListener(SendMessageApi owner, ResponseCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        try{
            callback.hideProgress();
            // No status check is made; any reply string counts as success.
            callback.onSuccess(result);
        }catch (JsonSyntaxException e){
            callback.onFailure(null);
        }
    }
}
