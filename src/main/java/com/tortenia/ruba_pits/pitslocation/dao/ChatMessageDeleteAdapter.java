package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

/**
 * Deletes a message by id; only the id of the given message matters.
 */
class ChatMessageDeleteAdapter extends androidx.room.b_2<ChatMessage> {
  ChatMessageDeleteAdapter(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.t database) {
    super(database);
  }

  @Override
  public String c() {
    return "DELETE FROM `ChatMessage` WHERE `id` = ?";
  }
}
