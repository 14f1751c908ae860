package com.tortenia.ruba_pits.pitslocation.api;

/**
 * Receives the outcome of a server request made by the api classes. hideProgress runs when the
 * answer (or the error) arrives; then onSuccess gets the parsed result, onError a message for the
 * user, or onFailure an answer that could not be read (null).
 */
public interface ResponseCallback {
    void hideProgress();

    void onSuccess(Object result);

    void onError(String message);

    void onFailure(Object result);
}
