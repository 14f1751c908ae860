/*
 * Handles the reply to the customer search started by CustomerFragment. Every outcome hides the
 * fragment's progress view. Only onResponse parses the reply text as a list of CustomerItem and
 * hands it to showTypeItems.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class SearchCallback implements ResponseCallback {
    final CustomerFragment owner;

    SearchCallback(CustomerFragment owner) {
        this.owner = owner;
    }


    @Override
    public void hideProgress() {
        owner.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object response) {
        owner.progressLayout.setVisibility(View.GONE);

        Gson gson = new Gson();
        TypeToken<ArrayList<CustomerItem>> token = new CustomerSearchListTypeToken(SearchCallback.this);
        ArrayList<CustomerItem> data = gson.fromJson(response.toString(), token.getType());

        owner.searchQuery = "";
        owner.handleGeozones(data);


    }

    /**
     * An error only hides the progress view. The current list stays as it was and no message is
     * shown.
     */
    @Override
    public void onError(String error) {
        owner.progressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onFailure(Object response) {
        owner.progressLayout.setVisibility(View.GONE);

    }
}
