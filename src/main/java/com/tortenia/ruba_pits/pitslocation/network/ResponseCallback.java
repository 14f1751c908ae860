/*
 * Receives a request's string result, which may be null.
 */
package com.tortenia.ruba_pits.pitslocation.network;

public interface ResponseCallback {
    void onResult(String response);
}
