/*
 * When its broadcast arrives, sets "isSend" to true in the activity's preferences and calls
 * checkConnectionAndLoad. Any exception from either step is caught and ignored, so a failed reload
 * still leaves the flag set.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class SentReceiver extends BroadcastReceiver {
    private final ChatMessagesActivity activity;

    SentReceiver(ChatMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("isSend", true);
            editor.apply();

            activity.checkConnectionAndLoad();


        } catch (Exception ex) {

        }
    }
}
