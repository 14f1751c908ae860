package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.util.ArrayList;

/**
 * Receives the chat list of MyChatsFragment from the server: shows it and replaces the stored
 * copy. All outcomes hide the indicator.
 */
class ChatListCallback implements ResponseCallback {
    private final MyChatsFragment fragment;

    ChatListCallback(MyChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hideProgress() {
        fragment.loadingIndicator.hide();
    }

    @Override
    public void onSuccess(Object result) {
        fragment.loadingIndicator.hide();
        ArrayList<ChatThread> chats = new Gson().fromJson(result.toString(),
                new TypeToken<ArrayList<ChatThread>>() { }.getType());
        // A null parse result leaves the list and the stored chats as they are.
        if (chats != null) {
            fragment.chatList.clear();
            fragment.chatList.addAll(chats);
            fragment.showChats(fragment.chatList);
            fragment.saveChatsToDb(chats);
        }
    }

    @Override
    public void onError(String message) {
        fragment.loadingIndicator.hide();
        try {
            AppUtils.showToast(fragment.getContext(), fragment.getActivity(), message);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Object result) {
        fragment.loadingIndicator.hide();
    }
}
