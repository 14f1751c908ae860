/*
 * Volley error handler for the tag search: it prints the stack trace, hides progress, picks a
 * localized message by error class and passes it to onError.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;

import com.tortenia.ruba_pits.pitslocation.R;

class TagSearchErrorListener implements com.android.volley.Response.ErrorListener {
    final TagSearcher owner;
    final ResponseCallback callback;
    final Context context;

    TagSearchErrorListener(TagSearcher searcher, ResponseCallback callback1, Context c) {
        this.owner=searcher;
        this.callback=callback1;
        this.context=c;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        // hideProgress precedes onError, so the indicator is gone before the caller shows the
        // message.
        callback.hideProgress();
        String msg;

        if (error instanceof NetworkError) {
            msg = context.getString(R.string.NetworkError);

        } else if (error instanceof com.android.volley.ServerError) {
            msg = context.getString(R.string.ServerError);
        } else if (error instanceof AuthFailureError) {
            // Authentication failures reuse the network-error text.
            msg = context.getString(R.string.NetworkError);

        } else if (error instanceof com.android.volley.NoConnectionError) {
            msg = context.getString(R.string.NetworkError);
        } else if (error instanceof com.android.volley.TimeoutError) {
            // Timeouts are the only case with their own message.
            msg = context.getString(R.string.TimeoutError);
        } else {
            // Any other error type is reported as a server error.
            msg = context.getString(R.string.ServerError);
        }
        // Each call of this method ends in exactly one onError, after hideProgress.
        callback.onError(msg);
    }

}
