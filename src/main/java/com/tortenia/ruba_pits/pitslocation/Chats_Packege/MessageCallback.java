/*
 * Handles the server's reply to a message fetch for ChatMessagesActivity. Every callback first
 * hides the activity's progress indicator. Only a success holding a non-empty JSON list is parsed,
 * shown and saved locally. An error is shown as a toast, and a failure does nothing more.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.util.ArrayList;

class MessageCallback implements ResponseCallback {
    private final ChatMessagesActivity activity;

    MessageCallback(ChatMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideProgress() {
        activity.avi.hide();
    }

    @Override
    public void onSuccess(Object response) {
        activity.avi.hide();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        TypeToken<ArrayList<ChatMessage>> type = new MessageListType(this);
        // The response's string form is parsed through MessageListType; an empty or "null" JSON
        // body gives null, which the check below treats like an empty list.
        ArrayList<ChatMessage> messages = gson.fromJson(response.toString(), type.getType());
        if(messages !=null && messages.size()>0){
            activity.displayMessages(messages);
            // Fetched messages are shown first and then stored locally in place of the chat's
            // earlier copy.
            activity.saveMessagesLocally(messages);
        }
    }

    @Override
    public void onError(String error) {
        activity.avi.hide();
        // Any exception raised while showing the toast is caught and ignored.
        try {
            AppUtils.showToast(activity.getApplicationContext(), activity, error);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onFailure(Object response) {
        activity.avi.hide();
    }
}
