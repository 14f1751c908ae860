package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;

/**
 * Sets the stored unread count of the opened chat (by group id and chat id) to "0".
 */
class MarkSeenTask extends AsyncTask<Void, Void, Void> {
    private final MyChatsFragment fragment;
    private final String groupId;
    private final String chatId;

    MarkSeenTask(MyChatsFragment fragment, String groupId, String chatId) {
        this.fragment = fragment;
        this.groupId = groupId;
        this.chatId = chatId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DatabaseProvider.getInstance(fragment.getContext()).getDatabase().chatDao().updateNotSeen("0", groupId, chatId);
        return null;
    }
}
