/*
 * Callback that receives the server reply together with the replies array that was sent.
 */
package com.tortenia.ruba_pits.pitslocation.replies;

import org.json.JSONArray;

public interface ReplyListener {
    void onReplies(String result, JSONArray replies);
}
