/*
 * Receives the route request result for a CustomerFragment. Every callback hides the fragment's
 * progress layout. On success the response text is parsed with Gson into a list that the fragment
 * receives through onRoutesLoaded.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;

import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.util.ArrayList;

class ReportCallback implements ResponseCallback {
    final CustomerFragment owner;

    ReportCallback(CustomerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        // The progress is hidden before parsing, so it disappears even if Gson throws on a
        // malformed response.
        this.owner.progressLayout.setVisibility(View.GONE);
        // Parse the JSON response into a typed list and hand it to the fragment
        this.owner.onRoutesLoaded((ArrayList) new Gson().fromJson(obj.toString(), new RouteListTypeToken(this).getType()));
    }

    @Override
    public void onError(String error) {
        // Errors and failures only hide the progress. The fragment keeps whatever data it had and
        // gets no message.
        this.owner.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Object obj) {
        this.owner.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        this.owner.progressLayout.setVisibility(View.GONE);
    }
}
