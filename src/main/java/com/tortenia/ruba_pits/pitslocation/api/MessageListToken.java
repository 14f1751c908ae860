package com.tortenia.ruba_pits.pitslocation.api;

import c.c.e.c.a_2;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

/**
 * The subclass pins the generic type ArrayList<ChatMessage> so it survives erasure and the list
 * can be deserialized.
 */
class MessageListToken extends a_2<ArrayList<ChatMessage>> {
    final MessagesListener owner;

    MessageListToken(MessagesListener listener) {
        super();
        this.owner=listener;
    }
}
