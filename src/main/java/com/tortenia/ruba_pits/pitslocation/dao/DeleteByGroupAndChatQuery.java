/*
 * Shared Room statement deleting every message of one conversation; parameter 1 is the group id
 * and parameter 2 the chat id.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.SharedSQLiteStatement;

class DeleteByGroupAndChatQuery extends SharedSQLiteStatement {
  DeleteByGroupAndChatQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "Delete  FROM ChatMessage where gid=? and chatId=? ";
  }
}
