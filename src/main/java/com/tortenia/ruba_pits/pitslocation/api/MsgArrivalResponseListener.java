/*
 * Passes the message arrival response through as raw text: progress is hidden and onSuccess
 * receives the body unparsed, with no JSON checks here.
 */
package com.tortenia.ruba_pits.pitslocation.api;

class MsgArrivalResponseListener implements com.android.volley.Response.Listener<String> {
    final MsgArrivalApi owner;
    final ResponseCallback callback;

    MsgArrivalResponseListener(MsgArrivalApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            callback.hideProgress();
            callback.onSuccess(response);
        } catch (com.google.gson.JsonSyntaxException e) {
            callback.onFailure(null);
        }
    }
}
