/*
 * Takes the result of the main screen's count request. It stores the returned config on the
 * activity and sets the counter from its success field, or sets zero when the result is null.
 * Errors show a toast and failures do nothing.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;

import com.tortenia.ruba_pits.pitslocation.accident.AppConfig;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

class MainCountCallback implements ResponseCallback {
    final MainActivity activity;

    MainCountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        activity.showProgress(false);
    }

    @Override
    public void onSuccess(Object data) {
        Log.d("MainActivity", "onResponse: " + data);
        // Any object that is not an AppConfig makes this cast throw.
        AppConfig appConfig = (AppConfig) data;
        if(appConfig != null) {
            activity.loginConfig = appConfig;
            // The success field must hold an integer string, so "7" sets the counter to 7;
            // anything else makes parseInt throw.
            activity.counter.setCount(Integer.parseInt(appConfig.getSuccess()));
        }
        else
            activity.counter.setCount(Integer.parseInt("0"));
    }

    @Override
    public void onError(String error) {
        try {
            // A failure while showing the toast is ignored.
            AppUtils.showToast(activity.getApplicationContext(), activity, error);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(Object data) {

    }
}
