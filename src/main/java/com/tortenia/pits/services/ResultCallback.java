/*
 * Single-method callback that delivers an asynchronous result as an untyped Object.
 */
package com.tortenia.pits.services;

public interface ResultCallback {
    void onResult(Object data);
}
