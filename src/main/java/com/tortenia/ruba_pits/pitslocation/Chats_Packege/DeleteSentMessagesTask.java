package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.Context;
import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

/**
 * Deletes the stored messages just sent from the outbox: the oldest 20 whose sent flag is "2".
 */
class DeleteSentMessagesTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    DeleteSentMessagesTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DatabaseProvider.getInstance(context).getDatabase().messageDao().deleteOldestSent("2");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

    }
}
