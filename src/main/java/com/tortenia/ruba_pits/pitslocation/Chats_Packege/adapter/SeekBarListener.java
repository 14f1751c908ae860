/*
 * Seek bar change listener for ChatAdapter's audio rows. All three callbacks are empty, so
 * dragging a seek bar neither seeks nor changes playback.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final ChatAdapter adapter;

    SeekBarListener(ChatAdapter adapter) {
        this.adapter = adapter;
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
