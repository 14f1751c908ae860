package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.DialogInterface;

import com.tortenia.ruba_pits.pitslocation.api.RequestManager;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    private final ChatMessagesActivity activity;

    ConfirmClickListener(ChatMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // The last message is forwarded before pending requests are cancelled and the activity is
        // finished.
        activity.messagesAdapter.forwardLastMessage();

        RequestManager.getInstance(activity.getApplicationContext()).getRequestQueue().cancelAll(this);
        activity.finishWithResult();
    }
}
