/*
 * Converts a Volley failure of the customer route request into a localised message for the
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

class CustomerRouteErrorListener implements com.android.volley.Response.ErrorListener {
    final CustomerRouteApi owner;
    final ResponseCallback callback;
    /**
     * Only used to read string resources, so it has to stay usable until the error is delivered.
     */
    final Context context;
    CustomerRouteErrorListener(CustomerRouteApi owner, ResponseCallback callback, Context context){
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        // Runs for every error type ahead of classification, so the progress indicator is hidden
        // whichever branch is taken.
        callback.hideProgress();
        String errorMessage = null;
        if (error instanceof NetworkError) {
            errorMessage = context.getString(R.string.NetworkError);
        }else if(error instanceof ServerError){
            errorMessage = context.getString(R.string.ServerError);
        }else if (error instanceof AuthFailureError || error instanceof NoConnectionError){
            errorMessage = context.getString(R.string.NetworkError);
        } else if (error instanceof TimeoutError) {
            errorMessage = context.getString(R.string.TimeoutError);
        } else {
            // Unmatched error types, such as a parse error, are reported as a server error.
            errorMessage = context.getString(R.string.ServerError);
        }
        // Each branch sets a message, so the callback never receives null here; a TimeoutError,
        // for example, yields the TimeoutError string.
        callback.onError(errorMessage);
    }
}
