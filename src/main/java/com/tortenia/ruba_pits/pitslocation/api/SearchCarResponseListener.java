package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses "search" into PolicyInfo objects and re-serializes them for the callback.
 */
class SearchCarResponseListener implements c.a.a.s.b_2<String> {
    final AccidentSearchApi owner;
    final ResponseCallback callback;

    SearchCarResponseListener(AccidentSearchApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(String response) {
        try {
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            JSONArray searchResultsObject = json.getJSONArray("search");
            c.c.e.p gson = new c.c.e.p();
            ArrayList<PolicyInfo> searchResults = gson.a(searchResultsObject.toString(), (new SearchCarType(this)).b());

            gson = new c.c.e.p();
            String searchResultsJson = gson.a(searchResults);
            // hideProgress is called a second time here; the callback must tolerate repeated
            // calls.
            callback.hideProgress();
            callback.onSuccess(searchResultsJson);
        } catch (c.c.e.C e) {
            callback.onParseError(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
