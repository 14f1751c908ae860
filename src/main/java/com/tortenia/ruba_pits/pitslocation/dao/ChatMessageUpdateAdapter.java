/*
 * Room update adapter that rewrites every column of one ChatMessage row, found by its record id,
 * reusing the insert adapter's bindings for the SET list.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class ChatMessageUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage> {
  ChatMessageUpdateAdapter(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
    this.columns = new ChatMessageInsertAdapter(chatMessageDaoImpl, database);
  }

  // The SET list holds the insert's 19 columns in the same order, so the insert adapter binds them.
  private final ChatMessageInsertAdapter columns;

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement _stmt, ChatMessage value) {
    columns.bind(_stmt, value);
    // The WHERE placeholder is parameter 20, after the 19 SET values; a message with record id 7
    // is written over row 7, including its own id.
    _stmt.bindLong(20, value.getRecordId());
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `ChatMessage` SET `id` = ?,`msgId` = ?,`text` = ?,`fromName` = ?,`fromId` = ?,`toName` = ?,`toId` = ?,`sendTime` = ?,`seenTime` = ?,`sent` = ?,`chatId` = ?,`gid` = ?,`image` = ?,`message_status` = ?,`timearrival` = ?,`bitimage` = ?,`img_type` = ?,`contactName` = ?,`sound_name` = ? WHERE `id` = ?";
  }
}
