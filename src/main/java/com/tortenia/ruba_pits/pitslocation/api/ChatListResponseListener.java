/*
 * Turns the chat list response into a normalized JSON string. It reads the "list_chat" array, maps
 * it to ChatThread objects with Gson, and serializes that list again for the callback. Any
 * org.json or Gson syntax error ends in onFailure(null), after progress has already been hidden.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatListResponseListener implements com.android.volley.Response.Listener<String> {
    final ChatApi owner;
    final ResponseCallback callback;

    ChatListResponseListener(ChatApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            // Missing "list_chat" throws JSONException, which is printed and reported to the caller
            // as a failure.
            JSONArray accidentObject = json.getJSONArray("list_chat");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // ChatListType supplies the generic list type. An empty "list_chat" array gives an
            // empty list, and the callback receives "[]".
            ArrayList<ChatThread> accidentList = gson.fromJson(accidentObject.toString(), (new ChatListType(this)).getType());

            gson = new com.google.gson.Gson();
            // Only the properties ChatThread maps survive this round trip, and other keys in the
            // server JSON are dropped.
            String accidentJson = gson.toJson(accidentList);
            callback.onSuccess(accidentJson);
        } catch (com.google.gson.JsonSyntaxException e) {
            callback.onFailure(null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }
}
