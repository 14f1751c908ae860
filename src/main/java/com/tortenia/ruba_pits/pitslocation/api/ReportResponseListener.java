package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.TripDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses "report" into TripDetails objects and re-serializes them to JSON for the callback.
 */
class ReportResponseListener implements c.a.a.s.b_2<String> {
    final PersonalSearchApi owner;
    final ResponseCallback callback;

    ReportResponseListener(PersonalSearchApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        try {
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            // Missing "report" throws JSONException, which is only printed, so no callback
            // follows.
            JSONArray reportObject = json.getJSONArray("report");
            c.c.e.p gson = new c.c.e.p();
            ArrayList<TripDetails> report = gson.a(reportObject.toString(), (new ReportType(this)).b());

            gson = new c.c.e.p();
            String reportJson = gson.a(report);
            callback.onSuccess(reportJson);
        } catch (c.c.e.C e) {
            callback.onParseError(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
