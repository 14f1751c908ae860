/*
 * Shared Room statement deleting all messages whose sendTime equals its single parameter, so
 * messages sharing one send time go together.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.SharedSQLiteStatement;

class DeleteBySendTimeQuery extends SharedSQLiteStatement {
  DeleteBySendTimeQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "Delete  FROM ChatMessage where sendTime=?;";
  }
}
