/*
 * Writes every field of a ChatThread back to the MyChat row whose id equals the thread id. It
 * binds sixteen placeholders: fifteen for the SET list and one for the WHERE.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

class MyChatUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChatThread> {
  final MyChatDaoImpl owner;

  MyChatUpdateAdapter(MyChatDaoImpl owner, RoomDatabase __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    // id is both set and matched, and receives the same value for each, so the row keeps its key.
    // OR ABORT turns a constraint violation into an error, and an id that matches no row changes
    // nothing.
    return "UPDATE OR ABORT `MyChat` SET `id` = ?,`chatId` = ?,`sideBId` = ?,`sideBName` = ?,`touser` = ?,`lastMsg` = ?,`gid` = ?,`gname` = ?,`fromUser` = ?,`onlyShow` = ?,`image` = ?,`not_seen` = ?,`isGroup` = ?,`isInGroup` = ?,`user_image` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ChatThread value) {
    // Placeholder 1 is the id assigned by SET.
    stmt.bindLong(1, value.getThreadId());
    // Nulls are bound explicitly, so no placeholder keeps a value from a previous thread when the
    // statement is reused.
    if (value.getChatId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getChatId());
    }
    if (value.getSideBId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getSideBId());
    }
    if (value.getSideBName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getSideBName());
    }
    if (value.getToUser() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getToUser());
    }
    if (value.getLastMessage() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getLastMessage());
    }
    if (value.getGroupId() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getGroupId());
    }
    if (value.getGroupName() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getGroupName());
    }
    if (value.getFromUser() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getFromUser());
    }
    if (value.getOnlyShow() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getOnlyShow());
    }
    if (value.getImage() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getImage());
    }
    if (value.getNotSeen() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getNotSeen());
    }
    if (value.getIsGroup() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getIsGroup());
    }
    if (value.getIsInGroup() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getIsInGroup());
    }
    if (value.getUserImage() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getUserImage());
    }
    // Placeholder 16 is the WHERE id and repeats the value at placeholder 1. A thread with id 12
    // binds 12 in both places and rewrites row 12.
    stmt.bindLong(16, value.getThreadId());
  }
}
