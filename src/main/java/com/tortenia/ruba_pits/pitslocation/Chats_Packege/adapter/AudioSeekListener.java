/*
 * Seek bar listener for the chat adapter whose three callbacks are all empty, so dragging a bar
 * moves only the bar and never changes where the player is.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.widget.SeekBar;

class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ChatAdapter owner;

    AudioSeekListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
