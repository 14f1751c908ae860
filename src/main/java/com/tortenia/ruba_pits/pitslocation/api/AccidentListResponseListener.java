/*
 * Parses the accident list response. It takes the "accident" array from the JSON object, maps it
 * to AccidentReport objects with Gson, and passes the list back to the callback re-serialized as a
 * JSON string. A syntax error from either org.json or Gson ends in onFailure(null).
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccidentListResponseListener implements com.android.volley.Response.Listener<String> {
    final AccidentListApi owner;
    final ResponseCallback callback;

    AccidentListResponseListener(AccidentListApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Progress is hidden first, so it clears even when the parsing below throws.
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            // A missing "accident" key throws JSONException, which is reported through
            // onFailure.
            JSONArray accidentObject = json.getJSONArray("accident");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The TypeToken subclass carries ArrayList<AccidentReport>, so Gson builds elements of
            // the right type. An empty array yields an empty list.
            ArrayList<AccidentReport> accidentList = gson.fromJson(accidentObject.toString(), (new AccidentListResponseType(this)).getType());

            gson = new com.google.gson.Gson();
            // After this round trip the string holds only the properties AccidentReport maps, and
            // unknown keys are dropped. For example, "accident": [] arrives at the callback as
            // "[]".
            String accidentJson = gson.toJson(accidentList);
            callback.onSuccess(accidentJson);
        } catch (com.google.gson.JsonSyntaxException e) {
            callback.onFailure(null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }
}
