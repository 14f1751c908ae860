/*
 * Supplies the shared SQL that removes every MyChat row, with no placeholders to bind.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MyChatDeleteAllStatement extends SharedSQLiteStatement {
  final MyChatDaoImpl owner;

  MyChatDeleteAllStatement(MyChatDaoImpl owner, RoomDatabase db) {
    super(db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    final String _query = "Delete  FROM MyChat ";
    return _query;
  }
}
