package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

// Type token used to deserialize a JSON list of chat messages.
class MessageListType extends TypeToken<ArrayList<ChatMessage>> {

    /**
     * Holds the creating callback. Nothing else in the type reads it.
     */
    private final MessageCallback owner;

    MessageListType(MessageCallback owner) {
        this.owner = owner;
    }
}
