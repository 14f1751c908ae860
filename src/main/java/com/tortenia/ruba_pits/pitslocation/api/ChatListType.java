/*
 * A Gson type token that keeps ArrayList<ChatThread> available at runtime for
 * ChatListResponseListener's fromJson call.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import java.util.ArrayList;

class ChatListType extends TypeToken<ArrayList<ChatThread>> {
    final ChatListResponseListener owner;

    ChatListType(ChatListResponseListener owner) {
        this.owner = owner;
    }
}
