/*
 * Runs the database file's lifecycle for RoomOpenHelper. It creates the three entity tables plus
 * the room_master_table row that records the schema identity hash, drops them on a destructive
 * migration, and checks the on-disk schema against the expected column definitions. It shares
 * state with AppDatabase_Impl: it reads the callback list that AppDatabase_Impl.init copies out of
 * Room, and it hands the opened connection back through setDatabase. dropAllTables and onOpen
 * notify each registered RoomDatabase.Callback only after their own work, so callbacks find the
 * tables already dropped or the connection already stored; onCreate only forwards.
 */
package com.tortenia.ruba_pits.pitslocation.DB_Personal.Database;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class AppDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * The database this delegate serves. Its mCallbacks may be null when no callback was
     * registered, which is why every forwarding loop checks it first.
     */
    final AppDatabase_Impl database;
    AppDatabaseCallback(AppDatabase_Impl database, int version) {
        // Becomes the schema version RoomOpenHelper opens the file at; AppDatabase_Impl passes 15.
        super(version);
        this.database = database;
    }
    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id, selected and visible are NOT NULL, so inserts must supply selected and visible
        // while every other column accepts null. This must match onValidateSchema column for
        // column, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PersonalValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceCode` TEXT, `deviceID` TEXT, `iid` TEXT, `type` TEXT, `image` TEXT, `selected` INTEGER NOT NULL, `visible` INTEGER NOT NULL)");
        // Every MyChat column except id is nullable TEXT, including flags such as isGroup and
        // not_seen, so those hold strings rather than integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyChat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` TEXT, `sideBId` TEXT, `sideBName` TEXT, `touser` TEXT, `lastMsg` TEXT, `gid` TEXT, `gname` TEXT, `fromUser` TEXT, `onlyShow` TEXT, `image` TEXT, `not_seen` TEXT, `isGroup` TEXT, `isInGroup` TEXT, `user_image` TEXT)");
        // chatId ties a message to a MyChat row only by value, with no foreign key, so deleting a
        // chat leaves its messages. sendTime and seenTime are TEXT and sort as strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` TEXT, `text` TEXT, `fromName` TEXT, `fromId` TEXT, `toName` TEXT, `toId` TEXT, `sendTime` TEXT, `seenTime` TEXT, `sent` TEXT, `chatId` TEXT, `gid` TEXT, `image` TEXT, `message_status` TEXT, `timearrival` TEXT, `bitimage` TEXT, `img_type` TEXT, `contactName` TEXT, `sound_name` TEXT)");
        // room_master_table keeps a single row under the fixed key 42; INSERT OR REPLACE
        // overwrites that row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal one of the two hashes AppDatabase_Impl passes to
        // RoomOpenHelper, which compares them when the file opens and fails if neither matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9896efd0aedff94f4af767df8a806193')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables. room_master_table stays, and createAllTables
        // rewrites its row when RoomOpenHelper runs it after this during a destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `PersonalValue`");
        _db.execSQL("DROP TABLE IF EXISTS `MyChat`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        if (database.mCallbacks != null) {
            final int size = database.mCallbacks.size();
            for (int i = 0; i < size; i ++) {
                // Each callback is told after the tables are already gone.
                database.mCallbacks.get(i).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // No table work happens here. RoomOpenHelper has already run createAllTables for a new
        // file, so callbacks can write into the fresh tables.
        if (database.mCallbacks != null) {
            final int size = database.mCallbacks.size();
            for (int i = 0; i < size; i ++) {
                database.mCallbacks.get(i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first and the invalidation tracker is set up on it next. User
        // callbacks run only after both, so a callback that queries or observes finds them in
        // place.
        database.setDatabase(_db);
        database.internalInitInvalidationTracker(_db);
        if (database.mCallbacks != null) {
            final int size = database.mCallbacks.size();
            for (int i = 0; i < size; i ++) {
                database.mCallbacks.get(i).onOpen(_db);
            }
        }
    }

    /**
     * Nothing is done after migrations.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers before migrations alter tables. This schema has no
        // FTS tables, so onPostMigrate has none to recreate.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is given as name, SQL type, NOT NULL flag, primary-key position (1 for id, 0
        // for the rest) and no default. The map capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsPersonalValue = new HashMap<String, TableInfo.Column>(8);
        _columnsPersonalValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPersonalValue.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("deviceID", new TableInfo.Column("deviceID", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("iid", new TableInfo.Column("iid", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsPersonalValue.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsPersonalValue.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected. TableInfo.equals also compares these, so an
        // index added to the table but not here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonalValue = new TableInfo("PersonalValue", _columnsPersonalValue, _foreignKeysPersonalValue, _indicesPersonalValue);
        // Reads the columns, keys and indices that the open file actually has for this table.
        final TableInfo _existingPersonalValue = TableInfo.read(_db, "PersonalValue");
        // The first mismatch ends validation, so later tables go unchecked and unreported. For
        // example, if the file's selected column allowed null, the NOT NULL flags differ, equals
        // is false, and the message prints both definitions for PersonalValue.
        if (! _infoPersonalValue.equals(_existingPersonalValue)) {
            return new RoomOpenHelper.ValidationResult(false, "PersonalValue(com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo).\n"
                    + " Expected:\n" + _infoPersonalValue + "\n"
                    + " Found:\n" + _existingPersonalValue);
        }
        // MyChat is checked only after PersonalValue matches. Its fifteen columns mirror the
        // CREATE statement in createAllTables, and all are TEXT except id.
        final HashMap<String, TableInfo.Column> _columnsMyChat = new HashMap<String, TableInfo.Column>(15);
        _columnsMyChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMyChat.put("chatId", new TableInfo.Column("chatId", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("sideBId", new TableInfo.Column("sideBId", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("sideBName", new TableInfo.Column("sideBName", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("touser", new TableInfo.Column("touser", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("lastMsg", new TableInfo.Column("lastMsg", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("gname", new TableInfo.Column("gname", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("fromUser", new TableInfo.Column("fromUser", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("onlyShow", new TableInfo.Column("onlyShow", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("not_seen", new TableInfo.Column("not_seen", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("isGroup", new TableInfo.Column("isGroup", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("isInGroup", new TableInfo.Column("isInGroup", "TEXT", false, 0, null, 1));
        _columnsMyChat.put("user_image", new TableInfo.Column("user_image", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyChat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyChat = new TableInfo("MyChat", _columnsMyChat, _foreignKeysMyChat, _indicesMyChat);
        final TableInfo _existingMyChat = TableInfo.read(_db, "MyChat");
        if (! _infoMyChat.equals(_existingMyChat)) {
            return new RoomOpenHelper.ValidationResult(false, "MyChat(com.tortenia.ruba_pits.pitslocation.accident.ChatThread).\n"
                    + " Expected:\n" + _infoMyChat + "\n"
                    + " Found:\n" + _existingMyChat);
        }
        // ChatMessage is checked last, with its nineteen columns.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(19);
        _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("toName", new TableInfo.Column("toName", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("toId", new TableInfo.Column("toId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sendTime", new TableInfo.Column("sendTime", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("seenTime", new TableInfo.Column("seenTime", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sent", new TableInfo.Column("sent", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("chatId", new TableInfo.Column("chatId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("message_status", new TableInfo.Column("message_status", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("timearrival", new TableInfo.Column("timearrival", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("bitimage", new TableInfo.Column("bitimage", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("img_type", new TableInfo.Column("img_type", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sound_name", new TableInfo.Column("sound_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
            return new RoomOpenHelper.ValidationResult(false, "ChatMessage(com.tortenia.ruba_pits.pitslocation.accident.ChatMessage).\n"
                    + " Expected:\n" + _infoChatMessage + "\n"
                    + " Found:\n" + _existingChatMessage);
        }
        // Reached only when all three tables equal their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
