/*
 * Replaces the stored copy of one chat. It deletes all stored messages for the activity's groupId
 * and chatId on a background thread, then calls insertMessagesAsync with the new list on the main
 * thread. Starting the insert from onPostExecute means it begins only after the delete has
 * finished.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

import java.util.ArrayList;

class SaveMessagesTask extends AsyncTask<Void, Void, Void> {

    private final ChatMessagesActivity activity;
    private final ArrayList messages ;


    SaveMessagesTask(ChatMessagesActivity activity, ArrayList messages) {
     this.activity = activity;
     this.messages = messages;
    }


    @Override
    protected Void doInBackground(Void... params) {
        DatabaseProvider.getInstance(activity.getApplicationContext())
                .getDatabase()
                .messageDao()
                .deleteMessagesByGroup(activity.groupId,activity.chatId);

        return null;
    }

    @Override
    protected void onPostExecute(Void res) {
        activity.insertMessagesAsync(this.messages);
        super.onPostExecute(res);
    }
}
