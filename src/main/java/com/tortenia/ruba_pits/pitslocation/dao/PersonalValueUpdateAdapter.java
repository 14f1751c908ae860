/*
 * Writes all eight fields of a DeviceInfo back to the PersonalValue row whose id equals its
 * registration id. It uses the same position-to-column mapping as the insert adapter.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

class PersonalValueUpdateAdapter extends EntityDeletionOrUpdateAdapter<DeviceInfo> {
  final PersonalValueDaoImpl owner;

  PersonalValueUpdateAdapter(PersonalValueDaoImpl owner, RoomDatabase __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation fail the statement, and an id that matches no row
    // updates nothing.
    return "UPDATE OR ABORT `PersonalValue` SET `id` = ?,`deviceCode` = ?,`deviceID` = ?,`iid` = ?,`type` = ?,`image` = ?,`selected` = ?,`visible` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
    stmt.bindLong(1, value.getRegistrationId());
    if (value.getDeviceCode() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getDeviceCode());
    }
    if (value.getDeviceId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDeviceId());
    }
    if (value.getInstanceId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getInstanceId());
    }
    if (value.getType() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getType());
    }
    if (value.getImage() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getImage());
    }
    final int _tmp;
    // selected and visible receive 1 for true and 0 for false, just as on insert.
    _tmp = value.isEnabled() ? 1 : 0;
    stmt.bindLong(7, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isRegistered() ? 1 : 0;
    stmt.bindLong(8, _tmp_1);
    // Placeholder 9 is the WHERE id and repeats the value at placeholder 1. A record with
    // registration id 5 therefore updates row 5 and keeps 5 as its id.
    stmt.bindLong(9, value.getRegistrationId());
  }
}
