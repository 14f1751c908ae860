/*
 * Queues a POST to personal.php that lists chats. ChatListResponseListener parses the response,
 * and errors are mapped to messages inline. The server address comes from the "url" entry in the
 * encrypted preferences rather than from AppUtils, so the call depends on that entry having been
 * stored.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;

public class ChatApi {
    public void loadChats(final Context context, final String user, final String pass, final ResponseCallback callback) {
        SharedPreferences pref = DeviceUtils.getEncryptedPreferences(context);

        // If no "url" is stored, the default "" leaves only the bare path "/personal.php".
        String url = pref.getString("url","") + "/personal.php";

        ChatListRequest request = new ChatListRequest(this, 1, url,
                new ChatListResponseListener(this, callback),
                new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                error.printStackTrace();
                callback.hideProgress();
                String message = "";
                // Volley's NoConnectionError is a subclass of NetworkError, so it takes this
                // branch.
                if (error instanceof NetworkError) {
                    message = context.getString(R.string.NetworkError);
                } else if (error instanceof com.android.volley.ServerError) {
                    message = context.getString(R.string.ServerError);
                } else if (error instanceof AuthFailureError) {
                    message = context.getString(R.string.NetworkError);
                } else if (error instanceof com.android.volley.TimeoutError) {
                    message = context.getString(R.string.TimeoutError);
                } else {
                    message = context.getString(R.string.ServerError);
                }
                // hideProgress has always run before this point, and the message is always one of
                // three localized texts.
                callback.onError(message);
            }
        }, user, pass);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
