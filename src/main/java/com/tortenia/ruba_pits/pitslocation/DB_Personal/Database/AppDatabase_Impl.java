package com.tortenia.ruba_pits.pitslocation.DB_Personal.Database;

import androidx.room.a_2;
import androidx.room.h_2;
import androidx.room.v;

import b.r.a.b_2;
import b.r.a.c_2;

import com.tortenia.ruba_pits.pitslocation.dao.ChatMessageDao;
import com.tortenia.ruba_pits.pitslocation.dao.ChatMessageDaoImpl;
import com.tortenia.ruba_pits.pitslocation.dao.MyChatDao;
import com.tortenia.ruba_pits.pitslocation.dao.MyChatDaoImpl;
import com.tortenia.ruba_pits.pitslocation.dao.PersonalValueDao;
import com.tortenia.ruba_pits.pitslocation.dao.PersonalValueDaoImpl;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile PersonalValueDao _personalValueDao;

  private volatile MyChatDao _myChatDao;

  private volatile ChatMessageDao _chatMessageDao;

  @Override
  protected c_2 a(a_2 configuration) {
    // The first hash is also written into room_master_table on create; both must change together
    // with the schema or open-time checks fail.
    final v _openCallback = new v(configuration, new AppDatabaseCallback(this, 15),
            "9896efd0aedff94f4af767df8a806193", "0c8591cc9fe6ee4050f0cff85871cbaf");
    // The helper is built from the configuration's name, context-derived builder and open
    // callback, in that order.
    final c_2.b_2.a_2 _sqliteConfigBuilder = c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected h_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new h_2(this, _shadowTablesMap, _viewTables, "PersonalValue","MyChat","ChatMessage");
  }

  @Override
  public void d() {
    // Clears all three tables inside one transaction so a failure leaves none half-deleted.
    super.a();
    final b_2 _db = super.h().a();
    try {
      super.c();
      _db.b("DELETE FROM `PersonalValue`");
      _db.b("DELETE FROM `MyChat`");
      _db.b("DELETE FROM `ChatMessage`");
      super.l();
    } finally {
      // The transaction is ended before the checkpoint and VACUUM, because VACUUM cannot run
      // inside a transaction.
      super.f();
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while the connection is still in a transaction.
      if (!_db.s()) {
        _db.b("VACUUM");
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    // Double-checked lazy init; the field is volatile so a DAO published by one thread is seen
    // fully built by others.
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDaoImpl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public MyChatDao myChatDao() {
    if (_myChatDao != null) {
      return _myChatDao;
    } else {
      synchronized(this) {
        if(_myChatDao == null) {
          _myChatDao = new MyChatDaoImpl(this);
        }
        return _myChatDao;
      }
    }
  }

  @Override
  public PersonalValueDao personalValueDao() {
    if (_personalValueDao != null) {
      return _personalValueDao;
    } else {
      synchronized(this) {
        if(_personalValueDao == null) {
          _personalValueDao = new PersonalValueDaoImpl(this);
        }
        return _personalValueDao;
      }
    }
  }
}
