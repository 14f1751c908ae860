package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;
import c.a.a.n;
import c.a.a.v;
import c.a.a.w;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Error listener for monthly task requests; the mapping is the same as the other listeners in this
 * package.
 */
class MonthlyTaskErrorListener implements c.a.a.s.a_2 {
    final PersonalFetcher owner;
    final ResponseCallback callback;
    final Context context;
    MonthlyTaskErrorListener(PersonalFetcher owner, ResponseCallback callback, Context context){
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void a(c.a.a.x error) {
        error.printStackTrace();
        // Called before classification, so it fires even when no onError follows.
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
            // Unmatched error types end silently.
            return;
        }
        callback.onError(errorMessage);
    }
}
