/*
 * Deletes one stored chat message on a background thread, identifying it to the DAO by its send
 * time instead of by the object. The activity only supplies the application context used to reach
 * the database, and nothing is reported back when the delete finishes.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class DeleteByIdTask extends AsyncTask<Void, Void, Void> {
    private final ChatMessage msg;
    private final ChatMessagesActivity activity;


    DeleteByIdTask(ChatMessagesActivity activity, ChatMessage msg) {
        this.msg = msg;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Only getSendTime() is passed, so which row is removed depends on that value and not on
        // the message's other fields.
        DatabaseProvider.getInstance(this.activity.getApplicationContext())
                .getDatabase()
                .messageDao()
                .deleteMessage(this.msg.getSendTime());
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
    }
}
