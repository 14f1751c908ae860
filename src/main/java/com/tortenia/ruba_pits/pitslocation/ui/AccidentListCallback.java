/*
 * Handles the reply to a customer-list request for ActivityReportAccident. Gson turns the JSON
 * text into a list, which is stored on the activity and in PersonalPlaceDao before
 * loadCustomerInfo is called. Every callback path, whether it succeeds or not, hides the
 * activity's dialogProgress when it exists.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;

import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.database.PersonalPlaceDao;

import java.util.ArrayList;

class AccidentListCallback implements ResponseCallback {
    final ActivityReportAccident activity;

    AccidentListCallback(ActivityReportAccident activityReportAccident) {
        activity = activityReportAccident;
    }

    @Override
    public void onSuccess(Object obj) {
        // The body is read through obj.toString(), and CustomerItemListTypeToken supplies the
        // generic list type. Gson yields null for JSON text that is empty or "null", and the check
        // below stops there.
        ArrayList customers = new Gson().fromJson(obj.toString(), new CustomerItemListTypeToken(this).getType());
        if (activity.dialogProgress != null) {
            activity.dialogProgress.setVisibility(View.GONE);
        }
        activity.typeItems = customers;
        if (activity.typeItems == null) {
            return;
        }
        // The stored places are replaced before loadCustomerInfo is called. A null DAO instance
        // skips the store, but the activity still loads.
        PersonalPlaceDao firstPlaceDao = PersonalPlaceDao.getInstance(activity.getApplicationContext());
        if (firstPlaceDao != null) {
            firstPlaceDao.replacePersonalPlaces(customers);
        }
        activity.loadCustomerInfo();
    }

    @Override
    public void onError(String error) {
        if (activity.dialogProgress != null) {
            activity.dialogProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Object obj) {
        if (activity.dialogProgress != null) {
            activity.dialogProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        if (activity.dialogProgress != null) {
            activity.dialogProgress.setVisibility(View.GONE);
        }
    }
}
