/*
 * HTTP response handler for a photo upload made by the work status fragment: both outcomes hide
 * the wait view, and only a successful reply can start the work.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class PhotoUploadCallback extends TextHttpResponseHandler {
    final WorkStatusFragment owner;
    PhotoUploadCallback(  WorkStatusFragment workstatusfragment){
        owner = workstatusfragment;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        owner.showWaitView(View.GONE);
        // A body of exactly "0" counts as a rejected upload; any other text starts the work.
        if (!s.equals("0"))
            owner.startWork();

    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        Toast.makeText(owner.getContext(), "Error Upload Photo", Toast.LENGTH_SHORT).show();
        owner.showWaitView(View.GONE);
    }
}
