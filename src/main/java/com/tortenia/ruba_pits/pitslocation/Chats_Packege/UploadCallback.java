package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.util.Log;
import android.widget.Toast;

import c.d.a.a.w;
import d.a.a.a.e_2;

/**
 * Handles the reply to an upload. Only the last message in the adapter gets a new status.
 */
class UploadCallback extends w {

    private final ChatMessagesActivity activity;

    UploadCallback(ChatMessagesActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String s) {
        // The recording flag is cleared on success only. The failure path below leaves it as it
        // was.
        activity.isRecording = false;

        if(s != null ){
            Log.d("TAG", "onSuccessUploadImage: +"+ s);
            // A body of exactly "1" marks success. Any other body, including a null one, marks the
            // message "3".
            if (s.equals("1")){
                activity.messagesAdapter.updateLastMessageStatus("1");
            }else {
                activity.messagesAdapter.updateLastMessageStatus("3");
            }

            activity.scrollToBottom();
        }else{
            activity.messagesAdapter.updateLastMessageStatus("3");
        }
    }

    @Override
    public void a(int statusCode, e_2[] headers, String s, Throwable throwable) {

        // On failure the last message's status is left unchanged and only a toast is shown.
        Toast.makeText(activity.getApplicationContext(), "Error Upload Message", Toast.LENGTH_SHORT).show();
    }
}
