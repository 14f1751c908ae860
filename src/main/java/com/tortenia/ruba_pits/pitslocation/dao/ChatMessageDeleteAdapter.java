/*
 * Room deletion adapter that removes one ChatMessage row, matching it by its record id.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class ChatMessageDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage> {
  ChatMessageDeleteAdapter(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `ChatMessage` WHERE `id` = ?";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement _stmt, ChatMessage value) {
    // Only the record id is bound; no other field of the message takes part in the match.
    _stmt.bindLong(1, value.getRecordId());
  }
}
