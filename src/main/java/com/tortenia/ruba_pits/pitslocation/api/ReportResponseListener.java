/*
 * Handles a report response for PersonalSearchApi. It reads the "report" array, maps it to
 * TripDetails objects with Gson, and hands the callback that list serialized again as JSON. A
 * syntax error from either parser ends in onFailure(null), with progress already hidden.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.TripDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportResponseListener implements com.android.volley.Response.Listener<String> {
    final PersonalSearchApi owner;
    final ResponseCallback callback;

    ReportResponseListener(PersonalSearchApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            // Missing "report" throws JSONException, which is reported through onFailure.
            JSONArray reportObject = json.getJSONArray("report");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // ReportType provides the generic list type, and an empty array gives an empty list.
            ArrayList<TripDetails> report = gson.fromJson(reportObject.toString(), (new ReportType(this)).getType());

            gson = new com.google.gson.Gson();
            // Only the properties TripDetails maps remain in this string, and other keys from the
            // server are dropped. For example, "report": [] gives "[]".
            String reportJson = gson.toJson(report);
            callback.onSuccess(reportJson);
        } catch (com.google.gson.JsonSyntaxException e) {
            callback.onFailure(null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }
}
