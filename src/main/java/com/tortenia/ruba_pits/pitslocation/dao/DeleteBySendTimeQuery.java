package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.z;

/**
 * Deletes every message with the given sendTime, not just one.
 */
class DeleteBySendTimeQuery extends z {
  DeleteBySendTimeQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.t database) {
    super(database);
  }

  @Override
  public String c() {
    return "Delete  FROM ChatMessage where sendTime=?;";
  }
}
