/*
 * Behaves exactly like ChatItemClickListener: on tap it fetches the message at the stored position
 * from the adapter's list and shows its image copy in the adapter's dialog.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class ChatItemSecondaryClickListener implements View.OnClickListener {
    final int position;
    final ChatAdapter outer;

    ChatItemSecondaryClickListener(ChatAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChatMessage message = outer.messages.get(position);
        outer.showImageDialog(message.getImageCopy());
    }
}
