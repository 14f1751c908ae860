/*
 * Room insertion adapter that writes one ChatMessage as a full row of 19 columns. createQuery
 * gives the statement with one placeholder per column, and bind fills them in the same order from
 * the message getters, putting SQL NULL for any null string field. The update adapter reuses this
 * bind for its SET list, so the column order here is shared with it.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class ChatMessageInsertAdapter extends androidx.room.EntityInsertionAdapter<ChatMessage> {
  ChatMessageInsertAdapter(ChatMessageDaoImpl chatMessageDaoImpl, androidx.room.RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // INSERT OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement
    // instead of replacing the row. nullif(?, 0) sends NULL instead of 0, so a record id of 0
    // leaves the id to the table, while a nonzero id such as 42 is stored as given.
    return "INSERT OR ABORT INTO `ChatMessage` (`id`,`msgId`,`text`,`fromName`,`fromId`,`toName`,`toId`,`sendTime`,`seenTime`,`sent`,`chatId`,`gid`,`image`,`message_status`,`timearrival`,`bitimage`,`img_type`,`contactName`,`sound_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement _stmt, ChatMessage value) {
    // Parameter indexes start at 1 and follow the column list in createQuery, so index 1 is `id`
    // and index 19 is `sound_name`.
    _stmt.bindLong(1, value.getRecordId());
    // Each string field is bound as SQL NULL when it is null, because bindString does not accept a
    // null value.
    if (value.getMessageId() == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, value.getMessageId());
    }
    if (value.getText() == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, value.getText());
    }
    if (value.getFromName() == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, value.getFromName());
    }
    if (value.getFromId() == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, value.getFromId());
    }
    if (value.getToName() == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, value.getToName());
    }
    if (value.getToId() == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, value.getToId());
    }
    if (value.getSendTime() == null) {
      _stmt.bindNull(8);
    } else {
      _stmt.bindString(8, value.getSendTime());
    }
    if (value.getSeenTime() == null) {
      _stmt.bindNull(9);
    } else {
      _stmt.bindString(9, value.getSeenTime());
    }
    if (value.getSent() == null) {
      _stmt.bindNull(10);
    } else {
      _stmt.bindString(10, value.getSent());
    }
    if (value.getChatId() == null) {
      _stmt.bindNull(11);
    } else {
      _stmt.bindString(11, value.getChatId());
    }
    if (value.getGroupId() == null) {
      _stmt.bindNull(12);
    } else {
      _stmt.bindString(12, value.getGroupId());
    }
    if (value.getImage() == null) {
      _stmt.bindNull(13);
    } else {
      _stmt.bindString(13, value.getImage());
    }
    if (value.getMessageStatus() == null) {
      _stmt.bindNull(14);
    } else {
      _stmt.bindString(14, value.getMessageStatus());
    }
    if (value.getTimeArrival() == null) {
      _stmt.bindNull(15);
    } else {
      _stmt.bindString(15, value.getTimeArrival());
    }
    if (value.getBitImage() == null) {
      _stmt.bindNull(16);
    } else {
      _stmt.bindString(16, value.getBitImage());
    }
    if (value.getImageType() == null) {
      _stmt.bindNull(17);
    } else {
      _stmt.bindString(17, value.getImageType());
    }
    if (value.getContactName() == null) {
      _stmt.bindNull(18);
    } else {
      _stmt.bindString(18, value.getContactName());
    }
    if (value.getSoundName() == null) {
      _stmt.bindNull(19);
    } else {
      _stmt.bindString(19, value.getSoundName());
    }
  }
}
