/*
 * Sends one POST to personal.php under the base URL that edits an accident or deletes a patient or
 * third party tied to it, with the action chosen by the page argument. AccidentEditRequest reads
 * the three action strings below to decide which extra field goes into the form body. On success
 * the callback gets the raw response text. A Volley error is turned into a localized message and
 * passed to onError.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;

public class AccidentEditApi {
    /**
     * AccidentEditRequest.getParams compares page against these names, and a page that matches
     * none of them sends only the common fields.
     */
    String updateAccidentAction = "update_accident";
    String deletePatientAction = "delete_patient";
    String deleteThirdPartyAction = "delete_third_party";

    public void editAccident(final Context context, final String user, final String pass,  String accidentValue,String  entityId, String accidentId, String page, final ResponseCallback callback) {
        String url =  AppUtils.getBaseUrl(context) + "/personal.php";
        Log.d("AccidentValue ", "accidentEdit: " + accidentId);
        Log.d("EditUrl: ", "accidentEdit: " + url);
        // Method 1 is Volley's POST.
        AccidentEditRequest request = new AccidentEditRequest(this, 1, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("EditAccident ", "accidentEdit: " + response);
                            callback.hideProgress();
                            callback.onSuccess(response);
                        } catch (com.google.gson.JsonSyntaxException e) {
                            callback.onFailure(null);
                        }
                    }}, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Hides progress before mapping the error, so the indicator clears for every
                // error type.
                error.printStackTrace();
                callback.hideProgress();
                String message = "";
                if (error instanceof NetworkError) {
                    message = context.getString(R.string.NetworkError);
                } else if (error instanceof com.android.volley.ServerError) {
                    message = context.getString(R.string.ServerError);
                } else if (error instanceof AuthFailureError || error instanceof com.android.volley.NoConnectionError) {
                    message = context.getString(R.string.NetworkError);
                } else if (error instanceof com.android.volley.TimeoutError) {
                    message = context.getString(R.string.TimeoutError);
                } else {
                    // Other error types are reported as a server error.
                    message = context.getString(R.string.ServerError);
                }
                callback.onError(message);
            }
        }, page, user, pass, accidentId, accidentValue, entityId);
        // editAccident returns as soon as the request is queued, and the outcome arrives later
        // through one of the two listeners.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

}
