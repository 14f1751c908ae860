/*
 * Parses the messages response: it reads the "messages" array, converts it to ChatMessage objects
 * with Gson, and passes them to onSuccess re-serialized as a JSON string.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessagesListener implements com.android.volley.Response.Listener<String> {
    final MessagesFetcher owner;
    final ResponseCallback callback;

    MessagesListener(MessagesFetcher fetcher, ResponseCallback callback1) {
        this.owner=fetcher;
        this.callback=callback1;
    }

    @Override
    public void onResponse(String s) {
        try {
            callback.hideProgress();
            // A missing "messages" key throws JSONException, which is logged, and the
            // callback then gets a failure.
            JSONArray messagesArray=new JSONObject(s).getJSONArray("messages");
            com.google.gson.Gson gson=new com.google.gson.Gson();
            TypeToken<ArrayList<ChatMessage>> tok=new MessageListToken(this);
            // The round trip through ChatMessage keeps only the fields that class maps, so the
            // string sent to onSuccess can differ from the server's array.
            ArrayList<ChatMessage> messages=gson.fromJson(messagesArray.toString(), tok.getType());
            String json = new com.google.gson.Gson().toJson(messages);
            callback.onSuccess(json);

        } catch (com.google.gson.JsonSyntaxException e) {
            // Entries that do not fit ChatMessage end here with onFailure(null).
            callback.onFailure(null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(null);
        }
    }
}
