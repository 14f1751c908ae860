/*
 * Sends locally stored chat messages to the server as one JSON array made by Gson. When the server
 * confirms with "1", SendResultCallback calls markAsSent, which deletes the sent copies through
 * DeleteSentMessagesTask.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.Context;

import com.google.gson.Gson;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;
import com.tortenia.ruba_pits.pitslocation.api.SendMessageApi;

import java.util.ArrayList;

public class ChatShareHelper {
    public static void markAsSent(Context context) {
        new DeleteSentMessagesTask(context).execute();
    }

    public static void sendMessagesToServer(Context context, String userName, String password, ArrayList<ChatMessage> msgs) {
        // Nothing is sent while offline or when the list is empty, so the stored messages wait for
        // a later call.
        if (DeviceUtils.isOnline(context) && msgs.size() > 0) {
            Gson gson = new Gson();
            String jsonArray = gson.toJson(msgs);
            new SendMessageApi().sendMessage(context, userName, password, jsonArray, new SendResultCallback(context));
        }
    }

}
