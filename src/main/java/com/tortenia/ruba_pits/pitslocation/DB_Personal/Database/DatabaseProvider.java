/*
 * Keeps one process-wide holder for the app's Room database, stored in the file named
 * MyToPitsTrackDB. getInstance builds the holder on the first call and returns the same object
 * afterwards.
 */
package com.tortenia.ruba_pits.pitslocation.DB_Personal.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class DatabaseProvider {
    private static DatabaseProvider instance;
    private Context context;
    private AppDatabase database;

    private DatabaseProvider(Context context) {
        this.context = context;
        RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDatabase.class, "MyToPitsTrackDB");
        // No migrations are added, so a version mismatch drops and recreates all tables, losing
        // stored data, rather than failing.
        builder.fallbackToDestructiveMigration();
        // build() finds AppDatabase_Impl by appending _Impl to the class name in the same package.
        this.database = (AppDatabase) builder.build();
    }

    /**
     * Synchronized so concurrent first calls build a single database. The context from that first
     * call is kept, and later context arguments are ignored.
     */
    public static synchronized DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseProvider(context);
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
