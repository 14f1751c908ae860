package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Error listener of the accident and car requests: hides the progress and passes the error's
 * message to the callback (unknown error types are reported as a server error, as in the other listeners).
 */
class ApiErrorListener implements com.android.volley.Response.ErrorListener {
    final ResponseCallback callback;
    final Context context;

    ApiErrorListener(ResponseCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        callback.hideProgress();
        String errorMessage;
        if (error instanceof NetworkError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
            errorMessage = context.getString(R.string.NetworkError);
        } else if (error instanceof ServerError) {
            errorMessage = context.getString(R.string.ServerError);
        } else if (error instanceof TimeoutError) {
            errorMessage = context.getString(R.string.TimeoutError);
        } else {
            errorMessage = context.getString(R.string.ServerError);
        }
        callback.onError(errorMessage);
    }
}
