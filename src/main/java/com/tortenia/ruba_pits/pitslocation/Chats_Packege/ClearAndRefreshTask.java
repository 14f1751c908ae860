/*
 * Deletes every row from the chat table on a background thread, then on the main thread hands the
 * list to the fragment's saveGroupsToDb, so the new rows are written only after the delete has
 * finished.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

import java.util.ArrayList;

class ClearAndRefreshTask extends AsyncTask<Void, Void, Void> {

    final ArrayList messages;

    ClearAndRefreshTask(MyChatsFragment fragment, ArrayList messages) {
        this.owner = fragment;
        this.messages = messages;
    }

    @Override
    protected Void doInBackground(Void... id) {

        DatabaseProvider db = DatabaseProvider.getInstance(owner.getContext());
        db.getDatabase().chatDao().deleteAll();
        return null;
    }

    @Override
    protected void onPostExecute(Void id) {
         owner.saveGroupsToDb(messages);
        super.onPostExecute(id);

    }

    final MyChatsFragment owner;
}
