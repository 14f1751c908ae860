package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.z;

/**
 * Removes at most 20 rows with the given sent value, those with the lowest ids first.
 */
class DeleteOldestSentQuery extends z {
  DeleteOldestSentQuery(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.t database) {
    super(database);
  }

  @Override
  public String c() {
    return "Delete  FROM ChatMessage where id in (select id from ChatMessage where  sent=? order by id LIMIT 20);";
  }
}
