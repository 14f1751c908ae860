/*
 * Builds the POST form for the "seen_list" page: credentials, group id, time and sender, with null
 * values replaced by empty strings.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class SeenListRequest extends EncodedStringRequest {
    final SeenListApi owner;
    final String user, pass, groupId, time, fromUser;

    SeenListRequest(
            SeenListApi fetcher,
            int method,
            String URL,
            com.android.volley.Response.Listener<String> listener,
            com.android.volley.Response.ErrorListener errorListener,
            String user,
            String pass,
            String groupId,
            String time,
            String fromUser

    ) {
        super(method, URL, listener, errorListener);
        this.owner=fetcher;
        this.user=user;
        this.pass=pass;
        this.groupId=groupId;
        this.time=time;
        this.fromUser=fromUser;

    }

    /**
     * Rewrites null values to "" in place; the map is returned as well, but getParams ignores the
     * return value.
     */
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
        // Every key is sent on every call, so a missing group id or time still appears as an empty
        // field.
        params.put("page", "seen_list");
        params.put("gid", groupId);
        params.put("time", time);
        params.put("from_user", fromUser);

        replaceNulls(params);

        return params;
    }
}
