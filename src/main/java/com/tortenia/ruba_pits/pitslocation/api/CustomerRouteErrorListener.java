package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;
import c.a.a.n;
import c.a.a.v;
import c.a.a.w;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Error listener for the customer route request. Its mapping is identical to the other error
 * listeners in this package.
 */
class CustomerRouteErrorListener implements c.a.a.s.a_2 {
    final CustomerRouteApi owner;
    final ResponseCallback callback;
    final Context context;
    CustomerRouteErrorListener(CustomerRouteApi owner, ResponseCallback callback, Context context){
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void a(c.a.a.x error) {
        error.printStackTrace();
        // Signalled first, so the UI is told the wait is over even when the error is not
        // classified below.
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
            // Unmatched error types return silently after onResponseReceived.
            return;
        }
        callback.onError(errorMessage);
    }
}
