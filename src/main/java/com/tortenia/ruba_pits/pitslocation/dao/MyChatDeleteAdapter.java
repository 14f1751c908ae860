/*
 * Deletes one MyChat row by id, taking that id from a ChatThread's thread id.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

class MyChatDeleteAdapter extends EntityDeletionOrUpdateAdapter<ChatThread> {
  final MyChatDaoImpl owner;

  MyChatDeleteAdapter(MyChatDaoImpl owner, RoomDatabase __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `MyChat` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ChatThread value) {
    // Only the thread id is bound, so the other fields of the ChatThread play no part in which row
    // is removed.
    stmt.bindLong(1, value.getThreadId());
  }
}
