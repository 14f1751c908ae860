package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.google.gson.Gson;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.accident.ContactMessageStatus;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Who has seen a group message (page "seen_list"); the callback gets the "seen_list" rows as a
 * JSON array of ContactMessageStatus.
 */
public class SeenListApi {

    public void getSeenList(Context context, String user, String pass, String groupId, String time,
                            String fromUser, final ResponseCallback callback) {
        String url = DeviceUtils.getEncryptedPreferences(context).getString("url", "") + "/personal.php";
        SeenListRequest request = new SeenListRequest(this, 1, url, response -> {
            callback.hideProgress();
            try {
                ArrayList<ContactMessageStatus> seen = new Gson().fromJson(
                        new JSONObject(response).getJSONArray("seen_list").toString(),
                        new SeenListTypeToken(this).getType());
                callback.onSuccess(new Gson().toJson(seen));
            } catch (Exception e) {
                callback.onFailure(null);
            }
        }, new ApiErrorListener(callback, context), user, pass, groupId, time, fromUser);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
