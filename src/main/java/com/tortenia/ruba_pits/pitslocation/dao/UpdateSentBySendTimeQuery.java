/*
 * Shared Room statement setting sent to parameter 1 on every message whose sendTime equals
 * parameter 2.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.SharedSQLiteStatement;

class UpdateSentBySendTimeQuery extends SharedSQLiteStatement {
  UpdateSentBySendTimeQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "update  ChatMessage set sent=? where sendTime=?";
  }
}
