/*
 * Supplies the concrete database. It builds the SQLite open helper around AppDatabaseCallback at
 * schema version 15, registers the three tables with the invalidation tracker, empties them on
 * request, and hands out one DAO per type. It also exposes the Room state that AppDatabaseCallback
 * needs: init copies Room's callback list into mCallbacks, and setDatabase stores the connection
 * the callback receives on open. Each DAO is created lazily under a lock on this object and reused
 * afterwards.
 */
package com.tortenia.ruba_pits.pitslocation.DB_Personal.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tortenia.ruba_pits.pitslocation.dao.ChatMessageDao;
import com.tortenia.ruba_pits.pitslocation.dao.ChatMessageDaoImpl;
import com.tortenia.ruba_pits.pitslocation.dao.MyChatDao;
import com.tortenia.ruba_pits.pitslocation.dao.MyChatDaoImpl;
import com.tortenia.ruba_pits.pitslocation.dao.PersonalValueDao;
import com.tortenia.ruba_pits.pitslocation.dao.PersonalValueDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile lets the unlocked null check in each accessor see a fully built DAO published by
   * another thread. The same holds for the two fields below.
   */
  private volatile PersonalValueDao _personalValueDao;

  private volatile MyChatDao _myChatDao;

  private volatile ChatMessageDao _chatMessageDao;

  // AppDatabaseCallback is a class of its own outside Room's package, so Room's protected members
  // reach it through these, declared here.
  List<RoomDatabase.Callback> mCallbacks;

  @Override
  public void init(DatabaseConfiguration configuration) {
    super.init(configuration);
    // Copied only after super.init has filled Room's list from the configuration; until then this
    // field is null.
    mCallbacks = super.mCallbacks;
  }

  void setDatabase(SupportSQLiteDatabase db) {
    // Called from AppDatabaseCallback.onOpen, so Room's mDatabase points at the connection just
    // opened.
    super.mDatabase = db;
  }

  @Override
  protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper accepts a stored identity hash equal to either string. The first must match
    // the value createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this, 15),
            "9896efd0aedff94f4af767df8a806193", "0c8591cc9fe6ee4050f0cff85871cbaf");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The helper comes from the configuration's factory and does not open the file until a
    // database is first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables or views, so both maps are empty. Observers can watch only
    // these three table names.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PersonalValue","MyChat","ChatMessage");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PersonalValue`");
      _db.execSQL("DELETE FROM `MyChat`");
      _db.execSQL("DELETE FROM `ChatMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete. A full WAL checkpoint comes first; VACUUM
      // follows only if no outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction. A call made within another transaction therefore skips the VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChatMessageDao messageDao() {
    // Returns the built DAO without locking. Otherwise the lock on this and the second null check
    // make two racing threads share one instance. chatDao and deviceInfoDao follow the same
    // pattern.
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
  public MyChatDao chatDao() {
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
  public PersonalValueDao deviceInfoDao() {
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
