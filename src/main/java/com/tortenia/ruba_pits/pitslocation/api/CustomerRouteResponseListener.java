/*
 * Parses the customer route reply into GeozoneInfo objects and passes them to the callback as a
 * JSON string, or reports a failure.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.android.volley.Response.Listener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CustomerRouteResponseListener implements Listener<String> {
    final CustomerRouteApi owner;
    final ResponseCallback callback;

    CustomerRouteResponseListener(CustomerRouteApi owner, ResponseCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {
        try{
            // Called before parsing, so the progress indicator is hidden whether the reply parses
            // or not.
            callback.hideProgress();
            JSONObject obj = new JSONObject(result);
            // A missing key throws JSONException. That path prints the stack trace and then
            // reports a failure to the callback.
            JSONArray personalArray = obj.getJSONArray("show_customer_route");
            Gson gson = new Gson();
            TypeToken<ArrayList<GeozoneInfo>> token =
                    new CustomerListType(this);
            ArrayList<GeozoneInfo> geozoneInfoArrayList = gson.fromJson(
          personalArray.toString(),
          token.getType());
            // Re-encoding the Gson list gives onSuccess a JSON array that keeps only the fields
            // GeozoneInfo declares.
            String JSONObj = new Gson().toJson(geozoneInfoArrayList);
            callback.onSuccess(JSONObj);
        }catch (JsonSyntaxException e){
            callback.onFailure(null);
        }catch (JSONException jsonE){
            jsonE.printStackTrace();
            callback.onFailure(null);
        }
    }
}
