/*
 * Handles the server's reply to a delete request from the accident screen. Every outcome hides the
 * screen's progress view. A reply of "1" removes the row at the stored position from the patient
 * or third-party list, chosen by the action string, and shows a success message; any other reply
 * shows an error message.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

class AccidentActionCallback implements ResponseCallback {
    final ActivityCarAccident accident;
    final String action;
    final int position;

    AccidentActionCallback(ActivityCarAccident accident, String action, int position) {
        this.accident = accident;
        this.action = action;
        this.position = position;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onSuccess(Object data) {
        accident.progressView.setVisibility(View.GONE);
        Context applicationContext;
        Activity activity;
        int message;
        // A null reply throws here, and any reply other than "1" counts as a failure.
        if (data.equals("1")) {
            if (action.equals("delete_patient"))
                accident.patientAdapter.removeItem(position);
            if (action.equals("delete_third_party"))
                accident.thirdPartyAdapter.removeItem(position);

            applicationContext = accident.getApplicationContext();
            activity = accident;
            message = R.string.str27;
        } else {
            applicationContext = accident.getApplicationContext();
            activity = accident;
            message = R.string.errorsend;
        }
        AppUtils.showToast(applicationContext, activity, activity.getString(message));
    }

    @Override
    public void onError(String error) {
        Log.e("TAG", "OnError: " + error);
        accident.progressView.setVisibility(View.GONE);
        // If the helper throws, a plain toast shows that exception's message instead.
        try {
            AppUtils.showToast(accident.getApplicationContext(), accident, error);
        } catch (Exception e) {
            Toast.makeText(accident, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Object data) {
        accident.progressView.setVisibility(View.GONE);
    }
}
