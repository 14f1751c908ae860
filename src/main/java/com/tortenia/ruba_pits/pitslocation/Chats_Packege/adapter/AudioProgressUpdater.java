/*
 * Runnable that mirrors the player's progress onto an incoming audio row. Each run sets the seek
 * bar to the current position in milliseconds, reposts the adapter's updateTask for 100 ms later
 * and rewrites the time label. The loop keeps going until updateTask is removed from the adapter's
 * handler, as AudioCompletionListener and AudioPlayClickListener do.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.concurrent.TimeUnit;

class AudioProgressUpdater implements Runnable {
    final AudioPreparedListener holder;
    final MediaPlayer player;

    AudioProgressUpdater(AudioPreparedListener holder, MediaPlayer player) {
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            Log.d(com.android.volley.VolleyLog.TAG, "run: " + 99999);
            ((ChatAdapter.AudioInHolder) holder.owner.holder).seekBar.setProgress(player.getCurrentPosition());
            // The repost comes before the label is built, so a failure while formatting text still
            // leaves the next tick scheduled, while a failure in setProgress ends the loop.
            holder.owner.outer.handler.postDelayed(holder.owner.outer.updateTask, 100);
            int mCurrentPosition = player.getCurrentPosition();
            // While the position is nonzero, the label shows elapsed over total time. For example,
            // 75000 ms gives 1 minute and 75 seconds, so 75 - 60 = 15 and the label reads "1:15/"
            // followed by formatDuration of the length.
            if (mCurrentPosition != 0) {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(mCurrentPosition);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(mCurrentPosition);
                if (minutes == 0) {
                    ((ChatAdapter.AudioInHolder) holder.owner.holder).durationView.setText("0:" + (seconds < 10 ? "0" : "") + seconds + "/" + holder.owner.outer.formatDuration(player.getDuration()));
                } else if (seconds >= 60) {
                    //seconds are still > 60 e.g 61,66..etc
                    ((ChatAdapter.AudioInHolder) holder.owner.holder).durationView.setText(String.valueOf(minutes) + ":" + ((seconds - 60 * minutes) < 10 ? "0" : "") + (seconds - 60 * minutes) + "/" + holder.owner.outer.formatDuration(player.getDuration()));
                }
            } else {
                int duration = player.getDuration();
                long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                // Same split for the total duration: 125000 ms gives 2 minutes, 125 seconds, shown
                // as "2:05".
                if (minutes == 0) {
                    ((ChatAdapter.AudioInHolder) holder.owner.holder).durationView.setText("0:" + (seconds < 10 ? "0" : "") + seconds);
                } else if (seconds >= 60) {
                    //seconds are still > 60 e.g 61,66..etc
                    ((ChatAdapter.AudioInHolder) holder.owner.holder).durationView.setText(String.valueOf(minutes) + ":" + ((seconds - 60 * minutes) < 10 ? "0" : "") + (seconds - 60 * minutes));
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and this tick ends without rescheduling if it struck
            // before postDelayed.
            Log.e("TAG", "run: " + e.getMessage());
        }
    }
}
