package com.tortenia.ruba_pits.pitslocation.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the "get_personal" rows (DeviceInfo JSON: deviceCode = name, deviceID = user id, iid,
 * type, image) to the callback as a JSON array.
 */
class PersonalListResponseListener implements com.android.volley.Response.Listener<String> {
    final PersonalListApi owner;
    final ResponseCallback callback;

    PersonalListResponseListener(PersonalListApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.hideProgress();
        try {
            callback.onSuccess(new JSONObject(response).getJSONArray("get_personal").toString());
        } catch (JSONException e) {
            callback.onFailure(null);
        }
    }
}
