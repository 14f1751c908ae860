package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;
import android.view.View;

import c.c.e.c.a_2;
import c.c.e.p;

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
    public void onFinished() {

        f.progressLayout.setVisibility(View.GONE);
        f.loadOfflinePlaces();
    }

    @Override
    public void onSuccess(Object response) {
        Log.d("FragmentCustomer", "onResponseFragmentCustomerResult: " + response);
        Log.d("FragmentCustomerResult ", "onResponse: ");
        p gson = new p();
        // A type token is needed because the generic list type is erased at runtime.
        a_2<ArrayList<CustomerItem>> listType = new CustomerListTypeToken(this);
        ArrayList<CustomerItem> geozones = gson.a(response.toString(), listType
                .b());

        f.handleGeozones(geozones);
    }

    @Override
    public void onError(String errorMessage) {
        f.progressLayout.setVisibility(View.GONE);
        AppUtils.showToast(f.u(), f.n(), errorMessage);
        Log.d("FragmentCustomer", "OnError");

    }

    @Override
    public void onFailure(Object response) {
        f.progressLayout.setVisibility(View.GONE);
        Log.d("FragmentCustomer", "onFailure: ");
        f.loadOfflinePlaces();
        AppUtils.showToast(f.u(), f.n(), "Unexpected Error.!");

    }
}
