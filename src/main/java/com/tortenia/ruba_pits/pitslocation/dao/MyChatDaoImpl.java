/*
 * Implements MyChatDao over the MyChat table of a Room database. The constructor builds insert,
 * delete and update adapters, plus two shared statements: one clears the table and one sets
 * not_seen. Each write asserts it is off the main thread and commits in its own transaction;
 * shared statements are given back in finally. selectAll reads every row into a ChatThread through
 * column indexes looked up by name. deleteAll and insertAll each commit separately, and the
 * interface has no single call that does both atomically.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import java.util.ArrayList;
import java.util.List;

public final class MyChatDaoImpl implements MyChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatThread> __insertionAdapterOfChatThread;

  private final EntityDeletionOrUpdateAdapter<ChatThread> __deletionAdapterOfChatThread;

  private final EntityDeletionOrUpdateAdapter<ChatThread> __updateAdapterOfChatThread;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotSeen;

  public MyChatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatThread = new MyChatInsertAdapter(this, __db);
    this.__deletionAdapterOfChatThread = new MyChatDeleteAdapter(this, __db);
    this.__updateAdapterOfChatThread = new MyChatUpdateAdapter(this, __db);
    // Both shared statements take this DAO as owner and compile their fixed SQL once for reuse.
    this.__preparedStmtOfDeleteAll = new MyChatDeleteAllStatement(this, __db);
    this.__preparedStmtOfUpdateNotSeen = new MyChatUpdateNotSeenStatement(this, __db);
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The acquired statement must be given back in the finally block, or later deleteAll calls
    // cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The DELETE has no WHERE, so every row goes. On an empty table it changes nothing and still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateNotSeen(final String not_seen, final String gid, final String chatId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotSeen.acquire();
    // not_seen, gid and chatId fill placeholders 1, 2 and 3, matching "set not_seen=? where gid=?
    // and chatId=?". A null gid or chatId updates no row.
    int _argIndex = 1;
    if (not_seen == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, not_seen);
    }
    _argIndex = 2;
    if (gid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gid);
    }
    _argIndex = 3;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether or not the update succeeded.
      __preparedStmtOfUpdateNotSeen.release(_stmt);
    }
  }

  @Override
  public void insertAll(final ArrayList<ChatThread> model) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction. With INSERT OR ABORT, if the second of three
      // threads violates a constraint, the exception skips setTransactionSuccessful and none of
      // the three is kept.
      __insertionAdapterOfChatThread.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatThread> selectAll() {
    // There is no WHERE and no ORDER BY, so every thread comes back in the order SQLite scans the
    // table.
    final String _sql = "SELECT * FROM MyChat ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The id column feeds the thread id, read as an int here even though the adapters bind it as
      // a long.
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfSideBId = CursorUtil.getColumnIndexOrThrow(_cursor, "sideBId");
      final int _cursorIndexOfSideBName = CursorUtil.getColumnIndexOrThrow(_cursor, "sideBName");
      final int _cursorIndexOfToUser = CursorUtil.getColumnIndexOrThrow(_cursor, "touser");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsg");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "gname");
      final int _cursorIndexOfFromUser = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUser");
      final int _cursorIndexOfOnlyShow = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyShow");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfNotSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "not_seen");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
      final int _cursorIndexOfIsInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isInGroup");
      final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
      final List<ChatThread> _result = new ArrayList<ChatThread>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatThread _item;
        final int _tmpThreadId;
        _tmpThreadId = _cursor.getInt(_cursorIndexOfThreadId);
        final String _tmpChatId;
        _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        final String _tmpSideBId;
        _tmpSideBId = _cursor.getString(_cursorIndexOfSideBId);
        final String _tmpSideBName;
        _tmpSideBName = _cursor.getString(_cursorIndexOfSideBName);
        final String _tmpToUser;
        _tmpToUser = _cursor.getString(_cursorIndexOfToUser);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        final String _tmpFromUser;
        _tmpFromUser = _cursor.getString(_cursorIndexOfFromUser);
        final String _tmpOnlyShow;
        _tmpOnlyShow = _cursor.getString(_cursorIndexOfOnlyShow);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpNotSeen;
        _tmpNotSeen = _cursor.getString(_cursorIndexOfNotSeen);
        final String _tmpIsGroup;
        _tmpIsGroup = _cursor.getString(_cursorIndexOfIsGroup);
        final String _tmpIsInGroup;
        _tmpIsInGroup = _cursor.getString(_cursorIndexOfIsInGroup);
        // Constructor arguments do not follow the column order: isGroup comes ninth, ahead of
        // onlyShow, and threadId comes thirteenth. Keep this list in step with ChatThread's
        // constructor. user_image is not a constructor parameter, so it is set on the next lines.
        _item = new ChatThread(_tmpChatId,_tmpSideBId,_tmpSideBName,_tmpToUser,_tmpLastMessage,_tmpGroupId,_tmpGroupName,_tmpFromUser,_tmpIsGroup,_tmpOnlyShow,_tmpImage,_tmpNotSeen,_tmpThreadId,_tmpIsInGroup);
        final String _tmpUserImage;
        _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        _item.setUserImage(_tmpUserImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are freed even if a column read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
