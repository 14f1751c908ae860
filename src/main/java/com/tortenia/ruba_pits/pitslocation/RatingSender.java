package com.tortenia.ruba_pits.pitslocation;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.tortenia.ruba_pits.pitslocation.Firebase.PitsRegistrationIntentService;
import com.tortenia.ruba_pits.pitslocation.api.EncodedStringRequest;
import com.tortenia.ruba_pits.pitslocation.api.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's rating of the app (1-5) with an optional text to personal.php, page "rating",
 * with the push token of the device.
 */
public class RatingSender {

    /** The push token this device registered, or "" before the first registration. */
    public static String getToken(Context context) {
        return PitsRegistrationIntentService.token == null ? "" : PitsRegistrationIntentService.token;
    }

    public void send(int rating, String text, String token, String msgId, String user, String pass, Context context) {
        String url = AppUtils.getBaseUrl(context) + "/personal.php";
        RatingRequest request = new RatingRequest(url, new RatingListener(), new RatingErrorListener(),
                rating, text, token, msgId, user, pass);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    static class RatingRequest extends EncodedStringRequest {
        final Map<String, String> params = new HashMap<>();

        RatingRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                      int rating, String text, String token, String msgId, String user, String pass) {
            super(Request.Method.POST, url, listener, errorListener);
            params.put("USER", user);
            params.put("PASS", pass);
            params.put("page", "rating");
            params.put("rate", String.valueOf(rating));
            params.put("msg", text == null ? "" : text);
            params.put("token", token == null ? "" : token);
            params.put("msg_id", msgId == null ? "" : msgId);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }
    }

    static class RatingListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            Log.d("RatingSender", "rating sent: " + response);
        }
    }

    static class RatingErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            Log.d("RatingSender", "rating not sent: " + error);
        }
    }
}
