/*
 * Fills the trip list of a TripsFragment from a server response. On success it parses the response
 * text as a JSON array of TripDetails, wraps the array in a new TripReportAdapter bound to the
 * fragment's list, hides the empty-state layout and enables both paging buttons. The failure,
 * error and hideProgress paths only hide the progress layout.
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.listeners.TripReportAdapter;

import java.util.ArrayList;

class TripLoadCallback implements ResponseCallback {
    final TripsFragment fragment;

    TripLoadCallback(TripsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        Gson gson = new Gson();
        // Gson needs a TypeToken subclass here so that getType() carries the full generic type
        // ArrayList<TripDetails>; a plain ArrayList class would lose the element type.
        TypeToken<ArrayList<com.tortenia.ruba_pits.pitslocation.accident.TripDetails>> typeToken = new VisitsLoader(this);
        ArrayList<com.tortenia.ruba_pits.pitslocation.accident.TripDetails> trips = gson.fromJson(object.toString(), typeToken.getType());
        this.fragment.tripAdapter = new TripReportAdapter(this.fragment.getContext(), trips);
        this.fragment.tripList.setAdapter(this.fragment.tripAdapter);
        this.fragment.tripList.refreshDrawableState();

        this.fragment.noReportsLayout.setVisibility(View.GONE);

        this.fragment.nextButton.setEnabled(true);
        this.fragment.previousButton.setEnabled(true);

    }

    @Override
    public void onFailure(Object object) {
        fragment.progressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onError(String message) {
        fragment.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        fragment.progressLayout.setVisibility(View.GONE);
    }

}
