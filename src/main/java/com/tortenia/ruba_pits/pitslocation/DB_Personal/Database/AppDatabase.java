/*
 * Declares the abstract Room database with three accessors, each returning one DAO;
 * AppDatabase_Impl implements them and builds each DAO at most once.
 */
package com.tortenia.ruba_pits.pitslocation.DB_Personal.Database;

import androidx.room.RoomDatabase;

import com.tortenia.ruba_pits.pitslocation.dao.ChatMessageDao;
import com.tortenia.ruba_pits.pitslocation.dao.MyChatDao;
import com.tortenia.ruba_pits.pitslocation.dao.PersonalValueDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PersonalValueDao deviceInfoDao();
    public abstract MyChatDao chatDao();
    public abstract ChatMessageDao messageDao();
}
