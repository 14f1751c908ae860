/*
 * Supplies the shared SQL that sets not_seen on MyChat rows matching both a gid and a chatId;
 * MyChatDaoImpl.updateNotSeen binds them in that order.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MyChatUpdateNotSeenStatement extends SharedSQLiteStatement {
  final MyChatDaoImpl owner;

  MyChatUpdateNotSeenStatement(MyChatDaoImpl owner, RoomDatabase db) {
    super(db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    final String _query = "Update MyChat set not_seen=? where gid=? and chatId=?";
    return _query;
  }
}
