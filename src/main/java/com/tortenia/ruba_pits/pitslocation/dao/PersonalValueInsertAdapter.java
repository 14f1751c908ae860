/*
 * Maps a DeviceInfo onto an INSERT of eight PersonalValue columns, binding by position. Getter
 * names differ from column names, so follow the positions: getDeviceId fills deviceID,
 * getInstanceId fills iid, isEnabled fills selected and isRegistered fills visible.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

class PersonalValueInsertAdapter extends EntityInsertionAdapter<DeviceInfo> {
  final PersonalValueDaoImpl owner;

  PersonalValueInsertAdapter(PersonalValueDaoImpl owner, RoomDatabase __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns a registration id of 0 into NULL; any other id, such as 5, is stored as
    // given. OR ABORT fails the statement on a constraint violation.
    return "INSERT OR ABORT INTO `PersonalValue` (`id`,`deviceCode`,`deviceID`,`iid`,`type`,`image`,`selected`,`visible`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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
    // Booleans are stored as integers: an enabled device binds 1 to selected, and a disabled one
    // binds 0.
    _tmp = value.isEnabled() ? 1 : 0;
    stmt.bindLong(7, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isRegistered() ? 1 : 0;
    stmt.bindLong(8, _tmp_1);
  }
}
