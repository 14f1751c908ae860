/*
 * Ends playback of an outgoing audio note. When the player finishes, this stops and releases the
 * adapter's shared MediaPlayer, clears that field, cancels the progress update task, and sets the
 * clicked row's seek bar back to zero.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.MediaPlayer;

/**
 * Outgoing audio: stops the note and resets its seek bar when playback completes.
 */
class AudioOutCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioClickListener clickListener;
    
    AudioOutCompletionListener(AudioClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Acts on the adapter's current player field rather than on the callback argument, and
        // does nothing when that field is null.
        if (clickListener.adapter.mediaPlayer != null) {
            clickListener.adapter.mediaPlayer.pause();
            clickListener.adapter.mediaPlayer.stop();
            clickListener.adapter.mediaPlayer.reset();
            clickListener.adapter.mediaPlayer.release();
            clickListener.adapter.mediaPlayer = null;

            clickListener.adapter.handler.removeCallbacks(clickListener.adapter.updateTask);
            ((ChatAdapter.AudioOutHolder) clickListener.holder).seekBar.setProgress(0);
        }
    }
}
