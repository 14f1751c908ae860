package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.content.SharedPreferences;

import c.a.a.a_2;
import c.a.a.l;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;

/**
 * The base URL comes from the stored "url" preference, not from AppUtils.
 */
public class ChatApi {
    public void loadChats(final Context context, final String user, final String pass, final ResponseCallback callback) {
        SharedPreferences pref = DeviceUtils.getEncryptedPreferences(context);

        String url = pref.getString("url","") + "/personal.php";

        ChatListRequest request = new ChatListRequest(this, 1, url,
                new ChatListResponseListener(this, callback),
                new c.a.a.s.a_2() {
            @Override
            public void a(c.a.a.x error) {
                error.printStackTrace();
                callback.hideProgress();
                String message = "";
                if (error instanceof l) {
                    message = context.getString(R.string.NetworkError);
                } else if (error instanceof c.a.a.v) {
                    message = context.getString(R.string.ServerError);
                } else if (error instanceof a_2) {
                    message = context.getString(R.string.NetworkError);
                } else if (error instanceof c.a.a.w) {
                    message = context.getString(R.string.TimeoutError);
                } else {
                    return;
                }
                callback.onError(message);
            }
        }, user, pass);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
