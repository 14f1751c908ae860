/*
 * Volley error handler for the messages fetch: it hides the progress indicator, picks a localized
 * message by error class and hands it to the callback's onError.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;

import com.tortenia.ruba_pits.pitslocation.R;

class MessagesErrorListener implements com.android.volley.Response.ErrorListener {
    final MessagesFetcher owner;
    final ResponseCallback callback;
    final Context context;

    MessagesErrorListener(MessagesFetcher fetcher, ResponseCallback callback1, Context c) {
        this.owner=fetcher;
        this.callback=callback1;
        this.context=c;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        // Progress is hidden before the message is chosen, so it disappears for every error type.
        callback.hideProgress();
        String msg;

        // Same mapping as the other error listeners. Unlisted error types are reported as a
        // server error.
        if (error instanceof NetworkError) {
            msg = context.getString(R.string.NetworkError);

        } else if (error instanceof com.android.volley.ServerError) {
            msg = context.getString(R.string.ServerError);
        } else if (error instanceof AuthFailureError) {
            msg = context.getString(R.string.NetworkError);

        } else if (error instanceof com.android.volley.NoConnectionError) {
            msg = context.getString(R.string.NetworkError);
        } else if (error instanceof com.android.volley.TimeoutError) {
            msg = context.getString(R.string.TimeoutError);
        } else {
            msg = context.getString(R.string.ServerError);
        }
        // The text is already localized through the given context, so the caller can display it as
        // it is.
        callback.onError(msg);
    }


}
