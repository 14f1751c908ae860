/*
 * Deletes one PersonalValue row by id, taking that id from a DeviceInfo's registration id.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

class PersonalValueDeleteAdapter extends EntityDeletionOrUpdateAdapter<DeviceInfo> {
  final PersonalValueDaoImpl owner;

  PersonalValueDeleteAdapter(PersonalValueDaoImpl owner, RoomDatabase __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `PersonalValue` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
    // Only the registration id is bound. A DeviceInfo whose id matches no row leaves the table
    // unchanged.
    stmt.bindLong(1, value.getRegistrationId());
  }
}
