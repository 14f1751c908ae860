/*
 * Queues a POST to personal.php that fetches chat messages, pairing MessagesRequest with
 * MessagesListener and MessagesErrorListener.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;

import com.tortenia.pits.DeviceUtils;

public class MessagesFetcher {

    public MessagesFetcher() {

    }


    public void fetchMessages(Context c, String user, String pass, boolean isGroup, String groupId, String toUser, String chatId, final ResponseCallback callback) {
        // The base address comes from the "url" entry in the encrypted preferences; when that
        // entry is absent, the URL is just "/personal.php".
        String url= DeviceUtils.getEncryptedPreferences(c).getString("url", "") +"/personal.php";
        MessagesRequest request =
                new MessagesRequest(this, 1, url,
                new MessagesListener(this, callback), new MessagesErrorListener(
                        this, callback, c
                ), user, pass, isGroup, toUser, chatId, groupId);
        RequestManager.getInstance(c).addToRequestQueue(request);
    }


}
