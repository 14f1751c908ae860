/*
 * Supplies the shared SQL that removes every PersonalValue row. It has no placeholders, so nothing
 * is bound before it runs.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PersonalValueDeleteAllStatement extends SharedSQLiteStatement {
  final PersonalValueDaoImpl owner;

  PersonalValueDeleteAllStatement(PersonalValueDaoImpl owner, RoomDatabase db) {
    super(db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    final String _query = "Delete  FROM PersonalValue ";
    return _query;
  }
}
