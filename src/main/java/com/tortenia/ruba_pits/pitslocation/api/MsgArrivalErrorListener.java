package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Maps request errors to localized messages for the message-arrival request.
 */
class MsgArrivalErrorListener implements c.a.a.s.a_2 {
    final MsgArrivalApi owner;
    final ResponseCallback callback;
    final Context context;

    MsgArrivalErrorListener(MsgArrivalApi owner, ResponseCallback callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void a(c.a.a.x error) {
        error.printStackTrace();
        callback.hideProgress();
        String message = "";
        if (error instanceof l) {
            message = context.getString(R.string.NetworkError);
        } else if (error instanceof c.a.a.v) {
            message = context.getString(R.string.ServerError);
        } else if (error instanceof a_2 || error instanceof c.a.a.n) {
            message = context.getString(R.string.NetworkError);
        } else if (error instanceof c.a.a.w) {
            message = context.getString(R.string.TimeoutError);
        } else {
            // Unrecognized error types return without calling onError, so the caller only sees
            // progress hidden.
            return;
        }
        callback.onError(message);
    }
}
