/*
 * Runnable that drives playback progress for an outgoing audio row. Each run copies the player
 * position into the row's seek bar, reposts the adapter's updateTask after 100 ms and rewrites the
 * time label. The row and adapter are reached through the owner's clickListener, whose holder must
 * be a ChatAdapter.AudioOutHolder. Ticks continue until updateTask is removed from the adapter's
 * handler.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.concurrent.TimeUnit;

class SeenProgressUpdater implements Runnable {
    final SeenPlayClickListener holder;
    final MediaPlayer player;

    SeenProgressUpdater(SeenPlayClickListener holder, MediaPlayer player) {
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void run() {

        try {
            Log.d(com.android.volley.VolleyLog.TAG, "run: " + player.getCurrentPosition());

            ((ChatAdapter.AudioOutHolder) holder.clickListener.holder).seekBar.setProgress(player.getCurrentPosition());
            // The adapter field is reposted rather than this object, so replacing updateTask
            // redirects the loop to the new runnable.
            holder.clickListener.adapter.handler.postDelayed(holder.clickListener.adapter.updateTask, 100);
            //update timer progress again
            int mCurrentPosition = player.getCurrentPosition();
            // At position 0 the label shows only the total length. Otherwise it shows elapsed
            // time: 130000 ms gives 2 minutes and 130 seconds, so the label reads "2:10", then "/"
            // and formatDuration of the length.
            if (mCurrentPosition != 0) {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(mCurrentPosition);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(mCurrentPosition);
                // Under a minute shows "0:" plus whole seconds; 9000 ms gives "0:09".
                if (minutes == 0) {
                    ((ChatAdapter.AudioOutHolder) holder.clickListener.holder).durationView.setText("0:" + (seconds < 10 ? "0" : "") + seconds + "/" + holder.clickListener.adapter.formatDuration(player.getDuration()));
                } else if (seconds >= 60) {
                    //seconds are still > 60 e.g 61,66..etc
                    ((ChatAdapter.AudioOutHolder) holder.clickListener.holder).durationView.setText(String.valueOf(minutes) + ":" + ((seconds - 60 * minutes) < 10 ? "0" : "") + (seconds - 60 * minutes) + "/" + holder.clickListener.adapter.formatDuration(player.getDuration()));
                }
            } else {
                //if current position is 0 then show audio Duration
                int duration = player.getDuration();
                // Over a minute the remainder is seconds minus 60 times minutes: 61000 ms gives
                // "1:01".
                long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                if (minutes == 0) {
                    ((ChatAdapter.AudioOutHolder) holder.clickListener.holder).durationView.setText("0:" + (seconds < 10 ? "0" : "") + seconds);
                } else if (seconds >= 60) {
                    //seconds are still > 60 e.g 61,66..etc
                    ((ChatAdapter.AudioOutHolder) holder.clickListener.holder).durationView.setText(String.valueOf(minutes) + ":" + ((seconds - 60 * minutes) < 10 ? "0" : "") + (seconds - 60 * minutes));
                }
            }
        } catch (Exception e) {
            // Failures are only logged; if one strikes before postDelayed, the loop stops here.
            Log.e("TAG", "run: " + e.getMessage());
        }
    }
}
