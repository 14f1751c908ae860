/*
 * Handles the response to the arrival report that loadUserSession sends, and holds the reporting
 * service; none of its four callbacks calls back into that service or changes any state.
 */
package com.tortenia.ruba_pits.pitslocation.Firebase;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

// Callback for the message-arrival request; its results are not acted upon.
class SyncCallback implements  ResponseCallback {
    final PitsGcmListenerService service;

    SyncCallback(PitsGcmListenerService service) {
        this.service = service;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess(Object result) {

        // equals on the result object matches only the String "1"; an Integer 1 from a response
        // would not match.
        if (result != null && result.equals("1")) {

        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onFailure(Object result) {

    }
}
