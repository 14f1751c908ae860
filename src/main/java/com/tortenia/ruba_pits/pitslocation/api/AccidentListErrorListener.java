/*
 * Turns a Volley failure from the accident list call into one of three localized texts and reports
 * it through the callback's onError, after hiding progress.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;

import com.tortenia.ruba_pits.pitslocation.R;

class AccidentListErrorListener implements com.android.volley.Response.ErrorListener {
    final AccidentListApi owner;
    final ResponseCallback callback;
    final Context context;

    AccidentListErrorListener(AccidentListApi owner, ResponseCallback callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        // Progress is hidden before the message is chosen, so the indicator clears in every error
        // branch.
        callback.hideProgress();
        String message = "";
        if (error instanceof NetworkError) {
            message = context.getString(R.string.NetworkError);
        } else if (error instanceof com.android.volley.ServerError) {
            message = context.getString(R.string.ServerError);
        } else if (error instanceof AuthFailureError || error instanceof com.android.volley.NoConnectionError) {
            message = context.getString(R.string.NetworkError);
        } else if (error instanceof com.android.volley.TimeoutError) {
            message = context.getString(R.string.TimeoutError);
        } else {
            message = context.getString(R.string.ServerError);
        }
        callback.onError(message);
    }
}
