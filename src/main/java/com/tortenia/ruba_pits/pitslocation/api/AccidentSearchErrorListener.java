/*
 * Translates a Volley failure of the accident search into a localised message and passes it to the
 * callback's onError.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import com.tortenia.ruba_pits.pitslocation.R;

class AccidentSearchErrorListener implements com.android.volley.Response.ErrorListener {
    final AccidentReportSearchApi owner;
    final ResponseCallback callback;
    /**
     * Used only to resolve the message string resources, so it must still be valid when the error
     * arrives after the request completes.
     */
    final Context context;
    AccidentSearchErrorListener(AccidentReportSearchApi owner, ResponseCallback callback, Context context){
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        // Always called first, before the error is reported below.
        callback.hideProgress();
        String errorMessage = null;
        // Authentication and connection failures share the network message with NetworkError,
        // while timeouts get their own text.
        if (error instanceof NetworkError) {
            errorMessage = context.getString(R.string.NetworkError);
        }else if(error instanceof ServerError){
            errorMessage = context.getString(R.string.ServerError);
        }else if (error instanceof AuthFailureError || error instanceof NoConnectionError){
            errorMessage = context.getString(R.string.NetworkError);
        } else if (error instanceof TimeoutError) {
            errorMessage = context.getString(R.string.TimeoutError);
        } else {
            // Unrecognised error types are reported as a server error.
            errorMessage = context.getString(R.string.ServerError);
        }
        // Every branch assigns a message, so onError never receives null; for example a
        // TimeoutError yields the R.string.TimeoutError text.
        callback.onError(errorMessage);
    }
}
