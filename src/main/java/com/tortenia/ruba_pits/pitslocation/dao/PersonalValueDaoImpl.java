/*
 * Reads and writes DeviceInfo rows in the PersonalValue table of a Room database. The constructor
 * binds insert, update and delete adapters and a shared delete-all statement to the same database,
 * passing itself to each. deleteAll and insertAll run their writes in a transaction that commits
 * only when the write finishes without throwing. selectAll reads every row through a cursor and
 * builds one DeviceInfo per row. Each of the three methods first asserts that no suspending
 * transaction is active on the database.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonalValueDaoImpl implements PersonalValueDao {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

  private final androidx.room.EntityDeletionOrUpdateAdapter<DeviceInfo> __updateAdapterOfDeviceInfo;

  private final androidx.room.EntityDeletionOrUpdateAdapter<DeviceInfo> __deletionAdapterOfDeviceInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PersonalValueDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfo = new PersonalValueInsertAdapter(this, __db);
    this.__updateAdapterOfDeviceInfo = new PersonalValueUpdateAdapter(this, __db);
    this.__deletionAdapterOfDeviceInfo = new PersonalValueDeleteAdapter(this, __db);
    // The delete-all statement is compiled once and shared, so every acquire must be matched by a
    // release.
    this.__preparedStmtOfDeleteAll = new PersonalValueDeleteAllStatement(this, __db);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // endTransaction in the finally block rolls back unless setTransactionSuccessful was reached,
    // so a failed delete leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws, so later deleteAll
      // calls can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(final ArrayList<DeviceInfo> DeviceList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so if one row fails none of the list is
      // kept.
      __insertionAdapterOfDeviceInfo.insert(DeviceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceInfo> selectAll() {
    final String _sql = "SELECT * FROM PersonalValue ";
    // The query has zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. A missing column throws here, before
      // any row is read.
      final int _cursorIndexOfRegistrationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfDeviceID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
      final int _cursorIndexOfIid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBase64ImageString = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      // Sizing the list from the row count avoids regrowing it while rows are added.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpDeviceCode;
        _tmpDeviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        final String _tmpDeviceID;
        _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
        final String _tmpIid;
        _tmpIid = _cursor.getString(_cursorIndexOfIid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // SQLite has no boolean type, so any nonzero stored value maps to true. For example, 1 or
        // 2 gives true and 0 gives false.
        _tmpSelected = _tmp != 0;
        final boolean _tmpVisible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        _tmpVisible = _tmp_1 != 0;
        final DeviceInfo _item;
        _item = new DeviceInfo(_tmpDeviceCode,_tmpDeviceID,_tmpIid,_tmpType,_tmpSelected,_tmpVisible);
        // The id and image columns are not constructor arguments, so they are set after
        // construction.
        _item.setRegistrationId(_cursor.getInt(_cursorIndexOfRegistrationId));
        final String _tmpBase64Image;
        _tmpBase64Image = _cursor.getString(_cursorIndexOfBase64ImageString);
        _item.setImage(_tmpBase64Image);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
