/*
 * Parses the monthly reply into task summaries and routes with Gson and hands both to the callback
 * as one TripResult object, or reports a failure.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.Listener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.TaskSummary;
import com.tortenia.ruba_pits.pitslocation.model.Route;
import com.tortenia.ruba_pits.pitslocation.accident.TripResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MonthlyReportResponseListener implements Listener<String> {
    final PersonalFetcher owner;
    final ResponseCallback callback;

    MonthlyReportResponseListener(PersonalFetcher owner, ResponseCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        try{
            // Runs before any parsing, so the progress indicator is hidden even when the reply is
            // rejected.
            callback.hideProgress();
            JSONObject obj = new JSONObject(result);
            // Both arrays are required. If either is missing, a JSONException skips onSuccess, and
            // that path logs it and makes the failure callback instead.
            JSONArray personalArray = obj.getJSONArray("monthlytask");
            JSONArray monthlyroute = obj.getJSONArray("monthlyroute");
            // One Gson instance serves both arrays; each uses its own type token so the element
            // types survive erasure.
            Gson gson = new Gson();
            TypeToken<ArrayList<TaskSummary>> token = new MonthlyTaskListType(this);
            ArrayList<TaskSummary> monthlyTaskResults = gson.fromJson(
                    personalArray.toString(),
                    token.getType());
            TypeToken<ArrayList<Route>> routeToken = new MonthlyRouteListType(this);
            ArrayList<Route> monthlyRouteArrayList = gson.fromJson(
                    monthlyroute.toString(),
                    routeToken.getType());

            // Unlike the other response listeners here, this passes a TripResult object to
            // onSuccess rather than a JSON string, so the callback must expect that type.
            TripResult tripResult = new TripResult(monthlyRouteArrayList,monthlyTaskResults);
            callback.onSuccess(tripResult);
        }catch (JsonSyntaxException e){
            callback.onFailure(null);
        }catch (JSONException jsonE){
            jsonE.printStackTrace();
            callback.onFailure(null);
        }
    }
}
