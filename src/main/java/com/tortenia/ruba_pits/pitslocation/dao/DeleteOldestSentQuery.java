/*
 * Shared Room statement deleting at most 20 messages with the given sent value, taking the lowest
 * ids first through the ordered subquery.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.SharedSQLiteStatement;

class DeleteOldestSentQuery extends SharedSQLiteStatement {
  DeleteOldestSentQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "Delete  FROM ChatMessage where id in (select id from ChatMessage where  sent=? order by id LIMIT 20);";
  }
}
