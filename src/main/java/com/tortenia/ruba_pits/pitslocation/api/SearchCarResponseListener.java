/*
 * Parses car search results. The "search" array becomes PolicyInfo objects through Gson, and these
 * are serialized back into a JSON string for the callback. A missing key or malformed JSON leads
 * to onFailure(null).
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchCarResponseListener implements com.android.volley.Response.Listener<String> {
    final AccidentSearchApi owner;
    final ResponseCallback callback;

    SearchCarResponseListener(AccidentSearchApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Progress is hidden before parsing, so the indicator clears even when parsing throws.
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            // A missing "search" key throws JSONException, which the catch below handles.
            JSONArray searchResultsObject = json.getJSONArray("search");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ArrayList<PolicyInfo> searchResults = gson.fromJson(searchResultsObject.toString(), (new SearchCarType(this)).getType());

            gson = new com.google.gson.Gson();
            // Only the properties PolicyInfo maps survive the round trip, and an empty array ends
            // up as "[]".
            String searchResultsJson = gson.toJson(searchResults);
            callback.hideProgress();
            callback.onSuccess(searchResultsJson);
        } catch (com.google.gson.JsonSyntaxException e) {
            callback.onFailure(null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }
}
