/*
 * Writes a list of users into the cached user table on a background thread. ClearCacheTask starts
 * it through saveUserCache after the table has been emptied, and nothing more runs once the insert
 * ends.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

import java.util.ArrayList;

class SaveCacheTask extends AsyncTask<Void, Void, Void> {
    private final UsersFragment fragment;
    private final ArrayList users;

    SaveCacheTask(UsersFragment fragment, ArrayList users) {
        super();
        this.fragment = fragment;
        this.users = users;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DatabaseProvider.getInstance(fragment.getContext()).getDatabase().deviceInfoDao().insertAll(users);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
