/*
 * Loads the stored messages for the activity's current groupId and chatId on a background thread
 * and passes them to displayMessages. The IDs are read when the background work runs, not when the
 * task is built, so they must be set before execute is called.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

class MessagesLoadTask extends AsyncTask<Void, Void, ArrayList<ChatMessage>> {

    private final ChatMessagesActivity activity;

    MessagesLoadTask(ChatMessagesActivity activity){
        this.activity =activity;
    }
    @Override
    protected ArrayList<ChatMessage> doInBackground(Void... params) {
        return (ArrayList<ChatMessage>) DatabaseProvider.getInstance(activity.getApplicationContext())
                .getDatabase()
                .messageDao()
                .getMessagesByGroup(activity.groupId, activity.chatId);
    }

    @Override
    protected void onPostExecute(ArrayList<ChatMessage> res) {
        // The result is passed on unchecked, even if it is empty.
        activity.displayMessages(res);
        super.onPostExecute(res);
    }
}
