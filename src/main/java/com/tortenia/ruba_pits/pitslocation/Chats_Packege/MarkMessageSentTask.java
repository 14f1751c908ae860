/*
 * Sets a stored message's status to "1" on a background thread, finding the message by its send
 * time. Nothing is reported back to the activity after the update.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class MarkMessageSentTask extends AsyncTask<Void, Void, Void> {
    private final ChatMessagesActivity activity;

    private final ChatMessage lastMessage;

    MarkMessageSentTask(ChatMessagesActivity activity, ChatMessage lastMessage) {
        this.activity = activity;
        this.lastMessage = lastMessage;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // "1" is also the status that UploadCallback gives the adapter's last message when the
        // server replies with "1".
        DatabaseProvider.getInstance(activity.getApplicationContext())
                .getDatabase()
                .messageDao()
                .updateMessageStatus(this.lastMessage.getSendTime(),"1");
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
    }
}
