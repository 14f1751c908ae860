package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Same error mapping as the other list listeners: unknown error types produce no onError call.
 */
class AccidentListErrorListener implements c.a.a.s.a_2 {
    final AccidentListApi owner;
    final ResponseCallback callback;
    final Context context;

    AccidentListErrorListener(AccidentListApi owner, ResponseCallback callback, Context context) {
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
            return;
        }
        callback.onError(message);
    }
}
