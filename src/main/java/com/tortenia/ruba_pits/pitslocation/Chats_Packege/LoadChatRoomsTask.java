/*
 * Loads every stored chat thread on a background thread and hands them to MyChatsFragment. The
 * thread replaces the contents of the fragment's chatList and then calls showChats with that same
 * list. The fragment's context is read inside doInBackground, so the fragment must still be
 * attached while the task runs.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import java.util.ArrayList;

class LoadChatRoomsTask extends AsyncTask<Void, Void, ArrayList<ChatThread>> {
        private final MyChatsFragment fragment;

        LoadChatRoomsTask(MyChatsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected ArrayList<ChatThread> doInBackground(Void... voids) {
            // The cast requires the DAO's selectAll to return an ArrayList at runtime.
            return (ArrayList<ChatThread>) DatabaseProvider.getInstance(this.fragment.getContext())
                    .getDatabase()
                    .chatDao()
                    .selectAll();
        }

        @Override
        protected void onPostExecute(ArrayList<ChatThread> res) {
            // A null result changes nothing, so the previous list stays on screen; an empty result
            // clears chatList and still calls showChats.
            if (res != null) {
                fragment.chatList.clear();
                fragment.chatList.addAll(res);
                this.fragment.showChats(this.fragment.chatList);
                super.onPostExecute(res);
            }
        }
    }
