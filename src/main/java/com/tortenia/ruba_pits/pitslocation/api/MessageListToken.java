/*
 * Gson type token for an ArrayList of ChatMessage, letting MessagesListener turn a JSON array into
 * a typed list.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

class MessageListToken extends TypeToken<ArrayList<ChatMessage>> {
    final MessagesListener owner;

    MessageListToken(MessagesListener listener) {
        super();
        this.owner=listener;
    }
}
