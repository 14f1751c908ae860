package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import java.util.ArrayList;

/**
 * Captures ArrayList<ChatThread> as a runtime type for gson list parsing.
 */
class ChatListType extends a_2<ArrayList<ChatThread>> {
    final ChatListResponseListener owner;

    ChatListType(ChatListResponseListener owner) {
        this.owner = owner;
    }
}
