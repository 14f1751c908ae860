package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.z;

/**
 * The first parameter binds gid and the second chatId, the reverse of the interface's argument
 * order.
 */
class DeleteByGroupAndChatQuery extends z {
  DeleteByGroupAndChatQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.t database) {
    super(database);
  }

  @Override
  public String c() {
    return "Delete  FROM ChatMessage where gid=? and chatId=? ";
  }
}
