/*
 * Handles the server's answer for the seen list of ActivitySeenList, and hides the activity's
 * loading indicator on every outcome. A success result is parsed as a JSON array of
 * ContactMessageStatus and then shown. An error message appears as a toast, and any exception
 * thrown while showing it is dropped.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.gson.Gson;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.ContactMessageStatus;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

class SeenUsersCallback implements ResponseCallback {
    private final ActivitySeenList activity;

    SeenUsersCallback(ActivitySeenList activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        activity.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(Object result) {
        activity.loadingIndicator.hide();
        Gson gson = new Gson();
        Type type = new SeenListTypeToken(this).getType();
        ArrayList<ContactMessageStatus> contacts = gson.fromJson(result.toString(), type);
        if (contacts != null) {
            // Clearing and refilling keeps the same seenUsers list object in place. A null parse
            // leaves both that list and the screen unchanged.
            activity.seenUsers.clear();
            activity.seenUsers.addAll(contacts);
            activity.showSeenList(contacts);
        }
    }

    @Override
    public void onError(String message) {
        activity.loadingIndicator.hide();
        try {
            AppUtils.showToast(activity.getApplicationContext(), activity, message);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Object result) {
        activity.loadingIndicator.hide();
    }
}
