/*
 * Handles the response of the accident list load for an AccidentListFragment. Every outcome hides
 * the fragment's progress layout, and a success is parsed by Gson from its string form into a list
 * of AccidentReport, which is handed to AccidentListFragment.addAccidents.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.util.ArrayList;

class AccidentsLoadCallback implements ResponseCallback {
    final AccidentListFragment activity;

    AccidentsLoadCallback(AccidentListFragment accidentListFragment) {
        activity = accidentListFragment;
    }

    @Override
    public void hideProgress() {
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object response) {
        activity.progressLayout.setVisibility(View.GONE);
        Gson gson = new Gson();
        // The TypeToken subclass carries the generic list type, which a plain class literal would
        // lose to erasure.
        TypeToken<ArrayList<AccidentReport>> token = new AccidentsTypeToken(this);
        ArrayList<AccidentReport> accidents = gson.fromJson(response.toString(),token.getType());

        AccidentListFragment.addAccidents(activity, accidents);
    }

    @Override
    public void onError(String message) {
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Object data) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
