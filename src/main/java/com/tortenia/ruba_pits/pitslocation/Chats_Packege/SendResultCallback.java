/*
 * Receives the server's reply to a message upload. Only a success result equal to "1" triggers
 * deleting the sent messages locally, and errors and failures are ignored.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.Context;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

class SendResultCallback implements ResponseCallback {
    private final Context context;

    SendResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess(Object result) {
        if (((String) result).equals("1")) {
            ChatShareHelper.markAsSent(context);
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onFailure(Object result) {

    }
}
