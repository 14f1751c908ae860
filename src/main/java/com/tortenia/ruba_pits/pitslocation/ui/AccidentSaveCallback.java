/*
 * Handles the server reply to saving an accident form. Both outcomes hide the fragment's wait
 * view. A reply body other than "0" shows a confirmation toast, clears the form and both adapters,
 * and opens Replay_Report with a ReportData carrying the body and the owner's user name. A failure
 * toasts the error message instead.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;

import cz.msebera.android.httpclient.Header;

class AccidentSaveCallback extends TextHttpResponseHandler {
    final AccidentFormFragment owner;
    AccidentSaveCallback(  AccidentFormFragment accidentformfragment){
        owner = accidentformfragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        owner.waitView.setVisibility(View.GONE);
        Log.d("CarAccident", "onSuccess: " + responseString);
        // A body of exactly "0" skips the whole success path, so the user only sees the wait view
        // vanish. Any other text, even an empty string, counts as saved and becomes the report's
        // third field.
        if (!responseString.equals("0")) {

            AppUtils.showToast(owner.getContext(),
                    owner.getActivity(), owner.getString(R.string.str27));
            owner.clearForm();
            ReportData r = new
                    ReportData("", "", responseString, owner.userName,
                    "", "", "", "", "", "",
                    "", "", "", "", "", "0", "0",
                    false, "0", "0", "0", "0", "0",
                    0, "0", "0");
            Intent intent = new Intent(owner.getContext(),
                    Replay_Report.class);
            intent.putExtra("report", r);
            if (owner.thirdSideAdapter!= null) owner.thirdSideAdapter.clearSides();
            if (owner.patientsAdapter != null) owner.patientsAdapter.clearEntries();

            owner.startActivity(intent);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Prefixing "" turns a null message into the text "null", so makeText always gets a
        // string.
        Toast.makeText(owner.getContext(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        owner.waitView.setVisibility(View.GONE);
    }
}
