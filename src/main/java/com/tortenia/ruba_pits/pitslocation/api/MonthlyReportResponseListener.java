package com.tortenia.ruba_pits.pitslocation.api;

import c.a.a.s.b_2;
import c.c.e.C;
import c.c.e.c.a_2;
import c.c.e.p;

import com.tortenia.ruba_pits.pitslocation.MonthlyTask;
import com.tortenia.ruba_pits.pitslocation.accident.MonthlyRoute;
import com.tortenia.ruba_pits.pitslocation.accident.TripResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses both "monthlytask" and "monthlyroute" and wraps them in a single TripResult object
 * instead of a JSON string.
 */
class MonthlyReportResponseListener implements b_2<String> {
    final PersonalFetcher owner;
    final ResponseCallback callback;

    MonthlyReportResponseListener(PersonalFetcher owner, ResponseCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(String result) {
        try{
            callback.onResponseReceived();
            JSONObject obj = new JSONObject(result);
            // Both arrays are required. If either is missing, a JSONException skips onSuccess, and
            // since that path only logs, no failure callback is made.
            JSONArray personalArray = obj.getJSONArray("monthlytask");
            JSONArray monthlyroute = obj.getJSONArray("monthlyroute");
            // One parser instance is reused for both lists.
            p gson = new p();
            a_2<ArrayList<MonthlyTask>> token = new MonthlyTaskListType(this);
            ArrayList<MonthlyTask> monthlyTaskResults = gson.a(
                    personalArray.toString(),
                    token.b());
            a_2<ArrayList<MonthlyRoute>> routeToken = new MonthlyRouteListType(this);
            ArrayList<MonthlyRoute> monthlyRouteArrayList = gson.a(
                    monthlyroute.toString(),
                    routeToken.b());

            // The constructor takes routes first and tasks second.
            TripResult tripResult = new TripResult(monthlyRouteArrayList,monthlyTaskResults);
            callback.onSuccess(tripResult);
        }catch (C e){
            callback.onFailure(null);
        }catch (JSONException jsonE){
            jsonE.printStackTrace();
        }
    }
}
