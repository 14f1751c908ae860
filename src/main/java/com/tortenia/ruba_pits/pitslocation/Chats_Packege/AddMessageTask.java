package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

/**
 * Stores one message in the local database off the main thread, so it shows offline and can be
 * resent by the outbox sync while its sent flag is "2".
 */
class AddMessageTask extends AsyncTask<Void, Void, Void> {
    private final ChatMessagesActivity activity;
    private final ChatMessage message;

    AddMessageTask(ChatMessagesActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DatabaseProvider.getInstance(activity.getApplicationContext())
                .getDatabase()
                .messageDao()
                .insertMessage(message);
        return null;
    }
}
