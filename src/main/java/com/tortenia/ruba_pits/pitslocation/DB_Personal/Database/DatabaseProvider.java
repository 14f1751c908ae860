package com.tortenia.ruba_pits.pitslocation.DB_Personal.Database;

import android.content.Context;

import androidx.room.s;
import androidx.room.t;

/**
 * Process-wide holder for one AppDatabase instance.
 */
public class DatabaseProvider {
    private static DatabaseProvider instance;
    /**
     * Keeps the first context passed in; later calls reuse it.
     */
    private Context context;
    private AppDatabase database;

    private DatabaseProvider(Context context) {
        this.context = context;
        t.a_2 builder = s.a(context, AppDatabase.class, "MyToPitsTrackDB");
        builder.b();
        this.database = (AppDatabase) builder.a();
    }

    /**
     * Synchronized so concurrent first calls build only one database; the context argument is
     * ignored after the first call.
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
