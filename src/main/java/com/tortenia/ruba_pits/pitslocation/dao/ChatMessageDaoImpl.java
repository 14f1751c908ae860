/*
 * Stores and reads ChatMessage rows through a Room database, using adapters and shared statements
 * that the constructor builds once and keeps for the object's lifetime. Each write asserts it is
 * off the main thread and runs in its own transaction. For shared statements, it binds arguments
 * by position, executes, and then hands the statement back in finally. The two reads each acquire
 * a pooled RoomSQLiteQuery, map every cursor row to a ChatMessage through column indexes looked up
 * by name, and then close the cursor and release the query.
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

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public final class ChatMessageDaoImpl implements ChatMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  private final EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

  private final EntityDeletionOrUpdateAdapter<ChatMessage> __updateAdapterOfChatMessage;

  /**
   * Each shared statement compiles its SQL once and is reused across calls. Every acquire must be
   * matched by a release, or later calls cannot get the cached statement back. The field names do
   * not always match the classes assigned in the constructor, so trace the constructor to see
   * which statement a method runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGidAndChatId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotSeen;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySent;

  public ChatMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new ChatMessageInsertAdapter(this, __db);
    this.__deletionAdapterOfChatMessage = new ChatMessageDeleteAdapter(this, __db);
    this.__updateAdapterOfChatMessage = new ChatMessageUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteByGidAndChatId = new DeleteByGroupAndChatQuery (this, __db);
    // This field holds UpdateSentBySendTimeQuery, which updateMessageStatus runs with two bound
    // arguments.
    this.__preparedStmtOfUpdateNotSeen = new UpdateSentBySendTimeQuery (this, __db);
    // This field holds DeleteOldestSentQuery, which deleteOldestSent runs with one bound argument.
    // deleteMessagesByGroup uses the statement on the line above instead.
    this.__preparedStmtOfDeleteByGid = new DeleteOldestSentQuery (this, __db);
    // DeleteBySendTimeQuery backs deleteMessage(String) and takes a single argument.
    this.__preparedStmtOfDeleteBySent = new DeleteBySendTimeQuery (this, __db);
  }

  @Override
  public void insertMessage(final ChatMessage message) {
    // Throws before any transaction is opened, so a call from the main thread leaves no
    // transaction half begun.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction discards the
      // row.
      __insertionAdapterOfChatMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOldestSent(final String gid) {
    __db.assertNotMainThread();
    // The statement acquired here is given back at the end of the finally block, after the
    // transaction has closed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGid.acquire();
    int _argIndex = 1;
    // A null gid is bound as SQL NULL rather than left unbound, so placeholder 1 never keeps a
    // value from an earlier use of the shared statement.
    if (gid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gid);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so the caller cannot tell whether anything was
      // deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally, so a failed delete still hands the statement back for reuse.
      __preparedStmtOfDeleteByGid.release(_stmt);
    }
  }

  @Override
  public void deleteMessagesByGroup(final String gid, final String chatId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGidAndChatId.acquire();
    // gid fills placeholder 1 and chatId fills placeholder 2; this order has to match the
    // placeholders in DeleteByGroupAndChatQuery.
    int _argIndex = 1;
    if (gid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gid);
    }
    _argIndex = 2;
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
      __preparedStmtOfDeleteByGidAndChatId.release(_stmt);
    }
  }

  @Override
  public void deleteMessage(final ChatMessage message) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds the message through ChatMessageDeleteAdapter and runs that adapter's delete
      // inside the transaction opened above.
      __deletionAdapterOfChatMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final ArrayList<ChatMessage> messages) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction. If the third of five inserts throws, the
      // first two are discarded as well. An empty list commits without writing anything.
      __insertionAdapterOfChatMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatMessage> getMessagesByGroup(final String gid, final String chatId) {
    // Matches rows on both gid and chatId. Because SQL equality with NULL is never true, a null
    // for either argument returns an empty list.
    final String _sql = "SELECT * FROM ChatMessage where gid=? and chatId=? ";
    // The 2 is the number of placeholders. The query object comes from a pool and goes back to it
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (gid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gid);
    }
    _argIndex = 2;
    if (chatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatId);
    }
    __db.assertNotMainThread();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so the order of columns in
      // SELECT * does not matter. A missing column makes the call throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seenTime");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfTimeArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "timearrival");
      final int _cursorIndexOfBitImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bitimage");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_type");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfSoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_name");
      // getCount sizes the list up front, so adding rows never grows it.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        final String _tmpToName;
        _tmpToName = _cursor.getString(_cursorIndexOfToName);
        final String _tmpToId;
        _tmpToId = _cursor.getString(_cursorIndexOfToId);
        final String _tmpSendTime;
        _tmpSendTime = _cursor.getString(_cursorIndexOfSendTime);
        final String _tmpSeenTime;
        _tmpSeenTime = _cursor.getString(_cursorIndexOfSeenTime);
        final String _tmpSent;
        _tmpSent = _cursor.getString(_cursorIndexOfSent);
        final String _tmpChatId;
        _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        final String _tmpGid;
        _tmpGid = _cursor.getString(_cursorIndexOfGid);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpMessage_status;
        _tmpMessage_status = _cursor.getString(_cursorIndexOfMessageStatus);
        final String _tmpTimeArrival;
        _tmpTimeArrival = _cursor.getString(_cursorIndexOfTimeArrival);
        final String _tmpSound_name;
        _tmpSound_name = _cursor.getString(_cursorIndexOfSoundName);
        // The constructor takes sixteen values in its own parameter order, with sound_name last.
        // bitimage, img_type and contactName are not constructor parameters, so they are applied
        // through setters right after.
        _item = new ChatMessage(_tmpId,_tmpMsgId,_tmpText,_tmpFromName,_tmpFromId,_tmpToName,_tmpToId,_tmpSendTime,_tmpSeenTime,_tmpSent,_tmpChatId,_tmpGid,_tmpImage,_tmpMessage_status,_tmpTimeArrival,_tmpSound_name);
        final String _tmpBitImage;
        _tmpBitImage = _cursor.getString(_cursorIndexOfBitImage);
        _item.setBitImage(_tmpBitImage);
        final String _tmpImageType;
        _tmpImageType = _cursor.getString(_cursorIndexOfImageType);
        _item.setImageType(_tmpImageType);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if a column read
      // throws part-way through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteMessage(final String beforeDate) {
    __db.assertNotMainThread();
    // DeleteBySendTimeQuery has one placeholder, and beforeDate fills it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySent.acquire();
    int _argIndex = 1;
    if (beforeDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, beforeDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement goes back to the shared slot on
      // success and on failure.
      __preparedStmtOfDeleteBySent.release(_stmt);
    }
  }

  @Override
  public List<ChatMessage> getMessagesBySendTime(final String lastTime) {
    // Returns at most 20 rows whose sent column equals the argument. With no ORDER BY, which 20
    // come back when more match is not fixed. A null argument matches nothing.
    final String _sql = "SELECT * FROM ChatMessage where sent=? LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lastTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lastTime);
    }
    __db.assertNotMainThread();
    // Rows are mapped exactly as in getMessagesByGroup, with the same nineteen columns, the same
    // constructor call and the same three setters.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "toName");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "toId");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seenTime");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
      final int _cursorIndexOfTimeArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "timearrival");
      final int _cursorIndexOfBitImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bitimage");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "img_type");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfSoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_name");
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessage _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpFromName;
        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
        final String _tmpFromId;
        _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
        final String _tmpToName;
        _tmpToName = _cursor.getString(_cursorIndexOfToName);
        final String _tmpToId;
        _tmpToId = _cursor.getString(_cursorIndexOfToId);
        final String _tmpSendTime;
        _tmpSendTime = _cursor.getString(_cursorIndexOfSendTime);
        final String _tmpSeenTime;
        _tmpSeenTime = _cursor.getString(_cursorIndexOfSeenTime);
        final String _tmpSent;
        _tmpSent = _cursor.getString(_cursorIndexOfSent);
        final String _tmpChatId;
        _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        final String _tmpGid;
        _tmpGid = _cursor.getString(_cursorIndexOfGid);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpMessage_status;
        _tmpMessage_status = _cursor.getString(_cursorIndexOfMessageStatus);
        final String _tmpTimeArrival;
        _tmpTimeArrival = _cursor.getString(_cursorIndexOfTimeArrival);
        final String _tmpSound_name;
        _tmpSound_name = _cursor.getString(_cursorIndexOfSoundName);
        // The constructor takes the same sixteen-value order as getMessagesByGroup, and the three
        // remaining fields are set just below.
        _item = new ChatMessage(_tmpId,_tmpMsgId,_tmpText,_tmpFromName,_tmpFromId,_tmpToName,_tmpToId,_tmpSendTime,_tmpSeenTime,_tmpSent,_tmpChatId,_tmpGid,_tmpImage,_tmpMessage_status,_tmpTimeArrival,_tmpSound_name);
        final String _tmpBitImage;
        _tmpBitImage = _cursor.getString(_cursorIndexOfBitImage);
        _item.setBitImage(_tmpBitImage);
        final String _tmpImageType;
        _tmpImageType = _cursor.getString(_cursorIndexOfImageType);
        _item.setImageType(_tmpImageType);
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        _item.setContactName(_tmpContactName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released, as in getMessagesByGroup.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateMessageStatus(final String chatId, final String sent) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotSeen.acquire();
    int _argIndex = 1;
    // sent fills placeholder 1 and chatId fills placeholder 2, the reverse of the parameter order,
    // so swapping these binds would write chatId into the wrong column.
    if (sent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sent);
    }
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, so a failure leaves every matching row unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotSeen.release(_stmt);
    }
  }
}
