/*
 * Queues a POST to personal.php that sends a message id to the server. The base address comes from
 * the stored "url" preference, so with none stored the URL is just "/personal.php". The two
 * listener classes handle the result and errors.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortenia.pits.DeviceUtils;

public class MsgArrivalApi {
    public void sendMsgArrival(final Context context, final String user, final String pass, final String thisId, final ResponseCallback callback) {
        SharedPreferences pref = DeviceUtils.getEncryptedPreferences(context);

        String url = pref.getString("url","") + "/personal.php";

        MsgArrivalRequest request = new MsgArrivalRequest(this, 1, url,
                new MsgArrivalResponseListener(this, callback),
                new MsgArrivalErrorListener(this, callback, context), user, pass, thisId);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
