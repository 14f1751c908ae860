/*
 * Inserts the given list into the chat table through insertAll on a background thread.
 * onPostExecute adds no work, so nothing is told when the insert finishes. The fragment's context
 * must still be available when the task runs.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

import java.util.ArrayList;

class StoreMessagesTask extends AsyncTask<Void, Void, Void> {

    final ArrayList messages;

    StoreMessagesTask(MyChatsFragment fragment, ArrayList messages) {
        this.owner = fragment;
        this.messages = messages;
    }

    @Override
    protected Void doInBackground(Void... id) {

        DatabaseProvider db = DatabaseProvider.getInstance(owner.getContext());
        db.getDatabase().chatDao().insertAll(messages);
        return null;
    }

    @Override
    protected void onPostExecute(Void id) {
        super.onPostExecute(id);
    }

    final MyChatsFragment owner;
}
