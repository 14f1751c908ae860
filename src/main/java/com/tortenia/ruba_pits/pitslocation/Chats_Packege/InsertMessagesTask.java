/*
 * Writes a batch of chat messages to the local database on a background thread. The list is passed
 * to the DAO as given and is not copied, so it should not be changed while the task runs.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

import java.util.ArrayList;

class InsertMessagesTask extends AsyncTask<Void, Void, Void> {
    private final ChatMessagesActivity activity;
    private final ArrayList messages ;

    InsertMessagesTask(ChatMessagesActivity activity, ArrayList messages) {
     this.activity = activity;
     this.messages = messages;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // There is no size check; an empty list still reaches insertMessages.
        DatabaseProvider.getInstance(activity.getApplicationContext())
                .getDatabase()
                .messageDao()
                .insertMessages(messages);

        return null;
    }



    @Override
    protected void onPostExecute(Void res) {
        super.onPostExecute(res);
    }
}
