/*
 * Handles the HTTP reply after ChatMessagesActivity uploads a message. On success it clears
 * isRecording and sets the adapter's last message status: a body of exactly "1" gives "1", and any
 * other body, including null, gives "3". On failure it only shows a toast.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class UploadCallback extends TextHttpResponseHandler {

    private final ChatMessagesActivity activity;

    UploadCallback(ChatMessagesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        activity.isRecording = false;

        // Only a non-null body scrolls to the bottom; the null branch updates the status without
        // scrolling.
        if(s != null ){
            Log.d("TAG", "onSuccessUploadImage: +"+ s);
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

    /**
     * On failure isRecording is left unchanged and the last message's status is not updated.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {

        Toast.makeText(activity.getApplicationContext(), "Error Upload Message", Toast.LENGTH_SHORT).show();
    }
}
