package com.tortenia.ruba_pits.pitslocation.DB_Personal.Database;

import androidx.room.b.c_2;
import androidx.room.b.e_2;
import androidx.room.v;

import b.r.a.b_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Open callback for schema version 15; creates, drops, validates and reports open events for the
 * three tables.
 */
class AppDatabaseCallback extends v.a_2 {
    final AppDatabase_Impl database;
    AppDatabaseCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }
    @Override
    public void a(b_2 _db) {
        // Column lists here must match the validation maps in g exactly, name, type, nullability
        // and primary key, or validation rejects the database.
        _db.b("CREATE TABLE IF NOT EXISTS `PersonalValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceCode` TEXT, `deviceID` TEXT, `iid` TEXT, `type` TEXT, `image` TEXT, `selected` INTEGER NOT NULL, `visible` INTEGER NOT NULL)");
        _db.b("CREATE TABLE IF NOT EXISTS `MyChat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` TEXT, `sideBId` TEXT, `sideBName` TEXT, `touser` TEXT, `lastMsg` TEXT, `gid` TEXT, `gname` TEXT, `fromUser` TEXT, `onlyShow` TEXT, `image` TEXT, `not_seen` TEXT, `isGroup` TEXT, `isInGroup` TEXT, `user_image` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` TEXT, `text` TEXT, `fromName` TEXT, `fromId` TEXT, `toName` TEXT, `toId` TEXT, `sendTime` TEXT, `seenTime` TEXT, `sent` TEXT, `chatId` TEXT, `gid` TEXT, `image` TEXT, `message_status` TEXT, `timearrival` TEXT, `bitimage` TEXT, `img_type` TEXT, `contactName` TEXT, `sound_name` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must equal the first hash passed to the open helper
        // in AppDatabase_Impl.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9896efd0aedff94f4af767df8a806193')");
    }

    @Override
    public void b(b_2 _db) {
        // Drops every table, losing all rows; each registered callback is then told after the
        // drop.
        _db.b("DROP TABLE IF EXISTS `PersonalValue`");
        _db.b("DROP TABLE IF EXISTS `MyChat`");
        _db.b("DROP TABLE IF EXISTS `ChatMessage`");
        // The callback list may be null when none were registered, so each loop is guarded.
        if (database.h != null) {
            final int size = database.h.size();
            for (int i = 0; i < size; i ++) {
                database.h.get(i).b(_db);
            }
        }
    }

    @Override
    protected void c(b_2 _db) {
        if (database.h != null) {
            final int size = database.h.size();
            for (int i = 0; i < size; i ++) {
                database.h.get(i).a(_db);
            }
        }
    }

    @Override
    public void d(b_2 _db) {
        // The connection is stored before the callbacks run, so callbacks see an open database.
        database.a = _db;
        database.a(_db);
        if (database.h != null) {
            final int size = database.h.size();
            for (int i = 0; i < size; i ++) {
                database.h.get(i).c(_db);
            }
        }
    }

    @Override
    public void e(b_2 _db) {
    }

    @Override
    public void f(b_2 _db) {
        // Runs right before validation in g.
        c_2.a(_db);
    }

    @Override
    protected v.b_2 g(b_2 _db) {
        // Expected shape of PersonalValue; the capacity 8 matches its column count. Only id is a
        // primary key (position 1); selected and visible are the only non-null columns besides id.
        final HashMap<String, e_2.a_2> _columnsPersonalValue = new HashMap<String, e_2.a_2>(8);
        _columnsPersonalValue.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPersonalValue.put("deviceCode", new e_2.a_2("deviceCode", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("deviceID", new e_2.a_2("deviceID", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("iid", new e_2.a_2("iid", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("type", new e_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("image", new e_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("selected", new e_2.a_2("selected", "INTEGER", true, 0, null, 1));
        _columnsPersonalValue.put("visible", new e_2.a_2("visible", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysPersonalValue = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesPersonalValue = new HashSet<e_2.d_2>(0);
        final e_2 _infoPersonalValue = new e_2("PersonalValue", _columnsPersonalValue, _foreignKeysPersonalValue, _indicesPersonalValue);
        // Reads the actual table layout from the file; any difference, including an extra or
        // missing column, fails the check.
        final e_2 _existingPersonalValue = e_2.a(_db, "PersonalValue");
        if (! _infoPersonalValue.equals(_existingPersonalValue)) {
            // Returning a failed result stops at the first mismatching table; later tables are not
            // checked.
            return new v.b_2(false, "PersonalValue(com.tortenia.ruba_pits.pitslocation.Models.PersonalValue).\n"
                    + " Expected:\n" + _infoPersonalValue + "\n"
                    + " Found:\n" + _existingPersonalValue);
        }
        // Capacity 15 matches the MyChat column count; all columns but id are nullable TEXT.
        final HashMap<String, e_2.a_2> _columnsMyChat = new HashMap<String, e_2.a_2>(15);
        _columnsMyChat.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMyChat.put("chatId", new e_2.a_2("chatId", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("sideBId", new e_2.a_2("sideBId", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("sideBName", new e_2.a_2("sideBName", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("touser", new e_2.a_2("touser", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("lastMsg", new e_2.a_2("lastMsg", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("gid", new e_2.a_2("gid", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("gname", new e_2.a_2("gname", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("fromUser", new e_2.a_2("fromUser", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("onlyShow", new e_2.a_2("onlyShow", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("image", new e_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("not_seen", new e_2.a_2("not_seen", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("isGroup", new e_2.a_2("isGroup", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("isInGroup", new e_2.a_2("isInGroup", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("user_image", new e_2.a_2("user_image", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysMyChat = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesMyChat = new HashSet<e_2.d_2>(0);
        final e_2 _infoMyChat = new e_2("MyChat", _columnsMyChat, _foreignKeysMyChat, _indicesMyChat);
        final e_2 _existingMyChat = e_2.a(_db, "MyChat");
        if (! _infoMyChat.equals(_existingMyChat)) {
            return new v.b_2(false, "MyChat(com.tortenia.ruba_pits.pitslocation.Models.MyChat).\n"
                    + " Expected:\n" + _infoMyChat + "\n"
                    + " Found:\n" + _existingMyChat);
        }
        // Capacity 19 matches the ChatMessage column count; all columns but id are nullable TEXT.
        final HashMap<String, e_2.a_2> _columnsChatMessage = new HashMap<String, e_2.a_2>(19);
        _columnsChatMessage.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("msgId", new e_2.a_2("msgId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("text", new e_2.a_2("text", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("fromName", new e_2.a_2("fromName", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("fromId", new e_2.a_2("fromId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("toName", new e_2.a_2("toName", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("toId", new e_2.a_2("toId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sendTime", new e_2.a_2("sendTime", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("seenTime", new e_2.a_2("seenTime", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sent", new e_2.a_2("sent", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("chatId", new e_2.a_2("chatId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("gid", new e_2.a_2("gid", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("image", new e_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("message_status", new e_2.a_2("message_status", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("timearrival", new e_2.a_2("timearrival", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("bitimage", new e_2.a_2("bitimage", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("img_type", new e_2.a_2("img_type", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("contactName", new e_2.a_2("contactName", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sound_name", new e_2.a_2("sound_name", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysChatMessage = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesChatMessage = new HashSet<e_2.d_2>(0);
        final e_2 _infoChatMessage = new e_2("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final e_2 _existingChatMessage = e_2.a(_db, "ChatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
            return new v.b_2(false, "ChatMessage(com.tortenia.ruba_pits.pitslocation.Models.ChatMessage).\n"
                    + " Expected:\n" + _infoChatMessage + "\n"
                    + " Found:\n" + _existingChatMessage);
        }
        // Reached only when all three tables match.
        return new v.b_2(true, null);
    }
}
