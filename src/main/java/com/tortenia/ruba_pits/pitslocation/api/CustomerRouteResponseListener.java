package com.tortenia.ruba_pits.pitslocation.api;

import c.a.a.s.b_2;
import c.c.e.C;
import c.c.e.c.a_2;
import c.c.e.p;

import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "show_customer_route" array into GeozoneInfo objects and re-serialises them as a JSON
 * string for the callback.
 */
class CustomerRouteResponseListener implements b_2<String> {
    final CustomerRouteApi owner;
    final ResponseCallback callback;

    CustomerRouteResponseListener(CustomerRouteApi owner, ResponseCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(String result) {
        try{
            callback.onResponseReceived();
            JSONObject obj = new JSONObject(result);
            // A missing key throws JSONException. That path only prints the stack trace, so the
            // callback gets onResponseReceived and then no success or failure call.
            JSONArray personalArray = obj.getJSONArray("show_customer_route");
            p gson = new p();
            a_2<ArrayList<GeozoneInfo>> token =
                    new CustomerListType(this);
            ArrayList<GeozoneInfo> geozoneInfoArrayList = gson.a(
          personalArray.toString(),
          token.b());
            // Serialising the list again normalises the payload to the fields GeozoneInfo
            // declares.
            String JSONObj = new p().a(geozoneInfoArrayList);
            callback.onSuccess(JSONObj);
        }catch (C e){
            callback.onFailure(null);
        }catch (JSONException jsonE){
            jsonE.printStackTrace();
        }
    }
}
