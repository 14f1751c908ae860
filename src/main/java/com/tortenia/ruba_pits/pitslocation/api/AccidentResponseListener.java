/*
 * Turns the server's accident search reply into a JSON string of AccidentReport objects for the
 * callback, and reports any parse problem as a failure.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.Listener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccidentResponseListener implements Listener<String>{
        final AccidentReportSearchApi owner;
        final ResponseCallback callback;

        AccidentResponseListener(AccidentReportSearchApi owner, ResponseCallback callback){
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onResponse(String result) {
            try{
                // Runs before parsing so the progress indicator is hidden on both the success and
                // failure paths.
                callback.hideProgress();
                JSONObject obj = new JSONObject(result);
                JSONArray personalArray = obj.getJSONArray("accident");
                Gson gson = new Gson();
                TypeToken<ArrayList<AccidentReport>> token = new AccidentListType(this);
                ArrayList<AccidentReport> accidentReportArrayList = gson.fromJson(personalArray.toString(), token.getType());
                // Re-serialising the Gson list hands onSuccess a normalised JSON array in which
                // fields AccidentReport does not declare are dropped.
                String JSONObj = new Gson().toJson(accidentReportArrayList);
                callback.onSuccess(JSONObj);
            }catch (JsonSyntaxException e){
                callback.onFailure(null);
            }catch (JSONException jsonE){
                jsonE.printStackTrace();
                callback.onFailure(null);
            }
        }
}
