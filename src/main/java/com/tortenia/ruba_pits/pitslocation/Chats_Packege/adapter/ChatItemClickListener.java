/*
 * On tap, reads the message at the stored position from the adapter's messages list at click time
 * and passes its image copy to the adapter's image dialog.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.view.View;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

class ChatItemClickListener implements View.OnClickListener {
    final int position;
    final ChatAdapter outer;

    ChatItemClickListener(ChatAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChatMessage message = outer.messages.get(position);
        outer.showImageDialog(message.getImageCopy());
    }
}
