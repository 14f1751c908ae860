package com.tortenia.ruba_pits.pitslocation.api;

import c.a.a.s.b_2;
import c.c.e.C;
import c.c.e.c.a_2;
import c.c.e.p;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "accident" array into AccidentReport objects and returns them to the callback as a
 * JSON string.
 */
class AccidentResponseListener implements b_2<String>{
        final AccidentSearchApi2 owner;
        final ResponseCallback callback;

        AccidentResponseListener(AccidentSearchApi2 owner, ResponseCallback callback){
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void a(String result) {
            try{
                callback.onResponseReceived();
                JSONObject obj = new JSONObject(result);
                // If the key is missing or not an array, a JSONException is thrown, which leads to
                // onFailure(null) below.
                JSONArray personalArray = obj.getJSONArray("accident");
                p gson = new p();
                a_2<ArrayList<AccidentReport>> token = new AccidentListType(this);
                ArrayList<AccidentReport> accidentReportArrayList = gson.a(personalArray.toString(), token.b());
                String JSONObj = new p().a(accidentReportArrayList);
                callback.onSuccess(JSONObj);
            }catch (C e){
                callback.onFailure(null);
            }catch (JSONException jsonE){
                jsonE.printStackTrace();
                callback.onFailure(null);
            }
        }
}
