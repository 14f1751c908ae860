/*
 * Receives the result of the car information request for ActivityAccidentCarInformation and hides
 * its wait view on success, error and failure alike; hideProgress does nothing.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.util.Log;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

class CarInfoCallback implements ResponseCallback {
    final ActivityAccidentCarInformation activity;
    CarInfoCallback(ActivityAccidentCarInformation activityAccidentCarInformation) {
        activity = activityAccidentCarInformation;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess(Object response) {
        activity.waitView.setVisibility(View.GONE);
        if(response != null){
            // The response arrives already as a PolicyInfo object; storing it in car enables the
            // add-accident action.
            activity.car  = (PolicyInfo) response;

            activity.showCarInfo(activity.car);
        }else {
            // A null response is reported with the generic send-error string.
            AppUtils.showToast(activity.getApplicationContext(), activity, activity.getString(R.string.errorsend));
        }

    }

    @Override
    public void onError(String message) {
        Log.e("ContentValues", "OnError: " + message );
        activity.waitView.setVisibility(View.GONE);
        // Any exception from showing the toast is caught and dropped, so it does not propagate out
        // of onError.
        try{
            AppUtils.showToast(activity.getApplicationContext(), activity, message);
        }catch (Exception e)
        {

        }
    }

    @Override
    public void onFailure(Object data) {
        activity.waitView.setVisibility(View.GONE);
    }
}
