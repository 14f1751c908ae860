/*
 * Handles the server's reply to a car accident request for ActivityCarAccident. Every outcome
 * except hideProgress hides the activity's progress view. On success a non-null result is stored
 * in the activity and passed to populateAccident, while a null result shows the send-error toast
 * instead.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

class CarAccidentCallback implements ResponseCallback {
    final ActivityCarAccident activity;

    CarAccidentCallback(ActivityCarAccident activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.progressView.setVisibility(View.GONE);

        if (obj != null) {

            // The cast assumes the success payload is an AccidentReport. Any other type throws
            // ClassCastException here, after the progress view is already hidden.
            activity.accidentRecord = (AccidentReport) obj;
      Log.d("Accident Car Info: ", "onResponse: " + activity.accidentRecord.toString());

            activity.populateAccident(activity.accidentRecord);
        } else
            AppUtils.showToast(activity.getApplicationContext(), activity, activity.getString(R.string.errorsend));
    }

    @Override
    public void onError(String error) {
        Log.e("TAG", "OnError: " + error);
        activity.progressView.setVisibility(View.GONE);
        // Any exception from showing the toast is caught and dropped, so a failed toast does not
        // escape this callback.
        try {
            AppUtils.showToast(activity.getApplicationContext(), activity, error);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Object obj) {
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
    }
}
