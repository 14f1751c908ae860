/*
 * Starts an outgoing audio note once its player is prepared, sizes the row's seek bar to the note,
 * and begins progress updates through the adapter's update task.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.MediaPlayer;

/**
 * Outgoing audio: plays the note once prepared and starts its seek bar updates.
 */
class SeenPlayClickListener implements MediaPlayer.OnPreparedListener {
    final AudioClickListener clickListener;
    
    SeenPlayClickListener(AudioClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts first. The seek bar maximum is then set to the duration, so its range
        // spans the whole note in milliseconds.
        mediaPlayer.start();

        ((ChatAdapter.AudioOutHolder) clickListener.holder).seekBar.setMax(mediaPlayer.getDuration());

        // The task is stored on the adapter so that the click and completion handlers can remove
        // it from the handler. Calling run() directly performs the first update at once.
        clickListener.adapter.updateTask = new SeenProgressUpdater(this, mediaPlayer);
        clickListener.adapter.updateTask.run();
    }
}
