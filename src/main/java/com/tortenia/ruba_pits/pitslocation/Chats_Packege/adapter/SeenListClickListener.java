/*
 * Same behavior as SeenListButtonListener: a tap starts the seen-list screen with the message's
 * group id, send time and sender id, but only when the group id is non-empty.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Chats_Packege.ActivitySeenList;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class SeenListClickListener implements View.OnClickListener {
    final ChatMessage message;
    final ChatAdapter outer;

    SeenListClickListener(ChatAdapter outer, ChatMessage message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The intent is built first and discarded when the group id check fails.
        Intent i = new Intent(outer.context, ActivitySeenList.class);
        if (message.getGroupId() != null && message.getGroupId().length() > 0) {
            i.putExtra("gid", message.getGroupId());
            i.putExtra("time", message.getSendTime());
            i.putExtra("from_user",message.getFromId());

            outer.context.startActivity(i);
        }
    }
}
