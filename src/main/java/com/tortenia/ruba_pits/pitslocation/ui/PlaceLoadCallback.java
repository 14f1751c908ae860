/*
 * Handles the place-list reply for Menu. The JSON is parsed into CustomerItem objects, the count
 * is logged, and the list replaces the places kept by PersonalPlaceDao.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;

import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.database.PersonalPlaceDao;

import java.util.ArrayList;

class PlaceLoadCallback implements ResponseCallback {
    final Menu owner;

    PlaceLoadCallback(Menu menu) {
        owner = menu;
    }

    @Override
    public void onSuccess(Object obj) {
        ArrayList places = new Gson().fromJson(obj.toString(), new PlaceItemListTypeToken(this).getType());
        PersonalPlaceDao firstPlaceDao = PersonalPlaceDao.getInstance(owner.getApplicationContext());
        Log.d("Menu", "onResponsePlaceData: " + places.size());
        if (firstPlaceDao != null) {
            firstPlaceDao.replacePersonalPlaces(places);
        }
    }

    /**
     * Errors, failures and hideProgress do nothing here, so the stored places stay as they were.
     */
    @Override
    public void onError(String error) {
    }

    @Override
    public void onFailure(Object obj) {
    }

    @Override
    public void hideProgress() {
    }
}
