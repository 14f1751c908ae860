package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessagesListener implements c.a.a.s.b_2<String> {
    final MessagesFetcher owner;
    final ResponseCallback callback;

    MessagesListener(MessagesFetcher fetcher, ResponseCallback callback1) {
        this.owner=fetcher;
        this.callback=callback1;
    }

    @Override
    public void a(String s) {
        try {
            callback.onFinished();
            // A missing "messages" key throws JSONException, which is only logged, and the
            // callback then gets neither success nor failure.
            JSONArray messagesArray=new JSONObject(s).getJSONArray("messages");
            c.c.e.p gson=new c.c.e.p();
            a_2<ArrayList<ChatMessage>> tok=new MessageListToken(this);
            // The token supplies the full generic type, so elements become ChatMessage objects
            // rather than maps.
            ArrayList<ChatMessage> messages=gson.a(messagesArray.toString(), tok.b());
            // Re-serializing normalizes the JSON to the ChatMessage shape before it is handed on.
            String json = new c.c.e.p().a(messages);
            callback.onSuccess(json);

        } catch (c.c.e.C e) {
            callback.onFailure(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
