/*
 * Empties the cached user table on a background thread, then hands the new user list to
 * UsersFragment.saveUserCache, so the cache ends up holding only that list.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

import java.util.ArrayList;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    private final UsersFragment fragment;
    private final ArrayList users;

    ClearCacheTask(UsersFragment fragment, ArrayList users) {
        super();
        this.fragment = fragment;
        this.users = users;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DatabaseProvider.getInstance(fragment.getContext()).getDatabase().deviceInfoDao().deleteAll();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // This runs on the main thread only after the delete has finished, so the insert cannot
        // race it.
        fragment.saveUserCache(users);

        super.onPostExecute(aVoid);
    }
}
