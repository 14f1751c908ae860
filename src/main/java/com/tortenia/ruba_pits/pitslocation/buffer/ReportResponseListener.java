/*
 * Receives the server reply to an upload of buffered places and deletes those places from the
 * local store only when the reply is the string "1". Errors, failures and any other reply do
 * nothing, so the places stay in the store for the next upload.
 */
package com.tortenia.ruba_pits.pitslocation.buffer;

import android.content.Context;
import android.util.Log;

import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;

class ReportResponseListener implements ResponseCallback {
    final Context context;
    final ArrayList<CustomerItem> places;

    ReportResponseListener(Context context, ArrayList<CustomerItem> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onSuccess(Object object) {
        Log.d("BufferDataToPHP", "onResponse: ");
        if (((String) object).equals("1")) {
            BufferedReportSender.flushPending(context, places);
        }

    }

    @Override
    public void onError(String object) {
    }

    @Override
    public void onFailure(Object object) {
    }

}
