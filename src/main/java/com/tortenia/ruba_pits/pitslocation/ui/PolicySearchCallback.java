/*
 * Turns a policy search reply into the activity's result list. Gson parses the reply's string form
 * into PolicyInfo entries, which a new PersonListAdapter shows on the activity's RecyclerView. A
 * null reply shows the errorsend toast instead. onSuccess, onError and onFailure each hide the
 * loading indicator, while hideProgress does nothing. An error also calls onSearchFailed and
 * toasts the message.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.util.ArrayList;

class PolicySearchCallback implements ResponseCallback {
    final ActivitySearch activity;
    PolicySearchCallback(ActivitySearch activity1)
    {
        activity = activity1;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onSuccess(Object response) {
        activity.loadingIndicator.setVisibility(View.GONE);
        if (response != null) {
            Gson gson = new Gson();

            // The token's getType() carries the generic element type, so Gson builds PolicyInfo
            // objects rather than untyped maps.
            TypeToken<ArrayList<PolicyInfo>> listType =
                    new PlaceModelListTypeToken(this);
            ArrayList<PolicyInfo> policyLists = gson.fromJson(response.toString(), listType.getType());
            // Outside search mode, one extra entry is appended after the parsed results. It is
            // labelled with the enter_man string and has "0" as its second field.
            if (!activity.searchMode)
                policyLists.add(new PolicyInfo(
                        activity.getResources().getString(R.string.enter_man)
                        , "0", "", ""));

            activity.adapter = new
                    PersonListAdapter( activity,policyLists, activity.searchMode);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            AppUtils.showToast(activity.getApplicationContext(),
                    activity, activity.getString(R.string.errorsend));
        }
    }

    @Override
    public void onError(String error) {
        Log.e("ActivitySearch", "OnError: " + error);
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.onSearchFailed();
        // The toast is guarded, so an exception while showing it is only logged and the callback
        // still returns normally.
        try {
            AppUtils.showToast(activity.getApplicationContext(),
                    activity, error);
        } catch (Exception e) {
            Log.d("ActivitySearch", "OnError: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(Object progress) {
        activity.loadingIndicator.setVisibility(View.GONE);
    }
}
