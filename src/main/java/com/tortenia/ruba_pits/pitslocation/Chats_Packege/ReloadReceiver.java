/*
 * For each broadcast it receives, sets the "isSend" flag in the fragment's preferences and then
 * asks MyChatsFragment to send its pending chats.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class ReloadReceiver extends BroadcastReceiver {
        private final MyChatsFragment fragment;

        ReloadReceiver(MyChatsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is written first, so it stays set even if sending throws; that exception is
            // caught and ignored.
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("isSend", true);
            editor.apply();
            try {
                fragment.sendPendingChats();
            } catch (Exception ex) {

            }
        }
    }
