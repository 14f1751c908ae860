/*
 * Loads stored chat messages on a background thread through the DAO's getMessagesBySendTime with
 * the fixed argument "2". It passes any non-empty result to ChatsFragment.syncMessages for upload.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.util.ArrayList;

class LoadGroupChatsTask extends AsyncTask<Void, Void, ArrayList<ChatMessage>> {
    private final ChatsFragment fragment;

    LoadGroupChatsTask(ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<ChatMessage> doInBackground(Void... voids) {
        return (ArrayList<ChatMessage>) DatabaseProvider.getInstance(fragment.getContext())
                .getDatabase()
                .messageDao()
                .getMessagesBySendTime("2");
    }

    @Override
    protected void onPostExecute(ArrayList<ChatMessage> res) {
        // size() is called without a null check, so the DAO must return a list; an empty list
        // skips the upload.
        if (res.size() > 0)
            fragment.syncMessages(res);
        super.onPostExecute(res);
    }
}
