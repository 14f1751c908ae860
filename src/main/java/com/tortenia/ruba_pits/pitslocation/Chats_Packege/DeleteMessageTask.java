/*
 * Deletes one chat message from the local database on a background thread, passing the whole
 * message object to the DAO, unlike DeleteByIdTask, which passes only its send time. onPostExecute
 * adds nothing, so the activity gets no signal when the delete is done.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class DeleteMessageTask extends AsyncTask<Void, Void, Void> {

    private final ChatMessagesActivity activity;
    private final ChatMessage message ;


    DeleteMessageTask(ChatMessagesActivity activity, ChatMessage message) {
     this.activity = activity;
     this.message = message;
    }


    @Override
    protected Void doInBackground(Void... params) {
        // The application context, not the activity itself, is used to get the database instance.
        DatabaseProvider.getInstance(activity.getApplicationContext())
                .getDatabase()
                .messageDao()
                .deleteMessage(this.message);

        return null;
    }

    @Override
    protected void onPostExecute(Void res) {

        super.onPostExecute(res);
    }
}
