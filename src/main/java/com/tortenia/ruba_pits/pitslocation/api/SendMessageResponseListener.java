package com.tortenia.ruba_pits.pitslocation.api;

import c.a.a.s.b_2;
import c.c.e.C;

/**
 * Passes the raw response body straight to onSuccess without parsing it.
 */
class SendMessageResponseListener implements b_2<String> {
    final SendMessageApi owner;
    final ResponseCallback callback;

    SendMessageResponseListener(SendMessageApi owner, ResponseCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(String result) {
        try{
            callback.onResponseReceived();
            callback.onSuccess(result);
        }catch (C e){
            callback.onFailure(null);
        }
    }
}
