/*
 * Builds the POST form for loading chat messages: credentials, the page name, and either a
 * direct-chat pair (touser, chatid) or a group id, chosen by isGroup. Null values become empty
 * strings.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class MessagesRequest extends EncodedStringRequest {
    final MessagesFetcher owner;
    final String user, pass, toUser, chatId, groupId;
    final boolean isGroup;

    MessagesRequest(
            MessagesFetcher fetcher,
            int method,
            String URL,
            com.android.volley.Response.Listener<String> listener,
            com.android.volley.Response.ErrorListener errorListener,
            String user,
            String pass,
            boolean isGroup,
            String toUser,
            String chatId,
            String groupId

    ) {
        super(method, URL, listener, errorListener);
        this.owner=fetcher;
        this.user=user;
        this.pass=pass;
        this.isGroup=isGroup;
        this.toUser=toUser;
        this.chatId=chatId;
        this.groupId=groupId;

    }

    private Map<String, String> replaceNulls(Map<String, String> map) {
        for (Map.Entry<String, String> entry: map.entrySet()) {
            if (entry.getValue() == null) {
                map.put(entry.getKey(), "");
            }
        }
        return map;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();

        params.put("USER", user);
        params.put("PASS", pass);
        // Example: isGroup false with toUser "7" sends touser and chatid and no gid; isGroup true
        // sends only gid, whatever toUser holds.
        if (!isGroup) {
            params.put("touser", toUser);
            params.put("chatid", chatId);
        } else {
            params.put("gid", groupId);
        }
        params.put("page", "getMessages");

        // Runs after every put, so a null user, id or page value is still posted as an empty
        // field.
        replaceNulls(params);

        return params;
    }
}
