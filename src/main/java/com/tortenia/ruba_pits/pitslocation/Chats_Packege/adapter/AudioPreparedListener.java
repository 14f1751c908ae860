/*
 * Once asynchronous preparation ends, starts playback and sets the incoming row's seek bar maximum
 * to the clip length in milliseconds. It stores a new AudioProgressUpdater in the adapter's
 * updateTask before running it, because the updater reposts whatever that field holds.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayClickListener owner;

    AudioPreparedListener(AudioPlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mpp) {
        mpp.start();
        ((ChatAdapter.AudioInHolder) owner.holder).seekBar.setMax(mpp.getDuration());
        owner.outer.updateTask = new AudioProgressUpdater(this, mpp);
        owner.outer.updateTask.run();
    }
}
