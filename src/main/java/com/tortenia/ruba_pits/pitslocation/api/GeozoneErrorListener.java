/*
 * Turns a Volley failure of the geozone search into a localised message and delivers it to the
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

class GeozoneErrorListener implements com.android.volley.Response.ErrorListener {
    final GeoZoneSearcher owner;
    final ResponseCallback callback;
    /**
     * Held only to resolve string resources when an error arrives, so it must outlive the request.
     */
    final Context context;
    GeozoneErrorListener(GeoZoneSearcher owner, ResponseCallback callback, Context context){
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        // Always signalled first, before the error is reported below.
        callback.hideProgress();
        String errorMessage = null;
        // The first matching check decides; authentication and no-connection failures share the
        // network message, and timeouts get their own.
        if (error instanceof NetworkError) {
            errorMessage = context.getString(R.string.NetworkError);
        }else if(error instanceof ServerError){
            errorMessage = context.getString(R.string.ServerError);
        }else if (error instanceof AuthFailureError || error instanceof NoConnectionError){
            errorMessage = context.getString(R.string.NetworkError);
        } else if (error instanceof TimeoutError) {
            errorMessage = context.getString(R.string.TimeoutError);
        } else {
            // Any other error type, such as a parse error, is reported with the server error message.
            errorMessage = context.getString(R.string.ServerError);
        }
        // A message is set on every path, so onError never gets null; a ServerError, for example,
        // yields the ServerError string.
        callback.onError(errorMessage);
    }
}
