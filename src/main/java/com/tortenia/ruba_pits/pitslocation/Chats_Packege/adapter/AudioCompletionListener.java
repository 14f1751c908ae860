/*
 * When a clip finishes, releases the adapter's shared player, leaves a fresh idle one in its
 * place, stops the progress ticks and rewinds the incoming row's seek bar to zero.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayClickListener owner;

    AudioCompletionListener(AudioPlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        if (owner.outer.mediaPlayer != null) {
            owner.outer.mediaPlayer.pause();
            owner.outer.mediaPlayer.stop();
            owner.outer.mediaPlayer.reset();
            owner.outer.mediaPlayer.release();
            owner.outer.mediaPlayer = new MediaPlayer();
            // Without this, AudioProgressUpdater would keep reposting itself every 100 ms.
            owner.outer.handler.removeCallbacks(owner.outer.updateTask);
            ((ChatAdapter.AudioInHolder) owner.holder).seekBar.setProgress(0);
        }
    }
}
