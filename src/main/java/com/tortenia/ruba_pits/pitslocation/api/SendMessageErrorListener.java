package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import c.a.a.a_2;
import c.a.a.l;
import c.a.a.n;
import c.a.a.v;
import c.a.a.w;

import com.tortenia.ruba_pits.pitslocation.R;

/**
 * Error listener for sending messages. It maps library error types to string resources.
 */
class SendMessageErrorListener implements c.a.a.s.a_2 {
    final SendMessageApi owner;
    final ResponseCallback callback;
    final Context context;
    SendMessageErrorListener(SendMessageApi owner, ResponseCallback callback, Context context){
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void a(c.a.a.x error) {
        error.printStackTrace();
        // Called before classification, so this fires even on the silent return below.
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
            // An unrecognised error type produces no onError, only the stack trace and
            // onResponseReceived.
            return;
        }
        callback.onError(errorMessage);
    }
}
