/*
 * Button handler that opens the seen-list screen for a group message, putting its group id, send
 * time and sender id in the extras "gid", "time" and "from_user".
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Chats_Packege.ActivitySeenList;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class SeenListButtonListener implements View.OnClickListener {
    final ChatMessage message;
    final ChatAdapter outer;

    SeenListButtonListener(ChatAdapter outer, ChatMessage message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        //open seen list activity
        //pass message group id & message send time
        Intent i = new Intent(outer.context, ActivitySeenList.class);
        // Without a non-empty group id nothing is started, and the tap has no effect.
        if (message.getGroupId() != null && message.getGroupId().length() > 0) {
            i.putExtra("gid", message.getGroupId());
            i.putExtra("time", message.getSendTime());
            i.putExtra("from_user",message.getFromId());

            outer.context.startActivity(i);
        }
    }
}
