/*
 * Maps a ChatThread onto an INSERT of the fifteen MyChat columns, binding each field to the
 * placeholder whose position matches the column list.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

class MyChatInsertAdapter extends EntityInsertionAdapter<ChatThread> {
  final MyChatDaoImpl owner;

  MyChatInsertAdapter(MyChatDaoImpl owner, RoomDatabase __db) {
    super(__db);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores NULL when the thread id is 0 and the id itself otherwise: 0 becomes
    // NULL, while 7 stays 7. OR ABORT makes a constraint violation stop the statement with an
    // error, and the caller's transaction then decides what is discarded.
    return "INSERT OR ABORT INTO `MyChat` (`id`,`chatId`,`sideBId`,`sideBName`,`touser`,`lastMsg`,`gid`,`gname`,`fromUser`,`onlyShow`,`image`,`not_seen`,`isGroup`,`isInGroup`,`user_image`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ChatThread value) {
    // Placeholder 1 is the id. It is bound unconditionally because the thread id is a number and
    // never null.
    stmt.bindLong(1, value.getThreadId());
    // Absent strings get an explicit bindNull. When the statement is reused across a list, a
    // placeholder must not keep the value bound for the previous thread.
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
    // user_image is placeholder 15 because it is last in the column list. Any new column needs a
    // bind at its matching position.
    if (value.getUserImage() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getUserImage());
    }
  }
}
