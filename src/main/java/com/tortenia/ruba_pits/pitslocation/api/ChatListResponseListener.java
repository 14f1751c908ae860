package com.tortenia.ruba_pits.pitslocation.api;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatListResponseListener implements c.a.a.s.b_2<String> {
    final ChatApi owner;
    final ResponseCallback callback;

    ChatListResponseListener(ChatApi owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Parses "list_chat" into ChatThread objects and re-serializes them, so the output holds only
     * the mapped fields.
     */
    @Override
    public void a(String response) {
        try {
            callback.hideProgress();

            JSONObject json = new JSONObject(response);
            // Missing "list_chat" throws JSONException, which is printed only, leaving the caller
            // with no callback.
            JSONArray accidentObject = json.getJSONArray("list_chat");
            c.c.e.p gson = new c.c.e.p();
            ArrayList<ChatThread> accidentList = gson.a(accidentObject.toString(), (new ChatListType(this)).b());

            gson = new c.c.e.p();
            String accidentJson = gson.a(accidentList);
            callback.onSuccess(accidentJson);
        } catch (c.c.e.C e) {
            callback.onParseError(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
