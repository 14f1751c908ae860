/*
 * Handles the customer list request for a CustomerFragment. On success it parses the response text
 * as a JSON array of CustomerItem and passes the list to handleGeozones. It does not hide the
 * progress layout, which is left to hideProgress. On an error or failure it hides the progress
 * layout, loads the offline places and shows a toast.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class CustomerResponseHandler implements ResponseCallback {
    final CustomerFragment f;

    CustomerResponseHandler(CustomerFragment f) {
        this.f = f;
    }

    @Override
    public void hideProgress() {

        f.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object response) {
        Log.d("FragmentCustomer", "onResponseFragmentCustomerResult: " + response);
        Log.d("FragmentCustomerResult ", "onResponse: ");
        Gson gson = new Gson();
        // A TypeToken subclass keeps the generic ArrayList<CustomerItem> type that erasure would
        // otherwise lose, so Gson builds CustomerItem elements.
        TypeToken<ArrayList<CustomerItem>> listType = new CustomerListTypeToken(this);
        // The response text must be a JSON array; a JSON object or malformed text makes Gson
        // throw.
        ArrayList<CustomerItem> geozones = gson.fromJson(response.toString(), listType
                .getType());

        f.handleGeozones(geozones);
    }

    @Override
    public void onError(String errorMessage) {
        f.progressLayout.setVisibility(View.GONE);
        f.loadOfflinePlaces();
        // An error shows the server's message, while a failure shows a fixed text.
        AppUtils.showToast(f.getContext(), f.getActivity(), errorMessage);
        Log.d("FragmentCustomer", "OnError");

    }

    @Override
    public void onFailure(Object response) {
        f.progressLayout.setVisibility(View.GONE);
        Log.d("FragmentCustomer", "onFailure: ");
        f.loadOfflinePlaces();
        AppUtils.showToast(f.getContext(), f.getActivity(), "Unexpected Error.!");

    }
}
