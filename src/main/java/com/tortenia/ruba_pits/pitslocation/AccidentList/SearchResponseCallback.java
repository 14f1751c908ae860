/*
 * Handles the server search response for an AccidentListFragment. Every outcome hides the progress
 * layout. A success is logged, parsed by Gson from its string form into AccidentReport objects and
 * passed to AccidentListFragment.showAccidents.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.util.ArrayList;

class SearchResponseCallback implements ResponseCallback {
    final AccidentListFragment activity;

    SearchResponseCallback(AccidentListFragment accidentListFragment) {
        activity = accidentListFragment;
    }

    @Override
    public void hideProgress() {
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object response) {
        Log.d("Search Accident", "onResponse: " +response);
        activity.progressLayout.setVisibility(View.GONE);
        Gson gson = new Gson();
        TypeToken<ArrayList<AccidentReport>> token = new SearchResultsTypeToken(this);
        ArrayList<AccidentReport> accidents = gson.fromJson(response.toString(),token.getType());

        // Gson yields null for an empty body, and in that case showAccidents is not called.
        if (accidents != null)
            AccidentListFragment.showAccidents(activity,accidents);
    }

    @Override
    public void onError(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        // If showing the error toast throws, a plain short Toast with the exception's message is
        // shown instead.
        try {
            AppUtils.showToast(activity.getContext(), activity.getActivity(),message );
        }catch (Exception e)
        {
            Toast.makeText(activity.getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Object data) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
