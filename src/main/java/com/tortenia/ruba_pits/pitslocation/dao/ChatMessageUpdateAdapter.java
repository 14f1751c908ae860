package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

/**
 * Overwrites every column of the row whose id matches; the id is bound twice, once in SET and once
 * in WHERE.
 */
class ChatMessageUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<ChatMessage> {
  ChatMessageUpdateAdapter(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `ChatMessage` SET `id` = ?,`msgId` = ?,`text` = ?,`fromName` = ?,`fromId` = ?,`toName` = ?,`toId` = ?,`sendTime` = ?,`seenTime` = ?,`sent` = ?,`chatId` = ?,`gid` = ?,`image` = ?,`message_status` = ?,`timearrival` = ?,`bitimage` = ?,`img_type` = ?,`contactName` = ?,`sound_name` = ? WHERE `id` = ?";
  }
}
