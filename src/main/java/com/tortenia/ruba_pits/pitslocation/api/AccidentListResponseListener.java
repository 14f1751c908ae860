package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccidentListResponseListener implements c.a.a.s.b_2<String> {
    final AccidentListApi owner;
    final ResponseCallback callback;

    AccidentListResponseListener(AccidentListApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Parses "accident" into AccidentReport objects and then serializes them back, so the caller
     * gets JSON limited to the fields those objects map.
     */
    @Override
    public void a(String response) {
        try {
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            // A missing "accident" key throws JSONException, which is only printed, with no
            // callback.
            JSONArray accidentObject = json.getJSONArray("accident");
            c.c.e.p gson = new c.c.e.p();
            ArrayList<AccidentReport> accidentList = gson.a(accidentObject.toString(), (new AccidentListType2(this)).b());

            gson = new c.c.e.p();
            String accidentJson = gson.a(accidentList);
            callback.onSuccess(accidentJson);
        } catch (c.c.e.C e) {
            callback.onParseError(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
