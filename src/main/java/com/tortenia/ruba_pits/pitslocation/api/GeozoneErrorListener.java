package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;
import c.a.a.n;
import c.a.a.v;
import c.a.a.w;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Error listener for geozone search requests; it maps library error classes to localized messages.
 */
class GeozoneErrorListener implements c.a.a.s.a_2 {
    final GeoZoneSearcher owner;
    final ResponseCallback callback;
    final Context context;
    GeozoneErrorListener(GeoZoneSearcher owner, ResponseCallback callback, Context context){
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void a(c.a.a.x error) {
        error.printStackTrace();
        // Always signalled first, even for errors that end in the silent return below.
        callback.onResponseReceived();
        String errorMessage = null;
        if (error instanceof l) {
            errorMessage = context.getString(R.string.NetworkError);
        }else if(error instanceof v){
            errorMessage = context.getString(R.string.ServerError);
        }else if (error instanceof a_2 || error instanceof n){
            errorMessage = context.getString(R.string.NetworkError);
        } else if (error instanceof w) {
            errorMessage = context.getString(R.string.TimeoutError);
        } else {
            // An unknown error type returns without calling onError.
            return;
        }
        callback.onError(errorMessage);
    }
}
