package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;

import com.tortenia.ruba_pits.pitslocation.R;

class MessagesErrorListener implements c.a.a.s.a_2 {
    final MessagesFetcher owner;
    final ResponseCallback callback;
    final Context context;

    MessagesErrorListener(MessagesFetcher fetcher, ResponseCallback callback1, Context c) {
        this.owner=fetcher;
        this.callback=callback1;
        this.context=c;
    }

    @Override
    public void a(c.a.a.x error) {
        error.printStackTrace();
        callback.onFinished();
        String msg;

        // Same mapping as the other error listeners. Unlisted error types are silently dropped
        // after onFinished.
        if (error instanceof l) {
            msg = context.getString(R.string.NetworkError);

        } else if (error instanceof c.a.a.v) {
            msg = context.getString(R.string.ServerError);
        } else if (error instanceof a_2) {
            msg = context.getString(R.string.NetworkError);

        } else if (error instanceof c.a.a.n) {
            msg = context.getString(R.string.NetworkError);
        } else if (error instanceof c.a.a.w) {
            msg = context.getString(R.string.TimeoutError);
        } else {
            // No onError reaches the caller here.
            return;
        }
        callback.onError(msg);
    }


}
