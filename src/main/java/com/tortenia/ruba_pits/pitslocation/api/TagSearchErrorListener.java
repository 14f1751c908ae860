package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;

import com.tortenia.ruba_pits.pitslocation.R;

class TagSearchErrorListener implements c.a.a.s.a_2 {
    final TagSearcher owner;
    final ResponseCallback callback;
    final Context context;

    TagSearchErrorListener(TagSearcher searcher, ResponseCallback callback1, Context c) {
        this.owner=searcher;
        this.callback=callback1;
        this.context=c;
    }

    @Override
    public void a(c.a.a.x error) {
        error.printStackTrace();
        callback.onFinished();
        String msg;

        // Several error types map to the same network message. Order matters only if these types
        // are subclasses of one another.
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
            // Any other error type gets onFinished but no onError, so the caller sees no message.
            return;
        }
        callback.onError(msg);
    }

}
